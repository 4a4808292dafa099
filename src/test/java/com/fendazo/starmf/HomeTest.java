/*
 * Tests for the home screen that `StubServers.home()` returns after logging in. Each screen is a
 * fragment in `android.R.id.tabcontent`. `shown` idles the main looper first so pending fragment
 * transactions have committed before the fragment is read. Back navigation uses the static
 * `App.BackStack`, whose entries carry a `position` per screen. Dialogs are read through
 * `ShadowDialog.getLatestDialog`.
 */
package com.fendazo.starmf;

import static com.fendazo.starmf.StubServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.denzcoskun.imageslider.ImageSlider;
import com.fendazo.starmf.fragments.AboutUsFragment;
import com.fendazo.starmf.fragments.CallUsFragment;
import com.fendazo.starmf.fragments.HomeFragment;
import com.fendazo.starmf.fragments.OrderStatusFragment;
import com.fendazo.starmf.fragments.SearchSchemeFragment;
import com.fendazo.starmf.fragments.TermsAndCondFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static Fragment shown(HomeActivity home) {
        // Without idling, `findFragmentById` could still return the screen that was shown before
        // the last navigation.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
    }

    private static AlertDialog dialog() {
        // The cast assumes the latest dialog is an appcompat `AlertDialog`; any other kind throws
        // `ClassCastException`.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void homeShowsTheUserTheTilesAndTheAdverts() throws Exception {
        HomeActivity home = StubServers.home();
        assertEquals("Asha Investor", ((TextView) home.headerView.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("Individual", ((TextView) home.headerView.findViewById(R.id.txtType)).getText().toString());
        assertEquals("UM1001", App.UM_ID);
        assertTrue(shown(home) instanceof HomeFragment);

        ImageSlider slider = home.findViewById(R.id.image_slider);
        // The adverts load asynchronously; the slider's first child gets its drawable only after
        // an image arrives.
        waitFor(() -> ((ImageView) slider.getChildAt(0)).getDrawable() != null);

        // The transactions tile opens order status, and the search menu item opens scheme search.
        home.findViewById(R.id.layoutTransDet).performClick();
        assertTrue(shown(home) instanceof OrderStatusFragment);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertTrue(shown(home) instanceof SearchSchemeFragment);
    }

    @Test
    public void drawerOpensItsScreensAndBackReturnsThroughThem() throws Exception {
        HomeActivity home = StubServers.home();
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_about_us));
        assertTrue(shown(home) instanceof AboutUsFragment);
        // The about screen shows the app version, 2.7 with the stub setup.
        assertEquals("Version: 2.7", ((TextView) home.findViewById(R.id.aboutversion)).getText().toString());
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_term_cond));
        assertTrue(shown(home) instanceof TermsAndCondFragment);
        assertTrue(((TextView) home.findViewById(R.id.termsandcondi)).getText().length() > 0);

        // Back pops through the visited screens in reverse: terms returns to about, and about
        // returns to home.
        home.onBackPressed();
        assertTrue(shown(home) instanceof AboutUsFragment);
        home.onBackPressed();
        assertTrue(shown(home) instanceof HomeFragment);
        // Back on home asks to exit instead of leaving. Declining leaves only home on the stack,
        // at position 0.
        home.onBackPressed();
        assertTrue(dialog().isShowing());
        StubServers.click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, App.BackStack.size());
        assertEquals(0, App.BackStack.peek().position);
    }

    @Test
    public void declinedLogoutLeavesTheScreensAsTheyWereAndLogoutReturnsToLogin() throws Exception {
        HomeActivity home = StubServers.home();
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_call_us));
        assertTrue(shown(home) instanceof CallUsFragment);
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_logout));
        StubServers.click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        // Declining logout from Call Us keeps both entries; the top stays at position 5, the Call
        // Us screen.
        assertEquals(5, App.BackStack.peek().position);
        assertEquals(2, App.BackStack.size());

        // With `CALL_PHONE` granted, tapping the number starts `ACTION_CALL` directly with a
        // `tel:` URI built from the shown text.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.findViewById(R.id.mail2).performClick();
        Intent call = StubServers.lastStarted(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + ((TextView) home.findViewById(R.id.mail2)).getText(), call.getDataString());

        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_logout));
        // Confirming logout starts the login screen and finishes home.
        StubServers.click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), StubServers.lastStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void newerServerVersionMakesHomeOfferTheUpdate() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        StubServers.start();
        // The app's own version info is fed back with version "2.10". Compared part by part, 10 is
        // greater than 7, so 2.10 is newer than 2.7; a plain string comparison would rank "2.10"
        // lower.
        app.isVersionProper(new JSONObject(app.getVersionInfo()).put("version", "2.10"));
        HomeActivity home = StubServers.home();
        AlertDialog update = dialog();
        assertNotNull(update);
        // The update dialog's positive button opens the store page for this package.
        StubServers.click(update, DialogInterface.BUTTON_POSITIVE);
        Intent store = StubServers.lastStarted(home);
        assertTrue(store.getDataString().endsWith("details?id=com.fendazo.starmf"));
    }
}
