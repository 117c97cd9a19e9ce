/*
 * A date picker dialog that passes null as the listener to super and installs its own positive
 * button instead. That button reports the picker's current year, month and day to the stored
 * listener. allowOverToday(false) caps the range at now. setMaxDate and setMinDate take a
 * one-based month, build a calendar at the start of that day and clamp it against now.
 * IllegalArgumentException from the picker is caught and its stack trace printed.
 */
package cn.velmeria.lmkit.widget;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.annotation.Nullable;

import cn.velmeria.lmkit.R;

import java.util.Calendar;

import app.context.AppContext;

public class DatePickerDialogEx extends DatePickerDialog{

    private OnDateSetListener mListener;

    public DatePickerDialogEx(Context context, OnDateSetListener callBack,
                              int year, int monthOfYear, int dayOfMonth) {
        // Because super gets null, the only date callback is the button below, which calls
        // mListener unconditionally, so callBack must be non-null.
        super(context, null, year, monthOfYear, dayOfMonth);
        this.mListener = callBack;
        // The reported month is zero-based, as the picker returns it, while the setters below take
        // a one-based month.
        this.setButton(BUTTON_POSITIVE, AppContext.getAppContext().getString(R.string.ok), new  OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mListener.onDateSet(getDatePicker(), getDatePicker().getYear(), getDatePicker().getMonth(),
                        getDatePicker().getDayOfMonth());

            }
        });
    }

    public DatePickerDialogEx(Context context, int theme,
                              OnDateSetListener listener, int year, int monthOfYear,
                              int dayOfMonth) {
        super(context, theme, null, year, monthOfYear, dayOfMonth);
        this.mListener = listener;
        this.setButton(BUTTON_POSITIVE, AppContext.getAppContext().getString(R.string.ok), new  OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mListener.onDateSet(getDatePicker(), getDatePicker().getYear(), getDatePicker().getMonth(),
                        getDatePicker().getDayOfMonth());

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void allowOverToday(boolean allowOverToday) {
        // Passing true does nothing and does not lift an earlier cap.
        if (!allowOverToday) {
            Calendar calendar = Calendar.getInstance();
            try {
                getDatePicker().setMaxDate(calendar.getTimeInMillis());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public void setMaxDate(@Nullable int[] maxDate) {
        // Null or shorter arrays are ignored; the order is year, one-based month, day.
        if (maxDate != null && maxDate.length >= 3) {
            setMaxDate(maxDate[0], maxDate[1], maxDate[2]);
        }
    }

    public void setMinDate(@Nullable int[] minDate) {
        if (minDate != null && minDate.length >= 3) {
            setMinDate(minDate[0], minDate[1], minDate[2]);
        }
    }

    public void setMaxDate(int year, int month, int day) {
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(Calendar.YEAR, year);
        // Calendar months start at 0, so March is passed as 3 and stored as 2.
        maxCalendar.set(Calendar.MONTH, month - 1);
        maxCalendar.set(Calendar.DATE, day);
        // The minimum for each of these fields is 0, so the calendar lands on midnight local time
        // of the given day.
        maxCalendar.set(Calendar.HOUR_OF_DAY, maxCalendar.getMinimum(Calendar.HOUR_OF_DAY));
        maxCalendar.set(Calendar.MINUTE, maxCalendar.getMinimum(Calendar.MINUTE));
        maxCalendar.set(Calendar.SECOND, maxCalendar.getMinimum(Calendar.SECOND));
        maxCalendar.set(Calendar.MILLISECOND, maxCalendar.getMinimum(Calendar.MILLISECOND));

        Calendar calendar = Calendar.getInstance();
        try {
            // The max becomes the earlier of now and that midnight. Today 15 June with a requested
            // max of 20 June gives now; a requested 10 June gives 10 June 00:00. So the max is
            // never later than the current moment.
            if (calendar.before(maxCalendar)){
                getDatePicker().setMaxDate(calendar.getTimeInMillis());
            }else {
                getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void setMinDate(int year, int month, int day) {
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(Calendar.YEAR, year);
        minCalendar.set(Calendar.MONTH, month - 1);
        minCalendar.set(Calendar.DATE, day);
        minCalendar.set(Calendar.HOUR_OF_DAY, minCalendar.getMinimum(Calendar.HOUR_OF_DAY));
        minCalendar.set(Calendar.MINUTE, minCalendar.getMinimum(Calendar.MINUTE));
        minCalendar.set(Calendar.SECOND, minCalendar.getMinimum(Calendar.SECOND));
        minCalendar.set(Calendar.MILLISECOND, minCalendar.getMinimum(Calendar.MILLISECOND));

        Calendar calendar = Calendar.getInstance();
        try {
            // A requested minimum later than now is replaced by now minus 1000 ms; otherwise the
            // minimum is midnight of the requested day.
            if (calendar.before(minCalendar)){
                getDatePicker().setMinDate(calendar.getTimeInMillis() - 1000);
            }else {
                getDatePicker().setMinDate(minCalendar.getTimeInMillis());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
