/*
 * Checks that the activity list adapter counts at most three rows until told to show all of them.
 * It also checks that a row built for the fourth item shows that item's name.
 */
package com.mitanor.sdk.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitanor.sdk.info.ActiveInfo;
import com.mitanor.sdk.utils.MResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ActivityAdapterTest {

    @Test
    public void showsAtMostThreeNamedRowsUnlessMaximised() {
        ActivityAdapter adapter = new ActivityAdapter(RuntimeEnvironment.getApplication());
        assertEquals(0, adapter.getCount());
        adapter.setActivityData(Arrays.asList(new ActiveInfo("a"), new ActiveInfo("b"), new ActiveInfo("c"),
                new ActiveInfo("d")));
        // Four items are set, but only three are counted while the adapter is not maximised.
        assertEquals(3, adapter.getCount());
        adapter.isCountMax(true);
        assertEquals(4, adapter.getCount());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Position 3 is only counted after isCountMax(true). A null convertView makes the adapter
        // build a fresh row under the FrameLayout parent.
        TextView title = (TextView) adapter.getView(3, null, parent)
                .findViewById(MResource.getId(parent.getContext(), "activity_title"));
        assertEquals("d", title.getText().toString());
    }
}
