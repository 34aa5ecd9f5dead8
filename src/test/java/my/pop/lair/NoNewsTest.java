/*
 * Registers at a place no news matches, opens the home spot and waits for the status line to show
 * its fallback message instead of a headline.
 */
package my.pop.lair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoNewsTest {

    @Test
    public void statusLineSaysWhenNoNewsMatches() throws Exception {
        Device device = new Device().withServer().at(-10.0, 20.0, "1 Quiet Rd, Emptyville, Nowhereland");
        device.register("pia", "10000");
        device.openHomeSpot();
        device.until(() -> Device.texts(device.current.getWindow().getDecorView()).contains("could not get news for this location"));
    }
}
