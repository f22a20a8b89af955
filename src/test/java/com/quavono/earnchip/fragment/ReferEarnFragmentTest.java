/*
 * Robolectric tests that host the referral fragment in FragmentsActivity with a stored username.
 * They check the fragment's text, the share intent sent by the refer button, and where the options
 * menu items lead. Each test reads what the activity started through its shadow.
 */
package com.quavono.earnchip.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quavono.earnchip.R;
import com.quavono.earnchip.activity.FragmentsActivity;
import com.quavono.earnchip.activity.LeaderboardActivity;
import com.quavono.earnchip.activity.MyReferralsActivity;
import com.quavono.earnchip.activity.TermsConditionActivity;
import com.quavono.earnchip.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReferEarnFragmentTest {

    private FragmentsActivity activity;

    @Before
    public void start() {
        // Uses a synchronous commit with mode 0, which is MODE_PRIVATE as in SessionManager, so
        // "alice" is stored before the fragment reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREF_NAME, 0).edit()
                .putString(SessionManager.KEY_USERNAME, "alice").commit();
        // setup drives the activity through create, start and resume, so the fragment's views
        // exist before any test looks them up.
        activity = Robolectric.buildActivity(FragmentsActivity.class).setup().get();
    }

    @Test
    public void showsReferralTextAndCodeUnderFlatActionBar() {
        TextView message = activity.findViewById(R.id.refMessage);
        TextView code = activity.findViewById(R.id.referCode);
        assertTrue(message.getText().toString().startsWith("Invite your friends"));
        assertEquals("alice", code.getText().toString());
        assertEquals(0f, activity.getSupportActionBar().getElevation(), 0f);
    }

    @Test
    public void referNowSharesShortLink() {
        activity.findViewById(R.id.referButton).performClick();
        // Runs queued main-looper work, such as a completion the link task posts, before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The path is one or more word characters, so a base-36 path of digits and lowercase
        // letters matches.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).matches("https://links\\.earnapp\\.example/\\w+"));

        // Clicks again, then replaces the fragment before idling, so the pending share must still
        // be started after the fragment is gone.
        activity.findViewById(R.id.referButton).performClick();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        Menu menu = shadowOf(activity).getOptionsMenu();
        int[] items = {R.id.myreferrals, R.id.leaderboard, R.id.terms};
        Class<?>[] screens = {MyReferralsActivity.class, LeaderboardActivity.class, TermsConditionActivity.class};
        // items and screens are paired by index, so each menu id must open the class at the same
        // position.
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            Intent in = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), in.getComponent().getClassName());
            // assertEquals on the whole flag set requires NEW_TASK alone, with no other flag set.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, in.getFlags());
        }
        // referButton is not a menu item id, so clicking it through the menu must start nothing,
        // and the loop above has already taken every earlier intent.
        shadowOf(activity).clickMenuItem(R.id.referButton);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
