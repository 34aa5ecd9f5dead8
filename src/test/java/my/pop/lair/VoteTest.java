/*
 * Likes a message, then tries the same vote again and is refused with a toast. It then switches to
 * unlike, which is announced before confirming. After each confirmed vote, the server's like and
 * unlike counts and the local vote record must agree.
 */
package my.pop.lair;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    @Test
    public void likesRefusesTheSameVoteTwiceAndAnnouncesASwitch() throws Exception {
        Device device = new Device().withServer().at(Device.LAT, Device.LNG, "1 Main St, New York");
        device.post("ivy", "good idea", 0, Device.LAT, Device.LNG);
        device.register("lou", "10000");
        device.openHomeSpot();
        device.fetched("good idea");

        device.tap("messages");
        Device.tapLink("like##");
        assertTrue(Device.dialogs().contains("Like the question"));
        Device.press(DialogInterface.BUTTON_POSITIVE);
        // The server counts move only after the positive press.
        device.until(() -> SaveSpotTest.admin(device).contains("@likes:1@unlikes:0"));
        // The local vote store holds the same vote.
        device.until(() -> MainActivity.dbHelper.getVote("1", "94").equals("like"));

        device.tap("messages");
        Device.tapLink("like##");
        // A repeated vote is refused before any dialog, so nothing reaches the server.
        assertTrue(Device.toasted("You have already voted"));

        Device.tapLink("unlike##");
        assertTrue(Device.toasted("Switching your vote from <like> to <unlike>"));
        // Confirming the switch moves the single vote from likes to unlikes on the server.
        Device.press(DialogInterface.BUTTON_POSITIVE);
        device.until(() -> SaveSpotTest.admin(device).contains("@likes:0@unlikes:1"));
        device.until(() -> MainActivity.dbHelper.getVote("1", "94").equals("unlike"));
    }
}
