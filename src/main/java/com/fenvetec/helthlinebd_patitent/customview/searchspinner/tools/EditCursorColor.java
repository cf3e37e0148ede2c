package com.fenvetec.helthlinebd_patitent.customview.searchspinner.tools;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * This class is used from the spinner to change the color of the edit text cursor
 */

public class EditCursorColor {

    /**
     * Only static helpers live here, so the private constructor keeps the class from being
     * instantiated.
     */
    private EditCursorColor() {

    }

    /**
     * This method set the cursor color in the SearchEditText, providing the color in the parameter color
     * @param editText The SeachEditText related with the spinner
     * @param color The color for changing
     */
    public static void setCursorColor(EditText editText, int color) {
        // Any reflection failure, such as a missing field or a blocked access, is swallowed, and
        // the cursor keeps its default color.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            int mCursorDrawableResInt = mCursorDrawableRes.getInt(editText);
            // Below SDK 16 the cursor field is read from TextView itself, so the EditText is the
            // target. From 16 on, the target is replaced by the object held in mEditor.
            Object mEditor = editText;
            Drawable drawable = getDrawable(editText.getContext(), mCursorDrawableResInt);
            // If no drawable resolves from the resource id, nothing is changed.
            if (drawable == null)
                return;
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            // Both array slots hold the same tinted drawable instance.
            Drawable[] drawables = new Drawable[]{drawable, drawable};
            Class<?> editorClass;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                editorClass = TextView.class;
            } else {
                Field mEditorField = TextView.class.getDeclaredField("mEditor");
                mEditorField.setAccessible(true);
                mEditor = mEditorField.get(editText);
                editorClass = mEditor.getClass();
            }
            Field mCursorDrawableField = editorClass.getDeclaredField("mCursorDrawable");
            mCursorDrawableField.setAccessible(true);
            mCursorDrawableField.set(mEditor, drawables);

        } catch (Exception ignored) {
        }
    }

    /**
     * This method return the drawable were the color is change
     * @param context The context were the views are inflated
     * @param cursorDrawableRes The resource id of the cursor drawable
     * @return The cursor drawable change
     */
    private static Drawable getDrawable(Context context, int cursorDrawableRes) {
        // Context.getDrawable only exists from API 21, so older versions go through Resources.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return context.getResources().getDrawable(cursorDrawableRes);
        else
            return context.getDrawable(cursorDrawableRes);
    }
}
