/*
 * Registers, moves about 1.11 km away, and checks that the spot list shows home with its distance
 * under the Personal group. Tapping the spot then makes it active.
 */
package my.pop.lair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpotListTest {

    @Test
    public void listsSpotsWithDistancesAndATapMakesOneActive() throws Exception {
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, "1 Main St, New York");
        device.register("frank", "100");
        device.move(Device.LAT + 0.01, Device.LNG, "9 Park Ave, New York");
        device.tap("home");
        // 0.01 degrees of latitude is about 1.11 km, shown as 0.69mi.
        device.until(() -> Device.spots(device.current).contains("home->0.69mi"));
        // The home spot is in the Personal group, which heads the list with its count of 1.
        assertTrue(Device.spots(device.current).startsWith("Personal(1)"));

        Device.tapSpot(device.current, 0, 0);
        // activeLatitude is a String, so the expected value goes through String.valueOf.
        assertEquals(String.valueOf(Device.LAT), MainActivity.activeLatitude);
        device.until(() -> Device.texts(device.current.getWindow().getDecorView()).contains("Poplair Spot"));
    }
}
