package com.selroro.commonweal.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.selroro.commonweal.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 底部日期时间选择框，范围和结果都用 "yyyy-MM-dd HH:mm"。
 * Every wheel only offers values inside the range given to the constructor. Confirm hands the
 * picked time as text and as epoch milliseconds to the ResultHandler. With showSpecificTime(false)
 * the hour and minute wheels are hidden and the result's time is 00:00.
 */
public class CustomDatePicker {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    public interface ResultHandler {
        void handle(String time, long timestamp);
    }

    private final SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private final Dialog dialog;
    private final NumberPicker year, month, day, hour, minute;
    private boolean showTime = true;
    private boolean loop = true;

    public CustomDatePicker(Context context, final ResultHandler handler, String startDate, String endDate) {
        start.setTime(parse(startDate));
        end.setTime(parse(endDate));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom_date_picker);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        year = (NumberPicker) dialog.findViewById(R.id.date_picker_year);
        month = (NumberPicker) dialog.findViewById(R.id.date_picker_month);
        day = (NumberPicker) dialog.findViewById(R.id.date_picker_day);
        hour = (NumberPicker) dialog.findViewById(R.id.date_picker_hour);
        minute = (NumberPicker) dialog.findViewById(R.id.date_picker_minute);
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
            }
        };
        for (NumberPicker picker : new NumberPicker[]{year, month, day, hour, minute}) {
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(changeListener);
        }
        dialog.findViewById(R.id.date_picker_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.date_picker_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readWheels();
                dialog.dismiss();
                handler.handle(format.format(selected.getTime()), selected.getTimeInMillis());
            }
        });
    }

    private Date parse(String time) {
        try {
            return format.parse(time);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not " + FORMAT + ": " + time, e);
        }
    }

    public void showSpecificTime(boolean show) {
        showTime = show;
        hour.setVisibility(show ? View.VISIBLE : View.GONE);
        minute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setIsLoop(boolean loop) {
        this.loop = loop;
        refreshWheels();
    }

    /**
     * Opens the picker at the given "yyyy-MM-dd HH:mm" time, moved into the range; text that is
     * not such a time opens it at the range's end.
     */
    public void show(String time) {
        try {
            selected.setTime(format.parse(time));
        } catch (ParseException e) {
            selected.setTime(end.getTime());
        }
        if (!showTime) {
            selected.set(Calendar.HOUR_OF_DAY, 0);
            selected.set(Calendar.MINUTE, 0);
        }
        refreshWheels();
        dialog.show();
    }

    /** Takes the wheels' values, keeping the day within the chosen month. */
    private void readWheels() {
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(Calendar.YEAR, year.getValue());
        selected.set(Calendar.MONTH, month.getValue() - 1);
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        selected.set(Calendar.HOUR_OF_DAY, showTime ? hour.getValue() : 0);
        selected.set(Calendar.MINUTE, showTime ? minute.getValue() : 0);
        refreshWheels();
    }

    /** Moves the selection into the range and limits every wheel to the values the range allows. */
    private void refreshWheels() {
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        if (selected.before(start)) selected.setTime(start.getTime());
        if (selected.after(end)) selected.setTime(end.getTime());
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        NumberPicker[] wheels = {year, month, day, hour, minute};
        // A wheel is bounded by the range's start (end) only while every wheel before it sits at
        // the start's (end's) value.
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < fields.length; i++) {
            int field = fields[i];
            int shown = field == Calendar.MONTH ? 1 : 0;
            int min = (atStart ? start.get(field) : selected.getActualMinimum(field)) + shown;
            int max = (atEnd ? end.get(field) : selected.getActualMaximum(field)) + shown;
            NumberPicker wheel = wheels[i];
            if (min > wheel.getMaxValue()) {
                wheel.setMaxValue(max);
                wheel.setMinValue(min);
            } else {
                wheel.setMinValue(min);
                wheel.setMaxValue(max);
            }
            wheel.setValue(selected.get(field) + shown);
            wheel.setWrapSelectorWheel(loop);
            atStart &= selected.get(field) == start.get(field);
            atEnd &= selected.get(field) == end.get(field);
        }
    }
}
