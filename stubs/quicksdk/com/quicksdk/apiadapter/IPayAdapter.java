/* Stand-in for the host platform's class of this name: only what the channel adapter calls. */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
    void charge(Activity activity, OrderInfo order, GameRoleInfo info);

    String getPayParams();

    void pay(Activity activity, String orderId, String channelOrderId, OrderInfo orderInfo, GameRoleInfo roleInfo);
}
