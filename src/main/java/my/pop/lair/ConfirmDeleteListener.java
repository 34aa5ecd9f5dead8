/*
 * Handles Yes in the delete confirmation, using the adapter and positions held by
 * DeleteClickListener. A group-delete row removes the whole group from GroupDatabase and refreshes
 * the user list. A spot row sets requestData and pendingCommand, calls loadProfile and sendSpot,
 * and deletes the spot from GroupDatabase. The child is then dropped from the adapter's list and
 * the view is refreshed.
 */
package my.pop.lair;

import android.content.DialogInterface;

import java.util.List;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteListener;

    ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        this.deleteListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The list is fetched before any database change. The row removed at the end is chosen by
        // the child position fixed when the dialog was opened.
        List<String> list = this.deleteListener.adapter.childrenByGroups.get(this.deleteListener.adapter.groupNames.get(this.deleteListener.groupPosition));
        String groupName = this.deleteListener.adapter.groupNames.get(this.deleteListener.groupPosition);
        String child = (String) this.deleteListener.adapter.getChild(this.deleteListener.groupPosition, this.deleteListener.childPosition);
        // Spaces are stripped for the database key, e.g. group "Home Spots" gives key "HomeSpots".
        String groupKey = groupName.replaceAll(" ", "");
        // Needs an exact text match. This branch is outside the try, so an exception here leaves
        // the method and skips the list removal.
        if (child.equals("Click to delete the group.")) {
            this.deleteListener.adapter.activity.new GroupDatabase(this.deleteListener.adapter.activity.getApplicationContext()).deleteGroup(groupKey);
            this.deleteListener.adapter.activity.showUserList(true);
            this.deleteListener.adapter.activity.reset();
        }
        else if (child.contains("distance")) {
            // a distance row has nothing to delete
        } else {
            try {
                // Expects "...#p@q..." giving requestData userName + ":p:q"; a missing '#' or '@'
                // throws and shows the error dialog.
                String[] split = child.split("#")[1].split("@");
                MainActivity.requestData = MainActivity.userName + ":" + split[0] + ":" + split[1];
                this.deleteListener.adapter.activity.loadProfile();
                // With radiusMeters 500 the command becomes "delete:500:0".
                this.deleteListener.adapter.activity.pendingCommand = "delete:" + MainActivity.radiusMeters + ":0";
                this.deleteListener.adapter.activity.sendSpot();
                this.deleteListener.adapter.activity.new GroupDatabase(this.deleteListener.adapter.activity.getApplicationContext()).deleteSpot(groupKey, child);
                this.deleteListener.adapter.activity.reset();
            } catch (Exception e) {
                this.deleteListener.adapter.activity.showMessageDialog(" something wrong, could not delete", "red");
                return;
            }
        }
        // Runs when the delete above went through or had nothing to delete; a failed one keeps
        // the row.
        list.remove(this.deleteListener.childPosition);
        this.deleteListener.adapter.notifyDataSetChanged();
    }
}
