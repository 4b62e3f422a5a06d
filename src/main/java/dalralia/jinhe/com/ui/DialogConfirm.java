/*
 * Shows a confirmation dialog with a title, a message, an OK action and an optional cancel action.
 * It can also turn two parts of the message into links that open bundled terms-of-service and
 * privacy pages. Callers create it, call the setters, then show it. onCreateView reads every
 * setter field once, so setter calls made later do not change an open dialog. When terms are
 * shown, the translated save label decides which positions bound each link and which asset page
 * each span opens, and a span click goes through openWebPage to ComWebActivity.
 */
package dalralia.jinhe.com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import dalralia.jinhe.com.ComWebActivity;
import dalralia.jinhe.com.R;
import dalralia.jinhe.com.databinding.ComDialogConfirmBinding;

public class DialogConfirm extends ComDialogFragment {

    /**
     * Both flags default to false, so the cancel button is made visible, and the message gets
     * links, only when the matching setter asked for it.
     */
    private boolean showCancel = false;
    private boolean showTerms = false;
    private String positiveText;
    private String negativeText;
    private final String title;
    private final String message;
    /**
     * When set, it replaces the default OK handler, so the dialog no longer dismisses itself on OK
     * unless this listener does so.
     */
    private View.OnClickListener okListener;

    public DialogConfirm(String message, String title, boolean isCancelable) {
        super(isCancelable);
        this.message = message;
        this.title = title;
    }

    /**
     * Used by the system to re-create a shown dialog after a restart.
     */
    public DialogConfirm() {
        // Nothing in this class writes the setter fields to saved state, so a dialog re-created
        // through this constructor has a null title and message and default buttons.
        this(null, null, true);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called here and not
        // in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.FadeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.com_dialog_confirm, container, false);
        ComDialogConfirmBinding binding = DataBindingUtil.bind(root);

        // The plain message is set first because the terms branch below reads it back from d to
        // find where each link goes.
        binding.d.setText(message);

        // Without showCancel, b keeps the visibility the layout gives it and gets no click
        // handler, though its text is still set below.
        if (showCancel) {
            binding.b.setVisibility(View.VISIBLE);
            binding.b.setOnClickListener(this::onCancelClick);
        }

        if (showTerms) {
            String str = binding.d.getText().toString();
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            String saveLabel = getString(R.string.save);
            // The translated save label selects the locale. In this branch the text inside the
            // first bracket pair links to the terms page and the text inside the last pair links
            // to the privacy page, which needs both pairs in the message.
            if (saveLabel.equals("保存")) {
                //中文
                style.setSpan(new TermsSpan("file:///android_asset/html/termsofservice.html"), str.indexOf("《") + 1, str.indexOf("》") ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The + 2 skips the conjunction and the bracket right after it, so for "《A》和《B》"
                // the privacy span covers exactly B and ends before the last closing bracket.
                style.setSpan(new PrivacySpan("file:///android_asset/html/privacy.html"), str.indexOf("和") + 2, str.lastIndexOf("》"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else if(saveLabel.equals("Save")){
                //英文
                style.setSpan(new TermsSpan("file:///android_asset/html/termsofservice-en.html"), str.indexOf("Terms"), str.indexOf("Service") + 7 ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The English terms link runs from the first "Terms" through the end of "Service"
                // (7 letters), and the privacy link runs from "Privacy" through the end of the
                // last "Policy" (6 letters), so both words must appear in the message.
                style.setSpan(new PrivacySpan("file:///android_asset/html/privacy-en.html"), str.indexOf("Privacy"), str.lastIndexOf("Policy") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                String separator = "";// 文本框中用来分割条款和隐私的文字
                int separatorLength = 0;// 文本框中用来分割条款和隐私的文字的长度
                // 其他语言
                switch (saveLabel){
                    case "保存する":
                        //日文
                        separator = "と《";
                        // For "《A》と《B》" the separator is found at 3, and 3 + 2 = 5 is where B
                        // starts; the span ends at the last closing bracket, 6.
                        separatorLength = 2;
                        break;
                    // Italian and Spanish use the same separator, and in both the separator is
                    // matched at its first occurrence.
                    case "Salvare": // Italiano
                        separator = "la 《";
                        separatorLength = 4;
                        break;
                    case "Salvar":  // português
                        separator = "e 《";
                        separatorLength = 3;
                        break;
                    case "Guardar": // Español
                        separator = "la 《";
                        separatorLength = 4;
                        break;
                    default:
                        separator = "";
                        separatorLength = 2;
                        break;
                }
                // These other languages reuse the English asset pages, and the terms link is the
                // text inside the first bracket pair, as in the Chinese branch.
                style.setSpan(new TermsSpan("file:///android_asset/html/termsofservice-en.html"), str.indexOf("《") + 1, str.indexOf("》") ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // separatorLength is the separator's length, for example 4 for "la 《", so the
                // privacy span opens right after the bracket.
                style.setSpan(new PrivacySpan("file:///android_asset/html/privacy-en.html"), str.indexOf(separator) + separatorLength, str.lastIndexOf("》"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            binding.d.setText(style);
            //这段代码 如果没有则无法实现点击
            binding.d.setMovementMethod(LinkMovementMethod.getInstance());
        }

        binding.c.setText(title);

        // An empty or null positiveText falls back to the ok string resource, and negativeText
        // falls back to cancel for b in the same way.
        if (!TextUtils.isEmpty(positiveText)) {
            binding.a.setText(positiveText);
        } else {
            binding.a.setText(R.string.ok);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            binding.b.setText(negativeText);
        } else {
            binding.b.setText(R.string.cancel);
        }

        if (okListener != null) {
            binding.a.setOnClickListener(okListener);
        } else {
            // The default handler only dismisses the dialog.
            binding.a.setOnClickListener(this::onOkClick);
        }

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        // The width is 68% of ScreenUtils.getScreenWidth(), truncated to an int (1080 gives 734), and the height
        // follows the content.
        win.setLayout((int) (ScreenUtils.getScreenWidth() * 0.68), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //取消按钮
    private void onCancelClick(View v) {
        dismiss();
    }

    //ok点击
    private void onOkClick(View v) {
        dismiss();
    }

    public void setShowTerms(boolean showTerms) {
        this.showTerms = showTerms;
    }

    public void setPositiveText(String posText) {
        this.positiveText = posText;
    }

    public void setNegativeText(String negText) {
        this.negativeText = negText;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setViewClick(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    /**
     * 打开Web页面
     * @param url
     */
    private void openWebPage(String title, String url){
        // The title comes from whichever span was clicked, and the URL points into the app's
        // bundled assets.
        Intent intent = new Intent(getActivity(), ComWebActivity.class);
        intent.putExtra("EXTRA_ATC_WEB_TITLE", title);
        intent.putExtra("EXTRA_ATC_WEB_URL", url);
        intent.putExtra("EXTRA_ATC_WEB_URL_LOAD", true);
        startActivity(intent);
        // overridePendingTransition has to follow startActivity directly for the slide-in
        // animation to apply to this launch.
        getActivity().overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
    }

    /**
     * This is an inner class rather than a static one, so it can use the fragment's resources,
     * getString and openWebPage; that means a click only works while the fragment is attached.
     */
    class TermsSpan extends ClickableSpan {
        private final String url;

        public TermsSpan(String url){
            this.url = url;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super keeps ClickableSpan's default underline and link colour, and then the colour
            // is replaced with colorPrimaryDark.
            super.updateDrawState(ds);
            int primaryColor = ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null);
            ds.setColor(primaryColor);
        }

        @Override
        public void onClick(@NonNull View widget) {
            openWebPage(getString(R.string.service_agreement), url);
        }
    }
    /**
     * Draws the same way as TermsSpan; only the page title passed to openWebPage differs.
     */
    class PrivacySpan extends ClickableSpan {
        private final String url;

        public PrivacySpan(String url){
            this.url = url;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            int primaryColor = ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null);
            ds.setColor(primaryColor);
        }

        @Override
        public void onClick(@NonNull View widget) {
            openWebPage(getString(R.string.privacy_polocy), url);
        }
    }
}
