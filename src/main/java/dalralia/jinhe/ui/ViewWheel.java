/*
 * Builds a vertical column of TextViews inside a ScrollView, one row per entry. Each setter turns
 * its input into two parallel lists, texts and mark flags, and hands them to fill. fill rebuilds
 * the column and bolds the chosen index. A tap calls select, which moves the bold to that row and
 * then reports its index to the listener. fill itself never calls the listener.
 */
package dalralia.jinhe.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import calendar.DateGroup;

/**
 * One column of the date picker: a scrolling list of years, months or days. Entries that hold
 * recordings are drawn in the accent colour; the chosen entry is bold, and a tap chooses it.
 */
public class ViewWheel extends ScrollView {

    /**
     * Receives the zero-based index of the tapped row, in the order of the list last passed to a
     * setter.
     */
    public interface OnSelectListener {
        void onSelected(int position);
    }

    private final LinearLayout column;
    private OnSelectListener listener;

    public ViewWheel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Plain strings carry no record data, so every row is marked and drawn in the accent colour.
     */
    public void setItems(List<String> items, int selected) {
        ArrayList<Boolean> marks = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            marks.add(true);
        }
        fill(items, marks, selected);
    }

    /**
     * A year is marked when any of its months has hasRecord set. A year with an empty months list
     * stays unmarked.
     */
    public void setYears(List<DateGroup> years, int selected) {
        ArrayList<String> texts = new ArrayList<>();
        ArrayList<Boolean> marks = new ArrayList<>();
        for (DateGroup group : years) {
            texts.add(String.valueOf(group.year));
            boolean mark = false;
            for (DateGroup.Month month : group.months) {
                mark |= month.hasRecord;
            }
            marks.add(mark);
        }
        fill(texts, marks, selected);
    }

    public void setMonths(List<DateGroup.Month> months, int selected) {
        ArrayList<String> texts = new ArrayList<>();
        ArrayList<Boolean> marks = new ArrayList<>();
        for (DateGroup.Month month : months) {
            texts.add(String.valueOf(month.month));
            marks.add(month.hasRecord);
        }
        fill(texts, marks, selected);
    }

    public void setDays(List<DateGroup.Day> days, int selected) {
        ArrayList<String> texts = new ArrayList<>();
        ArrayList<Boolean> marks = new ArrayList<>();
        for (DateGroup.Day day : days) {
            texts.add(String.valueOf(day.day));
            marks.add(day.hasRecord);
        }
        fill(texts, marks, selected);
    }

    /**
     * marks must be at least as long as texts, because it is read at every text index. A selected
     * index outside the range leaves every row in normal weight.
     */
    private void fill(List<String> texts, List<Boolean> marks, int selected) {
        // Old rows and their click listeners are removed first, so repeated calls never stack
        // entries.
        column.removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            TextView item = new TextView(getContext());
            item.setText(texts.get(i));
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, SizeUtils.dp2px(8f), 0, SizeUtils.dp2px(8f));
            item.setTextColor(marks.get(i) ? Color.parseColor("#3A99C8") : Color.parseColor("#999999"));
            // Copied into a final local so each lambda keeps its own row index.
            final int position = i;
            item.setOnClickListener(v -> select(position));
            column.addView(item);
        }
        highlight(selected);
    }

    private void select(int position) {
        highlight(position);
        if (listener != null) {
            listener.onSelected(position);
        }
    }

    /**
     * Every child can be cast to TextView because fill adds nothing else to the column.
     */
    private void highlight(int selected) {
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TextView) column.getChildAt(i)).setTypeface(null, i == selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
