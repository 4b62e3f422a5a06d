/*
 * Hosts a live QR scanner and a gallery-image fallback that both feed one result handler. The
 * handler pauses scanning, takes the encrypted values after "nid=" and "&devType=" from the
 * decoded text, decrypts them with AesCipher and navigates to the 4G finish screen with them as
 * arguments. The RemoteView is built in onViewReady, and every fragment lifecycle override
 * forwards to it, so scanView must exist before any of them run. A failed result shows a toast at
 * most once per error streak, tracked by isOnError, and scanning restarts one second later through
 * resumeScan.
 */
package lanbeno.jinheapp.bind.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.Navigation;

import app.util.AesCipher;
import app.util.Logger;
import app.util.StatusBarUtils;
import app.util.ToastHelper2;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import app.route.PickerImageEngine;

import java.util.List;

import lanbeno.jinheapp.bind.R;
import lanbeno.jinheapp.bind.databinding.BindFragQrScanBinding;

import dalralia.jinhe.com.ComBindFragment;

public class BindQRScanFragment extends ComBindFragment<BindFragQrScanBinding> implements View.OnClickListener {

    /**
     * Created in onViewReady and used by every lifecycle override, the light toggle and
     * handleScanResult; nothing here checks it for null.
     */
    private RemoteView scanView;
    /**
     * True from the first failed result until resumeScan or onStop clears it; while it is true,
     * further failures skip the toast so repeated bad results do not stack messages.
     */
    private boolean isOnError = false;

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setTitleBarAlpha(binding.titleBar, 0, false);
        super.onViewReady(savedInstanceState);
        binding.tvLight.setOnClickListener(this);
        binding.tvAlbum.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);

        // Set the scanning area.
        Rect rect = new Rect(100,              //left
                200, //top
                ScreenUtils.getScreenWidth() - 100, //right
                ScreenUtils.getScreenHeight() / 2 + 100);  //bottom

        // The box above is inset 100 px left and right, starts 200 px from the top and ends at
        // half the screen height plus 100; on a 1080 x 2340 screen it is (100, 200, 980, 1270).
        Logger.debug(BindQRScanFragment.class.getName(), "rect = :" + rect.toString());
        // Initialize the RemoteView instance, and set callback for the scanning result.
        scanView = new RemoteView.Builder().setContext(getActivity()).setBoundingBox(rect)
                .setFormat(HmsScanBase.QRCODE_SCAN_TYPE).build();
        // Live camera results go through onScanResult into the same handleScanResult used for
        // gallery images.
        scanView.setOnResultCallback(result -> {
            onScanResult(result);
        });

        // The RemoteView gets the fragment's saved state here; the lifecycle overrides below
        // forward onStart through onDestroy to it in step with the fragment.
        scanView.onCreate(savedInstanceState);

        // The width and height are both MATCH_PARENT.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Fills the scan container so the camera preview covers it.
        binding.flScanContainer.addView(scanView, params);
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.bind_frag_qr_scan;
    }

    @Override
    public void onClick(View v) {

        // Both branches end in switchLight, so the icon and label set here are picked from the
        // light status read before the switch.
        if (v == binding.tvLight) {
            if (scanView.getLightStatus()) {
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.mip_qr_scan_light_off, null);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first or the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.tvLight.setCompoundDrawables(null, drawable, null, null);
                binding.tvLight.setText(R.string.bind_scan_light_on);
                scanView.switchLight();
            } else {
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.mip_qr_scan_light_on, null);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.tvLight.setCompoundDrawables(null, drawable, null, null);
                binding.tvLight.setText(R.string.bind_scan_light_off);
                scanView.switchLight();
            }
        } else if (v == binding.tvAlbum) {

            // The gallery opens only when every permission in the storage group is granted;
            // otherwise onPermissionResult shows a toast.
            PermissionUtils.permission("STORAGE")
                    .callback((isAllGranted, grantedList, deniedForeverList, deniedList) -> {
                        onPermissionResult(isAllGranted, grantedList, deniedForeverList, deniedList);
                    })
                    .request();

        } else if (v == binding.ivBack) {
            // Goes back to the previous destination in the activity's navigation host.
            Navigation.findNavController(getActivity(), R.id.rl_bind_content).navigateUp();
        }
    }

    private void onScanResult(HmsScan[] result) {
        //Check the result.
        handleScanResult(result);
    }

    /**
     * Only isAllGranted decides the outcome; the three lists are not read.
     */
    private void onPermissionResult(boolean isAllGranted, List<String> grantedList, List<String> deniedForeverList, List<String> deniedList) {
        if (isAllGranted) {
            openPictureSelector();
        } else {
            String toast = getString(R.string.failed_get_permission);
            ToastHelper2.show(toast);
        }
    }

    @Override
    public void onDestroy() {
        //Call the onDestroy method of RemoteView in onDestroy of the fragment.
        scanView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        scanView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeContinuouslyScan re-arms the scanning that handleScanResult paused, for example
        // after coming back from the gallery or a later screen.
        scanView.onResume();
        scanView.resumeContinuouslyScan();

    }

    @Override
    public void onStart() {
        super.onStart();
        scanView.onStart();
    }

    @Override
    public void onStop() {
        scanView.onStop();
        // Clearing the flag here lets the first error after the fragment returns show its toast
        // again.
        isOnError = false;
        super.onStop();
    }

    /**
     * Ends the error streak and restarts continuous scanning; showScanError calls it one second
     * after each failure.
     */
    private void resumeScan() {
        isOnError = false;
        scanView.resumeContinuouslyScan();
    }

    private void openPictureSelector() {
        // Single-image picker with preview and crop; isAndroidQTransform provides the path read
        // below on Android Q and later.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).imageEngine(new PickerImageEngine())
                .maxSelectNum(1).imageSpanCount(4).selectionMode(1)
                .isPreviewImage(true)
                .isEnableCrop(true)
                .isAndroidQTransform(true)
                .circleDimmedLayer(true)

                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    /**
                     * 图片选择结果回调
                     * @param result 图片列表
                     */
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // An empty selection shows a toast and returns without touching the
                        // scanner.
                        if (result.size() == 0) {
                            String toast = getString(R.string.img_does_not_exist);
                            ToastHelper2.show(toast);
                            return;
                        }
                        String picturePath = result.get(0).getPath();
                        // On Android Q and later the path from getAndroidQToPath replaces the one
                        // from getPath.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            picturePath = result.get(0).getAndroidQToPath();
                        }
                        Logger.debug(BindQRScanFragment.class.getName(), " picturePath : " + picturePath);
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                        // Photo mode with QR as the only format, matching the live scanner's
                        // format.
                        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                                .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE)
                                .setPhotoMode(true)
                                .create();
                        HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(getActivity(), bitmap, options);
                        // The decoded array goes to handleScanResult 600 ms later through the root
                        // view's message queue, so it runs on the UI thread; a null or empty array
                        // ends in showScanError there.
                        binding.scanRoot.postDelayed(() -> {
                            forwardScanResult(hmsScans);
                        }, 600);
                    }

                    private void forwardScanResult(HmsScan[] hmsScans) {
                        handleScanResult(hmsScans);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Pauses continuous scanning first so no live result is handled while this one is. Only
     * showScanError's delayed resumeScan or onResume restarts it, so after a successful navigation
     * scanning stays paused.
     */
    private void handleScanResult(HmsScan[] result) {

        scanView.pauseContinuouslyScan();

        // A null array, an empty array, a null first entry or empty text all count as a failed
        // scan; only the first entry is ever read.
        if (result == null || result.length <= 0 || result[0] == null || TextUtils.isEmpty(result[0].getOriginalValue())) {
            showScanError();
            return;
        }

        String text = result[0].getOriginalValue();

        Logger.debug(BindQRScanFragment.class.getName(), "onScanQRCodeSuccess :" + text);

        if (text == null) {
            showScanError();
            return;
        }

        if (text.contains("nid=") && text.contains("&devType=")) {
            // For text ending "nid=AB12&devType=C3", encryptNid is "AB12", the text between the
            // two markers, and encryptType is "C3", everything after "&devType=".
            String encryptNid = text.substring(text.indexOf("nid=") + 4, text.indexOf("&devType="));
            String encryptType = text.substring(text.indexOf("&devType=") + 9);

            String nid = AesCipher.decrypt(encryptNid);
            String decryptedType = AesCipher.decrypt(encryptType);
            Logger.debug(BindQRScanFragment.class.getName(), String.format("encNid :%s , encType : %s , nid : %s , devType : %s", encryptNid, encryptType, nid, decryptedType));

            // Uses the raw devType text when decryption gives an empty string and that text has at
            // most 6 characters; a 4-character value that does not decrypt is kept as is, while a
            // 10-character one stays empty and fails the check below.
            String devType = TextUtils.isEmpty(decryptedType) && encryptType.length() <= 6 ? encryptType : decryptedType;

            // Navigation needs both values non-empty; they travel under the keys BING_NID and
            // BING_DEVTYPE.
            if (!TextUtils.isEmpty(nid) && !TextUtils.isEmpty(devType)) {
                Bundle args = new Bundle();
                args.putString("BING_NID", nid);
                args.putString("BING_DEVTYPE", devType);
                navigateTo(R.id.finish_4g_bind_frag, args, getSlideNavOptions());
            } else {
                Logger.error(BindQRScanFragment.class.getName(), String.format("encNid :%s , encType : %s , nid : %s , devType : %s", encryptNid, encryptType, nid, devType));
                showScanError();
            }
        } else {
            showScanError();
        }
    }

    /**
     * Shows the error toast once and resumes scanning after a delay.
     */
    private void showScanError() {

        // Each failure posts its own resumeScan, even while the toast is suppressed.
        if (!isOnError) {
            String scan_error = getString(R.string.bind_scan_error);
            ToastHelper2.show(scan_error);
        }
        isOnError = true;
        binding.scanRoot.postDelayed(() -> {
            resumeScan();
        }, 1000);
    }
}
