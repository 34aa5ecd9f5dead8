/*
 * Checks that the developer user sees the server's table counts. Another user posts one message,
 * devuser registers and so saves a home spot, and the getDB entry in the users list opens the
 * stats dialog.
 */
package my.pop.lair;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdminStatsTest {

    @Test
    public void showsTheServersTableStatsToTheDeveloper() throws Exception {
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, "1 Main St, New York");
        // Posted before registering, so the server holds one message, then one user and one spot
        // once registration is done.
        device.post("ivy", "hello", 0, Device.LAT, Device.LNG);
        device.register("devuser", "10000");
        device.until(() -> Device.spots(device.current).contains("home"));
        PeopleTest.showUsers(device);
        device.until(() -> Device.texts(device.current.getWindow().getDecorView()).contains("getDB"));

        // while the stats are slow to come, the developer taps again, as a person would
        for (int tries = 0; tries < 5 && !Device.dialogs().contains("messages [1]"); tries++) {
            device.tap("getDB");
            device.settle();
            Thread.sleep(2000);
            Device.idle();
        }
        String stats = Device.dialogs();
        // One row in each of three tables gives the expected total of 3; any extra spot, user or
        // message would change it.
        assertTrue(stats, stats.contains("users [1]") && stats.contains("spots [1]") && stats.contains("DB total rows 3"));
    }
}
