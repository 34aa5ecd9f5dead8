/*
 * Checks that the message list offers a delete link only on the user's own message, and that
 * confirming it removes that message from the server while another user's stays.
 */
package my.pop.lair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeleteMessageTest {

    @Test
    public void offersDeleteOnlyOnOwnMessagesAndDeletesThem() throws Exception {
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, "1 Main St, New York");
        device.post("ivy", "theirs", 0, Device.LAT, Device.LNG);
        device.post("max", "ours", 0, Device.LAT, Device.LNG);
        device.register("max", "10000");
        device.openHomeSpot();
        device.fetched("theirs", "ours");

        device.tap("messages");
        String links = Device.links();
        // Splitting by the marker gives one piece more than its occurrences: one delete link gives
        // two pieces, so a count of 1.
        assertEquals(links, 1, links.split("delete##", -1).length - 1);
        assertTrue(links, links.contains("delete##max##"));

        // Taps the only delete link, then confirms in the dialog it opens.
        Device.tapLink("delete##");
        Device.press(DialogInterface.BUTTON_POSITIVE);
        // Polls the server until the own message is gone, then checks the other one survived.
        device.until(() -> !device.messagesNear(Device.LAT, Device.LNG).contains("ours:"));
        assertTrue(device.messagesNear(Device.LAT, Device.LNG).contains("theirs:"));
    }
}
