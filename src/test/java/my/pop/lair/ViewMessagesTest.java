/*
 * Seeds posts in two categories at and around the spot, registers, and taps the spot. It watches
 * the address header to check that every update to it runs on the main looper. It then opens
 * category 2 from the status dialog and checks the contents and order.
 */
package my.pop.lair;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewMessagesTest {

    @Test
    public void fetchesTheSpotsMessagesAndShowsACategoryNewestFirst() throws Exception {
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, "1 Main St, New York");
        // Two category 2 posts sit about 100 m away, one category 1 post sits at the spot, and one
        // category 2 post is a whole degree, about 111 km, away.
        device.post("ivy", "fresh bread", 2, Device.LAT + 0.001, Device.LNG);
        // The pause makes "hot soup" strictly newer than "fresh bread", so newest-first order can
        // be checked.
        Thread.sleep(1100);
        device.post("ivy", "hot soup", 2, Device.LAT, Device.LNG + 0.001);
        device.post("ivy", "street fair", 1, Device.LAT, Device.LNG);
        device.post("ivy", "far away", 2, Device.LAT + 1, Device.LNG);
        device.register("hank", "10000");
        device.until(() -> Device.spots(device.current).contains("home"));
        device.settle();
        // the header is redrawn from a background thread: only the main thread may touch it
        List<String> offMain = new ArrayList<String>();
        TextView header = device.current.findViewById(R.id.address);
        // The watcher records any text change made off the main looper; an empty list at the end
        // means every header update ran on the main thread.
        header.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    offMain.add(s.toString());
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        Device.tapSpot(device.current, 0, 0);
        // "3messages" counts the three nearby posts; the one a degree away is out of range.
        device.until(() -> Device.texts(device.current.getWindow().getDecorView()).contains("3messages"));
        device.until(() -> Device.texts(header).contains("Poplair Spot"));
        assertTrue(offMain.toString(), offMain.isEmpty());
        device.touchStatus();
        // Item index 2 of the status dialog opens the "[food]" view.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        Device.idle();

        String food = Device.latestDialog();
        // "hot soup" was posted later, so it must appear earlier.
        assertTrue(food, food.contains("[food]") && food.indexOf("hot soup") < food.indexOf("fresh bread"));
        assertTrue(food, food.contains("fresh bread"));
        assertFalse(food, food.contains("street fair") || food.contains("far away"));
    }
}
