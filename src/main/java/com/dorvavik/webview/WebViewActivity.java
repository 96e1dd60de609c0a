package com.dorvavik.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.clean.booster.junk.cleaner.R;
import com.zenberix.PermissionBaseActivity;

import java.net.URISyntaxException;

public class WebViewActivity extends PermissionBaseActivity {

    /**
     * Static, so it outlives any single instance. startWithCallback overwrites it on every launch,
     * and start passes null, so only the most recent launch's callback can ever be invoked.
     */
    public static WebViewCallback pendingCallback;

    /**
     * Intent extra key for the toolbar title, read back in onCreate.
     */
    public static String EXTRA_TITLE = "w_t";


    public interface WebViewCallback {

        void onReady(Activity activity);
    }

    public static void start(Context context, String url, String title) {
        startWithCallback(context, url, title, null);
    }

    /**
     * The URL travels as the intent action rather than as data, so onCreate reads it with
     * getAction. startActivity only schedules the launch, so when this runs on the main thread the
     * callback is stored before the new activity can load a page.
     */
    public static void startWithCallback(Context context, String url, String title, WebViewCallback callback) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.setAction(url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
        pendingCallback = callback;
    }

    /**
     * Passes any download the page starts to whichever app handles ACTION_VIEW for that URL. The
     * user agent, content disposition, MIME type and length are ignored.
     */
    public class DownloadHandler implements DownloadListener {

        public DownloadHandler() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Runs once in onCreate before any load. The two client fields it installs are instance
     * initializers, so they already exist here. A wide viewport with overview mode fits wide pages
     * to the screen width, and an initial scale of 100 means 100 percent.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView(WebView webView) {
        webView.getSettings().setGeolocationEnabled(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setInitialScale(100);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(this.webViewClient);
        webView.setWebChromeClient(this.webChromeClient);
        webView.setDownloadListener(new DownloadHandler());
    }

    /**
     * Back first walks the page history and closes the activity normally only when there is no
     * history or the view was never created.
     */
    @Override
    public void onBackPressed() {
        if (this.webView == null || !this.webView.canGoBack()) {
            super.onBackPressed();
        } else {
            this.webView.goBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        this.progressBar = findViewById(R.id.webview_progress);
        WebView webView = findViewById(R.id.webView);
        this.webView = webView;
        configureWebView(webView);
        Intent intent = getIntent();
        String action = intent.getAction();
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        }
        // Both schemes pass the "http" prefix test, so an action starting with https also loads
        // directly. A null action, or a non-URL action string, goes to handleIntentData instead.
        if (TextUtils.isEmpty(action) || !action.startsWith("http")) {
            handleIntentData(intent);
        } else {
            this.webView.loadUrl(action);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentData(intent);
    }

    /**
     * Loads the data URI only when its scheme is http or https, compared case-insensitively. A
     * null URI, any other scheme, or an exception while reading it leaves the current page
     * unchanged.
     */
    public final void handleIntentData(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            try {
                String scheme = data.getScheme();
                String url = data.toString();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    this.webView.loadUrl(url);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * shouldOverrideUrlLoading always returns true, so the WebView never navigates on its own and
     * each branch decides what happens.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("intent://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivityIfNeeded(intent, -1);
                } catch (URISyntaxException | ActivityNotFoundException e) {
                }
                return true;
            }
            if (url.startsWith("https://") || url.startsWith("http://")) {
                // http(s) links reload in this same view, which keeps navigation in the app.
                view.loadUrl(url);
            } else {
                // For any other scheme, such as mailto: or a custom app scheme, nothing loads. The
                // pending callback, if set, receives this activity, but the URL itself is not
                // passed to it.
                WebViewCallback callback = getPendingCallback();
                if (callback != null) {
                    callback.onReady(WebViewActivity.this);
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    };

    public WebView webView;
    public ProgressBar progressBar;

    /**
     * At 100 the bar is hidden; any lower value re-shows it if hidden and sets the progress, so a
     * new load after completion makes it visible again. Example: 30 makes it visible at 30, and
     * 100 hides it.
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                getProgressBar(WebViewActivity.this).setVisibility(View.GONE);
            } else {
                if (getProgressBar(WebViewActivity.this).getVisibility() == View.GONE) {
                    getProgressBar(WebViewActivity.this).setVisibility(View.VISIBLE);
                }
                getProgressBar(WebViewActivity.this).setProgress(newProgress);
            }
        }
    };

    /**
     * Static accessors let the anonymous client classes reach the shared callback and the progress
     * bar.
     */
    public static WebViewCallback getPendingCallback() {
        return pendingCallback;
    }

    public static ProgressBar getProgressBar(WebViewActivity activity) {
        return activity.progressBar;
    }
}
