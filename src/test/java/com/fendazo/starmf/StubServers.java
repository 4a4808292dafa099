package com.fendazo.starmf;

import backend.BackendStub;
import licence.LicenceServerStub;

import java.nio.file.Path;

/** Starts the stand-ins of stubs/ once, on the ports the build points the app at. */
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
}
