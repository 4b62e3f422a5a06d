/*
 * Shows a titled text-input dialog whose input can be capped by byte length and whose confirm
 * button can depend on the input being non-empty. onCreateView adds up to two text watchers to b.
 * One restores the previous text when an edit goes over maxBytes, and the other switches the
 * confirm button between a light, disabled background and a dark, enabled one. It then posts a
 * clear of the field. getInput and getHint read b through binding, so they only work once the view
 * exists.
 */
package dalralia.jinhe.com.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ScreenUtils;

import dalralia.jinhe.com.ComDialogFragment;
import dalralia.jinhe.com.R;
import dalralia.jinhe.com.databinding.ComDialogInputBinding;

public class DialogInput extends ComDialogFragment {
    private String hint;
    private final String title;
    private ComDialogInputBinding binding;
    private View.OnClickListener confirmListener;
    /**
     * The default is zero, and zero or less leaves the input uncapped.
     */
    private int maxBytes;
    /**
     * False by default, so the confirm button follows whether the input is empty.
     */
    private boolean alwaysEnabled = false;

    public DialogInput(String title, String hint, boolean isCancelable) {
        super(isCancelable);
        this.title = title;
        this.hint = hint;
    }

    /**
     * Used by the system to re-create a shown dialog after a restart.
     */
    public DialogInput() {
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
        View root = inflater.inflate(R.layout.com_dialog_input, container, false);
        binding = DataBindingUtil.bind(root);

        if (maxBytes > 0) {
            binding.b.addTextChangedListener(new TextWatcher() {
                private String previousText;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Captured before every edit so that an edit over the limit can be rolled back
                    // to it.
                    previousText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // getBytes uses the platform default charset, UTF-8 on Android. With maxBytes
                    // 10, ten ASCII letters fit, but CJK characters take 3 bytes each, so a fourth
                    // one (12 bytes) is rolled back.
                    if (s.toString().getBytes().length > maxBytes) {
                        // This setText fires the watchers again with the restored text, which is
                        // within the limit, so the rollback does not repeat.
                        binding.b.setText(previousText);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        if (hint != null) binding.b.setHint(hint);
        binding.c.setText(title);
        if (confirmListener != null) binding.a.setOnClickListener(confirmListener);

        if (!alwaysEnabled) {
            binding.b.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Length decides, not trimmed content, so a single space counts as input and
                    // enables the button.
                    boolean isEmpty = s.toString().length() == 0;
                    updateConfirmButton(isEmpty ? R.drawable.shape_bg_confirm_light : R.drawable.shape_bg_confirm_drak, !isEmpty);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            // With alwaysEnabled the button is enabled once here and never toggled.
            updateConfirmButton(R.drawable.shape_bg_confirm_drak, true);
        }

        // Posted to run after onCreateView returns. Clearing the field fires the emptiness
        // watcher, so when alwaysEnabled is false the button starts disabled with the light
        // background.
        binding.b.post(this::clearText);

        return root;
    }

    /**
     * The first argument is a drawable resource id, used as the button background.
     */
    private void updateConfirmButton(int color, boolean enable) {
        binding.a.setBackground(ResourcesCompat.getDrawable(getResources(), color, null));
        binding.a.setClickable(enable);
        binding.a.setEnabled(enable);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        win.setLayout((int) (ScreenUtils.getScreenWidth() * 0.68), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void clearText() {
        binding.b.setText("");
    }

    public void setViewClickListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setHint(String hint) {
        this.hint = hint;
        // Before the view exists the hint is only stored and then applied in onCreateView; after
        // that, it also updates b directly.
        if (hint != null && binding != null) {
            binding.b.setHint(hint);
        }
    }

    /**
     * Returns the hint as currently shown in b, with whitespace trimmed.
     */
    public String getHint() {
        return binding.b.getHint().toString().trim();
    }

    public String getInput() {
        return binding.b.getText().toString().trim();
    }

    /**
     * Must be set before the view is created, because onCreateView decides once whether to add the
     * byte-limit watcher.
     */
    public void setMaxBytes(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    public void setAlwaysEnabled(boolean alwaysEnabled) {
        this.alwaysEnabled = alwaysEnabled;
    }
}
