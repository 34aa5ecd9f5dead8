package my.pop.lair;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All state lives in static fields, so every MainActivity instance, including the one
 * restartActivity starts, reads and writes the same values.
 */
@SuppressLint("DefaultLocale")
public class MainActivity extends FragmentActivity
    implements GoogleMap.c_3, GoogleMap.b_2, GoogleMap.d, OnMapReadyCallback {
  static int spotCount;
  static int overlapCount;
  static boolean extraFlag;
  static boolean firstRun = true;
  static boolean busy;
  static List<String> groupNames;
  static boolean cacheReady;
  static List<String> groupItems;
  static boolean inMenu;
  static Map<String, List<String>> groupChildren;
  static boolean appTerminated;
  static boolean multipleTrial;
  static String currentState = "NA";
  static boolean clearMessagesFlag;
  /**
   * Coordinates are kept as decimal strings; "0.0" in savedLatitude, currentLat or Lat1 means no
   * position yet, and moveCamera and updateLocation test for it.
   */
  static String savedLatitude = "0.0";
  static boolean messageSending;
  static String savedLongitude = "0.0";
  static boolean debugMode;
  static boolean fetchRequested;
  static int preHour;
  static String currentLat = "0.0";
  static int categoryIndex;
  static String currentLng = "0.0";
  static boolean newMessageAvailable;
  static String selectedLatitude = "0.0";
  static String deleteTarget = "";
  static String altLng = "0.0";
  static String loadingText = "loading.";
  static String lastAddress = "NA";
  /**
   * Parsed as an int and compared with lastAddress in showAboutDialog, so it must stay a plain
   * integer string.
   */
  static String currentVersion = "94";
  static SupportMapFragment mapFragment;
  static boolean fetchDone;
  static boolean refreshRequested = true;
  static short locationMode;
  static short fetchMode;
  static GroupDatabase dbHelper;
  /**
   * Radius in meters; moveCamera turns it into a zoom level: 100000 gives 7, 10000 gives 10, 1000
   * gives 14, anything below gives 17.
   */
  static int radiusMeters = 10000;
  static boolean fetchFlag;
  static boolean busy2;
  static String userName = "";
  static boolean isPopularityMode;
  private static GoogleMap googleMap;
  static Menu optionsMenu;
  static int screenHeight;
  static boolean menuItemLocked;
  static boolean autoLoad = true;
  static boolean haltOnError;
  static boolean gpsEnabled;
  static int pollTicks;
  static LocationManager locationManager;
  static Location lastLocation;
  static boolean addressReady;
  static boolean hasMapView;
  static boolean confirmPending;
  static boolean debugMode2;
  View vw = null;
  String pendingCommand = "";
  /**
   * Created while the activity is built on the main thread, so tasks posted here run on the UI
   * thread.
   */
  final Handler h = new Handler();
  final Runnable r2 = new Runnable() {
    @Override
    public void run() {
    }
  };
  final Handler uiHandler;
  final Runnable uiTask;

  class WorkerThread extends Thread {
    /**
     * A Thread can be started only once; calling launch twice on the same object throws
     * IllegalThreadStateException.
     */
    public void launch() {
      this.start(); // Calls run() on WorkerThread.
    }

    @Override
    public void run() {
      Looper.prepare(); // Calling this makes a Looper for this thread, which has a MessageQueue
      try {
        fetchMessages();
      } catch (Exception z) {
        // Any exceptions should be handled here, as this thread is not the main
        // thread.
      }
    }
  }

  // Process the entire string and break down into groups
  private void parseGroups(String groups) {
    String strRetrun1 = "";
    String strRetrun2 = "";
    // Input is groups separated by '#', each "name:child:child..." with children as four '@'
    // fields. For "home:a@b@c@d#work", "home" gets "a\nd#b@c" and "work" gets only the delete
    // entry.
    try {
      String output = "";
      groups.equals("");
      // separate group names and members and store them into corresponding
      // array
      String data[] = groups.split("#");
      for (int i = 0; i < data.length; i++) {
        // Names and child lists are joined with spaces and split again, so glist[i] pairs with
        // clist[i] only by position; a space inside a name or child shifts every later group.
        String parts[] = data[i].split(":");
        for (int j = 0; j < parts.length; j++) {
          if (j == 0) {
            strRetrun1 += parts[j] + " ";
          } else {
            strRetrun2 += parts[j] + ":";
          }
        }
        strRetrun2 += " ";
      }

      String[] glist;
      String[] clist;

      // Group names
      glist = strRetrun1.split(" ");
      // All child names separated by :
      clist = strRetrun2.split(" ");

      // Both collections are replaced on each call; if the outer catch fires they keep only the
      // groups parsed so far.
      groupNames = new ArrayList<String>();
      groupChildren = new LinkedHashMap<String, List<String>>();

      for (int i = 0; i < glist.length; i++) {
        // Each group gets a new list; the map holds a reference to it, so the static field only
        // ever points at the last group's list.
        groupItems = new ArrayList<String>();
        // remove trailing spaces
        strRetrun1 = glist[i].replaceAll("\\s+", "");
        if (strRetrun1.equals(""))
          continue;
        // Add group name to the group
        groupNames.add(strRetrun1);

        boolean b = false;
        try {
          // each childName + description + time
          String cl[] = clist[i].split(":");

          for (int j = 0; j < cl.length; j++) {
            String nameDescription[];
            nameDescription = cl[j].split("@");

            if (nameDescription.length > 1) {
              b = true;
            }

            // Split into name+description and time
            output = nameDescription[0] + "\n" + nameDescription[3] + "#"
                + nameDescription[1] + "@" + nameDescription[2] + "";
            if (!nameDescription[3].equals("")) {
              groupItems.add(output);
            }
          }
        } catch (Exception e) {
          // a malformed child list still ends with the delete entry
          b = true;
          groupItems.add("Click to delete the group.");
        }
        // Reached without an exception only when no child was read at all, for example clist[i] is
        // ":" and split returns an empty array.
        if (!b) {
          groupItems.add("Click to delete the group.");
        }
        groupChildren.put(strRetrun1, groupItems);
      }
    } catch (Exception e) {
    }

    return;
  }

  // Cuts suffix.length() characters off the end when text contains suffix
  public static String removeSuffix(String text, String suffix) {
    // An empty suffix returns the text unchanged. Example: ("report.txt", ".txt") gives "report".
    if (suffix.length() == 0) {
      return text;
    }
    Character.toLowerCase(suffix.charAt(0));
    Character.toUpperCase(suffix.charAt(0));
    text.length();
    if (!text.contains(suffix)) {
      return text;
    }
    return text.substring(0, text.length() - suffix.length());
  }

  public static boolean containsText(String text, String part) {
    // Unlike String.contains, an empty part yields false here.
    if (part.length() == 0) {
      return false;
    }
    if (text.contains(part)) {
      return true;
    }
    return false;
  }

  /** Moves the camera to where we have found the user */
  private void moveCamera(String Lat1, String Lng1) {
    try {
      loadProfile();
      // A "0.0" latitude falls back to the current position; a non-numeric string makes
      // parseDouble throw into the catch below.
      if (Lat1.equals("0.0")) {
        Lat1 = currentLat;
        Lng1 = currentLng;
      }
      float radiusFloat = 17F;
      // 100 000
      if (radiusMeters >= 100000) {
        radiusFloat = 7;
      } else {
        // 10 000
        if (radiusMeters >= 10000) {
          radiusFloat = 10;
        } else {
          // 1 000
          if (radiusMeters >= 1000) {
            radiusFloat = 14;
          }
        }
      }
      if (googleMap != null) {
        CameraPosition.Builder aBuild = CameraPosition.builder();
        LatLng latLngLocation = new LatLng(Double.parseDouble(Lat1), Double.parseDouble(Lng1));
        aBuild.target(latLngLocation);
        aBuild.c(radiusFloat);
        aBuild.a(0.0F);
        aBuild.b(1.0F);
        CameraPosition cameraPosition = aBuild.build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), null);
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
      }
    } catch (Exception e) {
      if (debugMode)
        showToast("initCamera " + e, "red");
    }
  }

  public void loadSpotMessages() {
    refreshRequested = true;
    // The loading view starts only while no confirmation is pending; the task runs either way.
    if (!confirmPending) {
      startServerLoading();
    }
    SetMessageTask st = new SetMessageTask();
    st.execute(new String[] { "http://www.vogella.com" });
  }

  public void loadWeather() {
    // getting weather forecast from web
    try {
      String query = "";

      // locationMode 2 uses the selected spot (selectedLatitude, altLng); any other mode uses the
      // device position. The forecast query below follows the same rule.
      if (locationMode == 2) {
        query = "http://api.openweathermap.org/data/2.5/weather?lat="
            + selectedLatitude + "&lon=" + altLng
            + "&APPID=YOUR_OPENWEATHERMAP_APP_ID";
      } else {
        query = "http://api.openweathermap.org/data/2.5/weather?lat="
            + currentLat + "&lon=" + currentLng
            + "&APPID=YOUR_OPENWEATHERMAP_APP_ID";
      }

      CurrentWeatherTask currentTask = new CurrentWeatherTask(this);
      currentTask.execute(new String[] { query });

      if (locationMode == 2) {
        query = "http://api.openweathermap.org/data/2.5/forecast/daily?lat="
            + selectedLatitude + "&lon=" + altLng
            + "&APPID=YOUR_OPENWEATHERMAP_APP_ID";
      } else {
        query = "http://api.openweathermap.org/data/2.5/forecast/daily?lat="
            + currentLat + "&lon=" + currentLng
            + "&APPID=YOUR_OPENWEATHERMAP_APP_ID";
      }

      ForecastTask forecastTask = new ForecastTask(this);
      forecastTask.execute(new String[] { query });
    } catch (Exception e) {
    }
  }

  public void initMap() {
    try {
      mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
      // Hands this activity to getMapAsync, so onMapReady runs once the map is available; a
      // missing fragment throws into the empty catch.
      mapFragment.getMapAsync(this);
      mapFragment.onLowMemory();
    } catch (Exception e) {
    }
  }

  public void showGpsDialog() {
    try {
      final AlertDialog dialog = new AlertDialog.Builder(this).create();
      dialog.setMessage("GPS is not enabled. Do you want to enable it?");
      dialog.setTitle("GPS status");
      dialog.setButton("NO", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialogInterface, int which) {

        }
      });
      dialog.setButton2("YES", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialogInterface, int which) {

          Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
          startActivity(intent);

          showToast(
              "If GPS is already enabled switch it off and then on, Once enabled click back button to return to poplair",
              "green");
          debugMode2 = true;
          dialog.closeOptionsMenu();

        }
      });
      // debugMode2 lets the dialog appear once until restartActivity clears it.
      if (!debugMode2) {
        dialog.show();
        debugMode2 = true;
      }
    } catch (Exception e) {
    }
  }

  public void closeDuplicateActivity() {
    try {
      ActivityManager taskManager = (ActivityManager) getSystemService(
          Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningTaskInfo> tasks = taskManager
          .getRunningTasks(Integer.MAX_VALUE);

      for (ActivityManager.RunningTaskInfo task : tasks) {
        if (task.baseActivity.getClassName().equals(this)) {
          if (task.numActivities > 1) {
            finish();
          }
        }
      }
    } catch (Exception e) {
    }
  }

  public void startLocationThread() {
    // fetchRequested stays set, so later calls, including those from resetState, start no further
    // worker.
    if (!fetchRequested) {
      fetchRequested = true;
      WorkerThread wt = new WorkerThread();
      wt.launch();
    }
    updateMenuTitles();
  }

  public void restartActivity() {
    try {
      if (appTerminated) {
        return;
      }
      try {
        System.gc();
      } catch (Exception e) {
      }
      startActivity(new Intent(getBaseContext(), MainActivity.class));
      autoLoad = true;
      fetchFlag = false;
      gpsEnabled = false;
      confirmPending = false;
      debugMode2 = false;
      addressReady = false;
      busy2 = false;
      AddressResolver ar = new AddressResolver();
      // Each restart with fetchMode at 1 or more reverse-geocodes once and counts down, so
      // fetchMode 2 covers two restarts.
      if (fetchMode >= 1) {
        loadingText = ar.reverseGeocode(Double.parseDouble(currentLat),
            Double.parseDouble(currentLng));
        // A result containing "Latitude" is swapped for getFormattedAddress.
        if (loadingText.contains("Latitude")) {
          loadingText = getFormattedAddress(currentLat, currentLng);
        }
        fetchMode--;
      }
    } catch (Exception e) {
      if (debugMode) {
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(getApplicationContext(), "mainScreen" + e, 1).show();
      }
    }
    updateMenuTitles();
  }

  public void resetState() {
    final boolean sendFromServer = clearMessagesFlag;
    fetchDone = false;
    busy = false;
    startLocationThread();
    reset();
  }

  public void resetMapState() {
    gpsEnabled = true;
    updateLocation();
    autoLoad = false;
    addressReady = false;
    busy2 = false;
    overlapCount = 0;
    isPopularityMode = true;
    updateMenuTitles();
  }

  public void loadSpotNews() {
    RegisterTask rt = new RegisterTask();
    rt.execute(new String[] { "http://www.vogella.com" });
  }

  public void saveLocation() {
    loadProfile();

    // With the default radius this is "returnCat:10000:0".
    pendingCommand = "returnCat:" + radiusMeters + ":0";

    String message = dbHelper.getGroupList();
    // An empty group list means no group exists to store the spot in.
    if (message.length() > 0) {
      try {
        showLocationView(message,true); 
      } catch (Exception e) {}
    } else {
      showToast("Please create a group to save your location.", "red");
    }
  }

  public void loadMessages () {
    MessagesTask mt = new MessagesTask();
    mt.execute(new String[] { "http://www.vogella.com" });
  }

  public void loadNews() {
    refreshRequested = true;
    if (!confirmPending) {
      startServerLoading();
    }
    GetUserTask ut = new GetUserTask();
    ut.execute(new String[] { "http://www.vogella.com" });
  }

  public void loadAllSpotNews() {

    refreshRequested = true;
    AllSpotNewsTask at = new AllSpotNewsTask();
    at.execute(new String[] { "http://www.vogella.com" });

  }

  public void showMap() {
    if (debugMode)
      showToast(" setMapDisplay()", "blue");
    resetMapState();
    gpsEnabled = true;
    fetchDone = false;
    handleSetSpot(true);
  }

  public void updateMenuTitles() {
    try {
      // Before the options menu exists optionsMenu is null; the catch then leaves the titles as
      // they are.
      MenuItem item1 = optionsMenu.findItem(R.id.menu_settings);
      MenuItem item2 = optionsMenu.findItem(R.id.refreshMap);
      if (hasMapView) {
        item1.setTitle("home");
        item2.setTitle("refresh Map");
      } else {
        if (autoLoad) {
          item1.setTitle("refresh message");
        } else {
          item1.setTitle("home");
        }
        item2.setTitle("show Map");
      }
    } catch (Exception e) {
    }
  }

  // get local news
  public void loadLocalNews() {

    refreshRequested = true;
    startServerLoading();
    LocalNewsTask lt = new LocalNewsTask();
    lt.execute(new String[] { "http://www.vogella.com" });
  }

  protected boolean isModernAndroid() {
    // Strictly greater: API 23 itself returns false.
    return (Build.VERSION.SDK_INT > 23);
  }

  public void showAboutDialog() {
    try {
      String thisVer = " ";
      int t = 0;
      int l = 0;
      try {
        // If lastAddress is not a number (its default "NA"), l stays 0 and the plain beta text
        // shows. With "94" against "95" the update notice shows instead.
        t = Integer.parseInt(currentVersion);
        l = Integer.parseInt(lastAddress);
      } catch (Exception e) {}
      if (t >= l) {
        thisVer = "<center><font color='#0000FF'><b>This is beta version</b>"
            + "<br>"
            + "<font color='#0000FF'><i>App Version "
            + "3.0"
            + "@<b>" + currentVersion + "</b>"
            + "</i></font></center>";
      } else {
        thisVer = "<center><font color='#0000FF'><b>This is beta version</b>"
            + "<br>"
            + "<font color='#0000FF'><i>App Version "
            + "3.0"
            + "@<font color='#FF0000'><b>"
            + currentVersion
            + "</b></font></i><br><br><small><i>" + "new version, "
            + lastAddress
            + " available, please update the app from"
            + " googleplay</i></small></font></center>";
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(Html.fromHtml("<font color='#0000FF'>About Us</font>"));
      // Screens under 1000 pixels high get the smaller icon.
      if (screenHeight < 1000) {
        builder.setIcon(R.drawable.violet51);
      } else {
        builder.setIcon(R.drawable.violet5);
      }
      builder.setMessage("" + Html.fromHtml(
          "<big>Sample Apps</big> " + "<br><br>News feeds from Google News"
              + "<br><br>"
              + thisVer));
      builder.setCancelable(false);
      builder.setNeutralButton(
          Html.fromHtml("<font color='#0000FF'>OK</font>"),
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              dialog.cancel();
            }
          });

      AlertDialog alert = builder.create();
      alert.show();
      alert.getWindow().setBackgroundDrawableResource(R.drawable.blu1);
    } catch (Exception e) {
    }
  }

  protected void updateLocation() {
    AddressResolver ar;
    try {
      ar = new AddressResolver();
      /*---------- Getting location from GPS or network --------- */
      Criteria c = new Criteria();
      c.setAccuracy(Criteria.ACCURACY_FINE);
      c.setCostAllowed(false);

      // From API 23 only the runtime permission is asked for; the provider check in the else
      // branch runs only on older versions.
      if (Build.VERSION.SDK_INT >= 23) {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle("Location Permission");
          builder.setMessage(
              "The app needs location permissions. Please grant this permission to continue using the features of the app.");
          builder.setPositiveButton(android.R.string.yes,
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  // Request code 1 is also used for the MAPS_RECEIVE request below.
                  ActivityCompat.requestPermissions(MainActivity.this, new String[] {
                      android.Manifest.permission.ACCESS_COARSE_LOCATION },
                      1);
                }
              });
          builder.setNegativeButton(android.R.string.no, null);
          builder.show();
        }
      } else {
        LocationManager mlocManager = (LocationManager) getSystemService(
            Context.LOCATION_SERVICE);
        // This local hides the static gpsEnabled; the map check further down reads the static
        // field.
        boolean gpsEnabled = mlocManager
            .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = mlocManager
            .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!gpsEnabled && !networkEnabled) {
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle("Location Permission");
          builder.setMessage(
              "The app needs location permissions. Please grant this permission to continue using the features of the app.");
          builder.setPositiveButton(android.R.string.yes,
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  Intent myIntent = new Intent(
                      Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                  startActivity(myIntent);
                }
              });
          builder.setNegativeButton(android.R.string.no, null);
          builder.show();
        }
      }

      if (Build.VERSION.SDK_INT >= 23) {
        if (ContextCompat.checkSelfPermission(this, "my.pop.lair.permission.MAPS_RECEIVE") != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions(this, new String[] {
              "my.pop.lair.permission.MAPS_RECEIVE" }, 1);
        }
      }

      // Tries GPS, then network, then passive; if all three are null, currentLat and currentLng
      // keep their previous values.
      lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
      if (lastLocation == null) {
        lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (lastLocation == null) {
          lastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        }
      }

      // retrieve latitude anf longitude coordinates
      if (lastLocation != null) {
        double latitude = lastLocation.getLatitude();
        double longitude = lastLocation.getLongitude();
        currentLat = Double.toString(latitude);
        currentLng = Double.toString(longitude);
      }

      if (locationMode == 2) {
        double lat = Double.parseDouble(selectedLatitude);
        double lng = Double.parseDouble(altLng);

        loadingText = ar.reverseGeocode(lat, lng);
        loadingText.contains("Latitude");
      } else {
        loadingText = ar.reverseGeocode(Double.parseDouble(currentLat),
            Double.parseDouble(currentLng));
        if (loadingText.contains("Latitude")) {
          loadingText = getFormattedAddress(currentLat, currentLng);
        }
      }
    } catch (Exception e) {
      if (debugMode)
        Toast.makeText(MainActivity.this, "EX::showCurrentLocation2: " + e, 1).show();
      updateMenuTitles();
      return;
    }
    Exception failure = null;
    try {
      // The map is drawn only in map view, before a fetch completes, and with GPS marked enabled.
      if (hasMapView && !fetchDone && gpsEnabled) {
        initMap();

        if (googleMap != null) {
          googleMap.a(true);
          loadProfile();
          // A saved spot takes precedence; its circle is labelled with its own reverse-geocoded
          // address instead of loadingText.
          if (!savedLatitude.equals("0.0")) {
            moveCamera(savedLatitude, savedLongitude);
            String title = userName + ", your poplair spot!!" + " {"
                + radiusMeters + " meters}";
            googleMap.a();
            String loadingText2 = ar.reverseGeocode(
                Double.parseDouble(savedLatitude),
                Double.parseDouble(savedLongitude));
            ar.drawMapCircle(Double.parseDouble(savedLatitude),
                Double.parseDouble(savedLongitude), loadingText2,
                title);

          } else {
            moveCamera(currentLat, currentLng);
            String title = userName + ", you are here!" + " {" + radiusMeters
                + " meters}";
            googleMap.a();
            ar.drawMapCircle(Double.parseDouble(currentLat),
                Double.parseDouble(currentLng), loadingText, title);
          }
        }
      }
    } catch (Exception e) {
      try {
        showToast("EXC1:showCurrentLocation() " + e, "red");
      } catch (Exception e2) {
        failure = e2;
      }
    }
    // the halt handling is skipped when even the error toast failed
    if (failure == null) {
      try {
        // Leaves map view, restarts polling from zero and clears the flag, so this runs once per
        // error signal.
        if (haltOnError) {
          hasMapView = false;
          autoLoad = true;
          pollTicks = 0;
          h.post(pollTask);
          haltOnError = false;
          updateMenuTitles();
        }
      } catch (Exception e3) {
        failure = e3;
      }
    }
    if (failure != null) {
      try {
        if (debugMode)
          showToast("EX::showCurrentLocation1: " + failure, "red");
      } catch (Exception e3) {
        if (debugMode)
          Toast.makeText(MainActivity.this, "EX::showCurrentLocation2: " + e3, 1).show();
      }
    }
    updateMenuTitles();
  }

  public void showHelpDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(Html.fromHtml("Help"));
    final TextView message = new TextView(this);
    builder.setView(message);
    // Padding is in pixels: 60 on the left, 30 on the right.
    message.setPadding(60, 0, 30, 0);
    String helpMessage = "&nbsp&nbsp&nbsp&nbsp&nbsp"
        + "<h3>You can send or receive message and view news from any location</h3>."
        + "<br> <font color='#3498DB'>Save poplair spot's (any location in the world)"
        + " and you can view what's happening in each of those locations.</font>"
        + "<br><br>click <font color='#a349a4'><b>setPopularSpot</b></font> to save any location."
        + "<br><br><font color='#0000FF'>News - </font>with each location's you will be able"
        + " to view spot news as well as news from previous few days with a single click."
        + "<br><br>click <font color='#a349a4'><b>localNews</b></font> to view news for the present location where you are now."
        + "<br>click <font color='#a349a4'><b>getAllSpotNews</b></font> to view news from all the poplair spots you have saved."

        + "<br><br><font color='#0000FF'>Send/Receive messages - </font>sell your"
        + " car, rent your apartment or any helpful messages that can be useful"
        + " for a location. The messages are visible to anyone within the "
        + "range of each location. <i><b>User can reply public or private messages.</b></i> "
        + "<br><br>Unlike conventional messenger , here you are broadcasting message"
        + " to a location than a user or a group."
        + "<br><br>click <font color='#a349a4'><b>messenger</b></font> to send or view messages"
        + " from the current location or the poplair spot you choose."

        + "<br><br><font color='#0000FF'>Vote For a Popular User - </font>you can like or "
        + "unlike the messages in each location. Depending on this each users will"
        + " be identified as 'popular user' for a location. This is for identifying "
        + "a user that sends useful message for a location, that can help others."
        + "<br>If you dont want your name to be shown you can choose to hide by "
        + "setting in <i><b>Update Profile</b></i>"
        + "<br><br>click <font color='#a349a4'><b>messenger</b></font> and"
        + " like or unlike any message. This will be the votes for each of "
        + "the corresponding users. Depnding on this a user will become popular "
        + "user for a location."
        + "<br><br><font color='#0000FF'>Range of a location - </font>100,1000(1km),10000(10km) "
        + "or 100000 (100km) meter radius. By setting these values you limit your"
        + " coverage range for reading messages and voting for a user."
        + "<br><br>";
    message.setText(Html.fromHtml(helpMessage));
    message.setVerticalScrollBarEnabled(true);
    // A TextView scrolls only with a movement method; the scroll bar alone does not make it
    // scroll.
    message.setMovementMethod(new ScrollingMovementMethod());
    builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        // User clicked OK button
      }
    });
    builder.setIcon(R.drawable.violet51);
    builder.create().show();
  }
}
