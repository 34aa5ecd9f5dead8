/*
 * Lists the people at the home spot and sets a favourite. First the registering user alone, then
 * with two more users added on the server. Choosing a favourite is checked on the server and in
 * the local dbHelper, then shown as the checked radio button on reopening. Declining a second
 * choice leaves selectedPerson empty.
 */
package my.pop.lair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    @Test
    public void listsThePeopleAtTheSpotAndSetsAFavourite() throws Exception {
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, "1 Main St, New York");
        device.register("cid", "10000");
        device.until(() -> Device.spots(device.current).contains("home"));
        showUsers(device);
        device.until(() -> Device.texts(device.current.getWindow().getDecorView()).contains("Total People : 1"));
        device.tap("viewPopular");
        // With only the registering user counted, viewPopular answers with the lone-person dialog
        // instead of a list.
        assertTrue(Device.dialogs().contains("You are the only one person registered in this location"));

        // Two more users are registered on the server at the same point with umode 1, the value
        // UpdateProfileTest sees for shown popularity, raising the count to 3 once the list is
        // reopened.
        device.server.get("register", "mode", "register:1000:0", "user", "ann", "lat", "" + Device.LAT, "long", "" + Device.LNG, "umode", "1");
        device.server.get("register", "mode", "register:1000:0", "user", "ben", "lat", "" + Device.LAT, "long", "" + Device.LNG, "umode", "1");
        showUsers(device);
        device.until(() -> Device.texts(device.current.getWindow().getDecorView()).contains("Total People : 3"));

        device.tap("ann");
        assertTrue(Device.dialogs().contains("Set ann as your favourite person"));
        Device.press(DialogInterface.BUTTON_POSITIVE);
        device.until(() -> Device.toasted("updating your popularity selection:ann"));
        // The choice is checked on both sides: in the server's user list and in the local store,
        // which is keyed by the saved coordinates.
        assertTrue(device.usersNear(Device.LAT, Device.LNG).contains("#ann@1@" + Device.LAT + "@" + Device.LNG + "@1"));
        assertEquals("ann", MainActivity.dbHelper.getFavoritePerson(MainActivity.savedLatitude, MainActivity.savedLongitude));

        showUsers(device);
        device.until(() -> Device.texts(device.current.getWindow().getDecorView()).contains("Total People : 3"));
        // The stored favourite comes back as the checked radio button.
        assertTrue(((android.widget.RadioButton) Device.labelled(device.current.getWindow().getDecorView(), "ann")).isChecked());
        device.tap("ben");
        // Declining the second person leaves selectedPerson empty and the welcome text in place.
        Device.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", MainActivity.selectedPerson);
        assertTrue(Device.texts(device.current.getWindow().getDecorView()).contains("Welcome!! cid"));
    }

    /** Opens the people at the active spot: status line, then "show users". */
    static void showUsers(Device device) throws InterruptedException {
        // The people list is reached from the spot list. If laptop_list is not on screen, the
        // settings menu item brings it up first.
        if (device.current.findViewById(R.id.laptop_list) == null) {
            org.robolectric.Shadows.shadowOf(device.current).clickMenuItem(R.id.menu_settings);
            device.until(() -> Device.spots(device.current).contains("home"));
        }
        Device.tapSpot(device.current, 0, 0);
        // settle lets the spot's work finish before the status line is touched. The neutral button
        // of the resulting dialog is the one the callers rely on to list people.
        device.settle();
        device.touchStatus();
        Device.press(DialogInterface.BUTTON_NEUTRAL);
    }
}
