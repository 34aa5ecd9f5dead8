/*
 * Checks that an address still reaches the screen when the device's geocoder has nothing to give.
 * The NoAddresses shadow replaces Geocoder.getFromLocation for the whole class, so every reverse
 * lookup on the device returns null.
 */
package my.pop.lair;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddressFallbackTest.NoAddresses.class)
public class AddressFallbackTest {

    /** A device whose geocoder has no answer at all (an older one returns null). */
    @Implements(Geocoder.class)
    public static class NoAddresses {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return null;
        }
    }

    @Test
    public void takesTheAddressFromTheGeocodeServiceWhenTheDeviceHasNone() throws Exception {
        // A null address leaves Device.places empty, so teachGeocoder never sets results and the
        // shadow's null stands.
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, null);
        device.register("quin", "10000");
        // The awaited line is fuller than any address the test sets up, so it must come from
        // outside the device.
        device.until(() -> Device.texts(device.current.getWindow().getDecorView()).contains("1 Main St, New York, NY 10007, USA"));
    }
}
