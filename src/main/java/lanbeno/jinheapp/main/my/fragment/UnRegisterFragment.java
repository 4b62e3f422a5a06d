/*
 * Shows an account-deletion button that stays locked through a ten-second countdown, then asks for
 * confirmation in a dialog and sends an unregister request. A once-a-second timer on the main
 * thread updates the button label and, on its tenth tick, attaches the click listener, turns the
 * background red and disposes itself. Confirming the dialog calls requestUnregister, which takes
 * the current user from the activity registered as "ComMainAct" and sends the encrypted id, the
 * phone (or the email when the phone is empty) and the code from the "EXTRA_VERIFY_ACCOUNT"
 * argument. On result code 0 it clears notifications, local user and device records, the token,
 * the stored token preference, the cached avatar and other cached data, and opens the login page
 * in a fresh task.
 */
package lanbeno.jinheapp.main.my.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.Utils;
import com.fenrevo.iotvideo.IoTVideoSdk;

import app.http.CloudApiClient;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.util.ActivityRegistry;
import app.util.AesCipher;
import app.util.AppPaths;
import app.util.PrefsHelper;
import app.util.ToastHelper2;

import router.RouteHelper;
import cache.DataCleaner;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import lanbeno.jinheapp.main.ComMainActivity;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterFragUnregisterBinding;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.com.ui.DialogDes_1;
import dalralia.jinhe.data.UtilMyRoom;
import dalralia.jinhe.data.data.User;
import dalralia.jinhe.http.HttpBody;

public class UnRegisterFragment extends ComBindFragment<MasterFragUnregisterBinding> implements View.OnClickListener {
    private DialogDes_1 dialog;
    private Disposable timerDisposable;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.master_frag_unregister;
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);

        // The label starts at 10 because the first tick only arrives one second after subscribing.
        binding.btnUnregister.setText(String.format(Locale.ENGLISH, "%s (%d)", getString(R.string.account_unregister), 10));
        // Ticks arrive as 0, 1, 2 and so on; onCountdownTick turns each value into a label or the
        // unlock step.
        timerDisposable=Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Long aLong)-> this.onCountdownTick(aLong));

        // The timer is kept in the inherited disposables container alongside the fragment's other
        // subscriptions.
        disposables.add(timerDisposable);
    }

    /**
     * Tick 0 shows "(9)", tick 8 shows "(1)", and tick 9, ten seconds in, unlocks the button. The
     * click listener is attached only here, so taps before then do nothing. A tick that arrives
     * after the view binding is gone is ignored.
     */
    private void onCountdownTick(Long aLong) throws Exception{
      if(binding==null){
          return;
      }

      if(aLong>=9){
          binding.btnUnregister.setOnClickListener(this);
          binding.btnUnregister.setText(R.string.account_unregister);
          binding.btnUnregister.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_bg_unregister_red,null));

          // Disposing stops later ticks, so the unlocked label is not rewritten and the listener
          // is not attached again.
          if(timerDisposable!=null&&!timerDisposable.isDisposed()){
              timerDisposable.dispose();
          }
      }else{
          binding.btnUnregister.setText(String.format(Locale.ENGLISH, "%s (%d)", getString(R.string.account_unregister), 9 - aLong));
      }

    }

    @Override
    public void onDestroy() {
        // The confirmation dialog is shown through the child fragment manager and is dismissed
        // here only while it is attached.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnUnregister) {
            // 注销账号
            if (dialog == null) {
                // The dialog is built once on the first tap and reused; the countdown flag and
                // click listeners are set again on every tap.
                dialog = new DialogDes_1(getString(R.string.account_unregister_confirm),"",true);
                dialog.setConfirmText(getString(R.string.account_unregister));
            }
            dialog.setCountdownEnabled(true);
            dialog.setClickListeners(null, (v1)-> this.onConfirmDialogClick(v1));

            // The isAdded check keeps rapid repeated taps from adding the same dialog a second
            // time.
            if (!dialog.isAdded()) {
                dialog.show(getChildFragmentManager(), UnRegisterFragment.class.getName());
            }
        }
    }

    /**
     * The request is started before the dialog is dismissed; the dialog object stays in the field
     * for reuse.
     */
    private void onConfirmDialogClick(View v) {
        requestUnregister();
        dialog.dismiss();
    }

    private void requestUnregister() {
        // If no activity is registered under this key, nothing is sent and the user gets no
        // feedback.
        ComMainActivity activity = (ComMainActivity) ActivityRegistry.getInstance().get("ComMainAct");

        if (activity != null) {
            User user = activity.getMainUser();

            HttpSubscriber subscriber=new HttpSubscriber<String>(getActivity(), true) {
                @Override
                public void onNext(HttpBody<String> o) {
                    super.onNext(o);
                    // For -401 the method returns with no toast of its own, after super.onNext has
                    // seen the body.
                    switch (o.code) {
                        case -401:
                            return;
                        case 0:
                            {
                                // 清除通知
                                NotificationManager notificationManager = (NotificationManager) Utils.getApp().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                // Every notification the app has posted is removed, not only those
                                // tied to this account.
                                notificationManager.cancelAll();

                                // 移除消息监听
                                IoTVideoSdk.getMessageMgr().removeAppLinkListeners();

                                // 删除本地所有用户和设备数据
                                disposables.add(UtilMyRoom.instance()
                                        .delAllUser());

                                // Both deletions return disposables, which are kept in the
                                // fragment's container.
                                disposables.add(UtilMyRoom.instance()
                                        .delAllDevice());

                                // 清除Token和二级域名
                                CloudApiClient.getInstance().setToken("");
                                // Token and second-level domain are reset to empty strings on the
                                // shared client.
                                CloudApiClient.getInstance().setSecondDomain("");

                                // 清除SharedPreferences中的Token信息
                                PrefsHelper.putString("SHARE_TOKEN_USER", "");

                                // 跳转登录页并清空任务栈
                                RouteHelper.build("/register/LoginAc",false)
                                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .navigation();

                                // 删除本地缓存图片
                                File file = new File(String.format(Locale.ENGLISH, "%s%s%d%d.png", AppPaths.avatarDir, File.separator, user.getId(), user.getTAccessId()));
                                // The avatar file name is the user id followed directly by the
                                // access id, so id 12 with access id 34 gives "1234.png" in the
                                // avatar directory. The result of delete is ignored. This cleanup
                                // still runs after the login route has been started.
                                if (file.exists()) {
                                    file.delete();
                                }

                                // 清除其他缓存数据
                                DataCleaner.get(Utils.getApp().getApplicationContext()).clearAll();
                            }
                            break;
                        // Both codes show the same message.
                        case -4012:
                        case -4013:
                            ToastHelper2.show(getString(R.string.http_code_4012_13));
                            break;
                        case -429:
                            ToastHelper2.show(getString(R.string.http_code_429));
                            break;
                        default:
                            // Any other code shows a generic message followed by the numeric code,
                            // for example ": -500".
                            ToastHelper2.show(String.format(Locale.ENGLISH, "%s : %d", getString(R.string.http_code_other_1), o.code));
                    }
                }
            };

            // The subscriber is registered before execute so it is tracked from the moment the
            // request starts.
            disposables.add(subscriber);
            // Every field goes through AesCipher.encryptUrl; the id is turned into a string by
            // concatenating it with an empty string first.
            CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService()
                    .unregister(AesCipher.encryptUrl(""+user.getId()),
                            AesCipher.encryptUrl(TextUtils.isEmpty(user.getPhone()) ? user.getEmail() : user.getPhone()),
                            AesCipher.encryptUrl(getArguments().getString("EXTRA_VERIFY_ACCOUNT"))),subscriber,0);
        }
    }
}
