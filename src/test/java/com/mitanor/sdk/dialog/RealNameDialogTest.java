/*
 * Opens the real-name page as a fragment and checks which URL its web view loads, portrait or
 * landscape depending on the Config qualifier. It also checks that the page's closeCurrentPage
 * call removes the fragment.
 */
package com.mitanor.sdk.dialog;

import android.view.View;

import com.mitanor.sdk.SdkControl;
import com.mitanor.sdk.http.HttpConst;

import org.junit.Test;
import org.robolectric.annotation.Config;

import example.HostSession;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RealNameDialogTest extends HostSession {

    private View realName() {
        start();
        SdkControl.getInstance().showRealNameDialog();
        // The same tag, real_name, is used below to see that the fragment has been removed.
        return fragmentView("real_name");
    }

    @Test
    public void realNamePageLoadsAndClosesOnRequest() {
        View root = realName();
        assertEquals(HttpConst.BF_REAL_NAME_URL, shadowOf(webView(root)).getLastLoadedUrl());
        page(root).sdkNative("closeCurrentPage", "", "");
        // Removal is not immediate, so the test waits until the tag no longer finds a fragment.
        await(() -> activity.getFragmentManager().findFragmentByTag("real_name") == null);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeLoadsTheLandscapePage() {
        assertEquals(HttpConst.BF_REAL_NAME_URL_H, shadowOf(webView(realName())).getLastLoadedUrl());
    }
}
