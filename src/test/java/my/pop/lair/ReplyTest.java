/*
 * Seeds a question plus a private and a public reply to it, the last mode field being 1 for
 * private and 0 for public. It checks that the registered user sees only the public one. It then
 * sends a private reply through the form and checks it on the server, in the local store, and as
 * the user's private reply in the list.
 */
package my.pop.lair;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReplyTest {

    @Test
    public void repliesPrivatelyAndShowsPrivateRepliesOnlyToTheirPair() throws Exception {
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, "1 Main St, New York");
        device.post("ivy", "need help", 0, Device.LAT, Device.LNG);
        device.server.get("SetMsgRequestForALocation", "mode", "reply:ivy:1:1", "user", "kim", "table", "94", "msg", "secret");
        device.server.get("SetMsgRequestForALocation", "mode", "reply:ivy:1:0", "user", "kim", "table", "94", "msg", "hello");
        // The pause makes the next post strictly newer than the first.
        Thread.sleep(1100);
        // the newest message comes first, and the list makes its first link a plain span
        device.post("ivy", "by the way", 0, Device.LAT, Device.LNG);
        device.register("hank", "10000");
        device.openHomeSpot();
        // Waits for both posts to reach the app before the list is opened.
        device.fetched("need help", "by the way");

        device.tap("messages");
        String list = Device.latestDialog();
        assertTrue(list, list.contains("hello"));
        assertFalse(list, list.contains("secret"));

        Device.tapLink("reply##");
        // The reply form's root view holds both the text box and the private checkbox.
        View form = ShadowDialog.getLatestDialog().findViewById(R.id.userInput).getRootView();
        ((EditText) form.findViewById(R.id.userInput)).setText("me too");
        ((CheckBox) form.findViewById(R.id.private_mode)).setChecked(true);
        Device.press(DialogInterface.BUTTON_POSITIVE);
        // The server keeps the reply with private flag 1 and the sender's name, joined by "@@@".
        device.until(() -> device.messagesNear(Device.LAT, Device.LNG).contains("me too@@@1@@@hank"));

        // getMessages(0) returning the reply shows it was also stored locally, which the "your
        // private reply" label below relies on.
        device.until(() -> MainActivity.dbHelper.getMessages(0).contains("me too"));
        device.tap("messages");
        assertTrue(Device.latestDialog().contains("your private reply"));
    }
}
