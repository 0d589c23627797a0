/*
 * Checks that opening the home screen starts GCMRegistrationServices, and that handling its intent
 * sends one registration to NewsServer carrying the device id and the GCM id. Running it again
 * must send nothing more. The count is taken before the run, so registrations from elsewhere don't
 * affect the checks.
 */
package com.valdedex.lib.GCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.valdedex.metrotv.Ui;
import com.valdedex.metrotv.Wait;
import com.valdedex.metrotv.activity.HomeThreeActivity;
import com.valdedex.stub.NewsServer;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GCMRegistrationServicesTest {
    @BeforeClass public static void server() { NewsServer.start(); }

    @Test public void homeRegistersDeviceOnceWithServer() {
        HomeThreeActivity home = Ui.home();
        // ANDROID_ID is set before the service runs, so the sent id_device is a known value.
        Settings.Secure.putString(home.getContentResolver(), Settings.Secure.ANDROID_ID, "device-ta");
        Intent start = shadowOf(home.getApplication()).getNextStartedService();
        assertEquals(GCMRegistrationServices.class.getName(), start.getComponent().getClassName());
        // Counting first lets the test find its own registration by index and check that exactly
        // one was added.
        int before = NewsServer.registrations().size();
        GCMRegistrationServices service = Robolectric.buildIntentService(GCMRegistrationServices.class, start).create().get();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the id comes before onHandleIntent returns, as on a fast device
        service.onHandleIntent(start);
        // isGCMRegistered returns 1 once registration has gone through.
        assertTrue(Wait.until(() -> GCMRegistrationServices.isGCMRegistered(home) == 1));
        // Index before is the first registration added during this test.
        Map<String, Object> sent = NewsServer.registrations().get(before);
        assertEquals("device-ta", sent.get("id_device"));
        assertEquals(GCMRegistrationServices.getGCMId(home), sent.get("id_gcm"));
        assertTrue(!GCMRegistrationServices.getGCMId(home).isEmpty());

        service.onHandleIntent(start); // registered already: nothing more is sent
        // The second run left the count at before + 1.
        assertEquals(before + 1, NewsServer.registrations().size());
    }
}
