/*
 * Checks the group screen opened from menu item2: pressing create with no name is refused with a
 * toast, a new name creates the group and lists it, and the same name again is refused as taken.
 * group types a name into the field, presses the create button and drains the main looper.
 */
package my.pop.lair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Test
    public void createsAGroupAndRefusesAnEmptyOrTakenName() throws Exception {
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, "1 Main St, New York");
        device.register("dave", "10000");

        shadowOf(device.current).clickMenuItem(R.id.item2);
        View screen = device.current.getWindow().getDecorView();
        // the name typed in is drawn in an opaque colour
        assertEquals(255, Color.alpha(Device.find(screen, "Enter group name here").getCurrentTextColor()));
        // Create is pressed before any name is typed, so it must be refused.
        Device.find(screen, "Click here to create new group").performClick();
        assertTrue(Device.toasted("Enter your group name in the textbox."));

        group(device, "Friends");
        device.until(() -> Device.toasted("New group [Friends] created"));
        // The new group shows in the screen's list with ". " before its name.
        assertTrue(Device.texts(device.current.getWindow().getDecorView()).contains(". Friends"));

        // The same name a second time must be refused, not added again.
        group(device, "Friends");
        device.until(() -> Device.toasted("The group name [Friends] already exists"));
    }

    private static void group(Device device, String name) {
        View screen = device.current.getWindow().getDecorView();
        TextView field = Device.find(screen, "Enter group name here");
        // The field is clicked before its text is set, as a person would.
        field.performClick();
        field.setText(name);
        Device.find(screen, "Click here to create new group").performClick();
        Device.idle();
    }
}
