package example;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mitanor.sdk.account.SdkDialog;
import com.mitanor.sdk.utils.MResource;
import com.mitanor.sdk.webview.AndroidInterfaceWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import accountserver.AccountServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test base: one account server stand-in for the run, the example's game Activity as the host,
 * and small helpers to wait for the SDK, find what it shows and act on it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostSession {
    private static AccountServer server;
    private static long clock;
    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;

    public static AccountServer server() {
        if (server == null) {
            server = AccountServer.start(0);
            System.setProperty("mitanor.host", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }

    @Before
    public void openHost() {
        server();
        // Each test starts on a fresh fake clock; moving it past the last test keeps taps apart.
        ShadowSystemClock.advanceBy(Duration.ofMillis(clock + 1000));
        GameActivity.heard.clear();
        GameActivity.gameId = "1001";
    }

    @After
    public void closeHost() {
        clock = SystemClock.elapsedRealtime();
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Dialogs still showing close now, so their view history does not reach the next test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the game Activity and waits for the SDK's init to reach the host.
     */
    protected GameActivity start() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        awaitHeard("init success");
        return activity;
    }

    /**
     * The seeded user "tester" logs in from the account view and enters the game as child 20001.
     */
    protected void loginAsTester() {
        start();
        GameActivity.FACTORY.adtUser().login(activity);
        click("hd_btn_other_login");
        type("hd_edit_phone_or_name", "tester");
        type("hd_edit_pwd", "abc123");
        click("hd_btn_normal_login");
        enterGame("20001");
    }

    /**
     * The enter-game page picks a child account; the login then reaches the host.
     */
    protected void enterGame(String childId) {
        page(fragmentView("enterGame")).sdkNative("enterGame", childId, "cb");
        await(() -> GameActivity.heard.stream().anyMatch(h -> h.startsWith("login " + childId)));
    }

    /**
     * The view of the shown fragment with this tag, once it is there.
     */
    protected View fragmentView(String tag) {
        await(() -> activity.getFragmentManager().findFragmentByTag(tag) != null
                && activity.getFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getFragmentManager().findFragmentByTag(tag).getView();
    }

    public static void await(BooleanSupplier check) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void awaitHeard(String what) {
        await(() -> GameActivity.heard.contains(what));
    }

    /**
     * The floating ball: the view that is shown, hidden, dragged and tapped.
     */
    protected View ball() {
        return (View) activity.findViewById(MResource.getId(activity, "hd_float_ball_icon")).getParent().getParent();
    }

    /**
     * A tap on the ball opens the account center; its view once it is there.
     */
    protected View openAccountCenter() {
        ball().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ball().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        return fragmentView("main");
    }

    /**
     * The newest account dialog that is showing.
     */
    public static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i) instanceof SdkDialog) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    protected View view(String id) {
        return dialog().findViewById(MResource.getId(activity, id));
    }

    protected void type(String id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * A user's tap: a second later than the last one, then the main thread runs.
     */
    protected static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(String id) {
        click(view(id));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The page's `android` interface of the WebView under the given root.
     */
    protected static AndroidInterfaceWeb page(View root) {
        return (AndroidInterfaceWeb) shadowOf(webView(root)).getJavascriptInterface("android");
    }

    /**
     * The page calls the `android` interface from the JavaScript bridge's own thread, as a WebView does.
     */
    protected static void bridgeCall(View root, String action, String params, String callback) {
        Thread bridge = new Thread(() -> page(root).sdkNative(action, params, callback));
        bridge.start();
        try {
            bridge.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static WebView webView(View root) {
        return (WebView) root.findViewById(MResource.getId(root.getContext(), "webView"));
    }

    /**
     * What the page was last called back with, once the WebView's queue has run.
     */
    protected static String lastScript(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView(root)).getLastEvaluatedJavascript();
    }
}
