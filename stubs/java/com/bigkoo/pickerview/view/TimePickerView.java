// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView, not served on Maven Central): a plain
// dialog with one NumberPicker column per shown field (year, month, day, hour, minute, second), kept within the
// builder's range; confirm gives the picked date to the listener and closes the dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final NumberPicker[] columns = new NumberPicker[FIELDS.length];
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        if (builder.date != null) {
            selected.setTimeInMillis(builder.date.getTimeInMillis());
        }
        clampToRange();
        // This picker always opens in a Dialog, while Android-PickerView by default adds its view
        // to the activity's window and uses a dialog only when the builder asks for one.
        dialog = new Dialog(builder.context);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout wheels = new LinearLayout(builder.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(builder.gravity);
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type == null || i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            NumberPicker column = new NumberPicker(builder.context);
            final int index = i;
            column.setOnValueChangedListener((picker, oldVal, newVal) -> onColumnChanged(index, newVal));
            columns[i] = column;
            wheels.addView(column);
            String label = builder.labels != null && i < builder.labels.length ? builder.labels[i] : null;
            if (label != null && !label.isEmpty()) {
                TextView labelView = new TextView(builder.context);
                labelView.setText(label);
                wheels.addView(labelView);
            }
        }
        root.addView(wheels);
        LinearLayout buttons = new LinearLayout(builder.context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(builder.context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button submit = new Button(builder.context);
        submit.setText("确定");
        submit.setOnClickListener(this::submit);
        buttons.addView(cancel);
        buttons.addView(submit);
        root.addView(buttons);
        dialog.setContentView(root);
        refreshColumns();
    }

    public void setDate(Calendar date) {
        if (date != null) {
            selected.setTimeInMillis(date.getTimeInMillis());
        }
        clampToRange();
        refreshColumns();
    }

    public void show() {
        dialog.show();
    }

    private void submit(View v) {
        if (builder.listener != null) {
            builder.listener.onTimeSelect(selected.getTime(), v);
        }
        dialog.dismiss();
    }

    private void onColumnChanged(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.MONTH) {
            value -= 1;
        }
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
        clampToRange();
        refreshColumns();
    }

    private void clampToRange() {
        if (builder.startDate != null && selected.before(builder.startDate)) {
            selected.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && selected.after(builder.endDate)) {
            selected.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
    }

    private void refreshColumns() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker column = columns[i];
            if (column == null) {
                continue;
            }
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int min;
            int max;
            if (field == Calendar.YEAR) {
                min = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
                max = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
            } else {
                min = selected.getActualMinimum(field) + offset;
                max = selected.getActualMaximum(field) + offset;
            }
            column.setMinValue(Math.min(min, max));
            column.setMaxValue(Math.max(min, max));
            column.setValue(selected.get(field) + offset);
        }
    }
}
