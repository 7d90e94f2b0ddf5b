package com.raldera.mehendidesigns;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import webservice.WebService;

/** Gives the host what a device has, and waits for the app's background work. */
final class TestSupport {
    private TestSupport() {
    }

    /** An ANDROID_ID, as every device has one, and the stub web service, started once per JVM. */
    static void setUpDevice() throws IOException {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f2b9c1e7a3d4e60");
        try {
            WebService.start(Path.of("stubs/webservice"));
        } catch (BindException alreadyRunning) {
            // started by an earlier test
        }
    }

    /** Runs the main looper until done holds; fails after ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
