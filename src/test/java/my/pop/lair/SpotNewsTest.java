/*
 * Opens the spot news dialog for a Springfield, Ohio position and checks that it lists numbered
 * headlines for that place only. It also measures the longest main-thread stall while the dialog
 * loads.
 */
package my.pop.lair;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpotNewsTest {

    @Test
    public void listsTheNumberedHeadlinesForTheSpotsPlace() throws Exception {
        Device device = new Device().withServer().at(39.9242, -83.8088, "12 Elm St, Springfield, Ohio, USA");
        device.register("nia", "10000");
        device.openHomeSpot();
        device.settle();

        // Resetting longestIdle limits the measurement to the news request; the assertion below
        // allows under 1000 ms.
        Device.longestIdle = 0;
        device.tap("spot news");
        device.until(() -> Device.dialogs().contains("All News from your poplair spot"));
        // the app waits for the news off the main thread, which stays free all along
        device.settle();
        assertTrue(Device.longestIdle + " ms", Device.longestIdle < 1000);
        String news = Device.dialogs();
        assertTrue(news, news.contains("1: Springfield library opens new wing"));
        assertTrue(news, news.contains("2: Ohio farmers expect an early harvest"));
        // A headline not about this place is left out of the list.
        assertFalse(news, news.contains("National parks"));
    }
}
