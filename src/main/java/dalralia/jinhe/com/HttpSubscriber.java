/*
 * Observes HTTP replies whose data field is a string and decrypts that field in place before
 * logging it. The constructor can build a loading dialog and show it at once; onStart shows it
 * again only when it is not already showing, and onComplete or onError dismiss it and drop the
 * reference. A -401 code in onNext clears the stored token, second domain and saved user token,
 * then routes to the login screen in a new, cleared task. Errors toast either a rate-limit or a
 * network message, and two public flags, both true here, gate these reactions.
 */
package dalralia.jinhe.com;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

import router.RouteHelper;
import app.http.CloudApiClient;

import io.reactivex.observers.DisposableObserver;

import app.util.AesCipher;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.ToastHelper2;

import dialog.LoadingDialog;

import dalralia.jinhe.http.HttpBody;

/**
 * Handles a response body whose data is encrypted, shows an optional loading dialog and reacts to
 * an expired session. T is not used: callers name the reply type with it.
 */
public class HttpSubscriber<T> extends DisposableObserver<HttpBody<String>> {

    private final boolean showLoading;
    private final Context context;
    private LoadingDialog loadingDialog;

    public HttpSubscriber(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
        if (showLoading) {
            // Not cancelable, so the user cannot close it; only dismissLoadingDialog does.
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(context).setMessage(Utils.getApp().getString(R.string.loading)).setCancelable(false).create();
            showLoadingDialog();
        }
    }

    private void showNetError() {
        ToastHelper2.show((context == null ? Utils.getApp() : context).getString(R.string.http_code_net));
    }

    private void showLoadingDialog() {
        if (showLoading) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        showLoadingDialog();
    }

    @Override
    public void onNext(HttpBody<String> httpBody) {
        String json = httpBody.data;
        // Null or empty data becomes "" without calling the cipher.
        httpBody.data = TextUtils.isEmpty(json) ? "" : AesCipher.decryptUrl(json);

        Logger.debug(HttpSubscriber.class.getName(), " onNext : " + JsonUtils.toJson(httpBody));

        if (shouldHandleUnauthorized()) {
            // Session expired: clear stored credentials and return to the login screen
            if (httpBody.code == -401) {
                // The toast is posted to the UI thread after 100 ms, while the credential clearing
                // and navigation below run at once on the calling thread.
                ThreadUtils.runOnUiThreadDelayed(this::show401Error, 100L);
                CloudApiClient.getInstance().setToken("");
                CloudApiClient.getInstance().setSecondDomain("");
                PrefsHelper.putString("SHARE_TOKEN_USER", "");
                RouteHelper.build("/register/LoginAc", false).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
            }
        }
    }

    @Override
    public void onComplete() {
        dismissLoadingDialog();
        // With the reference dropped, a later showLoadingDialog finds no dialog and does nothing.
        loadingDialog = null;
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(HttpSubscriber.class.getName(), " onError : " + e.toString());

        if (shouldShowError()) {
            // The status is matched in the exception text, so a message containing "HTTP 529" also
            // gets the 429 toast.
            if (e.toString().contains("HTTP 429") || e.toString().contains("HTTP 529")) {
                ThreadUtils.runOnUiThreadDelayed(this::show429Error, 100L);
            } else {
                ThreadUtils.runOnUiThreadDelayed(this::showNetError, 100L);
            }
        }

        dismissLoadingDialog();
        loadingDialog = null;
    }

    private void show429Error() {
        ToastHelper2.show((context == null ? Utils.getApp() : context).getString(R.string.http_code_429));
    }

    private void show401Error() {
        ToastHelper2.show((context == null ? Utils.getApp() : context).getString(R.string.http_code_401));
    }

    /**
     * A subclass can return false to skip the -401 logout in onNext; shouldShowError likewise
     * controls the error toasts.
     */
    public boolean shouldHandleUnauthorized() {
        return true;
    }

    public boolean shouldShowError() {
        return true;
    }
}
