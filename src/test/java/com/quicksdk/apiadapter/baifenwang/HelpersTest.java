/*
 * Unit checks for three helpers. The first computes an age from a yyyyMMdd birth date or a
 * timestamp in seconds. The second is the pay adapter, whose order description and id come from
 * the last pay call. The third is the log splitter, which cuts long messages into chunks under one
 * tag.
 */
package com.quicksdk.apiadapter.baifenwang;

import com.mitanor.sdk.http.LoggingInterceptor;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import example.GameActivity;
import example.HostSession;

import static org.junit.Assert.assertEquals;

public class HelpersTest extends HostSession {

    @Test
    public void ageCountsTheBirthdayOfThisYear() {
        // A birthday exactly 20 years ago today counts as 20. One day later in the year, the
        // birthday has not yet passed, so the age is 19.
        assertEquals(20, AgeUtils.getAgeFromBirthTime(birth(-20, 0)));
        assertEquals(19, AgeUtils.getAgeFromBirthTime(birth(-20, 1)));
        assertEquals(0, AgeUtils.getAgeFromBirthTime(birth(0, 0)));
        // Dates today or in the future give 0, never a negative age.
        assertEquals(0, AgeUtils.getAgeFromBirthTime(birth(0, 1)));
        assertEquals(0, AgeUtils.getAgeFromBirthTime(birth(1, 0)));
        Calendar today = Calendar.getInstance();
        today.add(Calendar.YEAR, -30);
        // The timestamp overload takes seconds, hence milliseconds divided by 1000.
        assertEquals(30, AgeUtils.getAgeFromBirthTime(today.getTimeInMillis() / 1000));
    }

    /**
     * Formats today, shifted by the given years and days, as yyyyMMdd.
     */
    private static String birth(int years, int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, years);
        date.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyyMMdd").format(date.getTime());
    }

    @Test
    public void payAdapterDescribesTheLastOrder() {
        start();
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        order.setGoodsName("Gem");
        order.setCount(5);
        PayAdapter pay = (PayAdapter) GameActivity.FACTORY.adtPay();
        pay.pay(activity, "sdk-1", "channel-1", order, new GameRoleInfo());
        // A count above 1 is put in front of the name, so 5 and Gem give 5Gem; with a count of 1,
        // the name stands alone.
        assertEquals("5Gem", pay.getGoodsDes());
        // The SDK order id is used when one is given; an empty one falls back to the game's own
        // order id, cp-1.
        assertEquals("sdk-1", pay.getOrderId());
        order.setCount(1);
        pay.pay(activity, "", "channel-1", order, new GameRoleInfo());
        assertEquals("Gem", pay.getGoodsDes());
        assertEquals("cp-1", pay.getOrderId());
        assertEquals("http://127.0.0.1/pay/callback", pay.getCallbackURL());
        assertEquals("1.6.2", SdkAdapter.getInstance().getChannelSdkVersion());
        assertEquals("4", SdkAdapter.getInstance().getSdkSubVersion());
    }

    @Test
    public void maxLogCutsLongMessagesIntoChunks() {
        StringBuilder msg = new StringBuilder();
        for (int i = 0; i < 5000; i++) {
            msg.append('x');
        }
        // 5000 characters come out as chunks of 1991, 1991 and 1018, which add up to 5000.
        LoggingInterceptor.maxLog("0123456789", msg.toString());
        List<Integer> chunks = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("0123456789")) {
            chunks.add(item.msg.length());
        }
        assertEquals("[1991, 1991, 1018]", chunks.toString());
    }
}
