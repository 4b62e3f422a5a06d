/*
 * Runs three start-up tasks for the main screen. It gets a Umeng push token, either by
 * initializing Umeng with a callback or by polling for it when Umeng is already initialized, and
 * uploads it as a small JSON object. It asks the server for version info and may show an upgrade
 * dialog; when no dialog is shown, it calls requestShareMess instead. It also adds a hidden
 * gesture to the tab layout that opens the newest crash log. The upgrade dialog is closed on stop
 * unless the update is forced, and on destroy in every case.
 */
package lanbeno.jinheapp.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import app.http.CloudApiClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.AppUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;

import files.FileOpener;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import push.UmengHelper;

import lanbeno.jinheapp.main.ui.DialogAppUp;

import dalralia.jinhe.com.ComApp;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.data.data.AppVerion;
import dalralia.jinhe.http.HttpBody;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import app.util.AesCipher;
import app.util.AppPaths;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.ThreadPools;
import app.util.ToastHelper2;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Registered under this ARouter path so that other modules can navigate here by string.
 */
@Route(path = "/master/MasterAct")
public class MainActivity extends ComMainActivity {
    private DialogAppUp upgradeDialog;
    private AppVerion appVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug(MainActivity.class.getName(), "UMConfigure.isInit : " + UMConfigure.isInit);
        // When Umeng is already initialized, the token is polled for. Otherwise initialization
        // delivers it in the callback, which also caches it under UMENG_TOKEN, where the poll
        // falls back to it later.
        if (UMConfigure.isInit) {
            fetchUmengToken();
        } else {
            UmengHelper.init(getApplicationContext(),
                    new IUmengRegisterCallback() {
                        @Override
                        public void onSuccess(String deviceToken) {
                            PrefsHelper.putString("UMENG_TOKEN", deviceToken);
                            // The token is uploaded wrapped as {"umeng":"<token>"}.
                            String token = String.format("{\"umeng\":\"%s\"}", deviceToken);
                            uploadPushToken(token);
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            Logger.error(MainActivity.class.getName(), String.format("umeng init fail s ：%s , s1 : %s", s, s1));
                        }
                    });
        }
        checkAppVersion();
        setupCrashLogOpener();
    }

    @Override
    protected void onDestroy() {
        if (upgradeDialog != null && upgradeDialog.isAdded()) {
            upgradeDialog.dismissAllowingStateLoss();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // A forced update keeps its dialog across onStop. If version info never arrived, the
        // dialog is treated as optional and is closed.
        if ((appVersion == null || !appVersion.verForce) && upgradeDialog != null && upgradeDialog.isAdded()) {
            upgradeDialog.dismissAllowingStateLoss();
        }
        super.onStop();
    }

    private void checkAppVersion() {
        HttpSubscriber<String> subscriber = new HttpSubscriber<String>(this, false) {
            @Override
            public void onNext(HttpBody<String> body) {
                super.onNext(body);
                // A -401 response ends handling here, so neither the dialog nor requestShareMess
                // runs.
                if (body.code == -401) {
                    return;
                }
                String info = body.data;
                if (body.code == 0 && !TextUtils.isEmpty(info)) {
                    appVersion = JsonUtils.fromJson(info, AppVerion.class);
                    // The dialog is shown only for code 0 with non-empty data, a successful parse,
                    // and showMall false. Every other outcome, including bad upgradeInfo JSON,
                    // falls through to requestShareMess.
                    if (appVersion != null && !appVersion.showMall) {
                        try {
                            JSONObject jsonObject = new JSONObject(appVersion.upgradeInfo);
                            // The CN text is used when the localized "save" string is the Chinese
                            // one, and the EN text otherwise.
                            String jsonKey = getString(R.string.save).equals("保存") ? "CN" : "EN";
                            String upgradeText = jsonObject.getString(jsonKey);
                            // One dialog instance is reused across responses and shown only if it
                            // is not already added. It can be cancelled only when the update is
                            // not forced.
                            if (upgradeDialog == null) {
                                upgradeDialog = new DialogAppUp((v) -> onUpgradeClick(v), upgradeText, !appVersion.verForce);
                            }
                            if (!upgradeDialog.isAdded()) {
                                upgradeDialog.show(getSupportFragmentManager(), ComMainActivity.class.getName());
                            }
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                requestShareMess(user.getId(), 0);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                requestShareMess(user.getId(), 0);
            }

            private void onUpgradeClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String entry = "https://a.app.qq.com/o/simple.jsp?pkgname=com.solderix.jinheapp";
                Uri contentUrl = Uri.parse(entry);
                intent.setData(contentUrl);
                startActivity(intent);
                // After a forced update opens the store page, the dialog stays up, so the user
                // cannot continue past it.
                if (!appVersion.verForce) {
                    upgradeDialog.dismiss();
                }
            }

            @Override
            public boolean shouldShowError() {
                return false;
            }
        };
        disposables.add(subscriber);
        // The app version name and platform are each encrypted with encryptUrl before being sent.
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService()
                        .getAppVersion(AesCipher.encryptUrl(AppUtils.getAppVersionName()), AesCipher.encryptUrl("android")),
                subscriber, 1);
    }

    /**
     * Makes up to 6 tries 500 ms apart, about 3 s in all. Each try checks the app's device token
     * first and then the cached UMENG_TOKEN preference. The first non-empty value is emitted;
     * after the last try an empty string is emitted. It sleeps, so it must run off the main
     * thread.
     */
    private static void pollUmengToken(ObservableEmitter<String> emitter) throws Exception {
        ComApp app = (ComApp) Utils.getApp();
        for (int i = 0; i < 6; i++) {
            SystemClock.sleep(500L);
            String token = app.getDeviceToken();
            if (TextUtils.isEmpty(token)) {
                token = PrefsHelper.getString2("UMENG_TOKEN", "");
            }
            if (!TextUtils.isEmpty(token)) {
                emitter.onNext(token);
                emitter.onComplete();
                return;
            }
        }
        emitter.onNext("");
        emitter.onComplete();
    }

    private void sendUmengToken(String umengToken) throws Exception {
        // An empty token, meaning the poll gave up, uploads nothing.
        if (!TextUtils.isEmpty(umengToken)) {
            String token = String.format("{\"umeng\":\"%s\"}", umengToken);
            uploadPushToken(token);
        }
    }

    private void fetchUmengToken() {
        // The poll runs on the cached pool and its result is delivered to sendUmengToken on the
        // main thread.
        disposables.add(
                Observable.create((ObservableEmitter<String> emitter) -> pollUmengToken(emitter))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.from(ThreadPools.getCachedPool()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::sendUmengToken));
    }

    private void setupCrashLogOpener() {
        binding.tabLayout.setOnClickListener(new View.OnClickListener() {
            // Keeps the times of the last six taps, with the oldest at index 0.
            private long[] clickTimes = new long[6];

            @Override
            public void onClick(View v) {
                // Shifts the times left and appends the newest. The gesture fires when the oldest
                // of the six is within 3000 ms of now; for example, taps at 0, 500 … 2500 ms fire,
                // because 2500 − 0 ≤ 3000.
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                if ((SystemClock.uptimeMillis() - clickTimes[0]) <= 3000) {

                    // The times are reset so that the next trigger needs six fresh taps.
                    Arrays.fill(clickTimes, 0);
                    String folderPath = String.format("%s%scrash", AppPaths.logDir, File.separator);

                    File folder = new File(folderPath);
                    if (folder.exists()) {
                        File[] files = folder.listFiles(file -> !file.isDirectory());
                        if (files != null && files.length > 0) {
                            Arrays.sort(files, (file1, file2) ->
                                    Long.compare(file2.lastModified(), file1.lastModified()));

                            FileOpener.open(new File(files[0].getAbsolutePath()), "", "*/*");
                        } else {
                            ToastHelper2.show("no file");
                        }
                    } else {
                        ToastHelper2.show("no dir");
                    }
                }
            }
        });
    }
}
