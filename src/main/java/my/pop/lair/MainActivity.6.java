package my.pop.lair;
import a.b.c.a.j;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.google.android.gms.maps.e;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.f;
import com.google.android.gms.maps.model.g;
import com.google.android.gms.maps.model.k;

/**
 * State lives in static fields, so it is shared by every instance of this activity and survives
 * when the activity is recreated. Coordinates are kept as decimal strings, and the string "0.0"
 * means not set.
 */
@SuppressLint("DefaultLocale")
public class MainActivity extends j implements
        com.google.android.gms.maps.c_2.c_3, com.google.android.gms.maps.c_2.b_2,
        com.google.android.gms.maps.c_2.d, e {

    static int categoryIndex;
    static int mapZoom;
    static int overlapCount;
    static boolean busy;
    static boolean active;
    static boolean dialogOpen;
    static boolean paused;
    static boolean ready;
    /**
     * The coordinate strings must hold values Double.parseDouble accepts. A non-numeric value
     * makes the drawing methods throw, and they then exit without drawing.
     */
    static String spotLatitude = "0.0";
    static String spotLongitude = "0.0";
    static boolean debugMode;
    static String activeLatitude = "0.0";
    static String activeLongitude = "0.0";
    static int counter;
    static String currentLat = "0.0";
    static String currentLng = "0.0";
    static String selectedLatitude = "0.0";
    static String deleteTarget = "";
    static String altLng = "0.0";
    static String loadingText = "loading.";
    static boolean addressReady;
    static short locationMode;
    static String lastSource = "";
    static short fetchMode;
    static DatabaseHelper dbHelper;
    /**
     * Radius in metres for every circle drawn and every range shown in messages. 10000 is 10 km.
     */
    static int radiusMeters = 10000;
    private static com.google.android.gms.maps.c_2 googleMap;
    static int screenHeight;
    static boolean flagged;
    static boolean gpsEnabled;
    static boolean composing;

    View dialogview = null;
    String pendingCommand = "";
    boolean refreshing = false;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, which for an
     * activity is the main thread.
     */
    final Handler handler = new Handler();

    /**
     * stats holds rows split by '@', each as "name:count". For example, "users:3@spots:5" lists
     * two rows and a total of 8.
     */
    public void showTableStats(String stats) {
        try {

            String output = "";
            String[] rows = stats.split("@");
            int total = 0;
            for (int k = 0; k < rows.length; k++) {

                String[] cols = rows[k].toString().split(":");
                output += "<font color='#a349a4'><b> " + cols[0] + "</b> </font>[<font color='#808080'>" + cols[1] + "</font>]<br>";

                // A count that is not an integer is still listed but adds nothing to the total. A
                // row with no ':' throws in the line above, and then no dialog is shown.
                try {

                    total += Integer.parseInt(cols[1]);

                } catch (Exception ee) {
                }

            }

            loadProfile();

            String header = "DB total rows  <small><b><font color='#a349a4'>" + total + "</font>"
                    + " <br> total tables" + (rows.length + 1) + "</b></small>";

            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                    .setTitle(Html.fromHtml("" + header))
                    .setMessage(Html
                            .fromHtml("<font size='14' color='#000000'><b>"
                                    + output + "</b></font>")).setPositiveButton(

                            android.R.string.yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    dialog.dismiss();


                                }
                            });

////-- SET ICON		
            alertDialogBuilder.setIcon(R.drawable.violet51);
            final AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();


            TextView textView = new TextView(getApplicationContext());
            textView.setMaxLines(5); // 5 rows
            textView.setScroller(new Scroller(this));
            textView.setVerticalScrollBarEnabled(true);
            textView.setMovementMethod(new ScrollingMovementMethod());
        } catch (Exception e) {
            // Errors reach the user only in debug mode. Otherwise the dialog silently does not
            // appear.
            if (debugMode) {
                showSpotDialog(e + " ", "red");
            }
        }

    }

    /////--------------------------DRAW COVERAGE CIRCLE AROUND A LOCATION-----------  


    public void drawCoverageCircle(String markerName, String latValue, String lngValue) {


        // Any failure, such as a non-numeric coordinate, is swallowed and leaves whatever was
        // already drawn on the map.
        try {

            gpsEnabled = false;

            double latitude = Double.parseDouble(latValue);
            double longitude = Double.parseDouble(lngValue);

            loadProfile();
            ////----------------------DRAW CIRCLE AROUND A INIT LOCATION
            double dRad = Double.parseDouble("" + radiusMeters);

            f initCircleOptions = new f();
            initCircleOptions.a(new LatLng(latitude, longitude));
            initCircleOptions.a(dRad);
            initCircleOptions.b(0x448080FF);
            initCircleOptions.c(0xFF8080FF);
            initCircleOptions.a(8.0f);

            com.google.android.gms.maps.model.e svccircle = googleMap.a(initCircleOptions);

            // centered on init marker
            com.google.android.gms.maps.model.h centerMarkerOptions = new com.google.android.gms.maps.model.h();
            centerMarkerOptions.a(new LatLng(latitude, longitude));
            g svcBlueCenterMarker = googleMap.a(centerMarkerOptions);
            svccircle.a(new LatLng(latitude, longitude));
            svcBlueCenterMarker.a(new LatLng(latitude, longitude));


            ////-----ENABLE DISPLAY OF THE LAYER CONTAINING THE MY LOCATION GUI FEATURE (WITHOUT THIS BLUE DOT WONT APPEAR)----------

            googleMap.a(true);

            com.google.android.gms.maps.model.h svcmarkerOptions = new com.google.android.gms.maps.model.h();
            svcmarkerOptions.a(new LatLng(latitude, longitude));
            svcmarkerOptions.b("" + markerName);
            svcmarkerOptions.a("your mesasge coverage:" + radiusMeters + " meters");
            googleMap.a(svcmarkerOptions).a();

            // "" + double yields Java's own decimal form, so moveCamera gets back strings that
            // parse to the same values.
            moveCamera("" + latitude, "" + longitude);

        } catch (Exception e) {

        }
    }

    ///////////----------------------------      

    public void placeSpotMarkers(boolean askUserConfirmation) {

        // These stay 0.0 if lastSource cannot be parsed. The overlap branch then draws the server
        // circle and moves the camera to 0,0.
        double serverLatitude = 0.0;
        double serverLongitude = 0.0;

        try {

            gpsEnabled = false;

            AddressResolver addressResolver = new AddressResolver();

            loadProfile();
            double dRad = Double.parseDouble("" + radiusMeters);
            if (addressReady) {

                // These parses only check that the current position is numeric. If it is not, the
                // exception reaches the outer catch and nothing is drawn.
                Double.parseDouble(currentLat);
                Double.parseDouble(currentLng);
                mapZoom = 5;// LOCATE YOUR SELF

                double savedLatitude = 0.0;
                double savedLongitude = 0.0;

                ////- lastSource holds two "lat:lng" pairs separated by '#'
                try {

                    // Format is "serverLat:serverLng#savedLat:savedLng". For example,
                    // "1.5:2.5#1.6:2.4" gives server 1.5,2.5 and saved 1.6,2.4. Values parsed
                    // before a failure are kept, and the rest stay 0.0.
                    String[] tdParts = lastSource.split("#");
                    String[] ex = tdParts[0].split(":");
                    String[] ts = tdParts[1].split(":");

                    serverLatitude = Double.parseDouble(ex[0]);

                    serverLongitude = Double.parseDouble(ex[1]);

                    savedLatitude = Double.parseDouble(ts[0]);
                    savedLongitude = Double.parseDouble(ts[1]);

                } catch (Exception e) {
                }


                double insertLatitude = Double.parseDouble(selectedLatitude);
                double insertLongitude = Double.parseDouble(altLng);

                String serverLatLngKey = addressResolver.getAddress(serverLatitude, serverLongitude);
                serverLatLngKey = serverLatLngKey + ":" + locationMode;

                String insertLat = addressResolver.getAddress(savedLatitude, savedLongitude);
                if (insertLat.contains("Latitude")) {
                    insertLat = getFormattedAddress("" + savedLatitude, "" + savedLongitude);

                }

                f serverCircleOptions = new f();
                serverCircleOptions.a(new LatLng(serverLatitude, serverLongitude));
                serverCircleOptions.a(dRad);

                ///----------------CHANGE COLORS CIRCLE COLOR HERE------------
                serverCircleOptions.b(0x2200FF00);
                serverCircleOptions.c(0xA900FF00);
                serverCircleOptions.a(8.0f);

                com.google.android.gms.maps.model.e serverCircle = googleMap.a(serverCircleOptions);


                // centered on server marker
                com.google.android.gms.maps.model.h serverCenterMarkerOptions = new com.google.android.gms.maps.model.h();
                serverCenterMarkerOptions.a(new LatLng(serverLatitude, serverLongitude));
                g serverCenterMarker = googleMap.a(serverCenterMarkerOptions);

                serverCircle.a(new LatLng(serverLatitude, serverLongitude));
                serverCenterMarker.a(new LatLng(serverLatitude, serverLongitude));

                // A selected latitude of exactly 0.0 counts as no insert point. The connecting
                // line and the insert popup are then skipped, even for a real point on the
                // equator.
                boolean hasInsertPoint = insertLatitude != 0.0;

                if (hasInsertPoint) {

                    k rectOptions = new k();

                    rectOptions.a(new LatLng(insertLatitude, insertLongitude),
                            new LatLng(serverLatitude, serverLongitude));
                    rectOptions.a(10);
                    rectOptions.b(Color.argb(200, 255, 0, 0));
                    googleMap.a(rectOptions);
                }


                ////----------------CIRCLE AROUND THE SAVED SPOT
                f actualCircleOptions = new f();
                actualCircleOptions.a(new LatLng(savedLatitude, savedLongitude));
                actualCircleOptions.a(dRad);
                actualCircleOptions.b(0x220000FF);
                actualCircleOptions.c(0xA90000FF);
                actualCircleOptions.a(8.0f);

                com.google.android.gms.maps.model.e actualInsertCircle = googleMap.a(actualCircleOptions);

                com.google.android.gms.maps.model.h actualMarkerOptions = new com.google.android.gms.maps.model.h();
                actualMarkerOptions.a(new LatLng(savedLatitude, savedLongitude));

                g actualCenterMarker = googleMap.a(actualMarkerOptions);

                actualInsertCircle.a(new LatLng(savedLatitude, savedLongitude));
                actualCenterMarker.a(new LatLng(savedLatitude, savedLongitude));


                ///------------------DISPLAY INSERT MARKER POP UP, ITS CO-ORDINATES		  	  	  
                if (hasInsertPoint) {

                    com.google.android.gms.maps.model.h insertPopMarkerOptions = new com.google.android.gms.maps.model.h();
                    insertPopMarkerOptions.a(new LatLng(insertLatitude, insertLongitude));

                    insertPopMarkerOptions.b("" + serverLatLngKey);
                    insertPopMarkerOptions.a("You are trying to set this spot,its within range of " + radiusMeters + " meters");

                    googleMap.a(insertPopMarkerOptions).a();
                }

                com.google.android.gms.maps.model.h savedPopMarkerOptions = new com.google.android.gms.maps.model.h();
                savedPopMarkerOptions.a(new LatLng(savedLatitude, savedLongitude));

                savedPopMarkerOptions.b("" + insertLat);
                savedPopMarkerOptions.a("One of your existing spot, coverage range:" + radiusMeters + " meters");

                googleMap.a(savedPopMarkerOptions).a();


                ///------------------DISPLAY INIT MARKER POP UP, MORELESS EXACT MY CO-ORDINATES		  	  	  
                String hereText = addressResolver.getAddress(Double.parseDouble(currentLat), Double.parseDouble(currentLng));

                com.google.android.gms.maps.model.h markerOptions = new com.google.android.gms.maps.model.h();
                markerOptions.a(new LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLng)));

                markerOptions.b("" + hereText);
                markerOptions.a("You are here1");

                googleMap.a(markerOptions).a();

                // After two reported overlaps, or when no confirmation is wanted, only the markers
                // are drawn. The dialog, toast, camera move and counter update below are skipped.
                if (overlapCount >= 2 || !askUserConfirmation) {

                    return;

                }

                loadProfile();

                String txt = "You cannot set the location[" + serverLatLngKey + "], <br><br> its within " + radiusMeters + " meters range of[<b>" + insertLat + "</b>],which is already saved. <br><br>Click on the map or \"FIND APLACE\" or change the range, to set a new spot.";

                String coninfo = "";
                if (askUserConfirmation == true) {

                    coninfo = "" + txt;
                    message(coninfo);
                }

            } else {

                // fetchMode 2 draws the current position and the selected point joined by a line.
                // Any other mode shows a single marker and moves the camera.
                if (fetchMode != 2) {

                    double latitude;
                    String longitudeText;

                    // The match is on the exact string "0.0". A value such as "0" or "0.00" would
                    // count as a saved spot.
                    if (!spotLatitude.equals("0.0")) {

                        latitude = Double.parseDouble(spotLatitude);
                        longitudeText = spotLongitude;
                    } else {

                        latitude = Double.parseDouble(currentLat);
                        longitudeText = currentLng;

                    }

                    double longitude = Double.parseDouble(longitudeText);

                    String actualText = addressResolver.getAddress(latitude, longitude);

                    loadProfile();

                    if (!spotLatitude.equals("0.0")) {

                        double initLatitude = Double.parseDouble(spotLatitude);
                        double initLongitude = Double.parseDouble(spotLongitude);

                        addressResolver.addMarker(initLatitude, initLongitude, actualText,
                                "you poplair spot, coverage range:" + radiusMeters + " meters");

                        moveCamera("" + initLatitude, "" + initLongitude);
                        // Returning here means the current-position marker is not added when a
                        // saved spot exists.
                        return;

                    }

                    moveCamera("" + currentLat, "" + currentLng);
                    addressResolver.addMarker(Double.parseDouble(currentLat), Double.parseDouble(currentLng), loadingText, "you are here now");
                    return;

                } else {

                    double currentLatitude = Double.parseDouble(currentLat);
                    double currentLongitude = Double.parseDouble(currentLng);

                    addressResolver.getAddress(currentLatitude, currentLongitude);

                    double insertLatitude = Double.parseDouble(selectedLatitude);
                    double insertLongitude = Double.parseDouble(altLng);

                    String insertLat = addressResolver.getAddress(insertLatitude, insertLongitude);
                    if (insertLat.contains("Latitude")) {
                        insertLat = getFormattedAddress("" + insertLatitude, "" + insertLongitude);

                    }


                    f actualCircleOptions = new f();
                    actualCircleOptions.a(new LatLng(currentLatitude, currentLongitude));
                    actualCircleOptions.a(dRad);
                    actualCircleOptions.b(0x2200FF00);
                    actualCircleOptions.c(0xA900FF00);
                    actualCircleOptions.a(8.0f);

                    com.google.android.gms.maps.model.e actualCircle = googleMap.a(actualCircleOptions);

                    com.google.android.gms.maps.model.h initBlueCenterMarkerOptions = new com.google.android.gms.maps.model.h();
                    initBlueCenterMarkerOptions.a(new LatLng(currentLatitude, currentLongitude));

                    g initBlueCenterMarker = googleMap.a(initBlueCenterMarkerOptions);
                    actualCircle.a(new LatLng(currentLatitude, currentLongitude));
                    initBlueCenterMarker.a(new LatLng(currentLatitude, currentLongitude));


                    ///-------------------BETWEEN THE INIT AND MARKER LINE
                    k rectOptions = new k();


                    rectOptions.a(new LatLng(currentLatitude, currentLongitude),
                            new LatLng(insertLatitude, insertLongitude));
                    rectOptions.a(10);

                    // Color.argb(99, 255, 0, 0) is red at alpha 99 of 255, about 39% opaque, which
                    // is fainter than the overlap line.
                    rectOptions.b(Color.argb(99, 255, 0, 0));
                    googleMap.a(rectOptions);


                    ///----------------SHOWING INPUT ADDRESS LOCATION IN DIFF COLOR

                    f actualCircleOptions1 = new f();
                    actualCircleOptions1.a(new LatLng(insertLatitude, insertLongitude));
                    actualCircleOptions1.a(dRad);
                    actualCircleOptions1.b(0x220000FF);
                    actualCircleOptions1.c(0xA90000FF);
                    actualCircleOptions1.a(8.0f);

                    com.google.android.gms.maps.model.e actualCircle1 = googleMap.a(actualCircleOptions1);

                    com.google.android.gms.maps.model.h initBlueCenterMarkerOptions1 = new com.google.android.gms.maps.model.h();
                    initBlueCenterMarkerOptions1.a(new LatLng(insertLatitude, insertLongitude));

                    g initBlueCenterMarker1 = googleMap.a(initBlueCenterMarkerOptions1);
                    actualCircle1.a(new LatLng(insertLatitude, insertLongitude));
                    initBlueCenterMarker1.a(new LatLng(insertLatitude, insertLongitude));


                    ///------------------DISPLAY MARKER POP UP, ITS CO-ORDINATES 
                    com.google.android.gms.maps.model.h StringmarkerOptions1 = new com.google.android.gms.maps.model.h();
                    StringmarkerOptions1.a(new LatLng(insertLatitude, insertLongitude));

                    StringmarkerOptions1.b("" + insertLat);
                    StringmarkerOptions1.a("Address you clicked,coverage range:" + radiusMeters + " meters");

                    googleMap.a(StringmarkerOptions1).a();

                    String hereText = addressResolver.getAddress(Double.parseDouble(currentLat), Double.parseDouble(currentLng));
                    String distanceText = buildDistanceText(insertLat, true);

                    ///------------------DISPLAY INIT MARKER POP UP
                    com.google.android.gms.maps.model.h markerOptions = new com.google.android.gms.maps.model.h();
                    markerOptions.a(new LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLng)));

                    markerOptions.b("" + hereText);
                    markerOptions.a("You are here, its " + distanceText);

                    googleMap.a(markerOptions).a();
                    return;
                }
            }

        } catch (Exception ee) {
            // Every branch above returns except the overlap path with confirmation. Any exception
            // also returns here, so the block below runs only after a successful overlap dialog.
            return;
        }

        // overlapCount grows once per reported overlap. Once it reaches 2, the check above stops
        // further dialogs.
        try {

            showToast("overlaps with an existing spot", "blue");
            moveCamera("" + serverLatitude, "" + serverLongitude);
            overlapCount++;

        } catch (Exception ee) {
        }

    }

    private void message(String coninfo) {
        showMessageDialog(coninfo, "blue");
    }


    /////////////-------------------SAVE THE FIRSTTIME FLAG---------------------------------------

    public void saveFirstTime(int markedtime) {
        try {

            // getPreferences gives a file private to this activity, so other activities do not see
            // "firsttime".
            SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("firsttime", markedtime);
            // commit writes synchronously on the calling thread. Its success result is not
            // checked.
            editor.commit();

        } catch (Exception e) {

        }

    }

    ////////------------------------STYLE BUTTONS--------------------------------


    public void styleButton(Button theButton) {

        try {


            // The font is loaded first. If the asset is missing, the exception skips all the
            // styling below and leaves the button unchanged.
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ArchivoBlack.otf");
            int insertColor = Color.parseColor("#9400D3");

            int bg = Color.parseColor("#FFFFFFFF");
            // The alpha byte a1 (161 of 255) makes the shadow partly transparent.
            int shaddowColor = Color.parseColor("#a14B0082");
            theButton.setTextColor(insertColor);
            theButton.setBackgroundColor(bg);
            // The shadow has radius 10 and offsets of dx 0.5 and dy 20 pixels, so it falls mostly
            // below the text.
            theButton.setShadowLayer(10, .5f, 20, shaddowColor);
            theButton.setTypeface(tf);

        } catch (Exception ee) {
        }

    }


    ///////////////-------------------BUILD POP MESSAGE INPUT DIALOG ROUTINE-----------------

    public void showSendMessageDialog(String msgType) {

        try {

            dialogview = (View) LayoutInflater.from(this).inflate(R.layout.findlocation, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

            // The order matches categoryIndex and the msgType codes: All=0, news=1, food=2,
            // housing=3, buy/sell=4.
            final CharSequence[] msgTypeAlternatives = new CharSequence[]{"All", "news", "food", "housing", "buy/sell"};

            alertDialogBuilder.setView(dialogview);
            final EditText userInput = (EditText) dialogview.findViewById(R.id.userInput);

            final RadioGroup radioMsgType = (RadioGroup) dialogview.findViewById(R.id.radioMsgType);

            // Screens under 1000 pixels tall stack the radio buttons vertically and use the
            // smaller icon.
            if (screenHeight < 1000) {

                radioMsgType.setOrientation(RadioGroup.VERTICAL);
            }

            final RadioButton r_all = (RadioButton) dialogview.findViewById(R.id.all);
            final RadioButton r_food = (RadioButton) dialogview.findViewById(R.id.food);
            final RadioButton r_news = (RadioButton) dialogview.findViewById(R.id.news);
            final RadioButton r_housing = (RadioButton) dialogview.findViewById(R.id.housing);
            final RadioButton r_buysell = (RadioButton) dialogview.findViewById(R.id.buysell);


            ///-----------------GET ADDRESS FROM CO-ORDINATES
            AddressResolver addressResolver = new AddressResolver();
            String address = addressResolver.getAddress(Double.parseDouble(activeLatitude), Double.parseDouble(activeLongitude));
            if (address.contains("Latitude")) {
                address = getFormattedAddress("" + activeLatitude, "" + activeLongitude);

            }

            userInput.setBackgroundColor(Color.WHITE);
            userInput.setTextColor(Color.BLUE);
            userInput.setTextSize(22);
            userInput.setFilters(new InputFilter[]{symbolFilter});
            // Posts are capped at 50 characters.
            userInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});


            String mesg = "<font color='#808080'><b>Enter message for </b></font>" + "<font color='#000000'><b> " + address + "</b></font><br><small> (<font color='#808080'><b>The message you send will be visible to anyone within the range of the above location</font></b>)</small>";

            alertDialogBuilder.setMessage(Html.fromHtml(mesg));


            final String headare = "<b><font face=\"fonts/BEARPAW_.ttf\" color='#0000ff'>Send Message</font></b><br><small><b><font color='#70bb70'> , choose message type</b></small>";
            alertDialogBuilder.setTitle(Html.fromHtml(headare));

            // set dialog message 
            alertDialogBuilder.setCancelable(true);

            alertDialogBuilder.setPositiveButton("Send",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            try {

                                String sendText = userInput.getText().toString();

                                // Only an exactly empty string is refused. Whitespace-only text is
                                // sent. The dialog closes either way, so the user must reopen it
                                // to retry.
                                if (sendText.equals("")) {

                                    showToast("Textbox was empty , please try again.", "red");

                                } else {

                                    ///-----REMOVE ANY : SYMBOL RCEIVED IN THE USER POST THAT MAY MESS US

                                    sendText = sendText.replaceAll(":", " "); // space
                                    // ':', '@' and '#' serve as field, row and pair separators in
                                    // strings parsed in this class, so they are turned into
                                    // spaces. None of them is a regex metacharacter, so replaceAll
                                    // treats them literally.
                                    sendText = sendText.replaceAll("@", " "); // space
                                    sendText = sendText.replaceAll("#", " "); // space


                                    String shortpost = sendText;



////+++++++++++++++++++++++++CHECK FOR MESSAGE TAGS++++++++++++++++++++++++++++

                                    if (r_news.isChecked()) {
                                        // These values must stay in step with the msgType codes
                                        // used to preselect a button when the dialog opens.
                                        categoryIndex = 1;
                                    } else if (r_food.isChecked()) {
                                        categoryIndex = 2;
                                    } else if (r_housing.isChecked()) {
                                        categoryIndex = 3;
                                    } else if (r_buysell.isChecked()) {
                                        categoryIndex = 4;
                                    } else {
                                        categoryIndex = 0;
                                    }

                                    ////++++++END CHECK FOR MESSAGE TAGS +++++++++++++++++++

                                    sendMessage(categoryIndex, "" + shortpost);
                                }

                            } catch (Exception ee) {

                                // Any failure while sending lands here and shows the exception
                                // text.
                                showToast("Could not find the address :" + ee, "red");

                            }

                        }
                    });
            alertDialogBuilder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Only the Cancel button clears these flags here. Dismissing with back
                            // or an outside touch does not run this listener.
                            composing = false;
                            dialogOpen = false;


                            dialog.cancel();
                        }
                    });

            if (screenHeight < 1000) {

                alertDialogBuilder.setIcon(R.drawable.violet51);
            } else {

                alertDialogBuilder.setIcon(R.drawable.violet5);
            }

            // create alert dialog
            final AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();


            // The preselection runs after show() so that the inflated buttons exist on screen.
            // Unknown codes fall back to "All".
            if (msgType.equals("1")) {

                r_news.setChecked(true);
            } else if (msgType.equals("2")) {

                r_food.setChecked(true);

            } else if (msgType.equals("3")) {

                r_housing.setChecked(true);
            } else if (msgType.equals("4")) {

                r_buysell.setChecked(true);

            } else {

                r_all.setChecked(true);
            }




        } catch (Exception e) {

        }
    }

    //----------END BUILD POP MESSAGE INPUT DIALOG ROUTINE------------


    ////-------------------- DELETE QUESTION CONFIRMATION DIALOG------------------------

    public void confirmDelete(String messageinfo, final String itemInfo) {
        try {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

            alertDialogBuilder.setMessage(Html.fromHtml("delete this question :<b>" + messageinfo + "</b>"));

            alertDialogBuilder.setTitle("Deleting your question...");

            alertDialogBuilder.setPositiveButton("Delete",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            // deleteTarget is set before loadAllSpotNews() runs. For example,
                            // itemInfo "q7" gives "q7:NA".
                            deleteTarget = itemInfo + ":NA";
                            loadAllSpotNews();

                        }
                    });

            alertDialogBuilder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // if this button is clicked, just close
                            // the dialog box and do nothing

                        }
                    });

            // show it
            alertDialogBuilder.show();


        } catch (Exception e) {
            if (debugMode) {
                showMessageDialog(" EXP::parseReply " + e, "red");
            }
        }

    }

    //-------------END DELETE QUESTION CONFIRMATION DIALOG-----------------------------------    


    public void handleSetSpot(boolean ask) {

        // busy is cleared first, so it is already false on every return path below.
        busy = false;

        // Mode 2 checks the selected point (selectedLatitude, altLng). Other modes check the
        // current position (currentLat, currentLng).
        if (locationMode == 2) {

            // With ask set, the map is reset and the markers are drawn without the overlap dialog,
            // and nothing is saved.
            if (ask == true) {

                resetMapState();
                gpsEnabled = true;
                placeSpotMarkers(false);
                return;

            }

            // isNewSpot runs before the "0.0" check. A new spot with no resolved latitude is
            // refused rather than saved.
            if (dbHelper.isNewSpot(selectedLatitude, altLng)) {

                if (selectedLatitude.equals("0.0")) {

                    showToast(" Could not get address, please expand address with more details..", "blue");
                    return;

                }

                saveLocation();

                return;
            }

            // there is already a saved spot nearby
            resetMapState();
            gpsEnabled = true;
            showToast(" overlaps with an existing poplair spot2", "blue");

        } else {

            if (ask == true) {

                resetMapState();
                gpsEnabled = true;


                placeSpotMarkers(false);
                return;

            }

            ////--SAVE THE CURRENT LOCATION		

            if (dbHelper.isNewSpot(currentLat, currentLng) == true) {
                saveLocation();
                return;
            }

            showToast(" overlaps with an existing poplair spot1", "blue");
            refreshView();

            resetMapState();
            gpsEnabled = true;
        }


        // Reached only after an overlap. The markers are redrawn with confirmation, and the dialog
        // appears only while overlapCount is below 2.
        placeSpotMarkers(true);

    }

    // handle like,unlike,reply and deletebuttons pressed on the QAWEBVIEW
    public void handleVote(String command) {

        // The command has five "##"-separated fields: type, id, user, reason, msgID. For example,
        // "like##12##u1##text##m3". Fewer fields throw here uncaught.
        String[] commandparts = command.split("##");
        String t = commandparts[0];
        String id = commandparts[1];
        String user = commandparts[2];
        String reason = commandparts[3];
        String msgID = commandparts[4];

        String previousVote;


        if (t.equals("like")) {

            previousVote = dbHelper.getVote(msgID, user);

            // An earlier vote that is neither "NA" nor the same type is announced as a switch
            // before the dialog opens. Repeating the same vote is refused.
            if (previousVote.equals(t) == false) {

                if (previousVote.equals("NA") == false) {
                    showToast("Switching your vote from <" + previousVote + "> to <" + t + ">", "");

                }

                ///------------RECORD THE USERS VOTING ----------------------				
                pendingCommand = "like" + ":" + id + ":" + msgID + ":" + "0";
                showLikeDialog(reason, user);

            } else {

                showToast("You have already voted", "");
            }

        } else if (t.equals("unlike")) {

            previousVote = dbHelper.getVote(msgID, user);

            if (previousVote.equals(t) == false) {

                if (previousVote.equals("NA") == false) {
                    showToast("Switching your vote from <" + previousVote + "> to <" + t + ">", "");

                }

                pendingCommand = "unlike" + ":" + id + ":" + msgID + ":" + "0";
                showUnlikeDialog(reason, user);

            } else {

                showToast("You have already voted", "");
            }
        } else if (t.equals("reply")) {

            pendingCommand = "reply" + ":" + id + ":" + msgID;

            showReplyDialog(reason, user, id);

            ///DELETE THE PROVIDED QUESTION
        } else if (t.equals("delete")) {



            pendingCommand = "delete" + ":" + id + ":" + msgID + ":" + "0";

            // The user field, not msgID, is passed as itemInfo, so deleteTarget becomes
            // "<user>:NA".
            confirmDelete(reason, user);
        } else {
            showToast("Something did not work, please try after some time." + command, "");

        }

    }


}
