/*
 * Robolectric tests that drive the login, change-password and forgot-password screens against the
 * stub servers, which are started once for the class. `logIn` fills the three login fields and
 * clicks the button. It waits until the progress bar is no longer visible, then returns whatever
 * screen the login started. Tests then check the started intent, its extras, toasts, alert
 * messages and the static `App.uid` that a login sets. The password-change test reuses one login
 * screen, so its second login depends on the stub accepting the new password.
 */
package com.fendazo.starmf;

import static com.fendazo.starmf.StubServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Every test here logs in or opens screens that need these stub responses.
        StubServers.start();
    }

    private static LoginActivity login() {
        // `setup()` takes the activity through create, start and resume, so each call gives a
        // fresh screen with empty fields.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in and returns the screen it opened, or null when it opened none. */
    private static Intent logIn(LoginActivity login, String user, String member, String password) throws Exception {
        fill(login, R.id.editUserName, user);
        fill(login, R.id.editMemberID, member);
        fill(login, R.id.editPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        // A refused login also hides the progress bar, so this wait ends either way and the method
        // can return null instead of waiting for a screen that never opens.
        waitFor(() -> login.findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
        // Taking the next started intent removes it from the shadow's queue, so a later call sees
        // only screens started after this one.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void knownUserLandsOnTheHomeScreenWithItsProfile() throws Exception {
        Intent home = logIn(login(), "client1", "M1001", "Pass@123");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The profile extra is a pipe-separated record that starts with the UM id and then the
        // display name.
        assertTrue(home.getStringExtra("results").startsWith("UM1001|Asha Investor|"));
        // Login stores the user id in the static `App.uid`.
        assertEquals("client1", App.uid);
    }

    @Test
    public void refusalsShowTheServersMessageOrTheFirstEmptyField() throws Exception {
        // A wrong password starts no screen and shows the server's refusal text as a toast.
        assertNull(logIn(login(), "client1", "M1001", "wrong"));
        assertEquals("Invalid User ID, Member ID or Password", ShadowToast.getTextOfLatestToast());

        LoginActivity login = login();
        // Only the user name is filled. Validation stops at the member id, the first empty field,
        // before any request is made, so no wait is needed.
        fill(login, R.id.editUserName, "client1");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please Specify Member ID", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void userWhoMustChangePasswordChangesItAndLogsInWithTheNewOne() throws Exception {
        LoginActivity login = login();
        // client2 must change its password, so login opens `ChangePasswordActivity` instead of
        // home.
        Intent change = logIn(login, "client2", "M1001", "Start@1");
        assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());

        // Built from the intent that login started, so the screen gets the same extras.
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, change).setup().get();
        fill(screen, R.id.editOldPwd, "Start@1");
        fill(screen, R.id.editNewPwd, "Fresh@22");
        // The confirmation differs from the new password by one character, which must raise the
        // mismatch alert and keep the screen open.
        fill(screen, R.id.editConfirnPwd, "Fresh@23");
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals(screen.getString(R.string.mismatch_old_and_new_pwd),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        fill(screen, R.id.editConfirnPwd, "Fresh@22");
        screen.findViewById(R.id.btnSubmit).performClick();
        // Success finishes the screen only after the request answers, so the test waits on
        // `isFinishing` rather than checking at once.
        waitFor(screen::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());

        // The same login screen is reused; `fill` overwrites its earlier field values.
        Intent home = logIn(login, "client2", "M1001", "Fresh@22");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void eyeIconShowsAndHidesThePassword() {
        LoginActivity login = login();
        EditText password = login.findViewById(R.id.editPassword);
        // One pixel left of the right edge lands on the end drawable (the eye icon). Only
        // `ACTION_UP` is dispatched, and the same event is reused for both taps.
        float x = password.getRight() - 1;
        MotionEvent tap = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 5, 0);
        password.dispatchTouchEvent(tap);
        // The first tap reveals the text; the second masks it again.
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        password.dispatchTouchEvent(tap);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void forgotPasswordOpensAndChecksTheEmailId() {
        LoginActivity login = login();
        login.findViewById(R.id.textForgetPassword).performClick();
        // The forgot-password link opens its screen directly, with no server call.
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), forgot.getComponent().getClassName());

        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class, forgot).setup().get();
        fill(screen, R.id.editEmailID, "not-an-email");
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals(screen.getString(R.string.enter_valid_emailid),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        fill(screen, R.id.editEmailID, "asha@mail.example");
        screen.findViewById(R.id.btnSubmit).performClick();
        // A valid address starts a chooser for sending mail and finishes the screen.
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertTrue(screen.isFinishing());
        // Runs the tasks still queued on the main looper so they run within this test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
