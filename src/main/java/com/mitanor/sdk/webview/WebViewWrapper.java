/*
 * Builds a composite view by inflating a layout that holds a WebView and a loading overlay, then
 * configures the WebView and installs the JS bridge under the name "android". The constructor runs
 * initView, initWebViewSettings and initListener in that order, since the later steps use the
 * views initView finds. The WebViewClient shows the overlay when loading starts and hides it on
 * errors, and links that are not http or https go to the SDK instead of loading. Callers forward
 * lifecycle and back presses through onPause, onResume, onDestroy and goBack, and pass payment
 * data via setParams.
 */
package com.mitanor.sdk.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.utils.MResource;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewWrapper extends RelativeLayout {

    private WebView webView;
    private RelativeLayout progressBar;
    private Context mContext;
    /**
     * Last URL given to loadUrl; navigation inside the page does not update it.
     */
    private String mUrl;

    public WebViewWrapper(Context context) {
        this(context, null);
    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initWebViewSettings();
        initListener();
    }

    private void initListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only a URL containing wx_h5_redirect hides the overlay here; other pages keep it
                // visible until the page calls the closeProgress action.
                if (url.contains("wx_h5_redirect")) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every navigation shows the overlay again.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops the load on a certificate error, so the overlay is
                // hidden here as well.
                progressBar.setVisibility(View.GONE);
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Shows the overlay for the redirect before it loads.
                if (url.contains("wx_h5_redirect")) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                boolean overridden;
                // http and https URLs get the default handling and load in the WebView; any other
                // scheme is handed to openMitaNorClient and true keeps the WebView from loading
                // it.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    overridden = super.shouldOverrideUrlLoading(view, url);
                } else {
                    // 非 http(s) 链接交给客户端处理
                    SdkControl.getInstance().openMitaNorClient(url);
                    overridden = true;
                }
                return overridden;
            }
        });
    }

    /**
     * Created in initWebViewSettings, so it exists once the constructor has run.
     */
    private AndroidInterfaceWeb androidInterfaceWeb;

    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Layout and ids are looked up by name at runtime through MResource; inflating with this
        // as root attaches the layout to the wrapper.
        View view = inflate.inflate(MResource.getLayoutId(context, "bf_layout_webview"), this);
        webView = (WebView) view.findViewById(MResource.getId(mContext, "webView"));
        progressBar = (RelativeLayout) view.findViewById(MResource.getId(mContext, "loading_rl"));


    }

    private void initWebViewSettings() {
        WebSettings webSettings = webView.getSettings();
        //网页内容默认支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //webView缩放功能
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);//支持缩放
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setDatabaseEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE fetches every page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//缓存模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheEnabled(true);

        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 允许在 js 中读取 Android assets 中的文件
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        // 设置webView推荐使用的窗口，使html界面自适应屏幕
        webSettings.setUseWideViewPort(true);
        // 设置webview加载的页面的模式
        webSettings.setLoadWithOverviewMode(true);

        // Mixed content is blocked only above API 21; on 21 itself the WebView default applies.
        if (Build.VERSION.SDK_INT > 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }


        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // The bridge shares this WebView and overlay, and pages reach it as
        // window.android.sdkNative(...).
        androidInterfaceWeb = new AndroidInterfaceWeb(webView, progressBar, mContext);
        webView.addJavascriptInterface(androidInterfaceWeb, "android");
    }

    public String getUrl() {
        return mUrl;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Returns true only when there was history to step back through; false means nothing was done.
     */
    public boolean goBack() {
        boolean canGoBack = false;
        if (webView.canGoBack()) {
            webView.goBack();
            canGoBack = true;
        }
        return canGoBack;
    }

    public void loadUrl(String url) {
        this.mUrl = url;
        webView.loadUrl(url);
    }

    /**
     * Hides the view, then destroys it; the WebView must not be used after this call.
     */
    public void onDestroy() {
        webView.setVisibility(GONE);
        webView.destroy();
    }

    public void onPause() {
        // JavaScript is off while paused and turned back on in onResume, so the two calls must be
        // paired.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.onPause();
    }

    public void onResume() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.onResume();
    }

    /**
     * The stored string is spliced verbatim into the getPayData callback, so a JSON object string
     * arrives in the page as an object.
     */
    public void setParams(String params) {
        if (androidInterfaceWeb != null) {
            androidInterfaceWeb.setNativeParams(params);
        }
    }
}
