/*
 * Registration screen that hosts a navigation graph in frag_register and draws a policy checkbox
 * and linked policy text over the child pages. Destination changes toggle the checkbox, the text
 * and the back button, and record the current page that back handling reads. On start, the
 * checkbox is restored from preferences, and if it is unchecked a policy dialog asks for consent.
 * A country picker dialog is created whose result is pushed into the SMS and password pages. The
 * public scheduleLayoutUpdate moves the checkbox and text vertically after a short delay.
 */
package lanbeno.jinheapp.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.http.CloudApiClient;

import java.util.List;

import lib.camera.register.R;
import lib.camera.register.databinding.RegisterActBinding;

import app.util.PrefsHelper;
import app.util.StatusBarUtils;

import lanbeno.jinheapp.login.fragment.RegisterSmsFragment;
import lanbeno.jinheapp.login.fragment.RegisterWithPassFragment;
import lanbeno.jinheapp.login.ui.country.DialogCountry;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.com.ComWebActivity;
import dalralia.jinhe.com.ui.DialogConfirm;

/**
 * desc   : 账号注册入口页面
 */
@Route(path = "/register/LoginAc")
public class RegisterActivity extends ComBindActivity<RegisterActBinding> {

    /**
     * Id of the last navigation destination, set in onDestinationChanged; onBackPressed blocks
     * back while it equals regster_user_pass_frag.
     */
    private int currentDestinationId;
    /**
     * Only the first scheduleLayoutUpdate call waits 50 ms; later calls wait 10 ms.
     */
    private boolean firstLaunch = true;
    private DialogCountry countryDialog;
    private DialogConfirm policyDialog;

    /**
     * Runs on the policy dialog's positive action: ticks the checkbox and closes the dialog.
     */
    private void onPolicyAgreed(View view) {
        binding.ruleCheckBox.setChecked(true);
        policyDialog.dismiss();
    }

    /**
     * Takes the country picker's result as an array of at least three Strings, in the order name,
     * code, code with plus; a shorter array or another element type throws.
     */
    private void dispatchCountryResult(Object[] result) {
        String countryName = (String) result[0];
        String countryCode = (String) result[1];
        String countryCodeWithPlus = (String) result[2];

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        List<Fragment> resultList = fragmentManager.getFragments();

        if (resultList.size() <= 0) return;

        // The activity's first fragment is taken to be the NavHostFragment. Its child fragments
        // are the visible pages, and each SMS or password page gets the country data.
        NavHostFragment fragment = (NavHostFragment) resultList.get(0);
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();

        if (childFragments.size() <= 0) return;

        for (int i = 0; i < childFragments.size(); i++) {
            Fragment item = childFragments.get(i);
            if (item instanceof RegisterSmsFragment) {
                ((RegisterSmsFragment) item).setCountryInfo(countryName, countryCode, countryCodeWithPlus);
            } else if (item instanceof RegisterWithPassFragment) {
                ((RegisterWithPassFragment) item).fillAccountInfo(countryName, countryCode, countryCodeWithPlus);
            }
        }
    }

    /**
     * 更新checkbox和复选框文案位置
     *
     * @param offset
     */
    private void updateViewPositions(float offset) {
        if (binding == null) return;
        // Both views sit below the status bar and toolbar, shifted by offset; with a 72 px status
        // bar, a 168 px toolbar and an offset of 100, y is 340.
        binding.ruleCheckBox.setY(StatusBarUtils.getStatusBarHeight() + offset + binding.toolbar.getHeight());
        binding.ruleText.setY(offset + StatusBarUtils.getStatusBarHeight() + binding.toolbar.getHeight());
    }

    private void applyPolicyLinks() {
        String text = binding.ruleText.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        String localeText = getString(R.string.save);

        // The translation of R.string.save picks the locale, and with it the text markers that
        // locate the link ranges and the asset pages the links open.
        if (localeText.equals("保存")) {
            // Chinese ranges: the terms link runs from just after the first 《 to the first 》. The
            // privacy link starts two characters after 和, skipping 和 and 《, and ends at the last
            // 》.
            spannableStringBuilder.setSpan(new TermsOfServiceSpan("file:///android_asset/html/termsofservice.html"),
                    text.indexOf("《") + 1, text.indexOf("》"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new PrivacyPolicySpan("file:///android_asset/html/privacy.html"),
                    text.indexOf("和") + 2, text.lastIndexOf("》"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (localeText.equals("Save")) {
            // English ranges are found by words; +7 and +6 are the lengths of Service and Policy,
            // so each span ends right after that word.
            spannableStringBuilder.setSpan(new TermsOfServiceSpan("file:///android_asset/html/termsofservice-en.html"),
                    text.indexOf("Terms"), text.indexOf("Service") + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new PrivacyPolicySpan("file:///android_asset/html/privacy-en.html"),
                    text.indexOf("Privacy"), text.lastIndexOf("Policy") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // bindex is the length of the marker before the privacy title, so indexOf(offset) +
            // bindex is the first character after its 《; if e 《 is found at 20, the span starts at
            // 23. With no matching case the marker is empty, indexOf gives 0, and the span starts
            // at 2.
            String offset = "";
            int bindex = 2;

            switch (localeText) {
                case "Salvar":
                    offset = "e 《";
                    bindex = 3;
                    break;
                case "Salvare":
                case "Guardar":
                    offset = "la 《";
                    bindex = 4;
                    break;
                case "保存する":
                    offset = "と《";
                    bindex = 2;
                    break;
            }

            spannableStringBuilder.setSpan(new TermsOfServiceSpan("file:///android_asset/html/termsofservice-en.html"),
                    text.indexOf("《") + 1, text.indexOf("》"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // setSpan can throw when a marker is missing and the resulting range ends up reversed
            // or out of bounds.
            spannableStringBuilder.setSpan(new PrivacyPolicySpan("file:///android_asset/html/privacy-en.html"),
                    text.indexOf(offset) + bindex, text.lastIndexOf("》"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        binding.ruleText.setText(spannableStringBuilder);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the links would be
        // colored but not clickable.
        binding.ruleText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens ComWebActivity with the title, the URL and a load flag as extras, and slides the new
     * screen in from the right while this one stays in place.
     */
    private void openWebPage(String title, String url) {
        Intent intent = new Intent(this, ComWebActivity.class);
        intent.putExtra("EXTRA_ATC_WEB_TITLE", title);
        intent.putExtra("EXTRA_ATC_WEB_URL", url);
        intent.putExtra("EXTRA_ATC_WEB_URL_LOAD", true);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_right_in, R.anim.anim_slide_no_move);
    }

    private void onDestinationChanged(NavController controller, NavDestination navDestination, Bundle bundle) {
        final int fragmentID = navDestination.getId();
        // The checkbox and policy text show only on the SMS and password pages; the back image
        // hides on those two pages and on the set-password page.
        final boolean isThirdLoginVisible = (fragmentID == R.id.register_sms_frag || fragmentID == R.id.register_with_pass_frag);
        binding.ruleCheckBox.setVisibility(isThirdLoginVisible ? View.VISIBLE : View.GONE);
        binding.ruleText.setVisibility(isThirdLoginVisible ? View.VISIBLE : View.GONE);
        binding.backImage.setVisibility(
                navDestination.getId() == R.id.register_sms_frag ||
                        navDestination.getId() == R.id.register_with_pass_frag ||
                        navDestination.getId() == R.id.regster_user_pass_frag
                        ? View.GONE : View.VISIBLE);

        currentDestinationId = navDestination.getId();
    }

    /**
     * Posts the repositioning to the checkbox's message queue, so it runs later on the UI thread
     * after the delay.
     */
    public void scheduleLayoutUpdate(final float offset) {
        int delay = (firstLaunch ? 50 : 10);
        firstLaunch = false;
        binding.ruleCheckBox.postDelayed(() -> {
            updateViewPositions(offset);
        }, delay);
    }

    public void showCountryDialog() {
        // Shows the picker only when it exists and is not already added, so repeated calls do not
        // add it twice.
        if (countryDialog != null && !countryDialog.isAdded()) {
            countryDialog.show(this.getSupportFragmentManager(), RegisterSmsFragment.class.getName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.register_act;
    }

    @Override
    public void onBackPressed() {
        //当处于设置密码页面的时候 拦截返回键
        if (currentDestinationId == R.id.regster_user_pass_frag) return;
        // Otherwise the navigation graph pops a page first; only when there is nothing left to pop
        // does the default handling run.
        boolean navigated = Navigation.findNavController(this, R.id.frag_register).navigateUp();
        if (navigated) return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view == binding.backImage) {
            Navigation.findNavController(RegisterActivity.this, R.id.frag_register).navigateUp();
            return;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(R.id.toolbar, false);

        CloudApiClient.getInstance().setSecondDomain("");

        Navigation.findNavController(RegisterActivity.this, R.id.frag_register).addOnDestinationChangedListener((controller, navDestination, bundle) -> {
            onDestinationChanged(controller, navDestination, bundle);
        });

        setClickListeners(binding.backImage);
        // Restores consent from the POLICY_CHECK preference, defaulting to unchecked, before the
        // links are built and the dialog is decided on.
        binding.ruleCheckBox.setChecked(PrefsHelper.getBoolean2("POLICY_CHECK", false));
        applyPolicyLinks();

        //未同意协议时弹出协议确认框
        if (!binding.ruleCheckBox.isChecked()) {
            if (policyDialog == null) {
                policyDialog = new DialogConfirm(getString(R.string.login_policy), "", false);
                policyDialog.setShowTerms(true);
                policyDialog.setShowCancel(true);
                policyDialog.setPositiveText(getString(R.string.accept));
                policyDialog.setNegativeText(getString(R.string.reject));
                policyDialog.setViewClick((view) -> {
                    onPolicyAgreed(view);
                });
            }

            if (!policyDialog.isAdded()) {
                policyDialog.show(this.getSupportFragmentManager(), RegisterActivity.class.getName());
            }
        }

        // A new picker is made on every onCreate, and its result array goes to
        // dispatchCountryResult.
        countryDialog = new DialogCountry(true);
        countryDialog.setOnResult((result) -> {
            dispatchCountryResult(result);
        });
    }

    public DialogCountry getCountryDialog() {
        return countryDialog;
    }

    public boolean isPolicyChecked() {
        return binding.ruleCheckBox.isChecked();
    }

    @Override
    protected void onDestroy() {
        // dismissAllowingStateLoss is used because the activity's state may already be saved at
        // this point, and plain dismiss would then throw.
        if (countryDialog != null && countryDialog.isAdded()) {
            countryDialog.dismissAllowingStateLoss();
        }

        if (policyDialog != null && policyDialog.isAdded()) {
            policyDialog.dismissAllowingStateLoss();
        }
        super.onDestroy();
    }

    /**
     * Draws the link with the default ClickableSpan style recolored to colorPrimaryDark; a tap
     * opens the given asset page in the web screen under the privacy title.
     */
    class PrivacyPolicySpan extends ClickableSpan {
        private final String url;

        public PrivacyPolicySpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null));
        }

        @Override
        public void onClick(@NonNull View view) {
            openWebPage(getString(R.string.privacy_polocy), url);
        }
    }

    /**
     * Works the same as PrivacyPolicySpan but uses the service agreement title.
     */
    class TermsOfServiceSpan extends ClickableSpan {
        private final String url;

        public TermsOfServiceSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null));
        }

        @Override
        public void onClick(@NonNull View view) {
            openWebPage(getString(R.string.service_agreement), url);
        }
    }
}
