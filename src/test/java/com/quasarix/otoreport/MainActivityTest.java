/*
 * Drives MainActivity under Robolectric against the StubServer that StubTestBase starts for each
 * test. A test reaches the home tabs in one of two ways: through the login form, whose reply
 * arrives later and so is awaited with waitFor, or by saving a member first with storeMember, so
 * that setup lands on the home tabs directly. The checks read back the views, the UserStore record
 * and the intents the activity starts. Where timing matters, the main looper's clock is moved on
 * with idleFor.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.library.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: login against the server stand-in, the home tabs, the side menu and logout. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StubTestBase {

    /**
     * Fills in and submits the login form, then returns at once. The answer comes from the server
     * later, so callers must waitFor something the reply produces before they assert anything.
     */
    private MainActivity login(String id, String pin) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_id)).setText(id);
        ((EditText) activity.findViewById(R.id.login_password)).setText(pin);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    @Test
    public void loginShowsTheMemberAndTheBannersOnTheHomeTab() throws Exception {
        // The banner list having an adapter shows that the login reply was handled and the home
        // tab loaded, so the member texts are only read after that.
        MainActivity activity = login("R00123", "123456");
        waitFor(() -> activity.findViewById(R.id.banner_list) != null
                && ((RecyclerView) activity.findViewById(R.id.banner_list)).getAdapter() != null);
        assertEquals("R00123", ((TextView) activity.findViewById(R.id.member_id_text)).getText().toString());
        assertEquals("Toko Sinar Jaya", ((TextView) activity.findViewById(R.id.member_name_text)).getText().toString());
        // The info line joins the id, the name and the saldo, komisi and poin amounts, with dots
        // grouping the thousands.
        assertEquals("R00123 Toko Sinar Jaya Saldo: 1.250.000 Komisi: 35.500 Poin: 820",
                ((TextView) activity.findViewById(R.id.info_text)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.banner_list)).getAdapter().getItemCount());
        assertEquals("R00123", UserStore.load(activity).getMemberId());
        // The stored session token must be the one the server issued at this login, which
        // stub.token reads back.
        assertEquals(stub.token("R00123"), UserStore.load(activity).getSessionToken());
    }

    @Test
    public void theBannersScrollByThemselvesAndATouchPausesThem() throws Exception {
        // A stored member skips the login form, so setup opens the home tabs straight away.
        storeMember("R00123");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView banners = activity.findViewById(R.id.banner_list);
        waitFor(() -> banners.getAdapter() != null);
        LinearLayoutManager layout = (LinearLayoutManager) banners.getLayoutManager();
        // bound now: the list moves once after half a second, then every 20 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(19000));
        // After 19 s of looper time only the half-second move has run, so the last fully visible
        // position is past 0.
        int moved = layout.findLastCompletelyVisibleItemPosition();
        assertTrue(moved > 0);
        // a touch just before the 20 s tick pauses the scroll for three seconds, so that tick is skipped
        banners.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The clock now stands at 39 s, short of the tick near 40 s, so the position must be the
        // same as before the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20000));
        assertEquals(moved, layout.findLastCompletelyVisibleItemPosition());
        // Five more seconds take the clock to 44 s, past that tick, so the list must have moved
        // again. Only a down event was sent, so the pause ended when its three seconds ran out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(layout.findLastCompletelyVisibleItemPosition() != moved);
    }

    @Test
    public void theThreeTabsShowTheirTilesWithTheirIcons() throws Exception {
        storeMember("R00123");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // one tile of HomeFragment, MenuFragment and MemberFragment; icons load by integer mipmap id
        for (int icon : new int[]{R.id.icon375899, R.id.icon388194, R.id.icon_menu_375964}) {
            // The loop variable is effectively final, so the lambda may capture it. Each tile's
            // drawable is awaited in turn, each within waitFor's limit.
            waitFor(() -> ((ImageView) activity.findViewById(icon)).getDrawable() != null);
        }
    }

    @Test
    public void theMenuTabHidesTheMembersHiddenCodes() throws Exception {
        MainActivity activity = login("R00123", "123456");
        waitFor(() -> activity.findViewById(R.id.menu375948) != null);
        // The logged-in member's hidden codes include 375948, so that tile is gone while its
        // neighbours stay visible.
        assertEquals(View.GONE, activity.findViewById(R.id.menu375948).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu375949).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu375964).getVisibility());
    }

    @Test
    public void aWrongPinShowsTheRefusal() throws Exception {
        MainActivity activity = login("R00123", "000000");
        TextView message = activity.findViewById(R.id.login_message);
        waitFor(() -> message.getText().length() > 0);
        assertEquals("ID atau PIN salah", message.getText().toString());
        // A refused login stores nothing, so the loaded member id is empty rather than R00123.
        assertTrue(UserStore.load(activity).getMemberId().isEmpty());
    }

    @Test
    public void aDownServerShowsNetfail() throws Exception {
        // The server is stopped before the form is sent, so the request fails and the message is
        // the netfail string, not a refusal from the server.
        stub.stop();
        MainActivity activity = login("R00123", "123456");
        TextView message = activity.findViewById(R.id.login_message);
        waitFor(() -> message.getText().length() > 0);
        assertEquals(activity.getString(R.string.netfail), message.getText().toString());
    }

    @Test
    public void reloadFlagGivesTheTabsTheStoredMemberAfresh() throws Exception {
        storeMember("R00123");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The saldo is changed in the store before the flag is set, so the tabs find the new
        // amount when they read the member again.
        UserStore.update(activity, "user", "saldo='2.000.000'", "1");
        // Setting reloadFlag makes the tabs read the stored member again. waitFor then polls until
        // the info line shows the new saldo.
        MainActivity.reloadFlag.setValue(true);
        waitFor(() -> ((TextView) activity.findViewById(R.id.info_text)).getText().toString().contains("Saldo: 2.000.000"));
    }

    @Test
    public void theSideMenuOpensItsScreens() throws Exception {
        storeMember("R00123");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView side = activity.findViewById(R.id.side_menu);
        // Position 4 of the side menu is Transfer Saldo. Each performItemClick records one started
        // intent, and getNextStartedActivity takes them back in order.
        shadowOf(side).performItemClick(4);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransferSaldoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Transfer Saldo", started.getStringExtra("title"));
        // Position 9 is the logout entry, which restarts MainActivity with the logout extra.
        shadowOf(side).performItemClick(9);
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("logout", false));
    }

    @Test
    public void logoutForgetsTheMemberAndKeluarCloses() throws Exception {
        storeMember("R00123");
        // The logout extra makes setup show the login form again and erase the stored member, even
        // though storeMember has just saved one.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("logout", true)).setup().get();
        assertNotNull(activity.findViewById(R.id.login_button));
        assertTrue(UserStore.load(activity).getMemberId().isEmpty());
        // The keluar extra makes the activity finish during setup.
        MainActivity closed = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("keluar", true)).setup().get();
        assertTrue(closed.isFinishing());
    }
}
