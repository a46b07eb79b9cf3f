/*
 * Tracks one current payment through the channel SDK and turns its results into QuickSDK pay
 * notifier calls. pay stores the order and QuickSDK's order id in fields, reads role and server
 * details from CheckGameRoleInfo, sets atPay and starts the channel payment. SdkAdapter's
 * ChannelCallback later calls paySuccessed or payFailed, which read those same fields. Because the
 * order is kept in one field, a second pay before the first result replaces the order those
 * notifications report. ActivityAdapter.onResume and the channel error callback both clear atPay.
 */
package com.quicksdk.apiadapter.baifenwang;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.mitanor.sdk.SDK;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {
    /**
     * Set by pay from its orderId argument, QuickSDK's order id, not from its channelOrderId
     * argument. getOrderId falls back to the CP order id when this is empty.
     */
    private String channelOrderId;
    private OrderInfo orderInfo;
    private String logTag = ActivityAdapter.logTag;
    /**
     * True from just before the channel pay call until onResume, a channel error or a thrown
     * exception clears it.
     */
    private boolean atPay = false;

    public static PayAdapter getInstance() {
        return AdapterHolder.instance;
    }

    @Override
    public void charge(Activity activity, OrderInfo order, GameRoleInfo info) {
    }

    /**
     * 获取支付回调地址
     *
     * @return 支付回调地址字符串
     */
    public String getCallbackURL() {
        String url = "http://callback.sdk.quicksdk.net/callback/" + AppConfig.getInstance().getChannelType() +
                "/" + AppConfig.getInstance().getProductCode();
        url = AppConfig.getInstance().getConfigValue("callbackUrl");
        return url;
    }

    /**
     * 获取商品数量及商品名称
     *
     * @return 以商品数量和名称组合的商品描述
     */
    public String getGoodsDes() {
        // A count of 1 is left out: count 1 of "Gold" gives "Gold", while count 10 gives "10Gold".
        // orderInfo is null until pay has stored an order.
        String goodsDes = orderInfo.getCount() == 1 ? "" : orderInfo.getCount() + "";
        goodsDes += orderInfo.getGoodsName();
        return goodsDes;
    }

    /**
     * 获得订单号，未传入订单号时返回CP订单号
     *
     * @return 订单号
     */
    public String getOrderId() {
        // A null or empty stored id, e.g. "", gives the CP order id instead.
        return TextUtils.isEmpty(channelOrderId) ? orderInfo.getCpOrderID() : channelOrderId;
    }

    @Override
    public String getPayParams() {
        return null;
    }

    public boolean isAtPay() {
        return atPay;
    }

    @Override
    public void pay(Activity activity, String orderId, String channelOrderId,
                    OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d(logTag, "pay");
        //订单信息; set first, so a null order is what payFailed reports
        this.orderInfo = orderInfo;
        if (orderInfo == null) {
            Log.e(logTag, "pay orderInfo is null error, return");
            // payFailed(String) accepts the null orderInfo and reports an empty CP order id.
            payFailed("没有订单信息");
            return;
        }

        //QuickSDK提供的订单号
        this.channelOrderId = orderId;

        try {
            // Must come before the getters below, which read the role info stored here.
            CheckGameRoleInfo.setGameRoleInfo(roleInfo);
            atPay=true;
            Log.d(logTag, "channelOrderID=============" + channelOrderId);
            Log.d(logTag, "getOrderId()=============" + getOrderId());

            // The cast truncates toward zero, e.g. an amount of 6.99 becomes 6, because the
            // channel call takes an int.
            int money = (int) orderInfo.getAmount();//支付金额
            String transNo = getOrderId();//订单号
            // The same order id is sent as both the transaction number and the extension data.
            String ext = getOrderId();//扩展信息
            String remark = orderInfo.getGoodsName();//商品名称
            String area = CheckGameRoleInfo.getServerName();//区服名称
            String areaId = CheckGameRoleInfo.getServerID();//区服ID
            String role = CheckGameRoleInfo.getGameRoleName();//角色名称
            String roleId = CheckGameRoleInfo.getGameRoleID();//角色ID
            String serverNum = orderInfo.getGoodsID();

            Log.d(logTag,"money=============" + money);
            Log.d(logTag,"transNo=============" + transNo);
            Log.d(logTag,"ext=============" + ext);
            Log.d(logTag,"remark=============" + remark);
            Log.d(logTag,"area=============" + area);
            Log.d(logTag,"areaId=============" + areaId);
            Log.d(logTag,"role=============" + role);
            Log.d(logTag,"roleId=============" + roleId);
            Log.d(logTag,"serverNum=============" + serverNum);
            // The result arrives later through SdkAdapter.ChannelCallback.onPaySuccess or onError;
            // no cancel callback is wired up there.
            SDK.pay(money,transNo,ext,remark,area,areaId,role,roleId);

        } catch (Exception e) {
            // Any exception, whether from role info, the order or the SDK call, clears atPay, is
            // sent to the error collector and ends in a failure notice carrying the exception's
            // message.
            atPay = false;
            ExCollector.reportError(e, ExNode.PAY);
            payFailed(e);
        }
    }

    /**
     * 渠道支付取消通知，供PayAdapter使用
     */
    public void payCanceled() {
        Log.d(logTag, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            //传递CP订单号
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }

    /**
     * 渠道支付失败通知，供PayAdapter使用
     *
     * @param msg 失败信息
     */
    public void payFailed(String msg) {
        Log.e(logTag, "pay failed: " + msg);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
//        	CP订单号
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo != null ? orderInfo.getCpOrderID() : "", msg != null ? msg : "", "");
        }
    }

    /**
     * 渠道支付失败通知，供PayAdapter使用
     *
     * @param throwable 失败时抛出的异常
     */
    public void payFailed(Throwable throwable) {
        // Like payCanceled, this overload needs a stored order; the exception's message may be
        // null and is passed on as it is.
        Log.e(logTag, "pay failed");
        SdkAdapter.printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
//        	CP订单号
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), throwable.getMessage(), "");
        }
    }

    /**
     * 渠道支付成功通知，供PayAdapter使用
     */
    public void paySuccessed() {
        Log.d(logTag, "pay success");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // 订单号，CP订单号，额外参数
            QuickSDK.getInstance().getPayNotifier().onSuccess(channelOrderId, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }

    public void setAtPay(boolean status) {
        atPay = status;
    }

    /**
     * Holder idiom: the singleton is built on first use, exactly once.
     */
    private static class AdapterHolder {
        static PayAdapter instance;

        static {
            instance = new PayAdapter();
        }

        private AdapterHolder() {
        }
    }
}
