/*
 * Covers binding a logged-in user to the client app, both from the bind view and from the account
 * center page. Whether the client is installed decides the path. Without an activity that resolves
 * the client URI, the download page opens along with a toast. Once installClient registers one,
 * the client is started for a result carrying the user id and token. The last test feeds results
 * back to check the page callback and the failure and cancel toasts.
 */
package com.mitanor.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.mitanor.sdk.account.DialogViewFactory;
import com.mitanor.sdk.account.WrapContentDialog;
import com.mitanor.sdk.manager.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import example.HostSession;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BindMitanorTest extends HostSession {
    /**
     * URI the client is opened with; the package manager must resolve it for the client path to be
     * taken.
     */
    private static final String CLIENT = "gamebox://oauth.example";
    private static final String DOWNLOAD = "https://app.example/app/10301.html";

    /**
     * Registers a fake activity for a VIEW intent on the client URI in the shadow package manager,
     * so later lookups treat the client as installed.
     */
    private void installClient() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "box";
        info.activityInfo.name = "box.Oauth";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(CLIENT)), info);
    }

    /**
     * Returns the data URI of the next started activity, taking it off the shadow's queue.
     */
    private String started() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void bindViewChecksTheServerAndOpensTheClientOrItsDownloadPage() {
        loginAsTester();
        new WrapContentDialog(activity, DialogViewFactory.VIEW_ID_BEANBIND).show();
        // Showing the view asks the server for the bind status, and the toast shows the answer
        // once the reply arrives.
        await(() -> "已绑定".equals(toast()));
        click("hd_btn_bind");
        assertEquals(DOWNLOAD, started());
        assertEquals("请安装最新版游戏盒客户端", toast());

        installClient();
        click("hd_btn_bind");
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        // The client is started for a result with request code 10, and the user id and token
        // travel as the USER and TOKEN extras.
        assertEquals(10, sent.requestCode);
        assertEquals(CLIENT, sent.intent.getDataString());
        assertEquals("10001", sent.intent.getStringExtra("USER"));
        assertEquals(UserManager.getInstance().mUser.token, sent.intent.getStringExtra("TOKEN"));
    }

    @Test
    public void unboundUserIsReportedAsFailure() {
        start();
        // Logs in with the nophone account, which the bind check reports as unbound.
        UserManager.getInstance().loginUser("nophone", "abc123", null, null);
        await(() -> UserManager.getInstance().mUser != null);
        new WrapContentDialog(activity, DialogViewFactory.VIEW_ID_BEANBIND).show();
        await(() -> "未绑定".equals(toast()));
    }

    @Test
    public void accountCenterHandlesBindResultsAndClientLinks() {
        loginAsTester();
        View root = openAccountCenter();
        // Links with the client scheme are intercepted by the page's WebViewClient; with no client
        // installed they go to the download page.
        shadowOf(webView(root)).getWebViewClient().shouldOverrideUrlLoading(webView(root), CLIENT);
        assertEquals(DOWNLOAD, started());

        installClient();
        shadowOf(webView(root)).getWebViewClient().shouldOverrideUrlLoading(webView(root), CLIENT);
        // With the client installed, the same link starts it directly, not for a result.
        assertEquals(CLIENT, started());
        page(root).sdkNative("bindClient", "", "");
        lastScript(root);
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Result code 100 with a GoldenBeanNum extra of 50 reaches the page as cb_bind_client(50).
        shadowOf(activity).receiveResult(sent, 100, new Intent().putExtra("GoldenBeanNum", 50));
        assertEquals("cb_bind_client(50)", lastScript(root));
        // Result code 101 shows the bind-failed toast, and a cancelled result shows the cancelled
        // toast.
        shadowOf(activity).receiveResult(sent, 101, null);
        assertEquals("绑定失败", toast());
        shadowOf(activity).receiveResult(sent, Activity.RESULT_CANCELED, null);
        assertEquals("取消操作", toast());
    }
}
