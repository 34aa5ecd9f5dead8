/*
 * On a spot with no messages, opening messages offers to send the first one. Sending with an empty
 * box is refused with a toast. A message sent with the news category is then checked on the server
 * by its text, sender and category.
 */
package my.pop.lair;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SendMessageTest {

    @Test
    public void offersTheFirstMessageThenSendsOneWithACategory() throws Exception {
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, "1 Main St, New York");
        device.register("kim", "10000");
        device.openHomeSpot();
        device.tap("messages");
        assertTrue(Device.dialogs().contains("Be the first to send message for this location."));

        // The first positive press opens the compose form; the second sends it with the box still
        // empty.
        Device.press(DialogInterface.BUTTON_POSITIVE);
        Device.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Device.toasted("Textbox was empty"));

        Device.tapSpot(device.current, 0, 0);
        device.tap("messages");
        Device.press(DialogInterface.BUTTON_POSITIVE);
        android.view.View form = ShadowDialog.getLatestDialog().findViewById(R.id.userInput).getRootView();
        ((EditText) form.findViewById(R.id.userInput)).setText("lost cat");
        ((RadioButton) form.findViewById(R.id.news)).setChecked(true);
        Device.press(DialogInterface.BUTTON_POSITIVE);

        device.until(() -> Device.toasted("message sent : DONE"));
        String held = device.messagesNear(Device.LAT, Device.LNG);
        // The server record begins with the text and has ":kim:1:" for the sender and category.
        assertTrue(held, held.startsWith("lost cat:") && held.contains(":kim:1:"));
    }
}
