package com.raldera.mehendidesigns;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import webservice.WebService;

/** Gives the host what a device has, and runs the app's background work. */
final class TestSupport {
    private static HttpServer service;
    private static final PausedExecutorService background = new PausedExecutorService();

    private TestSupport() {
    }

    /**
     * An ANDROID_ID, as every device has one, and the stub web service, started once per JVM;
     * the app's AsyncTasks wait for finishTasks.
     */
    static void setUpDevice() throws IOException {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f2b9c1e7a3d4e60");
        ShadowPausedAsyncTask.overrideExecutor(background);
        try {
            if (service == null)
                service = WebService.start(Path.of("stubs/webservice"));
        } catch (BindException alreadyRunning) {
            // started by another class loader of this JVM
        }
    }

    static void stopService() {
        service.stop(0);
        service = null;
    }

    /** The grants that a user gives at the app's permission prompt. */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the pending AsyncTasks and what they post to the main looper, until none is left. */
    static void finishTasks() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    /** Runs the main looper until done holds, for work on threads of its own (image loads). */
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

    /** The texts of the visible TextViews in view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** The titles in table Mehendifav of database names. */
    static List<String> favourites() {
        List<String> titles = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().openOrCreateDatabase("names", Context.MODE_PRIVATE, null)
                .rawQuery("select namef from Mehendifav", null)) {
            while (c.moveToNext())
                titles.add(c.getString(0));
        }
        return titles;
    }
}
