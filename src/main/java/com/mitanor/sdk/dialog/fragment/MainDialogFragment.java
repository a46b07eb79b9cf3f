/*
 * Side panel that hosts the SDK home page in a WebViewWrapper, chosen by orientation, and bridges
 * it with native code. Page requests arrive as EventBus events, and results go back by calling
 * named JavaScript functions through evaluateJavascript. That call needs API 19 (KITKAT), so each
 * one is skipped below that level. Back presses go to the page's own app_go_back handler while it
 * is on the main host, and results from request code 10 are passed to cb_bind_client.
 */
package com.mitanor.sdk.dialog.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.http.HttpConst;
import com.mitanor.sdk.manager.UserManager;
import com.mitanor.sdk.utils.Event;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.utils.ToastUtils;
import com.mitanor.sdk.utils.UI;
import com.mitanor.sdk.webview.WebViewWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainDialogFragment extends BaseDialogFragment {

    /**
     * Name of the page-side JavaScript function that the back key calls, invoked as app_go_back().
     */
    private static final String H5_GO_BACK = "app_go_back";

    private WebViewWrapper mWebViewWrapper;
    private ImageView closeBtn;

    @Override
    public int setLayoutId() {
        return MResource.getLayoutId(getActivity(), "bf_fragment_main");
    }

    @Override
    protected void initView() {
        // A dialog holds a single key listener, so the listener set at the end of initView
        // replaces this one.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return mWebViewWrapper.goBack();
                }
                return false;
            }
        });
        mWebViewWrapper = (WebViewWrapper) view.findViewById(MResource.getId(view.getContext(), "webview_wrapper"));
        closeBtn = (ImageView) view.findViewById(MResource.getId(view.getContext(), "close_btn"));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only when UI.isFastClick() reports false, so rapid repeat taps do not
                // call dismiss again.
                if (!UI.isFastClick()) {
                    dismiss();
                }
            }
        });
        // mConfiguration comes from initParams, which BaseDialogFragment runs before initView;
        // other orientations load nothing.
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mWebViewWrapper.loadUrl(HttpConst.BF_H5_HOME_URL_H);
        } else if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mWebViewWrapper.loadUrl(HttpConst.BF_H5_HOME_URL);
        }

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(final DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only a back key-down on API 19+ while the page URL contains H5_HOST_MAIN goes to
                // app_go_back() and is consumed. Anything else returns false and falls to the
                // dialog's default back handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && mWebViewWrapper.getWebView().getUrl() != null
                        && mWebViewWrapper.getWebView().getUrl().contains(HttpConst.H5_HOST_MAIN)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWebViewWrapper.getWebView().evaluateJavascript(H5_GO_BACK + "()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isClickDisappear() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 with result 100 and a GoldenBeanNum extra calls cb_bind_client with that
        // number, e.g. 5 becomes cb_bind_client(5). A missing extra does nothing, and 101 and
        // every other result code show a toast.
        if (requestCode == 10) {
            if (resultCode == 100) {
                if (data != null) {
                    if (data.hasExtra("GoldenBeanNum")) {
                        int GoldenBeanNum = data.getIntExtra("GoldenBeanNum", 0);
                        if (mWebViewWrapper != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            mWebViewWrapper.getWebView().evaluateJavascript("cb_bind_client" + "(" + GoldenBeanNum + ")", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                        }
                    }
                }
            } else if (resultCode == 101) {
                ToastUtils.showToast(getActivity(), "绑定失败");
            } else {
                ToastUtils.showToast(getActivity(), "取消操作");
            }
        }
    }

    //region 事件监听

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on creation and unregistered when the view is destroyed; handlers run on the
        // main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        if (event != null) {
            switch (event.getCode()) {
                case 10003: // 通知H5绑定手机成功
                    // The data is a Bundle whose callback string names the page function. The
                    // phone string goes between the parentheses as it is, e.g. callback "f" with
                    // phone "123" runs f(123).
                    Bundle bundleIn = (Bundle) event.getData();
                    String phone = bundleIn.getString("phone");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mWebViewWrapper.getWebView().evaluateJavascript(bundleIn.getString("callback") + "(" + phone + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                    }
                    break;
                case 10002:
                    // The data is the page function's name, which is called with no arguments.
                    String callback = (String) event.getData();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mWebViewWrapper.getWebView().evaluateJavascript(callback + "()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                    }
                    break;
                case 1006: {
                    SdkControl.getInstance().callBindMitanor(MainDialogFragment.this);
                    break;
                }
                case 1004:// 退出登录
                    dismiss();
                    UserManager.getInstance().logout(true);
                    break;
                case 1005: {
                    Bundle data = (Bundle) event.getData();
                    String pwd = data.getString("password");
                    // Logs in again with the current user's id and the password from the page, so
                    // mUser must be non-null here. The page callback runs right after loginUser
                    // returns.
                    String uid = String.valueOf(UserManager.getInstance().mUser.userId);
                    UserManager.getInstance().loginUser(uid, pwd, null, null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mWebViewWrapper.getWebView().evaluateJavascript(data.getString("callback") + "()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                    }
                    break;
                }
                case 10008:
                    // Event 10008 only closes the panel; PayDialogFragment handles the same code
                    // the same way.
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
