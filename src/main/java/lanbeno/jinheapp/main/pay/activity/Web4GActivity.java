/*
 * Hosts a web page for a device's SIM card, built by putting the ICCID into the inherited url
 * template and loading it with a fixed Referer header. The ICCID comes from the intent. When it is
 * empty, a loading dialog appears and the device property "ProReadonly.WirelessModInfo" is read
 * through IoTVideoSdk, and the page loads only once a non-empty ICCID is found there or in
 * preferences. The web client keeps http and https links in the WebView with the same header and
 * hands other schemes to outside apps, while the chrome client drives the progress bar.
 */
package lanbeno.jinheapp.main.pay.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.utils.rxjava.IResultListener;

import java.util.HashMap;
import java.util.Map;

import app.util.Logger;
import app.util.PrefsHelper;
import app.util.ToastHelper2;

import org.json.JSONObject;

import dialog.LoadingDialog;

import lanbeno.jinheapp.main.R;

import dalralia.jinhe.com.ComWebActivity;
import dalralia.jinhe.com.databinding.ComActWebBinding;

public class Web4GActivity extends ComWebActivity {

    private String tencentId;
    private String iccid = "";

    private Map<String, String> headers;

    private LoadingDialog loadingDialog;

    @Override
    public void onBackPressed() {
        // On the card portal page, back closes the screen instead of going through the web
        // history.
        if(!TextUtils.isEmpty(binding.webView.getUrl()) && binding.webView.getUrl().contains("://h5.card-portal.example/card?")){
            finish();
            return;
        }
        // The same applies to the page whose address carries both the contact_phone and
        // company_uuid parameters.
        if(!TextUtils.isEmpty(binding.webView.getUrl()) && binding.webView.getUrl().contains("://openh5.szlaina.com/Index/index/") && binding.webView.getUrl().contains("contact_phone") && binding.webView.getUrl().contains("company_uuid")){
            finish();
            return;
        }
        Logger.debug(Web4GActivity.class.getName(), "url : " + String.format(url, iccid) + " \n , getUrl : " + binding.webView.getUrl());
        // With history present, back clears it and returns to the start page with the same ICCID
        // and header, instead of stepping back one page.
        if (null != binding && binding.webView.canGoBack()) {
            binding.webView.clearHistory();
            binding.webView.loadUrl(String.format(url, iccid), headers);
        }
        else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tencentId = getIntent().getExtras().getString("EXTRA_TENCENT_ID", "");
        iccid = getIntent().getExtras().getString("EXTRA_DEVICE_ICCID", "");

        // Each loadUrl call in this screen passes these headers, including for links followed
        // inside the page.
        headers = new HashMap<>();
        headers.put("Referer", "http://openh5.szlaina.com/");

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // http and https links are loaded again in this view so they carry the Referer
                // header.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url, headers);
                    return false;
                }
                // 处理非http和https请求
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Other schemes open an outside app; the BROWSABLE category and the cleared
                // component and selector limit the match to apps that accept browsable links.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e) {
                    // A missing handler is ignored, and returning true still keeps the WebView
                    // from loading the link.
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler paramSslErrorHandler, SslError paramSslError) {
                super.onReceivedSslError(view, paramSslErrorHandler, paramSslError);
            }
        });
        // Without an ICCID from the intent, it has to be read from the device before anything
        // loads.
        if (TextUtils.isEmpty(iccid)) {
            showLoading();
            IoTVideoSdk.getMessageMgr().readProperty(tencentId, "ProReadonly.WirelessModInfo", new IResultListener<ModelMessage>() {
                @Override
                public void onSuccess(ModelMessage modelMessage) {
                    dismissLoading();
                    try {
                        JSONObject dataObject = new JSONObject(modelMessage.data);
                        JSONObject stValObject = dataObject.getJSONObject("stVal");
                        // Loading happens only when current_ap is empty; a non-empty value leaves
                        // the WebView without a page.
                        if (TextUtils.isEmpty(stValObject.getString("current_ap"))) {
                            Logger.debug(Web4GActivity.class.getName(), "readProperty iccid : " + iccid);
                            // ICCID cached per device, used when the device reports none; a
                            // non-empty value from the device replaces it in preferences.
                            String sharedPreiccid = PrefsHelper.getString2(tencentId + "_SHARE_PRE_ICCID", "");
                            String streamIccid = stValObject.getString("iccid");

                            if (!TextUtils.isEmpty(streamIccid)) {
                                PrefsHelper.putString(tencentId + "_SHARE_PRE_ICCID", streamIccid);
                                sharedPreiccid = streamIccid;
                            }
                            iccid = sharedPreiccid;
                            // Nothing loads if both the device and the cache give an empty ICCID.
                            if (!TextUtils.isEmpty(iccid)) {
                                binding.webView.loadUrl(String.format(url, iccid), headers);
                            }
                        }
                    }
                    catch (Exception e) {
                        // Bad JSON or missing keys end here with a generic error toast; the dialog
                        // was already dismissed above.
                        e.printStackTrace();
                        ToastHelper2.show(getString(R.string.http_code_other_2));
                    }
                }

                @Override
                public void onError(int i, String s) {
                    Logger.error(Web4GActivity.class.getName(), "readProperty i : " + i + " , s : " + s);
                    dismissLoading();
                    ToastHelper2.show(getString(R.string.http_code_other_2));
                }

                @Override
                public void onStart() {

                }
            });
        }
        else {
            binding.webView.loadUrl(String.format(url, iccid), headers);
        }
        // Progress below 100 shows and updates the bar, and 100 hides it.
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress != 100) {
                    if (binding.progressBar.getVisibility() == View.GONE) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                    }
                    binding.progressBar.setProgress(newProgress);
                }
                else {
                    binding.progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Builds the non-cancelable dialog once and reuses it; show is skipped when the dialog is
     * already visible.
     */
    private void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                    .setMessage(getString(R.string.loading))
                    .setCancelable(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Dismissing first keeps the dialog from outliving the activity, for example while
     * readProperty is still pending.
     */
    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
