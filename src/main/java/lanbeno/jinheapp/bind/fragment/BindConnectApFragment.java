/*
 * Drives Wi-Fi provisioning over the device's own access point. When the phone's SSID contains
 * "SoldeRix_", startApConfig opens a TCP connection to the device. It sends a JSON packet with the
 * home Wi-Fi credentials, user id, time zone, time, language and region, and reads the reply into
 * a 1024-byte buffer. Connect, send and receive each get up to three attempts with 500 ms pauses,
 * counted in one-element int arrays shared with the retry helpers. Success and failure both write
 * AP_RESULT into the activity's parameters and move once to the finish page; the connecting and
 * navigatedToNext flags keep a second run from starting.
 */
package lanbeno.jinheapp.bind.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import tcp.TcpClient;

import com.fenrevo.iotvideo.netconfig.NetConfigInfo;

import app.http.CloudApiClient;

import app.util.JsonUtils;
import app.util.Logger;
import app.util.StatusBarUtils;
import app.util.SystemUiHelper;
import app.util.TimeUtils;
import util.WifiUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;

import lanbeno.jinheapp.bind.R;
import lanbeno.jinheapp.bind.activity.BindActivity;
import lanbeno.jinheapp.bind.databinding.BindFragConnectApBinding;
import lanbeno.jinheapp.bind.ui.DialogBindApAlert;

import dalralia.jinhe.com.ComBindFragment;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 通过ap直连给设备配网全过程统一页面
 */
public class BindConnectApFragment extends ComBindFragment<BindFragConnectApBinding> implements View.OnClickListener {

    /**
     * Created lazily by startApConfig and reused across runs; closed on error and in onDestroy.
     */
    private TcpClient tcpClient;

    private boolean firstResume = true;
    private boolean navigatedToNext = false;

    private boolean connecting = false;

    /**
     * Guarded by navigatedToNext so the result and error paths together cause one navigation at
     * most, carrying BING_IS_AP=true to the finish page.
     */
    private void navigateToFinish(){
        if(!navigatedToNext) {
            Bundle args= new Bundle();
            args.putBoolean("BING_IS_AP", true);
            navigateTo(R.id.finish_bind_frag,args,getSlideNavOptions());
        }
        navigatedToNext = true;
    }

    /**
     * Returning true stops retrying. With its own counter that happens on the third failure,
     * and each earlier failure waits 500 ms on the current thread.
     */
    private static boolean retryConnectTcp(int[] retryCount) throws Exception {
        retryCount[0]++;
        if (retryCount[0] >= 3) {
            Logger.debug(BindConnectApFragment.class.getName(),"connectTCP retryutil return true");
            return true;
        } else {
            SystemClock.sleep(500);
            Logger.error(BindConnectApFragment.class.getName(),"connectTCP retryutil return false");
            return false;
        }
    }

    private Observable<Boolean> sendWifiConfig(int[] retryCount, BindActivity bindActivity, Boolean aBoolean) throws Exception {
        // Reaching this stage resets the connect counter, so a later reconnect gets its own three
        // attempts.
        retryCount[0] = 0;
        String ssid = (String) bindActivity.getParams().get("BIND_SSID");
        String pwd = (String) bindActivity.getParams().get("BIND_PWD");
        String uid = String.valueOf(bindActivity.getUser().getId());
        String timeZone = TimeUtils.getTimeZoneGmtOffset();
        String time = String.valueOf(System.currentTimeMillis());
        // The same timestamp sent to the device is also stored as ADD_TIME in the activity's
        // parameters.
        bindActivity.getParams().put("ADD_TIME", time);

        // 界面为中文时使用中文，否则使用英文
        String languageCode = String.valueOf(NetConfigInfo.Language.English.ordinal());
        // The localized "save" label serves as the language test, and the enum ordinal is sent as
        // a decimal string.
        if (getString(R.string.save).equals("保存")) {
            languageCode = String.valueOf(NetConfigInfo.Language.Chinese.ordinal());
        }
        // 从二级域名中取区域ID，取不到时为 "nc"
        String regionId = "nc";
        if (!TextUtils.isEmpty(CloudApiClient.getInstance().getSecondDomain())) {
            try {
                // For example, a second domain "api-r2.host" gives the first label "api-r2" and
                // the region "r2"; a label without '-' is used whole.
                String secondDomain = CloudApiClient.getInstance().getSecondDomain().split("\\.")[0];
                String[] parts = secondDomain.split("-");
                regionId = parts[parts.length - 1];
            } catch (Exception e) {
                Logger.error(BindConnectApFragment.class.getName(), e.toString());
            }
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("wifiName",ssid);
        params.put("wifiPwd",pwd);
        params.put("uid",uid);
        params.put("timeZone", timeZone);
        params.put("time", time);
        params.put("language", languageCode);
        params.put("region", regionId);
        // The map is sent as UTF-8 JSON bytes, and the returned Observable is the stage that
        // retrySendTcp guards.
        return tcpClient.send(JsonUtils.toJson(params).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Same three-attempt rule as retryConnectTcp, but with its own sendCount. Because retryUntil
     * resubscribes everything above it, a failed send reconnects and resends.
     */
    private static boolean retrySendTcp(int[] retryCount) throws Exception {
        retryCount[0]++;
        if (retryCount[0] >= 3) {
            Logger.debug(BindConnectApFragment.class.getName(),"sendTCP retryutil return true");
            return true;
        } else {
            SystemClock.sleep(500);
            Logger.error(BindConnectApFragment.class.getName(),"sendTCP retryutil return false");
            return false;
        }
    }

    /**
     * Resets sendCount, so a receive failure, which resubscribes the whole chain above it, gets
     * three fresh send attempts.
     */
    private Observable<Boolean> receiveTcp(int[] retryCount, byte[] res, Boolean aBoolean) throws Exception {
        retryCount[0] = 0;
        return tcpClient.receive(res);
    }

    /**
     * Stops on the third failed receive, or as soon as the buffer holds non-blank text. An
     * untouched buffer is all zero bytes, which trim() removes, so it reads as empty and leads to
     * a retry after 500 ms.
     */
    private static boolean retryReceiveTcp(byte[] res, int[] retryCount) throws Exception {
        String result = new String(res).trim();
        retryCount[0]++;
        if (retryCount[0] >= 3 || !result.equals("")) {
            Logger.debug(BindConnectApFragment.class.getName(),"receiveTCP retryutil return true");
            return true;
        } else {
            SystemClock.sleep(500);
            Logger.error(BindConnectApFragment.class.getName(),"receiveTCP retryutil return false");
            return false;
        }
    }

    /**
     * The reply must be JSON with an integer "result", which is stored as a string in AP_RESULT;
     * any parse failure stores "-1". Either way the flow moves to the finish page and clears
     * connecting.
     */
    private void handleTcpResult(byte[] res, BindActivity bindActivity, Boolean aBoolean) throws Exception {
        final String sTCPResult = new String(res).trim();
        Logger.debug(BindConnectApFragment.class.getName(),"sTCPResult : " + sTCPResult);
        try {
            JSONObject json = new JSONObject(sTCPResult);
            final int result = json.getInt("result");
            bindActivity.getParams().put("AP_RESULT", String.valueOf(result));
            navigateToFinish();
        } catch (Exception e) {
            Logger.error(BindConnectApFragment.class.getName()," sTCPResult json error : "+e.getMessage());
            bindActivity.getParams().put("AP_RESULT", "-1");
            navigateToFinish();
        }
        connecting = false;
    }

    /**
     * Reached once retries are exhausted or another error escapes the chain. It closes the socket
     * and reports AP_RESULT "-1".
     */
    private void handleApError(BindActivity bindActivity, Throwable throwable) throws Exception {
        Logger.error(BindConnectApFragment.class.getName()," ap配网失败 : "+throwable.getMessage());
        tcpClient.close();
        bindActivity.getParams().put("AP_RESULT","-1");
        navigateToFinish();
        connecting = false;
    }

    private DialogBindApAlert apAlertDialog;

    /**
     * One dialog instance is reused and shown only if not already added.
     */
    private void showApAlert(){
        if(apAlertDialog==null){
            apAlertDialog = new DialogBindApAlert(true);
        }
        if(!apAlertDialog.isAdded()){
            apAlertDialog.show(getChildFragmentManager(), BindConnectApFragment.class.getName());
        }
    }

    private void startApConfig() {
        // Both onResume and the next button call this, so the flags prevent a second chain while
        // one is running or after navigation.
        if (connecting || navigatedToNext) {
            return;
        }
        connecting = true;
        if (tcpClient == null) {
            tcpClient = new TcpClient();
        }
        final BindActivity bindActivity = (BindActivity) getActivity();
        byte[] res = new byte[1024];
        int[] retryCount = new int[]{0};
        int[] sendCount = new int[]{0};
        int[] receiveCount = new int[]{0};
        // The host can be overridden by the camera.ap.host system property. retryCount belongs to
        // the connect stage and is reset when sending starts, while sendCount and receiveCount
        // belong to the later stages. Results are delivered on the main thread, and RxLife ties
        // the subscription to this fragment's lifecycle.
        disposables.add(tcpClient.connect(System.getProperty("camera.ap.host", "192.168.120.1"), 9990)
                .retryUntil(()-> retryConnectTcp(retryCount))
                .flatMap(aBoolean -> sendWifiConfig(retryCount, bindActivity, aBoolean))
                .observeOn(io.reactivex.schedulers.Schedulers.io())

                .retryUntil(()-> retrySendTcp(sendCount))
                .flatMap(aBoolean -> receiveTcp(sendCount,res, aBoolean))
                .retryUntil(()->retryReceiveTcp(res, receiveCount))
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(aBoolean -> handleTcpResult(res, bindActivity, aBoolean),
                        throwable -> handleApError(bindActivity, throwable))
        );
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setTitleBarAlpha(binding.titleBar,255, true);
        super.onViewReady(savedInstanceState);
        binding.stepTitle.setText(R.string.bind_fifth);
        binding.nextButton.setOnClickListener(this);
        binding.apHelpButton.setOnClickListener(this);
        binding.switchQrButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this::goToPrevious);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An SSID containing "SoldeRix_" means the phone is joined to the device's access point.
        if(WifiUtils.getSsid(getActivity().getApplicationContext()).contains("SoldeRix_")){
            binding.nextButton.setText(R.string.next);
            startApConfig();
        }else {
            // firstResume is true only on the first pass, so the alert and the AP-mode button
            // label appear only when the user returns still off the device network.
            if (!firstResume) {
                showApAlert();
                binding.nextButton.setText(R.string.bind_wifi_mode_ap);
            }
        }
        firstResume = false;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.apHelpButton){
            showApAlert();
        } else if (v == binding.nextButton) {
            // If the phone is not yet on the device hotspot, the button opens the system Wi-Fi
            // settings so the user can join it.
            String ssid = WifiUtils.getSsid(getActivity().getApplicationContext());
            if (ssid.contains("SoldeRix_")) {
                startApConfig();
            } else {
                SystemUiHelper.openWifiSettings(getActivity());
            }
        }else if(v==binding.switchQrButton){
            navigateTo(R.id.fifth_bind_qrimg_frag,null,getSlideNavOptions());
        }
    }

    @Override
    public void onDestroy() {
        Log.i(BindConnectApFragment.class.getName(),"onDestroy: !!!!!!");
        // The alert is dismissed before super.onDestroy, and the socket is closed afterwards so no
        // TCP connection outlives the page.
        if(apAlertDialog!=null){
            if(apAlertDialog.isAdded()) {
                apAlertDialog.dismiss();
            }
        }
        super.onDestroy();
        if (tcpClient != null) {
            tcpClient.close();
        }
    }

    private void goToPrevious(View v){
        // Back pops the navigation stack of the bind content host instead of finishing the
        // activity.
        Navigation.findNavController(getActivity(), R.id.rl_bind_content).navigateUp();
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.bind_frag_connect_ap;
    }
}
