/*
 * Checks that the all-spot news dialog lists one entry per saved spot: the home spot registered at
 * Springfield, and an office spot saved after the device moves to London.
 */
package my.pop.lair;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllSpotsNewsTest {

    @Test
    public void listsOneEntryPerSavedSpot() throws Exception {
        Device device = new Device().withServer().at(39.9242, -83.8088, "12 Elm St, Springfield, Ohio, USA");
        device.register("omar", "100");
        device.move(51.5072, -0.1276, "10 Downing St, London, England, UK");
        device.saveSpot("office", "Office");
        // Waits for the server to count two spots, home plus office, before the news is opened.
        device.until(() -> SaveSpotTest.admin(device).contains("@spots:2@"));
        device.settle();

        device.tap("all spot news");
        device.until(() -> Device.dialogs().contains("All News from your poplair spots"));
        String news = Device.dialogs();
        // The count shown must be 2, and each place's headline must appear.
        assertTrue(news, news.contains("[2]"));
        assertTrue(news, news.contains("Springfield library opens new wing") && news.contains("London bridge repairs"));
    }
}
