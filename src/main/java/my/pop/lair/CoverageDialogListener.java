/*
 * Shows a map dialog from the fragment_main_2 layout, resets MainActivity's map and refresh state,
 * and draws a coverage circle at the saved position, or at the current one when none is saved. Its
 * go-back button passes this listener to GoBackClickListener, which reads activity and mode. Any
 * exception stops the remaining steps and is shown only in debug mode.
 */
package my.pop.lair;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

class CoverageDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    /**
     * Read only by GoBackClickListener, which passes it to showMessageList.
     */
    final int mode;

    CoverageDialogListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        try {
            View view = LayoutInflater.from(activity).inflate(R.layout.fragment_main_2, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(view);
            builder.setPositiveButton(Html.fromHtml("<font size='18' bgcolor='#99ff8080' color='#ff8080'><big>go back to the messages</big></font>"), new GoBackClickListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // True while the map dialog is open; GoBackClickListener sets it false again.
            MainActivity.hasMapView = true;
            this.activity.startLocationUpdates();
            MainActivity.frameCount = 0;
            this.activity.refreshing = false;
            this.activity.refreshView();
            MainActivity.fetchDone = false;
            MainActivity.autoScroll = true;
            this.activity.resetMapState();
            MainActivity.fetchDone = false;
            MainActivity.gpsEnabled = true;
            // Fall back to the current position when no saved position is set.
            String latitude = MainActivity.savedLatitude;
            String longitude = MainActivity.savedLongitude;
            // Only latitude is tested and both coordinates switch together, so a saved latitude of
            // "0.0" also discards a nonzero saved longitude.
            if (MainActivity.savedLatitude.equals("0.0")) {
                latitude = MainActivity.currentLat;
                longitude = MainActivity.currentLng;
            }
            MainActivity.LocationTracker addressResolver = this.activity.new LocationTracker();
            Double latitudeValue = Double.valueOf(Double.parseDouble(latitude));
            String address = addressResolver.reverseGeocode(latitudeValue, Double.valueOf(Double.parseDouble(longitude)));
            // When the geocoded text contains "Latitude", it is replaced by getFormattedAddress
            // for the same coordinate strings.
            if (address.contains("Latitude")) {
                address = this.activity.getFormattedAddress("" + latitude, "" + longitude);
            }
            this.activity.drawCoverageCircle(address, latitude, longitude);
            addressResolver.drawMapCircle(Double.valueOf(Double.parseDouble(latitude)), Double.valueOf(Double.parseDouble(longitude)), address, "message coverage");
        } catch (Exception e) {
            if (MainActivity.debugMode) {
                this.activity.showToast("EX :  " + e, "red");
            }
        }
    }
}
