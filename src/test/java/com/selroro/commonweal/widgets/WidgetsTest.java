/*
 * Robolectric tests for two of the app's widgets, ClearEditText and CustomDatePicker. The field
 * test fills and focuses a laid-out field, then sends one touch-up near its right edge and expects
 * the text to be empty. The picker tests open the dialog, set its wheels, and press its confirm
 * view. They then check what the result handler stored in pickedTime and pickedTimestamp. Each
 * test gets a fresh activity from setUp.
 */
package com.selroro.commonweal.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;

import com.selroro.commonweal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Activity activity;
    /**
     * The result handler built in datePicker() writes both fields. The assertions read them right
     * after the confirm click, so the tests expect the handler to have run by then.
     */
    private String pickedTime;
    private long pickedTimestamp;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can take a content
        // view and give focus.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void clearIconEmptiesTheField() {
        ClearEditText editText = new ClearEditText(activity);
        activity.setContentView(editText);
        editText.setText("13800000000");
        editText.requestFocus();
        // Measure and layout give the field a real 300x60 size. Without them its width is 0, and
        // the touch point below would match nothing.
        editText.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        editText.layout(0, 0, 300, 60);

        long t = SystemClock.uptimeMillis();
        // Two pixels left of the right padding edge, the point the test treats as the clear icon.
        // The y value 30 is the middle of the 60-pixel height.
        float iconX = 300 - editText.getPaddingRight() - 2;
        // Only an ACTION_UP is sent, with equal down and event times and no meta state. The test
        // expects that event alone to clear the text.
        editText.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, iconX, 30, 0));

        assertEquals("", editText.getText().toString());
    }

    /**
     * The range runs from 1970-01-01 00:00 to 2020-06-30 00:00. Both tests expect results ending
     * in 00:00.
     */
    private CustomDatePicker datePicker() {
        CustomDatePicker picker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time, long timestamp) {
                pickedTime = time;
                pickedTimestamp = timestamp;
            }
        }, "1970-01-01 00:00", "2020-06-30 00:00");
        picker.showSpecificTime(false);
        picker.setIsLoop(false);
        return picker;
    }

    /**
     * NumberPicker.setValue changes the wheel without firing its OnValueChangeListener, unlike a
     * user scroll.
     */
    private void wheel(Dialog dialog, int id, int value) {
        ((NumberPicker) dialog.findViewById(id)).setValue(value);
    }

    @Test
    public void datePickerReturnsThePickedDateInTheCallersFormat() throws Exception {
        datePicker().show("2018-03-03 00:00");
        // The latest dialog Robolectric saw shown, which is the one that show() just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        wheel(dialog, R.id.date_picker_year, 2001);
        // Setting the month wheel to 6 is expected to give "-06-", so this wheel counts months
        // from 1.
        wheel(dialog, R.id.date_picker_month, 6);
        wheel(dialog, R.id.date_picker_day, 15);
        dialog.findViewById(R.id.date_picker_confirm_tv).performClick();

        assertEquals("2001-06-15 00:00", pickedTime);
        // SimpleDateFormat parses in the JVM's default time zone; the locale does not change the
        // zone. The expected milliseconds therefore match only if the picker also uses the default
        // zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse("2001-06-15 00:00").getTime(),
                pickedTimestamp);
    }

    @Test
    public void datePickerKeepsTheDateInItsRange() {
        // 2024-01-01 lies after the range end. Confirming without touching any wheel is expected
        // to report the end itself, 2020-06-30 00:00.
        datePicker().show("2024-01-01 00:00");
        ShadowDialog.getLatestDialog().findViewById(R.id.date_picker_confirm_tv).performClick();

        assertEquals("2020-06-30 00:00", pickedTime);
    }
}
