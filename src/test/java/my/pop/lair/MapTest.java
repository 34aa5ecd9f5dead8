/*
 * Exercises the map screen after registering with a 100 m range. It refreshes the map, then reads
 * the GoogleMap held in MainActivity's static googleMap field to check the coverage circle and
 * markers. It then picks each map-type dialog entry in turn, taps a point outside the coverage to
 * get the address dialog, and taps one inside it. Each UI step is followed by Device.idle or
 * until, so queued main-thread work runs before the assertions.
 */
package my.pop.lair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    public void showsTheCoverageSwitchesTypesAndMarksATappedPoint() throws Exception {
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, "1 Main St, New York");
        device.register("sam", "100");
        device.until(() -> Device.spots(device.current).contains("home"));

        shadowOf(device.current).clickMenuItem(R.id.refreshMap);
        // map() returns null until the field is set, so the null check comes first; report() and
        // the type-button clicks below need both the map and button5545.
        device.until(() -> map() != null && device.current.findViewById(R.id.button5545) != null);
        device.report();
        device.until(() -> !map().circles.isEmpty());
        CircleOptions coverage = map().circles.get(0);
        assertEquals(Device.LAT, coverage.center.latitude, 1e-6);
        // The circle's radius is the 100 given to register, so the profile range reaches the map
        // unchanged.
        assertEquals(100.0, coverage.radius, 0);
        assertTrue(!map().markers.isEmpty());

        String[] types = {"Satellite", "Hybrid", "Terrain", "NORMAL"};
        int[] expected = {GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_NORMAL};
        // Item i of the dialog must give expected[i]. For example, i = 2 clicks the third item and
        // expects MAP_TYPE_TERRAIN; types[i] is only the failure message.
        for (int i = 0; i < types.length; i++) {
            device.current.findViewById(R.id.button5545).performClick();
            Device.idle();
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(i);
            Device.idle();
            assertEquals(types[i], expected[i], map().mapType);
        }

        // 0.01 degrees north is about 1.11 km away, far outside the 100 m circle, so the tap is
        // accepted and its marker is markers.get(0).
        map().clickListener.onMapClick(new LatLng(Device.LAT + 0.01, Device.LNG));
        Device.idle();
        String note = Device.dialogs();
        assertTrue(note, note.contains("Selected address") && note.contains("save location or send message"));
        assertTrue(map().markers.get(0).position.latitude == Device.LAT + 0.01);

        // a point inside the saved spot's coverage is refused as an overlap
        Device.press(DialogInterface.BUTTON_NEUTRAL);
        // 0.0001 degrees of longitude is under 10 m at this latitude, well inside the 100 m circle
        // around the saved spot.
        map().clickListener.onMapClick(new LatLng(Device.LAT, Device.LNG + 0.0001));
        Device.idle();
        Device.press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Device.toasted("overlaps with an existing poplair spot2"));
    }

    /**
     * field.get(null) works only because googleMap is static. Any reflection failure becomes an
     * AssertionError, so the test fails instead of throwing a checked exception.
     */
    static GoogleMap map() {
        try {
            Field field = MainActivity.class.getDeclaredField("googleMap");
            field.setAccessible(true);
            return (GoogleMap) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
