/*
 * Opens date and time picker dialogs that restrict what the user can choose. setRestrictedDate
 * allows only the chosen weekdays within the next 365 days. setTime limits the time picker to a
 * window given as 12-hour strings such as "08:30 am". Picker results are delivered to the listener
 * the caller passes in.
 */
package com.fenvetec.helthlinebd_patitent.utils;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {
    /**
     * The weekOfDays values use Calendar.DAY_OF_WEEK numbering, where 1 is Sunday and 7 is
     * Saturday. For example, [2, 4] makes only Mondays and Wednesdays selectable, from today
     * through the next 364 days.
     */
    public static void setRestrictedDate(FragmentManager fragmentManager, List<Integer> weekOfDays, DatePickerDialog.OnDateSetListener onDateSetListener) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        List<Calendar> calendarDays = new ArrayList<>();
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < 365; i++) {
            int weekOfDay = now.get(Calendar.DAY_OF_WEEK);
            if (weekOfDays.indexOf(weekOfDay) > -1) {
                // A clone is stored because now is moved forward by one day each loop, and storing
                // it directly would leave every entry pointing at the final day.
                calendarDays.add((Calendar) now.clone());
            }
            now.add(Calendar.DAY_OF_MONTH, 1);
        }
        datePickerDialog.setSelectableDays(calendarDays.toArray(new Calendar[0]));
        datePickerDialog.show(fragmentManager, "DatePickerDialog");
    }

    /**
     * @param fragmentManager fragment manager
     * @param startTime       like "08:30 am"
     * @param endTime         like "11:30 pm"
     * @param onTimeSetListener on time set listener
     */
    public static void setTime(FragmentManager fragmentManager,String startTime, String endTime, TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        Calendar now = Calendar.getInstance();
        // The dialog opens at the current hour and minute in 12-hour mode, since the last argument
        // is false.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(onTimeSetListener, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);

        try {
            if (startTime != null && startTime.trim().length() != 0) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
                // The parsed Date carries only a time of day, and just its hour, minute and second
                // are read. For example, "08:30 pm" gives HOUR_OF_DAY 20 and MINUTE 30.
                Date date = simpleDateFormat.parse(startTime);
                if (date != null) {
                    now.setTime(date);
                    timePickerDialog.setMinTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
                }
            }
            if (endTime != null && endTime.trim().length() != 0) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
                Date date = simpleDateFormat.parse(endTime);
                if (date != null) {
                    // The same Calendar is reused, so it now holds the end time and the start
                    // value has already been passed on.
                    now.setTime(date);
                    timePickerDialog.setMaxTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
                }
            }
        } catch (ParseException e) {
            // If startTime fails to parse, control jumps here and endTime is never applied, but
            // the dialog is still shown with whatever limits were set.
            Log.e("TAG", "setTime: " + e.getMessage());
        }
        timePickerDialog.show(fragmentManager, "TimePickerDialog");
    }

    private DateUtils() {
    }
}
