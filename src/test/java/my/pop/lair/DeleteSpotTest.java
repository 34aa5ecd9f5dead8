/*
 * Checks deleting from the main list: first the home spot, which the server then drops, then the
 * entry of an emptied group, which must leave the local group list.
 */
package my.pop.lair;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeleteSpotTest {

    @Test
    public void deletesASpotWithTheServerAndAGroup() throws Exception {
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, "1 Main St, New York");
        device.register("gina", "100");
        device.until(() -> Device.spots(device.current).contains("home"));

        // Group 0, child 0 is the home spot saved at registration; its delete button asks for
        // confirmation.
        Device.spotView(device.current, 0, 0).findViewById(R.id.delete).performClick();
        Device.press(DialogInterface.BUTTON_POSITIVE);
        device.until(() -> Device.toasted("location deleted"));
        device.until(() -> SaveSpotTest.admin(device).contains("@spots:0@"));

        // Once Office shows with 0 beside it, the first entry of group 1 is deleted next.
        device.until(() -> Device.spots(device.current).contains("Office(0)"));
        Device.spotView(device.current, 1, 0).findViewById(R.id.delete).performClick();
        Device.press(DialogInterface.BUTTON_POSITIVE);
        device.until(() -> !MainActivity.dbHelper.getGroupList().contains("Office"));
    }
}
