/*
 * Checks an app started without location permission and with no GPS fix. It explains the need and
 * asks for permissions; after the grant and a profile, the status line shows a location error, and
 * setting a spot asks to turn GPS on.
 */
package my.pop.lair;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationStatusTest {

    @Test
    public void asksForPermissionAndSaysSoWhenNoFixComes() throws Exception {
        Device device = new Device().withServer();
        // Built directly, not through Device.start, which reports Device.fix, and fix is only set
        // by Device.at, which is never called here.
        device.current = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.idle();
        assertTrue(Device.dialogs().contains("The app needs location permissions"));
        // The permission request is the system's screen, sent as a started activity whose action
        // names REQUEST_PERMISSIONS.
        Intent asked = shadowOf(device.app).getNextStartedActivity();
        assertTrue(String.valueOf(asked), asked != null && asked.getAction().contains("REQUEST_PERMISSIONS"));

        // Granted without the GPS provider enabled or any location reported.
        shadowOf(device.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        device.createProfile("wes");
        device.until(() -> Device.toasted("username registered"));

        // no fix ever comes: the status line leaves "loading" for the app's own request
        device.until(() -> Device.texts(device.current.getWindow().getDecorView())
                .contains("Current LocationERROR : Please enable Location service for the app"));
        // With GPS off, setting a spot must ask to turn it on.
        device.tap("set poplair spot");
        assertTrue(Device.dialogs().contains("GPS is not enabled. Do you want to enable it?"));
    }
}
