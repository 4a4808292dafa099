package com.fendazo.starmf;

import backend.BackendStub;
import licence.LicenceServerStub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-ins of stubs/ once, on the ports the build points the app at, and waits for
 * the app's background requests.
 */
public final class StubServers {
    /**
     * Read and written only inside the synchronized start().
     */
    private static boolean started;

    private StubServers() {
    }

    public static synchronized void start() throws Exception {
        // Repeated calls return here, so every test may call start(); the servers are never
        // stopped and live as long as the JVM.
        if (started) return;
        // A false return (the port is already taken, e.g. by a stub started from its main) is
        // ignored, so whatever listens there serves the app.
        BackendStub.start(8090, Path.of("stubs/backend/starmf-data.txt"));
        LicenceServerStub.start(8091);
        started = true;
    }

    /** Logs client1 in on the login screen and opens the home screen it starts. */
    public static HomeActivity home() throws Exception {
        return home("client1", "M1001", "Pass@123");
    }

    /** Logs the user in on the login screen and opens the home screen it starts. */
    public static HomeActivity home(String user, String member, String password) throws Exception {
        start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editUserName)).setText(user);
        ((EditText) login.findViewById(R.id.editMemberID)).setText(member);
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        // Drops earlier starts, so the peek below can only see the one this click causes.
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.btnLogin).performClick();
        // The login answer comes back asynchronously; the next screen is started only after it
        // arrives.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Waits until the home screen's background loads have filled these App fields, so callers
        // get a loaded screen.
        waitFor(() -> App.searchTabArr != null && App.encryptPassword.length() > 0);
        return home;
    }

    /** The screen the activity started last (after the clicks queued on the main looper ran). */
    public static Intent lastStarted(android.app.Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks a dialog's button; the dialog runs its listener from the main looper. */
    public static void click(androidx.appcompat.app.AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the app's AsyncTasks answer there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock limit of 10 s; each pass runs the main looper, then sleeps so background
        // threads can answer.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
