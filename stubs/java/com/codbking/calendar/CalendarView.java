// Stand-in for the codbking calendar view (a GitHub sample module, not on Maven Central): lays out the day cells of
// one month in rows of seven, makes each cell with the adapter (a plain TextView of the day number without one),
// keeps one selected cell (today's when the data is marked as holding today, else the month's first day) and reports
// taps to the item listener.
package com.codbking.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View view, int postion, CalendarBean bean);
    }

    private final int row;
    private final List<CalendarBean> data = new ArrayList<>();
    private CaledarAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private int selectPosition = -1;

    public CalendarView(Context context, int row) {
        super(context);
        this.row = row;
    }

    public void setAdapter(CaledarAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<CalendarBean> data, boolean isToday) {
        this.data.clear();
        this.data.addAll(data);
        selectPosition = -1;
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < this.data.size(); i++) {
            CalendarBean bean = this.data.get(i);
            if (bean.mothFlag != 0) {
                continue;
            }
            if (isToday) {
                if (bean.year == today.get(Calendar.YEAR) && bean.moth == today.get(Calendar.MONTH) + 1
                        && bean.day == today.get(Calendar.DAY_OF_MONTH)) {
                    selectPosition = i;
                    break;
                }
            } else if (bean.day == 1) {
                selectPosition = i;
                break;
            }
        }
        rebuild();
    }

    /**
     * The selected cell as {view, position, bean}; all null when nothing is selected.
     */
    public Object[] getSelect() {
        if (selectPosition < 0 || selectPosition >= getChildCount()) {
            return new Object[]{null, null, null};
        }
        return new Object[]{getChildAt(selectPosition), selectPosition, data.get(selectPosition)};
    }

    private void rebuild() {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            CalendarBean bean = data.get(i);
            View convertView = i < old.size() ? old.get(i) : null;
            View view = adapter != null ? adapter.getView(convertView, this, bean) : dayView(convertView, bean);
            final int position = i;
            view.setOnClickListener(v -> {
                setItemSelected(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, bean);
                }
            });
            addView(view);
        }
        setItemSelected(selectPosition);
    }

    private View dayView(View convertView, CalendarBean bean) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(String.valueOf(bean.day));
        view.setAlpha(bean.mothFlag == 0 ? 1f : 0.4f);
        return view;
    }

    private void setItemSelected(int position) {
        selectPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = width / 7;
        int rows = Math.max(row, (getChildCount() + 6) / 7);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, cell * rows);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l) / 7;
        for (int i = 0; i < getChildCount(); i++) {
            int x = (i % 7) * cell;
            int y = (i / 7) * cell;
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }
}
