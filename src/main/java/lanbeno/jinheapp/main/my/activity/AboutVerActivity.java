/*
 * Shows the installed version name and, when the button is tapped, asks the server whether a newer
 * release exists. The version name and the platform label are encrypted with AesCipher before the
 * request is sent. The reply is parsed into AppVerion, and its per-language upgradeInfo text feeds
 * a DialogAppUp that is created once and kept in a field. That dialog is reused by later checks
 * and dismissed in onDestroy, and finish pairs with a slide-out animation.
 */
package lanbeno.jinheapp.main.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;

import app.http.CloudApiClient;

import app.util.AesCipher;
import app.util.JsonUtils;
import app.util.ToastHelper2;

import org.json.JSONException;
import org.json.JSONObject;

import lanbeno.jinheapp.main.ComMainActivity;
import lanbeno.jinheapp.main.R;
import lanbeno.jinheapp.main.databinding.MasterActAboutVerBinding;
import lanbeno.jinheapp.main.ui.DialogAppUp;

import dalralia.jinhe.com.ComBindActivity;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.data.data.AppVerion;
import dalralia.jinhe.http.HttpBody;

public class AboutVerActivity extends ComBindActivity<MasterActAboutVerBinding> {

    /**
     * Built lazily on the first reply that carries upgrade data. Its text and click handling come
     * from that first reply, because later replies find the field non-null and reuse it.
     */
    private DialogAppUp upgradeDialog;

    private void checkUpgrade() {
        // The subscriber is added to disposables so its lifetime is tied to the activity.
        HttpSubscriber<String> subscriber = new HttpSubscriber<String>(this, true) {
            @Override
            public void onNext(HttpBody<String> _stringHttpBody) {
                super.onNext(_stringHttpBody);
                // A -401 reply returns right after the base handling and shows no message here.
                if (_stringHttpBody.code == -401)
                    return;
                // Code 0 with a non-empty body means an update record. Code 0 with an empty body
                // falls to the else branch and reports the app as up to date.
                if (_stringHttpBody.code == 0 && !TextUtils.isEmpty(_stringHttpBody.data)) {
                    AppVerion appVerion = JsonUtils.fromJson(_stringHttpBody.data, AppVerion.class);
                    // If showMall is true or the body fails to parse into AppVerion, handling ends
                    // with no message.
                    if (appVerion != null && !appVerion.showMall) {
                        try {
                            JSONObject obj = new JSONObject(appVerion.upgradeInfo);
                            String language;
                            // The language is inferred by comparing the localized save label with
                            // its Chinese text. upgradeInfo must be a JSON object with CN and EN
                            // keys; otherwise getString throws and the catch below only logs it.
                            if (getString(R.string.save).equals("保存")) {
                                language = "CN";
                            } else {
                                language = "EN";
                            }
                            String upgradeInfo = obj.getString(language);
                            if (upgradeDialog == null) {
                                upgradeDialog = new DialogAppUp(v -> {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.solderix.jinheapp"));
                                    startActivity(intent);
                                    // A forced upgrade keeps the dialog open after the store page
                                    // is launched. The third constructor argument is the negation
                                    // of the same flag.
                                    if (!appVerion.verForce)
                                        upgradeDialog.dismiss();
                                }, upgradeInfo, !appVerion.verForce);
                            }
                            // Skips show when the dialog is already attached, so repeated taps do
                            // not add it twice.
                            if (!upgradeDialog.isAdded())
                                upgradeDialog.show(getSupportFragmentManager(), ComMainActivity.class.getName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else{
                    int code = _stringHttpBody.code;
                    if (code == 0) {
                        ToastHelper2.show(getString(R.string.app_newest_version));
                    } else if (code == -429) {
                        ToastHelper2.show(getString(R.string.http_code_429));
                    }
                }
            }
        };
        disposables.add(subscriber);
        // Sends the encrypted version name and platform; the trailing 1 is passed through to
        // CloudApiClient.execute.
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().getAppVersion(AesCipher.encryptUrl(AppUtils.getAppVersionName()), AesCipher.encryptUrl("android")), subscriber, 1);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit uses the slide-right-out transition instead of the
        // default one.
        overridePendingTransition(R.anim.anim_slide_no_move,R.anim.anim_slide_right_out);
    }

    @Override
    public void onClick(View view) {
        if(view == binding.button)
            checkUpgrade();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setupToolbar(R.id.toolbar,true);
        binding.versionText.setText(String.format("%s %s",getString(R.string.cur_version),AppUtils.getAppVersionName()));
        binding.button.setVisibility(View.VISIBLE);
        setClickListeners(binding.button);
    }
    @Override
    protected void onDestroy() {
        // dismissAllowingStateLoss is used because the activity state may already be saved at this
        // point, and a plain dismiss could then throw.
        if (upgradeDialog!= null && upgradeDialog.isAdded())
            upgradeDialog.dismissAllowingStateLoss();
        super.onDestroy();
    }
    @Override
    public int getLayoutId() {
        return R.layout.master_act_about_ver;
    }
}
