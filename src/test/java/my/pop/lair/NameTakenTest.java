/*
 * Registers the name on the server before the app starts, then has the app try the same name and
 * waits for the refusal dialog.
 */
package my.pop.lair;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NameTakenTest {

    @Test
    public void refusesANameThatIsTaken() throws Exception {
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, "1 Main St, New York");
        device.server.get("register", "mode", "register:1000:0", "user", "bob", "lat", "40.7", "long", "-74.0");
        device.start();
        device.createProfile("bob");

        device.until(() -> Device.dialogs().contains("user name already exists:bob"));
        // A refused name leaves the static userName empty.
        assertEquals("", MainActivity.userName);
    }
}
