package com.mitanor.sdk;

import java.util.HashMap;

/**
 * What the SDK reports to the game.
 */
public interface SdkCallback {

    void initSuccess();

    /**
     * Keys: userId, token, nickname, isRealCheck ("1" or "0"), loginType.
     */
    void onLogin(HashMap<String, String> map);

    void onLogout(boolean switchAccount);

    void onPaySuccess(String orderId, String targetId, String ext);

    void onError(int code, String message);
}
