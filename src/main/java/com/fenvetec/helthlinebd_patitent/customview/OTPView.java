/*
 * Numeric text field for a verification code, capped at CODE_LENGTH digits by a length filter;
 * getValue reads the typed digits back.
 */
package com.fenvetec.helthlinebd_patitent.customview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry for the 6-digit verification code.
 */
public class OTPView extends AppCompatEditText {
    private static final int CODE_LENGTH = 6;

    public OTPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
    }

    /**
     * The digits typed so far.
     */
    public String getValue() {
        // A null text yields an empty string, and surrounding whitespace is trimmed.
        return getText() == null ? "" : getText().toString().trim();
    }
}
