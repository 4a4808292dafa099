package com.fendazo.starmf;

import backend.BackendStub;
import licence.LicenceServerStub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-ins of stubs/ once, on the ports the build points the app at, and waits for
 * the app's background requests.
 */
public final class StubServers {
    private static boolean started;

    private StubServers() {
    }

    public static synchronized void start() throws Exception {
        if (started) return;
        BackendStub.start(8090, Path.of("stubs/backend/starmf-data.txt"));
        LicenceServerStub.start(8091);
        started = true;
    }

    /** Idles the main looper until the condition holds (the app's AsyncTasks answer there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
