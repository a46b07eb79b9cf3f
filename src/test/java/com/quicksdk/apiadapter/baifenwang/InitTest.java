/*
 * Startup and request checks. Initialisation sets the adapter's log tag and resolves resources by
 * name. The first run gets a device id that later runs keep. An unknown game id ends in an error
 * callback with no success. Requests are refused with the server's message when no user is logged
 * in or when the device id was never issued.
 */
package com.quicksdk.apiadapter.baifenwang;

import com.mitanor.sdk.http.api.AccountApi;
import com.mitanor.sdk.http.model.APIException;
import com.mitanor.sdk.manager.UserManager;

import org.junit.Test;

import example.GameActivity;
import example.HostSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

public class InitTest extends HostSession {

    @Test
    public void applicationInitNamesTheLogTagAndFindsResources() {
        start();
        assertEquals("channel.baifenwang", ActivityAdapter.logTag);
        assertNotEquals(0, ActivityAdapter.getResId("bf_layout_exit", "layout"));
    }

    @Test
    public void firstRunRegistersTheDeviceAndLaterRunsRefreshIt() {
        start();
        String deviceId = UserManager.getInstance().getActiveId();
        assertFalse(deviceId.isEmpty());
        // Tears the activity down fully, so the next start is a later run that reads the stored
        // id.
        controller.pause().stop().destroy();

        // Clears the recorded callbacks so that only the second start's callbacks are heard.
        GameActivity.heard.clear();
        start();
        assertEquals(deviceId, UserManager.getInstance().getActiveId());
    }

    @Test
    public void unknownGameReportsAnErrorAndNoSuccess() {
        GameActivity.gameId = "9999";
        // Built directly, with the unknown game id set just above.
        controller = org.robolectric.Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        await(() -> toast() != null && toast().contains("unknown game"));
        awaitHeard("init failed unknown game: 9999");
        assertFalse(GameActivity.heard.contains("init success"));
    }

    @Test
    public void requestsCarryTheGameDeviceAndUserToTheServer() {
        loginAsTester();
        // A logged-in request succeeds; toBlocking().first() waits for its single reply.
        AccountApi.getInstance().bindMitanor().toBlocking().first();
        UserManager.getInstance().mUser = null;
        assertRefused("not logged in", () -> AccountApi.getInstance().bindMitanor().toBlocking().first());
        // Stores a device id the server never issued, so the next request is refused even though
        // its credentials are valid.
        UserManager.getInstance().saveActiveId("not-issued");
        assertRefused("device id not activated",
                () -> AccountApi.getInstance().passwdLogin("tester", "abc123").toBlocking().first());
    }

    /**
     * Runs the request and expects an APIException with the given message; if the request returns
     * normally, the test fails.
     */
    private static void assertRefused(String message, Runnable request) {
        try {
            request.run();
            fail();
        } catch (APIException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
