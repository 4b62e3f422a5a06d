/*
 * Runs the last binding step, where cloud polling decides whether the device was bound. A
 * one-second timer advances the progress view and, once conditions allow, starts a five-second
 * loop that asks the cloud for the bind result. The loop sends the user id and the ADD_TIME stamp
 * stored in the activity params. In AP mode that loop starts only after a ping succeeds on a
 * network type other than 0 or 1; otherwise it starts on the first tick. A success stops polling
 * and fills the bar quickly, then opens a naming dialog that renames the device and closes the
 * activity. Failure codes, or the bar reaching maxPercent first, open a fail dialog instead.
 */
package lanbeno.jinheapp.bind.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.Utils;
import com.fenrevo.iotvideo.netconfig.NetConfig;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.http.CloudApiClient;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import lanbeno.jinheapp.bind.R;
import lanbeno.jinheapp.bind.activity.BindActivity;
import lanbeno.jinheapp.bind.databinding.BindFragFinishBinding;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.com.ui.DialogConfirm;
import dalralia.jinhe.com.ui.DialogInput;
import dalralia.jinhe.data.data.Device;
import dalralia.jinhe.http.HttpBody;
import dalralia.jinhe.tool.def.DefNetState;

import app.util.AesCipher;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.StatusBarUtils;
import app.util.ToastHelper2;

public class BindFinishFragment extends ComBindFragment<BindFragFinishBinding> {


    /**
     * Built on the first failure and reused; only one instance is ever shown through the isAdded
     * check.
     */
    private DialogConfirm failDialog;
    /**
     * One-second progress timer started in onViewReady; its expiry at maxPercent means the bind
     * timed out.
     */
    private Disposable progressDisposable;
    /**
     * Ten-millisecond timer that fills the bar after a successful bind result.
     */
    private Disposable successDisposable;
    /**
     * Five-second bind-result polling loop; it is disposed after its eighth query, on a success,
     * on -401 and on any recognized error code.
     */
    private Disposable bindDisposable;
    private final int maxPercent = 100;
    /**
     * Set by startBindPolling and renameDevice so later progress ticks or pings do not start a
     * second polling loop.
     */
    private boolean bindStarted = false;
    private DialogInput successDialog;
    /**
     * bindSuccess makes the progress timer stop itself; isRequesting keeps pings from overlapping
     * while one is in flight.
     */
    private boolean bindSuccess = false, isRequesting = false;

    /**
     * Called on the main thread once per second with along counting up from 0. It moves the bar,
     * detects the timeout and decides when polling begins.
     */
    private void onProgressTick(final boolean isAP, final Long along) throws Exception {

        if (binding == null) {
            return;
        }

        // A tick already queued when the timer was disposed must not move the bar or reopen
        // dialogs.
        if (progressDisposable != null && progressDisposable.isDisposed()) {
            return;
        }

        // After success the fill timer owns the bar, so this timer disposes itself on its next
        // tick.
        if (bindSuccess){
            if (progressDisposable != null && !progressDisposable.isDisposed())
                progressDisposable.dispose();
            return;
        }
        // The bar reaching maxPercent before any success counts as a timeout.
        if (binding.progressView.getPercent() >= maxPercent) {
            //dispose
            stopAndFail();
        } else {
            // The bar shows elapsed seconds, e.g. tick 42 sets progress 42.
            binding.progressView.setProgress(along.intValue());
            if (isAP) {
                // AP mode waits until tick 6 and then retries a ping on every tick until polling
                // has started. The ping is skipped while getNetType returns 0 or 1.
                if (along > 5 && !bindStarted) {
                    int netType = DefNetState.getNetType(Utils.getApp().getApplicationContext());
                    if (netType != 1 &&
                            netType != 0) {
                        pingServer();
                    }
                }
            } else {
                // Outside AP mode polling starts on the first tick.
                if (!bindStarted) {
                    startBindPolling();
                }
            }
        }
    }

    private void startBindPolling() {

        if (bindDisposable != null && bindDisposable.isDisposed()) {
            bindDisposable.dispose();
        }

        // The first query is sent immediately and later ones follow every 5 seconds, with results
        // delivered on the main thread.
        bindDisposable = Observable.interval(0L, 5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long along) -> onBindTick(along));

        bindStarted = true;

    }

    /**
     * Each tick sends one query; the tick number travels with it so the response knows whether it
     * was the last attempt.
     */
    private void onBindTick(Long along) throws Exception {

        if (binding == null) {
            return;
        }

        Logger.debug(BindFinishFragment.class.getName(), "bindDisposable along : " + along);

        if (bindDisposable != null && bindDisposable.isDisposed()) {
            return;
        }

        queryBindResult(along);

        // Tick 7 is the eighth query, about 35 seconds after polling began; after it the loop
        // stops and that query's response decides whether failure is shown.
        if (along >= 7){
            if (bindDisposable != null && !bindDisposable.isDisposed())
                bindDisposable.dispose();
        }
    }

    /**
     * Stops the progress timer so it cannot call again. It then shows the generic message without
     * clipboard text, so the dialog button just closes the activity.
     */
    private void stopAndFail() {
        if (progressDisposable != null && !progressDisposable.isDisposed())
            progressDisposable.dispose();

        showFailDialog(getString(R.string.bind_failed_normal), null);
    }

    private void closeActivity(View view) {
        getActivity().finish();
    }

    /**
     * Used by the fail dialog's copy button: copies the server text, confirms with a toast and
     * closes the activity.
     */
    private void copyAndFinish(String vqrBeanStr, View view) {
        ClipboardUtils.copyText(vqrBeanStr);
        ToastHelper2.show(getString(R.string.copied_to_clipboard));
        getActivity().finish();
    }

    /**
     * Pings the cloud once; a reply lets AP-mode binding start polling.
     */
    private void pingServer() {

        if (isRequesting)
            return;

        isRequesting = true;

        HttpSubscriber<String> pingObserver = new HttpSubscriber<String>(getActivity(), false) {
            @Override
            public boolean shouldShowError() {
                // Clearing the flag on error lets the next progress tick ping again.
                isRequesting = false;
                return false;
            }

            @Override
            public void onNext(HttpBody<String> t) {
                super.onNext(t);
                isRequesting = false;
                // A -401 reply leaves polling unstarted; any other reply code starts it.
                if (t.code == -401) {
                    return;
                }

                if (!bindStarted)
                    startBindPolling();
            }
        };
        disposables.add(pingObserver);
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().ping("", ""), pingObserver, 0);
    }

    /**
     * Sends one encrypted bind-result query; the response either starts the success sequence, ends
     * polling with a specific error, or is ignored until the last attempt.
     */
    private void queryBindResult(long along) {

        BindActivity activity = (BindActivity) getActivity();

        HttpSubscriber<String> bindObserver = new HttpSubscriber<String>(getActivity(), false) {
            @Override
            public boolean shouldShowError() {
                // Only a failed request on the last attempt (along 7) opens the fail dialog;
                // earlier failures wait for the next poll.
                if (along >= 7) {
                    showFailDialog(getString(R.string.bind_failed_normal), null);
                }
                return false;
            }

            // Runs every 10 ms after success and adds one to the progress per tick. At maxPercent
            // it stops itself, registers the device with NetConfig when token and tid are both
            // present, shows the naming dialog and saves the Wi-Fi credentials.
            private void onSuccessTick(final Device data, final BindActivity bindActivity, Long l) throws Exception {
                if (binding == null) {
                    return;
                }

                if (binding.progressView.getPercent() >= maxPercent) {
                    //dispose
                    if (successDisposable != null) {
                        // A tick queued after disposal returns here, so the dialog and the
                        // NetConfig call happen only once.
                        if (successDisposable.isDisposed()) {
                            return;
                        }
                        successDisposable.dispose();
                    }

                    if (!TextUtils.isEmpty(data.devToken) && !TextUtils.isEmpty(data.getTid())){
                        NetConfig.getInstance().subscribeDevice(data.devToken, data.getTid());
                    }

                    String typeName;

                    // devType must have at least three characters; 'd' or 'D' at index 2 selects
                    // the doorbell label, anything else the camera label.
                    if (data.getDevType().charAt(2) == 'd' || data.getDevType().charAt(2) == 'D'){
                        typeName = getString(R.string.smart_doorbell);
                    }else {
                        typeName = getString(R.string.smart_camera);
                    }

                    // The dialog is built once, but its click listener is reset each time so it
                    // renames the current device.
                    if (successDialog == null) {
                        successDialog = new DialogInput(getString(R.string.bind_success), typeName, false);
                    }
                    successDialog.setAlwaysEnabled(true);
                    successDialog.setViewClickListener(view -> {
                        String devName = successDialog.getInput();
                        // An empty name falls back to the dialog hint.
                        devName = TextUtils.isEmpty(devName) ? successDialog.getHint() : devName;
                        renameDevice(String.valueOf(data.getId()), devName);
                    });
                    if (!successDialog.isAdded())
                        successDialog.show(getChildFragmentManager(), BindQRImgFifthFragment.class.getName());

                    // Stores the password from the activity params under the SSID as key.
                    PrefsHelper.putString(
                            (String) bindActivity.getParams().get("BIND_SSID"),
                            (String) bindActivity.getParams().get("BIND_PWD"));
                    return;
                }

                binding.progressView.setProgress(binding.progressView.getProgress() + 1);
            }

            @Override
            public void onNext(HttpBody<String> t) {
                super.onNext(t);

                // A -401 reply stops polling without showing any dialog.
                if (t.code == -401){
                    if (bindDisposable != null && !bindDisposable.isDisposed()) {
                        bindDisposable.dispose();
                    }
                    return;
                }

                // Success needs code 0 and a Device that parses; a code 0 with unparsable data
                // falls through and is reported as a failure with code 0.
                if (t.code == 0){
                    Device data = JsonUtils.fromJson(t.data, Device.class);
                    if (data != null) {
                        bindSuccess = true;
                        if (bindDisposable != null && !bindDisposable.isDisposed()) {
                            bindDisposable.dispose();
                        }
                        successDisposable = Observable.interval(10L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                                .subscribe((l) -> onSuccessTick(data, activity, l));
                        return;
                    }
                }

                // eStr stays null for codes not listed below, which keeps polling. A non-null eStr
                // marks a final error: empty means the dialog only closes, non-empty is text the
                // dialog can copy.
                String eStr = null;
                // Default message, e.g. code -1 gives "<bind failed text> : -1".
                String msg = String.format(Locale.ENGLISH, "%s : %d",
                        getString(R.string.bind_failed_normal), t.code);

                // Each listed code picks its own message; only -4026 puts server data on the
                // clipboard and offers a copy button.
                if (t.code == -4022) {
                    msg = getString(R.string.http_code_4022);
                    eStr = "";
                } else if (t.code == -4026) {
                    msg = String.format(Locale.ENGLISH, "%s : %s\n\n%s",
                            getString(R.string.http_code_4026), t.data, getString(R.string.copied_to_clipboard));
                    ClipboardUtils.copyText(t.data);
                    eStr = t.data;
                } else if (t.code == -4023) {
                    msg = getString(R.string.http_code_4023);
                    eStr = "";
                } else if (t.code == -303) {
                    msg = getString(R.string.http_code_303);
                    eStr = "";
                } else if (t.code == -1003) {
                    msg = String.format(Locale.ENGLISH, "%s : %d - %s",
                            getString(R.string.bind_failed), t.code, t.data == null ? "" : t.data);
                    eStr = "";
                } else if (t.code == -304 || t.code == -305 || t.code == -306 || t.code == -307) {
                    msg = String.format(Locale.ENGLISH, "%s : %d",
                            getString(R.string.http_code_304_5_6_7), t.code);
                    eStr = "";
                } else if (t.code == -429) {
                    // For -429 only a toast is added; the dialog still shows the default message.
                    ToastHelper2.show(getString(R.string.http_code_429));
                    eStr = "";
                }

                // A recognized error ends polling at once instead of waiting for attempt 8.
                if (eStr != null){
                    if (bindDisposable != null && !bindDisposable.isDisposed()) {
                        bindDisposable.dispose();
                    }
                }

                // An unrecognized code on the last attempt is reported with the -4023 message.
                if (eStr == null && along >= 7){
                    msg = getString(R.string.http_code_4023);
                }

                if (eStr != null || along >= 7) {
                    showFailDialog(msg, eStr);
                }
            }
        };

        disposables.add(bindObserver);

        // The time value is the ADD_TIME stamp the QR step stored; both fields are sent as JSON
        // encrypted by encryptUrl and wrapped for the request.
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(activity.getUser().getId()));
        map.put("time", (String) activity.getParams().get("ADD_TIME"));
        String param = JsonUtils.toJson(map);
        String encodeStr = AesCipher.encryptUrl(param);
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().checkBindResult(
                CloudApiClient.getInstance().wrapData(encodeStr)
        ), bindObserver, 0);
    }

    /**
     * Renames the bound device from the success dialog. Errors and every reply except -401 and
     * -429 set result 2 and close the activity; -429 only toasts so the user can retry.
     */
    private void renameDevice(String did, String devName) {
        HttpSubscriber<String> renameObserver = new HttpSubscriber<String>(getActivity(), true) {
            @Override
            public boolean shouldShowError() {
                getActivity().setResult(2);
                getActivity().finish();
                ToastHelper2.show(getString(R.string.http_code_other_1));
                return false;
            }

            @Override
            public void onNext(HttpBody<String> t) {
                super.onNext(t);
                if (t.code == -401) {
                    return;
                }

                if (t.code == -429) {
                    ToastHelper2.show(getString(R.string.http_code_429));
                    return;
                }

                getActivity().setResult(2);
                getActivity().finish();
                // The activity closes even when the rename failed; a non-zero code is shown in a
                // toast.
                if (t.code != 0) {
                    ToastHelper2.show(String.format(Locale.ENGLISH, "%s : %d",
                            getString(R.string.http_code_other_1), t.code));
                }
            }
        };
        disposables.add(renameObserver);
        // Both the id and the name are encrypted before sending.
        did = AesCipher.encryptUrl(did);
        devName = AesCipher.encryptUrl(devName);
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().updateDeviceName(did, devName), renameObserver, 1);
        bindStarted = true;
    }

    /**
     * msg is used only when the dialog is first built; later calls change just the button text and
     * action.
     */
    private void showFailDialog(String msg, String clipboardStr) {
        if (failDialog == null) {
            failDialog = new DialogConfirm(getString(R.string.bind_failed), msg, false);
        }

        // Non-empty clipboard text turns the positive button into a copy action; otherwise the
        // button text is cleared and a click closes the activity.
        if (!TextUtils.isEmpty(clipboardStr)) {
            failDialog.setPositiveText(getString(R.string.copy));
            failDialog.setViewClick(view -> copyAndFinish(clipboardStr, view));
        } else {
            failDialog.setPositiveText("");
            failDialog.setViewClick(this::closeActivity);
        }

        if (!failDialog.isAdded())
            failDialog.show(getChildFragmentManager(), BindQRImgFifthFragment.class.getName());
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.bind_frag_finish;
    }

    /**
     * Expects arguments carrying BING_IS_AP, which defaults to false when absent.
     */
    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setTitleBarAlpha(binding.titleBar, 255, true);
        super.onViewReady(savedInstanceState);

        BindActivity activity = (BindActivity) getActivity();
        Bundle bundle = getArguments();
        boolean isAP = bundle.getBoolean("BING_IS_AP", false);

        binding.progressView.setProgress(0);
        // The first tick arrives after one second with value 0, so the bar goes from 0 towards
        // maxPercent in one-second steps.
        progressDisposable = Observable.interval(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long al) -> onProgressTick(isAP, al));

        binding.backButton.setOnClickListener(v -> {
            goBack(activity, v);
        });
    }

    /**
     * Static, taking the activity explicitly, so the click handler does nothing when no activity
     * is attached.
     */
    private static void goBack(BindActivity activity, View v){
        if (activity != null){
            activity.onBackPressed();
        }
    }

    /**
     * Stops all three timers and dismisses both dialogs, so no timer callback or dialog outlives
     * the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bindDisposable != null && !bindDisposable.isDisposed())
            bindDisposable.dispose();
        if (progressDisposable != null && !progressDisposable.isDisposed())
            progressDisposable.dispose();
        if (successDisposable != null && !successDisposable.isDisposed())
            successDisposable.dispose();
        if (failDialog != null && failDialog.isAdded())
            failDialog.dismiss();
        if (successDialog != null && successDialog.isAdded())
            successDialog.dismiss();
    }
}
