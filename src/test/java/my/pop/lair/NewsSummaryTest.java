/*
 * Registers at a Cambridge position, opens the home spot and waits for the status line to show the
 * headline picked for that place.
 */
package my.pop.lair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsSummaryTest {

    @Test
    public void statusLineSummarisesTheSpotsNews() throws Exception {
        // the place's name holds "br", which the news search must keep
        Device device = new Device().withServer().at(42.3736, -71.1097, "1 Main St, Cambridge, Massachusetts, USA");
        device.register("pia", "10000");
        device.openHomeSpot();
        // Matched as exact text, including the ", : " between the label and the headline.
        device.until(() -> Device.texts(device.current.getWindow().getDecorView()).contains("Spot News, : Cambridge river regatta draws record crowds"));
    }
}
