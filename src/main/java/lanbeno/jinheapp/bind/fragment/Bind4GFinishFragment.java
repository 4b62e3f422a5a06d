/*
 * Finishes a cellular-device bind. A one-second ticker fills a progress bar for up to 100 seconds
 * while a single bind request goes to the cloud, and whichever ends first decides what the screen
 * shows. On success, a faster ticker tops the bar up to 100 and then opens a naming dialog;
 * confirming it sends the chosen name and closes the activity with result 2. On an error code or a
 * timeout, the ticker is stopped and a failure dialog offers to close the activity, or to copy a
 * server-supplied text first. The bindSucceeded and pollingActive flags and the two Disposable
 * fields are shared by the tickers and the HTTP callbacks.
 */
package lanbeno.jinheapp.bind.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClipboardUtils;
import com.fenrevo.iotvideo.netconfig.NetConfig;

import app.http.CloudApiClient;

import app.util.AesCipher;
import app.util.JsonUtils;
import app.util.StatusBarUtils;
import app.util.ToastHelper2;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import lanbeno.jinheapp.bind.R;
import lanbeno.jinheapp.bind.activity.BindActivity;
import lanbeno.jinheapp.bind.databinding.BindFragFinishBinding;

import dalralia.jinhe.com.ComBindFragment;
import dalralia.jinhe.com.HttpSubscriber;
import dalralia.jinhe.com.ui.DialogConfirm;
import dalralia.jinhe.com.ui.DialogInput;
import dalralia.jinhe.data.data.Device;
import dalralia.jinhe.http.HttpBody;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class Bind4GFinishFragment extends ComBindFragment<BindFragFinishBinding> {
    /**
     * Upper bound compared against the bar's getPercent(); both tickers stop once it is reached.
     */
    private final int maxProgress = 100;
    private Disposable bindSubscription;
    private Disposable timerSubscription;
    /**
     * True until the first tick issues the bind request; startBindPolling clears it, so later
     * ticks only move the bar.
     */
    private boolean pollingActive = true;
    private boolean bindSucceeded = false; // set once the server has returned the bound device

    private DialogConfirm confirmDialog;
    private DialogInput inputDialog;
    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setTitleBarAlpha(binding.titleBar,255, true);
        super.onViewReady(savedInstanceState);
        binding.progressView.setProgress(0);
        // Ticks 0, 1, 2, ... once a second on the main thread, and each tick value becomes the
        // bar's progress. Without a reply the bar reaches 100 after about 100 seconds and the
        // failure dialog appears.
        timerSubscription = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onProgressTick);
        binding.backButton.setOnClickListener(this::onBackClicked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both tickers and both dialogs are released here so no callback touches the view or shows
        // a dialog after the fragment is gone.
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
        if (bindSubscription != null && !bindSubscription.isDisposed()) {
            bindSubscription.dispose();
        }
        if(confirmDialog!=null && confirmDialog.isAdded()){
            confirmDialog.dismiss();
        }
        if(inputDialog !=null && inputDialog.isAdded()){
            inputDialog.dismiss();
        }
    }

    private void startBindPolling() {
        // Handles the single bind reply. -401 is ignored, and code 0 with a parsable device starts
        // the success path. Every other outcome, including code 0 with no device, ends in the
        // failure dialog.
        HttpSubscriber<String> http = new HttpSubscriber<String>(getActivity(), false) {
            @Override
            public void onNext(HttpBody<String> data) {
                super.onNext(data);
                if(data.code==-401){
                    return;
                }
               if( data.code==0){
                    Device device = JsonUtils.fromJson(data.data, Device.class);
                    if(device!=null){
                        // Setting this makes the next slow tick dispose the one-second ticker, so
                        // the two tickers do not keep writing the bar together.
                        bindSucceeded = true;
                        // Advances the bar by 1 every 10 ms from wherever the slow ticker left it;
                        // starting from 30 it reaches 100 in about 0.7 seconds.
                        bindSubscription = Observable.interval(10, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    if(binding.progressView.getPercent()>=maxProgress){
                                        // The isDisposed check keeps a tick already queued on the
                                        // main thread from opening the naming dialog a second
                                        // time.
                                        if(bindSubscription!=null){
                                            if(bindSubscription.isDisposed()){
                                                return;
                                            }
                                            bindSubscription.dispose();
                                        }

                                        // Registers the device with NetConfig only when both the
                                        // token and the tid are present.
                                        if(!TextUtils.isEmpty(device.devToken) && !TextUtils.isEmpty(device.getTid())){
                                            NetConfig.getInstance().subscribeDevice(device.devToken, device.getTid());
                                        }

                                        // The third character of the device type picks the default
                                        // name. For a type such as "abD1" it is 'D', giving the
                                        // doorbell label; anything else gives the camera label.
                                        String devName = device.getDevType().charAt(2)=='D'||device.getDevType().charAt(2)=='d' ? getString(R.string.smart_doorbell) : getString(R.string.smart_camera);

                                        if(inputDialog ==null) {
                                            inputDialog = new DialogInput(getString(R.string.bind_success), devName, false);
                                        }
                                        inputDialog.setAlwaysEnabled(true);
                                        inputDialog.setViewClickListener(view -> {
                                            // An empty field falls back to the hint, so confirming
                                            // without typing submits the default device name.
                                            String input = inputDialog.getInput();
                                            if(TextUtils.isEmpty(input)){
                                                input = inputDialog.getHint();
                                            }
                                            submitBind(String.valueOf(device.getId()),input);
                                        });
                                        if(!inputDialog.isAdded()){
                                            inputDialog.show(getChildFragmentManager(), BindQRImgFifthFragment.class.getName());
                                        }
                                        return;
                                    }
                                    binding.progressView.setProgress(binding.progressView.getProgress() + 1);
                                });

                        return;
                    }
                }

                // The default text shows the raw code, e.g. "<bind failed> : -500"; the branches
                // below replace it for known codes.
                String message = String.format(Locale.ENGLISH,"%s : %d",getString(R.string.bind_failed_normal) , data.code);
                String copyText = null;
                if (data.code == -4022) {
                    message = getString(R.string.http_code_4022);
                }
                else if (data.code == -4026) {
                    // For -4026 the text in data.data is both shown and copied to the clipboard.
                    // Passing it as copyText turns the dialog's positive button into Copy.
                    message = String.format(Locale.ENGLISH,"%s : %s\n\n%s",getString(R.string.http_code_4026) , data.data, getString(R.string.copied_to_clipboard));
                    ClipboardUtils.copyText(data.data);
                    copyText =  data.data;
                }
                else if (data.code == -4046) {
                    message = getString(R.string.http_code_4046);
                }else if (data.code == -4023) {
                    message = getString(R.string.http_code_4023);
                }
                else if (data.code == -303) {
                    message = getString(R.string.http_code_303);
                }
                else if (data.code == -304 || data.code == -305 || data.code == -306 || data.code == -307) {
                    message = String.format(Locale.ENGLISH,"%s : %d",getString(R.string.http_code_304_5_6_7) , data.code);
                }

                else if (data.code == -429 ) {
                    ToastHelper2.show(getString(R.string.http_code_429));
                }

                // Stopping the slow ticker keeps it from reaching 100 later and replacing this
                // message with the generic timeout text.
                if( timerSubscription!=null && !timerSubscription.isDisposed()){
                    timerSubscription.dispose();
                }
                showBindFailedDialog(message,copyText);
            }

            @Override
            public boolean shouldShowError() {
                showBindFailedDialog(getString(R.string.bind_failed_normal),null);
                return false;
            }
        };
        disposables.add(http);
        BindActivity bindActivity = (BindActivity)getActivity();
        HashMap<String,String> params = new HashMap<>();
        // Device id and type come from the fragment arguments; missing keys become empty strings.
        String nid = getArguments().getString("BING_NID","");
        String devType = getArguments().getString("BING_DEVTYPE","");
        params.put("uid",String.valueOf(bindActivity.getUser().getId()));
        params.put("accessId",String.valueOf(bindActivity.getUser().gettAccessId()));
        params.put("nid",nid);
        params.put("devtype",devType);
        // The parameter map is serialised to JSON, encrypted with AesCipher.encryptUrl and wrapped
        // before it is handed to bindDevice.
        String value = AesCipher.encryptUrl(JsonUtils.toJson(params));
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().bindDevice(CloudApiClient.getInstance().wrapData(value)), http, 0);
        // Cleared after the request is issued, so the next onProgressTick does not send another
        // one.
        pollingActive = false;
    }


    /**
     * Sends the encrypted device id and name to updateDeviceName. -401 is ignored and -429 only
     * shows a toast, leaving the naming dialog usable for another try. Every other reply or error
     * closes the activity with result 2, and a non-zero code or an error adds a toast.
     */
    private void submitBind( String devId, String devName){
        HttpSubscriber<String> http = new HttpSubscriber<String>(getActivity(), true) {
            @Override
            public void onNext(HttpBody<String> data) {
                super.onNext(data);
                if(data.code==-401){
                    return;
                }else if(data.code==-429){
                    ToastHelper2.show(getString(R.string.http_code_429));
                    return;
                }

                // The bind itself already succeeded before the naming dialog appeared, so a failed
                // rename still closes the activity and its code is only reported by toast.
                getActivity().setResult(2);
                getActivity().finish();
                if(data.code!=0){
                    ToastHelper2.show(String.format(Locale.ENGLISH,"%s : %d",getString(R.string.http_code_other_1),data.code));
                }
            }

            @Override
            public boolean shouldShowError() {
                getActivity().setResult(2);
                getActivity().finish();
                ToastHelper2.show(getString(R.string.http_code_other_1));
                return false;
            }
        };
        disposables.add(http);
        devId = AesCipher.encryptUrl(devId);
        devName = AesCipher.encryptUrl(devName);
        CloudApiClient.getInstance().execute(CloudApiClient.getInstance().getApiService().updateDeviceName(devId,devName),http,1);
        pollingActive = false;
    }


    private void onBackClicked(View v) {
        getActivity().onBackPressed();
    }


    /**
     * Runs once a second on the main thread. It returns early once the view binding is gone or the
     * ticker is disposed, and stops itself once the bind has succeeded. When the bar reaches
     * maxProgress it shows the timeout failure. Otherwise it sets the bar to the tick count and,
     * on the first pass, sends the bind request.
     */
    private void onProgressTick(Long tick) throws Exception {
        if(binding ==null){
            return;
        }
        if(timerSubscription!=null && timerSubscription.isDisposed()){
            return;
        }
        if (bindSucceeded){
            if(timerSubscription != null && !timerSubscription.isDisposed()) {
                timerSubscription.dispose();
            }
            return;
        }
        if (binding.progressView.getPercent() >= maxProgress) {
            if(timerSubscription != null && !timerSubscription.isDisposed()) {
                timerSubscription.dispose();
            }
            showBindFailedDialog(getString(R.string.bind_failed_normal),null);
        } else {
            binding.progressView.setProgress(tick.intValue());
            if (pollingActive) {
                startBindPolling();
            }
        }
    }

    private void copyAndFinish(String text, View v) {
        ClipboardUtils.copyText(text);
        ToastHelper2.show(getString(R.string.copied_to_clipboard));
        getActivity().finish();
    }

    private void finishActivity(View v) {
        getActivity().finish();
    }

    /**
     * One DialogConfirm is reused, and its message is fixed when it is first created. Later calls
     * only change its button text and click action, and it is shown only if not already added.
     */
    private void showBindFailedDialog(String message, String copyText) {
        if(confirmDialog ==null){
            confirmDialog = new DialogConfirm(getString(R.string.bind_failed), message, false);
        }
        if(!TextUtils.isEmpty(copyText)){
            confirmDialog.setPositiveText(getString(R.string.copy));
            confirmDialog.setViewClick(view-> copyAndFinish(copyText,view));
        }else {
            // Without copy text the positive label is cleared and a click only finishes the
            // activity.
            confirmDialog.setPositiveText("");
            confirmDialog.setViewClick(this::finishActivity);
        }
        if(!confirmDialog.isAdded()){
            confirmDialog.show(getChildFragmentManager(), BindQRImgFifthFragment.class.getName());
        }
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.bind_frag_finish;
    }
}
