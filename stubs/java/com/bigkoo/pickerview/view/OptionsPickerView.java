// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served on Maven Central) in the four-level
// form the app uses: a plain dialog with a title and one NumberPicker column per given level; each level lists the
// items under the selections above it (shown by their IPickerViewData text, else String.valueOf), and confirm gives
// the four picked indexes to the listener and closes the dialog.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final LinearLayout wheels;
    private final NumberPicker[] columns = new NumberPicker[4];
    private final int[] selected = new int[4];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private List<List<List<List<T>>>> options4;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        // Always a plain Dialog here, while the library by default slides the picker in at the
        // bottom of the activity's window and uses a dialog only when asked to.
        dialog = new Dialog(builder.context);
        dialog.setCancelable(builder.cancelable);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(builder.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(builder.context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView title = new TextView(builder.context);
        title.setText(builder.titleText);
        title.setTextColor(builder.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
        title.setGravity(Gravity.CENTER);
        Button submit = new Button(builder.context);
        submit.setText("确定");
        submit.setTextColor(builder.submitColor);
        submit.setOnClickListener(this::submit);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        wheels = new LinearLayout(builder.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(wheels);
        dialog.setContentView(root);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items, List<List<List<List<T>>>> options4Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        options4 = options4Items;
        wheels.removeAllViews();
        int levels = options4 != null ? 4 : options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int level = 0; level < 4; level++) {
            selected[level] = 0;
            columns[level] = null;
            if (level < levels) {
                // A NumberPicker wraps around once it holds more values than it shows, while the
                // library's wheels do not loop unless set cyclic.
                NumberPicker column = new NumberPicker(builder.context);
                final int index = level;
                column.setOnValueChangedListener((picker, oldVal, newVal) -> {
                    selected[index] = newVal;
                    for (int below = index + 1; below < 4; below++) {
                        selected[below] = 0;
                    }
                    refreshColumns();
                });
                columns[level] = column;
                wheels.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        refreshColumns();
    }

    public void show() {
        dialog.show();
    }

    private void submit(View v) {
        if (builder.listener != null) {
            builder.listener.onOptionsSelect(selected[0], selected[1], selected[2], selected[3], v);
        }
        dialog.dismiss();
    }

    private List<?> itemsOf(int level) {
        List<?> items;
        switch (level) {
            case 0:
                items = options1;
                break;
            case 1:
                items = pick(options2, selected[0]);
                break;
            case 2:
                items = pick(pick(options3, selected[0]), selected[1]);
                break;
            default:
                items = pick(pick(pick(options4, selected[0]), selected[1]), selected[2]);
                break;
        }
        return items == null ? Collections.emptyList() : items;
    }

    private static <E> E pick(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    private void refreshColumns() {
        for (int level = 0; level < 4; level++) {
            NumberPicker column = columns[level];
            if (column == null) {
                continue;
            }
            List<?> items = itemsOf(level);
            String[] names = new String[Math.max(1, items.size())];
            names[0] = "";
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                names[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            column.setDisplayedValues(null);
            column.setMinValue(0);
            column.setMaxValue(names.length - 1);
            column.setDisplayedValues(names);
            column.setValue(Math.min(selected[level], names.length - 1));
        }
    }
}
