package com.talmetra.ppim.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in once, clicks, and runs the main looper until a request's answer shows.
 */
public class Backend {

    static {
        try {
            BackendServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void await(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown.getAsBoolean());
    }

    /**
     * Clicks 300 ms later: xUtils drops a click that comes sooner after the last one.
     */
    public static void click(View view) throws InterruptedException {
        Thread.sleep(300);
        view.performClick();
    }
}
