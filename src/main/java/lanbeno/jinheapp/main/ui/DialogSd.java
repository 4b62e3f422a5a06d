/*
 * Builds a bottom dialog from master_dialog_sd whose format row calls a listener handed in through
 * setViewClickListener and whose cancel row dismisses it. The listener is attached only when
 * onCreateView runs, so it must be set before the dialog is shown. onStart then pins the window to
 * the bottom and sizes it to the screen's width.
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

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterDialogSdBinding;

import dalralia.jinhe.com.ComDialogFragment;

/**
 * Bottom sheet of the SD card's actions: format runs the caller's listener, cancel only closes.
 */
public class DialogSd extends ComDialogFragment {
    /**
     * Null until setViewClickListener runs; setting it after onCreateView leaves the format row of
     * the shown view unchanged.
     */
    private View.OnClickListener viewClickListener;
    MasterDialogSdBinding binding;

    public DialogSd(boolean dismissible) {
        super(dismissible);
    }

    /**
     * Used by the system to re-create a shown dialog after a restart.
     */
    public DialogSd() {
        // A dialog made this way starts with no listener, so its format row does nothing when
        // tapped.
        this(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate because the style has to be set before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.TranslateDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.master_dialog_sd, container, false);
        binding = DataBindingUtil.bind(view);
        binding.tvSdCancel.setOnClickListener(this::onCancelClick);
        if (viewClickListener != null) {
            binding.tvSdFormat.setOnClickListener(viewClickListener);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public void setViewClickListener(View.OnClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }
}
