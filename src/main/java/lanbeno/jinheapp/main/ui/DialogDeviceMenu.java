/*
 * Shows a bottom action menu with two options and a cancel button. Callers attach the option
 * listeners through the setters. onCreateView copies them onto tvEquipmentMenuAbout and
 * tvEquipmentMenuDelete only when it runs, so they must be set before the dialog is shown. Cancel
 * only dismisses.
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
import lanbeno.jinheapp.main.databinding.MasterDialogEquipmentMenuBinding;

import dalralia.jinhe.com.ComDialogFragment;

public class DialogDeviceMenu extends ComDialogFragment {
    private View.OnClickListener secondClickListener;
    private View.OnClickListener firstClickListener;
    /**
     * Applied as the visibility of vEquipmentMenuAboutPoint, and its int default of 0 equals
     * View.VISIBLE.
     */
    private int secondVisibility;
    /**
     * Assigned in onCreateView and kept for the life of the fragment.
     */
    MasterDialogEquipmentMenuBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TranslateDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.master_dialog_equipment_menu, container, false);
        binding = DataBindingUtil.bind(view);

        binding.vEquipmentMenuAboutPoint.setVisibility(secondVisibility);
        // An option without a listener does nothing when tapped.
        if (secondClickListener != null) {
            binding.tvEquipmentMenuDelete.setOnClickListener(secondClickListener);
        }
        if (firstClickListener != null) {
            binding.tvEquipmentMenuAbout.setOnClickListener(firstClickListener);
        }
        //取消
        binding.btnCancel.setOnClickListener(this::onCancelClick);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Full ScreenUtils.getScreenWidth() width with the height wrapping the content, anchored to the bottom.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Passes false to the base class, so this menu is never dismissible.
     */
    public DialogDeviceMenu() {
        super(false);
    }

    /**
     * Drives tvEquipmentMenuAbout, and has no effect once the view already exists.
     */
    public void setFirstClickListener(View.OnClickListener firstClickListener) {
        this.firstClickListener = firstClickListener;
    }

    /**
     * Drives tvEquipmentMenuDelete, and has no effect once the view already exists.
     */
    public void setSecondClickListener(View.OnClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
    }
}
