/*
 * Shows an upload dialog that starts in a prompt state with a title, tip, action button and close
 * button, and can switch to a progress state that shows a bar. The caller supplies the action
 * listener, an optional title set before the view is created, and a Disposable for the running
 * work. Progress is pushed in through setProgress. Dismissing disposes that Disposable first, so
 * the work stops along with the dialog.
 */
package lanbeno.jinheapp.main.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.disposables.Disposable;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterDialogEquipmentUpBinding;

import dalralia.jinhe.com.ComDialogFragment;

/**
 * 设备上传
 */
public class DialogDeviceUp extends ComDialogFragment {

    private final View.OnClickListener clickListener;
    private MasterDialogEquipmentUpBinding binding;
    /**
     * Held so that dismiss can dispose it, and it may stay null.
     */
    private Disposable disposable;
    private String title;

    public DialogDeviceUp(View.OnClickListener clickListener, boolean dismissible) {
        super(dismissible);
        this.clickListener = clickListener;
    }

    /**
     * Used by the system to re-create a shown dialog after a restart.
     */
    public DialogDeviceUp() {
        this(null, true);
    }

    @Override
    public void dismiss() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // super.dismiss can throw once the host's state has been saved, and the fallback dismisses
        // without that state check.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismissAllowingStateLoss();
        }
    }

    public Disposable getDisposable() {
        return disposable;
    }

    public String getTitle() {
        // A null title is reported as an empty string.
        return title == null ? "" : title;
    }

    public int getProgress() {
        // Before the view is created there is no bar, so 0 is returned.
        if (binding == null) {
            return 0;
        }
        return binding.pbUpload.getProgress();
    }

    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Values use the 0 to 100 scale set in onCreateView, and calls made before the view exists are
     * dropped.
     */
    public void setProgress(int progress) {
        if (binding != null) {
            binding.pbUpload.setProgress(progress);
        }
    }

    /*从上传界面->进度界面*/
    public void showProgress() {
        // Shows the progress label, value and bar and hides the prompt views, including the close
        // button, so the layout then offers no close control.
        if (binding != null) {
            binding.tvProgressLabel.setVisibility(View.VISIBLE);
            binding.tvProgressValue.setVisibility(View.VISIBLE);
            binding.pbUpload.setVisibility(View.VISIBLE);

            binding.tvUpTip.setVisibility(View.GONE);
            binding.tvUpTitle.setVisibility(View.GONE);
            binding.btnUpAction.setVisibility(View.GONE);
            binding.btnClose.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FadeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.master_dialog_equipment_up, container, false);
        binding = DataBindingUtil.bind(view);
        if (clickListener != null) {
            binding.btnUpAction.setOnClickListener(clickListener);
        }
        // The title must be set before this point to appear, and a null title leaves the text view
        // empty.
        binding.tvUpTitle.setText(title);
        binding.pbUpload.setMax(100);

        binding.btnClose.setOnClickListener(this::onCloseClick);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        int width = (int) (ScreenUtils.getScreenWidth() * 0.68);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
