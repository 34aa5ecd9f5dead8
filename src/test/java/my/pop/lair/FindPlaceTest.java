/*
 * Checks the map's place search. An empty box gives a toast, an unknown name a not-found dialog,
 * and a known name selects that place, shows its address with text containing "mi", and stores its
 * latitude and a location mode of 2. The Gazetteer shadow replaces the geocoder for the whole
 * class, so forward and reverse lookups answer from it alone; find opens the search dialog from
 * button44, types the text and presses the positive button.
 */
package my.pop.lair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FindPlaceTest.Gazetteer.class)
public class FindPlaceTest {

    /** The device's geocoder: it knows one place by name, and names every point by the nearer of two. */
    @Implements(Geocoder.class)
    public static class Gazetteer {
        @Implementation
        protected static boolean isPresent() {
            // Always reports a geocoder as present.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Points north of latitude 40 are named New York: the fix at 40.7128 gives 1 Main St,
            // while Springfield's 39.9242 gives the Elm St line.
            return places(latitude > 40 ? "1 Main St, New York" : "12 Elm St, Springfield, Ohio, USA", latitude, longitude);
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            // A name containing Springfield resolves to the Ohio coordinates with the typed text
            // as its line; any other name gives an empty list.
            return name.contains("Springfield") ? places(name, 39.9242, -83.8088) : new ArrayList<Address>();
        }

        /**
         * Builds a one-element list holding an Address with the given line and coordinates.
         */
        private static List<Address> places(String line, double latitude, double longitude) {
            Address place = new Address(Locale.US);
            place.setAddressLine(0, line);
            place.setLatitude(latitude);
            place.setLongitude(longitude);
            List<Address> found = new ArrayList<Address>();
            found.add(place);
            return found;
        }
    }

    @Test
    public void findsATypedPlaceAndSelectsIt() throws Exception {
        // A null address: the Gazetteer alone answers lookups.
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, null);
        device.register("tia", "100");
        device.until(() -> Device.spots(device.current).contains("home"));
        shadowOf(device.current).clickMenuItem(R.id.refreshMap);
        // The search button only exists once the map screen is up.
        device.until(() -> MapTest.map() != null && device.current.findViewById(R.id.button44) != null);

        find(device, "");
        assertTrue(Device.toasted("Textbox is empty"));
        find(device, "Atlantis");
        assertTrue(Device.dialogs().contains("Could not find address"));

        find(device, "Springfield Ohio");
        String note = Device.dialogs();
        // The address shown comes from a reverse lookup of the found point: 39.9242 is below 40,
        // so the Elm St line, not the typed text.
        assertTrue(note, note.contains("Selected address : 12 Elm St, Springfield, Ohio, USA") && note.contains("mi"));
        // The selected latitude is held as text, hence the string comparison.
        assertEquals("39.9242", MainActivity.selectedLatitude);
        assertEquals(2, MainActivity.locationMode);
    }

    private static void find(Device device, String place) {
        device.current.findViewById(R.id.button44).performClick();
        Device.idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.userInput)).setText(place);
        Device.press(DialogInterface.BUTTON_POSITIVE);
    }
}
