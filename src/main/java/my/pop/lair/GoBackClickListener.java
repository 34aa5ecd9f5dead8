/*
 * Closes the map dialog opened by CoverageDialogListener and resolves an address for the saved or
 * current position. It then shows the message list with the coverage listener's mode.
 */
package my.pop.lair;

import android.content.DialogInterface;

class GoBackClickListener implements DialogInterface.OnClickListener {
    final CoverageDialogListener listener;

    GoBackClickListener(CoverageDialogListener coverageDialogListener) {
        this.listener = coverageDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Cleared first, undoing the true set when the map dialog opened.
        MainActivity.hasMapView = false;
        dialogInterface.dismiss();
        dialogInterface.cancel();
        MainActivity.LocationTracker addressResolver = this.listener.activity.new LocationTracker();
        // Fall back to the current position when no saved position is set.
        String latitude = MainActivity.savedLatitude;
        String longitude = MainActivity.savedLongitude;
        // Same fallback as CoverageDialogListener: a saved latitude of "0.0" switches both
        // coordinates to the current ones.
        if (MainActivity.savedLatitude.equals("0.0")) {
            latitude = MainActivity.currentLat;
            longitude = MainActivity.currentLng;
        }
        // Unlike CoverageDialogListener, nothing here catches a NumberFormatException from a
        // non-numeric coordinate.
        Double latitudeValue = Double.valueOf(Double.parseDouble(latitude));
        String address = addressResolver.reverseGeocode(latitudeValue, Double.valueOf(Double.parseDouble(longitude)));
        if (address.contains("Latitude")) {
            address = this.listener.activity.getFormattedAddress("" + latitude, "" + longitude);
        }
        this.listener.activity.showMessageList(address, this.listener.mode, false);
    }
}
