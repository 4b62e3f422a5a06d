/*
 * Shows a web page in a WebView under a toolbar whose title, like the URL, comes from the
 * launching Intent's extras, with a progress bar that follows loading. onCreate reads the extras,
 * picks a language code by matching a localized resource string, configures the WebView settings
 * and clients, and loads the URL only when the load flag extra is true. Back presses step through
 * the WebView history before closing the screen, and onDestroy tears the WebView down before the
 * base class runs its own teardown.
 */
package dalralia.jinhe.com;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.Logger;
import dalralia.jinhe.com.databinding.ComActWebBinding;

public class ComWebActivity extends ComBindActivity<ComActWebBinding> {
    protected String title;
    protected String hint = "";
    protected String url;
    /**
     * Starts as "en" and keeps that value when the resource text in onCreate matches none of the
     * listed translations.
     */
    protected String language = "en";

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings() {
        // Reads binding.webView, so this must run after super.onCreate, which is where onCreate
        // calls it.
        WebSettings webSettings = binding.webView.getSettings();

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Every load goes to the network instead of being served from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);

        // Fixing text zoom at 100 keeps page text at its CSS size whatever the system font scale
        // is.
        webSettings.setTextZoom(100);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(false);

        // Built-in zoom controls and zoom support together allow pinch zoom on the page.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAllowContentAccess(true);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide-right exit animation applies to this activity's
        // closing transition.
        overridePendingTransition(R.anim.anim_slide_no_move, R.anim.anim_slide_right_out);
    }

    @Override
    public void onBackPressed() {
        // While the WebView has history, Back goes to the previous page and the activity stays
        // open.
        if (binding != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getBoolean returns false when the extra is absent, and then the page is never loaded;
        // title and URL fall back to "".
        boolean needLoad = getIntent().getExtras().getBoolean("EXTRA_ATC_WEB_URL_LOAD");
        title = getIntent().getExtras().getString("EXTRA_ATC_WEB_TITLE", "");
        url = getIntent().getExtras().getString("EXTRA_ATC_WEB_URL", "");

        setupToolbar(R.id.toolbar, true);
        binding.toolbarTitle.setText(title);

        // Derive the page language from the localized resource text
        switch (getString(R.string.copied_to_clipboard)) {
            case "已復製到剪切板":
                language = "zh-Hant";
                break;
            case "Copied to clipboard":
                language = "en";
                break;
            case "已复制到剪切板":
                language = "zh";
                break;
            case "Copiado para a prancheta":
                language = "pt";
                break;
            case "Copié dans le presse-papiers":
                language = "fr";
                break;
            case "Copiato negli appunti":
                language = "it";
                break;
            case "クリップボードへコピー":
                language = "ja";
                break;
            case "Copiado al portapapeles":
                language = "es";
                break;
            // Any other resource text leaves language at "en".
            default:
                break;
        }

        configureWebSettings();
        binding.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.webView.setHorizontalScrollBarEnabled(true);
        binding.webView.setVerticalScrollBarEnabled(true);
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (binding == null) return;
                // For example, progress 40 shows the bar at 40, and progress 100 hides it until
                // the next load reports less than 100.
                if (newProgress != 100) {
                    if (binding.progressBar.getVisibility() == View.GONE) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                    }
                    binding.progressBar.setProgress(newProgress);
                } else {
                    binding.progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(webView, newProgress);
            }
        });

        binding.webView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                        // Logs the handler and error, then defers to the default WebViewClient
                        // handling, which cancels the load.
                        Logger.error(ComWebActivity.class.getName(), "han : " + handler.toString() + " ssl : " + error.toString());
                        super.onReceivedSslError(webView, handler, error);
                    }
                });

        // Loading happens only after both clients are set, so progress and SSL callbacks apply
        // from the first request.
        if (needLoad) binding.webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        binding.webView.removeJavascriptInterface("injectedAndroid");
        // The current page is replaced by an empty document, cache and history are cleared, and
        // the view is destroyed before super.onDestroy.
        binding.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        binding.webView.clearCache(true);
        binding.webView.clearHistory();
        binding.webView.destroy();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "ComWebAct";
    }

    @Override
    public int getLayoutId() {
        return R.layout.com_act_web;
    }
}
