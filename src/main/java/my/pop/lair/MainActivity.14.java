package my.pop.lair;

import a.b.c.a.j;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.e;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.List;

@SuppressLint("DefaultLocale")
public class MainActivity extends j implements GoogleMap.c_3,
        GoogleMap.b_2, GoogleMap.d, e {


    static Geocoder geocoder;
    private static GoogleMap googleMap;
    static String searchTerm = "";
    /**
     * Coordinates are kept as strings, and "0.0" means not set. Checks compare against that exact
     * text, so a value written as "0" or "0.00" counts as set.
     */
    static String currentLat = "0.0";
    static String currentLng = "0.0";
    static String selectedLatitude = "0.0";
    static String altLng = "0.0";
    String currentLat2 = "0.0";
    static int mapZoom = 0;
    static short locationMode = 0;
    static boolean gpsEnabled = false;
    static boolean fetchDone = false;
    static boolean hasMapView = false;
    static String loadingText = "loading.";
    static String firstAddress = "";
    static boolean busy2 = false;
    static boolean busy3 = false;
    static int overlapCount = 0;
    static boolean autoRefresh = true;
    static boolean finishing = false;
    static boolean serverBusy = true;
    static boolean isPopularityMode = false;

    static boolean autoScroll = true;
    static String savedLatitude = "0.0";
    static String savedLongitude = "0.0";
    static String displayText = "";
    static String distanceUnitCode = "";
    static String userName = "";
    /**
     * Circle radius in meters, also shown in marker and toast labels.
     */
    static int radiusMeters = 10000;
    static boolean debugMode = false;
    boolean refreshing = false;
    static DatabaseHelper dbHelper;

    static int frameCount = 0;
    static boolean cacheReady = false;
    static boolean fixRequested = false;
    View dialogView = null;
    /**
     * Created on the thread that constructs the activity, so its callbacks run on that thread.
     */
    final Handler handler = new Handler();
    final Runnable handlerRunnable;

    class BackgroundWorkerThread extends Thread {
        public void launch() {
            start();
        }

        public void run() {
            // Gives this new thread a Looper, so code that needs one on the current thread can
            // run. Each launch uses a fresh thread, so prepare runs only once per thread.
            Looper.prepare();
            try {
                loadWeather();
            } catch (Exception e) {
            }
        }
    }

    class DelayedStartThread extends Thread {
        public void launch() {
            start();
        }

        public void run() {
            Looper.prepare();
            try {
                int c = 0;
                // Set before the delay, so fixes arriving during the five seconds can already run
                // the map setup in LocationTracker.
                refreshing = true;
                // Five one-second sleeps, about 5 s in all. An interrupt leaves the loop early
                // through the catch, and showMap still runs.
                while (c < 5) {
                    Thread.sleep(1 * 1000);
                    c++;
                }
            } catch (Exception e) {
            }
            // Runs on this worker thread, not on the UI thread.
            showMap();
        }
    }

    /**
     * Starts a thread that waits 500 ms and then posts a poll to the UI thread; doInBackground
     * itself returns "" at once.
     */
    class ServerLoadingTask extends AsyncTask<Object, Void, String> {
        @Override
        protected String doInBackground(Object... params) {
            String strResponse = "";
            try {
                Thread t = new Thread() {
                    public void run() {
                        try {
                            synchronized (this) {
                                // wait needs the monitor held, which the synchronized block
                                // provides; here it acts as a pause of up to 500 ms.
                                wait(500);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Polls serverBusy every 100 ms for at most 12 sleeps
                                        // (about 1.2 s) and tells hideProgress whether the flag
                                        // cleared in time. The UI thread is held while polling, so
                                        // only another thread can clear the flag.
                                        int c = 0;
                                        while (true) {
                                            try {
                                                Thread.sleep(100);
                                            } catch (Exception ignored) {
                                            }
                                            if (!serverBusy) {
                                                hideProgress(true);
                                                return;
                                            }
                                            if (c > 10) {
                                                break;
                                            }
                                            c++;
                                        }
                                        hideProgress(false);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (debugMode) ;
                        }
                    }
                };
                t.start();

            } catch (Exception e) {
                if (debugMode) ;
            }
            return strResponse;
        }

    }

    /**
     * Same scheme as ServerLoadingTask, but it waits on finishing and fixRequested.
     */
    class MapWaitTask extends AsyncTask<Object, Void, String> {
        @Override
        protected String doInBackground(Object... params) {
            String strResponse = "";
            try {
                Thread t = new Thread() {
                    public void run() {
                        try {
                            synchronized (this) {
                                wait(500);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Set on the UI thread just before the wait, so only
                                        // another thread can clear it to end the wait.
                                        fixRequested = true;
                                        // The loop checks after each 1 s sleep. If either flag is
                                        // off, it stops after one sleep; at most it runs 37 sleeps
                                        // (c from 0 through 36), about 37 s, with the UI thread
                                        // held. finishServerLoading(true) runs either way.
                                        int c = 0;
                                        while (true) {
                                            try {
                                                Thread.sleep(1000);
                                            } catch (Exception ignored) {
                                            }
                                            if (!(finishing && fixRequested && c <= 35)) break;
                                            c++;
                                        }
                                        finishServerLoading(true);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (debugMode) ;
                        }
                    }
                };
                t.start();

            } catch (Exception e) {
                if (debugMode) ;
            }
            return strResponse;
        }

    }

    public class LocationTracker implements LocationListener {
        public void onLocationChanged(Location tLocation) {
            try {
                if (hasMapView && !fetchDone) {
                    if (!gpsEnabled) {
                        Double lat = 0.0;
                        Double lng = 0.0;
                        // A null location throws here, outside the inner catch, and ends in the
                        // "Restart GPS" toast.
                        currentLat = "" + tLocation.getLatitude();
                        currentLng = "" + tLocation.getLongitude();
                        try {
                            if (isWifiConnected()) {
                                // DelayedStartThread sets refreshing. Clearing it here runs this
                                // map setup once per such thread, and only on a fix that arrives
                                // while Wi-Fi is connected.
                                if (hasMapView && googleMap != null && refreshing) {
                                    refreshing = false;
                                    googleMap.a();
                                    googleMap.b(true);
                                    googleMap.a(true);
                                    googleMap.b().b(true);
                                    googleMap.b().c(true);
                                    googleMap.b().a(true);
                                    googleMap.b().e(true);
                                    googleMap.b().d(true);
                                    updateLocation();
                                    // A saved spot takes priority over the current position for
                                    // the camera and the circle.
                                    if (!savedLatitude.equals("0.0")) {
                                        moveCamera("" + savedLatitude, "" + savedLongitude);
                                        String savedAddress = reverseGeocode(Double.parseDouble(savedLatitude),
                                                Double.parseDouble(savedLongitude));
                                        drawMapCircle(Double.parseDouble(savedLatitude),
                                                Double.parseDouble(savedLongitude),
                                                savedAddress,
                                                "your message coverage, " + radiusMeters + " meters");
                                    } else {
                                        moveCamera("" + currentLat, "" + currentLng);
                                        drawMapCircle(Double.parseDouble(currentLat),
                                                Double.parseDouble(currentLng),
                                                loadingText,
                                                "present message coverage, " + radiusMeters + " meters");
                                    }
                                }
                            }
                            if (!cacheReady) {
                                displayText = dbHelper.getFavoritePerson(savedLatitude, savedLongitude);
                                if (debugMode) {
                                    prepareMap();
                                    showToast("LOCATION_RADIUS : " + radiusMeters + " meters", "red");
                                    showToast("LOCATION_RADIUS : " + radiusMeters + " meters", "red");
                                }
                                // Cleared before launching, so later fixes do not start another
                                // DelayedStartThread.
                                if (autoScroll) {
                                    autoScroll = false;
                                    new DelayedStartThread().launch();
                                }
                                if (gpsEnabled && !fetchDone) {
                                    if (!savedLatitude.equals("0.0")) {
                                        lat = Double.parseDouble(savedLatitude);
                                        lng = Double.parseDouble(savedLongitude);
                                    } else {
                                        lat = Double.parseDouble(currentLat);
                                        lng = Double.parseDouble(currentLng);
                                    }
                                }
                            }
                            lat = Double.parseDouble(currentLat);
                            lng = Double.parseDouble(currentLng);
                            mapZoom--;
                            // Mode 2 uses the selected point instead of the current fix and leaves
                            // loadingText as it is. Other modes refresh loadingText with the
                            // address of the current fix and fall back to getFormattedAddress when
                            // the lookup returned only coordinates.
                            if (locationMode == 2) {
                                lat = Double.parseDouble(selectedLatitude);
                                lng = Double.parseDouble(altLng);
                                if (!loadingText.contains("Latitude")) {
                                }
                            } else {
                                loadingText = reverseGeocode(lat, lng);
                                if (loadingText.contains("Latitude")) {
                                    loadingText = getFormattedAddress(currentLat, currentLng);
                                }
                            }
                            if (hasMapView && gpsEnabled && !fetchDone) {
                                gpsEnabled = false;
                                initMap();
                                if (googleMap != null) {

                                    googleMap.a(true);
                                    if (savedLatitude.equals("0.0")) {
                                        if (!currentLat.equals("0.0")) {
                                            prepareMap();
                                            String tag = userName +
                                                    ", you are here! {" + radiusMeters
                                                    + " meters}";
                                            googleMap.a();
                                            drawMapCircle(Double.parseDouble(currentLat),
                                                    Double.parseDouble(currentLng),
                                                    loadingText,
                                                    tag);
                                            moveCamera(currentLat, currentLng);
                                        }
                                        // Counted on every pass through this branch, whether or
                                        // not anything was drawn.
                                        overlapCount++;
                                    } else {
                                        if (!savedLatitude.equals("0.0")) {
                                            prepareMap();
                                            String tag = userName +
                                                    ", your poplair spot! {" + radiusMeters
                                                    + " meters}";
                                            googleMap.a();
                                            String savedAddress = reverseGeocode(Double.parseDouble(savedLatitude),
                                                    Double.parseDouble(savedLongitude));
                                            drawMapCircle(Double.parseDouble(savedLatitude),
                                                    Double.parseDouble(savedLongitude),
                                                    savedAddress,
                                                    tag);
                                            moveCamera(savedLatitude, savedLongitude);
                                        }
                                        overlapCount++;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            if (debugMode) {
                                Toast.makeText(getApplicationContext(), "inside map: " + e, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                showToast("Restart GPS", "red");
            }
            // Allows up to five extra updateLocation calls in total, counted in a static field
            // shared by all trackers. This call sits outside both try blocks, so its exceptions
            // reach the caller.
            if (frameCount < 5) {
                ++frameCount;
                updateLocation();
            }
        }

        public void onProviderDisabled(String provider) {
            Toast.makeText(getApplicationContext(), "Gps Disabled", Toast.LENGTH_SHORT).show();
        }

        public void onProviderEnabled(String provider) {
            Toast.makeText(getApplicationContext(), "Gps Enabled", Toast.LENGTH_SHORT).show();
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public String reverseGeocode(Double lat, Double lng) {
            String strAddress = "Not able to get the address!!,<small>please check data connection</small>";
            // An exact 0.0, 0.0 pair counts as no location yet and gets the permission hint
            // instead of a lookup.
            if (lat == 0.0 && lng == 0.0) {
                strAddress =
                        "<font color=red>ERROR</font> : <small>Please enable Location service for the app </small> "
                                + "(<font color=#FFFFFF >goto</font> Settings->Apps->Permissions->Location)";
            } else {
                try {
                    // Geocoder.getFromLocation is synchronous, so the calling thread waits for the
                    // lookup; at most one result is requested.
                    List<Address> listAddresses = geocoder.getFromLocation(lat, lng, 1);
                    if (isPopularityMode) {
                        if (savedLatitude.equals("0.0")) {
                        }
                    } else {
                        if (lat.equals("0.0")) {
                        }
                    }

                    if (null != listAddresses) {
                        // An empty result list makes get(0) throw; the catch then returns the
                        // default "Not able to get the address" text, and no worker thread is
                        // started.
                        Address address = listAddresses.get(0);
                        StringBuilder sb = new StringBuilder("");
                        for (int i = 0; i < address.getMaxAddressLineIndex(); i++) {
                            sb.append(address.getAddressLine(i)).append("\n");
                        }
                        strAddress = "" + sb.toString();
                        // Removes every space, not just the outer ones, so "12 Main St" becomes
                        // "12MainSt"; the emptiness checks below test this spaceless form.
                        strAddress = strAddress.replaceAll(" ", "");
                        if (strAddress.equals("")) {
                            strAddress = listAddresses.get(0).getAddressLine(0);
                        }
                        strAddress = strAddress.replaceAll(" ", "");
                        if (strAddress.equals("")) {
                            strAddress = "" + address;
                            // Takes the text between the second '[' and the next ']' of the
                            // Address string form and removes "0:" prefixes. If that form has
                            // fewer than two '[', the index throws, the catch swallows it and the
                            // method returns the whole Address text.
                            strAddress = strAddress.split("\\[")[2].split("\\]")[0];
                            strAddress = strAddress.replaceAll("0:", "");
                        }
                        strAddress = strAddress.replaceAll(" ", "");
                        if (strAddress.equals("")) {
                            strAddress = "something went wrong!!";
                        }
                    } else {
                        // Callers look for "Latitude" in the result to spot this case and switch
                        // to getFormattedAddress, so this message must keep that word.
                        strAddress = "Latitude:" + lat + "\nLongitude:" + lng + "\nCould not get address.";
                    }
                    // A new worker thread starts on every call that gets this far, and drawing one
                    // route or circle calls this method more than once.
                    BackgroundWorkerThread workerThread = new BackgroundWorkerThread();
                    workerThread.launch();
                } catch (Exception e) {
                }
            }
            return strAddress;
        }


        private void drawRoute(boolean showRoute, int fitMode, boolean directRoute) {
            // fitMode 1 moves the camera to the current location, 2 to the selected one; any other value leaves it
            try {
                // Nothing is drawn until both the current point and the selected point are set.
                if (currentLat.equals("0.0") || selectedLatitude.equals("0.0")) {

                } else {
                    Double srcLat, src$Lng;
                    Double dstLat, dst$Lng;
                    String srcTag;
                    String dstTag;
                    srcLat = Double.parseDouble(currentLat);
                    src$Lng = Double.parseDouble(currentLng);
                    dstLat = Double.parseDouble(selectedLatitude);
                    dst$Lng = Double.parseDouble(altLng);
                    srcTag = reverseGeocode(srcLat, src$Lng);
                    dstTag = reverseGeocode(dstLat, dst$Lng);
                    firstAddress = srcTag;
                    searchTerm = dstTag;
                    if (firstAddress.contains("Latitude"))
                        firstAddress = getFormattedAddress(currentLat, currentLng);
                    if (searchTerm.contains("Latitude"))
                        searchTerm = getFormattedAddress(selectedLatitude, altLng);
                    LatLng pointSrc = new LatLng(srcLat, src$Lng);
                    LatLng pointDst = new LatLng(dstLat, dst$Lng);
                    Double dst_distance = 0.0;
                    String dst_distancePrefix = "km";

                    // A new DatabaseHelper is made on each call, separate from the static dbHelper
                    // field.
                    DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());

                    // Only these three codes switch the output to miles; any other value, ""
                    // included, uses kilometers.
                    if (distanceUnitCode.equals("1")||distanceUnitCode.equals("95")||
                            distanceUnitCode.equals("231")) {
                        dst_distancePrefix = "mi";
                        if (directRoute) {
                            // distanceMeters takes both latitudes first, then both longitudes.
                            // Dividing by 1609.344 meters per mile gives miles: 3218.688 m gives
                            // 2.00 mi.
                            dst_distance = dbHelper.distanceMeters(currentLat, selectedLatitude,
                                    currentLng, altLng) / 1609.344;
                        } else {
                            // This path expects currentLat2 as "<number> <unit>"; "1,234.5 mi"
                            // gives 1234.5 once commas are removed. With no space, strDistance[1]
                            // throws and the catch ends the method before anything is drawn.
                            String strDistance[] = currentLat2.split(" ");
                            strDistance[0] = strDistance[0].replaceAll(",", "");
                            if (strDistance[1].contains("ft")) dst_distancePrefix = strDistance[1];
                            dst_distance = Double.parseDouble(strDistance[0]);
                        }
                    } else {
                        if (directRoute) {
                            // Meters to kilometers: 2500 m gives 2.50 km.
                            dst_distance = dbHelper.distanceMeters(currentLat, selectedLatitude,
                                    currentLng, altLng) / 1000.0;
                        } else {
                            String strDistance[] = currentLat2.split(" ");
                            strDistance[0] = strDistance[0].replaceAll(",", "");
                            if (strDistance[1].contains("ft")) dst_distancePrefix = strDistance[1];
                            // Reads the number as miles and converts it to kilometers: 10 /
                            // 0.62137 gives about 16.09.
                            dst_distance = Double.parseDouble(strDistance[0]) / 0.62137;
                        }
                    }
                    String distance;
                    if (currentLat.equals("0.0")) {
                        distance = String.format("XX");
                        autoRefresh = true;
                    } else {
                        // Formats with the default locale, which the DefaultLocale suppression on
                        // the class permits; under a locale with decimal commas, 1.5 shows as
                        // "1,50".
                        distance = String.format("%.2f", dst_distance);
                        autoRefresh = false;
                    }


                    busy2 = true;

                    String tag = "";
                    // Only mode 2 fills tag; otherwise it stays "" and the current-location marker
                    // added below gets an empty title.
                    if (locationMode == 2 && hasMapView) {
                        fetchDone = false;
                        placeSpotMarkers(false);
                        tag = "You are [" + distance + dst_distancePrefix + "] from [" + searchTerm + "]";
                        googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLng)))
                                .b("" + tag)
                                .a("Zoom to know the direction from this location")
                        ).a();
                        tag = "You are [" + distance + dst_distancePrefix + "] from [" + firstAddress + "]";
                        googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(Double.parseDouble(selectedLatitude), Double.parseDouble(altLng)))
                                .b("" + tag)
                                .a("Zoom to know the direction from this location")
                        ).a();
                    }

                    googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLng)))
                            .b("" + tag)
                            .a("Zoom to know the direction from your present location")
                    );
                    googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(selectedLatitude), Double.parseDouble(altLng)))
                            .b("loc2: " + searchTerm)
                    );

                    if (!currentLat.equals("0.0") && !selectedLatitude.equals("0.0")) {
                        googleMap.addPolyline(new PolylineOptions()
                                .add(pointDst, pointSrc)
                                .a(20)
                                .b(Color.argb(255, 165, 0, 102)));
                    }

                    googleMap.b().a(true);
                    CameraUpdate fitCamera = null;
                    if (fitMode == 1) {
                        if (googleMap == null) return;
                        fitCamera = CameraUpdateFactory
                                .newLatLng(new LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLng)));
                    } else if (fitMode == 2) {
                        if (googleMap == null) return;
                        fitCamera = CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(selectedLatitude),
                                Double.parseDouble(altLng)));
                    } else {
                        // Any fitMode other than 1 or 2 returns here, after the markers and line
                        // are already drawn, and leaves the camera where it was.
                        return;
                    }
                    googleMap.a(fitCamera);
                }
            } catch (Exception e) {

            }
        }

        public void drawMapCircle(Double lat, Double lng, String tag, String loc1) {
            try {
                prepareMap();
                // Holds the same value as radiusMeters, as a Double, for radius().
                Double radius = Double.parseDouble("" + radiusMeters);
                Double cur$Lat = Double.parseDouble(currentLat);
                Double cur$Lng = Double.parseDouble(currentLng);
                CircleOptions circleOptions =
                          new CircleOptions()
                                .center(new LatLng(lat, lng))
                                .radius(radius) // In meters
                                .b(0x22FF8080)
                                .c(0xFFFF8080)
                                .a(8);
                googleMap.addCircle(circleOptions).setCenter(new LatLng(lat, lng));
                googleMap.a(true);
                if (!lat.equals("0.0")) {
                    googleMap.addPolyline(new PolylineOptions()
                            .add(new LatLng(cur$Lat, cur$Lng),
                                    new LatLng(lat, lng))
                            .a(20)
                            .b(Color.argb(255, 165, 0, 102)));
                }
                circleOptions =
                        new CircleOptions()
                                .center(new LatLng(cur$Lat, cur$Lng))
                                .radius(radius) // In meters
                                .b(0x22808080)
                                .c(0xA9AEAEAE)
                                .a(8);
                Circle currentLocation = googleMap.addCircle(circleOptions);
                // This overwrites loadingText. A caller that passes loadingText as tag has already
                // handed over the earlier value, so the target marker keeps the previous text.
                loadingText = reverseGeocode(cur$Lat, cur$Lng);
                if (loadingText.contains("Latitude")) {
                    loadingText = getFormattedAddress("" + cur$Lat, "" + cur$Lng);
                }
                if (lat.equals("0.0")) {
                    currentLocation.setCenter(new LatLng(cur$Lat, cur$Lng));
                    googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(lat, lng))
                            .b("" + tag)
                            .a("" + loc1)
                    ).a();
                    googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(cur$Lat, cur$Lng))
                            .b("" + loadingText)
                            .a("You are here, coverage range1:" + radiusMeters + " meters")
                    ).a();
                } else {
                    googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(cur$Lat, cur$Lng))
                            .b("" + loadingText)
                            .a("You are here, coverage range1:" + radiusMeters + " meters")
                    ).a();
                    googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(lat, lng))
                            .b("" + tag)
                            .a("" + loc1)
                    ).a();
                }
            } catch (Exception e) {
                if (debugMode) showToast("drawMapCircle: " + e, "red");
            }
        }

    }

}
