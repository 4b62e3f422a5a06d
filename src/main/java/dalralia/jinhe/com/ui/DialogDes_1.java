/*
 * Shows a message dialog with an optional title, a cancel action and a confirm action whose button
 * can stay disabled behind a short countdown. The setters store options, and onCreateView applies
 * them once. If the countdown is enabled, onCreateView subscribes an RxJava interval on the main
 * thread, and onCountdownTick updates the confirm button each second until it enables it. The
 * subscription is kept in timer and disposed when the view is rebuilt, when the countdown ends, in
 * dismiss and in onDestroyView.
 */
package dalralia.jinhe.com.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import dalralia.jinhe.com.ComDialogFragment;
import dalralia.jinhe.com.R;
import dalralia.jinhe.com.databinding.ComDialogDes1Binding;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DialogDes_1 extends ComDialogFragment {
    
    private final String message;
    private String title;
    /**
     * Kept so the countdown callback and updateConfirmButton can reach the views after
     * onCreateView returns.
     */
    private ComDialogDes1Binding binding;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;
    private String confirmText;
    private String cancelText;
    /**
     * Holds the current countdown subscription; it stays null until a countdown starts.
     */
    private Disposable timer;
    private boolean isShowTimer = false;

    public DialogDes_1(String message, String title, boolean isCancelable) {
        super(isCancelable);
        this.message = message;
        this.title = title;
    }

    /**
     * Used by the system to re-create a shown dialog after a restart.
     */
    public DialogDes_1() {
        this(null, null, true);
    }

    public void setClickListeners(View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.FadeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.com_dialog_des1, container, false);
        binding = DataBindingUtil.bind(root);

        // When no title is given, d keeps the visibility the layout gives it.
        if (title != null) {
            binding.d.setVisibility(View.VISIBLE);
            binding.d.setText(title);
        }

        binding.f.setText(message);
        // Without a cancel listener, e dismisses the dialog.
        binding.e.setOnClickListener(cancelListener == null ? this::onCancelClick : cancelListener);

        if (cancelText != null) binding.e.setText(cancelText);

        // Without a confirm listener, this class puts no handler on g.
        if (confirmListener != null) binding.g.setOnClickListener(confirmListener);

        // A rebuilt view would otherwise leave the earlier interval running and ticking against
        // the new binding.
        if (timer != null && !timer.isDisposed()) timer.dispose();

        if (isShowTimer) {
            // The button starts disabled and in color9D, showing the confirm text followed by (3).
            updateConfirmButton(false, R.color.color9D, String.format(Locale.ENGLISH, "%s(3)", confirmText));
            // A one-slot array lets the lambda change the count it captured, because a captured
            // local must be effectively final.
            Integer[] count = new Integer[]{3};
            timer = Observable.interval(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> onCountdownTick(count, aLong));
        } else {
            if (confirmText != null) binding.g.setText(confirmText);
        }

        return root;
    }

    /**
     * Traced from 3: the ticks at 1, 2 and 3 seconds show (2), (1) and (0). The tick at 4 seconds
     * finds 0, so it enables the button in colorPrimaryDark with the plain text and disposes the
     * interval, making the wait four seconds.
     */
    private void onCountdownTick(Integer[] count, Long aLong) throws Exception {
        if (binding == null) return;
        if (count[0] <= -1) {
            if (timer != null && !timer.isDisposed()) timer.dispose();
        } else if (count[0] <= 0) {
            updateConfirmButton(true, R.color.colorPrimaryDark, confirmText);
            if (timer != null && !timer.isDisposed()) timer.dispose();
        } else {
            count[0] = count[0] - 1;
            binding.g.setText(String.format(Locale.ENGLISH, "%s(%d)", confirmText, count[0]));
        }
    }

    /**
     * Setting both enabled and clickable keeps the button from responding while the countdown
     * runs, and the colour resource is resolved without a theme.
     */
    private void updateConfirmButton(boolean enable, int color, String text) {
        binding.g.setEnabled(enable);
        binding.g.setClickable(enable);
        binding.g.setTextColor(ResourcesCompat.getColor(getResources(), color, null));
        binding.g.setText(text);
    }

    @Override
    public void dismiss() {
        // Disposing before super.dismiss stops pending ticks from touching the view once the
        // dialog closes.
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        // A back press or outside tap cancels without dismiss(), so the countdown stops here too.
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        // Sized like the other dialogs: 68% of the screen width, with the height wrapping the
        // content.
        win.setLayout((int) (ScreenUtils.getScreenWidth() * 0.68), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //取消按钮
    private void onCancelClick(View v) {
        dismiss();
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setCountdownEnabled(boolean isShowTimer) {
        this.isShowTimer = isShowTimer;
    }

    /**
     * The title is only read in onCreateView, so a title set after the view exists does not
     * appear.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
