/*
 * Starts MainActivity with location and maps permissions granted and no profile. It checks that
 * the screen is the profile form and that a dialog asks for a profile. It builds the activity
 * directly instead of through Device, and idles the main looper once so dialogs posted during
 * setup are shown.
 */
package my.pop.lair;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileFormTest {

    @Test
    public void firstStartAsksForAProfile() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, "my.pop.lair.permission.MAPS_RECEIVE");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this idle, the dialog posted during setup would not yet be the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's message is read through its shadow, since AlertDialog has no public getter
        // for it.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("please create your profile"));
        String screen = Device.texts(activity.getWindow().getDecorView());
        assertTrue(screen, screen.contains("enter name") && screen.contains("Create Profile"));
    }
}
