/*
 * Registers at one point, moves about 1.11 km north and saves that position as a second spot in
 * the Office group. It checks that the server's spot count reaches 2 and the list shows it.
 * Setting a spot again at the same position is refused, and the count stays at 2.
 */
package my.pop.lair;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveSpotTest {

    @Test
    public void savesTheCurrentPositionInAGroupAndRefusesAnOverlap() throws Exception {
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, "1 Main St, New York");
        device.register("erin", "100");
        device.move(Device.LAT + 0.01, Device.LNG, "9 Park Ave, New York");

        device.saveSpot("gym", "Office");

        device.until(() -> admin(device).contains("@spots:2@"));
        device.until(() -> Device.spots(device.current).contains("gym"));

        device.tap("set poplair spot");
        device.until(() -> Device.toasted("overlaps with an existing poplair spot"));
        assertTrue(admin(device).contains("@spots:2@"));
    }

    static String admin(Device device) {
        return device.server.get("SetMsgPopularityForALocation", "mode", "getAdmin:0:0");
    }
}
