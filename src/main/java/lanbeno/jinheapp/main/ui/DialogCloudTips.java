/*
 * Shows a centered tip dialog with cancel, confirm and detail buttons. Cancel only dismisses.
 * Confirm writes a long into PrefsHelper under a fixed key and then dismisses. The detail button
 * runs a listener supplied by the caller, and that listener is read only in onCreateView, so
 * setViewClickListener must run before the view is created to take effect.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.util.PrefsHelper;
import app.util.TimeUtils;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterDialogCloudTipsBinding;

import dalralia.jinhe.com.ComDialogFragment;

public class DialogCloudTips extends ComDialogFragment {
    private View.OnClickListener viewClickListener;
    /**
     * Assigned in onCreateView and null before the view exists.
     */
    MasterDialogCloudTipsBinding binding;

    public DialogCloudTips(boolean dismissible) {
        super(dismissible);
    }

    /**
     * Used by the system to re-create a shown dialog after a restart.
     */
    public DialogCloudTips() {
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
        View view = inflater.inflate(R.layout.master_dialog_cloud_tips, container, false);
        binding = DataBindingUtil.bind(view);
        binding.btnCancel.setOnClickListener(this::onCancelClick);
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
        // The detail button is left without a handler when no listener was supplied.
        if (viewClickListener != null) {
            binding.btnDetail.setOnClickListener(viewClickListener);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Width is 80% of ScreenUtils.getScreenWidth(). For example, 1080 gives 864. Height follows the content.
        dialog.getWindow().setLayout((int) (ScreenUtils.getScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void onCancelClick(View view) {
        dismiss();
    }


    private void onConfirmClick(View view) {
        // Stores the second value of today's day range under the cloud tips key
        try {
            // Today is formatted as yyyy.MM.dd from the device clock in the default time zone,
            // then passed to TimeUtils.parseDayRange, whose list must hold at least two entries
            // for get(1).
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
            List<Long> longList = TimeUtils.parseDayRange(format.format(System.currentTimeMillis()));
            Long endTime = longList.get(1);
            PrefsHelper.putLong("SHARE_PRE_CLOUD_TIPS_", endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dismiss();
    }

    /**
     * Must be called before the view is created, because only onCreateView reads it.
     */
    public void setViewClickListener(View.OnClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }
}
