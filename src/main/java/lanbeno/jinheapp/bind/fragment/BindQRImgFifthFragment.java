/*
 * Builds the QR code that the device scans to bind: Wi-Fi SSID and password from the activity
 * params, WPA encryption, language, region, user id, a millisecond timestamp and the time zone
 * offset. The same timestamp is written back to the params as ADD_TIME, which the finish step
 * sends when it queries the bind result. Next navigates to that step with BING_IS_AP false, and
 * back navigates up. A help dialog explains what to do when the device makes no sound, and a tip
 * icon starts bouncing five seconds after the view is ready.
 */
package lanbeno.jinheapp.bind.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.blankj.utilcode.util.SizeUtils;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.fenrevo.iotvideo.netconfig.NetConfigInfo;

import app.http.CloudApiClient;

import lanbeno.jinheapp.bind.R;
import lanbeno.jinheapp.bind.activity.BindActivity;
import lanbeno.jinheapp.bind.data.DataBindQR;
import lanbeno.jinheapp.bind.databinding.BindFragQrimgFifthBinding;
import lanbeno.jinheapp.bind.ui.DialogBindDes;

import dalralia.jinhe.com.ComBindFragment;

import app.util.Logger;
import app.util.StatusBarUtils;
import app.util.TimeUtils;

public class BindQRImgFifthFragment extends ComBindFragment<BindFragQrimgFifthBinding> implements View.OnClickListener {
    private DialogBindDes bindDesDialog;


    /**
     * The square bitmap is sized to the image view's width, so it must run after layout;
     * onViewReady posts it for that reason. If encoding fails the error is logged and the image
     * stays empty.
     */
    private void showQrCode(DataBindQR vqrBean) {
        int qrWH = binding.qrImage.getWidth();

        try {
            Bitmap qrBitmap = ScanUtil.buildBitmap(vqrBean.toQRString(), HmsScanBase.QRCODE_SCAN_TYPE, qrWH,
                    qrWH, new HmsBuildBitmapOption.Creator().create());
            binding.qrImage.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            Logger.error(BindQRImgFifthFragment.class.getName(), "buildBitmap : " + e.toString());
        }
    }

    /**
     * Bounces the tip icon 5 dp down and back every 450 ms, repeating in reverse indefinitely. The
     * binding check covers the delayed post running after the view is gone.
     */
    private void startTipAnimation(){

        if (binding == null){
            return;
        }

        binding.tipIcon.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, SizeUtils.dp2px(5.0F));

        translateAnimation.setDuration(450L);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setRepeatCount(Integer.MAX_VALUE);

        binding.tipIcon.setAnimation(translateAnimation);
        translateAnimation.startNow();
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.bind_frag_qrimg_fifth;
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {

        StatusBarUtils.setTitleBarAlpha(binding.titleBar, 255, true);

        super.onViewReady(savedInstanceState);
        binding.title.setText(R.string.bind_fifth);

        BindActivity activity = (BindActivity) getActivity();

        String ssid = (String) activity.getParams().get("BIND_SSID");
        String pwd = (String) activity.getParams().get("BIND_PWD");

        DataBindQR bindQRBean = new DataBindQR();
        bindQRBean.ssid = ssid;
        bindQRBean.pass = pwd;
        // Encryption is always sent as the WPA ordinal, whatever the network uses.
        bindQRBean.enc = String.valueOf(NetConfigInfo.EncType.WPA.ordinal());

        // The language is chosen by comparing the localized save label with its Chinese text;
        // every other locale gets the English ordinal.
        if (getString(R.string.save).equals("保存")) {
            bindQRBean.language = String.valueOf(NetConfigInfo.Language.Chinese.ordinal());
        } else {
            bindQRBean.language = String.valueOf(NetConfigInfo.Language.English.ordinal());
        }

        // Region is the part after the last '-' in the first label of the second domain, e.g.
        // "a-b-xy.host.net" gives "xy". An empty domain or any exception gives "nc".
        if (TextUtils.isEmpty(CloudApiClient.getInstance().getSecondDomain())) {
            bindQRBean.region = "nc";
        } else {
            try {
                String region_str = CloudApiClient.getInstance().getSecondDomain().split("\\.")[0];
                String[] splitStr = region_str.split("-");
                bindQRBean.region = splitStr[splitStr.length - 1];
            } catch (Exception e) {
                Logger.error(BindQRImgFifthFragment.class.getName(), e.toString());
                bindQRBean.region = "nc";
            }
        }

        bindQRBean.uid = String.valueOf(activity.getUser().getId());
        // The timestamp is stored as ADD_TIME so the bind-result query matches this QR code;
        // reopening the step creates a new one.
        bindQRBean.time = String.valueOf(System.currentTimeMillis());
        activity.getParams().put("ADD_TIME", bindQRBean.time);
        bindQRBean.timeZone = TimeUtils.getTimeZoneGmtOffset();
        // the QR content carries the Wi-Fi password, so it is not logged
        Logger.debug(BindQRImgFifthFragment.class.getName(), String.format("getSecDomain : %s vqrBean.region : %s",
                CloudApiClient.getInstance().getSecondDomain(), bindQRBean.region));

        // Posting to the view delays drawing until its width is known.
        binding.qrImage.post(() -> showQrCode(bindQRBean));
        binding.next.setOnClickListener(BindQRImgFifthFragment.this);
        binding.noSound.setOnClickListener(BindQRImgFifthFragment.this);
        binding.back.setOnClickListener(BindQRImgFifthFragment.this);

        // The tip icon stays hidden until the delayed animation shows it.
        binding.tipIcon.setVisibility(View.INVISIBLE);
        binding.back.postDelayed(() -> {
            startTipAnimation();
        }, 5000L);

    }

    /**
     * One handler for the next, no-sound and back buttons, matched by view identity.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.next) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("BING_IS_AP", false);
            navigateTo(R.id.finish_bind_frag, bundle, getSlideNavOptions());
        } else if (v == binding.noSound) {
            // The help dialog is created once and shown only when it is not already added.
            if (bindDesDialog == null) {
                bindDesDialog = new DialogBindDes(getString(R.string.bind_qr_fifth_no_dev_sound),
                        getString(R.string.bind_qr_fifth__no_dev_sound_des), true);
            }

            if (!bindDesDialog.isAdded())
                bindDesDialog.show(getChildFragmentManager(), BindQRImgFifthFragment.class.getName());
        } else if (v == binding.back) {
            NavController navController = Navigation.findNavController(
                    getActivity(), R.id.rl_bind_content);
            navController.navigateUp();
        }
    }

    /**
     * The dialog is dismissed before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        if (bindDesDialog != null && bindDesDialog.isAdded())
            bindDesDialog.dismiss();
        super.onDestroy();
    }
}
