/*
 * Lets a user register with a phone number or an email address plus a password. The country label
 * is filled from the device locale or from the activity's country dialog. It decides whether the
 * account is checked as a mobile number or as an email, and which hint is shown. On submit,
 * doRegister picks the server domain before sending the AES-encrypted credentials: either a domain
 * cached in preferences under the lowercased account, or one fetched by a region lookup on the
 * default host. A successful response stores the token, domain and user, then opens the master
 * screen and finishes the activity.
 */
package lanbeno.jinheapp.login.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.RegexUtils;

import router.RouteHelper;

import app.http.CloudApiClient;

import java.util.Locale;

import lib.camera.register.R;
import lib.camera.register.databinding.RegisterFragWithPassBinding;

import app.util.AesCipher;
import app.util.JsonUtils;
import app.util.PrefsHelper;
import app.util.ToastHelper2;

import lanbeno.jinheapp.login.activity.RegisterActivity;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.data.UtilMyRoom;
import dalralia.jinhe.data.data.Region;
import dalralia.jinhe.data.data.User;
import dalralia.jinhe.http.HttpBody;

public class RegisterWithPassFragment extends ComBindFragment<RegisterFragWithPassBinding> implements View.OnClickListener {

    /**
     * Tracks whether the password is shown as plain text. It starts hidden and only the eye icon
     * flips it.
     */
    private boolean passwordVisible = false;
    private TextWatcher passwordWatcher;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.register_frag_with_pass;
    }

    /**
     * Builds a new subscriber for each register request and adds it to the fragment's disposables.
     * Code 0 with a body that parses to a User logs in. Code 0 whose data fails to parse shows the
     * same message as -4019.
     */
    private HttpSubscriber createRegisterSubscriber() {
        HttpSubscriber subscriber = new HttpSubscriber<String>(getActivity(), true) {
            @Override
            public void onNext(HttpBody<String> httpListBody) {
                super.onNext(httpListBody);
                switch (httpListBody.code) {
                    case 0:
                        User user = JsonUtils.fromJson(httpListBody.data, User.class);
                        if (user == null) {
                            ToastHelper2.show(getString(R.string.http_code_4019));
                        } else {
                            // The domain is cached under "SHARE_DOMAIN_USER" plus the lowercased
                            // phone, or the email when the phone is empty. doRegister reads that
                            // same key, so registering this account again skips the region lookup.
                            if (!TextUtils.isEmpty(user.domainName)) {
                                CloudApiClient.getInstance().setSecondDomain(user.domainName);
                                PrefsHelper.putString(String.format("%s%s", "SHARE_DOMAIN_USER",
                                        TextUtils.isEmpty(user.getPhone()) ? user.getEmail().toLowerCase() : user.getPhone().toLowerCase()), user.domainName);
                            }
                            CloudApiClient.getInstance().setShareUser(TextUtils.isEmpty(user.getPhone()) ? user.getEmail() : user.getPhone());
                            CloudApiClient.getInstance().setToken(user.getToken());
                            // The disposable returned by the Room insert is kept with the others
                            // in the fragment's collection.
                            disposables.add(UtilMyRoom.instance().insertUser(user));
                            PrefsHelper.putString("SHARE_TOKEN_USER", user.getToken());

                            RouteHelper.build("/master/MasterAct", false)
                                    .withSerializable("EXTRA_USER", user)
                                    .navigation();
                            // Finishing the activity keeps the back button from returning to
                            // registration after login.
                            getActivity().finish();
                        }
                        break;
                    case -4019:
                        ToastHelper2.show(getString(R.string.http_code_4019));
                        break;
                    case -429:
                        ToastHelper2.show(getString(R.string.http_code_429));
                        break;
                    // A -401 shows nothing from this method.
                    case -401:
                        break;
                    default:
                        // Any other code is shown with its number. For example, code -500 shows
                        // the http_code_other_1 text followed by " : -500".
                        ToastHelper2.show(String.format(Locale.ENGLISH, "%s : %d", getString(R.string.http_code_other_1), httpListBody.code));
                }
            }
        };
        disposables.add(subscriber);
        return subscriber;
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);

        binding.tvCountry.setOnClickListener(this);
        binding.tvSmsRegister.setOnClickListener(this);
        binding.ivEye.setOnClickListener(this);
        binding.ivClear.setOnClickListener(this);
        binding.btnRegister.setOnClickListener(this);

        // Posting runs this after the current UI message, so the view is attached when its text
        // and hint are set.
        binding.tvCountry.post(() -> refreshCountry());

        passwordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher is attached to both fields, so an edit in either one recomputes the
                // state. trim only drops outer spaces, so inner ones are removed here ("ab c"
                // becomes "abc"). setText fires the watcher again, and that second pass finds no
                // spaces and stops.
                String account = binding.etAccount.getText().toString().trim();
                if (account.contains(" ")) {
                    account = account.replace(" ", "");
                    binding.etAccount.setText(account);
                }

                binding.ivClear.setVisibility(account.length() == 0 ? View.GONE : View.VISIBLE);
                // The button is enabled only when both the account and the trimmed password are
                // non-empty.
                boolean enable = account.length() > 0 && binding.etPassword.getText().toString().trim().length() > 0;
                binding.btnRegister.setBackground(ResourcesCompat.getDrawable(getResources(), enable ? R.drawable.shape_bg_confirm_drak : R.drawable.shape_bg_confirm_light, null));
                binding.btnRegister.setClickable(enable);
                binding.btnRegister.setEnabled(enable);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        binding.etAccount.addTextChangedListener(passwordWatcher);
        binding.etPassword.addTextChangedListener(passwordWatcher);
        // Posted so the password field has been measured before its bottom edge is read.
        binding.etPassword.post(() -> scrollToInput());
    }

    @Override
    public void onClick(View v) {
        if (v == binding.tvCountry) {
            ((RegisterActivity) getActivity()).showCountryDialog();
        } else if (v == binding.tvSmsRegister) {
            Bundle bundle = new Bundle();
            // The SMS registration fragment receives the current country label and the trimmed
            // account.
            bundle.putString("EXTRA_COUNTRY", binding.tvCountry.getText().toString());
            bundle.putSerializable("EXTRA_ACCOUNT", binding.etAccount.getText().toString().trim());
            navigateTo(R.id.register_sms_frag, bundle, getAlphaNavOptions());
        } else if (v == binding.ivEye) {
            //密码可见性
            binding.etPassword.setTransformationMethod(passwordVisible ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
            // Both choices read the old flag before it flips. From hidden, the field switches to
            // plain text and gets the "show" icon.
            binding.ivEye.setImageResource(passwordVisible ? R.drawable.vector_eye_hide : R.drawable.vector_eye_show);
            passwordVisible = !passwordVisible;
        } else if (v == binding.ivClear) {
            //清除输入框
            binding.etAccount.setText("");
            binding.ivClear.setVisibility(View.GONE);
        } else if (v == binding.btnRegister) {
            if (!((RegisterActivity) getActivity()).isPolicyChecked()) {
                ToastHelper2.show(getString(R.string.login_policy_des));
                return;
            }
            // Policy acceptance is saved only once the check passes.
            PrefsHelper.putBoolean("POLICY_CHECK", true);

            String country = binding.tvCountry.getText().toString();
            String account = binding.etAccount.getText().toString().trim();
            // Trimmed before the length check, so outer spaces do not count toward the 8-character
            // minimum. For example, " abc1234 " counts as 7.
            String password = binding.etPassword.getText().toString().trim();
            // "中国", or "china" in any case, counts as China here.
            if (country.equals("中国") || country.equalsIgnoreCase("china")) {
                //中国手机号验证
                if (!RegexUtils.isMobileSimple(account)) {
                    ToastHelper2.show(getString(R.string.register_phone_verify_err));
                } else {
                    if (password.length() < 8) {
                        ToastHelper2.show(getString(R.string.change_pass_least_8));
                    } else {
                        // true selects the phone register endpoint in doRegister.
                        doRegister(account, password, true);
                    }
                }
            } else {
                //邮箱验证
                if (!RegexUtils.isEmail(account)) {
                    ToastHelper2.show(getString(R.string.register_email_verify_err));
                } else {
                    if (password.length() < 8) {
                        ToastHelper2.show(getString(R.string.change_pass_least_8));
                    } else {
                        // false selects the email register endpoint.
                        doRegister(account, password, false);
                    }
                }
            }
        }
    }

    /**
     * The UI language is detected by checking whether the translated "save" string is the Chinese
     * one. A Chinese UI gets the country name in Chinese; any other gets it in English. A device
     * in China with an English UI shows "China" and the phone hint.
     */
    private void refreshCountry() {
        String country = "";
        if (getString(R.string.save).equals("保存")) {
            country = Locale.getDefault().getDisplayCountry(Locale.CHINA);
        } else {
            country = Locale.getDefault().getDisplayCountry(Locale.ENGLISH);
        }
        binding.tvCountry.setText(country);
        // The hint uses the same China test as the register button, so the hint matches the
        // validation that will run.
        binding.etAccount.setHint(getString((country.equals("中国") || country.equalsIgnoreCase("china")) ? R.string.register_phone_hint : R.string.register_email_hint));
    }

    // Passes the bottom edge of the password field to the activity
    private void scrollToInput() {
        ((RegisterActivity) getActivity()).scheduleLayoutUpdate(binding.etPassword.getY() + binding.etPassword.getHeight());
    }

    /**
     * The second domain is reset first, so a domain left over from an earlier account is not
     * reused. The cache key is the lowercased account, matching the key written after a successful
     * register or region lookup.
     */
    private void doRegister(String account, String password, boolean isPhone) {
        CloudApiClient.getInstance().setSecondDomain("");
        String domain = PrefsHelper.getString2(String.format("%s%s", "SHARE_DOMAIN_USER",
                account.toLowerCase()), "");
        if (!TextUtils.isEmpty(domain)) {
            CloudApiClient.getInstance().setSecondDomain(domain);
            if (isPhone) {
                CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().registerByPhone(
                        AesCipher.encryptUrl(account),
                        AesCipher.encryptUrl(password)
                ), createRegisterSubscriber(), 1);
            } else {
                CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().registerByEmail(
                        AesCipher.encryptUrl(account),
                        AesCipher.encryptUrl(password)
                ), createRegisterSubscriber(), 1);
            }
        } else {
            // No cached domain for this account: look up its region on the default host first
            CloudApiClient.getInstance().setSecondDomain(CloudApiClient.getInstance().getHost());

            // Handles the region lookup. Only code -401 stops the flow. Every other code goes on
            // to register, including code 0 whose data does not parse.
            HttpSubscriber subscriber = new HttpSubscriber<String>(getActivity(), true) {
                @Override
                public void onNext(HttpBody<String> httpListBody) {
                    super.onNext(httpListBody);
                    switch (httpListBody.code) {
                        case 0:
                            // A parsed region moves requests to its server domain and caches that
                            // domain for this account. Without a region, registration stays on the
                            // default host set above.
                            Region region = JsonUtils.fromJson(httpListBody.data, Region.class);
                            if (region != null) {
                                CloudApiClient.getInstance().setSecondDomain(region.serverDomain);
                                PrefsHelper.putString(String.format("%s%s", "SHARE_DOMAIN_USER",
                                        account.toLowerCase()), region.serverDomain);
                            }
                            break;
                        case -401:
                            return;
                    }

                    if (isPhone) {
                        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().registerByPhone(
                                AesCipher.encryptUrl(account),
                                AesCipher.encryptUrl(password)
                        ), createRegisterSubscriber(), 1);
                    } else {
                        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().registerByEmail(
                                AesCipher.encryptUrl(account),
                                AesCipher.encryptUrl(password)
                        ), createRegisterSubscriber(), 1);
                    }
                }

                // Region lookup failed: register on the current domain anyway
                @Override
                public boolean shouldShowError() {
                    // Same phone or email choice as the success path, sent on whatever domain is
                    // current.
                    if (isPhone) {
                        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().registerByPhone(
                                AesCipher.encryptUrl(account),
                                AesCipher.encryptUrl(password)
                        ), createRegisterSubscriber(), 1);
                    } else {
                        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().registerByEmail(
                                AesCipher.encryptUrl(account),
                                AesCipher.encryptUrl(password)
                        ), createRegisterSubscriber(), 1);
                    }
                    return false;
                }
            };

            // The lookup request itself carries only the encrypted account.
            CloudApiClient.getInstance().execute(CloudApiClient.getInstance()
                    .getApiService()
                    .getRegion(AesCipher.encryptUrl(account)), subscriber, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills from the country dialog only when all three of its selected values are
        // non-empty. fillAccountInfo clears the account field, so each resume with a selection in
        // place wipes the typed account.
        RegisterActivity activity = (RegisterActivity) getActivity();
        if (activity != null && activity.getCountryDialog() != null &&
                !TextUtils.isEmpty(activity.getCountryDialog().getSelectedName()) &&
                !TextUtils.isEmpty(activity.getCountryDialog().getSelectedCode()) &&
                !TextUtils.isEmpty(activity.getCountryDialog().getSelectedPhoneCode())
        ) {
            fillAccountInfo(activity.getCountryDialog().getSelectedName(),
                    activity.getCountryDialog().getSelectedCode(),
                    activity.getCountryDialog().getSelectedPhoneCode());
        }
    }

    /**
     * Chooses between the two names with the same language test as refreshCountry. It then updates
     * the hint and empties the account field, because an account typed for the old country may no
     * longer fit.
     */
    public void fillAccountInfo(String cnCountry, String engCountry, String account) {
        String country = "";
        if (getString(R.string.save).equals("保存")) {
            country = cnCountry;
        } else {
            country = engCountry;
        }
        binding.tvCountry.setText(country);
        // The label text is read back and tested in the same way as the country label elsewhere.
        String shownCountry = binding.tvCountry.getText().toString();
        binding.etAccount.setHint(getString((shownCountry.equals("中国") || shownCountry.equalsIgnoreCase("china")) ? R.string.register_phone_hint : R.string.register_email_hint));
        binding.etAccount.setText("");
    }
}
