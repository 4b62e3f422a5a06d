/*
 * Shows a bottom single-choice wheel over a list of strings. setData supplies the items and the
 * starting index before the view is created. The wheel listener keeps selectedIndex current, and
 * callers read it through getSelectedIndex, usually from the listener they attach to secondText.
 * firstText only dismisses.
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

import java.util.ArrayList;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterDialogEventBinding;

import dalralia.jinhe.com.ComDialogFragment;

public class DialogEvent extends ComDialogFragment {
    private View.OnClickListener viewClickListener;
    MasterDialogEventBinding binding;
    private ArrayList<String> items;
    /**
     * Starts at the index given to setData and follows every wheel move, not only a confirmed one.
     */
    private int selectedIndex;

    public void setData(ArrayList<String> items, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    public DialogEvent(boolean dismissible) {
        super(dismissible);
    }

    /**
     * Used by the system to re-create a shown dialog after a restart.
     */
    public DialogEvent() {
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
        View view = inflater.inflate(R.layout.master_dialog_event, container, false);
        binding = DataBindingUtil.bind(view);
        // setData has to run before the view is created, so that the wheel receives the items.
        binding.eventWheel.setItems(items, selectedIndex);
        binding.eventWheel.setListener(this::onItemSelected);

        // secondText does nothing when tapped unless the caller supplied a listener.
        if (viewClickListener != null) {
            binding.secondText.setOnClickListener(viewClickListener);
        }
        binding.firstText.setOnClickListener(this::onConfirmClick);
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
     * Overwrites the index on each wheel change, so after firstText dismisses the dialog,
     * getSelectedIndex still returns the last position scrolled to.
     */
    private void onItemSelected(int position) {
        this.selectedIndex = position;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Read only in onCreateView, so it must be called before the dialog is shown.
     */
    public void setViewClickListener(View.OnClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }
}
