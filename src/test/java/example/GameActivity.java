/*
 * In onCreate the config values and all five notifiers are set before the adapter's
 * onApplicationInit, onCreate and init run, so a callback made during init finds them in place.
 * Each notifier turns what it gets into a short text, and hear() adds that text to the static
 * heard list, which tests search or compare by position. The adapter is told of a resume after
 * super.onResume, and of a pause or destroy before the super call. FACTORY, heard and gameId are
 * static, so they outlive each Activity. The test base clears heard and resets gameId before every
 * test.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.baifenwang.AdapterFactory;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The host platform's part: a plain game Activity that puts the AppConfig values, sets the
 * notifiers (each prints what it hears) and calls the channel adapters as the platform would.
 */
public class GameActivity extends Activity {
    /**
     * The tests call the adapters through this same factory that the Activity used.
     */
    public static final AdapterFactory FACTORY = new AdapterFactory();
    /**
     * Kept in call order; the pay test compares its last four entries.
     */
    public static final List<String> heard = new ArrayList<>();
    /**
     * Read only in onCreate, so a test must set it before the Activity is built, as the 1002 speed
     * test does before logging in.
     */
    public static String gameId = "1001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        AppConfig.getInstance().setConfigValue("quicksdk_channel_name", "baifenwang");
        AppConfig.getInstance().setConfigValue("gameId", gameId);
        AppConfig.getInstance().setConfigValue("callbackUrl", "http://127.0.0.1/pay/callback");
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() {
                hear("init success");
            }

            public void onFailed(String msg, String trace) {
                hear("init failed " + msg);
            }
        });
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo user) {
                // The text starts with login and the uid, which enterGame waits for.
                hear("login " + user.getUID() + " " + user.getUserName() + " " + user.getToken());
            }

            public void onCancel() {
                hear("login cancel");
            }

            public void onFailed(String msg, String trace) {
                hear("login failed " + msg);
            }
        });
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() {
                hear("logout");
            }

            public void onFailed(String msg, String trace) {
                hear("logout failed " + msg);
            }
        });
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                hear("pay success " + sdkOrderID + " " + cpOrderID + " " + extrasParams);
            }

            public void onCancel(String cpOrderID) {
                hear("pay cancel " + cpOrderID);
            }

            public void onFailed(String cpOrderID, String message, String trace) {
                // An empty cp id leaves two spaces in a row, as in the null-order case of the pay
                // test.
                hear("pay failed " + cpOrderID + " " + message);
            }
        });
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            public void onSuccess() {
                hear("exit success");
            }

            public void onFailed(String msg, String trace) {
                hear("exit failed " + msg);
            }
        });
        FACTORY.adtActivity().onApplicationInit(getApplication());
        FACTORY.adtActivity().onCreate(this);
        FACTORY.adtSdk().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FACTORY.adtActivity().onResume(this);
    }

    @Override
    protected void onPause() {
        FACTORY.adtActivity().onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        FACTORY.adtActivity().onDestroy(this);
        super.onDestroy();
    }

    static void hear(String what) {
        // The prefix goes only to stdout; the list keeps the bare text that tests compare.
        System.out.println("host heard: " + what);
        heard.add(what);
    }
}
