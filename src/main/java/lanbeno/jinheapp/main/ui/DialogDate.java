/*
 * Shows a bottom picker for a year, month and day taken from a list of DateGroup entries, where
 * each group holds its months and each month holds its days. setData seeds the year, month and day
 * fields and the list. onCreateView finds those values to position three wheels, and each wheel's
 * listener updates the fields and repositions the dependent wheels. Callers read the result
 * through getDateString, typically from the listener attached to tvDateOk. In this binding
 * yearWheel holds the days and dayWheel holds the years, and the listeners are wired to match.
 */
package lanbeno.jinheapp.main.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterDialogDateBinding;

import dalralia.jinhe.com.ComDialogFragment;

import calendar.DateGroup;

public class DialogDate extends ComDialogFragment {
    private View.OnClickListener viewClickListener;
    MasterDialogDateBinding binding;
    /**
     * Must be set through setData before the view is created, since onCreateView iterates it
     * directly.
     */
    private ArrayList<DateGroup> dateItems;
    private int year;
    private int month;
    private int day;

    public DialogDate(boolean dismissible) {
        super(dismissible);
    }

    /**
     * Used by the system to re-create a shown dialog after a restart.
     */
    public DialogDate() {
        this(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TranslateDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.master_dialog_date, container, false);
        binding = DataBindingUtil.bind(view);
        // Stays at the first group, and the month and day wheels are left unset, when no group
        // matches the stored year.
        int groupPosition = 0;
        for (int i = 0; i < dateItems.size(); i++) {
            DateGroup group = dateItems.get(i);
            if (group.year == year) {
                groupPosition = i;

                for (int j = 0; j < group.months.size(); j++) {
                    DateGroup.Month month = group.months.get(j);
                    if (this.month == month.month) {
                        binding.monthWheel.setMonths(group.months, j);


                        int dayPosition = 0;
                        ArrayList<DateGroup.Day> days = month.days;
                        // The day index stays 0 when the stored day is missing from the month.
                        for (int k = 0; k < days.size(); k++) {
                            if (this.day == days.get(k).day) {
                                dayPosition = k;
                                break;
                            }
                        }
                        binding.yearWheel.setDays(days, dayPosition);
                        break;
                    }
                }
                break;
            }
        }
        // dayWheel receives the full year list positioned at the matched group index.
        binding.dayWheel.setYears(dateItems, groupPosition);

        binding.yearWheel.setListener(this::onDaySelected);
        binding.monthWheel.setListener(this::onMonthSelected);
        binding.dayWheel.setListener(this::onYearSelected);

        if (viewClickListener != null) {
            binding.tvDateOk.setOnClickListener(viewClickListener);
        }
        // tvDateCancel only dismisses, and confirmation is left to the caller's listener on
        // tvDateOk.
        binding.tvDateCancel.setOnClickListener(this::onConfirmClick);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void onConfirmClick(View view) {
        dismiss();
    }


    /**
     * position indexes the days of the month that matches the current year and month. The month
     * wheel is set again at its current index before the day is read, and if no group or month
     * matches, nothing changes.
     */
    private void onDaySelected(int position) {
        for (DateGroup group : dateItems) {
            if (group.year == year) {
                for (int i = 0; i < group.months.size(); i++) {
                    DateGroup.Month month = group.months.get(i);
                    if (this.month == month.month) {
                        binding.monthWheel.setMonths(group.months, i);

                        ArrayList<DateGroup.Day> days = month.days;
                        //选中的date
                        this.day = days.get(position).day;
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * When the previous day does not exist in the new month, the day wheel falls back to index 0.
     * The day field follows the selected wheel position.
     */
    private void onMonthSelected(int position) {
        for (DateGroup group : dateItems) {
            if (group.year == year) {
                DateGroup.Month month = group.months.get(position);
                // The month field changes before the day lookup, so later callbacks search within
                // this month.
                this.month = month.month;

                int dayIndex = 0;
                ArrayList<DateGroup.Day> days = month.days;
                for (int i = 0; i < days.size(); i++) {
                    if (this.day == days.get(i).day) {
                        dayIndex = i;
                        break;
                    }
                }
                this.day = days.get(dayIndex).day;
                binding.yearWheel.setDays(days, dayIndex);
                break;
            }
        }
    }

    /**
     * Switches the year and, when the stored month exists in that group, repositions the month
     * wheel and the day wheel, falling back to day index 0 if the stored day is absent. If the
     * month is absent, only the year field changes and both wheels keep their previous lists.
     */
    private void onYearSelected(int position) {
        DateGroup group = dateItems.get(position);
        this.year = group.year;

        for (int i = 0; i < group.months.size(); i++) {
            DateGroup.Month month = group.months.get(i);
            if (this.month == month.month) {
                binding.monthWheel.setMonths(group.months, i);

                int dayIndex = 0;
                ArrayList<DateGroup.Day> days = month.days;
                for (int j = 0; j < days.size(); j++) {
                    if (this.day == days.get(j).day) {
                        dayIndex = j;
                        break;
                    }
                }
                this.day = days.get(dayIndex).day;
                binding.yearWheel.setDays(days, dayIndex);
                break;
            }
        }
    }

    public void setData(ArrayList<DateGroup> dateItems, long time) {
        // time is in seconds and is multiplied by 1000 for the formatter. A time of 0 leaves year,
        // month and day at their previous values, which start at 0.
        if (time != 0) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String dateStr = format.format(time * 1000);
            // Splitting yyyy-MM-dd on the dash yields year, month and day strings, and parsing
            // them drops leading zeros.
            String[] ss = dateStr.split("-");
            year = Integer.parseInt(ss[0]);
            month = Integer.parseInt(ss[1]);
            day = Integer.parseInt(ss[2]);
        }
        this.dateItems = dateItems;
    }

    //选中的时间
    public String getDateString() {
        // The fields are printed without padding and joined by dots, so single-digit months and
        // days appear as one digit.
        return String.format(Locale.ENGLISH, "%d.%d.%d", year, month, day);
    }

    public void setViewClick(View.OnClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }
}
