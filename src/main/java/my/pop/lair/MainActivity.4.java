package my.pop.lair;
import a.b.c.a.j;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.e;
import com.google.android.gms.maps.model.LatLng;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * String.format calls here use the device locale on purpose, so decimal separators can differ
 * between devices.
 */
@SuppressLint("DefaultLocale")
public class MainActivity extends j implements GoogleMap.c_3, GoogleMap.b_2, GoogleMap.d, e {
    static String lastQuery = "";
    static boolean isSyncing;
    static int categoryIndex;
    static int mapZoom;
    static boolean statusFlag;
    static boolean syncFlag;
    static boolean finishing;
    static boolean isNewsRequested;
    static String deleteTarget = "";
    static boolean clearMessagesFlag;
    /**
     * Coordinates are kept as strings, and the exact text "0.0" means "not set". Comparisons
     * across the class rely on that spelling, which Double.toString(0.0) also produces.
     */
    static String savedLatitude = "0.0";
    static String savedLongitude = "0.0";
    static boolean debugMode;
    static String activeLatitude = "0.0";
    static String accuracyText = "0.0";
    static int statusCode;
    static String currentLat = "0.0";
    static String currentLng = "0.0";
    static String selectedLatitude = "0.0";
    static String userSpotKey = "";
    static String altLng = "0.0";
    static String statusMessage = "";
    static String loadingText = "loading.";
    static String lastAddress = "NA";
    /**
     * Parsed as an integer and compared with the number held in lastAddress to decide whether to
     * show the update hint.
     */
    static String currentVersion = "94";
    static SupportMapFragment mapFragment;
    static boolean fetchDone;
    static String addressText = "";
    static String newsMessage = "";
    static short locationMode;
    static short fetchMode;
    static int radiusMeters = 10000;
    static boolean cacheReady;
    static boolean useSelectedSpot;
    static String userName = "";
    static boolean isPopularityMode;
    private static GoogleMap googleMap;
    static int screenHeight;
    static boolean updateFlag;
    static boolean autoLoad = true;
    static String weatherDescription = "";
    static boolean addressReady;
    static boolean hasMapView;
    static String distanceUnitCode = "";
    SQLiteDatabase database;
    final Handler handler1 = new Handler();
    View dialogView = null;
    Button actionButton = null;
    TextView statusView = null;
    String pendingCommand = "";
    final Runnable emptyTask = new Runnable() {
        @Override
        public void run() {}
    };
    final Runnable locationTask;

  /**
   * Builds one of two layouts, depending on hasMapView. If building throws, the fallback layout
   * fragment_main_2 is tried. The shared buttons below are then bound for every path, so each
   * layout must contain those view ids.
   */
  public void buildMainLayout(){
    try {
        if (hasMapView) {
            try {
              setContentView(R.layout.fragment_main);

                Button button = (Button) this.findViewById(R.id.button222);
                styleShadowButton(button);
                button.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View arg0) {
                    try {
                        isSyncing = false;
                        isPopularityMode = false;
                        autoLoad = false;
                        fetchDone = false;
                        updateMenuTitles();
                        // "0.0" means there is no fix yet, so the user is sent to the GPS dialog
                        // instead of saving a spot.
                        if (currentLat.equals("0.0")) {
                            showGpsDialog();
                        } else {
                            if (useSelectedSpot) {
                                // The target key has the form "myself@lat@lng". useSelectedSpot
                                // picks the searched location over the current fix.
                                deleteTarget = "myself@" + selectedLatitude + "@" + altLng;
                            } else {
                                deleteTarget = "myself@" + currentLat + "@" + currentLng;

                            }
                            handleSetSpot(false);
                        }
                    } catch (Exception e) {
                        if (debugMode) {
                            showToast("" + e, "red");
                        }
                    }
                  }
                });
                Button searchButton = (Button) this.findViewById(R.id.button44);
                styleShadowButton(searchButton);
                searchButton.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View arg0) { // find a location by address
                    addressReady = false;
                    LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                          // ====== declaring dialogue
                          dialogView = inflater.inflate(R.layout.getmapview, null);
                          final AlertDialog.Builder newLocation = new AlertDialog.Builder(
                                  MainActivity.this);
                          newLocation.setView(dialogView);
                          final EditText input = (EditText) dialogView.findViewById(R.id.userInput);
                          input.setBackgroundColor(Color.WHITE);
                          input.setTextColor(Color.BLUE);// setting text color of edit box
                          input.setTextSize(22); //setting text size for edit box
                          if(!lastQuery.equals("")){
                            input.setText(lastQuery);
                          }
                          newLocation.setMessage(Html.fromHtml("<i>To find a location, enter the exact address</i>"));        //setting message for the dialog
                          newLocation.setTitle(Html.fromHtml("<b><font face=\"fonts/BEARPAW_\" color='#0000ff'><u>Find location</u></font></b>")); // bold, underlined title
                          newLocation.setCancelable(true); // dialog can be cancelled

                          newLocation.setPositiveButton("Find", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) { // when clicking ok to send custom address
                                    try { // just a try so that we don't get FC

                                        lastQuery = input.getText().toString();
                                        if (lastQuery.equals("")) {
                                            showToast("Textbox is empty", "red");
                                        } else {
                                            Double lat = 0.0, lon = 0.0;
                                            // ==========to handle google service not installed
                                            try {
                                                if (Geocoder.isPresent()) { // try to get the lat lon
                                                    try {
                                                        String provider = "" + lastQuery;
                                                        Geocoder fwdgeocoder = new Geocoder(MainActivity.this, Locale.getDefault());
                                                        // Asks for up to 5 matches. The loop keeps
                                                        // overwriting lat/lon, so the last result with
                                                        // coordinates wins. If nothing has coordinates, both
                                                        // stay 0.0, and selectedLatitude becomes "0.0",
                                                        // which takes the "could not find" branch below.
                                                        List<Address> locations  = fwdgeocoder.getFromLocationName(provider, 5);
                                                        List<LatLng> gplatlng = new ArrayList<LatLng>(locations.size());

                                                        for(Address ss : locations){

                                                            if(ss.hasLatitude() && ss.hasLongitude()){
                                                                gplatlng.add( new LatLng(ss.getLatitude(), ss.getLongitude()));
                                                                lat = ss.getLatitude();
                                                                lon = ss.getLongitude();
                                                            }
                                                        }
                                                        // received location in latlon
                                               // use address resolver to target address

                                                        String addressResolve = "";
                                                        try {
                                                            AddressResolver ar = new AddressResolver();
                                                            addressResolve = ar.reverseGeocode(lat, lon);
                                                            // A reverse-geocode result containing "Latitude" is
                                                            // treated as having no readable address, and the
                                                            // JSON geocode lookup is tried instead.
                                                            if(addressResolve.contains("Latitude")){
                                                              // no readable address, fall back to the geocode lookup
                                                              addressResolve = getFormattedAddress(""+ lat, ""+ lon);
                                                            }
                                                        } catch (Exception ex) {
                                                            addressResolve = "could not get the address";
                                                        }
                                                        // These are written even when the lookup failed.
                                                        // buildDistanceText and the route drawing read them,
                                                        // so they must be set before either runs.
                                                        selectedLatitude = lat.toString();
                                                        altLng = lon.toString();

                                                        if (selectedLatitude.equals("0.0") || addressResolve.contains("ERROR")) {
                                                            showMessageDialog("Could not find address, please expand the address with more details", "blue");
                                                        } else {
                                                            String distDetail = buildDistanceText(loadingText, false);
                                                            String alertMsg = "Selected address : "+addressResolve+ "<br><br> Above location is "+distDetail+" <br><br>save location or send message";
                                                            showNotification( alertMsg, "red");
                                                            // All these flags are set before drawRoute so that
                                                            // it sees the new searched location as the active
                                                            // mode.
                                                            cacheReady = true;
                                                            locationMode = 2;

                                                            fetchMode = 2;
                                                            addressReady = true;

                                                            fetchDone = false;
                                                            new AddressResolver().drawRoute(true,2, false);
                                                        }
                                                    } catch (IOException ex) {
                                                        try {
                                                            if (debugMode) {
                                                                showMessageDialog("EEXX1 " + ex, "green");
                                                            }
                                                        } catch (Exception e) {
                                                            if (debugMode) {
                                                                showToast(" ERROR : Please setup Google Play Service ", "green");
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                if (debugMode) {
                                                    showToast(" ERROR : Please setup Google Play Service ", "green");
                                                }
                                            }

                                            GoogleMap map = googleMap;
                                            int height = getWindowManager().getDefaultDisplay().getHeight();
                                            // Zoom depends on the raw display height, with 1000 px
                                            // as the cutoff. It is set even when the lookup found
                                            // nothing.
                                            if (height > 1000) {
                                                mapZoom = 15;
                                            } else {
                                                mapZoom = 4;
                                            }
                                        }
                                    } catch (Exception exception) {
                                        if (debugMode) {
                                            showToast("Could not find the address." + exception, "red");
                                        }
                                    }
                                }
                            });

                        newLocation.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                addressReady = false;
                                dialog.cancel();
                            }
                        });

                        newLocation.setIcon( (screenHeight <1000)?R.drawable.violet51 : R.drawable.violet5);
                        newLocation.show();
                    }
                });
                Button mapTypes = (Button) this.findViewById(R.id.button5545);
                  styleShadowButton(mapTypes);
                  mapTypes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    try {
                        // when touch button
                        CharSequence[] items = {"Satellite", "Hybrid", "Terrain", "NORMAL"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                        builder.setTitle("Select Map type to view.");
                        builder.setIcon(R.drawable.violet4);
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int item) {
                                if (items[item].equals("Satellite")) {
                                    googleMap.a(GoogleMap.MAP_TYPE_SATELLITE);
                                } else if (items[item].equals("Hybrid")) {
                                    googleMap.a(GoogleMap.MAP_TYPE_HYBRID);
                                } else if (items[item].equals("Terrain")) {
                                    googleMap.a(GoogleMap.MAP_TYPE_TERRAIN);
                                } else {
                                    googleMap.a(GoogleMap.MAP_TYPE_NORMAL);
                                }
                                Toast.makeText(getApplicationContext(), items[item], Toast.LENGTH_SHORT).show();
                            }
                        });
                        final AlertDialog alert = builder.create();
                        alert.show();
                        // The background is set after show(), once the dialog window is in use.
                        alert.getWindow().setBackgroundDrawableResource(R.drawable.blu1);

                    } catch (Exception e) {
                        if (debugMode) {
                            showToast("Exce " + e, "red");
                        }
                    }
                }
            });
Button popular = (Button) this.findViewById(R.id.button3);
            styleShadowButton(popular);
            popular.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    try {
                        viewPopular();

                    } catch (Exception e) {
                        if (debugMode) {
                            showToast("" + e, "red");
                        }
                    }
                }
            });

// loadingText containing "ERROR" is taken as the sign that location access failed.
if (loadingText.contains("ERROR")) {
              logEvent("click <font color='#a349a4'>menu->RefreshMap</font><font color='#808080'>...</font>");
              showToast("please enable location permission", "red");
                    } else {
              logEvent("click <font color='#a349a4'>FIND APLACE </font><font color='#808080'>or click </font><font color='#a349a4'>SHOWPOPULAR</font>");
                    }
        } catch (Exception ex) {
            System.gc();
            ArrayList<LatLng> listOfPositions = new ArrayList<LatLng>();
        }
    } else { // layout without map support
      setContentView(R.layout.fragment_main_nomap);

      LayoutInflater inflaterWal = (LayoutInflater) MainActivity.this.
        getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      DisplayMetrics displayMetrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
       screenHeight = displayMetrics.heightPixels;
      statusView = (TextView) findViewById(R.id.address);
      TextView textViewStatus = (TextView) findViewById(R.id.pptv);
      String savedVersionName = "";
      int savedVersionCode = 0;
      int lastVersionName = 0;
      try {
        // Both values must parse as integers. If either fails, the value stays 0, so a non-numeric
        // lastAddress never triggers the hint. With "94" and "95" the update text is shown.
        savedVersionCode = Integer.parseInt(currentVersion);
        lastVersionName = Integer.parseInt(lastAddress);

      } catch (Exception ex) {

      }

      // show an update hint when a newer version is known
      if (savedVersionCode < lastVersionName && !lastAddress.equals("NA")) {
        savedVersionName = "<font color='#a349a4'> All rights reserved © 2020,beta version</font>@<font color='#ff0000'>" + currentVersion + "</font><br><font color='#000000'><b>please update new version</font> " +
          "<font color='#ff0000'>" + lastAddress + "</font><font color='#000000'> from googleplay</b></font>";

      } else {
        savedVersionName = "<font color='#a349a4'> All rights reserved © 2020,beta version</font>@<font color='#000000'>" + currentVersion + "</font>";


      }
      textViewStatus.setText(Html.fromHtml(savedVersionName));
      statusView.setOnTouchListener(new View.OnTouchListener() {
        public boolean onTouch(View arg0, MotionEvent event) {
          // Returning false lets the touch carry on to other handlers. The current fix is copied
          // in only while clearMessagesFlag is off.
          if (!clearMessagesFlag) {
            activeLatitude = currentLat;
            accuracyText = currentLng;
            addressText = loadingText;
          }
          showCategoryDialog(addressText); // from home screen statustext clicked
          return false;
        }
      });
      // Text containing "Not able" is not shown, and the layout's own text stays.
      if (!addressText.contains("Not able")) {
        statusView.setText(Html.fromHtml(addressText));
      }
      TextView userWelcome = (TextView) findViewById(R.id.gpsloc);
      userWelcome.setBackgroundColor(Color.WHITE);
      String greet = "";
      // The first match wins, so order matters. "light rain" gives the wet-day text because "rain"
      // is tested before "light", and "heavy snow" gives the snowy text. Anything unmatched,
      // including an empty description, gets the generic greeting.
      if (weatherDescription.contains("clear")) {
        greet = "looks a fine day, stay safe";
      } else if (weatherDescription.contains("rain") || weatherDescription.contains("rain")) {
        greet = "seems a wet day, take care";
      } else if (weatherDescription.contains("snow")) {
        greet = "seems snowy day, take care while driving";
      } else if (weatherDescription.contains("heavy")) {
        greet = "seems an awful day, be very careful on the roads";
      } else if (weatherDescription.contains("overcast")) {
        greet = "seems overcast clouds, plan your day";
      } else if (weatherDescription.contains("scattered")) {
        greet = "seems scattered clouds, check your weather";
      } else if (weatherDescription.contains("mist")) {
        greet = "seems misty, check your high beams";
      } else if (weatherDescription.contains("drizzle")) {
        greet = "seems light drizzle, get prepared";
      } else if (weatherDescription.contains("light")) {
        greet = "climate is changing lightly, look out";
      } else {
        greet = "hows the day today?, stay safe.";
      }
      setHtmlText(userWelcome, " Welcome!! <font color='#21ccfa'><b>" + userName + " " +
        "</b></font><br><font color='#090909' face=cursive >" +
        "<i>" + greet + "</i></font>");
      showUserList(true);
      // Smaller status text on screens under 1000 px tall.
      if (screenHeight < 1000) {

        statusView.setTextSize(13);
      }
      new ServerThread().launch();

    }
  } catch (Exception e) {
    try {
      if (hasMapView) {
        setContentView(R.layout.fragment_main_2);
        initMap();
      }
    } catch (Exception ex) {
      if (debugMode) {
        showMessageDialog("fragment_main_2 " + ex, "red");
      }
    }
  }
  initMap();
  if (hasMapView) {
    if (googleMap != null) {
      googleMap.b(true);
      googleMap.a(true);

      googleMap.b().b(true);
      googleMap.b().a(true);
      googleMap.b().d(true);

      // currentLat/currentLng must hold parseable numbers here. This part is outside the try
      // blocks, so a NumberFormatException would propagate.
      Double lat2 = Double.parseDouble(currentLat);
      Double lon2 = Double.parseDouble(currentLng);
      AddressResolver ar = new AddressResolver();
    }
  }
  // ===============================================================================
  // shared buttons, set up again here
  // ================================================================================

      final Button getCurrentNews = (Button) findViewById(R.id.getCurrentNews);
      styleShadowButton( getCurrentNews);
     getCurrentNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // clearMessagesFlag picks the saved spot; otherwise the current fix becomes
                    // the active location.
                    if (clearMessagesFlag ) {

                        activeLatitude = savedLatitude;
                        accuracyText = savedLongitude;
                    } else {
                        activeLatitude = currentLat; // current lat lon
                        accuracyText = currentLng;
                    }


                    isNewsRequested = true;
                    // finishing keeps a second news request from starting while one runs. It is
                    // set before the thread starts and reset on the failure paths.
                    if(!finishing){
                      showToast("please wait a bit to get news for selected location...",  "red");
                      finishing = true;
                      startServerLoading("getting spot news for the current location, Please wait...");
                      new NewsTaskThread().launch();
                    }
                } catch (Exception e) {
                  finishing = false;
                }
            }
        });
        final Button sendMessageButton = (Button) findViewById(R.id.messenger);
      styleShadowButton( sendMessageButton);
        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (clearMessagesFlag ) {
                        activeLatitude = savedLatitude;
                        accuracyText = savedLongitude;
                    } else {
                        activeLatitude = currentLat; // current lat lon
                        accuracyText = currentLng;
                        // addressText is refreshed only when the current fix is used. With the
                        // saved spot, the previous text is kept.
                        addressText = loadingText;
                    }

                    showMessageList(addressText, categoryIndex, true);
                    return;

                } catch (Exception e) {
                }
            }
        });
        final Button ViewallPress = (Button) findViewById(R.id.getAllNews);
      styleShadowButton( ViewallPress);
        ViewallPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(!finishing){
                      showToast("please wait a bit to get all spot news...",  "red");
                      finishing = true;
                      startServerLoading("getting spot news from all your poplair spots, Please wait...");
                      new NewsTaskThread().launch();
                    }
                } catch (Exception e) {
                  finishing = false;
                }
            }
        });
     actionButton = (Button) findViewById(R.id.rButton);
    styleButton( actionButton);

    DatabaseHelper db = new DatabaseHelper(getApplicationContext());
    // Argument order is lat1, lat2, lng1, lng2. The button stays hidden when the current fix and
    // the active spot are under 50 apart. The active spot may still hold the "0.0" defaults here.
    double distanceMetersSpotdistance = db.distanceMeters(currentLat, activeLatitude, currentLng, accuracyText);
    if(distanceMetersSpotdistance < 50){
      actionButton.setVisibility(View.INVISIBLE); //hiding button when we are in the same location
    }
    actionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                refreshMap();
                resetMapState();
                // The three resets run in this order, 100 ms apart, on the UI thread, which blocks
                // it for about 200 ms.
                Thread.sleep(100);
                resetState2();
                Thread.sleep(100);
                startLocationThread();
                reset();
            } catch (Exception e) {
               showMessageDialog(""+e, "");
            }
        }
    });

    // The same view id is bound earlier in the map layout. setOnClickListener replaces that
    // listener, so this handler is the one that runs.
    final Button addSpot = (Button) findViewById(R.id.button222);
    styleShadowButton( addSpot);
    addSpot.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
              isPopularityMode = false;
              autoLoad = false;
              fetchDone = false;

                logEvent("set popularity spot");
                if(currentLat.equals("0.0")) {
                  showGpsDialog();
                }else {
                  if(useSelectedSpot){
                    deleteTarget = "myself@"+selectedLatitude+"@"+altLng;
                  }else{
                    deleteTarget = "myself@"+currentLat+"@"+currentLng;

                  }

                  handleSetSpot(false);
                }
            } catch (Exception e) {
                showMessageDialog(""+e, "");
            }
        }
    });


    updateMenuTitles();

  }

  /**
   * With no saved spot, the current fix becomes the spot. Otherwise the key "name:lat:lng" and the
   * command "getuser:10000:0" (with the default radius) are built before the news is loaded.
   */
  public void checkSpotSelection(){
    if(savedLatitude.equals("0.0")){
      savedLatitude = currentLat;
      savedLongitude = currentLng;
    } else if(!savedLatitude.equals("0.0")){
      userSpotKey = userName+":"+savedLatitude+":"+savedLongitude;
      loadProfile();
      pendingCommand = "getuser:"+radiusMeters+":"+0;
      newsMessage = "";
      loadNews();
    }else{
      showMessageDialog2("please choose your poplair spot from home page",  "red");
    }
  }

  public void startServerLoadingProgressBar() {
    try {
      showConnectingDialog(this);
      new ServerLoadingTask().execute();
    } catch (Exception e) {
      if (debugMode) {
        showToast("startServerLoadingProgressBar: " + e, "red");
      }
    }
  }

  public void startServerThread() {
    if (!finishing) {
      new ServerThread().launch();
    }
  }

  /**
   * Runs the news work off the UI thread. Each launch() needs a fresh instance, because start() on
   * a thread that was already started throws IllegalThreadStateException.
   */
  class NewsTaskThread extends Thread {
    @Override
    public void run() {
      // Gives this worker thread a looper so that code on it which needs one, such as Handlers or
      // Toasts, can be created. Looper.prepare() throws if called twice on one thread, which a
      // fresh thread per launch avoids.
      Looper.prepare();
      try {

        // doInBackground is called directly on this thread, so no AsyncTask lifecycle callbacks
        // run. On failure, finishing is reset so the news buttons work again.
        new NewsDialogTask().doInBackground("");
      } catch (Exception e2) {
        finishing = false;
      }
    }
    public void launch() {
      start();
    }
  }

    /**
     * Spawns a plain thread that waits 500 ms and then posts a polling loop to the UI thread.
     * Because the loop runs on the UI thread, UI-thread code cannot change refreshRequested while
     * it spins; only other threads can. The task itself returns "" at once.
     */
    class ServerLoadingTask extends AsyncTask<Object, Void, String> {
        @Override
        protected String doInBackground(Object ... params) {
            try {
                new Thread() {
                    public void run() {
                        try {
                            synchronized (this) {
                                // wait() needs the monitor of the same object, which is why it
                                // sits inside synchronized (this). Here "this" is the anonymous
                                // Thread, so nothing notifies it and it just times out after 500
                                // ms.
                                wait(500);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // waits up to about a second for the refresh to finish
                                        int counter = 0;
                                        while (true) {
                                            try {
                                                Thread.sleep(100);
                                            } catch (Exception e) {
                                            }
                                            if (refreshRequested == false) {
                                                hideProgress(true);
                                                break;
                                            } else if (counter > 10) {
                                                hideProgress(false);
                                                break;
                                            }
                                            counter++;
                                        }
                                    }
                                });
                            }

                        } catch (Exception e) {
                        }
                    }
                }.start();
                return "";
            } catch (Exception ex) {
                return "";
            }
        }
    }

    /**
     * Substring match where the first hit wins. Unmatched input is returned unchanged.
     */
    public String normalizeLocationName(String normalizedAddress){
      String address = normalizedAddress;
      if ( containsText(normalizedAddress, "Coventry")){
        address = "Coventry";
      }else if(containsText(normalizedAddress,"BaglungRajmarg")){
        address = "Baglung";
      }else if( containsText(normalizedAddress,"Bakalauri" )){
        address = "Panchayan,devi";
      }
      return address;
    }

    /**
     * The parameters shadow the static currentLat/currentLng. Only the first entry of "results"
     * and its "formatted_address" are used. A JSONException is swallowed and "Plz wait..." is
     * returned instead. Only JSONException is caught, so any other exception reaches the caller.
     */
    public String getFormattedAddress(String currentLat, String currentLng) {
      String ret = "";
      JSONObject jsonReverseGeocode = fetchGeocodeJson(currentLat, currentLng);
      try {
        JSONArray address = jsonReverseGeocode.getJSONArray("results");
        JSONObject jsonObject = address.getJSONObject(0);
        ret = jsonObject.getString("formatted_address");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      if(ret.length() > 0){
        return ret;
      } else{
        return "Plz wait...";
      }
    }

  /**
   * Always measures from the current fix to selectedLatitude/altLng. toLocation changes only the
   * wording. For example, 5000 gives "5.00km", or "3.11mi" for the mile codes (5000 / 1609.344).
   * Returns "" if anything throws.
   */
  public String buildDistanceText (String address, boolean toLocation){
      String distanceString = "";
      double distanceMetersSpotdistance = 0.00;
      String scale = "km";
      try {
        DatabaseHelper db = new DatabaseHelper(getApplicationContext());
        if(distanceUnitCode.equals("1") || distanceUnitCode.equals("95") || distanceUnitCode.equals("231")){ // these codes use miles
          scale = "mi";
          distanceMetersSpotdistance = db.distanceMeters(currentLat, selectedLatitude, currentLng, altLng)/1609.344;
        }else{
          distanceMetersSpotdistance = db.distanceMeters(currentLat, selectedLatitude, currentLng, altLng)/1000.0;
        }

        String currentLatDouble = "";
        if(currentLat.equals("0.0")){
          // "XX" stands in for the distance while there is no fix yet, since a distance from "0.0"
          // would be meaningless.
          currentLatDouble = String.format("XX");
        }else{
          // %.2f follows the default locale, so the separator may be a comma, as in "3,11". The
          // class-level DefaultLocale suppression silences lint about this.
          currentLatDouble = String.format("%.2f", distanceMetersSpotdistance);
        }
        if(toLocation){
          distanceString = "["+currentLatDouble+""+scale+"] from your selected location ["+address+"]";

        }else{
          distanceString = "["+currentLatDouble+""+scale+"] from your present location ["+address+"]";
        }
      }  catch (Exception e) {
        if(debugMode){
          showMessageDialog(" calculateDistanceFromPresentLocationLatLongi_distanceString : "+e,"red");
        }
      }
      return distanceString;
    }



}
