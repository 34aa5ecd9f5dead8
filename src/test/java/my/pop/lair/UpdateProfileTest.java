/*
 * Makes three changes through the profile form. Hiding popularity flips the server's visibility
 * field for the user from 1 to 0, and showing it flips it back. Changing the range updates the
 * static radiusMeters with a toast while the server record keeps 1.
 */
package my.pop.lair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateProfileTest {

    @Test
    public void visibilityChangeUpdatesTheServerAndRangeChangeStaysLocal() throws Exception {
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, "1 Main St, New York");
        device.register("carol", "10000");
        assertTrue(device.usersNear(Device.LAT, Device.LNG).contains("#carol@1@"));

        shadowOf(device.current).clickMenuItem(R.id.updateProfile);
        View form = device.current.getWindow().getDecorView();
        // Device.find locates views by their text: first the toggle, then the submit button.
        Device.find(form, "hide your popularity").performClick();
        Device.find(form, "Update Profile").performClick();
        device.until(() -> Device.dialogs().contains("user profile updated:carol"));
        assertTrue(device.usersNear(Device.LAT, Device.LNG).contains("#carol@0@"));

        shadowOf(device.current).clickMenuItem(R.id.updateProfile);
        form = device.current.getWindow().getDecorView();
        Device.find(form, "show your popularity").performClick();
        Device.find(form, "Update Profile").performClick();
        device.until(() -> device.usersNear(Device.LAT, Device.LNG).contains("#carol@1@"));

        shadowOf(device.current).clickMenuItem(R.id.updateProfile);
        form = device.current.getWindow().getDecorView();
        // The range label has a trailing space, so "1000 " is the exact text to find.
        Device.find(form, "1000 ").performClick();
        Device.find(form, "Update Profile").performClick();
        device.until(() -> Device.toasted("location radius updated to 1000 meters"));
        assertEquals(1000, MainActivity.radiusMeters);
        // The visibility field is still 1 after the range change.
        assertTrue(device.usersNear(Device.LAT, Device.LNG).contains("#carol@1@"));
    }
}
