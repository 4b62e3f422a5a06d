package lanbeno.jinheapp.main.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;

import lanbeno.jinheapp.main.R;

import dalralia.jinhe.com.ComDialogFragment;

/**
 * Bottom sheet that spans the full ScreenUtils.getScreenWidth() width and has no dim layer behind it.
 */
public class DialogAllSetting extends ComDialogFragment {
    private int dialogHeight;

    public DialogAllSetting(int dialogHeight, boolean dismissible) {
        super(dismissible);
        this.dialogHeight = dialogHeight;
    }

    /**
     * Used by the system to re-create a shown dialog after a restart.
     */
    public DialogAllSetting() {
        this(0, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TranslateDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Layout is applied on every onStart, so this runs again after each restart.
        int width = ScreenUtils.getScreenWidth();
        // A height of 0 means "not given" and falls back to half of ScreenUtils.getScreenHeight(). For example, 1920
        // gives 960. The result is stored, so later starts reuse it.
        if (dialogHeight == 0) {
            dialogHeight = (int) (ScreenUtils.getScreenHeight() * 0.5);
        }
        Dialog dialog = getDialog();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // With dimAmount 0 the content behind the sheet stays fully visible.
        params.dimAmount = 0f;
        dialog.getWindow().setLayout(width, dialogHeight);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Dismissing while allowing state loss avoids the exception thrown after the host has saved
     * its state. The close can then be lost if the host is restored.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.master_dialog_all_setting, container, false);
    }
}
