/*
 * Tests for the Pay Online screen. It obtains a payment token into the static
 * `App.encryptPassword`, then loads the pay-orders page with that token into a `WebView`. Tests
 * clear or preset the token to force a fetch or a server error. They check that the token is not
 * logged, that each login gets its own token, and that failures toast a message, close the loading
 * dialog and leave the screen usable.
 */
package com.fendazo.starmf;

import static com.fendazo.starmf.StubServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.fendazo.starmf.fragments.PayOnlineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayOnlineTest {

    private static Fragment payOnline(HomeActivity home) {
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_pay_online));
        // Idling commits the navigation so the shown fragment can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
        assertTrue(shown instanceof PayOnlineFragment);
        return shown;
    }

    @Test
    public void payOnlineFetchesThePaymentPasswordAndShowsTheOrderPage() throws Exception {
        HomeActivity home = StubServers.home();
        // With the token cleared, the screen is expected to fetch a new one and use it in the page
        // URL.
        App.encryptPassword = "";
        Fragment pay = payOnline(home);
        WebView page = pay.getView().findViewById(R.id.webView);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://localhost:8090/starmfwebservice/payorders?token=" + App.encryptPassword));
        assertFalse(App.encryptPassword.isEmpty());
        // `false` means the `WebView` loads bank pages itself instead of handing them off.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://localhost:8090/bank"));
        // No log line may contain the token's label.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("EncryptedPassword")));
    }

    @Test
    public void aUserWhoLogsInAfterAnotherGetsAPaymentPasswordOfTheirOwn() throws Exception {
        // client3 logs in first and its token is kept. The default user then logs in and must
        // receive a different token, which the page URL uses.
        StubServers.home("client3", "M1002", "Sip@2024");
        String client3Token = App.encryptPassword;
        Fragment pay = payOnline(StubServers.home());
        WebView page = pay.getView().findViewById(R.id.webView);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertFalse(App.encryptPassword.equals(client3Token));
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("token=" + App.encryptPassword));
    }

    @Test
    public void anErrorStatusShowsItsMessageAndTheScreenIsUsableAgain() throws Exception {
        HomeActivity home = StubServers.home();
        // A stale token makes the server answer with its session-expired message; the loading
        // dialog must be dismissed.
        App.encryptPassword = "token-of-an-older-login";
        payOnline(home);
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> "Session expired, please log in again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());

        App.encryptPassword = "";
        // An empty token together with a wrong stored password makes the token fetch fail.
        App.password = "not-the-password";
        // Going home first means selecting Pay Online again shows a new fragment instead of the
        // current one.
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_home));
        payOnline(home);
        ProgressDialog again = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Failed to load order page."));
        assertFalse(again.isShowing());
        // A failed fetch leaves the token empty.
        assertEquals("", App.encryptPassword);
    }
}
