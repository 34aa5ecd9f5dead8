/*
 * Checks the messages coverage dialog. From the message list, the negative button opens a map with
 * a circle of the user's range around the fix and at least one marker, and the positive button
 * goes back to the messages. shownIn finds the dialog's own map by walking each fragment's view up
 * to the dialog's window, so the map already shown on the main screen is not taken instead.
 */
package my.pop.lair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.ViewParent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoverageTest {

    @Test
    public void showsTheMessagesCoverageOnTheMapAndGoesBack() throws Exception {
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, "1 Main St, New York");
        device.post("ivy", "hello there", 0, Device.LAT, Device.LNG);
        device.register("uma", "1000");
        device.openHomeSpot();
        device.fetched("hello there");
        device.settle();

        // an earlier screen's map is shown first, so the dialog must draw on its own map, not that one
        org.robolectric.Shadows.shadowOf(device.current).clickMenuItem(R.id.refreshMap);
        device.until(() -> MapTest.map() != null);
        org.robolectric.Shadows.shadowOf(device.current).clickMenuItem(R.id.menu_settings);
        device.openHomeSpot();
        device.settle();

        device.tap("messages");
        Device.press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Device.dialogs().contains("go back to the messages"));
        GoogleMap map = shownIn(ShadowDialog.getLatestDialog(), device.current);
        // The circle's radius matches the "1000" range given to register, and its centre is the
        // fix.
        assertEquals(1000.0, map.circles.get(0).radius, 0);
        assertEquals(Device.LAT, map.circles.get(0).center.latitude, 1e-6);
        assertTrue(!map.markers.isEmpty());

        // Going back must show the posted message again in the newest dialog.
        Device.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Device.latestDialog().contains("hello there"));
    }

    /** The map that the dialog shows, as its map fragment hands it over. */
    static GoogleMap shownIn(Dialog dialog, MainActivity activity) {
        // One-slot array so the callback can hand the map out; it is awaited by draining the main
        // looper with Device.idle.
        final GoogleMap[] shown = new GoogleMap[1];
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Walks up from each fragment's root view; a fragment with no view starts from null
            // and is skipped.
            for (ViewParent parent = fragment.getView() == null ? null : fragment.getView().getParent(); parent != null; parent = parent.getParent()) {
                // A fragment whose ancestors reach the dialog's decor view is drawn in the dialog,
                // so it is taken as the map fragment.
                if (parent == dialog.getWindow().getDecorView()) {
                    ((SupportMapFragment) fragment).getMapAsync(map -> shown[0] = map);
                    Device.idle();
                }
            }
        }
        // Null when no fragment sits in the dialog or the callback never ran.
        return shown[0];
    }
}
