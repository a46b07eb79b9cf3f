/*
 * Exposes one extension function, code 105 (the user-info submission), through all three framework
 * call styles. It also holds the adult flag and age that SdkAdapter's login callback stores. A
 * submission builds a JSON summary for an optional callback, writes real-name and age fields into
 * the current user info, and passes that user info to plugin code 10086. Nothing happens until a
 * user info object exists, so a completed login is required first.
 */
package com.quicksdk.apiadapter.baifenwang;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.IExtendAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {
    /**
     * Read only by isFunctionSupported; the callFunction methods run code 105 without checking it.
     */
    private static final boolean enabled = true;
    private String logTag = ActivityAdapter.logTag;
    //当前渠道的用户是否为成人
    private boolean adultChannel;
    //当前渠道的用户年龄
    private int ageChannel;

    public static ExtendAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public String callFunction(Activity activity, int functionCode) {
        Log.d(logTag, "callFunction&&&&&&&&&&&&&&&&you use funcType===" + functionCode);
        switch (functionCode) {
            //提交用户信息接口
            case 105:
                // No callback is available here, so the JSON summary is only logged.
                submitUserInfo(activity, null);
                break;
        }
        // Returns an empty string for every code, including 105.
        return "";
    }

    @Override
    public void callFunctionWithParams(Activity activity, int functionCode, Object... params) {
        Log.d(logTag, "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType===" + functionCode);
        switch (functionCode) {

            //提交用户信息接口
            case 105:
                submitUserInfo(activity, null);
                break;
        }
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int functionCode, BaseCallBack callback, Object... params) {
        Log.d(logTag, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType===" + functionCode);
        switch (functionCode) {
            //提交用户信息接口
            case 105:
                submitUserInfo(activity, callback);
                break;
        }
    }

    @Override
    public boolean isFunctionSupported(int functionCode) {
        if (!enabled) {
            return false;
        }
        switch (functionCode) {
            //提交用户信息接口
            case 105:
                return true;
        }
        return false;
    }

    /**
     * 提交用户信息接口
     */
    private void submitUserInfo(Activity activity, BaseCallBack callBack) {
        Log.d(logTag, "UserAdapter.getInstance().getUserInfo(activity)=========" + UserAdapter.getInstance().getUserInfo(activity));
        // Without a user info object the call does nothing, and any callback passed in is never
        // invoked.
        if (UserAdapter.getInstance().getUserInfo(activity) != null) {

            // Both values come from the last login: onLogin sets adult from the channel's
            // isRealCheck flag and sets age to 0.
            boolean adult = adultChannel; // 游戏运行的当前渠道用户是否为成人
            int age = ageChannel; // 游戏运行的当前渠道用户年龄

            JSONObject param = new JSONObject();

            try {
                param.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID()); //用户id
                param.put("age", age);  //年龄字段
                param.put("realName", adult); //是否实名
                param.put("resumeGame", true); //用于通知游戏是否恢复游戏
                param.put("other", "");
            } catch (JSONException e) {
            }

            final String paramStr = param.toString();
            Log.d(logTag, paramStr);
            if (callBack != null) {
                // The callback receives the JSONObject itself, not the paramStr string.
                callBack.onSuccess(param);
            }

            // 将实名与年龄信息写入用户信息后提交插件事件
            UserAdapter.getInstance().getUserInfo(activity).setRealName(adult ? "1" : "0");
            // The real-name flag is written as "1" or "0". Age is reduced to "18" for 18 and over
            // and "0" otherwise, so the age 0 that onLogin stores is written as "0".
            UserAdapter.getInstance().getUserInfo(activity).setAge(age >= 18 ? "18" : "0"); //提交年龄
            // age 提交的值：18 或者 0
            Extend.getInstance().callPlugin(activity, 10086, UserAdapter.getInstance().getUserInfo(activity));//最后提交防沉迷
        }
    }

    /**
     * Called from SdkAdapter.ChannelCallback.onLogin. Nothing in this class resets the value, so
     * it lasts until the next login replaces it.
     */
    public void setAdultChannel(boolean adult) {
        this.adultChannel = adult;
        Log.d(logTag, "adultChannel=======" + adult);
    }

    public void setAgeChannel(int age) {
        this.ageChannel = age;
        Log.d(logTag, "ageChannel=======" + age);
    }

    /**
     * Holder idiom: the singleton is built on first use, exactly once.
     */
    private static class AdapterHolder {
        static ExtendAdapter instance;

        static {
            instance = new ExtendAdapter();
        }

        private AdapterHolder() {
        }
    }
}
