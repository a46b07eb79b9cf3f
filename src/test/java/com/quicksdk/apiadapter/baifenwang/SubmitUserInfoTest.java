/*
 * Checks extend function 105 after login and before it. submit() calls 105 in all three ways while
 * System.out is captured, so the lines Extend prints for each callPlugin can be counted. After
 * login the callback variant hands back one JSON user info, and each of the three calls prints one
 * callPlugin with code 10086. Before login nothing is printed or called back.
 */
package com.quicksdk.apiadapter.baifenwang;

import com.quicksdk.apiadapter.IExtendAdapter;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import example.GameActivity;
import example.HostSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SubmitUserInfoTest extends HostSession {
    private final List<Object> got = new ArrayList<>();

    @Test
    public void submitGivesTheCallbackAndThePluginTheUserInfo() {
        loginAsTester();
        String out = submit();
        assertEquals("[{\"uid\":\"20001\",\"age\":0,\"realName\":true,\"resumeGame\":true,\"other\":\"\"}]",
                got.toString());
        // Splitting on the marker gives one more piece than there are matches, so three calls give
        // four pieces.
        assertEquals(3, out.split("Extend.callPlugin code 10086").length - 1);
        assertTrue(out, out.contains("uid=20001 userName=tester token="));
        assertTrue(out, out.endsWith("realName=1 age=0" + System.lineSeparator()));
    }

    @Test
    public void beforeLoginNothingHappensAndOnly105IsSupported() {
        start();
        assertEquals("", submit());
        assertTrue(got.isEmpty());
        IExtendAdapter extend = GameActivity.FACTORY.adtExtend();
        // Of the codes tried, only 105 is reported as supported, even before login.
        assertTrue(extend.isFunctionSupported(105));
        assertFalse(extend.isFunctionSupported(104));
        assertFalse(extend.isFunctionSupported(106));
    }

    /** The three calls with 105; what they printed. */
    private String submit() {
        IExtendAdapter extend = GameActivity.FACTORY.adtExtend();
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // With autoflush on, each println reaches the buffer at once.
        System.setOut(new PrintStream(buf, true));
        try {
            extend.callFunction(activity, 105);
            extend.callFunctionWithParams(activity, 105);
            extend.callFunctionWithParamsCallBack(activity, 105, args -> got.add(args[0]));
        } finally {
            // Restored in finally, so a throwing call does not leave System.out redirected for
            // later tests.
            System.setOut(out);
        }
        return buf.toString();
    }
}
