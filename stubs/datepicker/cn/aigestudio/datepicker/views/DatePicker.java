/*
 * Stand-in for the calendar library cn.aigestudio.datepicker, which no registry serves here: only
 * the members that the app calls, written from its calls.
 */
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;

import java.util.Calendar;

/**
 * A month grid, Sunday first. In SINGLE mode a tap on a day reports it as "yyyy-M-d".
 */
public class DatePicker extends LinearLayout {

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView title;
    private final GridLayout grid;
    private int year;
    private int month;
    private boolean todayDisplay;
    private OnDatePickedListener listener;

    public DatePicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(17);
        title.setPadding(0, 24, 0, 24);
        addView(title);
        grid = new GridLayout(context);
        grid.setColumnCount(WEEK.length);
        addView(grid);
        Calendar today = Calendar.getInstance();
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    /** Shows the given month; month is 1 to 12. */
    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        build();
    }

    /** SINGLE, the only mode: each picked day is reported. */
    public void setMode(DPMode mode) {
    }

    /** Marks today's date in the grid. */
    public void setTodayDisplay(boolean todayDisplay) {
        this.todayDisplay = todayDisplay;
        build();
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    private void build() {
        title.setText(year + "-" + month);
        grid.removeAllViews();
        for (String day : WEEK) {
            grid.addView(cell(day));
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        for (int i = Calendar.SUNDAY; i < calendar.get(Calendar.DAY_OF_WEEK); i++) {
            grid.addView(cell(""));
        }
        Calendar today = Calendar.getInstance();
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            TextView cell = cell(String.valueOf(day));
            String date = year + "-" + month + "-" + day;
            if (todayDisplay && year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1
                    && day == today.get(Calendar.DAY_OF_MONTH)) {
                cell.setBackgroundColor(0xFFF9B9B8);
            }
            // A tap reports its day whatever mode was passed, since setMode does nothing in this
            // stub; in the library the mode given to setMode decides whether a tap is reported as
            // one picked date.
            cell.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDatePicked(date);
                }
            });
            grid.addView(cell);
        }
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        params.height = (int) (40 * getResources().getDisplayMetrics().density);
        cell.setLayoutParams(params);
        return cell;
    }
}
