package my.pop.lair;
import a.b.c.a.j;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import c.a.i.h;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.e;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Most state is static, so it outlives any single instance of this activity and is shared with the
 * worker threads started below.
 */
@SuppressLint("DefaultLocale")
public class MainActivity extends j implements com.google.android.gms.maps.c_2.c_3, com.google.android.gms.maps.c_2.b_2,
        com.google.android.gms.maps.c_2.d, e {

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
                // updateLocation runs at most twice. The loop ends early once gMap is set, and a
                // third pass returns at once. The worst case waits 500 + 100 + 100 = 700 ms.
                do {
                    if (attempts >= 2) {
                        return;
                    }
                    MainActivity.this.updateLocation();
                    Thread.sleep(100L);
                    attempts++;
                    // The map is set up only once. The loop condition then waits for gMap to
                    // become non-null.
                    if (!MainActivity.mapSetUp) {
                        MainActivity.this.setUpMap();
                    }
                } while (MainActivity.gMap == null);
            } catch (Exception e) {}
        }
    }

    class MessageThread extends Thread {
        public void launch() {
            start();
        }

        @Override
        public void run() {
            // Same reason as in LocationThread: this thread needs a Looper before fetchMessages
            // runs on it.
            Looper.prepare();
            try {
                MainActivity.this.fetchMessages();
            } catch (Exception e) {}
        }
    }
    static String lst_srch = "";
    static boolean fix_gps;
    static boolean isMdl = true;
    static int m_width;
    static int tbon;
    static int m_height;
    /**
     * Caps the immediate status reposts on error at four, for values 0 to 3.
     */
    static int errorRetries;
    static boolean gps_enabled;
    static String rep_name = "";
    static boolean refreshMsg = true;
    static String s_state = "";
    static boolean sync_;
    static List<String> listGroups;
    static boolean messagesRequested;
    static List<String> listItems;
    static boolean bUpdateLoc;
    static Map<String, List<String>> listChildren;
    static boolean useGivenAddress;
    static ExpandableListView expandableListView;
    static boolean isNewsReq;
    static String lst_url = "";
    static String country_code = "NA";
    static String description = "";
    static boolean useSelectedLocation;
    static String sel_lat = "0.0";
    static boolean isPopularity;
    static String sel_lng = "0.0";
    static boolean d_running;
    static String stored_lat_ = "0.0";
    static boolean fetchingMessages;
    static String stored_lng_ = "0.0";
    static int m_zoom;
    static String lst_lat_ = "0.0";
    static int sCursor;
    static String lst_lng_ = "0.0";
    static boolean fetch_orig;
    static String alt_lat = "0.0";
    static String deltaName = "";
    static String alt_lng = "0.0";
    static String lst_msg = "";
    /**
     * This text drives both status runnables. "loading" keeps the dot cycle going, "ERROR" or "Not
     * able to" starts the retry paths, and a length over 12 without an error stops the 4 s status
     * polling.
     */
    static String locationStatus = "loading.";
    static String my_cntry = "NA";
    static String smart_lcl = "querying news...";
    static String CURRENT_VRSN = "94";
    static String ost = "querying news...";
    static SupportMapFragment mapFragment;
    static int linkCat;
    static boolean mult_sel;
    static String new_message = "";
    static boolean auto_load = true;
    static String new_msgs = "";
    static boolean showNews = true;
    static short locationMode;
    static String disp = "";
    static short defltMap;
    static String tst = "";
    static int deleteCnt;
    static int defaultLevel = 4;
    static DatabaseHelper dbhlp;
    static int radius = 10000;
    static boolean n_loaded;
    static String sp = "";
    static boolean n_running2;
    static String userName = "";
    static boolean n_running3;
    static int app_start_cnt;
    static boolean mapSetUp;
    static int x_show;
    private static com.google.android.gms.maps.c_2 gMap;
    static Menu m_main;
    static boolean n_running4;
    static int hl_count;
    static boolean n_running5;
    static boolean h_running = true;
    static boolean cache_running;
    static boolean firstRun = true;
    static boolean n_running;
    static boolean timeoutHandled;
    static boolean m_running;
    /**
     * Counts statusRunnable runs. Its thresholds (3, 4, 8) assume runs about 4 s apart.
     */
    static int l_count;
    static LocationManager lm;
    /**
     * Caps LocationThread restarts from loadingRunnable at five. Only that runnable increments it.
     */
    static int fails;
    static LocationListener locationListener;
    static boolean canRefresh = true;
    static String complete_mylocation = "";
    static Geocoder geocoder;
    static Location mlastKnownLocation;
    static boolean isBusy;
    static boolean loadingTimedOut;
    static String lst_address = "";
    static boolean p_finished;
    static boolean m_ready;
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
    private ProgressDialog p_dialog;
    private ProgressDialog l_dialog;
    SQLiteDatabase db;
    int counter;
    View v_active = null;
    Button m_active = null;
    TextView tv_status = null;
    String slat = "0.0";
    String msgAction = "";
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
                        if (MainActivity.l_count % 2 == 0) {
                            MainActivity.this.refreshStatus();
                        }
                        if (MainActivity.l_count % 6 == 0) {
                            MainActivity.this.refreshHandler.postDelayed(MainActivity.this.refreshRunnable, 100L);
                        }
                    }
                    MainActivity.this.tv_status.setBackgroundResource(my.pop.lair.R.drawable.test);
                    MainActivity.locationStatus.contains("Not able");
                    TimeZone.getDefault().getDisplayName(false, 0);
                    if (MainActivity.locationMode == 2) {
                        Double.parseDouble(MainActivity.alt_lat);
                        Double.parseDouble(MainActivity.alt_lng);
                    }
                } catch (Exception e) {}
                // With runs 4 s apart, l_count reaches 3 on the fourth run, about 12 s in. If the
                // status still says "loading", the timeout path takes over.
                if (MainActivity.l_count >= 3 && MainActivity.locationStatus.contains("loading")) {
                    MainActivity.loadingTimedOut = true;
                    MainActivity.timeoutHandled = true;
                    MainActivity.this.onLoadingTimeout();
                } else {
                    try {
                        if (MainActivity.timeoutHandled) {
                            // After a timeout, a later error clears the timeout state and restarts
                            // the count. l_count then becomes 1 below and normal 4 s polling
                            // resumes.
                            if (MainActivity.l_count >= 4
                                    && (MainActivity.locationStatus.contains("ERROR") || MainActivity.locationStatus.contains("Not able to"))) {
                                MainActivity.loadingTimedOut = false;
                                MainActivity.h_running = true;
                                MainActivity.l_count = 0;
                                MainActivity.timeoutHandled = false;
                            }
                            // This post has no delay, so each retry adds a second pending run
                            // alongside the one scheduled below.
                            if ((MainActivity.locationStatus.contains("ERROR") || MainActivity.locationStatus.contains("Not able to"))
                                    && MainActivity.errorRetries <= 3) {
                                MainActivity.errorRetries++;
                                MainActivity.this.statusHandler.post(MainActivity.this.statusRunnable);
                            }
                        }
                    } catch (Exception e) {}
                }
                // The count grows on every run, including timeout and error runs.
                MainActivity.l_count++;
                Handler handler;
                Runnable runnable;
                long delay;
                if (MainActivity.l_count <= 8 && !MainActivity.timeoutHandled) {
                    // Polling stops once a real result is shown. "loading..." is 10 characters and
                    // never stops it, while "getting address" is 15 and does.
                    if (MainActivity.loadingTimedOut || MainActivity.locationStatus.length() > 12 && !MainActivity.locationStatus.contains("ERROR")
                            && !MainActivity.locationStatus.contains("Not able to")) {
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
        new Handler();
        new Runnable() {
            @Override
            public void run() {}
        };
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
                                + MainActivity.locationStatus + "</font></big>" : "";
                        MainActivity.this.tv_status.setBackgroundResource(my.pop.lair.R.drawable.test);
                        // An error status leaves the displayed text as it was.
                        if (!MainActivity.locationStatus.contains("ERROR")) {
                            MainActivity.this.tv_status.setText(Html.fromHtml("" + html));
                            MainActivity.this.updateStatusViews();
                        }
                        // Each error status starts a new LocationThread, at most five times in
                        // total.
                        if ((MainActivity.locationStatus.contains("ERROR") || MainActivity.locationStatus.contains("Not able to"))
                                && MainActivity.fails < 5) {
                            new LocationThread().launch();
                            MainActivity.fails++;
                        }
                    } catch (Exception e) {}
                    // cycles the "loading" dots
                    boolean isOneDot = MainActivity.locationStatus.equals("loading.");
                    // The dots cycle "loading." to "loading.." to "loading..." and back. Any other
                    // status is left as it is.
                    String next = "loading..";
                    if (!isOneDot) {
                        boolean isTwoDots = MainActivity.locationStatus.equals("loading..");
                        next = "loading...";
                        if (!isTwoDots) {
                            if (MainActivity.locationStatus.equals("loading...")) {
                                MainActivity.locationStatus = "loading.";
                            } else {
                                MainActivity.locationStatus.contains("ERROR");
                            }
                        } else {
                            MainActivity.locationStatus = next;
                        }
                    } else {
                        MainActivity.locationStatus = next;
                    }
                    // The cycle repeats every 3 s only while the status says "loading" or "getting
                    // address", so one full dot cycle takes 9 s.
                    if (MainActivity.locationStatus.contains("loading") || MainActivity.locationStatus.contains("getting address")) {
                        MainActivity activity = MainActivity.this;
                        activity.loadingHandler.postDelayed(activity.loadingRunnable, 3000L);
                    }
                }
            }
        };
    }

    private String getDbValue(String key, int from, int to) {
        return new DatabaseHelper(getApplicationContext()).getValue(key, from, to);
    }

    private void requestMessages() {
        fetchingMessages = true;
        msgAction = "getMsg:" + radius + ":0";
        // Built as "name:lat:lng", for example "bob:0.0:0.0" before any fix.
        deltaName = userName + ":" + stored_lat_ + ":" + stored_lng_;
        messagesRequested = true;
        // Both flags and both strings are set before start(), so the new thread sees them.
        new MessageThread().launch();
    }

    // looks up news headlines for the current (or given) address
    private void getNews(String address, boolean fullList) {
        try {
            AddressResolver resolver = new AddressResolver();
            String addresses;
            if (useGivenAddress) {
                addresses = address;
            } else {
                StringBuilder builder;
                if (useSelectedLocation) {
                    addresses = resolver.reverseGeocode(Double.valueOf(Double.parseDouble(sel_lat)), Double.valueOf(Double.parseDouble(sel_lng)));
                    // A result containing "Latitude" is replaced by the formatted coordinates. The
                    // separator is added so the split below still yields one entry.
                    if (addresses.contains("Latitude")) {
                        builder = new StringBuilder();
                        builder.append(getFmtAddress("" + sel_lat, "" + sel_lng));
                        addresses = builder.append("@@@@").toString();
                    }
                } else {
                    addresses = resolver.reverseGeocode(Double.valueOf(Double.parseDouble(lst_lat_)), Double.valueOf(Double.parseDouble(lst_lng_)));
                    if (addresses.contains("Latitude")) {
                        builder = new StringBuilder();
                        builder.append(getFmtAddress("" + lst_lat_, "" + lst_lng_));
                        addresses = builder.append("@@@@").toString();
                    }
                }
            }
            // Each entry is handled separately. A fetch failure inside the inner try drops only
            // that entry.
            String[] places = addresses.split("@@@@");
            String allNews = "";
            String temp_address = "";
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
                    String placeStripped = stripSuffix(stripSuffix(stripSuffix(stripSuffix(placeName, "Hwy"), "Rd"), "School"), "Highway");
                    String stateStripped = stripSuffix(stripSuffix(stripSuffix(stripSuffix(stateName, "Hwy"), "Rd"), "School"), "Highway");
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
                        String placeStripped = stripSuffix(stripSuffix(stripSuffix(stripSuffix(place0, "Hwy"), "Rd"), "School"), "Highway");
                        String stateStripped = stripSuffix(stripSuffix(stripSuffix(stripSuffix(state1, "Hwy"), "Rd"), "School"), "Highway");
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
                        area = stripSuffix(stripSuffix(stripSuffix(stripSuffix(place0, "Hwy"), "Rd"), "School"), "Highway");
                        if (!cntry.equals("")) {
                            cntry = stripSuffix(stripSuffix(stripSuffix(stripSuffix(cntry, "Hwy"), "Rd"), "School"), "Highway");
                        }
                        builder = new StringBuilder();
                        builder.append(area);
                        builder.append(",");
                        builder.append(cntry);
                    }
                    state_ = builder.toString();
                    place = "";
                }
                // Only ASCII letters, commas and spaces are kept in the queries.
                String areaQuery = area.replaceAll("[^A-Za-z, ]", "");
                String placeQuery = place.replaceAll("[^A-Za-z, ]", "");
                String stateQuery = state_.replaceAll("[^A-Za-z, ]", "");
                String cntryQuery = cntry.replaceAll("[^A-Za-z, ]", "");
                // Every lowercase "br" is deleted. The counts only decide whether to run the same
                // replace, so the outcome is as if it always ran.
                int plC1 = areaQuery.length() - areaQuery.replaceAll("br", "").length();
                int plC2 = placeQuery.length() - placeQuery.replaceAll("br", "").length();
                int plC3 = stateQuery.length() - stateQuery.replaceAll("br", "").length();
                int plC4 = cntryQuery.length() - cntryQuery.replaceAll("br", "").length();
                if (plC1 > 0) {
                    areaQuery = areaQuery.replaceAll("br", "");
                }
                if (plC2 > 0) {
                    placeQuery = placeQuery.replaceAll("br", "");
                }
                if (plC3 > 0) {
                    stateQuery = stateQuery.replaceAll("br", "");
                }
                if (plC4 > 0) {
                    cntryQuery = cntryQuery.replaceAll("br", "");
                }
                String query = shortenPlaceName(areaQuery);
                if (d_running) {
                    temp_address = temp_address + " pl1,," + query;
                }
                try {
                    ArrayList head = c.a.c_2.a(new StringBuilder().append("https://news.google.com/search?q=")
                            .append(query).append("&hl=en-US&gl=US&ceid=US:en").toString()).get().h("a ");
                    // "###" separates the query from what follows. The summary later reads the
                    // text after it.
                    String maxims = query + "###";
                    Iterator iterator = head.iterator();
                    String side = "";
                    int kitla = 1;
                    while (iterator.hasNext()) {
                        h links = (h) iterator.next();
                        // Only anchors whose text form contains this marker are used.
                        if (!links.toString().contains("DY5T1d")) {
                            continue;
                        }
                        side = links.z();
                        // A news request collects every match, numbered from 1. Otherwise only the
                        // first match is taken.
                        if (isNewsReq) {
                            maxims = maxims + "<font color='#000000'>" + kitla + "</font>: " + side + "<br>";
                            kitla++;
                        } else {
                            maxims = maxims + " : " + side;
                        }
                        if (!isNewsReq) {
                            break;
                        }
                    }
                    if (d_running) {
                        temp_address = new StringBuilder().append(temp_address).append(side).append(" pl2,")
                                .append(!placeQuery.equals("") && (side.length() <= 3 || linkCat >= 1)).append(",").append(placeQuery)
                                .toString();
                    }
                    // The next stage runs only when the last match is 3 characters or shorter (it
                    // starts as "", length 0) or linkCat is at least 1.
                    if (!placeQuery.equals("") && (side.length() <= 3 || linkCat >= 1)) {
                        for (h links : c.a.c_2.a("https://news.google.com/search?q=" + shortenPlaceName(placeQuery)
                                + "&hl=en-US&gl=US&ceid=US:en").get().h("a")) {
                            if (links.toString().contains("DY5T1d")) {
                                side = links.z();
                                if (isNewsReq) {
                                    maxims = maxims + "<br> <font color='#000000'>" + kitla + "</font>: " + side;
                                    kitla++;
                                } else {
                                    maxims = maxims + "<br> : " + side;
                                }
                                if (!isNewsReq) {
                                    break;
                                }
                            }
                        }
                    }
                    if (d_running) {
                        temp_address = new StringBuilder().append(temp_address).append(side).append(" pl2,")
                                .append(!stateQuery.equals("") && (side.length() <= 3 || linkCat >= 1)).append(",").append(stateQuery)
                                .toString();
                    }
                    if (!stateQuery.equals("") && (side.length() <= 3 || linkCat >= 1)) {
                        for (h links : c.a.c_2.a("https://news.google.com/search?q=" + shortenPlaceName(stateQuery)
                                + "&hl=en-US&gl=US&ceid=US:en").get().h("a")) {
                            if (links.toString().contains("DY5T1d")) {
                                side = links.z();
                                if (isNewsReq) {
                                    maxims = maxims + "<br> <font color='#000000'>" + kitla + "</font>: " + side;
                                    kitla++;
                                } else {
                                    maxims = maxims + "<br> : " + side;
                                }
                                if (!isNewsReq) {
                                    break;
                                }
                            }
                        }
                    }
                    if (d_running) {
                        temp_address = temp_address + side + " pl3,";
                    }
                    // The country stage needs linkCat of at least 2 when a longer match exists. It
                    // does not update side.
                    if (!cntryQuery.equals("") && (side.length() <= 3 || linkCat >= 2)) {
                        for (h links : c.a.c_2.a("https://news.google.com/search?q=" + shortenPlaceName(cntryQuery)
                                + "&hl=en-US&gl=US&ceid=US:en").get().h("a")) {
                            if (links.toString().contains("DY5T1d")) {
                                String headline = links.z();
                                if (isNewsReq) {
                                    maxims = maxims + "<br> <font color='#000000'>" + kitla + "</font>: " + headline;
                                    kitla++;
                                } else {
                                    maxims = maxims + "<br> : " + headline;
                                }
                                if (!isNewsReq) {
                                    break;
                                }
                            }
                        }
                    }
                    // An entry is added only when all its fetches succeed. allNews is therefore
                    // empty only if every entry failed.
                    allNews = allNews + maxims + "@@@";
                } catch (Exception e) {}
            }
            // "videos" must be removed before "video". In the other order, "videos" would leave a
            // stray "s".
            String news = allNews.replaceAll("videos", "").replaceAll("Videos", "").replaceAll("video", "")
                    .replaceAll("Video", "");
            if (d_running) {
                showMessageDialog("getNews : " + news, "red");
            }
            String summary;
            if (news.equals("")) {
                summary = "could not get news for this location";
                smart_lcl = summary;
            } else {
                String[] newsItems = news.split("@@@");
                // A full list fills ost with every entry followed by "@-@" and leaves smart_lcl as
                // it was.
                if (fullList) {
                    ost = "";
                    for (int i = 0; i < newsItems.length; i++) {
                        ost = ost + newsItems[i] + "@-@";
                    }
                } else {
                    // If the first entry has no match, it ends in "###" and split gives one
                    // element. Index 1 then throws and the outer catch sets the fallback text.
                    summary = "<font color='#090909'>Spot News</font>,<font color='#00a2e8'>"
                            + newsItems[0].split("###")[1].split("<br>")[0] + "</font>";
                    smart_lcl = summary;
                }
            }
            // The italics wrap is applied on every path that reaches this line, including the
            // full-list path.
            smart_lcl = "<i>" + smart_lcl + "</i>";
            if (d_running) {
                showMessageDialog("pl : " + temp_address, "red");
            }
        } catch (Exception e) {
            smart_lcl = "<small>could not get news for this location,</small>";
        }
    }
}
