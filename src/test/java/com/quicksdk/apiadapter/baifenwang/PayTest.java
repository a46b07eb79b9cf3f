/*
 * Follows a payment from the host's pay call to what the host and SdkCallback.onError receive. The
 * pay page reads the order as JSON, an aliPay call on the page gets a callback, and reported
 * results turn into the host's success or failure. pay() always sends the role S1/1/Hero/r1 and
 * order() a 6.99 Gem order, so the expected strings below follow from those two helpers.
 */
package com.quicksdk.apiadapter.baifenwang;

import android.view.View;

import com.mitanor.sdk.SdkCallback;
import com.mitanor.sdk.SdkControl;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import example.GameActivity;
import example.HostSession;

import static org.junit.Assert.assertEquals;

public class PayTest extends HostSession {

    @Test
    public void payPageGetsTheOrderAndItsSuccessReachesTheHost() {
        loginAsTester();
        pay("q7", order("cp7"));
        View root = fragmentView("pay");
        page(root).sdkNative("getPayData", "", "data");
        // Money comes out as 6 from the 6.99 amount. transNo and ext both carry the platform order
        // id q7, not the cp id.
        assertEquals("data({\"money\":6,\"transNo\":\"q7\",\"ext\":\"q7\",\"remark\":\"Gem\",\"area\":\"S1\","
                + "\"areaId\":\"1\",\"role\":\"Hero\",\"roleId\":\"r1\"})", lastScript(root));
        page(root).sdkNative("aliPay", "order=q7", "ali");
        // The aliPay answer comes back later, so the test polls until the page's ali callback has
        // run with 1.
        await(() -> "ali(1)".equals(lastScript(root)));
        page(root).sdkNative("payResults", "{\"payType\":1,\"payResults\":0,\"orderId\":\"q7\"}", "");
        // The host hears the platform id, the cp id and the extras x7, which order() built from
        // cp7.
        awaitHeard("pay success q7 cp7 x7");
        await(() -> activity.getFragmentManager().findFragmentByTag("pay") == null);
    }

    @Test
    public void failedUnpaidNullAndLoggedOutOrdersAreReported() {
        loginAsTester();
        List<String> errors = new ArrayList<>();
        SdkCallback host = SdkControl.callback;
        // The proxy records the first two arguments of each onError and still forwards every call
        // to the saved callback, so the host notifiers keep hearing everything.
        SdkControl.callback = (SdkCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SdkCallback.class}, (p, m, a) -> {
                    if (m.getName().equals("onError")) {
                        errors.add(a[0] + " " + a[1]);
                    }
                    return m.invoke(host, a);
                });
        pay("q8", order("cp8"));
        View root = fragmentView("pay");
        // A failed result with payType 0 adds no onError, since the errors list is checked whole.
        // Only the payType 1 failure below is recorded, as 202 with its ext text.
        page(root).sdkNative("payResults", "{\"payType\":0,\"payResults\":1,\"ext\":\"none\"}", "");
        page(root).sdkNative("payResults", "{\"payType\":1,\"payResults\":1,\"ext\":\"declined\"}", "");
        // A null order reaches the host as a failure with an empty cp id, hence the two spaces in
        // the expected text, and gives no onError.
        pay("q9", null);
        GameActivity.FACTORY.adtUser().logout(activity);
        // After logout the pay is refused with 101, both on onError and on the host's failure
        // callback.
        pay("q10", order("cp10"));
        assertEquals("[202 declined, 101 请先登录]", errors.toString());
        assertEquals("[pay failed cp8 declined, pay failed  没有订单信息, logout, pay failed cp10 请先登录]",
                GameActivity.heard.subList(GameActivity.heard.size() - 4, GameActivity.heard.size()).toString());
        await(() -> activity.getFragmentManager().findFragmentByTag("pay") == null);
    }

    private void pay(String id, OrderInfo order) {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerName("S1");
        role.setServerID("1");
        role.setGameRoleName("Hero");
        role.setGameRoleID("r1");
        // The channel order id is c plus the platform id, for example cq7.
        GameActivity.FACTORY.adtPay().pay(activity, id, "c" + id, order, role);
    }

    private static OrderInfo order(String cp) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(cp);
        order.setGoodsName("Gem");
        order.setCount(1);
        order.setAmount(6.99);
        // The extras are x plus the cp id from its third character on: cp7 gives x7 and cp10 gives
        // x10.
        order.setExtrasParams("x" + cp.substring(2));
        return order;
    }
}
