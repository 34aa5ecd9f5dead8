/*
 * Checks the first run: typing a name into the profile form registers the user with the server,
 * saves the home spot and brings up the main screen with a greeting.
 */
package my.pop.lair;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateProfileTest {

    @Test
    public void createsAProfileWithAHomeSpotAndShowsTheMainScreen() throws Exception {
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, "1 Main St, New York");
        // start, not register: the form is filled without choosing a range first.
        device.start();
        device.createProfile("alice");

        device.until(() -> Device.toasted("username registered"));
        // Asks the server as another device would; the new user must be listed around the fix.
        assertTrue(device.usersNear(Device.LAT, Device.LNG).contains("#alice@1@"));
        device.until(() -> Device.toasted("location saved with the server"));
        device.until(() -> Device.spots(device.current).contains("home"));
        String screen = Device.texts(device.current.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Welcome!! alice"));
        // each request's worker thread ends once its reply is in
        device.until(() -> Device.looping().isEmpty());
    }
}
