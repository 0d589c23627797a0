package com.valdedex.metrotv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper while the app's background requests to the stand-in server answer. */
public final class Wait {
    private Wait() {}

    /**
     * Up to 1500 rounds, each 50 ms of looper time plus 20 ms of real sleep so background threads
     * can answer: about 30 s of real time. Returns whether done became true; an interrupt returns
     * false.
     */
    public static boolean until(BooleanSupplier done) {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }
}
