package my.pop.lair;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.Thread.State;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Most state is static, so it outlives any single instance of this activity and is shared with the
 * worker threads started below.
 */
@SuppressLint("DefaultLocale")
public class MainActivity extends FragmentActivity
    implements GoogleMap.OnMapClickListener, GoogleMap.b_2, GoogleMap.d, OnMapReadyCallback {

    // starts location updates and retries until the map is available
    class LocationThread extends Thread {
        public void launch() {
            start();
        }

        @Override
        public void run() {
            // Gives this worker thread its own Looper. Android needs one for any Handler made on
            // the thread, and a thread may prepare only once, which holds because each launch
            // starts a new thread.
            Looper.prepare();
            int attempts = 0;
            // Any failure, including an interrupt during a sleep, ends the thread without a trace.
            try {
                MainActivity.this.locating = true;
                MainActivity.this.startLocationUpdates();
                Thread.sleep(500L);
                // updateLocation runs at most twice. The loop ends early once googleMap is set, and a
                // third pass returns at once. The worst case waits 500 + 100 + 100 = 700 ms.
                do {
                    if (attempts >= 2) {
                        return;
                    }
                    MainActivity.this.updateLocation();
                    Thread.sleep(100L);
                    attempts++;
                    // The map is set up only once. The loop condition then waits for googleMap to
                    // become non-null.
                    if (!MainActivity.mapSetUp) {
                        MainActivity.this.initMap();
                    }
                } while (MainActivity.googleMap == null);
            } catch (Exception e) {}
        }
    }

    /**
     * Caps the immediate status reposts on error at four, for values 0 to 3.
     */
    static int errorRetries;
    static boolean useGivenAddress;
    static boolean useSelectedLocation;
    static boolean debugNews;
    static SupportMapFragment mapFragment;
    static int linkCat;
    static short locationMode;
    static boolean mapSetUp;
    static boolean h_running = true;
    static boolean firstRun = true;
    static boolean timeoutHandled;
    /**
     * Counts statusRunnable runs. Its thresholds (3, 4, 8) assume runs about 4 s apart.
     */
    /**
     * Caps LocationThread restarts from loadingRunnable at five. Only that runnable increments it.
     */
    static int fails;
    static LocationListener locationListener;
    static Geocoder geocoder;
    static boolean loadingTimedOut;
    // drops input made up only of symbols, digits, spaces or emoticons from the list below
    public static InputFilter charFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole inserted text must appear as one unbroken run inside the list. Typing "5"
            // is dropped and pasting "12" is dropped, but "13" or any word is kept. An empty
            // source is also contained, so it returns "" as well.
            if (source != null
                    && "~#^|$%*!@/()-'\":;,?{}=!$^';,?\u00d7\u00f7<>{}\u20ac\u00a3\u00a5\u20a9%~`\u00a4\u2661\u2665_|\u300a\u300b\u00a1\u00bf\u00b0\u2022\u25cb\u25cf\u25a1\u25a0\u25c7\u25c6\u2667\u2663\u25b2\u25bc\u25b6\u25c0\u2191\u2193\u2190\u2192\u2606\u2605\u25aa:-);-):-D:-(:'(:O 1234567890"
                    .contains("" + source)) {
                // Returning "" rejects the insertion.
                return "";
            }
            // Returning null keeps the input unchanged, per the InputFilter contract.
            return null;
        }
    };
    SQLiteDatabase db;
    boolean locating = false;
    final Handler statusHandler = new Handler();
    /**
     * Runs on the main thread, because statusHandler is created while the activity is constructed.
     */
    final Runnable statusRunnable = new Runnable() {
        @Override
        public void run() {
            if (MainActivity.h_running) {
                try {
                    if (!MainActivity.loadingTimedOut) {
                        // Status refreshes every second run, and a refresh is queued every sixth
                        // run, counting from run 0.
                        if (MainActivity.pollTicks % 2 == 0) {
                            MainActivity.this.refreshStatus();
                        }
                        if (MainActivity.pollTicks % 6 == 0) {
                            MainActivity.this.refreshHandler.postDelayed(MainActivity.this.refreshRunnable, 100L);
                        }
                    }
                    MainActivity.this.statusView.setBackgroundResource(my.pop.lair.R.drawable.test);
                } catch (Exception e) {}
                // With runs 4 s apart, pollTicks reaches 3 on the fourth run, about 12 s in. If the
                // status still says "loading", the timeout path takes over.
                if (MainActivity.pollTicks >= 3 && MainActivity.loadingText.contains("loading")) {
                    MainActivity.loadingTimedOut = true;
                    MainActivity.timeoutHandled = true;
                    MainActivity.this.onLoadingTimeout();
                } else {
                    try {
                        if (MainActivity.timeoutHandled) {
                            // After a timeout, a later error clears the timeout state and restarts
                            // the count. pollTicks then becomes 1 below and normal 4 s polling
                            // resumes.
                            if (MainActivity.pollTicks >= 4
                                    && (MainActivity.loadingText.contains("ERROR") || MainActivity.loadingText.contains("Not able to"))) {
                                MainActivity.loadingTimedOut = false;
                                MainActivity.h_running = true;
                                MainActivity.pollTicks = 0;
                                MainActivity.timeoutHandled = false;
                            }
                            // This post has no delay, so each retry adds a second pending run
                            // alongside the one scheduled below.
                            if ((MainActivity.loadingText.contains("ERROR") || MainActivity.loadingText.contains("Not able to"))
                                    && MainActivity.errorRetries <= 3) {
                                MainActivity.errorRetries++;
                                MainActivity.this.statusHandler.post(MainActivity.this.statusRunnable);
                            }
                        }
                    } catch (Exception e) {}
                }
                // The count grows on every run, including timeout and error runs.
                MainActivity.pollTicks++;
                Handler handler;
                Runnable runnable;
                long delay;
                if (MainActivity.pollTicks <= 8 && !MainActivity.timeoutHandled) {
                    // Polling stops once a real result is shown. "loading..." is 10 characters and
                    // never stops it, while "getting address" is 15 and does.
                    if (MainActivity.loadingTimedOut || MainActivity.loadingText.length() > 12 && !MainActivity.loadingText.contains("ERROR")
                            && !MainActivity.loadingText.contains("Not able to")) {
                        return;
                    }
                    MainActivity activity = MainActivity.this;
                    handler = activity.statusHandler;
                    runnable = activity.statusRunnable;
                    delay = 4000L;
                } else {
                    // After eight runs, or once a timeout was handled, polling moves to
                    // refreshRunnable every 10 s unless loading has timed out.
                    if (MainActivity.loadingTimedOut) {
                        return;
                    }
                    MainActivity activity = MainActivity.this;
                    handler = activity.refreshHandler;
                    runnable = activity.refreshRunnable;
                    delay = 10000L;
                }
                handler.postDelayed(runnable, delay);
            }
        }
    };
    final Handler refreshHandler = new Handler();
    final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {}
    };
    final Handler loadingHandler;
    final Runnable loadingRunnable;

    public MainActivity() {
        // Bound to the constructing thread's Looper, so loadingRunnable also runs on the main
        // thread.
        loadingHandler = new Handler();
        loadingRunnable = new Runnable() {
            @Override
            public void run() {
                if (MainActivity.h_running) {
                    try {
                        // Outside locationMode 2 the status text is set to empty.
                        String html = MainActivity.locationMode == 2
                                ? "<b><font color='#808080' size=2 face=\"Serif,Bedrock,Times New Roman\"><small><i>Selected Location</i></small></font></b><big><font color='#3030de'>"
                                + MainActivity.loadingText + "</font></big>" : "";
                        MainActivity.this.statusView.setBackgroundResource(my.pop.lair.R.drawable.test);
                        // An error status leaves the displayed text as it was.
                        if (!MainActivity.loadingText.contains("ERROR")) {
                            MainActivity.this.statusView.setText(Html.fromHtml("" + html));
                            MainActivity.this.updateStatusViews();
                        }
                        // Each error status starts a new LocationThread, at most five times in
                        // total.
                        if ((MainActivity.loadingText.contains("ERROR") || MainActivity.loadingText.contains("Not able to"))
                                && MainActivity.fails < 5) {
                            new LocationThread().launch();
                            MainActivity.fails++;
                        }
                    } catch (Exception e) {}
                    // cycles the "loading" dots
                    boolean isOneDot = MainActivity.loadingText.equals("loading.");
                    // The dots cycle "loading." to "loading.." to "loading..." and back. Any other
                    // status is left as it is.
                    String next = "loading..";
                    if (!isOneDot) {
                        boolean isTwoDots = MainActivity.loadingText.equals("loading..");
                        next = "loading...";
                        if (!isTwoDots) {
                            if (MainActivity.loadingText.equals("loading...")) {
                                MainActivity.loadingText = "loading.";
                            }
                        } else {
                            MainActivity.loadingText = next;
                        }
                    } else {
                        MainActivity.loadingText = next;
                    }
                    // The cycle repeats every 3 s only while the status says "loading" or "getting
                    // address", so one full dot cycle takes 9 s.
                    if (MainActivity.loadingText.contains("loading") || MainActivity.loadingText.contains("getting address")) {
                        MainActivity activity = MainActivity.this;
                        activity.loadingHandler.postDelayed(activity.loadingRunnable, 3000L);
                    }
                }
            }
        };
    }

    private String getDbValue(String key, int from, int to) {
        return new GroupDatabase(getApplicationContext()).findLocationByAddress(key, from, to);
    }

    // restarts the status line's "loading" cycle, at most one at a time
    void refreshStatus() {
        loadingHandler.removeCallbacks(loadingRunnable);
        loadingHandler.post(loadingRunnable);
    }

    // no fix came in time: the status says so and the user is asked to turn on GPS
    void onLoadingTimeout() {
        loadingText = "Not able to get GPS location, please Enable GPS";
        showGpsDialog();
    }

    // a first start has no profile yet: no name, the default radius
    void clearProfile() {
        userName = "";
        radiusMeters = 10000;
    }

    // and no saved spot
    void clearLocation() {
        savedLatitude = "0.0";
        savedLongitude = "0.0";
    }

    // fetches the active spot's messages again, after a message is sent or a vote saved
    void startNewsFetch() {
        new WorkerThread().launch();
    }

    // looks up news headlines for the current (or given) address
    private void getNews(String address, boolean fullList) {
        try {
            LocationTracker resolver = new LocationTracker();
            String addresses;
            if (useGivenAddress || !address.equals("")) {
                addresses = address;
            } else {
                StringBuilder builder;
                if (useSelectedLocation) {
                    addresses = resolver.reverseGeocode(Double.valueOf(Double.parseDouble(selectedLatitude)), Double.valueOf(Double.parseDouble(selectedLongitude)));
                    // A result containing "Latitude" is replaced by the formatted coordinates. The
                    // separator is added so the split below still yields one entry.
                    if (addresses.contains("Latitude")) {
                        builder = new StringBuilder();
                        builder.append(getFormattedAddress("" + selectedLatitude, "" + selectedLongitude));
                        addresses = builder.append("@@@@").toString();
                    }
                } else {
                    addresses = resolver.reverseGeocode(Double.valueOf(Double.parseDouble(activeLatitude)), Double.valueOf(Double.parseDouble(activeLongitude)));
                    if (addresses.contains("Latitude")) {
                        builder = new StringBuilder();
                        builder.append(getFormattedAddress("" + activeLatitude, "" + activeLongitude));
                        addresses = builder.append("@@@@").toString();
                    }
                }
            }
            // Each entry is handled separately. A fetch failure inside the inner try drops only
            // that entry.
            String[] places = addresses.split("@@@@");
            String allNews = "";
            String queryTrace = "";
            for (int i = 0; i < places.length; i++) {
                // A bare "," splits into zero parts, so the index below throws and the outer catch
                // reports no news.
                String[] parts = places[i].split(",");
                String place;
                String state_;
                String cntry;
                String area;
                // With three or more parts, the last three are read as place, state and country.
                // For "Elm St,North-Springfield,Ohio,USA", before stripping and normalising, place
                // is "Springfield", state is "Ohio" and country is "USA". The results are "P,S,C",
                // "P,C", "S,C" and "P,S".
                if (parts.length >= 3) {
                    String place0 = parts[parts.length - 3];
                    String state1 = parts[parts.length - 2];
                    String cntry2 = parts[parts.length - 1];
                    String[] placeParts = place0.split("-");
                    String placeName = placeParts.length > 1 ? placeParts[placeParts.length - 1] : place0;
                    String[] stateParts = state1.split("-");
                    String stateName = stateParts.length > 1 ? stateParts[stateParts.length - 1] : state1;
                    String placeStripped = removeSuffix(removeSuffix(removeSuffix(removeSuffix(placeName, "Hwy"), "Rd"), "School"), "Highway");
                    String stateStripped = removeSuffix(removeSuffix(removeSuffix(removeSuffix(stateName, "Hwy"), "Rd"), "School"), "Highway");
                    String placeNorm = normalizeLocationName(placeStripped);
                    String stateNorm = normalizeLocationName(stateStripped);
                    String cntryNorm = normalizeLocationName(cntry2);
                    place = placeNorm + "," + stateNorm + "," + cntryNorm;
                    state_ = placeNorm + "," + cntryNorm;
                    cntry = stateNorm + "," + cntryNorm;
                    area = placeNorm + "," + stateNorm;
                } else {
                    StringBuilder builder;
                    // With two parts, the first becomes area and the second becomes cntry. place
                    // is left empty, so its stage is skipped.
                    if (parts.length == 2) {
                        String place0 = parts[parts.length - 2];
                        String state1 = parts[parts.length - 1];
                        String[] placeParts = place0.split("-");
                        if (placeParts.length > 1) {
                            place0 = placeParts[placeParts.length - 1];
                        }
                        String[] stateParts = state1.split("-");
                        if (stateParts.length > 1) {
                            state1 = stateParts[stateParts.length - 1];
                        }
                        String placeStripped = removeSuffix(removeSuffix(removeSuffix(removeSuffix(place0, "Hwy"), "Rd"), "School"), "Highway");
                        String stateStripped = removeSuffix(removeSuffix(removeSuffix(removeSuffix(state1, "Hwy"), "Rd"), "School"), "Highway");
                        area = normalizeLocationName(placeStripped);
                        cntry = normalizeLocationName(stateStripped);
                        builder = new StringBuilder();
                        builder.append(area);
                        builder.append(",");
                        builder.append(cntry);
                    } else {
                        // With one part, a hyphen splits it into area and country: "Paris-France"
                        // gives "Paris" and "France". Without a hyphen, country is empty and its
                        // stage is skipped.
                        String place0 = parts[parts.length - 1];
                        String[] placeParts = place0.split("-");
                        if (placeParts.length > 1) {
                            place0 = placeParts[placeParts.length - 2];
                            cntry = placeParts[placeParts.length - 1];
                        } else {
                            cntry = "";
                        }
                        area = removeSuffix(removeSuffix(removeSuffix(removeSuffix(place0, "Hwy"), "Rd"), "School"), "Highway");
                        if (!cntry.equals("")) {
                            cntry = removeSuffix(removeSuffix(removeSuffix(removeSuffix(cntry, "Hwy"), "Rd"), "School"), "Highway");
                        }
                        builder = new StringBuilder();
                        builder.append(area);
                        builder.append(",");
                        builder.append(cntry);
                    }
                    state_ = builder.toString();
                    place = "";
                }
                String areaQuery = area;
                String placeQuery = place;
                String stateQuery = state_;
                String cntryQuery = cntry;
                // Every "<br>" break (a saved spot's address holds them) is deleted. The counts only
                // decide whether to run the same replace, so the outcome is as if it always ran.
                int plC1 = areaQuery.length() - areaQuery.replaceAll("<br>", "").length();
                int plC2 = placeQuery.length() - placeQuery.replaceAll("<br>", "").length();
                int plC3 = stateQuery.length() - stateQuery.replaceAll("<br>", "").length();
                int plC4 = cntryQuery.length() - cntryQuery.replaceAll("<br>", "").length();
                if (plC1 > 0) {
                    areaQuery = areaQuery.replaceAll("<br>", "");
                }
                if (plC2 > 0) {
                    placeQuery = placeQuery.replaceAll("<br>", "");
                }
                if (plC3 > 0) {
                    stateQuery = stateQuery.replaceAll("<br>", "");
                }
                if (plC4 > 0) {
                    cntryQuery = cntryQuery.replaceAll("<br>", "");
                }
                // Only ASCII letters, commas and spaces are kept in the queries.
                areaQuery = areaQuery.replaceAll("[^A-Za-z, ]", "");
                placeQuery = placeQuery.replaceAll("[^A-Za-z, ]", "");
                stateQuery = stateQuery.replaceAll("[^A-Za-z, ]", "");
                cntryQuery = cntryQuery.replaceAll("[^A-Za-z, ]", "");
                String query = shortenPlaceName(areaQuery);
                if (debugNews) {
                    queryTrace = queryTrace + " pl1,," + query;
                }
                try {
                    ArrayList head = Jsoup.connect(new StringBuilder().append(Hosts.at("https://news.google.com/search?q="))
                            .append(query).append("&hl=en-US&gl=US&ceid=US:en").toString()).get().select("a ");
                    // "###" separates the query from what follows. The summary later reads the
                    // text after it.
                    String newsText = query + "###";
                    Iterator iterator = head.iterator();
                    String lastHeadline = "";
                    int headlineNumber = 1;
                    while (iterator.hasNext()) {
                        Element links = (Element) iterator.next();
                        // Only anchors whose text form contains this marker are used.
                        if (!links.toString().contains("DY5T1d")) {
                            continue;
                        }
                        lastHeadline = links.text();
                        // A news request collects every match, numbered from 1. Otherwise only the
                        // first match is taken.
                        if (isNewsRequested) {
                            newsText = newsText + "<font color='#000000'>" + headlineNumber + "</font>: " + lastHeadline + "<br>";
                            headlineNumber++;
                        } else {
                            newsText = newsText + " : " + lastHeadline;
                        }
                        if (!isNewsRequested) {
                            break;
                        }
                    }
                    if (debugNews) {
                        queryTrace = new StringBuilder().append(queryTrace).append(lastHeadline).append(" pl2,")
                                .append(!placeQuery.equals("") && (lastHeadline.length() <= 3 || linkCat >= 1)).append(",").append(placeQuery)
                                .toString();
                    }
                    // The next stage runs only when the last match is 3 characters or shorter (it
                    // starts as "", length 0) or linkCat is at least 1.
                    if (!placeQuery.equals("") && (lastHeadline.length() <= 3 || linkCat >= 1)) {
                        for (Element links : Jsoup.connect(Hosts.at("https://news.google.com/search?q=") + shortenPlaceName(placeQuery)
                                + "&hl=en-US&gl=US&ceid=US:en").get().select("a")) {
                            if (links.toString().contains("DY5T1d")) {
                                lastHeadline = links.text();
                                if (isNewsRequested) {
                                    newsText = newsText + "<br> <font color='#000000'>" + headlineNumber + "</font>: " + lastHeadline;
                                    headlineNumber++;
                                } else {
                                    newsText = newsText + "<br> : " + lastHeadline;
                                }
                                if (!isNewsRequested) {
                                    break;
                                }
                            }
                        }
                    }
                    if (debugNews) {
                        queryTrace = new StringBuilder().append(queryTrace).append(lastHeadline).append(" pl2,")
                                .append(!stateQuery.equals("") && (lastHeadline.length() <= 3 || linkCat >= 1)).append(",").append(stateQuery)
                                .toString();
                    }
                    if (!stateQuery.equals("") && (lastHeadline.length() <= 3 || linkCat >= 1)) {
                        for (Element links : Jsoup.connect(Hosts.at("https://news.google.com/search?q=") + shortenPlaceName(stateQuery)
                                + "&hl=en-US&gl=US&ceid=US:en").get().select("a")) {
                            if (links.toString().contains("DY5T1d")) {
                                lastHeadline = links.text();
                                if (isNewsRequested) {
                                    newsText = newsText + "<br> <font color='#000000'>" + headlineNumber + "</font>: " + lastHeadline;
                                    headlineNumber++;
                                } else {
                                    newsText = newsText + "<br> : " + lastHeadline;
                                }
                                if (!isNewsRequested) {
                                    break;
                                }
                            }
                        }
                    }
                    if (debugNews) {
                        queryTrace = queryTrace + lastHeadline + " pl3,";
                    }
                    // The country stage needs linkCat of at least 2 when a longer match exists. It
                    // does not update lastHeadline.
                    if (!cntryQuery.equals("") && (lastHeadline.length() <= 3 || linkCat >= 2)) {
                        for (Element links : Jsoup.connect(Hosts.at("https://news.google.com/search?q=") + shortenPlaceName(cntryQuery)
                                + "&hl=en-US&gl=US&ceid=US:en").get().select("a")) {
                            if (links.toString().contains("DY5T1d")) {
                                String headline = links.text();
                                if (isNewsRequested) {
                                    newsText = newsText + "<br> <font color='#000000'>" + headlineNumber + "</font>: " + headline;
                                    headlineNumber++;
                                } else {
                                    newsText = newsText + "<br> : " + headline;
                                }
                                if (!isNewsRequested) {
                                    break;
                                }
                            }
                        }
                    }
                    // An entry is added only when all its fetches succeed. allNews is therefore
                    // empty only if every entry failed.
                    allNews = allNews + newsText + "@@@";
                } catch (Exception e) {}
            }
            // "videos" must be removed before "video". In the other order, "videos" would leave a
            // stray "s".
            String news = allNews.replaceAll("videos", "").replaceAll("Videos", "").replaceAll("video", "")
                    .replaceAll("Video", "");
            if (debugNews) {
                showMessageDialog("getNews : " + news, "red");
            }
            String summary;
            if (news.equals("")) {
                summary = "could not get news for this location";
                newsStatus = summary;
            } else {
                String[] newsItems = news.split("@@@");
                // A full list fills newsData with every entry followed by "@-@" and leaves newsStatus as
                // it was.
                if (fullList) {
                    newsData = "";
                    for (int i = 0; i < newsItems.length; i++) {
                        newsData = newsData + newsItems[i] + "@-@";
                    }
                } else {
                    // If the first entry has no match, it ends in "###" and split gives one
                    // element. Index 1 then throws and the outer catch sets the fallback text.
                    summary = "<font color='#090909'>Spot News</font>,<font color='#00a2e8'>"
                            + newsItems[0].split("###")[1].split("<br>")[0] + "</font>";
                    newsStatus = summary;
                }
            }
            // The italics wrap is applied on every path that reaches this line, including the
            // full-list path.
            newsStatus = "<i>" + newsStatus + "</i>";
            if (debugNews) {
                showMessageDialog("pl : " + queryTrace, "red");
            }
        } catch (Exception e) {
            newsStatus = "<small>could not get news for this location,</small>";
        }
    }
  static boolean clearMessagesFlag;
  static boolean autoLoad = true;
  /**
   * The coordinate strings must hold values Double.parseDouble accepts. A non-numeric value
   * makes the drawing methods throw, and they then exit without drawing.
   */
  static String savedLatitude = "0.0";
  static String savedLongitude = "0.0";
  static String activeLatitude = "0.0";
  static String activeLongitude = "0.0";
  static String selectedLatitude = "0.0";
  static String selectedLongitude = "0.0";
  static String selectedPerson = "";
  static String newsStatus = "querying news...";
  static String addressText = "";
  static GroupDatabase dbHelper;
  static boolean isActive = true;
  static boolean hasMapView;
  // opaque black, from the first screen on (a new profile's too)
  int inputColor = Color.argb(255, 0, 0, 0);
  static int screenHeight;

  @SuppressLint("NewApi")
  private void showLocationView(final String location, boolean showMessage) {
    try {
      String[] locationEntries = location.split(" ");
      TableLayout tableLayout = new TableLayout(getApplicationContext());
      TableLayout mainLayout = new TableLayout(getApplicationContext());
      final EditText groupNameField = new EditText(getApplicationContext());
      EditText infoField = new EditText(getApplicationContext());
      infoField.setLayoutParams(new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      
      TableRow groupInfoRow = new TableRow(getApplicationContext());
      groupNameField.setTextColor(Color.WHITE);
      // white text on opaque black
      groupNameField.setBackgroundColor(inputColor);
      groupNameField.setGravity(Gravity.CENTER);
      groupNameField.setTextSize(14);
      infoField.setGravity(Gravity.CENTER);
      infoField.setTextSize(14);
      infoField.setTextColor(0xFF009B00);
      infoField.setBackgroundColor(Color.argb(255, 250, 250, 250));
      // requestData is read as "@"-separated fields: [0] is compared with "myself", [1] and [2]
      // are parsed as latitude and longitude. Outside mode 2, a text with fewer fields throws, and
      // the outer catch silently drops the whole view.
      String[] spotData = requestData.split("@");   
      final boolean allowEditing;
      String infoMessage;
      LocationTracker locationTracker = new LocationTracker();
      String address;
      
      // Mode 2 takes the coordinates from selectedLatitude/selectedLongitude. Every other mode takes
      // them from requestData.
      if (locationMode == 2) {
        address = 
          locationTracker.reverseGeocode(Double.valueOf(Double.parseDouble
            (selectedLatitude)), Double.valueOf(Double.parseDouble(selectedLongitude)));
        
        // A geocoder result containing "Latitude" counts as no readable address and is replaced by
        // the formatted coordinates.
        if (address.contains("Latitude")) {
          address = getFormattedAddress(selectedLatitude, selectedLongitude);
        }
      } else {
        address = locationTracker.reverseGeocode(Double.valueOf(Double.parseDouble
          (spotData[1])), Double.valueOf(Double.parseDouble(spotData[2])));
        
        if (address.contains("Latitude")) {
          address = getFormattedAddress(spotData[1], spotData[2]);
        }
      }
      // If there is no GPS fix, editing is allowed only for "myself" and only when the message
      // does not mention "Enable". Otherwise the group buttons do nothing.
      if (address.contains("Not able to get GPS")) {
        // Splits the address into 27-character lines with "<br>". For example, 60 characters
        // become 27 + 27 + 6, exactly 54 become 27 + 27, and 27 or fewer stay unchanged.
        if (address.length() > 54) {
          address = address.substring(0, 27) + "<br>" +
            address.substring(27, 54) + "<br>" + 
            address.substring(54, address.length());
        } else if (address.length() > 27) {
          address = address.substring(0, 27) + "<br>" + 
            address.substring(27, address.length());
        }
        if ((!spotData[0].equals("myself")) || (address.contains("Enable"))) {
          allowEditing = false;
          infoMessage = "<font color='#EE0000' size='15'>Address:</font>" +
            "<font size='12'>" + address + "</font>";
        } else {
          allowEditing = true;
          infoMessage = 
            "<font size=15 color='#EE0000'>Address:</font><font size=12>" + 
            address + "</font><br><br>" +
            "<font size=10 color='#ffa500'>You can save it now <br>and " +
              "view address later.</font>";
         }
      } else {
        allowEditing = true;
        if (address.length() > 54) {
          address = address.substring(0, 27) + "<br>" + 
            address.substring(27, 54) + "<br>" + 
            address.substring(54, address.length());
        } else if (address.length() > 27) {
          address = address.substring(0, 27) + "<br>" + 
            address.substring(27, address.length());
        }
        infoMessage = "<br><font size=15 color='#000000'><b><u>" +
          "Poplair Spot:</u></b></font><br><font  color='#0000ff' size=18>" + 
          address +"</font><br><br>" +
          "<font color='#909090'><small>Enter location name and click the" +
          "</font><font color='#ff5050'> <b>group name</b></font><br>" +
          "<font color='#909090'> to set your </font>" +
          "<font color='#0000ff'><b>poplair spot</b></font></small>" +
          "<br>";
      }
      String cleanTitle;
      // The title is derived after the line breaks, so it keeps any "<br>" inserted above. ':' and
      // '@' are removed because this class splits stored strings on them. Spaces become '_'
      // because group lists are split on spaces.
      cleanTitle = address.replaceAll(":", "");
      cleanTitle = cleanTitle.replaceAll("@", "");
      cleanTitle = cleanTitle.replaceAll("#", "");
      cleanTitle = cleanTitle.replaceAll(" ", "_");
      infoField.setTextSize(16);
      
      infoField.setText(Html.fromHtml(infoMessage));
      infoField.setBackgroundResource(R.drawable.test);
      groupNameField.setText("Enter location name here");
      groupNameField.setTextSize(12);
      final String finalTitle = cleanTitle;
      groupNameField.requestFocus();
      // Screens taller than 1020 px get larger input text.
      if(screenHeight > 1020) 
         groupNameField.setTextSize(20);
      // The overridden filter never calls the LengthFilter logic, so the limit of 15 is not
      // applied. Only the inserted chunk is checked: empty input (deletions) passes, and a chunk
      // with any character other than a letter, digit or space is dropped whole. A chunk of 20 or
      // more characters is cut to 20 with a toast. A chunk of 21 or more also clears the field.
      groupNameField.setFilters(new InputFilter[] {
        new InputFilter.LengthFilter(15) {
          @Override
          public CharSequence filter(CharSequence source, int start,
              int end, Spanned dest, 
              int dstart, int dend) {
            if (source.equals(""))
              return source;
            if (source.toString().matches("[a-zA-Z0-9 ]+")) {
              if (source.length() >= 20) {
                showToast("Max length is 20", "red");
                if (source.length() >= 21) {
                  groupNameField.setText("");
                }
                source = source.subSequence(0, 20);
              }
              return source;
            }
            return "";
          }
         }
      });
      // Tapping the field clears it, removing the placeholder and also any typed text.
      groupNameField.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            groupNameField.setText("");
          }    
      });
      TableRow firstRow = new TableRow(getApplicationContext());
      EditText firstSpacer = new EditText(getApplicationContext());
      firstSpacer.setHeight(4);
      firstRow.addView(firstSpacer);
      
      firstSpacer.setBackgroundColor(Color.argb(255, 255, 255, 255));
      firstSpacer.setEnabled(false);
      firstRow.setGravity(Gravity.CENTER);
      tableLayout.addView(firstRow);
      TableRow secondRow = new TableRow(getApplicationContext());
      TableRow infoRow = new TableRow(getApplicationContext());
      infoRow.setBackgroundColor(Color.GRAY);
      infoRow.addView(infoField);
      TableRow.LayoutParams params = new TableRow.LayoutParams(
          TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
      // Screens taller than 1200 px get wider margins around the address box.
      if (screenHeight > 1200) {
        params.bottomMargin = 4;
        params.rightMargin = 4;
      } else {
        params.bottomMargin = 1;
        params.rightMargin = 2;
      }
      infoField.setLayoutParams(params);
      infoField.setEnabled(false);
      secondRow.addView(infoRow);
      secondRow.setGravity(Gravity.CENTER);
      addSpacer(tableLayout, 10);
      tableLayout.addView(secondRow);
      addSpacer(tableLayout, 20);
      TableRow spacerRow = new TableRow(getApplicationContext());
      EditText spacerField = new EditText(getApplicationContext());
      spacerField.setHeight(4);
      spacerRow.addView(spacerField);
      spacerField.setBackgroundColor(Color.argb(255, 255, 255, 255));
      spacerField.setEnabled(false);
      spacerRow.setGravity(Gravity.CENTER);
      tableLayout.addView(spacerRow);
      
      groupInfoRow.addView(groupNameField);
      groupInfoRow.setGravity(Gravity.CENTER);
      tableLayout.addView(groupInfoRow);
      // one button per group entry ("id:name")
      for (int i = 0; i < locationEntries.length; i++) {
        TableRow groupRow = new TableRow(getApplicationContext());
        // This loop runs exactly once, giving one button per row.
        for (int j = 0; j < 1; j++) {
          Button button = new Button(getApplicationContext());
          // A malformed entry (no ':' or a non-numeric id) shows a toast, switches to the main
          // layout and abandons this view.
          String[] groupData = locationEntries[i].split(":");
          button.setTransformationMethod(null);
       try {
         button.setBackgroundResource(R.drawable.ic_launch222);
          button.setTextColor(Color.argb(255, 255, 50, 50));
          button.setText((groupData[1]));
          // The numeric group id becomes the button's view id. The click handler reads it back as
          // the group to save into.
          button.setId(Integer.parseInt(groupData[0]));
       } catch (Exception ex) {
        showToast("Error occurred.Please try again." + ex, 
          "red");
          buildMainLayout();
          return;
       }
          final boolean finalEditable = allowEditing;
          button.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                if (finalEditable) {
                  // Besides ':', '@' and '#', quotes and backticks are stripped. The placeholder
                  // check compares against the text after spaces become '_'.
                  String str = groupNameField
                    .getText().toString().replaceAll(":", "");
                  str = str.replaceAll("@", "");
                  str = str.replaceAll("#", "");
                  str = str.replaceAll("'", "");
                  str = str.replaceAll("`", "");
                  str = str.replaceAll(" ", "_");
                  if (str.equals("Enter_location_name_here")) {
                    showToast("Please enter location name", "red");
                  } else if (str.equals("")) {
                    showToast(
                      "Enter a location name and click on the group to save.", "red");
                  } else if (!dbHelper.fieldExists(str, view.getId())) {
                    dbHelper.savePopularitySpot(str, Integer.valueOf(view.getId()), finalTitle, false);  
                    // Resets news and message state and makes the selected point the saved and
                    // active position before restarting.
                    autoLoad = true;
                    hasMapView = false;
                    messageCount = 0;
                    newsStatus = "querying news...";
                    isActive = true;
                    currentState = "NA";
                    savedLatitude = selectedLatitude;
                    savedLongitude = selectedLongitude;
                    activeLatitude = savedLatitude; 
                    activeLongitude = savedLongitude; 
                    clearMessagesFlag = true;
                    addressText = (new LocationTracker()).reverseGeocode(
                        Double.valueOf(Double.parseDouble(selectedLatitude)),
                        Double.valueOf(Double.parseDouble(selectedLongitude)));
                    
                    if (addressText.contains("Latitude")) {
                      addressText = getFormattedAddress(selectedLatitude, selectedLongitude);
                    }     
                    restartActivity();
                    updateMenuTitles(); 
                    // Returning here skips the redraw below. After a successful save, the
                    // restarted activity takes over.
                    return;
                  } else {
                    showToast("This location name already exists. Please enter a different name.",  
                      "red");
                  }
                  // After a validation message or a duplicate name, the same view is rebuilt. This
                  // discards whatever the user typed.
                  showLocationView(location, false);
                }
              }
            });
          groupRow.addView(button);
          groupRow.setGravity(Gravity.CENTER);
        }
        View separatorView = new View(this);
        separatorView.setLayoutParams(
            new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, 2));
        separatorView.setBackgroundColor(Color.WHITE);
        tableLayout.addView(separatorView);
        tableLayout.addView(groupRow);
      }
      // Ten invisible, disabled rows pad the table below the last group button.
      for (int k = 100; k < 110; k++) {
        TableRow filler = new TableRow(getApplicationContext());
        EditText fillerText = new EditText(getApplicationContext());
        fillerText.setEnabled(false);
        fillerText.setVisibility(View.INVISIBLE);
        fillerText.setBackgroundColor(Color.WHITE);
        filler.addView(fillerText);
        tableLayout.addView(filler);
      }
      ScrollView scrollView = new ScrollView(this);
      scrollView.setVerticalScrollBarEnabled(true);
      LinearLayout linearLayout = new LinearLayout(this);
      linearLayout.setOrientation(LinearLayout.VERTICAL);
      linearLayout.setLayoutParams(
          new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, 
          ViewGroup.LayoutParams.WRAP_CONTENT));
      scrollView.setLayoutParams(
          new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, 
          ViewGroup.LayoutParams.WRAP_CONTENT));
      linearLayout.addView(tableLayout);
      linearLayout.setGravity(Gravity.CENTER);
      scrollView.addView(linearLayout);
      mainLayout.addView(scrollView);
      mainLayout.setGravity(Gravity.CENTER);
      mainLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
      setContentView(mainLayout); 
     } catch (Exception ex) {
       }
    }
  /**
   * Removes every space, then replaces the first matching long place name with its short form.
   * Matching uses contains(), so longer names that include a key are shortened too. Unmatched
   * names come back without spaces. Some short forms put spaces back.
   */
  private String shortenPlaceName(String str) {
    str = str.replaceAll(" ", "");
    if (str.contains("HazirhatRasta")) {
      str =  "Hazirhat";
    } else if (str.contains("DharanDhankutaRajmarga")) {
      str =  "DharanDhankuta";
    } else if (str.contains("DjebelElOuahchConstantine")) {
      str =  "Djebel";
    } else if (str.contains("NandukeMarga")) {
      str =  "Nanduke";
    } else if (str.contains("RpubliquedmocratiqueduCongo")) {
      str =  "RepublicCongo"; 
    } else if (str.contains("KhamarKursha")) {
      str =  "Khamar"; 
    } else if (str.contains("SyedMahbubMorshedAve")) {
      str =  "Syed"
          + " Mahbub"
          + " Morshed";
          } else if (str.contains("DendaborNorthPara")) {
      str =  "Dendabor"; 
    } else if (str.contains("VailooAnantnagJammuandKashmir")) {
      str =  "Vailoo"
          + " Anantnag"; 
    } else if (str.contains("ShahAmanatFish")) {
      str =  "ShahAmanat"; 
    } else if (str.contains("BandaGomara")) {
      str =  "Banda"; 
    }
    return str;
  }
  /**
   * Shows the group screen: a name field, a create button, and the stored groups listed below. Any
   * exception while building is swallowed.
   */
  private void showGroupCreation(final boolean showVerificationReminder) {
       try {
       Button button = new Button(getApplicationContext());
      button.setTransformationMethod(null);
      if (showVerificationReminder) {
        Toast.makeText(getApplicationContext(), "Create your new group", 
          Toast.LENGTH_LONG).show();
          }
      button.setText("Click here to create new group");
      int colorCode =  Color.argb(255, 0, 0, 255);
      button.setTextSize(14);
      
      button.setBackgroundColor(colorCode);
      button.setId(0);
      button.setTextColor(colorCode);
      button.setBackgroundResource(R.drawable.test);
      TableLayout tableLayout = new TableLayout(getApplicationContext());
      TableLayout mainLayout = new TableLayout(getApplicationContext());
      TableRow spacer1Row = new TableRow(getApplicationContext());
      EditText spacer1Text = new EditText(getApplicationContext());
      spacer1Text.setHeight(5);
      
      spacer1Text.setEnabled(false);
      spacer1Text.setBackgroundColor(Color.argb(255, 255, 255, 255));
      Display screen = getWindowManager().getDefaultDisplay();
      View spacerView = new View(this);
      // Spacer height follows the display height: 200 px above 1000 px, otherwise 20 px.
      if (screen.getHeight() > 1000) {
        spacerView.setLayoutParams(
            new TableRow.LayoutParams(
            TableRow.LayoutParams.FILL_PARENT, 200));
        } else {
          spacerView.setLayoutParams(
            new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, 20));
        }
      spacerView.setBackgroundColor(Color.argb(255, 245, 245, 245));
      spacer1Row.setGravity(Gravity.CENTER);
      final TableRow buttonRow = new TableRow(getApplicationContext());
      final EditText textField = new EditText(getApplicationContext());
      EditText horizontalLine = new EditText(getApplicationContext());
      final EditText headerLabel = new EditText(getApplicationContext());
      headerLabel.setTextColor(Color.WHITE);
      headerLabel.setBackgroundColor(-10971307);
      headerLabel.setGravity(Gravity.CENTER);
      headerLabel.setTextSize(18);
      headerLabel.setText(Html
        .fromHtml("<b>My Groups</b>"));
      headerLabel.setEnabled(false);
      textField.setTextColor(inputColor);
      textField.setBackgroundColor(Color.WHITE);
      textField.setGravity(Gravity.CENTER);
      textField.setTextSize(14);
      textField.setText("Enter group name here");
      if(screenHeight > 1020) {
        textField.setTextSize(20);
      }
      textField.requestFocus();
      horizontalLine.setHeight(4);
      horizontalLine.setVisibility(View.INVISIBLE);
      horizontalLine.setBackgroundColor(Color.argb(255, 255, 255, 255));
      // As above, the LengthFilter limit is bypassed. Only the last character of the inserted
      // chunk must be a letter or digit, so a pasted chunk with spaces or symbols before its last
      // character is accepted. A chunk of 15 or more characters is cut to 15 with a toast.
      textField.setFilters(new InputFilter[] {
        new InputFilter.LengthFilter(15) {
          @Override
          public CharSequence filter(CharSequence source, int start,
              int end, Spanned dest,
              int dstart, int dend) {
            if (source.equals(""))
              return source; 
            if (("" + source.charAt(source.length() - 1)).matches("[a-zA-Z0-9]+")) {
              if (source.length() >= 15) {
                showToast(" Maximum characters 15", "red");
                source = source.subSequence(0, 15);
                if (source.length() >= 16) {
                  textField.setText("");
                }
              }
              return source;
            }
            return "";
          }
        }
      });
      textField.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          textField.setText("");
        }
       });
      buttonRow.addView(textField);
      buttonRow.setGravity(Gravity.CENTER);
      
      
      tableLayout.addView(buttonRow);
      TableRow divider3Row = new TableRow(getApplicationContext());
      EditText divider3Text = new EditText(getApplicationContext());
      divider3Text.setHeight(5);
      divider3Text.setEnabled(false);
      divider3Text.setBackgroundColor(Color.argb(255, 255, 255, 255));
      divider3Row.addView(divider3Text);
      divider3Row.setGravity(Gravity.CENTER);
      tableLayout.addView(divider3Row);
        
      TableRow divider5Row = new TableRow(getApplicationContext());
      button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Only ':' and '@' are stripped here, and spaces become '_'. Other characters are kept
            // in the group name.
            String str = textField.getText().toString()
              .replaceAll(":", "");
            str = str.replaceAll("@", "");
            str = str.replaceAll(" ", "_");
            if ((str.equals("")) 
                || (str.equals("Enter_group_name_here"))) {
              showToast("Enter your group name in the textbox.", 
                "red");
            } else if(str.equals("theauthor")) {
             
                String mes = String.format("%s",
           "Hey, This is Devan." +
          "<br><br>#First few Users#<br><br>" +
          "Arlo<br>" +
          "Bren<br>" +
          "Cato<br>" +
          "Dax<br>" +
          "Emry<br>" +
          "Fenn<br>"+
          "Galt<br>"+
          "Hale<br>"+
         "Ivo<br>"+
          "Jory");
                
                 showMessageDialog(mes, "blue");
          
              
            } else {
              // A false result means the name already exists. In that case the method returns
              // without redrawing, so the typed text stays in the field.
              boolean flag = dbHelper.addGroup(str, true);
              if (!flag) {
                showToast("Group name already exists : " + str, 
                  "red");
              } else {
                showToast("Created new group name [" + str + "]", 
                  "green");
                // On success the screen is rebuilt so the new group shows up in the list.
                showGroupCreation(false);
              }
              return;
            }
            showGroupCreation(false);
          }
      });
      button.setGravity(Gravity.CENTER);
      divider5Row.setGravity(Gravity.CENTER);
      divider5Row.addView(button);
      tableLayout.addView(divider5Row);
      View lastSpacerView = new View(this);
      if (screen.getHeight() > 1000) {
        lastSpacerView.setLayoutParams(
            new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, 200));
      } else {
        lastSpacerView.setLayoutParams(
            new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, 20));  
      }
      lastSpacerView.setBackgroundColor(Color.argb(255, 255, 255, 255));
      tableLayout.addView(lastSpacerView); 
      TableRow labelRow = new TableRow(getApplicationContext());
      labelRow.addView(horizontalLine);
      labelRow.setGravity(Gravity.CENTER);
      tableLayout.addView(labelRow);
      TableRow headerRow = new TableRow(getApplicationContext());
      headerRow.addView(headerLabel);
      headerRow.setGravity(Gravity.CENTER);
      tableLayout.addView(headerRow);
      // Stored groups come as space-separated "id:name" entries. Buttons are numbered from 1 and
      // carry the group id as their view id. A malformed entry returns to the main layout.
      String[] groupEntries 
        = dbHelper.getGroupList().split(" ");
        for (int i = 0; i < groupEntries.length; i++) {
          TableRow groupRow = new TableRow(getApplicationContext());
          for (int j = 0; j < 1; j++) {
            Button groupButton = new Button(getApplicationContext());
            groupButton.setTransformationMethod(null);
            String[] groupData = groupEntries[i].split(":");
            try {
              groupButton.setBackgroundColor(Color.argb(255, 245, 245, 245));
              groupButton.setTextColor(Color.argb(255, 88, 151, 85));
              groupButton.setText((i + 1) + ". " + groupData[1]);
              groupButton.setId(Integer.parseInt(groupData[0]));
            } catch (Exception ex) {
              showToast("Error occured.Please try again", 
                "red");
              buildMainLayout();
              return;
            }
            groupRow.addView(groupButton);
            groupRow.setGravity(Gravity.CENTER);
          }
          tableLayout.addView(groupRow);
        }
        for (int k = 100; k < 110; k++) {
          TableRow spacerRow = new TableRow(getApplicationContext());
          EditText spacerField = new EditText(getApplicationContext());
          spacerField.setEnabled(false);
          spacerField.setVisibility(View.INVISIBLE);
          spacerField.setBackgroundColor(Color.WHITE);
          spacerRow.addView(spacerField);
          tableLayout.addView(spacerRow);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(true);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, 
            ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.setLayoutParams(
            new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(tableLayout);
        linearLayout.setGravity(Gravity.CENTER);
        scrollView.addView(linearLayout);
        mainLayout.setBackgroundColor(Color.WHITE);
        mainLayout.addView(scrollView);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
      
        setContentView(mainLayout);
        
       } catch (Exception ex) {
       } 
    }
  static boolean busy;
  static List<String> groupNames;
  static boolean cacheReady;
  static List<String> groupItems;
  static Map<String, List<String>> groupChildren;
  static boolean appTerminated;
  static boolean messageSending;
  static boolean debugMode;
  static boolean fetchRequested;
  static String currentLat = "0.0";
  static String currentLng = "0.0";
  static String requestData = "";
  /**
   * This text drives both status runnables. "loading" keeps the dot cycle going, "ERROR" or "Not
   * able to" starts the retry paths, and a length over 12 without an error stops the 4 s status
   * polling.
   */
  static String loadingText = "loading.";
  static String latestVersion = "NA";
  /**
   * Parsed as an int and compared with latestVersion in showAboutDialog, so it must stay a plain
   * integer string.
   */
  static String currentVersion = "94";
  static boolean fetchDone;
  static boolean refreshRequested = true;
  static short fetchMode;
  static boolean fetchFlag;
  static boolean busy2;
  static boolean isPopularityMode;
  private static GoogleMap googleMap;
  static Menu optionsMenu;
  static boolean haltOnError;
  static boolean gpsEnabled;
  static LocationManager locationManager;
  static Location lastLocation;
  static boolean addressReady;
  static boolean confirmPending;
  static boolean gpsDialogShown;
  String pendingCommand = "";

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
    if (!text.endsWith(suffix)) {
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

  public void postMessage() {
    refreshRequested = true;
    // The loading view starts only while no confirmation is pending; the task runs either way.
    if (!confirmPending) {
      startServerLoadingProgressBar();
    }
    SetMessageTask st = new SetMessageTask();
    st.execute(new String[] { "http://www.vogella.com" });
  }

  public void loadWeather() {
    // getting weather forecast from web
    try {
      String query = "";

      // locationMode 2 uses the selected spot (selectedLatitude, selectedLongitude); any other mode
      // uses the device position. The forecast query below follows the same rule.
      if (locationMode == 2) {
        query = Hosts.at("http://api.openweathermap.org/data/2.5/weather?lat=")
            + selectedLatitude + "&lon=" + selectedLongitude
            + "&APPID=YOUR_OPENWEATHERMAP_APP_ID";
      } else {
        query = Hosts.at("http://api.openweathermap.org/data/2.5/weather?lat=")
            + currentLat + "&lon=" + currentLng
            + "&APPID=YOUR_OPENWEATHERMAP_APP_ID";
      }

      CurrentWeatherTask currentTask = new CurrentWeatherTask(this);
      currentTask.execute(new String[] { query });

      if (locationMode == 2) {
        query = Hosts.at("http://api.openweathermap.org/data/2.5/forecast/daily?lat=")
            + selectedLatitude + "&lon=" + selectedLongitude
            + "&APPID=YOUR_OPENWEATHERMAP_APP_ID";
      } else {
        query = Hosts.at("http://api.openweathermap.org/data/2.5/forecast/daily?lat=")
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
          gpsDialogShown = true;
          dialog.closeOptionsMenu();

        }
      });
      // gpsDialogShown lets the dialog appear once until restartActivity clears it.
      if (!gpsDialogShown) {
        dialog.show();
        gpsDialogShown = true;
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
        if (task.baseActivity.getClassName().equals(getClass().getName())) {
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
      gpsDialogShown = false;
      addressReady = false;
      busy2 = false;
      LocationTracker ar = new LocationTracker();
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
        Toast.makeText(getApplicationContext(), "mainScreen" + e, Toast.LENGTH_LONG).show();
      }
    }
    updateMenuTitles();
  }

  public void resetState() {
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

  public void registerProfile() {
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

  public void sendSpot () {
    SpotTask mt = new SpotTask();
    mt.execute(new String[] { "http://www.vogella.com" });
  }

  public void loadPeople() {
    refreshRequested = true;
    if (!confirmPending) {
      startServerLoadingProgressBar();
    }
    GetUserTask ut = new GetUserTask();
    ut.execute(new String[] { "http://www.vogella.com" });
  }

  public void sendMessageAction() {

    refreshRequested = true;
    MessageActionTask at = new MessageActionTask();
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

  // sends the chosen popular person
  public void sendPopularChoice() {

    refreshRequested = true;
    startServerLoadingProgressBar();
    PopularityTask lt = new PopularityTask();
    lt.execute(new String[] { "http://www.vogella.com" });
  }

  protected boolean isModernAndroid() {
    // Strictly greater: API 23 itself returns false.
    return (Build.VERSION.SDK_INT > Build.VERSION_CODES.M);
  }

  public void showAboutDialog() {
    try {
      String thisVer = " ";
      int t = 0;
      int l = 0;
      try {
        // If latestVersion is not a number (its default "NA"), l stays 0 and the plain beta text
        // shows. With "94" against "95" the update notice shows instead.
        t = Integer.parseInt(currentVersion);
        l = Integer.parseInt(latestVersion);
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
            + latestVersion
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
      builder.setMessage(Html.fromHtml(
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
    LocationTracker ar;
    try {
      ar = new LocationTracker();
      /*---------- Getting location from GPS or network --------- */
      Criteria c = new Criteria();
      c.setAccuracy(Criteria.ACCURACY_FINE);
      c.setCostAllowed(false);

      // From API 23 only the runtime permission is asked for; the provider check in the else
      // branch runs only on older versions.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
        double lng = Double.parseDouble(selectedLongitude);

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
        Toast.makeText(MainActivity.this, "EX::showCurrentLocation2: " + e, Toast.LENGTH_LONG).show();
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
          statusHandler.post(statusRunnable);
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
          Toast.makeText(MainActivity.this, "EX::showCurrentLocation2: " + e3, Toast.LENGTH_LONG).show();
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
    static String lastQuery = "";
    static boolean isSyncing;
    static int mapZoom;
    static boolean finishing;
    static boolean isNewsRequested;
    static String serverReply = "";
    static boolean useSelectedSpot;
    static String weatherDescription = "";
    View dialogView = null;
    Button actionButton = null;
    TextView statusView = null;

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

                Button button = this.findViewById(R.id.button222);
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
                                requestData = "myself@" + selectedLatitude + "@" + selectedLongitude;
                            } else {
                                requestData = "myself@" + currentLat + "@" + currentLng;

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
                Button searchButton = this.findViewById(R.id.button44);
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
                          final EditText input = dialogView.findViewById(R.id.userInput);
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

                                                        for(Address ss : locations){

                                                            if(ss.hasLatitude() && ss.hasLongitude()){
                                                                lat = ss.getLatitude();
                                                                lon = ss.getLongitude();
                                                            }
                                                        }
                                                        // received location in latlon
                                               // use address resolver to target address

                                                        String addressResolve = "";
                                                        try {
                                                            LocationTracker ar = new LocationTracker();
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
                                                        selectedLongitude = lon.toString();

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
                                                            new LocationTracker().drawRoute(true,2, false);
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
                Button mapTypes = this.findViewById(R.id.button5545);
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
                                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                                } else if (items[item].equals("Hybrid")) {
                                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                                } else if (items[item].equals("Terrain")) {
                                    googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                                } else {
                                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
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
Button popular = this.findViewById(R.id.button3);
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
        }
    } else { // layout without map support
      setContentView(R.layout.fragment_main_nomap);

      DisplayMetrics displayMetrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
       screenHeight = displayMetrics.heightPixels;
      statusView = findViewById(R.id.address);
      TextView textViewStatus = findViewById(R.id.pptv);
      String savedVersionName = "";
      int savedVersionCode = 0;
      int lastVersionName = 0;
      try {
        // Both values must parse as integers. If either fails, the value stays 0, so a non-numeric
        // latestVersion never triggers the hint. With "94" and "95" the update text is shown.
        savedVersionCode = Integer.parseInt(currentVersion);
        lastVersionName = Integer.parseInt(latestVersion);

      } catch (Exception ex) {

      }

      // show an update hint when a newer version is known
      if (savedVersionCode < lastVersionName && !latestVersion.equals("NA")) {
        savedVersionName = "<font color='#a349a4'> All rights reserved © 2020,beta version</font>@<font color='#ff0000'>" + currentVersion + "</font><br><font color='#000000'><b>please update new version</font> " +
          "<font color='#ff0000'>" + latestVersion + "</font><font color='#000000'> from googleplay</b></font>";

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
            activeLongitude = currentLng;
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
      TextView userWelcome = findViewById(R.id.gpsloc);
      userWelcome.setBackgroundColor(Color.WHITE);
      String greet = "";
      // The first match wins, so order matters. "light rain" gives the wet-day text because "rain"
      // is tested before "light", and "heavy snow" gives the snowy text. Anything unmatched,
      // including an empty description, gets the generic greeting.
      if (weatherDescription.contains("clear")) {
        greet = "looks a fine day, stay safe";
      } else if (weatherDescription.contains("rain")) {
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
      new HeaderUpdateThread().launch();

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

      googleMap.getUiSettings().b(true);
      googleMap.getUiSettings().a(true);
      googleMap.getUiSettings().d(true);

      // currentLat/currentLng must hold parseable numbers here. This part is outside the try
      // blocks, so a NumberFormatException would propagate.
      Double lat2 = Double.parseDouble(currentLat);
      Double lon2 = Double.parseDouble(currentLng);
      LocationTracker ar = new LocationTracker();
    }
  }
  // ===============================================================================
  // shared buttons, set up again here
  // ================================================================================

      final Button getCurrentNews = findViewById(R.id.getCurrentNews);
      styleShadowButton( getCurrentNews);
     getCurrentNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // clearMessagesFlag picks the saved spot; otherwise the current fix becomes
                    // the active location.
                    if (clearMessagesFlag ) {

                        activeLatitude = savedLatitude;
                        activeLongitude = savedLongitude;
                    } else {
                        activeLatitude = currentLat; // current lat lon
                        activeLongitude = currentLng;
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
        final Button sendMessageButton = findViewById(R.id.messenger);
      styleShadowButton( sendMessageButton);
        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (clearMessagesFlag ) {
                        activeLatitude = savedLatitude;
                        activeLongitude = savedLongitude;
                    } else {
                        activeLatitude = currentLat; // current lat lon
                        activeLongitude = currentLng;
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
        final Button ViewallPress = findViewById(R.id.getAllNews);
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
     actionButton = findViewById(R.id.rButton);
    styleButton( actionButton);

    GroupDatabase db = new GroupDatabase(getApplicationContext());
    // Argument order is lat1, lat2, lng1, lng2. The button stays hidden when the current fix and
    // the active spot are under 50 apart. The active spot may still hold the "0.0" defaults here.
    double distanceMetersSpotdistance = db.distanceMeters(currentLat, activeLatitude, currentLng, activeLongitude);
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
                returnToCurrentLocation();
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
    final Button addSpot = findViewById(R.id.button222);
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
                    requestData = "myself@"+selectedLatitude+"@"+selectedLongitude;
                  }else{
                    requestData = "myself@"+currentLat+"@"+currentLng;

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
      requestData = userName+":"+savedLatitude+":"+savedLongitude;
      loadProfile();
      pendingCommand = "getuser:"+radiusMeters+":"+0;
      serverReply = "";
      loadPeople();
    }else{
      showMessageAndReset("please choose your poplair spot from home page",  "red");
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

  public void updateStatusViews() {
    if (!finishing) {
      new HeaderUpdateThread().launch();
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
      JSONObject jsonReverseGeocode = getLocationJson(currentLat, currentLng);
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
   * Always measures from the current fix to selectedLatitude/selectedLongitude. toLocation changes
   * only the wording. For example, 5000 gives "5.00km", or "3.11mi" for the mile codes
   * (5000 / 1609.344). Returns "" if anything throws.
   */
  public String buildDistanceText (String address, boolean toLocation){
      String distanceString = "";
      double distanceMetersSpotdistance = 0.00;
      String scale = "km";
      try {
        GroupDatabase db = new GroupDatabase(getApplicationContext());
        if(distanceUnitCode.equals("1") || distanceUnitCode.equals("95") || distanceUnitCode.equals("231")){ // these codes use miles
          scale = "mi";
          distanceMetersSpotdistance = db.distanceMeters(currentLat, selectedLatitude, currentLng, selectedLongitude)/1609.344;
        }else{
          distanceMetersSpotdistance = db.distanceMeters(currentLat, selectedLatitude, currentLng, selectedLongitude)/1000.0;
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
	static boolean mapMode;
	static boolean dialogOpen;
	static boolean trackingMode;
	static String clickAddress = "";
	private ProgressDialog loadingDialog;
	private ProgressDialog progressDialog;
	View inputDialogView = null;

	public void sendMessage(int action,String newsText)
	{
		mapMode=true;
		// "0.0" means no spot has been chosen; activeLatitude is assigned from the list dialog's
		// "send message" button.
		if (!activeLatitude.equals("0.0")) 
		{
			// Colon-separated payload "user:text:longitude:latitude". A colon inside newsText
			// adds an extra field.
			requestData = userName + ":" + newsText+ ":"+ activeLongitude+":"+activeLatitude;
			loadProfile();
			// radiusMeters is read after loadProfile() runs. For example, radius 10000 and action
			// 1 give "setMsg:10000:1".
			pendingCommand = "setMsg" + ":" + radiusMeters +":"+action;
			serverReply="";
			postMessage();
		} 
		else 
		{
			showMessageAndReset("please choose your poplair spot from home page", "red");
		}
	}
	
    public void showConnectingDialog(final Context context)
	{
		String message="Checking data from server.Please wait...";
		String title="Connecting...";	
	
		// Any exception while building or showing the dialog is ignored, and then no dialog
		// appears.
		try
		{
		final ProgressDialog progressBar = new ProgressDialog(context);
		loadingDialog=progressBar;
		progressBar.setTitle(title);
		progressBar.setMessage(message);
		// Not cancelable, so the user cannot dismiss it; the reference stays in loadingDialog so
		// other code can close it.
		progressBar.setCancelable(false);
		progressBar.setIndeterminate(true);
		progressBar.show(); 
		}
		catch(Exception e)
		{
			
		}
	  }
	
      public void showParsingDialog(final Context context,String message)
	{
		String title="Parsing...";	
		try
		{
		final ProgressDialog progressBar = new ProgressDialog(context);
		// Kept apart from loadingDialog so both dialogs can be open and closed independently.
		progressDialog=progressBar;
		progressBar.setTitle(title);
		progressBar.setMessage(message);
		progressBar.setCancelable(false);
		progressBar.setIndeterminate(true);
		progressBar.show(); 
		}
		catch(Exception e)
		{
			
		}
	  }   

    public void styleShadowButton(Button button)
	{
		try
		{
		Typeface fontFace1 = Typeface.createFromAsset(getAssets(),"fonts/ArchivoBlack.otf");
		button.setTextColor(Color.parseColor("#a349a4"));
		button.setBackgroundColor(Color.WHITE);
		// Shadow radius 10, offset 0.5 across and 20 down, in black with alpha 0xa1.
		button.setShadowLayer(10,0.5f, 20, Color.parseColor("#a1000000"));
		button.setTypeface(fontFace1);
       }
		catch(Exception expz)
		{
			
		}
	}
	
    public void styleSmallButton(Button button)
	{
		try
		{
		Typeface fontFace1 = Typeface.createFromAsset(getAssets(),"fonts/ArchivoBlack.otf");
		button.setTextColor(Color.parseColor("#a349a4"));
		button.setBackgroundColor(Color.WHITE);
		button.setTextSize(10);
		button.setTypeface(fontFace1);
       }
		catch(Exception expz)
		{
			
		}
	}
    
	public void addSpacer(TableLayout tl,int size)
	{
           try
           {
		   final View spacerView = new android.view.View(this);
		   // A full-width white row of "size" pixels in height, used as vertical spacing.
		   spacerView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,size));
   		   spacerView.setBackgroundColor(Color.WHITE);
		   tl.addView(spacerView);
           }
           catch(Exception e)
           {
        	   
           }

	}
	
	public void setHtmlText(TextView textView,String message)
	   {
      try
      {
    	
	      Typeface fontFace1 = Typeface.createFromAsset(getAssets(),"fonts/learning_curve_bold_ot_ps.otf");
		  textView.setBackgroundColor(Color.WHITE);		
	      // Screens under 1000 pixels tall get 13sp text; all others get 25sp.
	      if(screenHeight < 1000)textView.setTextSize(13);
		 else textView.setTextSize(25);
          textView.setText(Html.fromHtml(message));
      }
 catch(Exception exp)
{
}	
	}

	@Override
	public void onMapReady(GoogleMap readyMap)
	{
		try
		{
			googleMap = readyMap;
			if (googleMap != null)
			{
				googleMap.a(true);
				// a tap on the map marks the spot and shows its address
				googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener()
				{
					@Override
					public void onMapClick(LatLng point)
					{
						googleMap.a();
						GoogleMap currentMap = googleMap;
						MarkerOptions markerOptions = new MarkerOptions();
						markerOptions.position(point);
						currentMap.addMarker(markerOptions);
						// Both modes are set to 2 whenever a spot is picked by tapping. The Save
						// and Exit buttons of the address dialog do the same.
						locationMode = 2;
						fetchMode = 2;
						selectedLatitude = "" + point.latitude;
						selectedLongitude = "" + point.longitude;
						// The coordinates are stored as strings first and then parsed back to
						// doubles for the resolver.
						String address = new LocationTracker().reverseGeocode(Double.valueOf(Double.parseDouble(selectedLatitude)),
								Double.valueOf(Double.parseDouble(selectedLongitude)));
						String coverage = buildDistanceText(loadingText, false);
						showNotification("Selected address : " + address + "<br><br> Above location is " + coverage
								+ " <br><br>save location or send message", "red");
						trackingMode = false;
						placeSpotMarkers(false);
					}
				});
			}
		}
		catch (Exception e)
		{
		}
	}
    
	
	/**
	 * addShowMapButton adds a "showMap" button, and when it is false, pressing yes calls reset().
	 */
	public void showMessageList(final String spotName20,int messageCategory,boolean addShowMapButton) 
	{
		try 
		{
			dialogOpen=true;
			String messages1 = dbHelper.getMessages(messageCategory);
			// split never returns an empty array, so messageCount is at least 1 even when there
			// are no stored messages.
			String messageArray[]=messages1.split("#@");
			messageCount=messageArray.length;
			updateStatusViews();
            
			String spotCategory = "All";
			// Categories 1 to 4 have names; any other value, including 0, is titled "All".
			if (messageCategory == 1) spotCategory = "news";
			else if (messageCategory == 2) spotCategory = "food";
			else if (messageCategory == 3) spotCategory = "housing";
			else if (messageCategory == 4) spotCategory = "buy/sell";
			
			String news = "<br>&nbsp&nbsp&nbsp&nbsp[<font background=#e4f3e4 color=\"#ff9090\">Message Spot</font>]<font color=\"#C0392B\" ><b>" + spotName20 + "</b></font><br><hr><br>";
			
			for (int i = 0; i < messageArray.length; i++) 
			{
					
					// Each message is a colon-separated record: 0 sender, 1 text, 2 shown beside
					// the sender, 3 replies, 4 time, 5 latitude. A record with fewer than six
					// fields throws, and the catch below shows the "no messages" dialog instead of
					// the list.
					String messageItem[]=messageArray[i].split(":");
					String senderName=messageItem[0];
					String time=messageItem[4];
					String privateMessage=messageItem[1];
					String latitude=messageItem[5];
					String[] shownItem=new String[messageItem.length];
					for(int k=0; k<messageItem.length; k++) shownItem[k]=TextUtils.htmlEncode(messageItem[k]);
					requestData="na:0.0:0.0:nn:kk";
					pendingCommand="register:1000:0";
					String one=String.format("<img src=\"%s\" width=\"20\" height=\"20\"/>", R.drawable.reply);
					String two=String.format("<img src=\"%s\" width=\"20\" height=\"20\"/>", R.drawable.reply1);
					String three=String.format("<img src=\"%s\" width=\"20\" height=\"20\"/>", R.drawable.like1);
					String four=String.format("<img src=\"%s\" width=\"20\" height=\"20\"/>", R.drawable.unlike1);
					String five=String.format("<img src=\"%s\" width=\"20\" height=\"20\"/>", R.drawable.del);
		           
					String replies=messageItem[3];
					String[] replyList = replies.isEmpty() ? new String[0] : replies.split("<br>");
					String replyString="";
					for(int j=0; j<replyList.length;j++)
						{
							// Each reply is "text@@@privateFlag@@@userName". Fewer than three
							// parts throws and ends the whole list.
							String[] replyArr = replyList[j].split("@@@");
							String replyUserName = replyArr[2];
							String replyPrivateMessage = replyArr[1];
							String replyMessage = replyArr[0];
							String replyUser = TextUtils.htmlEncode(replyUserName);
							String replyText = TextUtils.htmlEncode(replyMessage);
							
							// A private reply ("1") is shown only to the message owner or to the
							// reply's sender; every other user skips it.
							if(replyPrivateMessage.equals("1"))
							{
								//for the message owner
								if(userName.equals(messageItem[0])) replyString+="&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp<small><font color='#0000ff'>private :</font></small>&nbsp<font color='#a349a4'>"+replyUser+":</font><font color='#3498DB'>"+replyText+"</font><br>";
								//for reply sender
								else if(userName.equals(replyUserName))	replyString+="&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp<small><font color='#0000ff'>your private reply :</font></small>&nbsp<font color='#a349a4'>"+replyUser+":</font><font color='#3498DB'>"+replyText+"</font><br>";
							}
							else
							{	
								if(userName.equals(replyUserName))replyString+="&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp<small><font color='#0000ff'>you replied :</font></small>&nbsp<font color='#a349a4'>"+replyUser+":</font><font color='#3498DB'>"+replyText+"</font><br>";
								else replyString+="&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp<small><font color='#0000ff'>public :</font></small>&nbsp<font color='#a349a4'>"+replyUser+":</font><font color='#3498DB'>"+replyText+"</font><br>";
							
							}
						
						}
					    // Runs after the HTML is built, so every hyphen, including ones inside
					    // tags or attributes, becomes the reply icon. Reply text has its hyphens
					    // stripped before sending.
					    replyString=replyString.replaceAll("-",one);
					    // Link targets are "action##sender##time##text##latitude", with each field
					    // HTML-encoded. handleVote receives this string from the click handler
					    // below.
					    String newsReplies="<br>&nbsp&nbsp&nbsp&nbsp<a href=\"reply##"+shownItem[0]+"##"+shownItem[4]+"##"+shownItem[1]+"##"+shownItem[5]+"\" style=\"float: right;\">"+two+"</a>&nbsp<a href=\"like##"+shownItem[0]+"##"+shownItem[4]+"##"+shownItem[1]+"##"+shownItem[5]+"\">"+three+"</a>&nbsp<a href=\"unlike##"+shownItem[0]+"##"+shownItem[4]+"##"+shownItem[1]+"##"+shownItem[5]+"\">"+four+"</a>";
					
					    if(userName.equals(senderName))
						{
							newsReplies+="&nbsp<a href=\"delete##"+shownItem[0]+"##"+shownItem[4]+"##"+shownItem[1]+"##"+shownItem[5]+"\">"+five+"</a>";
						}
						news=news+"&nbsp&nbsp&nbsp<table><tr bgcolor='lightblue'><font color='#a349a4'><b> " +shownItem[0] + "</b> </font>&nbsp<font color='#808080'>"+shownItem[2]+"</font></tr><br><font color='#000080'>"+"&nbsp&nbsp&nbsp&nbsp"+"<b>"+"<i>"+ shownItem[1]+"</i>"+"</b></font>"+newsReplies + "<tr bgcolor=f0f0f0>"+"   <br><br>"+replyString+"<br></tr>";

			}

			SpannableString ss1 = new SpannableString(news);
			Linkify.addLinks(ss1, Linkify.ALL);
			loadProfile();
			String reset1 = "poplair messages [<font color='#a349a4'><b>" + spotCategory + "</b></font>]<br><small><b><font color='#a349a4'>" + radiusMeters+ "</font> <i>meters in coverage</i></b></small>";

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final TextView vg=new TextView(this);
			
			builder.setTitle(Html.fromHtml(reset1));
			builder.setView(vg);
			vg.setText(Html.fromHtml(""+ss1, new Html.ImageGetter() {
				
				@Override
				public Drawable getDrawable(String source) {
					// The source is the drawable id that String.format wrote into the img tag
					// above, as a decimal string.
					int id;

		            id = getResources().getIdentifier(source, "drawable", 
		                                        getPackageName());      
		       
		            Drawable d = getResources().getDrawable(id);
		            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

		            return d;
				}
			} , null));
		
			CharSequence text = vg.getText();
			SpannableStringBuilder spanText = new SpannableStringBuilder(text);
			// Takes the first link in the rendered text. If there is none, the index throws and
			// the catch shows the "no messages" dialog.
			URLSpan l = spanText.getSpans(0, text.length(), URLSpan.class)[0];
			int start = spanText.getSpanStart(l);
			int end = spanText.getSpanEnd(l);
			int flags = spanText.getSpanFlags(l);
			vg.setLinksClickable(true);
			vg.setMovementMethod(LinkMovementMethod.getInstance());
			vg.setLinkTextColor(Color.BLUE);
			
			// The first link keeps its range and flags, but its span becomes a ClickableSpan with
			// an empty onClick.
			spanText.setSpan(new ClickableSpan() {
				
				@Override
				public void onClick(View widget) {
				}
			}, start, end, flags);
			
			spanText.removeSpan(l);
			vg.setText(spanText);
			
			vg.setLinksClickable(true);
			vg.setMovementMethod(LinkMovementMethod.getInstance());
			vg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View widget) {
					try{
					// "text" is the rendered text captured before the span swap, so its URLSpans
					// are still present. The lookup relies on LinkMovementMethod selecting the
					// touched link; a click with no link selected throws and is ignored.
					SpannableStringBuilder spanText = new SpannableStringBuilder(text);
					final URLSpan l = spanText.getSpans(vg.getSelectionStart(), vg.getSelectionEnd(), URLSpan.class)[0];
					handleVote(l.getURL());
					}catch(Exception e){
						}
				}
			});
			
			vg.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					return false;
				}
			});
			builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
				    	    if(!addShowMapButton) reset();
			    }
			});
		new AlertDialog.Builder(this)
	    .setTitle(Html.fromHtml(""+reset1))
	    .setMessage(Html.fromHtml("<font size='14' color='#000000'><b>"+ss1+"</b></font>" ))
	    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int which) {
    	    if(!addShowMapButton) reset();
    }
});
			builder.setPositiveButton("send message", new DialogInterface.OnClickListener() 
			{
				@Override
			public void onClick(DialogInterface dialog, int thId) 
				 {
					// clearMessagesFlag decides whether the message goes to the saved coordinates
					// or the current ones.
					if(clearMessagesFlag)
					{
						activeLatitude=savedLatitude;
					    activeLongitude=savedLongitude;
					}
					else
					{
						activeLatitude=currentLat;
					    activeLongitude=currentLng;						
					}

						messageSending=true;
						showSendMessageDialog("0"); 
				 }
			});		

			if(addShowMapButton)	builder.setNegativeButton("showMap",new CoverageDialogListener(this, messageCategory));
			
			builder.setCancelable(true);
			builder.setNeutralButton(Html.fromHtml("Cancel"), new DialogInterface.OnClickListener() {
				  @Override
				  public void onClick(DialogInterface dialog, int which) {
					  // Only Cancel resets dialogOpen; the other buttons leave it true.
					  dialogOpen = false;
					  dialog.cancel();
				  }
				});
			builder.setIcon(R.drawable.violet51);
			builder.create().show();

		} catch (Exception e) 
	    {
			// Any failure while building the list ends here. In debug mode the exception text is
			// prefixed to the dialog.
			if(debugMode)
			showSpotDialog(e+" There are no messages in this location. <br><br> Be the first to send message for this location.",categoryIndex + "");
			else  showSpotDialog("There are no messages in this location. <br><br> Be the first to send message for this location.",categoryIndex + "");
		}
	}
	
	/**
	* Display the reply window by clicking on reply 
	*
	* @param requestId the question shown in the dialog
	* @param respondId the prefix of the reply that is sent
	* @param recipientUser the user a private reply goes to
	* 
	*/
	public void showReplyDialog(final String requestId, final String respondId,String recipientUser) 
	{
		try{
		inputDialogView = LayoutInflater.from(this).inflate(R.layout.reply_dialog, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(inputDialogView);
		final EditText userInput = inputDialogView.findViewById(R.id.userInput);
		final CheckBox checkbox=inputDialogView.findViewById(R.id.private_mode);
		checkbox.setText(Html.fromHtml("check here to send reply only to <font color='#ff0000'>"+TextUtils.htmlEncode(recipientUser)+"</font>"));
		// Replies are capped at 50 characters.
		userInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		userInput.setBackgroundColor(0x00FFFFFF);
		userInput.setTextColor(Color.BLACK);
		userInput.setTextSize(18);
		userInput.setMinLines(1);
		alertDialogBuilder.setMessage(Html.fromHtml("Send reply for question :"+"<font color='#ff0000'><b>"+"<h2>"+TextUtils.htmlEncode(requestId)+"</h2>" + "</b></font>"));
		alertDialogBuilder.setTitle("Sending reply");
		userInput.setText("");
		alertDialogBuilder.setPositiveButton("Send", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1) 
			{
				String newText = userInput.getText().toString();
				String privateMsg;
				if(checkbox.isChecked()) privateMsg="1";
				else privateMsg="0";
				// Hyphens, "@", "#" and ":" are removed because they act as field separators in
				// the stored message and reply format, and the hyphen is also turned into an icon
				// on display.
				String specialChars = newText.replaceAll("-", "").replaceAll("@", "").replaceAll("#", "").replaceAll(":", "");
				// Appends the private flag, so "register:1000:0" becomes "register:1000:0:1" for a
				// private reply.
				pendingCommand=pendingCommand+":"+privateMsg;
				requestData = respondId+":"+specialChars;
				sendMessageAction();
			}
		});
		alertDialogBuilder.setNegativeButton("Exit", new DialogInterface.OnClickListener() 
	    {
			@Override
		public void onClick(DialogInterface dialog, int which) 
			 {
				 return;
			}
		});
		alertDialogBuilder.show();
	}
	catch(Exception e)
	{
		if(debugMode)showMessageDialog(" EXP::parseReply "+ e,"red");
	}
	
	}

  @Override
  public void onMapClick(LatLng arg0) 
  {
	  try {					
        clickAddress = getFormattedAddress(arg0.latitude+"", arg0.longitude+"");
		// Format "myself@latitude@longitude", using the tapped point's coordinates.
		requestData = "myself" + "@" +arg0.latitude + "@" + arg0.longitude;
		selectedLatitude = arg0.latitude+"";
		selectedLongitude =arg0.longitude + "";
		showMessageDialog(clickAddress + " clickAddress "+ clickAddress.length(), "red");

		// The address dialog above is shown before this check, so an empty address still shows it
		// and then stops here.
		if (clickAddress.length() <= 0) return;
		
		inputDialogView = LayoutInflater.from(this).inflate(
					my.pop.lair.R.layout.findlocation, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(inputDialogView);
		final EditText userInput = inputDialogView
					.findViewById(my.pop.lair.R.id.userInput);
		userInput.setBackgroundColor(inputColor);
		userInput.setTextColor(Color.WHITE);
		userInput.setTextSize(22);
		userInput.setMinLines(3);
		alertDialogBuilder.setMessage("The location address you clicked...");
		alertDialogBuilder.setTitle("Location Address");
	    userInput.setText(clickAddress+"");
		alertDialogBuilder.setPositiveButton("Save",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							locationMode = 2;
							fetchMode = 2;
							addressReady = true;
							Display display = getWindowManager().getDefaultDisplay();
							// Screens taller than 1000 pixels get zoom 15; all others get 4.
							mapZoom = (display.getHeight() > 1000) ? 15 : 4;
		                    busy2=true;
							saveLocation();

						}
					});

			alertDialogBuilder.setNegativeButton("Exit",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,	int which) {
							LocationTracker resolver = new LocationTracker();
							locationMode = 2;
							fetchMode = 2;
							addressReady = true;
							resolver.drawRoute(true, 1, false);
						    busy2=false;

						}
					});

			alertDialogBuilder.show();
	  } catch (Exception e) {
			if(debugMode)showMessageDialog(" EXP::onMapClick "+ e,"red");
		}
	  
  }

	public JSONObject getLocationJson(String latitude, String longitude)
	{
		HttpGet httpGet = new HttpGet(Hosts.at("https://maps.google.com/maps/api/geocode/json?latlng=") + latitude + "," + longitude
				+ "&sensor=true");
		HttpClient client = new DefaultHttpClient();
		StringBuilder stringBuilder = new StringBuilder();
		try
		{
			InputStreamReader stream = new InputStreamReader(client.execute(httpGet).getEntity().getContent(), "UTF-8");
			int b;
			// Each character is decoded from UTF-8, so a non-ASCII address reads right.
			while ((b = stream.read()) != -1)
			{
				stringBuilder.append((char) b);
			}
		}
		catch (ClientProtocolException e)
		{
		}
		catch (IOException e)
		{
		}
		// Never returns null. A network failure leaves the buffer empty, the parse throws
		// JSONException, and this empty object is returned.
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject = new JSONObject(stringBuilder.toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObject;
	}
    static String lastSource = "";
    static boolean composing;

    View sendDialogView = null;
    boolean refreshing = false;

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

                String[] cols = rows[k].split(":");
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
                    + " <br> total tables" + rows.length + "</b></small>";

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

            CircleOptions initCircleOptions = new CircleOptions();
            initCircleOptions.center(new LatLng(latitude, longitude));
            initCircleOptions.radius(dRad);
            initCircleOptions.b(0x448080FF);
            initCircleOptions.c(0xFF8080FF);
            initCircleOptions.a(8.0f);

            Circle svccircle = googleMap.addCircle(initCircleOptions);

            // centered on init marker
            MarkerOptions centerMarkerOptions = new MarkerOptions();
            centerMarkerOptions.position(new LatLng(latitude, longitude));
            Marker svcBlueCenterMarker = googleMap.addMarker(centerMarkerOptions);
            svccircle.setCenter(new LatLng(latitude, longitude));
            svcBlueCenterMarker.setPosition(new LatLng(latitude, longitude));


            ////-----ENABLE DISPLAY OF THE LAYER CONTAINING THE MY LOCATION GUI FEATURE (WITHOUT THIS BLUE DOT WONT APPEAR)----------

            googleMap.a(true);

            MarkerOptions svcmarkerOptions = new MarkerOptions();
            svcmarkerOptions.position(new LatLng(latitude, longitude));
            svcmarkerOptions.b("" + markerName);
            svcmarkerOptions.a("your mesasge coverage:" + radiusMeters + " meters");
            googleMap.addMarker(svcmarkerOptions).a();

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

            LocationTracker addressResolver = new LocationTracker();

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
                double insertLongitude = Double.parseDouble(selectedLongitude);

                String serverLatLngKey = addressResolver.reverseGeocode(serverLatitude, serverLongitude);
                serverLatLngKey = serverLatLngKey + ":" + locationMode;

                String insertLat = addressResolver.reverseGeocode(savedLatitude, savedLongitude);
                if (insertLat.contains("Latitude")) {
                    insertLat = getFormattedAddress("" + savedLatitude, "" + savedLongitude);

                }

                CircleOptions serverCircleOptions = new CircleOptions();
                serverCircleOptions.center(new LatLng(serverLatitude, serverLongitude));
                serverCircleOptions.radius(dRad);

                ///----------------CHANGE COLORS CIRCLE COLOR HERE------------
                serverCircleOptions.b(0x2200FF00);
                serverCircleOptions.c(0xA900FF00);
                serverCircleOptions.a(8.0f);

                Circle serverCircle = googleMap.addCircle(serverCircleOptions);


                // centered on server marker
                MarkerOptions serverCenterMarkerOptions = new MarkerOptions();
                serverCenterMarkerOptions.position(new LatLng(serverLatitude, serverLongitude));
                Marker serverCenterMarker = googleMap.addMarker(serverCenterMarkerOptions);

                serverCircle.setCenter(new LatLng(serverLatitude, serverLongitude));
                serverCenterMarker.setPosition(new LatLng(serverLatitude, serverLongitude));

                // A selected latitude of exactly 0.0 counts as no insert point. The connecting
                // line and the insert popup are then skipped, even for a real point on the
                // equator.
                boolean hasInsertPoint = insertLatitude != 0.0;

                if (hasInsertPoint) {

                    PolylineOptions rectOptions = new PolylineOptions();

                    rectOptions.add(new LatLng(insertLatitude, insertLongitude),
                            new LatLng(serverLatitude, serverLongitude));
                    rectOptions.a(10);
                    rectOptions.b(Color.argb(200, 255, 0, 0));
                    googleMap.addPolyline(rectOptions);
                }


                ////----------------CIRCLE AROUND THE SAVED SPOT
                CircleOptions actualCircleOptions = new CircleOptions();
                actualCircleOptions.center(new LatLng(savedLatitude, savedLongitude));
                actualCircleOptions.radius(dRad);
                actualCircleOptions.b(0x220000FF);
                actualCircleOptions.c(0xA90000FF);
                actualCircleOptions.a(8.0f);

                Circle actualInsertCircle = googleMap.addCircle(actualCircleOptions);

                MarkerOptions actualMarkerOptions = new MarkerOptions();
                actualMarkerOptions.position(new LatLng(savedLatitude, savedLongitude));

                Marker actualCenterMarker = googleMap.addMarker(actualMarkerOptions);

                actualInsertCircle.setCenter(new LatLng(savedLatitude, savedLongitude));
                actualCenterMarker.setPosition(new LatLng(savedLatitude, savedLongitude));


                ///------------------DISPLAY INSERT MARKER POP UP, ITS CO-ORDINATES		  	  	  
                if (hasInsertPoint) {

                    MarkerOptions insertPopMarkerOptions = new MarkerOptions();
                    insertPopMarkerOptions.position(new LatLng(insertLatitude, insertLongitude));

                    insertPopMarkerOptions.b("" + serverLatLngKey);
                    insertPopMarkerOptions.a("You are trying to set this spot,its within range of " + radiusMeters + " meters");

                    googleMap.addMarker(insertPopMarkerOptions).a();
                }

                MarkerOptions savedPopMarkerOptions = new MarkerOptions();
                savedPopMarkerOptions.position(new LatLng(savedLatitude, savedLongitude));

                savedPopMarkerOptions.b("" + insertLat);
                savedPopMarkerOptions.a("One of your existing spot, coverage range:" + radiusMeters + " meters");

                googleMap.addMarker(savedPopMarkerOptions).a();


                ///------------------DISPLAY INIT MARKER POP UP, MORELESS EXACT MY CO-ORDINATES		  	  	  
                String hereText = addressResolver.reverseGeocode(Double.parseDouble(currentLat), Double.parseDouble(currentLng));

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLng)));

                markerOptions.b("" + hereText);
                markerOptions.a("You are here1");

                googleMap.addMarker(markerOptions).a();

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
                    if (!savedLatitude.equals("0.0")) {

                        latitude = Double.parseDouble(savedLatitude);
                        longitudeText = savedLongitude;
                    } else {

                        latitude = Double.parseDouble(currentLat);
                        longitudeText = currentLng;

                    }

                    double longitude = Double.parseDouble(longitudeText);

                    String actualText = addressResolver.reverseGeocode(latitude, longitude);

                    loadProfile();

                    if (!savedLatitude.equals("0.0")) {

                        double initLatitude = Double.parseDouble(savedLatitude);
                        double initLongitude = Double.parseDouble(savedLongitude);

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

                    addressResolver.reverseGeocode(currentLatitude, currentLongitude);

                    double insertLatitude = Double.parseDouble(selectedLatitude);
                    double insertLongitude = Double.parseDouble(selectedLongitude);

                    String insertLat = addressResolver.reverseGeocode(insertLatitude, insertLongitude);
                    if (insertLat.contains("Latitude")) {
                        insertLat = getFormattedAddress("" + insertLatitude, "" + insertLongitude);

                    }


                    CircleOptions actualCircleOptions = new CircleOptions();
                    actualCircleOptions.center(new LatLng(currentLatitude, currentLongitude));
                    actualCircleOptions.radius(dRad);
                    actualCircleOptions.b(0x2200FF00);
                    actualCircleOptions.c(0xA900FF00);
                    actualCircleOptions.a(8.0f);

                    Circle actualCircle = googleMap.addCircle(actualCircleOptions);

                    MarkerOptions initBlueCenterMarkerOptions = new MarkerOptions();
                    initBlueCenterMarkerOptions.position(new LatLng(currentLatitude, currentLongitude));

                    Marker initBlueCenterMarker = googleMap.addMarker(initBlueCenterMarkerOptions);
                    actualCircle.setCenter(new LatLng(currentLatitude, currentLongitude));
                    initBlueCenterMarker.setPosition(new LatLng(currentLatitude, currentLongitude));


                    ///-------------------BETWEEN THE INIT AND MARKER LINE
                    PolylineOptions rectOptions = new PolylineOptions();


                    rectOptions.add(new LatLng(currentLatitude, currentLongitude),
                            new LatLng(insertLatitude, insertLongitude));
                    rectOptions.a(10);

                    // Color.argb(99, 255, 0, 0) is red at alpha 99 of 255, about 39% opaque, which
                    // is fainter than the overlap line.
                    rectOptions.b(Color.argb(99, 255, 0, 0));
                    googleMap.addPolyline(rectOptions);


                    ///----------------SHOWING INPUT ADDRESS LOCATION IN DIFF COLOR

                    CircleOptions actualCircleOptions1 = new CircleOptions();
                    actualCircleOptions1.center(new LatLng(insertLatitude, insertLongitude));
                    actualCircleOptions1.radius(dRad);
                    actualCircleOptions1.b(0x220000FF);
                    actualCircleOptions1.c(0xA90000FF);
                    actualCircleOptions1.a(8.0f);

                    Circle actualCircle1 = googleMap.addCircle(actualCircleOptions1);

                    MarkerOptions initBlueCenterMarkerOptions1 = new MarkerOptions();
                    initBlueCenterMarkerOptions1.position(new LatLng(insertLatitude, insertLongitude));

                    Marker initBlueCenterMarker1 = googleMap.addMarker(initBlueCenterMarkerOptions1);
                    actualCircle1.setCenter(new LatLng(insertLatitude, insertLongitude));
                    initBlueCenterMarker1.setPosition(new LatLng(insertLatitude, insertLongitude));


                    ///------------------DISPLAY MARKER POP UP, ITS CO-ORDINATES 
                    MarkerOptions StringmarkerOptions1 = new MarkerOptions();
                    StringmarkerOptions1.position(new LatLng(insertLatitude, insertLongitude));

                    StringmarkerOptions1.b("" + insertLat);
                    StringmarkerOptions1.a("Address you clicked,coverage range:" + radiusMeters + " meters");

                    googleMap.addMarker(StringmarkerOptions1).a();

                    String hereText = addressResolver.reverseGeocode(Double.parseDouble(currentLat), Double.parseDouble(currentLng));
                    String distanceText = buildDistanceText(insertLat, true);

                    ///------------------DISPLAY INIT MARKER POP UP
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLng)));

                    markerOptions.b("" + hereText);
                    markerOptions.a("You are here, its " + distanceText);

                    googleMap.addMarker(markerOptions).a();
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

            sendDialogView = LayoutInflater.from(this).inflate(R.layout.findlocation, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

            // The msgType codes match categoryIndex: All=0, news=1, food=2, housing=3, buy/sell=4.

            alertDialogBuilder.setView(sendDialogView);
            final EditText userInput = sendDialogView.findViewById(R.id.userInput);

            final RadioGroup radioMsgType = sendDialogView.findViewById(R.id.radioMsgType);

            // Screens under 1000 pixels tall stack the radio buttons vertically and use the
            // smaller icon.
            if (screenHeight < 1000) {

                radioMsgType.setOrientation(RadioGroup.VERTICAL);
            }

            final RadioButton r_all = sendDialogView.findViewById(R.id.all);
            final RadioButton r_food = sendDialogView.findViewById(R.id.food);
            final RadioButton r_news = sendDialogView.findViewById(R.id.news);
            final RadioButton r_housing = sendDialogView.findViewById(R.id.housing);
            final RadioButton r_buysell = sendDialogView.findViewById(R.id.buysell);


            ///-----------------GET ADDRESS FROM CO-ORDINATES
            LocationTracker addressResolver = new LocationTracker();
            String address = addressResolver.reverseGeocode(Double.parseDouble(activeLatitude), Double.parseDouble(activeLongitude));
            if (address.contains("Latitude")) {
                address = getFormattedAddress("" + activeLatitude, "" + activeLongitude);

            }

            userInput.setBackgroundColor(Color.WHITE);
            userInput.setTextColor(Color.BLUE);
            userInput.setTextSize(22);
            userInput.setFilters(new InputFilter[]{charFilter});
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

                            // requestData is set before sendMessageAction() runs. For example,
                            // itemInfo "q7" gives "q7:NA".
                            requestData = itemInfo + ":NA";
                            sendMessageAction();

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

        // Mode 2 checks the selected point (selectedLatitude, selectedLongitude). Other modes check
        // the current position (currentLat, currentLng).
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
            if (dbHelper.isNewSpot(selectedLatitude, selectedLongitude)) {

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

            // The user field, not msgID, is passed as itemInfo, so requestData becomes
            // "<user>:NA".
            confirmDelete(reason, user);
        } else {
            showToast("Something did not work, please try after some time." + command, "");

        }

    }
    static ExpandableListView expandableList;
    static String displayText = "";
    static boolean editMode;
    static boolean busy3;

    /**
     * Background thread that fetches news and then starts the header update.
     */
    class LoadThread extends Thread {
        public void launch() {
            start();
        }

        public void run() {
            // Passes the current finishing flag. The header update starts only while the activity
            // is not finishing, and only after fetchNews has returned on this same thread.
            getNews("", finishing);
            if (!finishing) {
                new HeaderUpdateThread().launch();
            }
        }
    }

    /**
     * Asks for confirmation about a question. Yes stores "prefix:question" in requestData and
     * calls sendMessageAction, for example prefix "like" with question "why" gives "like:why". No
     * only closes the dialog.
     */
    public void showLikeDialog(String question, String prefix) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(Html.fromHtml("Like the question : <b>" + question + "</b>"))
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                requestData = prefix + ":" + question;
                                sendMessageAction();
                            } catch (Exception ignored) {
                            }
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            // The background drawable is applied to the dialog window after it is shown.
            alert.getWindow().setBackgroundDrawableResource(R.drawable.
                    blu1);
        } catch (Exception ignored) {
        }
    }

    @SuppressLint("InlinedApi")
    public void showLocUsers(boolean isLaptop) {
        try {
            final View.OnClickListener radioListener;
            String[] peoples = dbHelper.getPeopleForLocation(false).split("@");
            final String[] finalPeople = peoples;
            // Both flags stay set after this method returns; nothing here clears them.
            busy = true;
            busy3 = true;
            TableLayout ll = new TableLayout(this.getApplicationContext());
            TableLayout tlb = new TableLayout(this.getApplicationContext());
            final TableRow tl = new TableRow(this.getApplicationContext());
            TableRow buttonRow = new TableRow(this.getApplicationContext());
            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(8, 8, 8, 8);
            TextView infoText = new TextView(this.getApplicationContext());
            TextView hintText = new TextView(this.getApplicationContext());
            TextView topSpacer = new TextView(this.getApplicationContext());
            TextView countText = new TextView(this.getApplicationContext());
            TextView space = new TextView(this.getApplicationContext());
            countText.setTextSize(20f);
            countText.setGravity(Gravity.CENTER);
            infoText.setGravity(Gravity.CENTER);
            LocationTracker addressResolver = new LocationTracker();
            String spotAddr = addressResolver.reverseGeocode(Double.valueOf(Double.parseDouble(savedLatitude)),
                    Double.valueOf(Double.parseDouble(savedLongitude)));
            // A reverse-geocoding result containing "Latitude" is treated as having no address,
            // and the formatted coordinates are shown instead.
            if (spotAddr.contains("Latitude"))
                spotAddr = getFormattedAddress("" + savedLatitude, "" + savedLongitude);
            // Screens under 1000 pixels high get the smaller text sizes.
            if (screenHeight < 1000) {
                infoText.setTextSize(16);
                infoText.setText(Html.fromHtml("<br><font  color='#808080'>Poplair Spot</font><br>" +
                        "<font  color='#0000ff'><b>" + spotAddr + "</b></font><br>"));
            } else {
                infoText.setTextSize(22);
                infoText.setText(Html.fromHtml("<br><font  size=30 color='#808080'>Poplair Spot</font><br>" +
                        "<font  size=22 color='#0000ff'><b>" + spotAddr + "</b></font><br>"));
            }
            infoText.setPadding(30, 0, 30, 0);
            // The total shown is the number of entries minus one, never below zero. An empty
            // people string splits to one empty entry and shows 0.
            int len = peoples.length - 1;
            if (len < 0)
                len = 0;
            countText.setText(Html.fromHtml("<br><font face=casual size=16 color='#505050'>|  Total People : </font><font  size=25 color='#0000ff'><b>" + len + "  |</b></font>"));
            countText.setGravity(Gravity.CENTER);
            infoText.setBackgroundResource(R.drawable.
                    test);
            Button btnPopular = new Button(this.getApplicationContext());
            btnPopular.setText(Html.fromHtml("<font  color='#a349a4'><b>viewPopular</b></font>"));
            btnPopular.setTextSize(15);
            Button btnViewDB = new Button(this.getApplicationContext());
            btnViewDB.setText(Html.fromHtml("<font  color='#a349a4'><b>getDB</b></font>"));
            btnViewDB.setTextSize(15);
            Button btnSendMsg = new Button(this.getApplicationContext());
            btnSendMsg.setText(Html.fromHtml("<font color='#a349a4'><b>sendMsg</b></font>"));
            btnSendMsg.setTextSize(15);
            btnPopular.setTransformationMethod(null);
            btnViewDB.setTransformationMethod(null);
            btnSendMsg.setTransformationMethod(null);
            styleShadowButton(btnPopular);
            styleShadowButton(btnViewDB);
            styleShadowButton(btnSendMsg);
            topSpacer.setTextSize(30);
            topSpacer.setText("..");
            topSpacer.setVisibility(View.INVISIBLE);
            countText.setBackgroundResource(R.drawable.
                    test);
            space.setTextSize(18);
            space.setText("space");
            hintText.setTextSize(18);
            hintText.setText(" ");
            hintText.setBackgroundResource(R.drawable.
                    test);
            space.setVisibility(View.INVISIBLE);
            tlb.addView(topSpacer);
            tlb.addView(infoText);
            tlb.setPadding(20, 0, 20, 0);
            buttonRow.addView(btnPopular);
            // The database button is added only for the user named "devuser". Its click handler is
            // attached regardless.
            if (userName.equals("devuser")) {
                buttonRow.addView(btnViewDB);
            }
            tlb.addView(buttonRow);
            tlb.addView(space);
            final RadioGroup radioGroup = new RadioGroup(this);
            radioGroup.setOrientation(LinearLayout.VERTICAL);
            buttonRow.setGravity(Gravity.CENTER);
            radioGroup.setBackgroundResource(android.R.color.transparent);
            int maxLength = 0;
            for (int i = 0; i < peoples.length; i++) {
                int currLength = peoples[i].length();
                if (currLength > maxLength) {
                    maxLength = currLength;
                }
            }
            // The padded width is at least 60 characters, even when every name is shorter.
            if (maxLength < 60)
                maxLength = 60;
            boolean select = true;
            for (int i = 0; i < peoples.length; i++) {
                if (peoples[i].equals(""))
                    continue;
                RadioButton radioButton = new RadioButton(this);
                radioButton.setPadding(2, 0, 0, 0);
                // The id is the index into peoples, and empty entries are skipped, so ids and
                // child positions can differ. The checked listener therefore finds the button by
                // id and then reads it by its child index.
                radioButton.setId(i);
                radioButton.setTextColor(Color.BLUE);
                radioButton.setTextSize(16f);
                radioButton.setEnabled(true);
                String str = peoples[i];
                // Pads each name with spaces to one past maxLength so every row has the same text
                // width. For a 5-character name and maxLength 60 the loop appends 56 spaces,
                // giving 61 characters.
                if (str.length() < maxLength) {
                    for (int ii = str.length(); ii <= maxLength; ii++)
                        str = str + " ";
                }
                radioButton.setText("" + str);
                if (displayText.equals(peoples[i])) {
                    // Checked here before the group's change listener is attached further down, so
                    // this preselection does not open the confirmation dialog.
                    radioButton.setChecked(true);
                    selectedPerson = displayText;
                    select = false;
                }
                if (peoples[i].equals(userName)) {
                    radioButton.setTextColor(Color.BLACK);
                    radioButton.setEnabled(false);
                    radioButton.setTextSize(18f);
                }
                radioButton.setGravity(Gravity.LEFT);
                radioGroup.addView(radioButton);
            }
            radioGroup.setGravity(Gravity.LEFT);
            // Runs only when no entry matched the stored favourite and exactly two entries came
            // back.
            if (select && peoples.length == 2) {
                loadProfile();
                showMessageDialog("no user have registered within <b>" + radiusMeters + " </b> meters of this location", "blue");
            }
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(2, -16776982);
            // Below API level 8 the group gets a white fill with a 2-pixel stroke built in code
            // instead of the drawable resource.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                radioGroup.setBackgroundDrawable(border);
            } else {
                radioGroup.setBackgroundResource(R.drawable.
                        blu1);
            }
            radioListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
            radioGroup.setOnClickListener(radioListener);
            tl.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1.0f;
            lp.gravity = Gravity.CENTER;
            radioGroup.setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {
                        public void onCheckedChanged(RadioGroup rGroup, int currID) {
                            try {

                                String checkedName = "";
                                if (radioGroup.getCheckedRadioButtonId() != -1) {
                                    int id = radioGroup.getCheckedRadioButtonId();
                                    View radioButton = radioGroup.findViewById(id);
                                    int radioId = radioGroup.indexOfChild(radioButton);
                                    RadioButton btn = (RadioButton) radioGroup.getChildAt(radioId);
                                    checkedName = (String) btn.getText();
                                }
                                // retry a few times until the checked button's text is available
                                int attempts = 0;
                                while (checkedName == "") {
                                    if (radioGroup.getCheckedRadioButtonId() != -1) {
                                        int id = radioGroup.getCheckedRadioButtonId();
                                        View radioButton = radioGroup.findViewById(id);
                                        int radioId = radioGroup.indexOfChild(radioButton);
                                        RadioButton btn = (RadioButton) radioGroup.getChildAt(radioId);
                                        checkedName = (String) btn.getText();
                                    }
                                    // Stops once the counter passes 5. That allows at most seven
                                    // reads and six 200 ms sleeps, about 1.2 s, inside this
                                    // callback before it goes on with an empty name.
                                    if (attempts > 5) {
                                        break;
                                    }
                                    try {
                                        Thread.sleep(200);
                                    } catch (Exception ignored) {
                                    }
                                    attempts++;
                                }
                                // Removes every space. That strips the padding added when the rows
                                // were built, and also any space inside a name.
                                String str = checkedName.replaceAll(" ", "");
                                showConfirmDialog("Set " + str + " as your favourite person, click Yes to continue ", "SETPOPULAR");
                                selectedPerson = str;
                            } catch (Exception e) {
                                if (debugMode) {
                                    Toast.makeText(getBaseContext(), "EXC:: " + e, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
            );
            btnPopular.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Uses the same minus-one count as the total shown above, so this branch
                        // needs at least three entries.
                        if (finalPeople.length - 1 > 1) {
                            logEvent("showing local info");
                            confirmPending = true;
                            checkSpotSelection();
                        } else {
                            showMessageDialog("You are the only one person registered in this location", "red");
                        }
                    } catch (Exception e) {
                        if (debugMode) {
                            showMessageDialog("showButt :" + e, "red");
                        }
                    }
                }
            }
            );
            btnViewDB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        requestAdmin();
                    } catch (Exception e) {
                        if (debugMode) {
                            showMessageDialog("showButt1 :" + e, "red");
                        }
                    }
                }
            }
            );
            btnSendMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the saved spot into the active coordinate pair before opening the
                    // send dialog.
                    activeLatitude = savedLatitude;
                    activeLongitude = savedLongitude;
                    showSendMessageDialog("0");
                }
            }
            );
            ScrollView scrollView = new ScrollView(this);
            scrollView.setVerticalScrollBarEnabled(true);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundResource(android.R.color.transparent);
            ViewGroup.LayoutParams linearLP = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(linearLP);
            ViewGroup.LayoutParams scrollLP = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            scrollView.setLayoutParams(scrollLP);
            ll.setLayoutParams(lp);
            ll.setBackgroundColor(Color.WHITE);
            ll.setGravity(Gravity.CENTER);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int svWidth = metrics.widthPixels;
            // Horizontal padding is a sixth of the screen width on each side. On a 1080-pixel wide
            // screen that is 180 pixels per side, leaving 720 for the list.
            linearLayout.setPadding(svWidth / 3 / 2, 10, svWidth / 3 / 2, 100);
            linearLayout.addView(countText);
            linearLayout.addView(radioGroup);
            hintText.setTextSize(11f);
            hintText.setTextColor(Color.BLACK);
            hintText.setTypeface(null, Typeface.ITALIC);
            hintText.setGravity(Gravity.CENTER);
            hintText.setText("  click on the radio button to set your favorite person  ");
            linearLayout.addView(hintText);
            linearLayout.setGravity(Gravity.CENTER);
            scrollView.setForegroundGravity(Gravity.CENTER);
            scrollView.addView(linearLayout);
            tlb.addView(scrollView);
            tlb.setBackgroundColor(Color.WHITE);
            // Replaces the activity's whole content with this generated layout.
            setContentView(tlb);
        } catch (Exception e) {
            if (debugMode) {
                showToast("EX::showLocUsers: " + e, "red");
            }
        }
    }

    /**
     * Empty body, so calls to it have no effect.
     */
    public void logEvent(String eventText) {
    }

    /**
     * Same flow as showLikeDialog with different wording. Both write requestData in the same
     * "prefix:question" form.
     */
    public void showUnlikeDialog(String question, String prefix) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(Html.fromHtml("Unlike the question :<b>" + question + "</b>"))
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                requestData = prefix + ":" + question;
                                sendMessageAction();
                            } catch (Exception e) {
                            }
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            alert.getWindow().setBackgroundDrawableResource(R.drawable.
                    blu1);
        } catch (Exception e) {
        }
    }

    @SuppressLint("InlinedApi")
    public void showUserList(boolean isLaptop) {
        try {
            if (groupChildren.size() > 0) {
                String msg;
                expandableList = findViewById(R.id.laptop_list);
                final HistoryListAdapter adapter = new HistoryListAdapter(this, groupNames, groupChildren);
                expandableList.setAdapter(adapter);
                LinearLayout linearLayout = findViewById(R.id.tl2);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                DisplayMetrics metrics = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;
                // Panel height is a fraction of the screen height: a third above 1500 pixels, a
                // seventh below 700, and a quarter otherwise. 1920 gives 640, 1280 gives 320, and
                // 600 gives 85.
                if (height > 1500)
                    height = height / 3;
                else {
                    if (height < 700) {
                        height = height / 7;
                    } else {
                        height = height / 4;
                    }
                }
                // Leaves 30 pixels of the screen width outside the panel.
                width = width - 30;
                params.height = height;
                params.width = width;
                linearLayout.setLayoutParams(params);
                final Button button;
                // The prompt wording depends on whether errorRetries is above zero.
                if (errorRetries > 0) {
                    button = findViewById(R.id.listMg1);
                    msg = " " + "<font color='#000000' >|click below address to set</font>" + "<font color='#ff0000' >poplair spot|</font>" + "";
                    button.setText(Html.fromHtml(msg));
                    button.setTextSize(12f);
                    styleSmallButton(button);
                    button.setBackgroundResource(R.drawable.
                            test);
                } else {
                    button = findViewById(R.id.listMg1);
                    button.setText(Html.fromHtml("<font color='#ffffff' size='2'>Please click</font> <font color='#ff0000' size='3'><b>setPoplairSpot</b></font> <font color='#ffffff' size='2'>to set your poplair spot  </font> "));
                    button.setTextSize(15f);
                    styleSmallButton(button);
                }
                expandableList.setOnGroupCollapseListener(new OnGroupCollapseListener() {
                    public void onGroupCollapse(int groupPosition) {
                    }
                });
                expandableList.setOnChildClickListener(new OnChildClickListener() {
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                        String geo = (String) adapter.getChild(groupPosition, childPosition);
                        if (!geo.equals("Click to delete the group.")) {
                            AlertDialog mAlertDialog = null;
                            try {
                                String sql = geo;
                                String res = getDbValue(sql, 1, 1);
                                String retArray[] = null;
                                retArray = res.split("@");
                                savedLatitude = retArray[0];
                                savedLongitude = retArray[1];
                                fetchRequested = false;
                                messageCount = 0;
                                newsStatus = "querying news...";
                                isActive = true;
                                currentState = "NA";
                                activeLatitude = savedLatitude;
                                activeLongitude = savedLongitude;
                                displayText = dbHelper.getFavoritePerson(savedLatitude, savedLongitude);
                                isPopularityMode = true;
                                mAlertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                mAlertDialog.setMessage("Select the options below");
                                mAlertDialog.setTitle("Option box");
                            } catch (Exception mException) {
                                if (debugMode) {
                                    Toast.makeText(getApplicationContext(), "getLatLon" + mException, Toast.LENGTH_LONG).show();
                                }
                            }
                            mAlertDialog.setButton("Navigate", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    return;
                                }
                            });
                            mAlertDialog.setButton2("Send Address", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    busy2 = true;
                                    editMode = true;
                                    showProfileView(true);
                                }
                            });
                            mAlertDialog.show();
                            return true;
                        } else {
                            return true;
                        }
                    }
                });

                expandableList.setOnChildClickListener(new OnChildClickListener() {
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        String geo = (String) adapter.getChild(groupPosition, childPosition);
                        // The delete-group child is ignored here, but the click is still consumed
                        // by returning true.
                        if (!geo.equals("Click to delete the group.")) {
                            try {
                                String[] retArray = null;
                                String sql = geo;
                                retArray = sql.split("#")[1].split("@");
                                actionButton.setVisibility(View.VISIBLE);
                                savedLatitude = retArray[0];
                                savedLongitude = retArray[1];
                                fetchRequested = false;
                                messageCount = 0;
                                currentState = "NA";
                                newsStatus = "querying news...";
                                activeLatitude = savedLatitude;
                                activeLongitude = savedLongitude;
                                LocationTracker newRevGoogleCode = new LocationTracker();
                                addressText = newRevGoogleCode.reverseGeocode(Double.valueOf(Double.parseDouble(activeLatitude)), Double.valueOf(Double.parseDouble(activeLongitude)));
                                if (addressText.contains("Latitude"))
                                    addressText = getFormattedAddress("" + activeLatitude, "" + activeLongitude);
                                overlapCount = 0;
                                fetchDone = false;
                                autoLoad = false;
                                // fetchRequested was cleared just above, so every child click here
                                // starts a new WorkerThread.
                                if (!fetchRequested) {
                                    fetchRequested = true;
                                    WorkerThread worker = new WorkerThread();
                                    worker.launch();
                                }
                                clearMessagesFlag = true;
                                LoadThread loader = new LoadThread();
                                loader.launch();
                                isActive = true;
                                resetState();
                                updateMenuTitles();
                            } catch (Exception e) {
                                if (debugMode) {
                                    Toast.makeText(getApplicationContext(), " EXC::setListViewListener : " + e, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        return true;
                    }
                });
            } else {
                try {
                    expandableList = findViewById(R.id.laptop_list);
                    final HistoryListAdapter adapter = new HistoryListAdapter(this, groupNames, groupChildren);
                    expandableList.setAdapter(adapter);
                } catch (Exception e) {
                    if (debugMode) {
                        Toast.makeText(getApplicationContext(), "b " + e, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            if (debugMode) {
                showToast("EXC: " + e, "red");
            }
        }
    }

    /**
     * Public with a single View parameter, the form required for a click handler named in a
     * layout's android:onClick.
     */
    public void exitv2(View v) {
        exitApp();
    }

    /**
     * Queues a "setuser" request. loadProfile runs first, before the saved coordinates are read.
     * requestData becomes "name:lat:lon" from the saved spot, and pendingCommand becomes
     * "setuser:10000:0" with the default radius.
     */
    public void submitPopular(String name) {
        loadProfile();
        requestData = name + ":" + savedLatitude + ":" + savedLongitude;
        pendingCommand = "setuser:" + radiusMeters + ":0";
        serverReply = "";
        sendPopularChoice();
        updateMenuTitles();
    }

    /**
     * The type argument is not used; every toast is shown with the long duration.
     */
    public void showToast(String toastText, String type) {
        try {
            Toast.makeText(getApplicationContext(), "" + toastText, Toast.LENGTH_LONG).show();
        } catch (Exception ignored) {
        }
    }

    /**
     * When finishing, waits 2 s on the calling thread before dismissing the dialog. The
     * slow-server toast appears whenever connectionStatus is false, even when there is no dialog.
     */
    public void hideProgress(boolean connectionStatus) {
        try {
            if (loadingDialog != null) {
                if (finishing) {
                    try {
                        Thread.sleep(2000);
                    } catch (Exception ignored) {
                    }
                }
                loadingDialog.dismiss();
            }
            if (!connectionStatus) {
                showToast("response from server taking longer than expected...", "red");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same onClick form as exitv2, with an empty body.
     */
    public void followv2(View v) {
    }
    static boolean profileChanged;
    static boolean fixRequested;
    static String popularPerson = "";
    static String profileId = "";
    static boolean profileViewOpen;
    static boolean popularPending;

   public void showCategoryDialog(final String loc) {
	  try {
		     dialogOpen = true;
		     loadProfile();
		  	 final CharSequence[] items = {"All", "news", "food", "housing", "buy/sell"};
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
			 builder.setTitle(Html.fromHtml("click <font color=#0000ff>radio button</font> to view messages<br><small>or click <i>send message</i></small>"));
			 builder.setIcon(R.drawable.violet51);
			 builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
							  dialogOpen = false;
						   }
						 });
			 // "show users" and "send message" are offered only when isNewSpot returns false
			 // for the current position.
			 if (!dbHelper.isNewSpot(currentLat, currentLng)) {
				 builder.setNeutralButton("show users", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
							      autoLoad = false;
							      viewPopular();
							      updateMenuTitles();
								} catch (Exception e) {
								}
						   }
				 });
				 builder.setPositiveButton("send message", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						// While clearMessagesFlag is set, the message keeps its earlier
						// coordinates instead of the current position.
						if (!clearMessagesFlag) {
						   activeLatitude = currentLat;
						   activeLongitude = currentLng;
						}
						messageSending = true;
						showSendMessageDialog("0");
					   }
				 });
			 }
			 // The builder keeps only the last negative button, so this one, which also resets
			 // state, replaces the earlier "Ok".
			 builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
							  dialogOpen = false;
							  resetState();
						   }
						 });
			 builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int num) {
			            	// The index equals the item's position: All 0, news 1, food 2, housing
			            	// 3, buy/sell 4.
			            	if (items[num].equals("news")) categoryIndex = 1;
			            	else categoryIndex = items[num].equals("food") ? 2 :
					            	           items[num].equals("housing") ? 3 :
			            	                   items[num].equals("buy/sell") ? 4 : 0;
			            	showMessageList(loc, categoryIndex, true);
			            }
			        });
			    AlertDialog alertDialog = builder.create();
			    alertDialog.show();
			    alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.blu1);
	  } catch (Exception e) {
	  }
   }

	public void showMessageDialog(String msg, String type) {
		try {
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
			 builder.setTitle(Html.fromHtml("<font color='#0000FF'>Notification</font>"));
			 if (screenHeight < 1000) {
			   builder.setIcon(R.drawable.violet51);
			 } else {
			   builder.setIcon(R.drawable.violet5);
			 }
			 builder.setMessage("" + Html.fromHtml(msg)).setCancelable(false)
					.setNegativeButton(Html.fromHtml("<font color='#0000FF'>OK</font>"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
					   dialog.cancel();
					}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.blu1);
		} catch (Exception e) {
		}
   }

   /**
    * Dismisses the loading dialog if one exists. With allOK false it also shows a slow-response
    * toast.
    */
   public void finishServerLoading(boolean allOK) {
 	  try {
  		if (progressDialog != null) progressDialog.dismiss();
  		if (!allOK) showToast("response from server taking longer than expected...", "red");
      } catch (Exception e) {}
   }

   public void groupv2(View view) {
	   showGroups();
   }

	@TargetApi(23)
	protected void requestLocationPermissions() {
	    // 200 is the request code that comes back with the permission result.
	    ActivityCompat.requestPermissions(this,
			        new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
			        200);
	}

   /**
    * Shows the progress dialog before starting the task, because the task is what later dismisses
    * it.
    */
   public void startServerLoading(String msg) {
		  try {
				 showParsingDialog(this, msg);
				 new MapWaitTask().execute();
		  } catch (Exception e) {
			   if (debugMode) showToast("startServerLoadingProgressBar: " + e, "red");
			}
	 }

   /**
    * Only actions containing SETPOPULAR do anything on "Yes".
    */
   public void showConfirmDialog(String message, final String action) {
	   try {
		   AlertDialog.Builder builder = new AlertDialog.Builder(this);
		   builder.setMessage(message).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			   @Override
			   public void onClick(DialogInterface dialog, int which) {
				   if (action.contains("SETPOPULAR")) {
					   try {
						   // An empty selectedPerson means nobody was picked. Picking the current
						   // popular person again is refused.
						   if (!selectedPerson.equals("")) {
							   if (!popularPerson.equals(selectedPerson)) {
								   // Sends the old and new names joined by '@', for example
								   // "ann@bob".
								   submitPopular(popularPerson + "@" + selectedPerson);
								   dbHelper.setPopular(selectedPerson, savedLatitude, savedLongitude);
								   popularPerson = selectedPerson;
								   return;
							   }
							   showMessageDialog("You cannot set the same person again: <b>" + selectedPerson + "</b>", "red");
						   } else {
							   showMessageDialog(" You haven't selected a person to set popularity", "blue");
						   }
					   } catch (Exception e) {
						   if (debugMode) {
							   Toast.makeText(getApplicationContext(), "exc thread " + e, Toast.LENGTH_SHORT).show();
						   }
					   }
				   }
			   }
		   }).setNegativeButton("No", new DialogInterface.OnClickListener() {
			   @Override
			   public void onClick(DialogInterface dialog, int which) {
				   // "No" drops the pending selection and redraws the main view.
				   selectedPerson = "";
				   popularPending = false;
				   buildMainLayout();
				   dialog.cancel();
			   }
		   });
		   AlertDialog alertDialog = builder.create();
		   alertDialog.show();
		   alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.blu1);
	   } catch (Exception e) {
	   }
   }

   public void showProfileView(boolean hasProfile) {
	   RadioGroup visibilityGroup;
	   RadioButton popButton;
	   RadioButton lairButton;
	   TableRow emptyRow1;
	   TableRow groupRow;
	   TableRow emptyRow2;
	   RadioButton range100;
	   TextView rangeText;
	   RadioButton range10000;
	   RadioButton range1000;
	   RadioGroup rangeGroup;
	   EditText nameText;
	   EditText emailText;
	   Button profileButton;
	   TableRow dividerRow;
	   TableRow buttonRow;
	   TableRow topRow;
	   TableLayout layout;
	   try {
		   // Reset on every open so that only edits made in this view mark the profile as changed.
		   profileChanged = false;
		   profileViewOpen = true;
		   if (!profileViewOpen) {
			   return;
		   }
		   String profile = dbHelper.getProfileString("");
		   String visibility;
		   String email;
		   String name;
		   if (hasProfile) {
			   if (!profile.equals("")) {
				   String[] tokens = profile.split(":");
				   name = tokens[0];
				   profileId = name;
				   visibility = tokens[1];
				   savedLatitude = tokens[3];
				   savedLongitude = tokens[4];
				   try {
					   radiusMeters = Integer.parseInt(tokens[2]);
					   email = tokens[5];
				   } catch (Exception e) {
					   // profile stored without a radius field
					   visibility = tokens[1];
					   savedLatitude = tokens[2];
					   savedLongitude = tokens[3];
					   email = tokens[4];
					   radiusMeters = 10000;
				   }
			   } else {
				   name = "";
				   email = "";
				   visibility = "";
			   }
		   } else {
			   name = "enter name";
			   email = "enter email";
			   clearProfile();
			   clearLocation();
			   profileId = "";
			   visibility = "";
		   }
		   layout = new TableLayout(getApplicationContext());
		   topRow = new TableRow(getApplicationContext());
		   dividerRow = new TableRow(getApplicationContext());
		   buttonRow = new TableRow(getApplicationContext());
		   groupRow = new TableRow(getApplicationContext());
		   emptyRow1 = new TableRow(getApplicationContext());
		   emptyRow2 = new TableRow(getApplicationContext());
		   TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
		   params.setMargins(8, 8, 8, 8);
		   buttonRow.setLayoutParams(params);
		   emptyRow2.setLayoutParams(params);
		   emptyRow1.setGravity(Gravity.CENTER_HORIZONTAL);
		   emptyRow2.setGravity(Gravity.CENTER_HORIZONTAL);
		   visibilityGroup = new RadioGroup(this);
		   visibilityGroup.setOrientation(LinearLayout.VERTICAL);
		   popButton = new RadioButton(this);
		   popButton.setText(Html.fromHtml("<font color='#a349a4' ><b>pop</b></font> <font color='#000000' ><small>(show your popularity)</small></font>"));
		   lairButton = new RadioButton(this);
		   lairButton.setText(Html.fromHtml("<font color='#a349a4' ><b>lair</b> </font><font color='#000000' ><small>  (hide your popularity)</small></font>"));
		   rangeText = new TextView(this);
		   rangeText.setText(Html.fromHtml("<font color='#000000' ><small>Poplair spot currently has a range of </small></font><font color='#0000ff' > <b>"
				   + radiusMeters + " </b></font><font color='#000000' ><small>meters in radius</small></font>"));
		   rangeText.setEnabled(false);
		   rangeText.setTextSize(10.0F);
		   rangeGroup = new RadioGroup(this);
		   rangeGroup.setOrientation(LinearLayout.VERTICAL);
		   rangeGroup.setGravity(Gravity.CENTER_HORIZONTAL);
		   rangeText.setGravity(Gravity.CENTER_HORIZONTAL);
		   range100 = new RadioButton(this);
		   range100.setText(Html.fromHtml("<font color='#0000ff' ><b>100</b></font> "));
		   range10000 = new RadioButton(this);
		   range10000.setText(Html.fromHtml("<font color='#0000ff' ><b>10000</b></font> "));
		   RadioButton range100000 = new RadioButton(this);
		   range100000.setText(Html.fromHtml("<font color='#0000ff' ><b>100000</b></font> "));
		   range1000 = new RadioButton(this);
		   range1000.setText(Html.fromHtml("<font color='#0000ff' ><b>1000</b></font> "));
		   popButton.setGravity(Gravity.LEFT);
		   lairButton.setGravity(Gravity.LEFT);
		   rangeGroup.addView(range100);
		   rangeGroup.addView(range1000);
		   rangeGroup.addView(range10000);
		   rangeGroup.addView(range100000);
		   visibilityGroup.addView(popButton);
		   visibilityGroup.addView(lairButton);
		   // Any value other than "0", including the empty one used for a new profile, shows "pop"
		   // as selected.
		   if (visibility.equals("0")) {
			   lairButton.setChecked(true);
			   popButton.setChecked(false);
		   } else {
			   lairButton.setChecked(false);
			   popButton.setChecked(true);
		   }
		   // Any radius other than 100, 1000 or 10000 selects the 100000 button.
		   if (radiusMeters == 100) {
			   range100.setChecked(true);
			   range1000.setChecked(false);
			   range10000.setChecked(false);
			   range100000.setChecked(false);
		   } else if (radiusMeters == 1000) {
			   range100.setChecked(false);
			   range1000.setChecked(true);
			   range10000.setChecked(false);
			   range100000.setChecked(false);
		   } else if (radiusMeters == 10000) {
			   range100.setChecked(false);
			   range1000.setChecked(false);
			   range100000.setChecked(false);
			   range10000.setChecked(true);
		   } else {
			   range100.setChecked(false);
			   range1000.setChecked(false);
			   range100000.setChecked(true);
			   range10000.setChecked(false);
		   }
		   range100.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View view) {
				   showToast("click Update Profile to set 100 meters range", "red");
			   }
		   });
		   range1000.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View view) {
				   showToast("click Update Profile to set 1000 meters range", "red");
			   }
		   });
		   range10000.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View view) {
				   showToast("click Update Profile to set 10000 meters range", "red");
			   }
		   });
		   range100000.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View view) {
				   showToast("click Update Profile to set 100000 meters range", "red");
			   }
		   });
		   nameText = new EditText(getApplicationContext());
		   EditText nameLabel = new EditText(getApplicationContext());
		   nameText.setTextColor(-8355712);
		   nameText.setBackgroundColor(Color.WHITE);
		   nameText.setTextSize(20.0F);
		   nameLabel.setBackgroundColor(Color.WHITE);
		   nameText.setGravity(Gravity.CENTER);
		   nameLabel.setText(Html.fromHtml("<font size='14' color='#000000'><b>Name* :</b></font>"));
		   nameText.setText(Html.fromHtml("<font size='12' color='#21ccfa'><b>" + name + "</b></font>"));
		   nameLabel.setEnabled(false);
		   // The name can only be typed when no profile exists yet; an existing name is shown
		   // read-only.
		   if (!hasProfile) {
			   nameText.setEnabled(true);
		   } else {
			   nameText.setEnabled(false);
		   }
		   TableRow nameRow = new TableRow(getApplicationContext());
		   TableRow emailRow = new TableRow(getApplicationContext());
		   TableLayout fieldsLayout = new TableLayout(getApplicationContext());
		   fieldsLayout.setBackgroundColor(Color.WHITE);
		   nameText.setGravity(Gravity.CENTER);
		   nameRow.addView(nameLabel);
		   nameRow.addView(nameText);
		   emailText = new EditText(getApplicationContext());
		   EditText emailLabel = new EditText(getApplicationContext());
		   emailText.setTextColor(Color.RED);
		   emailLabel.setBackgroundColor(Color.WHITE);
		   emailText.setBackgroundColor(Color.WHITE);
		   emailText.setGravity(Gravity.CENTER);
		   emailText.setTextSize(14.0F);
		   emailLabel.setText(Html.fromHtml("<font size='14' color='#000000'><b>  Email  :</b></font>"));
		   emailText.setText(Html.fromHtml("<font size='12' color='#21ccfa'><b>" + email + "</b></font>"));
		   emailLabel.setEnabled(false);
		   emailRow.addView(emailLabel);
		   emailRow.addView(emailText);
		   fieldsLayout.addView(nameRow);
		   fieldsLayout.addView(emailRow);
		   GradientDrawable border = new GradientDrawable();
		   border.setColor(Color.WHITE);
		   border.setStroke(2, -16776982);
		   visibilityGroup.setBackgroundDrawable(border);
		   visibilityGroup.addView(fieldsLayout);
		   final EditText nameField = nameText;
		   final EditText emailField = emailText;
		   // clear the placeholder text when the field gets focus
		   nameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			   @Override
			   public void onFocusChange(View focused, boolean hasFocus) {
				   EditText text = nameField;
				   if (focused == text) {
					   // The placeholder is matched with spaces removed, so only the untouched
					   // placeholder is cleared and typed text is kept.
					   if (nameField.getText().toString().replaceAll(" ", "").equals("entername")) {
						   nameField.setText("");
					   }
				   }
			   }
		   });
		   emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			   @Override
			   public void onFocusChange(View focused, boolean hasFocus) {
				   EditText text = emailField;
				   if (focused == text && text.getText().toString().replaceAll(" ", "").equals("enteremail")) {
					   emailField.setText("");
				   }
			   }
		   });
		   // rejects listed characters and caps input at 30 characters
		   emailField.setFilters(new InputFilter[]{new InputFilter() {
			   @Override
			   public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				   // Deleting text arrives as an empty source, and every string contains "", so
				   // deletions take the reject path. Returning "" still lets the deletion happen,
				   // but it also sets profileChanged.
				   if (!"&~#^|$%*!/()-'\":;,?{}=!$^';,?\u00d7\u00f7<>{}\u20ac\u00a3\u00a5\u20a9%~`\u00a4\u2661\u2665_|\u300a\u300b\u00a1\u00bf\u00b0\u2022\u25cb\u25cf\u25a1\u25a0\u25c7\u25c6\u2667\u2663\u25b2\u25bc\u25b6\u25c0\u2191\u2193\u2190\u2192\u2606\u2605\u25aa:-);-):-D:-(:'(:O "
						   .contains("" + source) && emailField.getText().length() < 30) {
					   return source;
				   }
				   profileChanged = true;
				   String msg;
				   String color;
				   // A toast appears only from 25 characters up: blue with the count below 30, red
				   // at 30 or more. Below 25, rejected input is dropped without a message.
				   if (emailField.getText().length() >= 30) {
					   msg = " Max length of 30 characters reached";
					   color = "red";
				   } else {
					   if (emailField.getText().length() < 25) {
						   return "";
					   }
					   msg = " Max length is " + emailField.getText().length() + "/30";
					   color = "blue";
				   }
				   showToast(msg, color);
				   return "";
			   }
		   }});
		   nameField.setFilters(new InputFilter[]{new InputFilter() {
			   @Override
			   public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				   // This list adds '@' and '.' to the email list, so a name cannot contain them
				   // while an email can.
				   if (!"@.&~#^|$%*!/()-'\":;,?{}=!$^';,?\u00d7\u00f7<>{}\u20ac\u00a3\u00a5\u20a9%~`\u00a4\u2661\u2665_|\u300a\u300b\u00a1\u00bf\u00b0\u2022\u25cb\u25cf\u25a1\u25a0\u25c7\u25c6\u2667\u2663\u25b2\u25bc\u25b6\u25c0\u2191\u2193\u2190\u2192\u2606\u2605\u25aa:-);-):-D:-(:'(:O "
						   .contains("" + source) && nameField.getText().length() < 30) {
					   return source;
				   }
				   profileChanged = true;
				   String msg;
				   String color;
				   if (nameField.getText().length() >= 30) {
					   msg = " Max length of 30 characters reached";
					   color = "red";
				   } else {
					   if (nameField.getText().length() < 25) {
						   return "";
					   }
					   msg = " Max length is " + nameField.getText().length() + "/30";
					   color = "blue";
				   }
				   showToast(msg, color);
				   return "";
			   }
		   }});
		   lairButton.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View view) {
				   profileChanged = true;
			   }
		   });
		   popButton.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View view) {
				   profileChanged = true;
			   }
		   });
		   profileButton = new Button(getApplicationContext());
		   profileButton.setTransformationMethod(null);
	   } catch (Exception e) {
		   if (debugMode) {
			   showToast("EXCEPTION2: " + e, "red");
		   }
		   return;
	   }
	   try {
		   profileButton.setTextSize(14.0F);
		   // An empty profileId means no profile exists yet, so the button offers to create one.
		   profileButton.setText(Html.fromHtml(profileId.equals("")
				   ? "<font color=#a349a4> Create Profile </font> <font color=#ff1111><small><b>click here</b></small></font>"
				   : "<font color=#a349a4>Update Profile</font>"));
		   profileButton.setBackgroundResource(R.drawable.test);
		   styleButton(profileButton);
	   } catch (Exception e) {
		   return;
	   }
	   try {
		   final EditText nameField = nameText;
		   final EditText emailField = emailText;
		   final RadioButton lairChoice = lairButton;
		   final RadioButton choice100 = range100;
		   final RadioButton choice1000 = range1000;
		   final RadioButton choice10000 = range10000;
		   profileButton.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View clicked) {
				   String rawName = nameField.getText().toString();
				   // The profile is sent as ':'-joined fields, so a ':' in the name would shift
				   // every later field. The other stripped characters are removed for the same
				   // kind of reason before sending.
				   String cleanName = rawName.replaceAll(" ", "").replaceAll("`", "").replaceAll("'", "").replaceAll("@", "")
						   .replaceAll("#", "").replaceAll(":", "");
				   String emailValue = emailField.getText().toString().replaceAll(" ", "");
				   String visibleFlag;
				   if (lairChoice.isChecked()) {
					   visibleFlag = "0";
				   } else {
					   visibleFlag = "1";
				   }
				   // If none of the first three radius buttons is checked, the radius is 100000.
				   radiusMeters = choice100.isChecked() ? 100 : choice1000.isChecked() ? 1000 : choice10000.isChecked() ? 10000 : 100000;
				   if (emailValue.length() <= 0) {
					   // An empty email is replaced by the placeholder so the joined string still
					   // has five fields.
					   emailValue = "enteremail";
				   }
				   // An existing profile keeps its saved coordinates. A new one is registered at
				   // the current position.
				   if (!profileId.equals("")) {
					   // Gives, for example, "update:1000:0" with the 1000 m choice.
					   pendingCommand = "update:" + radiusMeters + ":0";
					   // Field order here is name:lat:lng:email:visibility, which differs from the
					   // stored layout parsed above.
					   requestData = cleanName + ":" + savedLatitude + ":" + savedLongitude + ":" + emailValue + ":" + visibleFlag;
				   } else {
					   requestData = cleanName + ":" + currentLat + ":" + currentLng + ":" + emailValue + ":" + visibleFlag;
					   pendingCommand = "register:" + radiusMeters + ":0";
				   }
				   // The placeholder is matched with spaces removed, so "enter name" still counts
				   // as no name.
				   if (!rawName.equals("") && !rawName.replaceAll(" ", "").contains("entername")) {
					   // If nothing set profileChanged in this view, only the local record and map
					   // are refreshed. Nothing is registered.
					   if (profileChanged) {
						   registerProfile();
					   } else {
						   dbHelper.updateProfile(profileId, savedLatitude, savedLongitude, "" + emailValue,
								   visibleFlag + ":" + radiusMeters);
						   loadProfile();
						   refreshMap();
						   showToast(" location radius updated to " + radiusMeters + " meters", "green");
					   }
				   } else {
					   showMessageDialog(" Please enter your name", "red");
				   }
			   }
		   });
		   TableRow divider = new TableRow(getApplicationContext());
		   divider.setBackgroundColor(Color.GRAY);
		   dividerRow.addView(divider);
		   dividerRow.setGravity(Gravity.CENTER);
		   buttonRow.addView(profileButton);
		   buttonRow.setGravity(Gravity.CENTER);
		   topRow.setGravity(Gravity.CENTER);
		   groupRow.setGravity(Gravity.CENTER);
		   groupRow.addView(visibilityGroup);
		   popButton.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View view) {
				   profileChanged = true;
			   }
		   });
		   addSpacer(layout, 10);
		   addSpacer(layout, 20);
		   layout.addView(topRow);
		   addSpacer(layout, 20);
		   layout.addView(groupRow);
		   layout.addView(rangeText);
		   layout.addView(rangeGroup);
		   addSpacer(layout, 20);
		   layout.addView(emptyRow1);
		   layout.addView(emptyRow2);
		   layout.addView(buttonRow);
		   layout.setBackgroundColor(Color.WHITE);
		   setContentView(layout);
	   } catch (Exception e) {
		   if (debugMode) {
			   showToast("EXCEPTION2: " + e, "red");
		   }
	   }
   }

	/**
	 * Sends the stored group summary once, or up to four times a second apart while autoRefresh is
	 * on.
	 */
	class PollThread extends Thread {

		public void launch() {
			start(); // starts the thread
		}

		@Override
		public void run() {
			try {
				// isSyncing is set before sending and cleared after. A poll started while another
				// one is sending finds it true and does nothing.
				if (false == isSyncing) {
					if (autoRefresh) {
						isSyncing = true;
						// p only counts up, so the p > 0 test never ends the loop; the break does.
						// With autoRefresh left on, p runs 1, 2, 3, 4, giving at most four sends
						// one second apart, about four seconds in all. Clearing autoRefresh stops
						// it after the current send.
						for (int p = 1; p > 0 && autoRefresh; p++) {
							sendGroupData();
							Thread.sleep(1000);
							if (p > 3) {
								break;
							}
						}
					} else {
						isSyncing = true;
						sendGroupData();
					}
					isSyncing = false;
				}
			} catch (Exception e) {

			}
		}

	}
	/**
	 * Retries the map reset until the map exists or two tries have passed, then resets the screen
	 * state.
	 */
	class InitThread extends Thread {
		public void launch() {
			start(); // starts the thread
		}

		@Override
		public void run() {
			// Android requires a Looper on a thread before code running on it creates a Handler or
			// a Toast. This gives the background thread one.
			Looper.prepare();
			int p = 0;
			try {
				Thread.sleep(200);
				// The map reset is tried at most twice, one second apart, and stops early once
				// googleMap is set. With the first 200 ms pause, that is about 2.2 s at most.
				// mapInitialized2 is set and reset() runs whether or not the map appeared.
				while (p < 2) {
					resetMapState();
					Thread.sleep(1000);
					p++;
					if (googleMap != null) {
						break;
					}
				}
				mapInitialized2 = true;
				reset();
			} catch (Exception e) {

			}
		}
	}
	/**
	 * The radius default of 10000 matches the fallback used when the profile cannot be parsed.
	 */
	static int messageCount = 0, overlapCount = 0, radiusMeters = 10000, frameCount = 0, retryCount = 0, pollTicks = 0, categoryIndex = 0, appStartCount = 0;
	static String userName = "", countryCode = "", distanceUnitCode = "";
	String currentLat2 = "0.0";
	static boolean firstLaunch = true;

	/**
	 * The View parameter matches the signature Android requires for a click handler named in a
	 * layout.
	 */
	public void homev2(View bm) {
		restartActivity();
	}

	public void returnToCurrentLocation() {
		startLocationUpdates();
		clearMessagesFlag = false;
		isActive = true;
		finishing = false;
		isNewsRequested = false;
		messageCount = 0;
		// The load thread starts after finishing is cleared, so it goes on to start the server
		// thread.
		new LoadThread().launch();
		fetchRequested = false;
		savedLatitude = "0.0";
		savedLongitude = "0.0";
		resetState();
	}

	public void showMessageAndReset(String msg, String header) {
		try {
			AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
			dlgAlert.setMessage(msg);
			// OK is the only way out of this dialog, and it resets the selection and screen.
			dlgAlert.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					try {
						reset();
					} catch (Exception e) {

					}

				}
			});
			AlertDialog alert11 = dlgAlert.create();
			alert11.show();
			alert11.getWindow().setBackgroundDrawableResource(R.drawable.blu1);
		} catch (Exception e) {

		}
	}

	public void exitApp() {
		try {
			Iterator it;
			it = Thread.getAllStackTraces().keySet().iterator();
			while (it.hasNext()) {
				Thread th = (Thread) it.next();
				if (th.getState() == State.RUNNABLE)
					th.interrupt();
			}
			it = Thread.getAllStackTraces().keySet().iterator();
			while (it.hasNext()) {
				Thread th = (Thread) it.next();
				if (th.getState() == State.RUNNABLE)
					th.stop();
			}
			ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			for (RunningAppProcessInfo runningAppProcess : manager.getRunningAppProcesses()) {
				Process.killProcess(runningAppProcess.pid);
			}
			Process.killProcess(android.os.Process.myPid());
			closeDuplicateActivity();
			finish();
		} catch (Exception e) {

		}
		System.exit(0);

	}

	public void showNotification(String msg, String txt) {
		try {
			AlertDialog.Builder d = new AlertDialog.Builder(this);
			d.setTitle(Html.fromHtml("<font color='#0000FF'>Notification</font>"));
			// pick the icon size by screen height
			if (screenHeight < 1000) {
				d.setIcon(R.drawable.violet51);
			} else {
				d.setIcon(R.drawable.violet5);
			}
			d.setMessage("" + Html.fromHtml(msg));
			d.setCancelable(false);
			d.setNeutralButton(Html.fromHtml("<font color='#0000FF'>OK</font>"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			d.setPositiveButton("send message", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					// From a notification, the message goes to the spot that was selected, not the
					// live position.
					activeLatitude = selectedLatitude;
					activeLongitude = selectedLongitude;
					messageSending = true;
					showSendMessageDialog("0");
				}

			});
			d.setNegativeButton("save location", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					handleSetSpot(false);
				}

			});
			AlertDialog alert11 = d.create();
			alert11.show();
			alert11.getWindow().setBackgroundDrawableResource(R.drawable.blu1);

		} catch (Exception e) {
		}
	}

	public void showGroups() {
		try {
			showGroupCreation(true);
		} catch (Exception exc) {
			if (debugMode) {
				showToast("grs " + exc, "red");
			}
		}
	}

	public void showSpotDialog(String msg, String txt) {
		try {
			AlertDialog.Builder d = new AlertDialog.Builder(this);
			d.setTitle(Html.fromHtml("<font color='#0000FF'>Notification</font>"));
			// pick the icon size by screen height
			if (screenHeight < 1000) {
				d.setIcon(R.drawable.violet51);
			} else {
				d.setIcon(R.drawable.violet5);
			}
			d.setMessage("" + Html.fromHtml(msg));
			d.setCancelable(false);
			d.setNeutralButton(Html.fromHtml("<font color='#0000FF'>Cancel</font>"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			d.setPositiveButton("send message", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					// clearMessagesFlag selects the saved spot; otherwise the live position is
					// used.
					if (clearMessagesFlag) {
						activeLatitude = savedLatitude;
						activeLongitude = savedLongitude;
					} else {
						activeLatitude = currentLat;
						activeLongitude = currentLng;
					}
					messageSending = true;
					showSendMessageDialog(txt);
				}

			});
			AlertDialog alert11 = d.create();
			alert11.show();
			alert11.getWindow().setBackgroundDrawableResource(R.drawable.blu1);
		} catch (Exception e) {
		}
	}

	public void reset() {
		selectedLatitude = "0.0";
		selectedLongitude = "0.0";
		autoLoad = true;
		locationMode = 0;
		fetchMode = 0;
		addressReady = false;
		busy2 = false;
		fetchDone = false;
		overlapCount = 0;
		restartActivity();
		showGroupPrompt();
		updateMenuTitles();
	}

	public void refreshMap() {
		try {
			// Any of the three flags forces a fresh location registration and view rebuild.
			// Otherwise the existing map is just shown.
			if (autoLoad || addressReady || busy) {
				startLocationUpdates();
				frameCount = 0;
				refreshing = true;
				refreshView();
				fetchDone = false;
				if (debugMode) {
					showToast(" refreshMap1", "blue");
				}
				autoScroll = true;
			} else {
				showMap();
			}
		} catch (Exception e) {
			showMessageDialog("EX refresh:" + e, "red");
		}
	}

	public void checkProfile() {
		// profile not set, ask for profile
		if (userName.equals("")) {
			showMessageDialog(" please create your profile, enter your name", "red");
			showProfileView(false);
		}
	}

	public int getFirstTime() {
		int firstTimeCode = 0;
		try {
			SharedPreferences pref = getPreferences(Context.MODE_PRIVATE);
			// A missing key or a failure reads as 0, meaning not yet done.
			firstTimeCode = pref.getInt("firsttime", 0);
		} catch (Exception exc) {

		}
		return firstTimeCode;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			exitApp();
			finish();
		} catch (Exception e) {
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			if (isModernAndroid()) {
				requestLocationPermissions();
			}
			// These fields are static, so they outlive this activity instance. The block runs on
			// the first creation in a process and is skipped once mapInitialized is true.
			// mapInitialized is set further down, only if the LocationTracker is built without an
			// exception.
			if (!mapInitialized) {
				try {
					dbHelper = new GroupDatabase(this);
					dbHelper.createSchema("myprofileNew");
				} catch (Exception exc) {

				}
				try {
					loadProfile();
					geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
				} catch (Exception exc) {
				}

				try {
					TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					int simulatorState = telephonyManager.getSimState();
					// handle SIM status response
					switch (simulatorState) {
					// busy3 ends up true for a ready SIM, for a CDMA phone with no SIM, or when
					// the query throws. It ends up false for an absent SIM on other phones and for
					// an unknown state. Any other state leaves the earlier value.
					case TelephonyManager.SIM_STATE_ABSENT:
						if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
							// cdma device
							busy3 = true;
						} else {
							showToast("SIM is absent in your device", "red");
							busy3 = false;
						}
						break;
					case TelephonyManager.SIM_STATE_UNKNOWN:
						showToast("No SIM detected", "red");
						busy3 = false;
						break;
					case TelephonyManager.SIM_STATE_READY:
						busy3 = true;
						break;
					}
				} catch (Exception exc) {
					busy3 = true;
				}
				try {
					distanceUnitCode = "1";
				} catch (Exception exc) {
					distanceUnitCode = "";
				}
			}
			try {
				if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);

				}
			} catch (Exception e2) {
			}
			if (!mapInitialized) {
				try {
					if (false == userName.equals("")) {
						new InitThread().launch();
						new LoadThread().launch();
					}
				} catch (Exception exc) {

				}
			} else {
				if (false == isSyncing) {
					new PollThread().launch();
				}
			}
			// firstLaunch is static, so the stored start count rises once per process, not once
			// per activity creation. A stored 4 becomes 5.
			if (firstLaunch) {
				try {
					SharedPreferences pref = getPreferences(Context.MODE_PRIVATE);
					appStartCount = pref.getInt("appstart", 0);
					appStartCount = appStartCount + 1;
					SharedPreferences.Editor edt = getPreferences(Context.MODE_PRIVATE).edit();
					edt.putInt("appstart", appStartCount);
					edt.commit();
				} catch (Exception exc) {
				}
				firstLaunch = false;

			}

			if (!mapInitialized) {
				mapInitialized2 = false;
				try {
					countryCode = getResources().getConfiguration().locale.getCountry();
					// Configurations without a country code get "TMP" so the code is never empty.
					if (countryCode.equals("")) {
						countryCode = "TMP";
					}
				} catch (Exception exc) {
					countryCode = "TMP";
				}
				try {
					// set location listener
					locationListener = new LocationTracker();
					mapInitialized = true;
				} catch (Exception exc) {
					if (debugMode) {
						showToast(" map1: " + exc, "red");
					}
				}
			} else {
				try {
					// The listener is unregistered before it is replaced, so the one from an
					// earlier instance stops receiving updates.
					locationManager.removeUpdates(locationListener);
					locationListener = new LocationTracker();

					mapInitialized2 = true;
				} catch (Exception exc) {
					if (debugMode) {
						showToast(" map2: " + exc, "red");
					}
				}
			}
			if (false == userName.equals("")) {
				// currentLat starts as "0.0", which is exactly three characters, so the length
				// test passes only once a real position has been stored. saveFirstTime(1) makes
				// this first-spot setup happen once per install.
				if (mapInitialized && getFirstTime() == 0 && currentLat.length() > 3) {
					showToast("setting current address as the first poplair spot", "red");
					dbHelper.savePopularitySpot("home", 1, loadingText, true);
					saveFirstTime(1);
					reset();
				}

				// On the first creation with a profile, the current position becomes the active
				// spot. fetchRequested keeps a second ScheduleThread from starting.
				if (firstRun) {
					firstRun = false;
					activeLatitude = currentLat;
					activeLongitude = currentLng;
					if (false == fetchRequested) {
						fetchRequested = true;
						new ScheduleThread().launch();
					}
				}

				if (mapInitialized2) {
					try {
						buildMainLayout();
					} catch (Exception exc) {
					}
				}
			} else {
				checkProfile();
			}

			// editMode skips location registration for exactly one creation and is then cleared.
			if (editMode == false) {
				startLocationUpdates();// start location receivers
			} else {
				editMode = false;
			}
		} catch (Exception exc) {
			if (debugMode) {
				showToast("Please report this error to admin: " + exc, "red");
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			optionsMenu = menu;
			// Inflate the menu interface for the application.
			getMenuInflater().inflate(R.menu.activity_main, menu);
			super.onCreateOptionsMenu(menu);
		} catch (Exception e) {

		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press is handled here; held-key repeats go to the default handling.
		// finishing stays set until onResume clears it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finishing = true;
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLowMemory() {
		try {
			super.onLowMemory();
			mapFragment.onLowMemory();
		} catch (Exception exc) {

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		int menuCode = item.getItemId();

		if (menuCode == R.id.item2) {
			autoLoad = false;
			showGroups();
			mapInitialized2 = true;
			updateMenuTitles();
			return true;
		}

		if (item.getItemId() == R.id.item3) {

			mapInitialized2 = true;
			updateMenuTitles();
			return true;
		}
		if (item.getItemId() == R.id.help) {
			showHelpDialog();
			return true;
		}
		if (item.getItemId() == R.id.aboutUs) {
			showAboutDialog();
			return true;
		}
		if (item.getItemId() == R.id.item1) {
			return true;
		}
		if (item.getItemId() == R.id.menu_settings) {
			returnToCurrentLocation();
			return true;
		}
		if (item.getItemId() == R.id.button2222) {
			returnToCurrentLocation();
			return true;
		} else if (item.getItemId() == R.id.refreshMap) {
			fetchRequested = false;
			fetchMode = 0;
			cacheReady = false;
			dialogOpen = false;
			refreshMap();
			updateMenuTitles();
			showToast("click on the map to set poplair spot", "red");
			return true;
		} else if (item.getItemId() == R.id.updateProfile) {

			logEvent("update your profile, set <font color='#a349a4'> pop</font> or <font color='#a349a4'> lair</font>");

			gpsDialogShown = false;
			autoLoad = false;
			updateMenuTitles();
			if (currentLat.equals("0.0") == true) {
				showGpsDialog();
			}
			showProfileView(true);
			updateMenuTitles();
			return true;
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		finishing = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	// registers the location listener with the first usable provider
	public void startLocationUpdates() {
		try {
			locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			List<String> providers = locationManager.getProviders(true);

			// getProviders(true) lists only enabled providers. The first GPS, network or passive
			// entry in list order wins. A GPS entry that reports disabled is passed over and the
			// search goes on. Time and distance of 0 ask for every update the provider delivers.
			for (String provider : providers) {
				if (provider.equals(LocationManager.GPS_PROVIDER)) {
					if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
						// Check permission
						if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
								!= PackageManager.PERMISSION_GRANTED &&
								ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
										!= PackageManager.PERMISSION_GRANTED) {

							// Show the dialog to ask for permission
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setTitle("Location Permission");
							builder.setMessage("The app needs location permissions. Please grant this permission to continue using the features of the app.");
							builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									ActivityCompat.requestPermissions(MainActivity.this,
											new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
								}
							});
							builder.setNegativeButton(android.R.string.no, null);
							builder.show();

							// Fine location is requested at once, without waiting for the dialog.
							// The dialog's yes button asks separately for coarse location. Both
							// requests use request code 1.
							ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
							break;
						} else {
							locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
						}
						break;
					}
				} else if (provider.equals(LocationManager.NETWORK_PROVIDER) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
					break;
				} else if (provider.equals(LocationManager.PASSIVE_PROVIDER) && locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
					locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, locationListener);
					break;
				}
			}
		} catch (Exception exc) {
			if (debugMode) {
				showToast("EXP check4GPS" + exc, "red");
			}
		}
	}

	public boolean isWifiConnected() {
		try {
			ConnectivityManager nInfo = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = nInfo.getActiveNetworkInfo();
			// This checks any active network, not only Wi-Fi. getActiveNetworkInfo returns null
			// when there is no default network. The dereference then throws, and the catch path
			// reports no data connection.
			if (activeNetwork.isConnected() == false) {
				showToast("No Wifi Detected.", "red");
				return false;
			} else {
				return (activeNetwork.isConnected());
			}
		} catch (Exception exc) {
			showToast("No Data connection present ", "red");
			loadingText = "No Data connection present";
			return false;
		}
	}

	// hands the stored group summary on for processing
	public void sendGroupData() {
		try {
			// read current group
			String current = dbHelper.buildGroupSummary();
			// if group is empty, use a placeholder that asks for a new group
			if (current.length() <= 0) {
				current = "Please_create_new_group:place@lat@longi";
			}
			parseGroups(current);
		} catch (Exception exc) {
		}
	}

	public void showGroupPrompt() {
		logEvent("click any address from the <font color='#a349a4'><i>groups</i></font>");
		hasMapView = false;
		autoLoad = true;
		pollTicks = 0;
		haltOnError = false;
		statusHandler.post(statusRunnable);
		restartActivity();
		updateMenuTitles();
	}

	public void showPopularPeople() {
		try {
			String people = dbHelper.getPeopleForLocation(true);
			// An empty people string splits into one empty item, so the list shows a single blank
			// row rather than none.
			String one[] = people.split("@");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("popular people");
			// pick the icon size by screen height
			if (screenHeight < 1000) {
				builder.setIcon(R.drawable.violet51);
			} else {
				builder.setIcon(R.drawable.violet5);
			}
			builder.setItems(one, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// selection is ignored
				}
			});
			AlertDialog alert11 = builder.create();
			alert11.show();
			alert11.getWindow().setBackgroundDrawableResource(R.drawable.blu1);
		} catch (Exception exc) {
		}
	}

	public void viewPopular() {
		logEvent("click</font> <font color='#a349a4'> VIEWPOPULAR</font>");
		selectedPerson = "";
		confirmPending = false;
		checkSpotSelection();
	}

	public void refreshView() {

		if (hasMapView == false || firstRun) {
			restartActivity();
		}
		hasMapView = true;
		autoLoad = false;
		gpsEnabled = true;
		updateMenuTitles();
	}

	public void requestAdmin() {
		// The target is user, latitude and longitude joined by colons. With the default radius the
		// command is "getAdmin:10000:0".
		requestData = userName + ":" + activeLatitude + ":" + activeLongitude;
		loadProfile();
		pendingCommand = "getAdmin:" + radiusMeters + ":0";
		serverReply = "";
		new AdminStatsTask().execute(new String[] { "http://www.vogella.com" });
	}

	public void loadProfile() {
		try {
			String myProfile = dbHelper.getProfile("myprofileNew");
			// The profile is stored as "name:radius"; "name:2500" gives a radius of 2500. userName
			// is assigned before the radius is parsed, so a missing or non-numeric radius still
			// keeps the name and falls back to 10000.
			userName = myProfile.split(":")[0];
			radiusMeters = Integer.parseInt(myProfile.split(":")[1]);
		} catch (Exception e) {
			radiusMeters = 10000;
		}
	}

	public void requestMessages() {
		new FetchMessagesTask().execute(new String[] { "http://www.vogella.com" });
	}

	public void fetchMessages() {
		// "0.0" marks that no spot has been chosen yet.
		if (activeLatitude.equals("0.0") == false) {
			requestData = userName + ":" + activeLatitude + ":" + activeLongitude;
			loadProfile();
			// With a radius of 2500 this gives "getMsg:2500:0".
			pendingCommand = "getMsg:" + radiusMeters + ":0";
			serverReply = "";
			requestMessages();
		} else {
			showToast("please choose your poplair spot from home page", "red");
		}
	}

	/**
	 * Owns the app's SQLite file; the write lock guards writes made through this helper.
	 */
	public class GroupDatabase extends SQLiteOpenHelper {
		private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
		private final Lock writeLock;

		public GroupDatabase(Context context) {
			// Database version 1; changing the number makes SQLiteOpenHelper run its upgrade or
			// downgrade path on existing installs.
			super(context, "locDatabase22222", null, 1);
			rwLock.readLock();
			writeLock = rwLock.writeLock();
		}

		private double toRadians(double degrees) {
			return degrees * Math.PI / 180.0;
		}

		// true when the colon-separated list holds the given entry
		private boolean containsToken(String list, String token) {
			// An entry must match exactly. Java's split drops trailing empty strings, so "a::b"
			// contains "" but "a:" does not. An empty list splits to one empty entry, so it
			// contains "".
			String[] parts = list.split(":");
			boolean found = false;
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].equals(token)) {
					found = true;
					break;
				}
			}
			return found;
		}

        /**
         * Haversine distance; the argument order is both latitudes first, then both longitudes.
         * Inputs are decimal-degree strings, and a non-numeric one throws NumberFormatException.
         */
        public Double distanceMeters(String lat1, String lat2, String lon1,
                                     String lon2) {

            final double R = 3958.75; // Radius of the earth in miles

            Double latDistance = toRadians(Double.parseDouble(String.valueOf(lat2))
                    - Double.parseDouble(String.valueOf(lat1)));
            Double lonDistance = toRadians(Double.parseDouble(String.valueOf(lon2))
                    - Double.parseDouble(String.valueOf(lon1)));
            Double a = Math.sin(latDistance / 2)
                    * Math.sin(latDistance / 2)
                    + Math.cos(toRadians(Double.parseDouble(String.valueOf(lat1))))
                    * Math.cos(toRadians(Double.parseDouble(String.valueOf(lat2))))
                    * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
            Double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            // R is in miles, so 1609 turns the result into meters. One degree of latitude gives
            // 3958.75 * 0.017453 ≈ 69.09 miles ≈ 111,170 m.
            Double distance = R * c * 1609; // convert to meters

            return (distance);
        }

        /**
         * Returns "col0:col1 " for each row, with a trailing space. On no rows or any failure it
         * returns an empty string.
         */
        public String getGroupList() {
            String rlocallist = "";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor1;
            String selectQuery;
            try {
                selectQuery = "SELECT * FROM locGroups55";
                cursor1 = db.rawQuery(selectQuery, null);
                if (cursor1.getCount() > 0) {
                    cursor1.moveToFirst();
                    do {
                        rlocallist = rlocallist + cursor1.getString(0) + ":";
                        rlocallist = rlocallist + cursor1.getString(1) + " ";
                    } while (cursor1.moveToNext());
                }
                cursor1.close();
            } catch (Exception e) {
            }
            db.close();
            return rlocallist;
        }

        /**
         * A type above 0 keeps only rows whose mode equals it. Rows come newest first and only
         * those closer than radiusMeters are kept. Records end with "#@" and fields are joined by
         * ':'. Column 6 is never read.
         */
        public String getMessages(int type) {
            String rmsg = "";
            Cursor cns;
            String sel, s0, s1, s2, s3,s4,s5,s6,s7;
            double dist;
            int cnsno = 0;
            SQLiteDatabase db;

            loadProfile();

            try {
                db = this.getWritableDatabase();
                if (type > 0) sel = "SELECT * FROM locMessages4 where mode='" + type + "' order by ddat DESC ";
                else sel = "SELECT * FROM locMessages4 order by ddat DESC ";

                cns = db.rawQuery(sel, null);
                if (cns.getCount() > 0) {
                    cns.moveToFirst();
                    do {
                        s0 = cns.getString(1);
                        s1 = cns.getString(2);
                        s2 = cns.getString(3);
                        s3 = cns.getString(4);
                        s4 = cns.getString(5);
                        s5 = cns.getString(7);
                        s6=cns.getString(8);
                        s7=cns.getString(9);

                        dist = distanceMeters(activeLatitude, s0, activeLongitude, s1);

                        if (dist < radiusMeters)    {
                            try {
                                // Expects "YYYY-MM-DD time" and swaps the month for its name. Any
                                // other shape keeps the stored value unchanged.
                                String[] dd = s4.split(" ");
                                String[] dd2 = dd[0].split("-");
                                String mnt = monthName(dd2[1]);
                                s4 = dd2[0] + "-" + mnt + "-" + dd2[2] + " " + dd[1];
                            } catch (Exception e) {}

                            rmsg = rmsg + s2 + ":" + s3 + ":" + s4 + ":" + s5+":"+s6+":"+s7+"#@";
                            cnsno++;
                        }
                    }
                    while (cns.moveToNext());
                }
                cns.close();
                db.close();
            } catch (Exception e) {
                if(debugMode) {showToast(" getMessageFromDB " + e, "red");}
            }

            // Set even after a failure, to the count reached so far.
            messageCount = cnsno;
            updateStatusViews();
            return rmsg;
        }

        /**
         * Type 1 searches locTable5; any other type searches followedByMe65. Returns "lat@lng" of
         * the first row whose address matches, or "" if none matches or anything throws.
         */
        public String findLocationByAddress( String dbaddrs,  int startIndex, int type) {
            SQLiteDatabase db;
            Cursor cns;
            String sel, str = "";
            double lat, longti;
            String[] s11;

            try {
                db = this.getWritableDatabase();
                if (type == 1) sel = "SELECT * from locTable5 ";
                else sel = "SELECT * from followedByMe65 ";

                cns = db.rawQuery(sel, null);
                if (cns.getCount() > 0) {
                    cns.moveToFirst();
                    Boolean isFound;
                    do {
                        try {
                            lat = Double.parseDouble(cns.getString(1));
                            longti = Double.parseDouble(cns.getString(2));
                        } catch (Exception e) {
                            // Inside do-while, continue still runs moveToNext, so rows with
                            // unparsable coordinates are just skipped.
                            continue;
                        }

                        String address1;
                        LocationTracker locTr = new LocationTracker();
                        address1=locTr.reverseGeocode(lat,longti);

                        if(address1.contains("Latitude"))
                            address1=getFormattedAddress(""+lat,""+longti);

                        s11 = dbaddrs.split(" ");
                        String[] s22 = address1.split(" ");

                        // every word from startIndex on has to match
                        isFound = false;
                        // Words are compared at the same position in both addresses. If the
                        // geocoded address is shorter, the index error ends the whole search with
                        // "". If startIndex is past the last word, nothing matches.
                        for (int k = startIndex; k < s11.length; k++) {
                            if (s11[k].equals(s22[k])) isFound = true;
                            else {
                                isFound = false;
                                break;
                            }
                        }

                        if (isFound) {
                            str = Double.toString(lat) + "@" + Double.toString(longti);
                            break;
                        }
                    }
                    while (cns.moveToNext());
                }
                cns.close();
            } catch (Exception e) {
                if(debugMode) Toast.makeText(getApplicationContext(), "Could not get address :" + e,
                        Toast.LENGTH_LONG).show();
                str = "";
            }
            return str;
        }

        // Users Profile
        public String saveProfile(String name, String lati, String longi, String phone, String groupname) {
            String dat, status;
            SQLiteDatabase db;
            try {
                Date currentDate = new Date();
                dat = currentDate.toString();
                db = this.getWritableDatabase();
                // Stored as "group:radius", e.g. "Friends:10000".
                groupname = groupname + ":" + radiusMeters;
                // Each call inserts a new row; an existing profile is never updated. Returns
                // "PASS" or "FAIL".
                db.execSQL("INSERT INTO myprofileNew (lat,longi,name,gid,dat,email) VALUES(?,?,?,?,?,?)",
                        new Object[]{lati, longi, name, groupname, dat, phone});
                status = "PASS";
            } catch (Exception e) {
                status = "FAIL";
                if(debugMode) Toast.makeText(getApplicationContext(), " EXP:setProfile_DB " + e, Toast.LENGTH_LONG).show();
            }

            return status;
        }

        /**
         * Columns 1..5 are read as lat, lng, place name, frequency and follow flag. They are
         * joined with ':' and split again, so a value containing ':' shifts every later column.
         */
        public String getPeopleForLocation(boolean type) {
            Cursor cursor1;
            String selectQuery, s0 = "", s1, s2, s3, s4, s5, userno, locSHRT = "", name = "";
            int counter1 = 0;
            boolean listing = false;

            String[] luserno, ldist, slat, slang, sname,s44, fns,locHIST;
            double dist;

            SQLiteDatabase db;

            loadProfile();

            try {
                db = this.getWritableDatabase();
                selectQuery = "SELECT * FROM locPeople2";
                cursor1 = db.rawQuery(selectQuery, null);
                int ns1=0;
                if (cursor1.getCount() > 0) {
                    cursor1.moveToFirst();
                    userno = "";
                    name = "";
                    s0 = "";
                    s1 = "";
                    s2 = "";
                    s3 = "";
                    s4 = "";
                    String s5t="";
                    do {
                        s0 = s0 + cursor1.getString(1) + ":";
                        s1 = s1 + cursor1.getString(2) + ":";
                        s2 = s2 + cursor1.getString(3) + ":";
                        s3 = s3 + cursor1.getString(4) + ":";
                        s5t=s5t+cursor1.getString(5)+":";
                    } while (cursor1.moveToNext());

                    locHIST=s2.split(":");
                    s44=s3.split(":");
                    slat = s0.split(":");
                    slang = s1.split(":");
                    fns=s5t.split(":");
                    sname=s2.split(":");

                    s0 = "";
                    s1 = "";
                    s2 = "";
                    s3 = "";
                    s4 = "";

                    //merge the location frequencies
                    for (int k=0;k<locHIST.length;k++)
                    {
                        // s2 collects the names already merged, so each place is emitted once. It
                        // keeps the first row's coordinates and flag and the sum of all its
                        // frequencies. For example, ("Park",3), ("Park",2), ("Cafe",1) gives
                        // Park:5 and Cafe:1. A non-numeric frequency throws here, before listing
                        // is set, so the result is "".
                        if(!containsToken(s2,locHIST[k]))
                        {
                            int lFreq=0;
                            String cname=sname[k];
                            String lat_n=slat[k];
                            String lon_n=slang[k];
                            String fs = fns[k];


                            for(int m=0;m<locHIST.length;m++)
                            {
                                if(cname.equals(locHIST[m]))
                                    lFreq=lFreq+Integer.parseInt(s44[m]);
                            }

                            s3=s3+lFreq+":";
                            s2=s2+cname+":";

                            s0=s0+lat_n+":";
                            s1=s1+lon_n+":";
                            s4=s4+fs+":";
                        }
                    }

                    locHIST=s2.split(":");
                    // From here sname holds the merged frequencies, not names.
                    sname=s3.split(":");
                    slat =s0.split(":");
                    slang=s1.split(":");
                    fns=s4.split(":");

                    s0 = "";
                    s1 = "";
                    s2 = "";
                    s3 = "";
                    s4="";
                    // from here on a failure keeps the list built so far
                    listing = true;

                    for (int k=0;k<locHIST.length;k++)
                    {

                        name = locHIST[k];
                        s5=sname[k];
                        s2 = slat[k];
                        s3 = slang[k];
                        String follFlag = fns[k];
                        dist = distanceMeters(savedLatitude, s2, savedLongitude, s3);

                        if (counter1 > 5)
                            locSHRT = locSHRT + ":" + dist + "," + savedLatitude + "," + s2 + "," + savedLongitude + "," + s3;

                        if (dist < radiusMeters) {
                            // When type is set, places the user doesn't follow (flag not "1") and
                            // that aren't the user's own name are masked as "XXX".
                            if ((!follFlag.equals("1")) && (type) && !name.equals(userName)) {
                                if (userName.contains("qauser"))    s0 = s0 + "@XXX" + name;
                                else s0 = s0 + "@XXX";
                            }
                            else  s0 = s0 + "@" + name;

                            s4=s4+"@"+s5;
                            locSHRT = locSHRT + ":" + name;
                            counter1++;
                        }
                    }
                }
                else
                {
                    s0 = "";
                    s1 = "";
                    s2 = "";
                    s3 = "";
                    s4 = "";
                }

                s0 = s0.replaceAll(" ", "");
                cursor1.close();
                db.close();
                locSHRT = locSHRT + counter1 + "#" + locSHRT;

                //sort the places by frequency, highest first
                if (type) {
                    // s0 and s4 start with '@', so element 0 of each split is empty. That is why
                    // the sort starts at v = 1 and the output skips empty entries.
                    int v;
                    luserno = s0.split("@");
                    ldist = s4.split("@");
                    for (int xx = 0; xx < luserno.length; xx++)
                        for (v = 1; v < ldist.length - 1; v++)
                        {
                            try {
                                // Descending bubble sort on frequency that moves the names in
                                // step. A pair whose frequency isn't numeric is left in place.
                                if (Integer.parseInt(ldist[v]) < Integer.parseInt(ldist[v + 1])) {
                                    name = ldist[v];
                                    ldist[v] = ldist[v + 1];
                                    ldist[v + 1] = name;
                                    userno = luserno[v];
                                    luserno[v] = luserno[v + 1];
                                    luserno[v + 1] = userno;
                                }
                            } catch (Exception e) {
                                if(debugMode) {showMessageDialog(" EXP:getPeopleForALocation1 " + e, "red");}
                            }
                        }

                    s0 = "";

                    // Caps the output by how many places were in range. With maxResults 4: 4 gives
                    // 1, 6 gives 3, 5 gives 2, 2 or 3 gives 0, anything else gives 4.
                    if (counter1 == 4) counter1 = maxResults - 3;
                    else if (counter1 == 6) counter1 = maxResults - 1;
                    else if (counter1 == 3) counter1 = maxResults - 4;
                    else if (counter1 == 2) counter1 = maxResults - 4;
                    else if (counter1 == 5) counter1 = maxResults - 2;
                    else counter1 = maxResults;

                    ns1 = 0;
                    for (int w = 0; w < luserno.length; w++)
                        if (!luserno[w].equals("")) {
                            if (userName.contains("qauser")) {
                                s0 = s0 + luserno[w]+""+ldist[w]+"@";
                            }
                            else s0 = s0 + luserno[w]+"@";

                            // The check comes after the append, so up to cap + 1 names are
                            // returned. With a cap of 1, that is two names.
                            if (ns1 > counter1 - 1) break;
                            ns1 ++;
                        }
                }
            } catch (Exception e) {
                if (!listing) s0 = "";
                showToast(" getPeopleForALocation2 " + e, "red");
            }
            s0 = s0.replaceAll(" ", "");

            return s0;
        }

        /**
         * Only the text before the first '(' is matched, with all whitespace removed, so "Home
         * (3)" deletes place "Home".
         */
        public void deleteGroup(String groupname) {
            SQLiteDatabase db = this.getWritableDatabase();

            db.execSQL("DELETE from locGroups55 where place=?",
                    new Object[]{groupname.split("\\(")[0].replaceAll("\\s+", "")});
            db.close();
        }

        public void savePopularitySpot( String lStatus,  Integer gid, String addrs, boolean ispublic) {
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                String lati, longi;

                // Serializes callers of this method on this helper instance while the row is
                // inserted and the shared static state is reset.
                writeLock.lock();

                // Uses the map-selected point when busy2 is set or locationMode is 2, otherwise
                // the current fix.
                if(busy2||locationMode==2) {lati = selectedLatitude; longi = selectedLongitude;}
                else {lati = currentLat; longi = currentLng;}

                // Backticks and single quotes are stripped from the stored address.
                addrs = addrs.replaceAll("`", "").replaceAll("'", "");
                db.execSQL("INSERT INTO locTable5 (lat,longi,place,gid,dat,addressP) VALUES(?,?,?,?,'NA',?)",
                        new Object[]{lati, longi, lStatus, gid.toString(), addrs});

                pendingSave = false;
                cacheReady = false;
                busy2 = false;
                clickAddress = "";

                requestData = userName+":" + lati + ":" + longi;

                loadProfile();
                // The trailing 1 or 0 marks the spot as public or private.
                if(ispublic) pendingCommand="setplace:" + radiusMeters + ":1";
                else pendingCommand= "setplace:" + radiusMeters + ":0";
                sendSpot();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "EX::savePopularitySpot_SaveToLocalDB :" + e,
                        Toast.LENGTH_LONG).show();
            } finally {
                writeLock.unlock();
                close();
            }
            close();
        }

        /**
         * Deletes the spot named by the first word of addrs (text before "->", whitespace removed)
         * under the group's column-0 id. Nothing is deleted if the group isn't found or its column
         * 1 is blank.
         */
        public void deleteSpot(String groupname, String addrs) {
            SQLiteDatabase db = this.getWritableDatabase();
            SQLiteDatabase db2 = this.getWritableDatabase();
            Cursor cursor;
            String selectQuery,ptype;
            String[] addressPieces;

            try {
                addressPieces = addrs.split(" ");

                //look up the group's row
                selectQuery = "SELECT * from locGroups55 where place=?";
                cursor = db.rawQuery(selectQuery, new String[]{groupname.split("\\(")[0].replaceAll("\\s+", "")});

                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    ptype=cursor.getString(1).replaceAll("\\s+","");

                    if(!ptype.equals("")) {
                        groupname = cursor.getString(0);
                        addressPieces[0] = addressPieces[0].split("->")[0].replaceAll("\\s+", "");
                        groupname = groupname.replaceAll("\\s+", "");
                        db2.delete("locTable5", "place=? AND gid =?", new String[]{addressPieces[0], groupname});
                        db2.close();
                    }
                }

                cursor.close();
                db.close();
            } catch (Exception e) {
                showToast("Exc " + e, "red");
            }
        }

        public void insertMessages( String lStatus1,  String lStatus2, String lStatus) {
            SQLiteDatabase db = this.getWritableDatabase();
            String[] d = null;
            int ldx = 0;
            int counter1;

            currentState = "NA";
            try {
                // Old messages are kept only when the payload is empty and clearMessagesFlag is
                // not set.
                if((clearMessagesFlag)||!lStatus.equals("")) db.execSQL("delete from locMessages4");

                if (!lStatus.equals("")) {
                    // Records are split by '#' and fields by ':' in the order msg, date, user,
                    // mode, replies, table, id. Lat and lng come from the first two arguments.
                    d = lStatus.split("#");
                    counter1 = d.length;
                    // Counts every record, including those skipped for having fewer than seven
                    // fields.
                    if (counter1 > 0) messageCount = counter1;

                    for (; ldx < d.length; ldx++) {
                        String[] cc = d[ldx].split(":");

                        String ms0 = "", ms1 = "", ms2 = "", ms3 = "",ms4="",ms5="",ms6="";
                        try {
                            ms0 = cc[0];
                            ms1 = cc[1];
                            ms2 = cc[2];
                            ms3 = cc[3];
                            ms4 = cc[4];
                            ms5 = cc[5];
                            ms6 = cc[6];
                            db.execSQL("INSERT INTO locMessages4 (lat,longi,usr,msg,ddat,mode,replies,mTable,mid) VALUES(?,?,?,?,?,?,?,?,?)",
                                    new Object[]{lStatus1, lStatus2, ms2, ms0, ms1, ms3, ms4, ms5, ms6});
                        } catch (Exception e) {
                        }

                        try {
                            // Ends as field 4 of the last record, or "NA" if that record is
                            // shorter.
                            currentState = cc[4];
                        } catch (Exception e) {
                            currentState = "NA";
                        }

                        try {
                            // Only the first record that has a field 5 sets it, and only while it
                            // is still "NA".
                            if(latestVersion.equals("NA")) latestVersion = cc[5];
                        } catch (Exception e) {
                            latestVersion = "NA";
                        }
                    }
                }
                updateStatusViews();
            } catch (Exception e) {
                if (debugMode) Toast.makeText(getApplicationContext(), "EX::insertMsgToPopDb :" + e, Toast.LENGTH_LONG).show();
            }

            db.close();
        }

        /**
         * True when at least one locTable5 row has this place and gid. Also false when the query
         * fails.
         */
        public boolean fieldExists(String groupname, int city) {
            boolean ispublicFieldPresent = false;
            Cursor cursor;
            String selectQuery;
            SQLiteDatabase db1;

            try {
                db1 = this.getWritableDatabase();
                selectQuery = "SELECT * from locTable5 where place=? and gid=?";
                cursor = db1.rawQuery(selectQuery, new String[]{groupname, String.valueOf(city)});
                if (cursor.getCount() > 0) ispublicFieldPresent = true;
                else ispublicFieldPresent = false;
                cursor.close();
            } catch (Exception e) {
                if(debugMode) {Toast.makeText(getApplicationContext(), "EX::checkIfFieldAlreadyExists :" + e, Toast.LENGTH_LONG).show();}
            }
            return ispublicFieldPresent;
        }
		public GroupDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
			writeLock = rwLock.writeLock();
		}
		
		/**
		 * Tables are created in createSchema, not here.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,  int newVersion) {
			onCreate(db);
		}
		
		public boolean addGroup(String groupName,boolean verify) {
			final SQLiteDatabase db1 = this.getWritableDatabase();
			boolean flagResult=true;
			// The lookup and the insert both use the name with apostrophes removed: "Bob's" is
			// checked and stored as "Bobs".
			try {  Cursor cur = db1.rawQuery("SELECT * from locGroups55 where place=?", new String[]{"" + groupName.replaceAll("'", "")});
				if (cur.getCount() == 0) {
					groupName=groupName.replaceAll    ("'", "");
					db1.execSQL("INSERT INTO locGroups55 (place) VALUES(?)", new Object[]{groupName});
					MainActivity.this.showToast("New group ["+groupName+"] created","green");
	            }else{	
	            	if (verify) {
		            	Toast.makeText( getApplicationContext(), "The group name ["+groupName+"] already exists", Toast.LENGTH_LONG).show();

	            	}flagResult=false;

				}
				cur.close();
			}catch (Exception e) {
			}
				db1.close();
                // Every call starts a PollThread, including the four seed calls in createSchema.
                PollThread pp = new PollThread();
                pp.launch();
				return flagResult;
			
		}
		public String getAllAddresses() {
			
			String addresses = "";
			
			try {
				Cursor c = this.getWritableDatabase().rawQuery("SELECT * FROM locTable5", null);
				//Look for any rows
				if (c.getCount() > 0) {
					
					c.moveToFirst();
					
					do {
						
						// Every address is followed by "@@@@", so a non-empty result ends with the
						// separator. An empty table gives "".
						addresses = addresses + (c.getString(6)) + "@@@@";
						
					} while (c.moveToNext());
					
				}
				c.close();
				
			} catch (Exception e) {
			
			}
			db.close();
			
			return addresses + "";
		}
		public boolean isNewSpot(String lat,String longi) {
           loadProfile();
			Cursor c = this.getWritableDatabase().rawQuery("SELECT * FROM locTable5 ", null);
			
			if (c.getCount() > 0) {
				
				c.moveToFirst();
				do {
					String latLng1=c.getString(1);
					String latLng2=c.getString(2);
					// distanceMeters takes both latitudes first, then both longitudes.
					if (distanceMeters(lat, latLng1,longi, latLng2 ) < radiusMeters) {
						// Returns false at the first stored location within radiusMeters and
						// records the pair as "lat:lng#lat1:lng1". Returns true when nothing is
						// that close or the table is empty.
						fetchDone=true;lastSource=""+lat+":"+longi+"#"+latLng1+":"+latLng2;
                        overlapCount=0; c.close(); return false;
					}
				}  while (c.moveToNext());	c.close(); return true;
			}else{c.close(); return true;}
        }

        public boolean saveReplyMode(String mid,String tableName,String replyMode) {
            SQLiteDatabase db = this.getWritableDatabase();
        boolean resultFlag=false;
        // One row per mid and tname: a new mode replaces the one saved before.
        Cursor cursor = db.rawQuery("SELECT * FROM localReplies_DB where mid=? and tname=?", new String[]{"" + mid, "" + tableName});
        boolean isRecordAvailable=false;
        isRecordAvailable=cursor.getCount()>0;
        cursor.close();
        try {
            if(isRecordAvailable){
               SQLiteStatement   contactInsert = db.compileStatement("update localReplies_DB SET "+" modes= ? where tname =? and mid = ?");
                contactInsert.bindString(1, ""+replyMode);
                contactInsert.bindString(2, ""+tableName);
                contactInsert.bindString(3, ""+mid);
                contactInsert.executeInsert();
                showToast("DB updated :" + replyMode, "");
            }else{
                db.execSQL("INSERT INTO localReplies_DB (mid,tname,modes) VALUES(?,?,?)", new Object[]{"" + mid, "" + tableName, "" + replyMode});
            }

            resultFlag = true;
            }catch(Exception p){

            }

            return resultFlag;}

        public String buildGroupSummary() {
        	errorRetries=0;
			
			String gList = "";
			String userAddress="";

			Cursor c1=null;String lat2,lng2,group44,groupName;
			int contactCount=0;
			String currentLat=""+MainActivity.currentLat;
			String currentLng=""+MainActivity.currentLng;
			try {  SQLiteDatabase db = this.getWritableDatabase();
				c1= db.rawQuery("SELECT * FROM locGroups55", null);
				
				if (c1.getCount() > 0) {
					c1.moveToFirst();
					
					
					do {
						// Whitespace is stripped before the blank check, so a group named only
						// with spaces is skipped and adds no "#" section.
						groupName = c1.getString(1).replaceAll("\\s+","");
						
						if (!groupName.equals("")) {
							
							group44 = c1.getString(0);
							Cursor c2 = db.rawQuery("SELECT * FROM locTable5 where gid=?", new String[]{"" + group44});
							Cursor c3 = db.rawQuery("SELECT count(*) FROM locTable5 where gid=?", new String[]{"" + group44});

							if (c3.getCount() > 0) {
								c3.moveToFirst();

								contactCount = c3.getInt(0);
							} else {
								contactCount = 0;
							}
							c3.close();
							gList = gList + groupName+"("+contactCount+")";
							// errorRetries ends up holding the total contact count across all
							// named groups.
							errorRetries+=contactCount;
							if (c2.getCount() > 0) {
												
								c2.moveToFirst();
								do {
									lat2 = c2.getString(1);
									lng2 = c2.getString(2);
									Double distanceM;String units;
									// These three codes select miles. Any other code, including
									// the empty default, selects kilometres. For example, 5000 m
									// shows as 3.11 mi or as 5.00 km.
									if(distanceUnitCode.equals("1")||distanceUnitCode.equals("95")||distanceUnitCode.equals("231")){
										units = "mi";
										 distanceM =distanceMeters(currentLat,lat2,currentLng,lng2)/1609.344;
									}else{units = "km";distanceM =distanceMeters(currentLat,lat2,currentLng,lng2)/1000.0;}

									// "0.0" is the startup latitude and means no position is known
									// yet. Distances then show as XX, and autoRefresh stays on so
									// polling continues.
									if (currentLat.equals("0.0") ) {
										userAddress = String.format("XX");
										autoRefresh = true;
									} else {
										// Formats with the default locale, so the decimal
										// separator can be a comma.
										userAddress = String.format("%.2f", distanceM);autoRefresh=false;
									}


									userAddress = "->" + userAddress + units + "<br>";
									userAddress = c2.getString(3) + userAddress;

													gList = gList +":"+ userAddress;
													gList=gList+"@"+lat2+"@"+lng2+"@"+c2.getString(6);
								
								} while (c2.moveToNext());
								
								}gList = gList + "#";
									c2.close();
							
								}
						}  while (c1.moveToNext());
					
					}
				c1.close();
			}catch(Exception p){
				
			}
			
			db.close();
			return  gList.replaceAll(" ","");
		}
		/***
		 * Returns the vote saved for the given mid and table name, or "NA" when none is saved.
		 *
		 * @param mid
		 * @param tableName
         * @return
         */
		public String getVote(String mid,String tableName) {
			String rowMid="",rowTable="",reply="";
			Cursor c =  this.getWritableDatabase().rawQuery("SELECT * FROM localReplies_DB ", null);
			if (c.getCount() > 0) {

				c.moveToFirst();
				do {
					rowMid=c.getString(1);
					rowTable=c.getString(2);
					reply=c.getString(3);
					try{

					// Rows with a null mid or tname throw here and are skipped.
					if (rowMid.equals(mid) && rowTable.equals(tableName)) {
						c.close();
						return reply;
					}
					}catch(Exception p){

					}
				} while (c.moveToNext());

				c.close();
				return "NA";
			}else{c.close();return "NA";}
		}


		public String monthName(String month1) {
			String month = "";
			// parseInt drops leading zeros, so "03" gives "Mar". Values outside 1 to 12 give "",
			// and non-numeric input throws NumberFormatException.
			Integer month2 = Integer.parseInt(month1);
			String monthAsString = "" + month2;
			if (monthAsString.equals("1")) {
				month = "Jan";
			} else if (monthAsString.equals("2")) {
				month = "Feb";
			} else if (monthAsString.equals("3")) {
				month = "Mar";
			} else if (monthAsString.equals("4")) {
				month = "Apr";
			} else if (monthAsString.equals("5")) {
				month = "May";
			} else if (monthAsString.equals("6")) {
				month = "June";
			} else if (monthAsString.equals("7")) {
				month = "July";
			} else if (monthAsString.equals("8")) {
				month = "Aug";
			} else if (monthAsString.equals("9")) {
				month = "Sept";
			} else if (monthAsString.equals("10")) {
				month = "Oct";
			} else if (monthAsString.equals("11")) {
				month = "Nov";
			} else if (monthAsString.equals("12")) {
				month = "Dec";
			}

			return month;
		}

		public String updateProfile(String name, String city, String orgl, String email, String gid) {
			String result;
			try {
				SQLiteStatement profileUpdate = this.getWritableDatabase().compileStatement("update myprofileNew set gid= ?, email =? where name = ?");
				profileUpdate.bindString(1, "" + gid);
				profileUpdate.bindString(2, "" + email);
				profileUpdate.bindString(3, "" + name);
				profileUpdate.executeInsert();
				result = "PASS";
			} catch (Exception p) {
				if (debugMode) {
					Toast.makeText( getApplicationContext(), " EXP:setProfile_DB " + p, Toast.LENGTH_LONG).show();
				}
				result = "FAIL";
			}
			return result;
		}

		public void storePeople(String peopleData) {
			String[] names;
			SQLiteDatabase writableDb = this.getWritableDatabase();
			
			try {
				// Existing rows are cleared first, so the table holds only the latest payload.
				writableDb.execSQL("delete from locPeople2");
				
				// Records are separated by ':' and fields by '@', as name@gid@lat@lng@points. A
				// record with fewer than five fields throws after the earlier rows are already
				// inserted, and viewPopular is then called.
				names = peopleData.split(":");
				
				for (int i = 0; i < names.length; i++) {
					String name[] = names[i].split("@");
					String name10 = name[0].replaceAll("\"NA\"#", "");
					name10 = name10.replaceAll("#", "");
					
					String gid = name[1];
					String lat=name[2];String longi=name[3];
					String userPmessage = name[4];
					writableDb.execSQL("INSERT INTO locPeople2 (lat,longi,name,ppoints,gid,dat) VALUES(?,?,?,?,?,'1')", new Object[]{lat, longi, name10, userPmessage, gid});
				}
				
			} catch (Exception p) {
					Toast.makeText( getApplicationContext(),"retrying message from server", Toast.LENGTH_LONG).show();
				viewPopular();
			}
			
			writableDb.close();
			
		}
		
		public String getProfileString(String name) {
			SQLiteDatabase readableDb = this.getReadableDatabase();
			  String city="",orgl="", youKnowMeAs="", url="",email="";
			try {
				Cursor c = readableDb.rawQuery("SELECT * FROM myprofileNew", null);
				// Only the first profile row is read. An empty email makes the whole result "".
				if (c.getCount() > 0) {
					c.moveToFirst();
					orgl=  c.getString(1);city= c.getString(2);
                    email= c.getString(3);
                    youKnowMeAs= c.getString(4);
					url=  c.getString(6);
				}
				c.close();
				
			} catch (Exception p) {
				
			}
			
			if(!email.equals("")) {
				return (email)+":"+youKnowMeAs+":"+orgl+":"+city+":"+url;
			}
			
			else {
				return "";
			}
		}

		public String getFavoritePerson(String lat2,String longi2){
			String popularEmail="NA";
			// Coordinates match as exact text. Returns column 5 of the first match, or "NA".
			try {     Cursor c = this.getWritableDatabase().rawQuery("SELECT * from locTable5 where lat=? and longi=?", new String[]{"" + lat2, "" + longi2});

				if (c.getCount() > 0) {

					c.moveToFirst();
					popularEmail=c.getString(5).toString();

				}
c.close();
			} catch (Exception p) {
				if (debugMode) {
					Toast.makeText( getApplicationContext(), " EX::getFavoritePersonFromTable :" + p, Toast.LENGTH_LONG).show();
				}
			}


			return  popularEmail;
		}



		public void setPopular(String person ,String latx,String longx) {

			try {
				SQLiteDatabase writableDb = this.getWritableDatabase();
			      ContentValues cv = new ContentValues();
					cv.put("dat", person);
					// Rows match only when lat and longi equal the given strings exactly.
					int i = writableDb.update("locTable5", cv, "lat=? and longi=?", new String[]{"" + latx, "" + longx});
					if (i > 0) {
                        Toast.makeText(getApplicationContext(), "updated :" + person, Toast.LENGTH_LONG).show();
					}


						} catch (Exception p) {

							if (debugMode) {

								Toast.makeText(getApplicationContext(), "EX::setYourPopularPersonLocally :" + p, Toast.LENGTH_LONG).show();

							}
					} finally {
						db.close();
					}

			}
		@SuppressLint("ShowToast")
        public void createSchema(String gid) {
            try {

			db = openOrCreateDatabase("locDatabase22222", MODE_PRIVATE, null);
			db.execSQL("CREATE TABLE IF  NOT EXISTS locTable5 (id INTEGER PRIMARY KEY AUTOINCREMENT,lat TEXT,longi TEXT,place TEXT,gid TEXT,dat TEXT,addressP TEXT)");

			db.execSQL("CREATE TABLE IF  NOT EXISTS localReplies_DB (id INTEGER PRIMARY KEY AUTOINCREMENT,mid TEXT,tname TEXT,modes TEXT)");
			db.execSQL("CREATE TABLE IF  NOT EXISTS locMessages4 (id INTEGER PRIMARY KEY AUTOINCREMENT,lat TEXT,longi TEXT,usr TEXT,msg TEXT,ddat TEXT,mode TEXT,replies TEXT,mTable TEXT,mid TEXT)");
			// Identifiers cannot be bound as parameters, so the per-gid table name goes through
			// quoteIdentifier instead of a placeholder.
			db.execSQL("CREATE TABLE IF  NOT EXISTS "+quoteIdentifier(gid)+" (id INTEGER PRIMARY KEY AUTOINCREMENT,lat TEXT,longi TEXT,name TEXT,gid TEXT,dat TEXT,email TEXT)");
			db.execSQL("CREATE TABLE IF  NOT EXISTS locPeople2 (id INTEGER PRIMARY KEY AUTOINCREMENT,lat TEXT,longi TEXT,name TEXT,ppoints TEXT,gid TEXT,dat TEXT)");
			db.execSQL("CREATE TABLE IF  NOT EXISTS locPopularity (id INTEGER PRIMARY KEY AUTOINCREMENT,lat TEXT,longi TEXT,name TEXT,gid TEXT,dat TEXT)");
			db.execSQL("CREATE TABLE IF  NOT EXISTS locGroups55 (id INTEGER PRIMARY KEY AUTOINCREMENT,place TEXT)");
			// Seed groups pass verify=false, so on later runs the existing names are skipped
			// silently instead of being duplicated.
			addGroup("Personal",false);
			addGroup("Office",false);
            addGroup("Home",false);
            addGroup("Others",false);

        }catch(Exception p){

			}
			
		}
		/**
		 * Wraps the name in double quotes and doubles any embedded quote, so a"b becomes "a""b"
		 * and is read as one identifier. A null name becomes the table "null".
		 */
		private String quoteIdentifier(String name) {
			return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
		}
	public String getProfile(String loc) {
                SQLiteDatabase readableDb = this.getReadableDatabase();
                String profile = "";
                try {  Cursor c1 = readableDb.rawQuery("SELECT * FROM myprofileNew", null);

                if (c1.getCount() > 0) {
                c1.moveToFirst();
                profile =   c1.getString(3);
                // If column 4 has no ':', index 1 throws after profile is already set, so column 3
                // is returned alone.
                profile  =  profile+":"+c1.getString(4).split(":")[1];}
                c1.close();
                }

                catch (IllegalStateException closed) {
                    // Another thread closed the shared database under this read. That is no
                    // answer, not "no profile": loadProfile then keeps the name it has.
                    profile = null;
                }
                catch (Exception p) {
                }
                return profile;
                }
	}
    static int maxResults = 4;
    static boolean pendingSave;
	static boolean autoRefresh = true;
	static boolean mapInitialized2;
	
	static String currentState = "NA";
	
	static boolean mapInitialized;
	
	static boolean awaitingMap = false;
	static String newsData ="querying news...";
	static int cursorPos=0;
	
	public class  HistoryListAdapter extends BaseExpandableListAdapter {
	    
	    List<String> groupNames; 
	    Map<String, List<String>> childrenByGroups;
	    MainActivity activity;
	    
	    public HistoryListAdapter(Activity activ, List<String> grpNames, Map<String, List<String>> children) {
	        activity = (MainActivity) activ;
	        childrenByGroups = children;
	        groupNames = grpNames;
	    }
	    

	    @Override
	    public Object getChild(int groupPosition, int childPosition) {
	        return childrenByGroups.get(groupNames.get(groupPosition)).get(childPosition);
	    }

	    @Override
	    public long getChildId(int groupPosition, int childPosition) {
	   
	        return childPosition;
	    }

	    @Override
	    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
	        
	        String currentData;
	    	currentData = (String) getChild(groupPosition, childPosition) ;	    	
	    	
	        LayoutInflater inflater = activity.getLayoutInflater();
	        try{
				if(convertView == null) {
			            convertView = inflater.inflate(R.layout.child_item, null);
				}
			    
				final TextView item= convertView.findViewById(R.id.laptop);   
				
				item.setTextColor(Color.argb(255, 0, 0, 255));
				
				item.setTextSize(11);
				
				item.setText(""+Html.fromHtml( "<b>"+currentData+"</b>"));
				
				final ImageView imageDelete = convertView.findViewById(R.id.delete);
				final ImageView imageMessage = convertView.findViewById(R.id.smsg);
				final ImageView imageNews = convertView.findViewById(R.id.snews);
				
		    	
		    	imageNews.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
			           try{
			        	   
			        	   String data = (String) getChild(groupPosition, childPosition);
			        	   String[] currentLatLon = data.split("#")[1].split("@");
			        	   
			        	   
			        	   activeLatitude = currentLatLon[0];
			        	   activeLongitude = currentLatLon[1];
			        	   
			        	   isNewsRequested = true;		        	   
			        	   if(!finishing){
			        		   showToast("please wait a bit to get news for selected location...", "red");
			        		   finishing = true;
			        		   startServerLoading("getting spot news from your selected poplair spot, Please wait...");
			        		   new NewsTaskThread().launch();
			        	   }
			        	   
			           }catch(Exception exp1){}			           
					}
				});
		        
		        imageMessage.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
				        try{
				        	
				        	 String data = (String) getChild(groupPosition, childPosition);
				        	   String[] currentLatLon = data.split("#")[1].split("@");
				        	   
				        	   
				        	   activeLatitude = currentLatLon[0];
				        	   activeLongitude = currentLatLon[1];
									messageSending = true;
									showSendMessageDialog("0");					
							
				           }catch(Exception exp1){}
				        
					}
				});
		        
		        imageDelete.setOnClickListener(new DeleteClickListener(this, groupPosition,childPosition));
		        
	        }catch(Exception exp){
	        	
	        	if(debugMode)
	        		showToast("EXC::getChildView :"+exp, "red") ;

	        }
	        
	       

	        return convertView;
	    }

	    @Override
	    public int getChildrenCount(int groupPosition) {
	        
	        return childrenByGroups.get(groupNames.get(groupPosition)).size();	
	    }

	    @Override
	    public Object getGroup(int groupPosition) {
	        
	    	
	      return groupNames.get(groupPosition);
	    }

	    @Override
	    public int getGroupCount() {
	       
	      return groupNames.size();
	    }

	    @Override
	    public long getGroupId(int groupPosition) {
	       
	        return groupPosition;
	    }

	  
	    
	    @Override
	    @SuppressWarnings("deprecation")
		public View getGroupView(final int groupPosition, boolean isExpanded, final View view, final ViewGroup parent) {
	    	
	    	
	        String currentPerson = (String) getGroup(groupPosition);
	        
		    View convertView = view;
		    int bgColor;
	    	
		    
		    if(convertView == null) {
		    	
		        LayoutInflater inflater = (LayoutInflater) activity
		            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        
		    	// group_item holds the del icon that edit mode binds below too
		    	convertView = inflater.inflate(R.layout.group_item, null);		        
		    	
		    }

		    final TextView textForGroup = convertView.findViewById(R.id.laptop);
		    	textForGroup.setTextSize(16);
				textForGroup.setTypeface(null, Typeface.BOLD); 
				final String name = groupNames.get(groupPosition);	
				
				if(editMode &&  !name.equals("Empty_history")){
					final ImageView imageView = convertView.findViewById(R.id.del);
						
						try{
							imageView.setOnClickListener(new  View.OnClickListener() {
								@Override
								public void onClick(View v) {
									AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
									alertDialog.setMessage("Do you want to delete "+name+"?");
									alertDialog.setTitle("Delete from history");
									alertDialog.setButton("Yes", new DialogInterface.OnClickListener(){
										@Override
										public void onClick(DialogInterface dialog, int arg1) {
										
									}});
									alertDialog.setButton2("No", new DialogInterface.OnClickListener(){
										@Override
										public void onClick(DialogInterface dialog, int arg1) {
										
									}});
									alertDialog.show();	
								}
							});
						}catch(Exception exp){
							
							if(debugMode)
								showToast("EXC::getGroupView :"+exp, "red") ;

						}
						
						textForGroup.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
								alertDialog.setButton("Yes", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int arg1) {
										if(debugMode)
											showToast("sending address to:"+name, "green");
										String idData = name;
										String address = "";
										try{
											address = idData.split(":")[1];
										}catch(Exception exp){
										
										}
										
									}
								});
								alertDialog.setButton2("No", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int arg1)
									{
										
									}
								});
								alertDialog.show();
							}
						});
				}
				
		    
		        bgColor = Color.argb(128, 0, 0,0);		        
		        String fStr = currentPerson.replace("(", "(<font color=#0000fe>");
		        fStr = fStr.replace(")", "</font>)");
		      
		        textForGroup.setText(Html.fromHtml(fStr)); 		
			    textForGroup.setTextColor(bgColor);
		    
		    return convertView;

	    }

	    @Override
	    public boolean hasStableIds() {
	        return true;
	    }
	    
	    @Override
	    public boolean isChildSelectable(int arg0, int arg1) {
	        return true;
	    }
	    
	    @Override
		public void onGroupExpanded(int groupPosition) {
	        for (int i = 0; i < childrenByGroups.size(); i++) {
	            if (i != groupPosition) {
	            	expandableList.collapseGroup(i);
	            }
	        }
	        super.onGroupExpanded(groupPosition);
	    }
  
	}
	
		
	class ScheduleThread extends Thread {
		public void launch(){start();}
		
		@Override
		public void run() {
			Looper.prepare();
			int itr = 0;
			
			// polls messages and news; after the first rounds it waits while the app is inactive
			while(true){
				int toShutDown = 0;
				try {
					if (!hasMapView) {

						if (clearMessagesFlag) {
							activeLatitude = savedLatitude;
							activeLongitude = savedLongitude;
						} else {
							activeLatitude = currentLat;
							activeLongitude = currentLng;
						}

						final WorkerThread ft = new WorkerThread();
						ft.launch();
						Thread.sleep(4000);

						if ((itr >= 2
								&& !newsStatus
										.contains("could not get news for this location")
								&& !newsStatus.equals("")
								&& !newsStatus.equals("querying news...")
								|| finishing) && itr <= 2) {
							if (messageCount != cursorPos) {
								if (!finishing && !dialogOpen) {
									resetState();
									cursorPos = messageCount;
								}
							}
						} else {
							LoadThread lth = new LoadThread();
							lth.launch();
						}

					}

					Thread.sleep(2000);

				} catch (Exception exp) {
				}
				
				itr++;

				while (itr >= 2) {
					try {
						Thread.sleep(2000);
					} catch (Exception exp) {					
					}
					
					if ((isActive || toShutDown > 5) && !finishing) {
						isActive = false;

						try {
							Thread.sleep(500);
						} catch (Exception exp) {
						}
						itr = 2;
						break;
					} else						
						toShutDown++;					

				}

			}
		}
		
	}
	
class HeaderUpdateThread extends Thread {
		public void launch(){start();}
		
		@Override
		public void run() {
            if(!finishing && !dialogOpen){
                String status = "";
                String countStr = ""+messageCount;

                try{
                    if(clearMessagesFlag)
                        status = "<b><font color='#ff0000' size=2 face=\"Serif,Bedrock,Times New Roman\"><small><i>Poplair Spot</i></small></font></b><big><font color='#0000ff'><b>"+addressText+"</b></font></big><br><font align='left' color='#a349a4'><small><b>click here!</b></small></font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<small><font color='#22b14c'>popular user<i></font></small></font><font color='#22b14c'><b><span style=\"background-color:#e4f3e4;\">#"+currentState+"#</span></b></font></i></small><br><font color='#ffa500'><b>"+countStr+"</b><i><small>messages</small></i></font>";					
                    else
                        status = "<b><font color='#000000' size=2 face=\"Serif,Bedrock,Times New Roman\"><small><i>Current Location</i></small></font></b><big><font color='#0000ff'><b>"+loadingText+"</b></font></big><br><font align='left' color='#a349a4'><small><b>click here!</b></small></font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color='#22b14c'><small>popular user</small><i></font><font color='#22b14c'><b><span style=\"background-color:#e4f3e4;\">#"+currentState+"#</span></b></font></i></small><br><font color='#ffa500'><b>"+countStr+"</b><i><small>messages</small></i></font>";					
                    
                    loadProfile();
                    final Spanned header = Html.fromHtml("<font color='#0000ff' size=4 ><b>| </b></font>"+status+"<font color='#0000ff' size=4 > <b>|</b></font>" +"<small>"+ radiusMeters+"<i><small> meters radius</<small></i></small><br><b> <span style=\"background-color:#f2f2ff;\"><small><small>"+newsStatus+"</small></small></span></b>");
                    // only the UI thread may touch the view; the map screen has no status line
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (statusView != null) {
                                statusView.setText(header);
                            }
                        }
                    });
                }catch(Exception exc1){
                    showMessageDialog("task calling exp1", "Lat "+exc1);
                }
            }
		}
	}
	
	class MapInitThread extends Thread {
		public void launch(){start();}
		
		@Override
		public void run() {
			Looper.prepare();
			int  itr = 0;
			try{
				refreshing = true;
				refreshView();
				Thread.sleep(500);
				while(itr < 2){

						resetMapState();					
						Thread.sleep(100);
						itr++;
						
						if(!isPopularityMode)
							showGroupPrompt();
						
						if(googleMap!=null    ){
								break;
						}
				 	}
				
			}catch(Exception exp){	}
			
			
		}
	}
	
	
	class NewsDialogTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {        	
        	
        	Thread thd = new Thread(){
        		   @Override
        		   public void run() { 
        			   
        			   Looper.prepare();
        			   
        				try{									
        					String newsAdr;
        					
        					if(!isNewsRequested){					
        							newsAdr = dbHelper.getAllAddresses();							
        					}else{
        						LocationTracker lt =  new LocationTracker();						 				
        						String address = lt.reverseGeocode(Double.parseDouble(activeLatitude),Double.parseDouble(activeLongitude));
        							
        						if(address.contains("Latitude"))
        							address = getFormattedAddress(""+activeLatitude,""+activeLongitude);						
        						
        						
        						newsAdr = address;
        						newsAdr +="@@@@";
        					}
        					
        					if(debugMode)
        						showMessageDialog("allAddress :"+newsAdr, "red") ;
        					
        					newsData = "";
        					getNews(newsAdr,true);
        					String msg2 = "";
        					String[] allNews = newsData.split("@-@");
        					
        					if(debugMode)
        						showMessageDialog("news :"+newsData,"red");
        					
        					Thread.sleep(10);
        					for(int i =0;i < allNews.length;i++){
        						String[] cnews = null;
        						try{
        							cnews	= allNews[i].split("###");	
        							msg2 += "<font color='#a349a4'><b> "+cnews[0]+"</b></font><br><font color='#808080'>"+cnews[1]+"</font><br>";
        						}catch(Exception exp){
        						}
        						
        					}
        					
        					Thread.sleep(5);
        					
        					msg2 = "<span style=\"background-color:#e4f3e4;\">"+msg2+"</span>";
        						              
        					msg2 += "<br><br><font color='#c882c8'><small><b>please add more poplair spots to get news with a single click</b></small></font>";
        					String title = "<big>All News from your poplair spots</big><font color='#a349a4'><small>["+allNews.length+"]</small></font>";
        					if(isNewsRequested){
        						title = "<big>All News from your poplair spot</big><font color='#a349a4'></font><br><small><i>All news for this location from past few days</i></small>";
        						msg2 = "<small><i>courtesy google news</i ></small><br><br>"+msg2;
        					}else{
        						msg2 = "<small><i>courtesy google news</i ></small><br><br>"+msg2;
        					}
        					
        					AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this)
        					.setTitle(Html.fromHtml(""+title))
        					.setMessage(Html.fromHtml(""+msg2))
        					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
        						@Override
        						public void onClick(DialogInterface dialog, int which) {        							
        							finishing = false;
        							isNewsRequested = false;
        							dialog.dismiss();
        							new HeaderUpdateThread().launch();
        					}
        					    
        					});        		    				
        					    
        					alertDialog.setIcon(R.drawable.violet51);        		    				
        					alertDialog.create().show();
        		        	
        				}
        				catch(Exception exp){
        					finishing = false;
    						if(debugMode)
    							showToast("EX : "+exp,"red");
        				}

        			fixRequested = false;
        			Looper.loop();	}  
        		};
        		   
        		   try{	
        		    thd.start();
        		   }catch(Exception netexp){
        			   finishing = false;
        		   }
        	
            return "ok";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
            	fixRequested = false;
            } catch (Exception exp) {
            	if(debugMode)
            		showToast( requestData+" EXP::setUser:"+exp, "red") ;
            }
        }
    }
	
	class RegisterTask extends AsyncTask<String, Void, String> {
	        @Override
	        protected String doInBackground(String... urls) {            	
	        	
	        	Thread thd = new Thread(){
	        		   @Override
	        		   public void run() { 
	        			   
	        			   Looper.prepare();						
	        				
	        				String result = "";					
	        					serverReply = "";					
	        					InputStream isr= null;
	        					try{
	        						 String[] udata = requestData.split(":");
	        						 String uname =udata[0];
	        						 String uid = udata[3];	
	        						 String umode = udata[4];	
	        						 
	        						 userName = uname;
	        						 
	        							
	        						 String url1 =Hosts.at("http://spots.example/servlets/servlet/register?mode=")+pendingCommand+"&user="+URLEncoder.encode(uname, "UTF-8")+"&lat="+currentLat+"&long="+currentLng+"&email="+URLEncoder.encode(uid, "UTF-8")+"&umode="+URLEncoder.encode(umode, "UTF-8");
	        									        						 
	    	        					URL url2 = new URL(url1);
	    	        					HttpURLConnection con = (HttpURLConnection) url2.openConnection();
	    	        					con.setRequestMethod("GET") ;
	    	        					con.connect();
	    	        					int rcode = con.getResponseCode();
	    	        					if(rcode == 200){
	    	        						isr  = con.getInputStream();
	    	        					}	        						 
	        					}catch(Exception exp){
	        						if(debugMode)
	        							showToast(requestData+" Http connection not available : "+exp, "red");
	        					}   			
	        					try{        					 
	        						  BufferedReader reader = new BufferedReader(new InputStreamReader(isr));
	        						  String line = null;
	        						  while ((line = reader.readLine()) != null) {
	        						    result += line;
	        						  }
	        						  serverReply = result;	        					
	        					} catch (Exception e) {
	        						if(debugMode)
	        							showToast(" Data connection not available"+ e, "red");
	        					}			
	        							
	        			
	        			// the reply is in: the loop runs what this thread queued, then ends
	        			Looper.myLooper().quitSafely();
	        			Looper.loop();	}  
	        		};
	        		   
	        		   try{	
	        		    thd.start();
	        		    // waits here, off the UI thread, until the worker has the whole reply
	        		    thd.join();
	        		   }catch(Exception netexp){}
	        	
	            return serverReply ;
	        }

	        // serverReply here is this task's own reply; the shared field may already hold the next one's
	        @Override
	        protected void onPostExecute(String serverReply) {
	            try {
	            	 String[] udata = requestData.split(":");
					 String uname =udata[0];
					 String uid = udata[3];	
					 String umode = udata[4];	
					 	
	            	if(debugMode)
	            		showMessageDialog(" retRegister  :"+serverReply, "green");
	            	
	            	 if (serverReply.contains("registered")) {  
	            		
	            		 String ret = dbHelper.saveProfile(uname, currentLat, currentLng,""+uid , umode);
	            		 if(!ret.contains("FAIL")){							
								
								if(currentLat.length() > 3){									
				            		dbHelper.savePopularitySpot("home", 1, loadingText,false);	
									saveFirstTime(1);
									
								}
								
								userName = uname;
								showToast(" username registered  :"+uname, "green");
								LoadThread lth = new LoadThread();
								lth.launch();
								buildMainLayout();
								new InitThread().launch();
							}
							else
								showMessageDialog(" something went wrong , please close the app and open again to register your name :","green");
														
	        		 } else {
	        			 if (serverReply.contains("exists")) {
	        				 showMessageDialog("user name already exists:"+userName, "red");
	        				 userName = "";
	        				 showProfileView(false);
	        			 }else{
	        				 if(serverReply.contains("updated")){	        					 
	        					 dbHelper.updateProfile(uname, currentLat, currentLng,""+uid , umode+":"+radiusMeters);	        					 
	        					 
	        					 startLocationThread();
	        					 reset();
	        					 showMessageDialog(" user profile updated:"+userName, "green");
	        				 }else{
	
	        					 showMessageDialog("Could not register/update,please try again", "red");
	        					 userName = "";
	        				 
	        				 }
	        			 }
	        		 }
	            	 
	                 
	            } catch (Exception exp) {
	            	if(debugMode)
	            		showMessageDialog(" Exception retRegister  :"+exp, "green");
	            }
	        }
	    }


	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value, "UTF-8");
	}

    class PopularityTask extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... detailString) {

            Thread newsThread = new Thread() {
                @Override
                public void run() {

                    Looper.prepare(); // For Preparing Message Pool for the child Thread
                    String line;
                    String requestUrl;
                    String response = "";
                    serverReply = "";
                    StringBuilder setUrlString = new StringBuilder();
                    try {

                        String saveData[] = requestData.split(":");

                        String lastMessage = saveData[0];
                        String ll = saveData[1];
                        String altKey = saveData[2];

						if(lastMessage.equals("")){

								showToast("ERROR:Cannot register with server, username not set","red");
                            return;
						}

                        setUrlString.append(Hosts.at("http://server.example/servlets/servlet/SetUserPopularityForALocation?mode="));
                        setUrlString.append(encodeParam(pendingCommand));
                        setUrlString.append("&user=");
                        setUrlString.append(encodeParam(lastMessage));
                        setUrlString.append("&lat=");
                        setUrlString.append(encodeParam(ll));
                        setUrlString.append("&long=");
                        setUrlString.append(encodeParam(altKey));

                        requestUrl = setUrlString.toString();

                        InputStream in = null;
                        try {
                            URL url1 = new URL(requestUrl);
                            HttpURLConnection urlConnection = (HttpURLConnection) url1.openConnection();
                            urlConnection.setRequestMethod("GET");
                            urlConnection.connect();
                            if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                                in = urlConnection.getInputStream();
                            }}
                         catch (Exception ex1) {

                            if (debugMode) {
                                showToast("EX : " + ex1, "red");
                            }
                        }

                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(in));

                        while ((line = reader.readLine()) != null) {
                            response = response + line;
                        }

                        serverReply = serverReply + response;
                    } //try ends here
                    catch (Exception e) {

                        if (debugMode) {
                            showToast(requestData + " syncWithServer_SetUser_Thread: Data connection not available" + e, "red");
                        }

                    }
                    // the reply is in: the loop runs what this thread queued, then ends
                    Looper.myLooper().quitSafely();
                    Looper.loop(); // Loop in the message queue
                }
            };

            try {
                newsThread.start();
                // waits here, off the UI thread, until the worker has the whole reply
                newsThread.join();
            } catch (Exception ex) {
            }
            return serverReply;
        }

        // serverReply here is this task's own reply; the shared field may already hold the next one's
        @Override
        protected void onPostExecute(String serverReply) {
            try {

                refreshRequested = false;

                String lastValue[]=requestData.split(":");
                String lastMessage=lastValue[0];

                showToast("updating your popularity selection:"+lastMessage.split("@")[1],"blue");

                if (serverReply.contains("#")) {
                }
            } catch (Exception ex) {
                if (debugMode) {
                    showToast(requestData + " EXP::setUser:" + ex, "red");
                }
            }

        }
    }


	class AdminStatsTask extends AsyncTask<String,Void,String> {

		@Override
		protected String doInBackground(String... detailString) {

			Thread newsThread=new Thread(){
				@Override
				public void run() {

					String response = "";
					Looper.prepare(); // For Preparing Message Pool for the child Thread
					String line;
					String requestUrl;

					StringBuilder setUrlString=new StringBuilder();
					try{

						String saveData[]=requestData.split(":");

						String ll=saveData[1];
						String altKey=saveData[2];

						if(userName.equals("")){
							showMessageDialog("ERROR:Cannot register with server, username not set","red");
							return;
						}

						setUrlString.append(Hosts.at("http://server.example/servlets/servlet/SetMsgPopularityForALocation?mode="));
						setUrlString.append(encodeParam(pendingCommand));
						setUrlString.append("&user=");
						setUrlString.append(encodeParam(userName));
						setUrlString.append("&lat=");
						setUrlString.append(encodeParam(ll));
						setUrlString.append("&long=");
						setUrlString.append(encodeParam(altKey));
						setUrlString.append("&msg=");

						requestUrl=setUrlString.toString();

						InputStream in = null;
						try {
							URL url1 = new URL(requestUrl);
							HttpURLConnection urlConnection = (HttpURLConnection) url1.openConnection();
							urlConnection.setRequestMethod("GET");
							urlConnection.connect();
							if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
								in = urlConnection.getInputStream();
							}}
						catch (Exception ex1) {

							if (debugMode) {
								showToast("EX : " + ex1, "red");
							}
						}

						BufferedReader reader = new BufferedReader(
								new InputStreamReader(in));

						serverReply = "";

						while ((line = reader.readLine()) != null) {
							response = response + line;
						}

						serverReply = serverReply + response;
					} //try ends here
					catch(Exception e){

						if (debugMode) {
							showToast(" Getmsg:Data connection not available:" + e, "red");
						}
						refreshRequested=false;
					}
					// the reply is in: the loop runs what this thread queued, then ends
					Looper.myLooper().quitSafely();
					Looper.loop(); // Loop in the message queue

				}
			};

			try {
				newsThread.start();
				// waits here, off the UI thread, until the worker has the whole reply
				newsThread.join();
			} catch (Exception ex) {
				refreshRequested = false;
			}
			return serverReply;
		}

		// serverReply here is this task's own reply; the shared field may already hold the next one's
		@Override
		protected void onPostExecute(String serverReply) {
			try {

				refreshRequested = false;

				if (serverReply.contains("FAIL") || serverReply.length()<=0){

					if(retryCount==3){

						showToast("INFO : Server could be down, please try after sometime","red");
                        showToast("INFO : Server could be down, please try after sometime","red");

					}else{

						if(debugMode)
						showToast("ERROR : Failed to retrieve messages from server, trying again :"+retryCount,"red");
					}

					retryCount=retryCount+1;
				}

				if (serverReply.contains("#")) {

					retryCount=0;
					showTableStats(serverReply);
				}

			} catch (Exception ex) {
				refreshRequested = false;

				if (debugMode) {
					showMessageDialog(" EXP:syncWithServer:getMsg :" + ex, "red");
				}
			}

		}
	}


	class FetchMessagesTask extends AsyncTask<String,Void,String> {

		@Override
		protected String doInBackground(String... detailString) {

			Thread newsThread=new Thread(){
				@Override
				public void run() {

					String response = "";
					Looper.prepare(); // For Preparing Message Pool for the child Thread
					String line;
					String requestUrl;

					StringBuilder setUrlString=new StringBuilder();
					try{

						String saveData[]=requestData.split(":");

						String ll=saveData[1];
						String altKey=saveData[2];

						if(userName.equals("")){
							showMessageDialog("ERROR:Cannot register with server, username not set","red");
							return;
						}

						setUrlString.append(Hosts.at("http://server.example/servlets/servlet/SetMsgPopularityForALocation?mode="));
						setUrlString.append(encodeParam(pendingCommand));
						setUrlString.append("&user=");
						setUrlString.append(encodeParam(userName));
						setUrlString.append("&lat=");
						setUrlString.append(encodeParam(ll));
						setUrlString.append("&long=");
						setUrlString.append(encodeParam(altKey));
						setUrlString.append("&msg=");

						requestUrl=setUrlString.toString();

						InputStream in = null;
						try {
							URL url1 = new URL(requestUrl);
							HttpURLConnection urlConnection = (HttpURLConnection) url1.openConnection();
							urlConnection.setRequestMethod("GET");
							urlConnection.connect();
							if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
								in = urlConnection.getInputStream();
							}}
						catch (Exception ex1) {

							if (debugMode) {
								showToast("EX : " + ex1, "red");
							}
						}

						BufferedReader reader = new BufferedReader(
								new InputStreamReader(in));

						serverReply = "";

						while ((line = reader.readLine()) != null) {
							response = response + line;
						}

						serverReply = serverReply + response;
					} //try ends here
					catch(Exception e){

						if (debugMode) {
							showToast(" Getmsg:Data connection not available:" + e, "red");
						}
						refreshRequested=false;
					}
					// the reply is in: the loop runs what this thread queued, then ends
					Looper.myLooper().quitSafely();
					Looper.loop(); // Loop in the message queue

				}
			};

			try {
				newsThread.start();
				// waits here, off the UI thread, until the worker has the whole reply
				newsThread.join();
			} catch (Exception ex) {
				refreshRequested = false;
			}
			return serverReply;
		}

		// serverReply here is this task's own reply; the shared field may already hold the next one's
		@Override
		protected void onPostExecute(String serverReply) {
			try {

				refreshRequested = false;

				if (serverReply.contains("FAIL") || serverReply.length()<=0){

					if(retryCount==3){

						showToast("INFO : No messages found for this location","red");
                        showToast("INFO : No messages found for this location","red");

					}else{

						if(debugMode)
						showToast("ERROR : Failed to retrieve messages from server, trying again :"+retryCount,"red");
					}

					retryCount=retryCount+1;

                    messageCount=0;
                    updateStatusViews();
                    dbHelper.insertMessages(activeLatitude,activeLongitude,"");


				}

				if (serverReply.contains("#")) {

					String address="";

					dbHelper.insertMessages(activeLatitude, activeLongitude,serverReply);

					retryCount=0;
                    fetchRequested=false;

					if(locationMode==2){


						LocationTracker ll=new LocationTracker();
						address=ll.reverseGeocode(Double.parseDouble(
														selectedLatitude),
												Double.parseDouble(
														selectedLongitude));
						if(address.contains("Latitude")){
						address=	getFormattedAddress(selectedLatitude,
								selectedLongitude);
						}

					}else{



						if(!clearMessagesFlag){
							address=loadingText;
						}else{
							LocationTracker ll=new LocationTracker();
							address=ll.reverseGeocode(Double.parseDouble(
															activeLatitude),
													Double.parseDouble(
															activeLongitude));

							if(address.contains("Latitude")){
							address=	getFormattedAddress(activeLatitude,
									activeLongitude);
							}
						}

					}


					if(awaitingMap){
						awaitingMap=false;
						showMessageList(address,categoryIndex,true);
					}

				}

			} catch (Exception ex) {
				refreshRequested = false;
                fetchRequested=false;

				if (debugMode) {
					showMessageDialog(" EXP:syncWithServer:getMsg :" + ex, "red");
				}
			}

			fetchRequested=false;


		}
	}
	class SetMessageTask extends AsyncTask<String, Void, String> {

		String url = "";

		@Override
		protected String doInBackground(String... detailString) {
			serverReply = "";

			Thread newsThread = new Thread() {
				@Override
				public void run() {

					Looper.prepare(); // For Preparing Message Pool for the child Thread
					BufferedReader reader = null;
					String line = "";
					try {

						String saveData[] = requestData.split(":");

						String userMessage = saveData[1];
						String lng = saveData[2];
						String lat = saveData[3];

						//Check if UserName is set or it is empty string.

						if (userName.equals("")) {
							showMessageDialog("ERROR:Cannot connect with server, message not sent","red");
							return;
						}

						//Strip quotes and encode the message for the request URL
						userMessage = userMessage.replaceAll("\"","");
						userMessage = encodeParam(userMessage);

						url = Hosts.at("http://server.example/servlets/servlet/SetMsgPopularityForALocation?mode=")+encodeParam(pendingCommand)+"&user=" + encodeParam(userName) + "&msg=" + userMessage+"&long="+encodeParam(lng)+"&lat="+encodeParam(lat);

						HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
						urlConnection.setRequestMethod("GET");
						urlConnection.connect();
						InputStream in=null;
						if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
							in = urlConnection.getInputStream();
						}
						reader = new BufferedReader(
								new InputStreamReader(in));
						while ((line = reader.readLine()) != null) {

							serverReply = serverReply+line;
						}

					} //try ends here
					catch (Exception e) {
						if (debugMode) {
							showToast("SetMsg: Data connection not available1:" + e, "red");
						}
						refreshRequested = false;
					}
					// the reply is in: the loop runs what this thread queued, then ends
					Looper.myLooper().quitSafely();
					Looper.loop(); // Loop in the message queue
				}
			};

			try {
				newsThread.start();
				// waits here, off the UI thread, until the worker has the whole reply
				newsThread.join();
			} catch (Exception ex) {
				refreshRequested = false;
			}
			return serverReply;
		}

		// serverReply here is this task's own reply; the shared field may already hold the next one's
		@Override
		protected void onPostExecute(String serverReply) {
			try {

				refreshRequested = false;

				if (serverReply.contains("#PASS")) {
					showToast(" message sent : DONE","green");

					startNewsFetch();
				}


				if (serverReply.contains("#") && !messageSending) {

					if(confirmPending){
						showPopularPeople();
					}else{
					displayText=dbHelper.getFavoritePerson(savedLatitude, savedLongitude);
					showLocUsers(false);}

				}

				messageSending=false;
				if (serverReply.contains("deleted")) {

					showMessageDialog(" message deleted :", "red");

				}

			} catch (Exception ex) {
				refreshRequested = false;
				if (debugMode) {
					showMessageDialog(" EXP:syncWithServer_setMsg:onPostExecute:" + ex, "red");
				}
			}
		}
	}

	class MessageActionTask extends AsyncTask<String, Void, String> {

		String url = "";

		@Override
		protected String doInBackground(String... detailString) {
			serverReply = "";

			Thread newsThread = new Thread() {
				@Override
				public void run() {

					Looper.prepare(); // For Preparing Message Pool for the child Thread
					BufferedReader reader = null;
					String line = "";
					try {



						String saveData[] = requestData.split(":");

						String messageId = saveData[0];
						String userMessage = saveData[1];

						//Check if UserName is set or it is empty string.

						if (userName.equals("")) {
							showMessageDialog("ERROR:Cannot connect with server, message not sent","red");
							return;
						}

						//Strip quotes and encode the message for the request URL
						userMessage = userMessage.replaceAll("\"","");
						userMessage = encodeParam(userMessage);


						String POPMessageUrl = Hosts.at("http://server.example/servlets/servlet/SetMsgRequestForALocation?mode=")+encodeParam(pendingCommand)+"&user="+encodeParam(userName)+"&table="+encodeParam(messageId)+"&msg=";
						url = POPMessageUrl + userMessage;

						HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
						urlConnection.setRequestMethod("GET");
						urlConnection.connect();
						InputStream in=null;
						if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
							in = urlConnection.getInputStream();
						}
						reader = new BufferedReader(
								new InputStreamReader(in));
						while ((line = reader.readLine()) != null) {

							serverReply = serverReply+line;
						}

					} //try ends here
					catch (Exception e) {
						if (debugMode) {
							showToast("SetMsg: Data connection not available1:" + e, "red");
						}
						refreshRequested = false;
					}
					// the reply is in: the loop runs what this thread queued, then ends
					Looper.myLooper().quitSafely();
					Looper.loop(); // Loop in the message queue
				}
			};

			try {
				newsThread.start();
				// waits here, off the UI thread, until the worker has the whole reply
				newsThread.join();
			} catch (Exception ex) {
				refreshRequested = false;
			}
			return serverReply;
		}

		// serverReply here is this task's own reply; the shared field may already hold the next one's
		@Override
		protected void onPostExecute(String serverReply) {
			try {

				if (serverReply.contains("PASS")) {

					String[] messageData = pendingCommand.split(":");
					String messageId = messageData[0];
					String lat = messageData[2];

					String lastValue[]=requestData.split(":");
					String lastMessage=lastValue[0];

					if (!dbHelper.saveReplyMode(lat,lastMessage, messageId)) {
						showToast("Could not update to local DB", "");
					}

					startNewsFetch();

				} else {
					showToast(" not updated :" + serverReply, "red");
				}

			} catch (Exception ex) {
				if (debugMode) {
					showMessageDialog(" EXP:syncWithServer_setMsg:onPostExecute:" + ex, "red");
				}
			}

			 refreshRequested = false;
		}
	}

	class SpotTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... detailString) {

			Thread newsThread = new Thread() {
				@Override
				public void run() {

					String line = "";
					String response = "";
					Looper.prepare(); // For Preparing Message Pool for the child Thread
					BufferedReader reader = null;

					try {

						serverReply = "";

						String saveData[] = requestData.split(":");

						String ll = saveData[1];
						String altKey = saveData[2];

						if (userName.equals("")) {
							showToast("ERROR:Cannot register with server, username not set", "red");
							return;
						}


						String url = Hosts.at("http://server.example/servlets/servlet/SetLocation?mode=")+encodeParam(pendingCommand)+"&user="+encodeParam(userName)+
								"&lat="+encodeParam(ll)+"&long="+encodeParam(altKey);

						InputStream in = null;

						try{
							HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
							urlConnection.setRequestMethod("GET");
							urlConnection.connect();
							if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
								in = urlConnection.getInputStream();
							}
						}
						catch(Exception ex){
							serverReply=ex.toString();

						}

						reader = new BufferedReader(
								new InputStreamReader(in));

						while ((line = reader.readLine()) != null) {
							response = response + line;
						}

						serverReply = serverReply + response;

					} //try ends here
					catch (Exception e) {

						showToast("Data connection not available" + e, "red");
					}
					// the reply is in: the loop runs what this thread queued, then ends
					Looper.myLooper().quitSafely();
					Looper.loop(); // Loop in the message queue
				}
			};

			try {
				newsThread.start();
				// waits here, off the UI thread, until the worker has the whole reply
				newsThread.join();
			} catch (Exception ex) {
			}
			return serverReply;
		}

		// serverReply here is this task's own reply; the shared field may already hold the next one's
		@Override
		protected void onPostExecute(String serverReply) {
			try {

				String saveData[] = requestData.split(":");

				String lastMessage = saveData[0];
				String ll = saveData[1];
				String altKey = saveData[2];

				if (serverReply.contains("setlocation")) {
					showToast(" location saved with the server:", "green");
				}

				if (serverReply.contains("EXP")) {

					showToast("could not set location", "red");

				}

				if (serverReply.contains("deleted")) {

					showToast( " location deleted :" + lastMessage, "red");

				}

                buildMainLayout();

			} catch (Exception ex) {


			}
		}
	}

	class GetUserTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... detailString) {


			Thread newsThread = new Thread() {
				@Override
				public void run() {

					String requestUrl = "";
					String response = "";
					serverReply = "";
					Looper.prepare(); // For Preparing Message Pool for the child Thread
					BufferedReader reader = null;
					String line = "";

					StringBuilder setUrlString = new StringBuilder();
					try {
						String saveData[] = requestData.split(":");

						String ll = saveData[1];
						String altKey = saveData[2];

						if(userName.equals("")){
							showMessageDialog("ERROR:Cannot register with server, username not set","red");
							return;
						}
						setUrlString.append(Hosts.at("http://server.example/servlets/servlet/GetUserForALocation?mode="));
						setUrlString.append(encodeParam(pendingCommand));
						setUrlString.append("&user=");
						setUrlString.append(encodeParam(userName));
						setUrlString.append("&lat=");
						setUrlString.append(encodeParam(ll));
						setUrlString.append("&long=");
						setUrlString.append(encodeParam(altKey));

						requestUrl = setUrlString.toString();
						InputStream in = null;



						try {
							URL url1 = new URL(requestUrl);
							HttpURLConnection urlConnection = (HttpURLConnection) url1.openConnection();
							urlConnection.setRequestMethod("GET");
							urlConnection.connect();
							if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
								in = urlConnection.getInputStream();
							}
						} catch (Exception ex1) {

							if (debugMode) {
								showToast("EX : " + ex1, "red");
							}
						}



						reader = new BufferedReader(
								new InputStreamReader(in));

						while ((line = reader.readLine()) != null) {
							response = response + line;
						}

						serverReply = serverReply + response;
					} //try ends here
					catch (Exception e) {

						if (debugMode) {
							showToast(" Data connection not available:" + e, "red");
						}
						refreshRequested = false;
					}
					// the reply is in: the loop runs what this thread queued, then ends
					Looper.myLooper().quitSafely();
					Looper.loop(); // Loop in the message queue

				}
			};

			try {
				newsThread.start();
				// waits here, off the UI thread, until the worker has the whole reply
				newsThread.join();
			} catch (Exception ex) {
				refreshRequested = false;
			}
			return serverReply;
		}

		// serverReply here is this task's own reply; the shared field may already hold the next one's
		@Override
		protected void onPostExecute(String serverReply) {
			try {

				refreshRequested = false;

				if (serverReply.contains("setlocation")) {
					showToast(" location saved with server:", "green");
				}

				if (serverReply.contains("#") ) {

					dbHelper.storePeople(serverReply);

					if(confirmPending){

						showPopularPeople();
					}else{

						displayText=dbHelper.getFavoritePerson(savedLatitude,savedLongitude);
						showLocUsers(false);}

				}

				if (serverReply.contains("deleted")) {

					showMessageDialog(" location deleted :", "red");
				}

			} catch (Exception ex) {
				refreshRequested = false;
				if (debugMode) {
					showMessageDialog(" EXP:syncWithServer:onPostExecute:" + ex, "red");
				}
			}
		}

	}
    static String searchTerm = "";
    static String firstAddress = "";

    static boolean autoScroll = true;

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
     * Starts a thread that waits 500 ms and then polls on that thread; doInBackground itself
     * returns "" at once.
     */
    class ServerLoadingTask extends AsyncTask<Object, Void, String> {
        @Override
        protected String doInBackground(Object... params) {
            String strResponse = "";
            try {
                Thread t = new Thread() {
                    public void run() {
                        // hideProgress may toast from this thread
                        Looper.prepare();
                        try {
                            synchronized (this) {
                                // wait needs the monitor held, which the synchronized block
                                // provides; here it acts as a pause of up to 500 ms.
                                wait(500);
                                // Polls refreshRequested every 100 ms for at most 12 sleeps
                                // (about 1.2 s) and tells hideProgress whether the flag
                                // cleared in time. The poll runs on this thread, so the UI
                                // thread stays free to clear the flag.
                                int c = 0;
                                while (true) {
                                    try {
                                        Thread.sleep(100);
                                    } catch (Exception ignored) {
                                    }
                                    if (!refreshRequested) {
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
                        } catch (Exception e) {
                        }
                    }
                };
                t.start();

            } catch (Exception e) {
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
                                // Set on this thread just before the wait; the news
                                // dialog clears it to end the wait.
                                fixRequested = true;
                                // The loop checks after each 1 s sleep. If either flag is
                                // off, it stops after one sleep; at most it runs 37 sleeps
                                // (c from 0 through 36), about 37 s, on this thread, not
                                // the UI thread. finishServerLoading(true) runs either way.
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
                        } catch (Exception e) {
                        }
                    }
                };
                t.start();

            } catch (Exception e) {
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
                                    googleMap.getUiSettings().b(true);
                                    googleMap.getUiSettings().c(true);
                                    googleMap.getUiSettings().a(true);
                                    googleMap.getUiSettings().e(true);
                                    googleMap.getUiSettings().d(true);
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
                                    initMap();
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
                                lng = Double.parseDouble(selectedLongitude);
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
                                            initMap();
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
                                            initMap();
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

                    // An empty result list is no address, as a null one is.
                    if (null != listAddresses && !listAddresses.isEmpty()) {
                        Address address = listAddresses.get(0);
                        StringBuilder sb = new StringBuilder("");
                        // getMaxAddressLineIndex is the index of the last line, not a count.
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            sb.append(address.getAddressLine(i)).append("\n");
                        }
                        strAddress = "" + sb.toString();
                        // Only the outer white space goes, so "12 Main St" keeps its spaces; the
                        // emptiness checks below test this trimmed form.
                        strAddress = strAddress.trim();
                        if (strAddress.equals("")) {
                            strAddress = listAddresses.get(0).getAddressLine(0);
                        }
                        strAddress = strAddress.trim();
                        if (strAddress.equals("")) {
                            strAddress = "" + address;
                            // Takes the text between the second '[' and the next ']' of the
                            // Address string form and removes "0:" prefixes. If that form has
                            // fewer than two '[', the index throws, the catch swallows it and the
                            // method returns the whole Address text.
                            strAddress = strAddress.split("\\[")[2].split("\\]")[0];
                            strAddress = strAddress.replaceAll("0:", "");
                        }
                        strAddress = strAddress.trim();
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
                    dst$Lng = Double.parseDouble(selectedLongitude);
                    srcTag = reverseGeocode(srcLat, src$Lng);
                    dstTag = reverseGeocode(dstLat, dst$Lng);
                    firstAddress = srcTag;
                    searchTerm = dstTag;
                    if (firstAddress.contains("Latitude"))
                        firstAddress = getFormattedAddress(currentLat, currentLng);
                    if (searchTerm.contains("Latitude"))
                        searchTerm = getFormattedAddress(selectedLatitude, selectedLongitude);
                    LatLng pointSrc = new LatLng(srcLat, src$Lng);
                    LatLng pointDst = new LatLng(dstLat, dst$Lng);
                    Double dst_distance = 0.0;
                    String dst_distancePrefix = "km";

                    // A new GroupDatabase is made on each call, separate from the static dbHelper
                    // field.
                    GroupDatabase dbHelper = new GroupDatabase(getApplicationContext());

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
                                    currentLng, selectedLongitude) / 1609.344;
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
                                    currentLng, selectedLongitude) / 1000.0;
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
                                .position(new LatLng(Double.parseDouble(selectedLatitude), Double.parseDouble(selectedLongitude)))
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
                            .position(new LatLng(Double.parseDouble(selectedLatitude), Double.parseDouble(selectedLongitude)))
                            .b("loc2: " + searchTerm)
                    );

                    if (!currentLat.equals("0.0") && !selectedLatitude.equals("0.0")) {
                        googleMap.addPolyline(new PolylineOptions()
                                .add(pointDst, pointSrc)
                                .a(20)
                                .b(Color.argb(255, 165, 0, 102)));
                    }

                    googleMap.getUiSettings().a(true);
                    CameraUpdate fitCamera = null;
                    if (fitMode == 1) {
                        if (googleMap == null) return;
                        fitCamera = CameraUpdateFactory
                                .newLatLng(new LatLng(Double.parseDouble(currentLat), Double.parseDouble(currentLng)));
                    } else if (fitMode == 2) {
                        if (googleMap == null) return;
                        fitCamera = CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(selectedLatitude),
                                Double.parseDouble(selectedLongitude)));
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

        // marks a point with a title and a snippet, and shows its info window
        public void addMarker(double lat, double lng, String title, String snippet) {
            googleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).b(title).a(snippet)).a();
        }

        public void drawMapCircle(Double lat, Double lng, String tag, String loc1) {
            try {
                initMap();
                // Holds the same value as radiusMeters, as a Double, for radius().
                Double radius = Double.parseDouble("" + radiusMeters);
                Double currentLatitude = Double.parseDouble(currentLat);
                Double currentLongitude = Double.parseDouble(currentLng);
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
                            .add(new LatLng(currentLatitude, currentLongitude),
                                    new LatLng(lat, lng))
                            .a(20)
                            .b(Color.argb(255, 165, 0, 102)));
                }
                circleOptions =
                        new CircleOptions()
                                .center(new LatLng(currentLatitude, currentLongitude))
                                .radius(radius) // In meters
                                .b(0x22808080)
                                .c(0xA9AEAEAE)
                                .a(8);
                Circle currentLocation = googleMap.addCircle(circleOptions);
                // This overwrites loadingText. A caller that passes loadingText as tag has already
                // handed over the earlier value, so the target marker keeps the previous text.
                loadingText = reverseGeocode(currentLatitude, currentLongitude);
                if (loadingText.contains("Latitude")) {
                    loadingText = getFormattedAddress("" + currentLatitude, "" + currentLongitude);
                }
                if (lat.equals("0.0")) {
                    currentLocation.setCenter(new LatLng(currentLatitude, currentLongitude));
                    googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(lat, lng))
                            .b("" + tag)
                            .a("" + loc1)
                    ).a();
                    googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(currentLatitude, currentLongitude))
                            .b("" + loadingText)
                            .a("You are here, coverage range1:" + radiusMeters + " meters")
                    ).a();
                } else {
                    googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(currentLatitude, currentLongitude))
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


public class ForecastTask extends AsyncTask<String, Void, String> {

    public ForecastTask(MainActivity activity) {
    }

/*
* This method is to format temperature in Celsius scale
*/
    private double fahrenheitToCelsius(double fahrenheit) {
        return (5 * (fahrenheit - 32)) / 9;
    }
/*
* This method is to format temperature in Fahrenheit scale
*/
    public double kelvinToFahrenheit(double kelvin) {
        // Uses a 273 offset rather than 273.15. For example, 300 K gives 27 × 9 / 5 + 32 = 80.6
        // °F.
        return (((((kelvin - 273) * 9) / 5) + 32));
    }

    @Override
    protected String doInBackground(String... urls) {
        // If nothing is read, the empty string fails JSON parsing in onPostExecute.
        String dataString = "";

        try {
            // interact with webapi
            for (String url : urls) {
                InputStream input = new DefaultHttpClient().execute(new HttpGet(url)).getEntity().getContent();
                // format response into string format for easy parsing
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(input));
                String line = "";
                // readLine drops line terminators, so the lines are joined with no separator.
                while ((line = bufferedReader.readLine()) != null) {
                    // save formated string data
                    dataString += line;
                }
            }
        }
        // ignore errors and keep what was read so far
        catch (Exception e) {
        }
        // return data string
        return dataString;
    }

    /*
    * This method retrieves the forecast data from the json string
    */
    @Override
    protected void onPostExecute(String result) {
        int i;
        // formate response into json format
        try {
            final JSONArray jsonObjArry = new JSONObject(result).getJSONArray("list");

            // loop through forecast days and get data
            for (i = 0; i < jsonObjArry.length(); i++) {
                final JSONObject jsonObj = jsonObjArry.getJSONObject(i);

                double temperatureTmp = jsonObj.getJSONObject("temp")
                        .getDouble("day");

                double temperatureFht, temperatureCel;
                // Only the first "weather" entry is used. An empty array throws, which ends the
                // loop and shows the toast.
                String sky = jsonObj.getJSONArray("weather")
                        .getJSONObject(0).getString("description");

                DateFormat dateFormat = DateFormat
                        .getDateTimeInstance();
                Calendar cal = Calendar.getInstance();
                // The "dt" field is in seconds since the epoch, but Date takes milliseconds, so it
                // is multiplied by 1000L; the long literal keeps the product in long arithmetic.
                Date date = new Date(jsonObj.getLong("dt") * 1000L);
                cal.setTime(date);

                // first word of the date string (day of the week)
				String unit2 =date.toString().split(" ")[0];

                temperatureFht = Math.ceil(kelvinToFahrenheit(temperatureTmp));
                // Celsius is derived from the unrounded Fahrenheit value and rounded up once. For
                // example, 300 K gives 80.6 °F, which rounds up to 81 °F, and 27 °C.
                temperatureCel = Math.ceil(fahrenheitToCelsius(kelvinToFahrenheit(temperatureTmp)));
                String tempUnitFahn = temperatureFht + "°F";
                String tempUnitCel = temperatureCel + "°C";
					}

        } catch (Exception e) {
            showToast("No Net Connetion available, Please check data connectivity",
                    "red");
        }

    }

}

public class CurrentWeatherTask extends AsyncTask<String, Void, String> {

    public CurrentWeatherTask(MainActivity activity) {
    }

    public double kelvinToFahrenheit(double kelvin) {
        return (((((kelvin - 273) * 9) / 5) + 32));
    }

    @Override
    protected String doInBackground(String... urls) {
        String dataString = "";

        try {
            // interact with webapi
            for (String url : urls) {
                final InputStream input = new DefaultHttpClient().execute(new HttpGet(url)).getEntity().getContent();
                // format response into string format for easy parsing
                final BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(input));
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    // save formated string data
                    dataString += line;
                }
            }
        }
        // ignore errors and keep what was read so far
        catch (Exception e) {
        }
        // return data string
        return dataString;
    }

    @Override
    protected void onPostExecute(String result) {

        try {
            // get json object from response string
            JSONObject jsonObject = new JSONObject(result);

            // get temperatures
            kelvinToFahrenheit(jsonObject.getJSONObject("main").getDouble(
                    "temp"));

            double pressure = jsonObject.getJSONObject("main").getDouble(
                    "pressure");
            double humidity = jsonObject.getJSONObject("main").getDouble(
                    "humidity");
            double windSpeed = jsonObject.getJSONObject("wind")
                    .getDouble("speed");

            // weatherDescription is static and shared by all instances. A failure before this line
            // leaves it unchanged.
            weatherDescription = jsonObject.getJSONArray("weather")
                    .getJSONObject(0).getString("description");


            /**
             * get sunrise and sunset time
             */
            JSONObject sysObj = jsonObject.getJSONObject("sys");
            String city = jsonObject.getString("name");
            String country = sysObj.getString("country");
            DateFormat dateFormat = DateFormat
                    .getDateTimeInstance();
            // Sunrise and sunset are also epoch seconds and need the same ×1000L conversion.
            Date rise = new Date(sysObj.getLong("sunrise") * 1000L);
            String sunRise = dateFormat.format(rise.getTime());
            Date settime = new Date(sysObj.getLong("sunset") * 1000L);
            String sunSet = dateFormat.format(settime.getTime());
        } catch (Exception e) {
        }
    }
}


    class BackgroundWorkerThread extends Thread {

        public void launch() {
            // A Thread can be started only once, so calling launch a second time throws
            // IllegalThreadStateException.
            start();
        }

        @Override
        public void run() {
            // Gives this plain thread a Looper, so a Handler created here does not throw.
            Looper.prepare();
            try {
                loadWeather();
            } catch (final Exception e) {
            }
        }
    }
}
