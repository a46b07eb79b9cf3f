package example;

import android.app.Dialog;

import android.widget.TextView;

import com.mitanor.sdk.account.DialogViewFactory;
import com.mitanor.sdk.utils.MResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the SDK as the host platform would: starts the account server stand-in, opens the game
 * Activity (which inits the SDK through the adapters), waits for the init success and asks for a
 * login. Run it with: mvn test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        HostSession.server();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        HostSession.await(() -> GameActivity.heard.contains("init success"));
        GameActivity.FACTORY.adtUser().login(activity);
        Dialog dialog = HostSession.dialog();
        TextView title = (TextView) dialog.findViewById(MResource.getId(activity, "hd_header_title"));
        System.out.println("showing: " + title.getText() + " (view " + DialogViewFactory.getCurrentViewId() + ")");
    }
}
