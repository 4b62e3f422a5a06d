/*
 * Shows where a verification code was sent, collects a six-digit code and forwards it to the
 * password-change or account-deletion screen. The user and the jump target come from the hosting
 * activity's intent on first creation and from saved state after recreation. The account is the
 * email when one is set and the phone otherwise. Tapping resend requests a new code by phone or
 * email; after a successful request, a countdown of 60 seconds for a phone or 120 for an email
 * keeps resend disabled until it ends. Confirm puts the code under "EXTRA_VERIFY_ACCOUNT" and
 * navigates according to the jump target.
 */
package lanbeno.jinheapp.main.my.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import app.http.CloudApiClient;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.util.AesCipher;
import app.util.JsonUtils;
import app.util.ThreadPools;
import app.util.ToastHelper2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterFragUserVerifyCodeBinding;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.com.ui.DialogConfirm;
import dalralia.jinhe.data.data.User;
import dalralia.jinhe.http.HttpBody;
import dalralia.jinhe.ui.verify.ViewVerifyCode;

public class UserVerifyCodeFragment extends ComBindFragment<MasterFragUserVerifyCodeBinding> implements View.OnClickListener {
    /**
     * Loaded in onViewReady; account and accountType are derived from it there.
     */
    private User user;
    private String account; // 账号
    private int accountType; // 账号类型：0 手机号，1 邮箱
    private String jumpTarget = ""; // 跳转目标（注销或修改密码）
    private DialogConfirm dialog; // 确认对话框

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.master_frag_user_verify_code;
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The user and target are saved so a recreated fragment restores them in onViewReady
        // instead of reading the intent; account and accountType are not saved but are derived
        // again from the user.
        outState.putSerializable("EXTRA_USER", user);
        outState.putString("USERVERIFYCODEFRAGMENT_JUMP", jumpTarget);
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);

        // 获取缓存值
        if (null != savedInstanceState) {
            user = (User) savedInstanceState.getSerializable("EXTRA_USER");
            jumpTarget = savedInstanceState.getString("USERVERIFYCODEFRAGMENT_JUMP");
        } else {
            user = (User) getActivity().getIntent().getSerializableExtra("EXTRA_USER");
            jumpTarget = getActivity().getIntent().getStringExtra("USERVERIFYCODEFRAGMENT_JUMP");
        }

        // The email wins whenever it is non-empty; the phone is used only when the email is null
        // or empty.
        if (TextUtils.isEmpty(user.getEmail())) {
            accountType = 0;
            account = user.getPhone();

        } else {
            accountType = 1;
            account = user.getEmail();
        }

        // onCodeChanged enables confirm only at exactly six characters, while onCodeFinished
        // enables it without checking the length.
        binding.verifyCode.setOnCodeFinishListener(new ViewVerifyCode.OnCodeFinishListener()   {
            @Override
            public void onCodeChanged(View view, String content) {
                binding.btnConfirm.setBackground(ResourcesCompat.getDrawable(getResources(),
                        content.length() == 6 ? R.drawable.shape_bg_confirm_drak : R.drawable.shape_bg_confirm_light, null));
                binding.btnConfirm.setClickable(content.length() == 6);
                binding.btnConfirm.setEnabled(content.length() == 6);
            }

            @Override
            public void onCodeFinished(View view, String content) {
                binding.btnConfirm.setBackground(ResourcesCompat.getDrawable(getResources(),
                        R.drawable.shape_bg_confirm_drak, null));
                binding.btnConfirm.setClickable(true);
                binding.btnConfirm.setEnabled(true);
            }
        });

        String showAccount = account;
        // 手机号分段显示
        if (accountType == 0) {
            // Spaces go before indexes 3 and 7, so "13812345678" is shown as "138 1234 5678".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < account.length(); i++) {
                // 在3，7位的字符中间添加空格
                if (i == 3 || i == 7) {
                    builder.append(" ");
                }

                builder.append(account.charAt(i));
            }

            showAccount = builder.toString();
        }

        binding.tvAccountDes.setText(String.format(Locale.ENGLISH, getString(R.string.register_verify_des_3), showAccount));

        binding.btnHelp.setOnClickListener(this);
        binding.tvResend.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnHelp) {
            // 点击帮助按钮
            if (dialog == null) {
                // The help text is chosen from accountType when the dialog is first built;
                // accountType is set in onViewReady before any click can reach this code.
                dialog = new DialogConfirm(getString(R.string.register_verify_code_des_1),
                        accountType == 0 ? getString(R.string.register_verify_code_phone_des_2) : getString(R.string.register_verify_code_email_des_2),
                        true);
                dialog.setViewClick(null);
            }

            if (!dialog.isAdded()) {
                dialog.show(getChildFragmentManager(), UserVerifyCodeFragment.class.getName());
            }

        } else if (v == binding.tvResend) {
            // 重新发送验证码
            sendVerifyCode();

        } else if (v == binding.btnConfirm) {
            // 确认验证码
            String code = binding.verifyCode.getResult();
            // Only two targets navigate; any other value builds the bundle and does nothing. The
            // password screen gets the id, account and code under the keys UserPassFragment reads,
            // while the deletion screen gets only the code and takes the user from the main
            // activity itself.
            Bundle bundle = new Bundle();
            if (jumpTarget.equals("UpdateUserPass")) {
                bundle.putLong("EXTRA_USER_ID", user.getId());
                bundle.putString("EXTRA_ACCOUNT", account);
                bundle.putString("EXTRA_VERIFY_ACCOUNT", code);
                navigateTo(R.id.user_pass_frag, bundle, getSlideNavOptions());
            } else if (jumpTarget.equals("UnRegister")) {
                bundle.putString("EXTRA_VERIFY_ACCOUNT", code);
                navigateTo(R.id.unregister_frag, bundle, getSlideNavOptions());
            }
        }
    }

    /**
     *开始验证码倒计时
     */
    private void startCountdown() {
        // The countdown is 120 seconds for email and 60 for a phone number.
        int countdownTotal;
        if (accountType != 0) {
            countdownTotal = 120; // 邮箱倒计时120s
        } else {
            countdownTotal = 60; // 手机号倒计时60s
        }

        final int total = countdownTotal;
        // interval(0, 1) emits at once, and take limits it to values 0 through total-1. These map
        // to labels counting down from total to 1; for a phone that is 60 down to 1, and then
        // onComplete re-enables resend. onSubscribe disables resend as soon as the countdown
        // starts.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.from(ThreadPools.getCachedPool()))
                .take(countdownTotal)
                .map((Long aLong) -> countdownValue(total,aLong))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(@NotNull Long aLong) {
                        // Each callback skips UI work once the view binding has been released.
                        if (binding == null) {
                            return;
                        }
                        binding.tvResend.setText(String.format(Locale.ENGLISH, getString(R.string.register_verify_resend_des_1), aLong));
                    }

                    @Override
                    public void onComplete() {
                        if (binding == null) {
                            return;
                        }

                        setResendEnabled(true);
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        if (binding == null) {
                            return;
                        }
                        setResendEnabled(false);
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        if (binding == null) {
                            return;
                        }
                        setResendEnabled(true);
                    }
                });

    }

    /**
     *设置重新发送按钮状态
     */
    private void setResendEnabled(boolean enable) {
        // Only enabling resets the text; disabling keeps the current text until the first tick,
        // which arrives at once, overwrites it with the countdown.
        if (enable) {
            binding.tvResend.setText(getString(R.string.register_verify_resend_des_2));
        }

        binding.tvResend.setTextColor(getResources().getColor(enable ? R.color.colorPrimaryDark : R.color.color99));
        binding.tvResend.setEnabled(enable);
        binding.tvResend.setClickable(enable);
    }

    /**
     *获取验证码
     */
    private void sendVerifyCode() {
        // Resend is not disabled while this request is in flight; it is locked only by the
        // countdown that starts on code 0.
        HttpSubscriber subscriber=new HttpSubscriber<String>(getActivity(), true) {
            @Override
            public void onNext(HttpBody<String> o) {
                super.onNext(o);

                switch (o.code) {
                    case -401:
                        return;
                    case 0:
                        startCountdown();
                        break;
                    case -4035:
                        ToastHelper2.show(getString(R.string.http_code_4035));
                        break;
                    case -4039:
                        ToastHelper2.show(getString(R.string.http_code_4039));
                        break;
                    case -429:
                        ToastHelper2.show(getString(R.string.http_code_429));
                        break;
                    default:
                        ToastHelper2.show(String.format(Locale.ENGLISH, "%s : %d", getString(R.string.http_code_other_1), o.code));
                        break;
                }

                // -401 has already returned above, so it leaves the resend state unchanged; every
                // other non-zero code unlocks it.
                if (o.code != 0) {
                    setResendEnabled(true); // 获取验证码失败，解锁重发按钮
                }
            }

            @Override
            public boolean shouldShowError() {
                // Whenever the base subscriber consults this hook, resend is re-enabled before
                // true is returned.
                setResendEnabled(true);
                return true;
            }
        };
        disposables.add(subscriber);

        HashMap<String, String> map = new HashMap<>();
        // A phone request always sends the country "+86" along with the number. In both branches
        // the map is turned into JSON, encrypted and wrapped by the client before sending.
        if (accountType == 0) {
            map.put("country","+86");
            map.put("phone",account);
            String data= AesCipher.encryptUrl(JsonUtils.toJson(map));
            CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().sendPhoneCode(CloudApiClient.getInstance().wrapData(data)),subscriber,0);
        }else{
            map.put("email",account);
            String data=AesCipher.encryptUrl(JsonUtils.toJson(map));
            CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().sendEmailCode(CloudApiClient.getInstance().wrapData(data)),subscriber,0);
        }

    }

    /**
     * Converts a tick into the seconds shown, such as 120 - 0 = 120 on the first tick and 120 -
     * 119 = 1 on the last.
     */
    private static Long countdownValue(int totalCountdown, Long aLong) throws Exception{
       return totalCountdown-aLong;
    }
}
