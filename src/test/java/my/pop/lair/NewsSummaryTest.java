package my.pop.lair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsSummaryTest {

    @Test
    public void statusLineSummarisesTheSpotsNews() throws Exception {
        Device device = new Device().withServer().at(39.9242, -83.8088, "12 Elm St, Springfield, Ohio, USA");
        device.register("pia", "10000");
        device.openHomeSpot();
        device.until(() -> Device.texts(device.current.getWindow().getDecorView()).contains("Spot News, : Springfield library opens new wing"));
    }
}
