/*
 * Decides at launch where the user goes. It reads the single stored user from Room and re-checks
 * that user's token with a token-login request. It then opens the main screen or the registration
 * screen and finishes itself. Flags from the launching intent for opening playback or an event
 * screen are carried through to the main screen. Every Room and HTTP subscription is kept in one
 * list that onDestroy disposes.
 */
package com.solderix.jinheapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.http.CloudApiClient;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.jessyan.autosize.internal.CancelAdapt;

import lanbeno.jinheapp.login.activity.RegisterActivity;
import lanbeno.jinheapp.main.MainActivity;

import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.com.ui.DialogConfirm;
import dalralia.jinhe.data.UtilMyRoom;
import dalralia.jinhe.data.data.User;
import dalralia.jinhe.http.HttpBody;

import app.util.JsonUtils;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.ToastHelper2;

@Route(path = "/app/SplashActivity")
public class SplashActivity extends AppCompatActivity implements CancelAdapt {
    private final ArrayList<Disposable> subscriptions = new ArrayList<>();
    private DialogConfirm confirmDialog;

    /**
     * The share user is the phone, or the email when the phone is empty. The Room insert runs only
     * when saveUser is true, and its disposable is kept so onDestroy can dispose it.
     */
    private void openMain(User user, boolean openVideo, boolean openEvent, boolean saveUser) {
        CloudApiClient.getInstance().setShareUser(TextUtils.isEmpty(user.getPhone()) ? user.getEmail() : user.getPhone());
        CloudApiClient.getInstance().setToken(user.getToken());
        if (saveUser) {
            subscriptions.add(
                    UtilMyRoom.instance().insertUser(user)
            );
        }
        PrefsHelper.putString("SHARE_TOKEN_USER", user.getToken());
        Intent intent = new Intent(this.getApplication(), MainActivity.class);
        intent.putExtra("EXTRA_USER", user);
        intent.putExtra("EXTRA_START_ACT_PLAY", openVideo);
        intent.putExtra("EXTRA_START_ACT_EVENT", openEvent);
        // The playback id is forwarded from the incoming intent only when playback was requested;
        // otherwise the extra is left out.
        if (openVideo) {
            intent.putExtra("EXTRA_TENCENT_ID", getIntent().getStringExtra("EXTRA_TENCENT_ID"));
        }
        startActivity(intent);
    }


    /**
     * 登录
     */
    private void verifyLogin(boolean openPlay, boolean openEvent, User user) throws Exception {
        HttpSubscriber<String> loginObserver = new HttpSubscriber<String>(this, false) {
            @Override
            public void onNext(HttpBody<String> httpBody) {
                super.onNext(httpBody);
                // A -401 reply returns early, so neither screen is opened and the splash is not
                // finished here.
                if (httpBody.code == -401) {
                    return;
                } else if (httpBody.code == -429) {
                    ToastHelper2.show(getString(R.string.str_too_frequently));
                }
                if (httpBody.code != 0) {
                    startActivity(new Intent(getApplication(), RegisterActivity.class));
                } else {
                    // A zero code whose data parses to a User opens main and saves that returned
                    // user through insertUser; data that does not parse goes to registration.
                    User user = JsonUtils.fromJson(httpBody.data, User.class);
                    if (user != null) {
                        openMain(user, openPlay, openEvent, true);
                    } else {
                        startActivity(new Intent(getApplication(), RegisterActivity.class));
                    }
                }
                finish();
            }

            @Override
            public boolean shouldShowError() {
                // On the error path the stored user is used as is, without saving, so a failed
                // request still reaches the main screen.
                openMain(user, openPlay, openEvent, false);
                finish();
                return false;
            }
        };

        subscriptions.add(loginObserver);
        // The stored user's identity and token are set on the client and in prefs before
        // tokenLogin is executed, and openMain sets them again after a successful reply.
        CloudApiClient.getInstance().setShareUser(TextUtils.isEmpty(user.getPhone()) ? user.getEmail() : user.getPhone());
        CloudApiClient.getInstance().setToken(user.getToken());
        PrefsHelper.putString("SHARE_TOKEN_USER", user.getToken());
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().tokenLogin(), loginObserver, 1);
    }

    private void onLoginError(Throwable throwable) throws Exception {
        // A failed read of the stored user skips the login check and goes straight to
        // registration.
        Logger.error(SplashActivity.class.getName(), " loginToken getSingleUser error : " + throwable.toString());
        startActivity(new Intent(getApplication(), RegisterActivity.class));
        finish();
    }

    private void loadStoredUser() {
        boolean openPlay = getIntent().getBooleanExtra("EXTRA_START_ACT_PLAY", false);
        boolean openEvent = getIntent().getBooleanExtra("EXTRA_START_ACT_EVENT", false);
        // The two flags are read once here and captured by the lambdas, so verifyLogin sees the
        // values the activity was launched with.
        subscriptions.add(UtilMyRoom.instance().getSingleUser(user -> {
            verifyLogin(openPlay, openEvent, user);
        }, throwable -> {
            onLoginError(throwable);
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);

        super.onCreate(savedInstanceState);
        loadStoredUser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (confirmDialog != null && confirmDialog.isAdded()) {
            confirmDialog.dismissAllowingStateLoss();
        }
        // Disposing stops pending Room and HTTP work from calling back into this activity after it
        // is destroyed.
        for (Disposable subscription : subscriptions) {
            if (!subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }
}
