/*
 * Picks a start and an end time that must fall on the same day. Both are seeded from the
 * "extra_start" and "extra_end" extras and returned in those same extras when save is tapped. Each
 * row opens a year-to-minute picker whose callback checks the choice. The start may not be earlier
 * than the current minute, and the end may not precede the start or fall on another day. A new
 * start that leaves the stored end earlier, or on a different day, clears the end.
 */
package com.quadanix.mobileservice.ui.activity.service;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.ui.activity.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectDateActivity extends BaseActivity {
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.start_time_layout)
    LinearLayout startTimeLayout;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.end_time_layout)
    LinearLayout endTimeLayout;


    /**
     * Either may be null: not passed in, or the end cleared after a new start.
     */
    private Date startDate;
    private Date endDate;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_date;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        startDate = (Date) intent.getSerializableExtra("extra_start");
        endDate = (Date) intent.getSerializableExtra("extra_end");
        titleView.setText("选择" + intent.getStringExtra("extra_title"));
        setDateText(startTime, startDate);
        setDateText(endTime, endDate);
    }

    private void setDateText(TextView textView, Date date) {
        // A null date leaves the label untouched; dates show as year-month-day hour:minute.
        if (textView != null && date != null) {
            textView.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        }
    }

    @Override
    protected void initView() {
        super.initView();

        rightTitle.setText("保存");
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setOnClickListener(v -> {
            // Returns the current values as they stand, nulls included, with RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("extra_start", startDate);
            intent.putExtra("extra_end", endDate);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @OnClick({R.id.start_time_layout, R.id.end_time_layout})
    public void onViewClicked(View view) {
        Calendar minCal = null;
        Calendar maxCal = null;
        // Only the start picker gets a range, from now to ten years ahead. The end picker gets
        // none, and it refuses to open until a start exists.
        if (view.getId() == R.id.start_time_layout) {
            minCal = Calendar.getInstance();
            maxCal = Calendar.getInstance();
            maxCal.add(Calendar.YEAR, 10);
        } else if (view.getId() == R.id.end_time_layout) {
            if (startDate == null) {
                ToastUtils.showShort("请先选择开始时间");
                return;
            }
        }

        // Now truncated to the minute: at 10:15:42 this becomes 10:15:00, so a start picked as
        // 10:15 with zero seconds is not rejected as earlier than now.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        com.bigkoo.pickerview.builder.TimePickerBuilder timePickerBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(view.getContext(), (date, v) -> {
            String text = null;
            switch (view.getId()) {
                case R.id.start_time_layout:
                    if (date.before(calendar.getTime())) {
                        text = "不能选择比现在更早的时间";
                        break;
                    } else {
                        startDate = date;
                        setDateText(startTime, date);
                        // An end that no longer follows the start on the same day is picked again.
                        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                        if (endDate != null && (endDate.before(date) || !day.format(endDate).equals(day.format(date)))) {
                            endDate = null;
                            endTime.setText(null);
                        }
                        break;
                    }
                case R.id.end_time_layout:
                    // An end of 09:00 after a start of 09:30 on the same day is rejected here.
                    if (date.before(startDate)) {
                        text = "不能选择比开始时间更早的时间";
                        break;
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String today = TimeUtils.date2String(date, sdf);
                    String startDay = TimeUtils.date2String(startDate, sdf);
                    // Days are compared as yyyy-MM-dd strings, so 23:59 and 00:01 on the next day
                    // count as different days although two minutes apart.
                    if (!TextUtils.equals(today, startDay)) {
                        text = "开始时间和结束时间必须在同一天";
                        break;
                    } else {
                        endDate = date;
                        setDateText(endTime, date);
                        break;
                    }
                default:
                    break;
            }
            // A rejected pick only shows its message; the stored dates stay as they were.
            if (text != null) {
                ToastUtils.showShort(text);
            }
        });
        timePickerBuilder.setGravity(Gravity.CENTER);
        // Shows year, month, day, hour and minute columns; seconds are hidden.
        timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
        timePickerBuilder.setRangDate(minCal, maxCal);
        timePickerBuilder.isCenterLabel(false);
        // Each picker opens on the current time, not on the date already stored.
        timePickerBuilder.setDate(Calendar.getInstance());
        timePickerBuilder.build().show();
    }
}
