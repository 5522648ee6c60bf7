/*
 * Test helpers: until waits for a condition while pumping the paused main looper, and
 * forgetFileRoots clears a static cache inside FileProvider between tests.
 */
package com.quavoria.tamilstatus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

public class TestHelp {
    /** Runs the main looper until the condition holds, while other threads (tasks, downloads, players) work. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 200 rounds of 25 ms, about 5 seconds. The condition is tested first, so one
        // that already holds returns without sleeping. Sleeping before idling lets other threads
        // post their results before the looper runs them.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a timeout fails the test here rather than letting it go on.
        assertTrue(condition.getAsBoolean());
    }

    /** FileProvider keeps the storage folder it saw first, and each test has a folder of its own. */
    public static void forgetFileRoots() throws Exception {
        // Reaches the private static map by its field name, so this depends on that name; tests
        // call it in their set-up, before any URI is made.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
