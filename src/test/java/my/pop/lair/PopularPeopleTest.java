/*
 * Seeds the server with three users at the spot, one with umode 0, and gives them 1, 3 and 2
 * popularity calls. It then registers the app's user, opens the people list and reads the
 * popular-people dialog's items in order.
 */
package my.pop.lair;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PopularPeopleTest {

    @Test
    public void listsPopularPeopleByPointsWithHiddenUsersMasked() throws Exception {
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, "1 Main St, New York");
        device.server.get("register", "mode", "register:1000:0", "user", "ann", "lat", "" + Device.LAT, "long", "" + Device.LNG, "umode", "1");
        device.server.get("register", "mode", "register:1000:0", "user", "ben", "lat", "" + Device.LAT, "long", "" + Device.LNG, "umode", "0");
        device.server.get("register", "mode", "register:1000:0", "user", "dan", "lat", "" + Device.LAT, "long", "" + Device.LNG, "umode", "1");
        // Each call adds a point to the name after "@", so the three users end with 1, 3 and 2
        // points; the app's own user gets none.
        for (String name : new String[] {"ann", "ben", "ben", "ben", "dan", "dan"}) {
            device.server.get("SetUserPopularityForALocation", "user", "@" + name);
        }
        device.register("cid", "10000");
        device.until(() -> Device.spots(device.current).contains("home"));
        PeopleTest.showUsers(device);
        // Three seeded users plus the registered one make 4.
        device.until(() -> Device.texts(device.current.getWindow().getDecorView()).contains("Total People : 4"));

        device.tap("viewPopular");
        device.until(() -> Device.dialogs().contains("popular people"));
        // Items are read from the dialog's ListView adapter, each followed by a space, hence the
        // trailing space in the expected text.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            names.append(items.getAdapter().getItem(i)).append(' ');
        }
        // four in range: the app lists the top two by points, the hidden (lair) one masked
        assertEquals("XXX dan ", names.toString());
    }
}
