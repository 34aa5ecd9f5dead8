/*
 * Walks the options menu: the help and about dialogs, the update notice shown only once the server
 * has released a newer version, the settings item that brings up the spot list, and the back key.
 * The version is picked up only after a spot tap, so the about text is checked before and after.
 */
package my.pop.lair;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void helpAboutWithTheUpdateHintHomeAndTheBackKey() throws Exception {
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, "1 Main St, New York");
        device.post("ivy", "hi", 0, Device.LAT, Device.LNG);
        device.register("vic", "10000");
        device.until(() -> Device.texts(device.current.getWindow().getDecorView()).contains("Current Location1 Main St, New York"));

        shadowOf(device.current).clickMenuItem(R.id.help);
        assertTrue(Device.latestDialog().contains("Help"));
        shadowOf(device.current).clickMenuItem(R.id.aboutUs);
        assertTrue(Device.latestDialog().contains("This is beta version"));
        // Before any release, the about dialog has no update notice.
        assertFalse(Device.latestDialog().contains("available"));

        device.server.release("95");
        Device.tapSpot(device.current, 0, 0);
        // Waits for the static latestVersion to pick up "95" after the spot tap.
        device.until(() -> MainActivity.latestVersion.equals("95"));
        shadowOf(device.current).clickMenuItem(R.id.aboutUs);
        assertTrue(Device.latestDialog().contains("new version, 95 available"));

        shadowOf(device.current).clickMenuItem(R.id.menu_settings);
        device.until(() -> Device.spots(device.current).contains("home"));

        // The back key goes straight to onKeyDown, and the static finishing flag records that the
        // app chose to close.
        device.current.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(MainActivity.finishing);
    }
}
