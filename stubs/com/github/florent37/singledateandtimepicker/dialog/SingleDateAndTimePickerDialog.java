/*
 * Stand-in for SingleDateAndTimePickerDialog of com.github.florent37:singledateandtimepicker, which is
 * published on JitPack only and is not served here. It is a small working replacement: a dialog with the
 * platform's DatePicker and TimePicker, in spinner mode, that calls the listener with the chosen Date. Only the
 * members the app calls exist, under the library's names.
 */
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    private final Context context;
    private boolean bottomSheet;
    private Listener listener;
    private String title;
    private int minutesStep = 1;
    private Integer backgroundColor;
    private Integer mainColor;
    private Boolean isAmPm;

    private SingleDateAndTimePickerDialog(Context context) {
        this.context = context;
    }

    public void display() {
        Calendar calendar = Calendar.getInstance();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            TextView header = new TextView(context);
            header.setText(title);
            header.setGravity(Gravity.CENTER);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            header.setPadding(padding, padding, padding, padding);
            if (backgroundColor != null) {
                header.setBackgroundColor(backgroundColor);
                header.setTextColor(Color.WHITE);
            }
            content.addView(header);
        }
        // No style: both pickers take their spinner mode, which fits a phone screen (the clock picker also holds a
        // button panel that the dialog would take for its own).
        final DatePicker datePicker = new DatePicker(context, null, 0, 0);
        datePicker.setCalendarViewShown(false);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        content.addView(datePicker);
        final TimePicker timePicker = new TimePicker(context, null, 0, 0);
        if (isAmPm != null) {
            timePicker.setIs24HourView(!isAmPm);
        }
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        content.addView(timePicker);
        // The pickers scroll, so the buttons stay on a small screen.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar chosen = Calendar.getInstance();
                        int minute = timePicker.getCurrentMinute();
                        // The minute is rounded down to a multiple of minutesStep only here, when
                        // OK is pressed (47 with a step of 15 gives 45), while the time picker
                        // itself still offers every minute; the library's own picker instead shows
                        // only the stepped minutes on its wheel.
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), minute - minute % minutesStep, 0);
                        chosen.set(Calendar.MILLISECOND, 0);
                        if (listener != null) {
                            listener.onDateSelected(chosen.getTime());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        if (bottomSheet && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        if (mainColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mainColor);
        }
    }

    public static class Builder {
        private final SingleDateAndTimePickerDialog dialog;

        public Builder(Context context) {
            this.dialog = new SingleDateAndTimePickerDialog(context);
        }

        public Builder bottomSheet() {
            dialog.bottomSheet = true;
            return this;
        }

        public Builder title(String title) {
            dialog.title = title;
            return this;
        }

        public Builder minutesStep(int minutesStep) {
            dialog.minutesStep = Math.max(1, minutesStep);
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            dialog.backgroundColor = backgroundColor;
            return this;
        }

        public Builder mainColor(int mainColor) {
            dialog.mainColor = mainColor;
            return this;
        }

        public Builder displayAmPm(boolean isAmPm) {
            dialog.isAmPm = isAmPm;
            return this;
        }

        public Builder listener(Listener listener) {
            dialog.listener = listener;
            return this;
        }

        public void display() {
            dialog.display();
        }
    }
}
