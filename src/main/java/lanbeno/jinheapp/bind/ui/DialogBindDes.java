/*
 * Shows a closable dialog with a title and a scrollable body text, both passed to the constructor
 * and held in final fields. onCreateView inflates and binds the layout and fills the texts.
 * onStart then sizes the window, once the dialog exists. The close icon only dismisses the dialog.
 */
package lanbeno.jinheapp.bind.ui;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ScreenUtils;

import lanbeno.jinheapp.bind.R;
import lanbeno.jinheapp.bind.databinding.BindDialogDesBinding;

import dalralia.jinhe.com.ComDialogFragment;

public class DialogBindDes extends ComDialogFragment {
    private final String titleText;
    private final String contentText;

    public DialogBindDes(String titleText, String contentText, boolean cancelable) {
        super(cancelable);
        this.titleText = titleText;
        this.contentText = contentText;
    }

    /**
     * Used by the system to re-create a shown dialog after a restart.
     */
    public DialogBindDes() {
        // Both texts are null here, so a dialog re-created by the system shows an empty title and
        // body, because TextView treats null text as empty.
        this(null, null, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FadeDialog);
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bind_dialog_des, container, false);
        // DataBindingUtil.bind returns the binding generated for the inflated layout; the cast
        // relies on that layout being bind_dialog_des.
        BindDialogDesBinding viewBinding = (BindDialogDesBinding) DataBindingUtil.bind(view);
        viewBinding.ivClose.setOnClickListener((view1 -> {
            onCloseClick(view1);
        }));
        viewBinding.tvTitle.setText(titleText);
        // This movement method lets a long body scroll inside the TextView itself rather than
        // growing the dialog.
        viewBinding.tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        viewBinding.tvContent.setText(contentText);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only from onStart, so sizing happens here. Width is 68% of ScreenUtils.getScreenWidth(),
        // truncated, so 1080 * 0.68 = 734.4 becomes 734. Height wraps the content.
        getDialog().getWindow().setLayout((int) (ScreenUtils.getScreenWidth()*0.68), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

}
