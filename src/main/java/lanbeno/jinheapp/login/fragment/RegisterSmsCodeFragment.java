/*
 * Runs the code-verification step for the phone number or email passed in the arguments: a code is
 * sent, the user enters it, and the server exchanges it for a user. Setup first resolves the
 * server domain, either from a per-account preference or from a region lookup, and the lookup's
 * reply and its error hook both end in sendVerifyCode. So the code is requested as soon as the
 * view is ready. A successful send starts a countdown that keeps resend disabled, while failed
 * replies and errors re-enable it. A successful login stores the domain, token and user, then
 * opens either the password page or the main screen.
 */
package lanbeno.jinheapp.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import app.http.CloudApiClient;

import router.RouteHelper;

import app.util.AesCipher;
import app.util.JsonUtils;
import app.util.PrefsHelper;
import app.util.ToastHelper2;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lib.camera.register.R;
import lib.camera.register.databinding.RegisterFragSmsCodeBinding;

import org.jetbrains.annotations.NotNull;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.com.ui.DialogConfirm;
import dalralia.jinhe.data.UtilMyRoom;
import dalralia.jinhe.data.data.Region;
import dalralia.jinhe.data.data.User;
import dalralia.jinhe.http.HttpBody;
import dalralia.jinhe.ui.verify.ViewVerifyCode;

import io.reactivex.Observable;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class RegisterSmsCodeFragment extends ComBindFragment<RegisterFragSmsCodeBinding> implements View.OnClickListener {

    /**
     * Phone number or email from EXTRA_VERIFY_ACCOUNT, used for display, as a request parameter
     * and, lowercased, in the domain preference key.
     */
    private String account;
    /**
     * 0 selects the phone flow and any other value selects email, since every branch here tests
     * only == 0 or != 0.
     */
    private int verifyType;
    /**
     * Created on the first click of binding.b and reused afterwards, so its text is fixed by
     * verifyType at that moment.
     */
    private DialogConfirm dialog;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.register_frag_sms_code;
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);

        // Both arguments must be read before initServerDomain runs, because it builds its
        // preference key from account; the fragment must therefore be opened with an arguments
        // bundle.
        account = getArguments().getString("EXTRA_VERIFY_ACCOUNT");
        verifyType = getArguments().getInt("EXTRA_TYPE_VERIFY");

        // 初始化服务器地址
        initServerDomain();

        // binding.a follows the code length: onCodeChanged enables it only at exactly 6
        // characters, while onCodeFinished enables it unconditionally.
        binding.f.setOnCodeFinishListener(new ViewVerifyCode.OnCodeFinishListener() {
            @Override
            public void onCodeChanged(View view, String content) {
                boolean isEnabled = content.length() == 6;
                binding.a.setBackground(ResourcesCompat.getDrawable(getResources(), isEnabled
                        ? R.drawable.shape_bg_confirm_drak : R.drawable.shape_bg_confirm_light, null));
                binding.a.setClickable(isEnabled);
                binding.a.setEnabled(isEnabled);
            }

            @Override
            public void onCodeFinished(View view, String s) {
                binding.a.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_bg_confirm_drak, null));
                binding.a.setClickable(true);
                binding.a.setEnabled(true);
            }
        });

        String des = account;
        // Phone numbers get a space before index 3 and before index 7 for display, so 13812345678
        // becomes 138 1234 5678; emails are shown unchanged.
        if (verifyType == 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < account.length(); i++) {
                if (i == 3 || i == 7) {
                    builder.append(" ");
                }
                builder.append(account.charAt(i));
            }
            des = builder.toString();
        }
        binding.e.setText(String.format(Locale.ENGLISH, getString(R.string.register_verify_des_3), des));

        binding.b.setOnClickListener(this);
        binding.c.setOnClickListener(this);
        binding.a.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves three views by comparing the clicked view by identity.
        if (view == binding.b) {
            if (dialog == null) {
                String content = getString(verifyType == 0 ? R.string.register_verify_code_phone_des_2 : R.string.register_verify_code_email_des_2);
                dialog = new DialogConfirm(getString(R.string.register_verify_code_des_1), content, true);
                dialog.setViewClick(null);
            }
            // A second click while the dialog is still added does not show it again.
            if (!dialog.isAdded()) {
                dialog.show(getChildFragmentManager(), RegisterSmsCodeFragment.class.getName());
            }
        } else if (view == binding.c) {
            sendVerifyCode();
        } else if (view == binding.a) {
            // The entered code goes to the email or phone login request according to verifyType.
            String verifyCode = binding.f.getResult();
            if (verifyType != 0) {
                verifyEmailCode(verifyCode);
            } else {
                verifyPhoneCode(verifyCode);
            }
        }
    }

    /**
     * 验证邮箱的验证码
     */
    private void verifyEmailCode(String verifyCode) {
        // The params are serialized to JSON, encrypted by AesCipher.encryptUrl and wrapped before
        // the call, and createLoginObserver handles the reply.
        Map<String, Object> request_params = new HashMap<>();
        request_params.put("email", account);
        request_params.put("verify", verifyCode);
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService()
                .loginByEmailCode(CloudApiClient.getInstance().wrapData(AesCipher.encryptUrl(JsonUtils.toJson(request_params)))), createLoginObserver(verifyCode), 1);
    }

    /**
     * 验证手机的验证码
     */
    private void verifyPhoneCode(String verifyCode) {
        // Same request shape as verifyEmailCode, with the key phone instead of email.
        Map<String, Object> request_params = new HashMap<>();
        request_params.put("phone", account);
        request_params.put("verify", verifyCode);
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService()
                .loginByPhoneCode(CloudApiClient.getInstance().wrapData(AesCipher.encryptUrl(JsonUtils.toJson(request_params)))), createLoginObserver(verifyCode), 1);
    }

    /**
     * The handler is added to disposables before it is handed to the caller's execute call.
     */
    private HttpSubscriber createLoginObserver(String verifyCode) {
        HttpSubscriber subscriber = new HttpSubscriber<String>(getActivity(), true) {
            @Override
            public void onNext(HttpBody<String> stringHttpBody) {
                super.onNext(stringHttpBody);
                // After the base class has seen the body, -401 stops all further handling here.
                if (stringHttpBody.code == -401) {
                    return;
                }
                switch (stringHttpBody.code) {
                    case -429:
                        ToastHelper2.show(getString(R.string.http_code_429));
                        break;
                    case -4012:
                    case -4013:
                        ToastHelper2.show(getString(R.string.http_code_4012_13));
                        break;
                    // Code 0 is success: data is parsed into a User, and a null parse shows the
                    // generic error and stores nothing.
                    case 0:
                        User user = JsonUtils.fromJson(stringHttpBody.data, User.class);
                        if (user == null) {
                            ToastHelper2.show(getString(R.string.http_code_other_1));
                            return;
                        }
                        if (!TextUtils.isEmpty(user.domainName)) {
                            // 登录成功存储服务器地址
                            CloudApiClient.getInstance().setSecondDomain(user.domainName);
                            PrefsHelper.putString(String.format("%s%s", "SHARE_DOMAIN_USER", (TextUtils.isEmpty(user.getPhone()) ? user.getEmail() : user.getPhone()).toLowerCase()), user.domainName);
                        }

                        // Domain, share user and token are set on the client before the user is
                        // saved and before navigation.
                        CloudApiClient.getInstance().setShareUser(TextUtils.isEmpty(user.getPhone()) ? user.getEmail() : user.getPhone());
                        CloudApiClient.getInstance().setToken(user.getToken());
                        // The insert's Disposable joins disposables.
                        disposables.add(UtilMyRoom.instance().insertUser(user));
                        PrefsHelper.putString("SHARE_TOKEN_USER", user.getToken());
                        // isNewUserState 1 leads to the password page with the account, the
                        // entered code and the user; any other value opens the main screen and
                        // finishes the host activity.
                        if (user.isNewUserState == 1) {
                            // 新用户设置密码
                            Bundle bundle = new Bundle();
                            bundle.putString("EXTRA_ACCOUNT", account);
                            bundle.putString("EXTRA_VERIFY_ACCOUNT", verifyCode);
                            bundle.putSerializable("EXTRA_USER", user);
                            navigateTo(R.id.regster_user_pass_frag, bundle, getAlphaNavOptions());
                        } else {
                            RouteHelper.build("/master/MasterAct", false)
                                    .withSerializable("EXTRA_USER", user)
                                    .navigation();
                            getActivity().finish();
                        }
                        break;
                    default:
                        // Unlisted codes show the generic message with the code appended, for
                        // example "<message> : -500".
                        ToastHelper2.show(String.format(Locale.ENGLISH, "%s : %d", getString(R.string.http_code_other_1), stringHttpBody.code));
                        break;
                }
            }
        };
        disposables.add(subscriber);
        return subscriber;
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // Each call builds a new subscriber; a send is issued on entry through initServerDomain
        // and on each click of binding.c.
        HttpSubscriber subscriber = new HttpSubscriber<String>(getActivity(), true) {
            @Override
            public boolean shouldShowError() {
                // On the error path, resend is re-enabled before the base class decides whether to
                // show the error.
                setResendEnabled(true);
                return super.shouldShowError();
            }

            @Override
            public void onNext(HttpBody<String> stringHttpBody) {
                super.onNext(stringHttpBody);
                if (stringHttpBody.code == -401) {
                    return;
                }
                switch (stringHttpBody.code) {
                    case 0:
                        // Only code 0 starts the countdown; every other code re-enables resend
                        // below.
                        startCountdown();
                        break;
                    case -4039:
                        ToastHelper2.show(getString(R.string.http_code_4039));
                        break;
                    case -4035:
                        ToastHelper2.show(getString(R.string.http_code_4035));
                        break;
                    case -429:
                        ToastHelper2.show(getString(R.string.http_code_429));
                        break;
                    default:
                        ToastHelper2.show(String.format(Locale.ENGLISH, "%s : %d", getString(R.string.http_code_other_1), stringHttpBody.code));
                        break;
                }
                if (stringHttpBody.code != 0) {
                    setResendEnabled(true);
                }
            }
        };
        disposables.add(subscriber);

        // Email sends only the address, while phone also sends EXTRA_COUNTRY, which
        // RegisterSmsFragment fills with the dialing code, such as +86.
        Map<String, Object> request_params = new HashMap<>();
        if (verifyType != 0) {
            request_params.put("email", account);
            CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService()
                    .sendEmailCode(CloudApiClient.getInstance().wrapData(AesCipher.encryptUrl(JsonUtils.toJson(request_params)))), subscriber, 0);
        } else {
            request_params.put("country", getArguments().getString("EXTRA_COUNTRY"));
            request_params.put("phone", account);
            CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService()
                    .sendPhoneCode(CloudApiClient.getInstance().wrapData(AesCipher.encryptUrl(JsonUtils.toJson(request_params)))), subscriber, 0);
        }
    }

    /**
     * 是否允许发送验证码
     */
    private void setResendEnabled(boolean isEnabled) {
        // The text changes only when enabling; while disabled, the countdown's onNext supplies the
        // text.
        if (isEnabled) {
            binding.c.setText(getString(R.string.register_verify_resend_des_2));
        }
        binding.c.setTextColor(getResources().getColor(isEnabled ? R.color.colorPrimaryDark : R.color.color99));
        binding.c.setEnabled(isEnabled);
        binding.c.setClickable(isEnabled);
    }


    @Override
    public void onDestroy() {
        // Only a dialog that exists and is still added is dismissed.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // 邮箱发送验证码对应120秒, 手机发送验证码对应60秒
        int countdown_time = verifyType != 0 ? 120 : 60;
        // interval emits 0, 1, 2, … one per second, starting immediately; take keeps
        // countdown_time ticks, and remainingSeconds turns them into a descending count that ends
        // at 1, after which onComplete re-enables resend.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(countdown_time)
                .map(aLong -> remainingSeconds(countdown_time, aLong))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {
                        // The countdown's Disposable joins disposables, and resend is disabled as
                        // soon as the countdown subscribes.
                        disposables.add(disposable);
                        if (binding != null) {
                            setResendEnabled(false);
                        }
                    }

                    @Override
                    public void onNext(@NotNull Long aLong) {
                        // Ticks can still arrive after binding becomes null, so each UI update
                        // checks it first.
                        if (binding != null) {
                            binding.c.setText(String.format(Locale.ENGLISH, getString(R.string.register_verify_resend_des_1), aLong));
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        if (binding != null) {
                            setResendEnabled(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (binding != null) {
                            setResendEnabled(true);
                        }
                    }
                });
    }

    /**
     * Clears the second domain, then picks one. A cached value for this account is applied and the
     * code is sent at once; otherwise the host is used while the region is fetched with the
     * encrypted account.
     */
    private void initServerDomain() {
        CloudApiClient.getInstance().setSecondDomain("");
        String domainName = PrefsHelper.getString2(String.format("%s%s", "SHARE_DOMAIN_USER", account.toLowerCase()), "");

        if (!TextUtils.isEmpty(domainName)) {
            CloudApiClient.getInstance().setSecondDomain(domainName);
            sendVerifyCode();
        } else {
            CloudApiClient.getInstance().setSecondDomain(CloudApiClient.getInstance().getHost());
            HttpSubscriber subscriber = new HttpSubscriber<String>(getActivity(), true) {
                @Override
                public boolean shouldShowError() {
                    // On error, the code is still sent using the host domain that was set above.
                    sendVerifyCode();
                    return false;
                }

                @Override
                public void onNext(HttpBody<String> stringHttpBody) {
                    super.onNext(stringHttpBody);
                    if (stringHttpBody.code == -401) {
                        return;
                    }
                    // Only code 0 with a parsed region replaces the domain and caches it under the
                    // same key that login uses; other non-401 codes keep the host domain.
                    if (stringHttpBody.code == 0) {
                        Region region = JsonUtils.fromJson(stringHttpBody.data, Region.class);
                        if (region != null) {
                            CloudApiClient.getInstance().setSecondDomain(region.serverDomain);
                            PrefsHelper.putString(String.format("%s%s", "SHARE_DOMAIN_USER", account.toLowerCase()), region.serverDomain);
                        }
                    }
                    sendVerifyCode();
                }
            };
            CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().getRegion(AesCipher.encryptUrl(account)), subscriber, 1);
        }
    }

    /**
     * Delay minus tick index: 60 − 0 = 60 on the first tick and 60 − 59 = 1 on the last.
     */
    private static Long remainingSeconds(int delay, Long aLong) throws Exception {
        return delay - aLong;
    }
}
