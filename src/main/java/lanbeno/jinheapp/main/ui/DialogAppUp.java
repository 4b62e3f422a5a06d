/*
 * Shows an update notice in a fade-style dialog. The given text goes into one view, the given
 * listener drives the update button, and the title view closes the dialog. Constructor arguments
 * are kept in final fields and applied only when the view is inflated, so they must be supplied
 * before the dialog is shown.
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

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterDialogAppUpBinding;

import dalralia.jinhe.com.ComDialogFragment;

public class DialogAppUp extends ComDialogFragment {
    private final View.OnClickListener clickListener;
    private final String content;
    private final boolean showButton;

    public DialogAppUp(View.OnClickListener clickListener, String content, boolean dismissible) {
        super(dismissible);
        // showButton copies dismissible, so one flag feeds both the base class and the visibility
        // of the close control.
        this.showButton = dismissible;
        this.clickListener = clickListener;
        this.content = content;
    }

    /**
     * Used by the system to re-create a shown dialog after a restart.
     */
    public DialogAppUp() {
        // With no listener and null content, the update button gets no click handler and the text
        // view receives null.
        this(null, null, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FadeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.master_dialog_app_up, container, false);
        // DataBindingUtil.bind on the freshly inflated layout returns the generated binding for
        // its views.
        MasterDialogAppUpBinding binding = DataBindingUtil.bind(view);
        if (clickListener != null) {
            binding.btnAppUp.setOnClickListener(clickListener);
        }
        binding.tvAppNoUp.setText(content);
        // The title view doubles as the close control. It is hidden when dismissible is false, which
        // leaves only the update button.
        binding.tvAppUpTitle.setOnClickListener(this::onCloseClick);
        binding.tvAppUpTitle.setVisibility(showButton ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is 68% of ScreenUtils.getScreenWidth(), truncated. For example, 1080 gives 734.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.68);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
