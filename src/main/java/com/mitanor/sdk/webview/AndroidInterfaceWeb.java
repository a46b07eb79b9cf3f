/*
 * Bridges JavaScript in a WebView to native SDK actions: page scripts call sdkNative with an
 * action name, a parameter string and the name of a JS function to call back. Each action posts an
 * Event on the default EventBus, changes the current user held by UserManager, starts a payment,
 * or builds a result. webviewCallback hands that result back to the page by evaluating
 * callbackFunction(content) on the WebView's thread. UI work is posted through the WebView because
 * bridge methods run on a background thread, not the main thread. The payload for getPayData must
 * first be stored with setNativeParams.
 */
package com.mitanor.sdk.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.SdkResultCode;
import com.mitanor.sdk.db.UserDb;
import com.mitanor.sdk.dialog.SpeedDialog;
import com.mitanor.sdk.http.HttpConst;
import com.mitanor.sdk.info.PayResultsInfo;
import com.mitanor.sdk.info.User;
import com.mitanor.sdk.manager.UserManager;
import com.mitanor.sdk.pay.Pay;
import com.mitanor.sdk.utils.Event;
import com.mitanor.sdk.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AndroidInterfaceWeb {

    /**
     * WebView whose message queue runs toasts, overlay changes and JS callbacks; when null,
     * webviewCallback drops every result.
     */
    private WebView agent;
    /**
     * Loading overlay that the closeProgress action hides.
     */
    private RelativeLayout mProgressBar;
    private Context mContext;

    public AndroidInterfaceWeb(WebView view, RelativeLayout progressBar, Context context) {
        agent = view;
        mProgressBar = progressBar;
        mContext = context;
    }

    /**
     * Action names the page passes as the first argument of sdkNative; any other name reaches the
     * default branch and is ignored.
     */
    private static final String GET_USER_INFO = "getUserInfo";
    private static final String SWITCH_ACCOUNT = "switchAccount";
    private static final String ENTER_GAME = "enterGame";
    private static final String CLOSE_CURRENT_PAGE = "closeCurrentPage";
    private static final String CHANGE_PASSWORD = "changePassword";
    private static final String CHANGE_PHONE = "changePhone";
    private static final String BIND_CLIENT = "bindClient";
    private static final String CLOSE_PROGRESS = "closeProgress";
    private static final String REFRESH_FLOAT_BALL = "refreshFloatBall";
    private static final String GET_SPEED_INFO = "getSpeedInfo";
    private static final String GET_PAY_DATA = "getPayData";
    private static final String ALI_PAY = "aliPay";
    private static final String PAY_RESULTS = "payResults";
    private static final String SHOW_SPEED = "showSpeed";

    /**
     * JS 调用入口：action 为动作名，params 为参数，callbackFunction 为回调的 JS 函数名
     */
    @JavascriptInterface
    public void sdkNative(String action, final String params, final String callbackFunction) {
        // A null or empty action returns at once; switching on a null String would throw
        // NullPointerException.
        if (TextUtils.isEmpty(action)) return;
        switch (action) {
            case GET_USER_INFO:
                // Requires a user in UserManager.mUser, since sendUserInfo reads its fields
                // directly.
                sendUserInfo(UserManager.getInstance().mUser, callbackFunction);
                break;
            case SWITCH_ACCOUNT:
                // Only posts event code 1004 with no payload; the page gets no callback.
                Event<String> event = new Event<>(1004);
                EventBus.getDefault().post(event);
                break;
            case ENTER_GAME:
                // Empty params means there is no small-account id: a toast is posted to the UI
                // thread and no event is sent.
                if (TextUtils.isEmpty(params)) {
                    agent.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(mContext, "小号信息有误！");
                        }
                    });
                    return;
                }
                // The whole params string is the id without parsing, so "123" becomes the payload
                // of event 10001.
                String smallGameId = params;
                EventBus.getDefault().post(new Event<>(10001, smallGameId));
                break;
            case CLOSE_CURRENT_PAGE:
                EventBus.getDefault().post(new Event<>(10008));
                break;
            case CHANGE_PASSWORD://修改密码
                // Logs in again with the current user's id and params as the password, passing
                // null for the last two arguments.
                UserManager.getInstance().loginUser(String.valueOf(UserManager.getInstance().mUser.userId),
                        params, null, null);
                break;
            case CHANGE_PHONE://更换手机号
                // Changes the phone on the in-memory user first, then persists that same object,
                // so later getUserInfo calls report it as userName.
                UserManager.getInstance().mUser.phone = params;
                UserDb.getInstance().update(UserManager.getInstance().mUser);
                break;
            case BIND_CLIENT:
                EventBus.getDefault().post(new Event<>(1006));
                break;
            case CLOSE_PROGRESS:
                // Visibility must change on the UI thread, hence the post.
                agent.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
                break;
            case REFRESH_FLOAT_BALL:
                // Reloads the float ball type in the SDK; nothing is returned to the page.
                SdkControl.getInstance().getFloatBallType();
                break;
            case SHOW_SPEED:
                // The dialog must be built on the UI thread; callbackFunction fires only when it
                // is dismissed.
                agent.post(new Runnable() {
                    @Override
                    public void run() {
                        showSpeedDialog(callbackFunction);
                    }
                });
                break;
            case GET_SPEED_INFO:
                sendSpeedInfo(callbackFunction);
                break;
            case GET_PAY_DATA:
                getPayData(callbackFunction);
                break;
            case ALI_PAY:
                aliPay(params, callbackFunction);
                break;
            case PAY_RESULTS:
                payResults(params);
                break;
            default:
                break;
        }
    }


    /**
     * Gson gives null for null or empty input, and a payType of 0 also stops here, with no game
     * callback and no event. payResults 0 is reported as success; any other value becomes
     * ERROR_PAYMENT_FAILURE with the ext field. Event 10008 follows either way, the same code
     * closeCurrentPage posts.
     */
    private void payResults(String json) {
        PayResultsInfo info = new Gson().fromJson(json, PayResultsInfo.class);
        if (info == null || info.getPayType() == 0) {
            return;
        }
        if (info.getPayResults() == 0) {
            // Reads the static SdkControl.callback, which must be set before a result arrives.
            SdkControl.callback.onPaySuccess(info.getOrderId(), info.getTargetId(), info.getExt());
        } else {
            SdkControl.callback.onError(SdkResultCode.ERROR_PAYMENT_FAILURE, info.getExt());
        }
        EventBus.getDefault().post(new Event<>(10008));
    }

    /**
     * Registers the Pay callback before starting the payment so the outcome reaches the page:
     * success sends "0", error sends "1", and cancel or paying send nothing. params goes to
     * Pay.alipay unchanged, with the SDK's activity as host.
     */
    private void aliPay(String params, final String callbackFunction) {
        Pay.init(new Pay.Callback() {

            @Override
            public void onError(int code, String msg) {
                webviewCallback(callbackFunction, "1");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSucceed(int api) {
                webviewCallback(callbackFunction, "0");
            }

            @Override
            public void onPaying() {
            }
        });
        Pay.alipay(SdkControl.getInstance().mActivity, params);
    }

    private void getPayData(final String callbackFunction) {
        // Before any setNativeParams call the content is null, and the page runs
        // callbackFunction(null).
        webviewCallback(callbackFunction, mNativeParams);
    }

    /**
     * Set from WebViewWrapper.setParams and read when the page asks for getPayData.
     */
    private String mNativeParams;

    public void setNativeParams(String params) {
        mNativeParams = params;
    }

    private void sendSpeedInfo(String callbackFunction) {
        // Builds a JSON object with isSpeed from the SDK config and speedNum from the current
        // speed; Gson does not fix key order.
        HashMap<String, Object> param = new HashMap<>();
        param.put("isSpeed", SdkControl.getInstance().getConfig().speed);
        param.put("speedNum", SdkControl.getInstance().getSpeedNum());
        String json = new Gson().toJson(param);
        webviewCallback(callbackFunction, json);
    }

    private void sendUserInfo(User user, final String callbackFunction) {
        // Token, ids, device id, game id and API version go into one JSON object; because it is
        // spliced unquoted into the script, the page receives an object, not a string.
        HashMap<String, Object> param = new HashMap<>();
        param.put("userToken", user.token);
        param.put("userId", user.userId);
        param.put("deviceId", UserManager.getInstance().getActiveId());
        param.put("gameId", SdkControl.getInstance().mGameId);
        // The display name falls back from phone to account name to numeric id: with phone and
        // user both null and userId 42, it is "42".
        String userName = user.phone != null ? user.phone : user.user == null ? user.userId + "" : user.user;
        param.put("userName", userName);
        param.put("apiVersionCode", HttpConst.API_VERSION_CODE);
        String json = new Gson().toJson(param);
        webviewCallback(callbackFunction, json);
    }

    private void showSpeedDialog(final String callbackfunction) {
        SpeedDialog dialog = new SpeedDialog(mContext);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Sends the speed value left after the dialog closes, as the string form of
                // getSpeedNum.
                webviewCallback(callbackfunction, SdkControl.getInstance().getSpeedNum() + "");
            }
        });
        dialog.show();
    }

    /**
     * Evaluates callbackfunction(content) on the WebView's thread, inserting content verbatim, so
     * JSON arrives as an object and "0" as a number. Below KitKat nothing is sent, and the
     * script's return value is ignored.
     */
    private void webviewCallback(final String callbackfunction, final String content) {
        if (agent == null) return;
        agent.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    agent.evaluateJavascript(callbackfunction + "(" + content + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }
            }
        });

    }
}
