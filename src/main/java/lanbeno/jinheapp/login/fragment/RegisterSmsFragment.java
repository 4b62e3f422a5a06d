/*
 * Collects the account for the code step, with the country text deciding whether a phone number or
 * an email is expected. Spaces are stripped from binding.b as the user types, and binding.a is
 * enabled only while the text is non-empty. A click on binding.a requires the host
 * RegisterActivity's policy check, then validates the account and navigates to the code page with
 * the account, the verify type and, for phones, the dialing code. Country changes come from the
 * activity's dialog through setCountryInfo, which onResume reapplies from the dialog's current
 * selection.
 */
package lanbeno.jinheapp.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.fragment.NavHostFragment;

import com.blankj.utilcode.util.RegexUtils;

import lib.camera.register.R;
import lib.camera.register.databinding.RegisterFragSmsBinding;

import app.util.PrefsHelper;
import app.util.ToastHelper2;

import lanbeno.jinheapp.login.activity.RegisterActivity;

import dalralia.jinhe.com.ComBindFragment;

public class RegisterSmsFragment extends ComBindFragment<RegisterFragSmsBinding> implements View.OnClickListener {

    /**
     * Dialing code sent as EXTRA_COUNTRY for phones; it stays +86 until setCountryInfo replaces
     * it.
     */
    private String countryCode = "+86";
    private TextWatcher textWatcher;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.register_frag_sms;
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);

        String country = getArguments().getString("EXTRA_COUNTRY");
        String account = getArguments().getString("EXTRA_ACCOUNT");
        binding.c.setText(country);
        // A country text of 中国, or china in any letter case, means the phone flow and any other
        // text means email; the same test is repeated in setCountryInfo and onClick.
        binding.b.setHint(getString(country.equals("中国") || country.equalsIgnoreCase("china") ? R.string.register_phone_hint : R.string.register_email_hint));
        binding.h.setText(country.equals("中国") || country.equalsIgnoreCase("china") ? R.string.register_verify_phone_des_1 : R.string.register_verify_email_des_1);
        // A passed account is pre-filled, and binding.a's state is set to match.
        if (!TextUtils.isEmpty(account)) {
            updateConfirmState(account);
            binding.b.setText(account);
        }

        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                String content = sequence.toString().trim();
                // Spaces are stripped by writing the text back, which fires this callback once
                // more with no spaces left; for example, 138 1234 becomes 1381234.
                if (content.contains(" ")) {
                    content = content.replace(" ", "");
                    binding.b.setText(content);
                }
                updateConfirmState(content);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }
        };
        binding.b.addTextChangedListener(textWatcher);

        binding.c.setOnClickListener(this);
        binding.i.setOnClickListener(this);
        binding.a.setOnClickListener(this);
        binding.e.setOnClickListener(this);

        // 输入框布局完成后, 把其底部位置交给宿主 Activity
        binding.b.post(this::scrollToInput);
    }

    /**
     * Passes binding.b's bottom edge, its y plus its height, to the host activity; these values
     * are only meaningful after layout, which is why the call is posted.
     */
    private void scrollToInput() {
        ((RegisterActivity) getActivity()).scheduleLayoutUpdate(binding.b.getY() + binding.b.getHeight());
    }

    /**
     * Empty content hides binding.e and disables binding.a, and any character shows and enables
     * them.
     */
    private void updateConfirmState(String content) {
        int count = content.length();
        binding.e.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        boolean isContent = count > 0;
        binding.a.setBackground(ResourcesCompat.getDrawable(getResources(), isContent
                ? R.drawable.shape_bg_confirm_drak : R.drawable.shape_bg_confirm_light, null));
        binding.a.setClickable(isContent);
        binding.a.setEnabled(isContent);
    }

    /**
     * Shows the first name when the save string resolves to 保存 and the second otherwise. The hint
     * and description follow the phone/email test, binding.b is cleared and the dialing code is
     * kept.
     */
    public void setCountryInfo(String country_cn, String country, String country_code) {
        binding.c.setText(getString(R.string.save).equals("保存") ? country_cn : country);
        String currCountry = binding.c.getText().toString();
        binding.b.setHint(getString(currCountry.equals("中国") || currCountry.equalsIgnoreCase("china") ? R.string.register_phone_hint : R.string.register_email_hint));
        binding.h.setText(currCountry.equals("中国") || currCountry.equalsIgnoreCase("china") ? R.string.register_verify_phone_des_1 : R.string.register_verify_email_des_1);
        binding.b.setText("");
        countryCode = country_code;
    }

    @Override
    public void onClick(View view) {
        if (view == binding.c) {
            ((RegisterActivity) getActivity()).showCountryDialog();
        } else if (view == binding.i) { // 返回
            NavHostFragment.findNavController(this).navigateUp();
        } else if (view == binding.a) {
            // Nothing happens until the activity reports the policy as checked, and the check is
            // then persisted as POLICY_CHECK.
            if (!((RegisterActivity) getActivity()).isPolicyChecked()) {
                ToastHelper2.show(getString(R.string.login_policy_des));
                return;
            }
            PrefsHelper.putBoolean("POLICY_CHECK", true);

            String country = binding.c.getText().toString();
            String account = binding.b.getText().toString().trim();
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_VERIFY_ACCOUNT", account);
            if (country.equals("中国") || country.equalsIgnoreCase("china")) { // 手机号码
                // Phones must pass RegexUtils.isMobileSimple and carry type 0 plus countryCode;
                // emails must pass RegexUtils.isEmail and carry type 1 with no country.
                if (RegexUtils.isMobileSimple(account)) {
                    bundle.putString("EXTRA_COUNTRY", countryCode);
                    bundle.putInt("EXTRA_TYPE_VERIFY", 0);
                    navigateTo(R.id.register_sms_code_frag, bundle, getSlideNavOptions());
                } else {
                    ToastHelper2.show(getString(R.string.register_phone_verify_err));
                }
            } else {
                // 邮箱
                if (RegexUtils.isEmail(account)) {
                    bundle.putInt("EXTRA_TYPE_VERIFY", 1);
                    navigateTo(R.id.register_sms_code_frag, bundle, getSlideNavOptions());
                } else {
                    ToastHelper2.show(getString(R.string.register_email_verify_err));
                }
            }
        } else if (view == binding.e) {
            // Clearing the text also fires the watcher, which disables binding.a.
            binding.b.setText("");
            binding.e.setVisibility(View.GONE);
        }
    }

    // 每次切换到这个页面会执行
    @Override
    public void onResume() {
        super.onResume();
        RegisterActivity activity = (RegisterActivity) getActivity();
        if (activity != null && activity.getCountryDialog() != null) {
            // Applied only when name, code and phone code are all non-empty; because
            // setCountryInfo clears binding.b, coming back to this page with a selection made
            // empties the field.
            if (!TextUtils.isEmpty(activity.getCountryDialog().getSelectedName()) && !TextUtils.isEmpty(activity.getCountryDialog().getSelectedCode()) && !TextUtils.isEmpty(activity.getCountryDialog().getSelectedPhoneCode())) {
                setCountryInfo(activity.getCountryDialog().getSelectedName(), activity.getCountryDialog().getSelectedCode(), activity.getCountryDialog().getSelectedPhoneCode());
            }
        }
    }
}
