/*
 * Shows native Android date pickers that write the picked date into a TextView as dd-MM-yyyy. The
 * variants differ in limits and chrome: showPreviousMonth keeps dates between a start-of-month
 * boundary and now, showDate blocks past days, and showDatePicker and showDatePicker2 add a Clear
 * button and a custom coloured title. Each dialog opens on today's date.
 */
package com.fenvetec.helthlinebd_patitent.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetec.helthlinebd_patitent.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Util {

    private Util() {

    }


    /**
     * daysUpto is counted in months. A negative value moves the earliest allowed date back, and 0
     * keeps it in the current month.
     */
    public static void showPreviousMonth(Context context, final TextView mMsgText, int daysUpto) {

        // Process to get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // Launch Date Picker Dialog
        DatePickerDialog dpd = new DatePickerDialog(context,
                (view, year, monthOfYear, dayOfMonth) -> {
                    final Calendar newDate = Calendar.getInstance();
                    // The month passed in by the picker is zero-based, the same as Calendar, so it
                    // goes in unchanged.
                    newDate.set(year, monthOfYear, dayOfMonth);
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
                    // For example, picking the 5th day of the third month writes "05-03-" followed
                    // by the four-digit year.
                    mMsgText.setText(format.format(newDate.getTime()));
                }, mYear, mMonth, mDay);

        // The current instant is captured before c is changed below, because c is mutated to build
        // the minimum.
        long now = c.getTimeInMillis();
        // Min date: first day of the current month, shifted by daysUpto months
        c.set(Calendar.DAY_OF_MONTH, 1);
        // For example, on the 15th of a month with daysUpto = -2, the minimum becomes the 1st of
        // the month two months earlier, at the current time of day.
        c.add(Calendar.MONTH, daysUpto);
        long MonthsAgo = c.getTimeInMillis();

        DatePicker datePicker = dpd.getDatePicker();
        datePicker.setMaxDate(now);
        datePicker.setMinDate(MonthsAgo);
        dpd.show();
    }


    public static void showDate(Context context, final TextView mMsgText) {

        // Process to get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // Launch Date Picker Dialog
        DatePickerDialog dpd = new DatePickerDialog(context,
                (view, year, monthOfYear, dayOfMonth) -> {
                    final Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
                    mMsgText.setText(format.format(newDate.getTime()));
                }, mYear, mMonth, mDay);

        DatePicker datePicker = dpd.getDatePicker();
        // Setting the minimum one second before now keeps today selectable and blocks every
        // earlier day. No maximum is set.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        dpd.show();
    }

    public static void showDatePicker(Context context, final TextView mMsgText) {

        // Process to get Current Date
        final Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Launch Date Picker Dialog
        DatePickerDialog dpd = new DatePickerDialog(context, (view, year, monthOfYear, dayOfMonth) -> {
            final Calendar newDate = Calendar.getInstance();
            newDate.set(year, monthOfYear, dayOfMonth);
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            mMsgText.setText(format.format(newDate.getTime()));
        }, mYear, mMonth, mDay);

        // Clear does not pick a date. It puts the R.string.date text back into the field.
        dpd.setButton(AlertDialog.BUTTON_NEUTRAL, "Clear", (dialog, which) -> mMsgText.setText(context.getString(R.string.date)));

        TextView myMsg = new TextView(context);
        int pad = 10;
        myMsg.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // setPadding takes pixels, so this padding is 10 px whatever the screen density, while the
        // text size below is given in dip.
        myMsg.setPadding(pad, pad, pad, pad);
        myMsg.setGravity(Gravity.CENTER);
        myMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        myMsg.setText("Select appointment Date");
        myMsg.setTextColor(Color.WHITE);
        myMsg.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        // The custom title view replaces the dialog's default title, and no date limits are set in
        // this variant.
        dpd.setCustomTitle(myMsg);

        dpd.show();

    }


    /**
     * Builds the same dialog as showDatePicker, with the same Clear button and title, and no date
     * limits.
     */
    public static void showDatePicker2(Context context, final TextView mMsgText) {

        // Process to get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // Launch Date Picker Dialog
        DatePickerDialog dpd = new DatePickerDialog(context,
                (view, year, monthOfYear, dayOfMonth) -> {
                    final Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy",Locale.US);
                    mMsgText.setText(format.format(newDate.getTime()));
                }, mYear, mMonth, mDay);

        // Clearing writes the R.string.date text back to the field instead of a date.
        dpd.setButton(AlertDialog.BUTTON_NEUTRAL, "Clear", (dialog, which) -> mMsgText.setText(context.getString(R.string.date)));


        TextView myMsg = new TextView(context);
        int pad = 10;
        myMsg.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        myMsg.setPadding(pad, pad, pad, pad);
        myMsg.setGravity(Gravity.CENTER);
        myMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        myMsg.setText("Select appointment Date");
        myMsg.setTextColor(Color.WHITE);
        myMsg.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        // The title text is white on the app's colorAccent background.
        dpd.setCustomTitle(myMsg);

        dpd.show();
    }

}
