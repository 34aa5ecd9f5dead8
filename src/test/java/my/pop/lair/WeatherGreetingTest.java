/*
 * Registers at a London position, waits for the weather description, and checks that the greeting
 * on the home spot follows it.
 */
package my.pop.lair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherGreetingTest {

    @Test
    public void greetingFollowsTheCurrentWeather() throws Exception {
        Device device = new Device().withServer().at(51.5072, -0.1276, "10 Downing St, London, England, UK");
        device.register("rae", "10000");
        // The static weatherDescription must be "mist" before the greeting is checked.
        device.until(() -> MainActivity.weatherDescription.equals("mist"));
        device.tap("home");
        device.until(() -> Device.texts(device.current.getWindow().getDecorView()).contains("seems misty, check your high beams"));
    }
}
