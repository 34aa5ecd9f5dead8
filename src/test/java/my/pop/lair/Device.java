package my.pop.lair;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import poplair.stubs.StubServer;

/** The device and the world around the app under test: location, geocoder, the stub server. */
final class Device {
    static final double LAT = 40.7128;
    static final double LNG = -74.006;

    final Application app = RuntimeEnvironment.getApplication();
    StubServer server;
    Location fix;
    final List<Address> places = new ArrayList<Address>();
    /** The activity on top: the app restarts itself with startActivity, as the device follows. */
    MainActivity current;

    /** Location permission granted, a GPS fix at (lat, lng) and the geocoder's address for it. */
    Device at(double lat, double lng, String address) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, "my.pop.lair.permission.MAPS_RECEIVE");
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        report();
        places.clear();
        if (address != null) {
            Address place = new Address(Locale.US);
            place.setAddressLine(0, address);
            places.add(place);
        }
        teachGeocoder();
        return this;
    }

    Device withServer() throws Exception {
        server = new StubServer(0);
        server.pointAppHere();
        return this;
    }

    /** Starts the app; the GPS goes on reporting its fix, as a device's does. */
    MainActivity start() {
        current = Robolectric.buildActivity(MainActivity.class).setup().get();
        teachGeocoder();
        idle();
        report();
        idle();
        return current;
    }

    /** The geocoder the app made (once it has one) knows the device's address. */
    private void teachGeocoder() {
        if (MainActivity.geocoder != null && !places.isEmpty()) {
            shadowOf(MainActivity.geocoder).setFromLocation(places);
        }
    }

    /** Starts the app and creates a profile through its form, with the given range ("100" ...). */
    MainActivity register(String name, String range) throws InterruptedException {
        start();
        find(current.getWindow().getDecorView(), range + " ").performClick();
        createProfile(name);
        until(() -> toasted("username registered") && toasted("location saved with the server"));
        return current;
    }

    /** Types a name into the profile form on screen, as a person would, and creates the profile. */
    void createProfile(String name) {
        View form = current.getWindow().getDecorView();
        TextView nameField = find(form, "enter name");
        nameField.requestFocus();
        nameField.setText(name);
        find(form, "Create Profile").performClick();
    }

    /** Saves the current position as a spot in a group, through "set poplair spot". */
    void saveSpot(String name, String group) {
        tap("set poplair spot");
        View form = current.getWindow().getDecorView();
        TextView field = find(form, "Enter location name here");
        field.performClick();
        field.setText(name);
        find(form, group).performClick();
    }

    /** The device moves: the GPS reports a fix at the new place, the geocoder knows its address. */
    void move(double lat, double lng, String address) {
        at(lat, lng, address);
        idle();
    }

    /** The GPS reports the fix again. */
    void report() {
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** The longest that one run of the main thread's queue took, in ms, since it was last cleared. */
    static long longestIdle;

    static void idle() {
        long start = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idle();
        longestIdle = Math.max(longestIdle, (System.nanoTime() - start) / 1000000);
    }

    /** Runs the main looper, starting the activities the app asks for, until the condition holds. */
    void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            step();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out; toasts: " + toasts() + "\nscreen: "
                    + texts(current.getWindow().getDecorView()) + "\ndialogs: " + dialogs());
        }
    }

    /** Lets the app settle: runs until it has started no activity for a second. */
    void settle() throws InterruptedException {
        for (int quiet = 0; quiet < 10; ) {
            quiet = step() ? 0 : quiet + 1;
        }
    }

    /** One tenth of a second of the app's life; true when it started an activity. */
    private boolean step() throws InterruptedException {
        Thread.sleep(100);
        idle();
        boolean started = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // the system's own screens (permission requests, settings) are not the app's
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                started = true;
                current = Robolectric.buildActivity(MainActivity.class, next).setup().get();
                idle();
            }
        }
        return started;
    }

    /** The app's threads that still wait in a message loop. */
    static List<String> looping() {
        List<String> threads = new ArrayList<String>();
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            String frames = Arrays.toString(stack);
            if (frames.contains("Looper.loop") && frames.contains("my.pop.lair.MainActivity$")) {
                threads.add(frames);
            }
        }
        return threads;
    }

    static List<String> toasts() {
        List<String> texts = new ArrayList<String>();
        try {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            for (Toast toast : new ArrayList<Toast>(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())) {
                texts.add(String.valueOf(text.get(Shadow.extract(toast))));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return texts;
    }

    static boolean toasted(String part) {
        for (String text : toasts()) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The texts of the open dialogs, the newest last. */
    static String dialogs() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                if (dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getMessage() != null) {
                    out.append(shadowOf((AlertDialog) dialog).getMessage()).append('\n');
                }
                out.append(texts(dialog.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The users the server lists around a point, as another device would ask. */
    String usersNear(double lat, double lng) {
        return server.get("GetUserForALocation", "mode", "getuser:100000:0", "lat", "" + lat, "long", "" + lng);
    }

    /** The main screen's list of groups and spots, a line each. */
    static String spots(MainActivity activity) {
        StringBuilder out = new StringBuilder();
        ExpandableListView list = activity.findViewById(R.id.laptop_list);
        ExpandableListAdapter adapter = list == null ? null : list.getExpandableListAdapter();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            out.append(adapter.getGroup(g)).append('\n');
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                out.append("  ").append(adapter.getChild(g, c)).append('\n');
            }
        }
        return out.toString();
    }

    /** The view of a spot (or group entry) in the main screen's list, as the list draws it. */
    static View spotView(MainActivity activity, int group, int child) {
        ExpandableListView list = activity.findViewById(R.id.laptop_list);
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    /** Waits for the main screen's list to show the home spot, then taps it: it becomes active. */
    void openHomeSpot() throws InterruptedException {
        until(() -> spots(current).contains("home"));
        tapSpot(current, 0, 0);
    }

    /** Taps a spot in the main screen's list. */
    static void tapSpot(MainActivity activity, int group, int child) {
        ExpandableListView list = activity.findViewById(R.id.laptop_list);
        list.expandGroup(group);
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(spotView(activity, group, child), position, child);
    }

    /** Another user posts a message at a point, through the server. */
    void post(String user, String text, int category, double lat, double lng) {
        server.get("SetMsgPopularityForALocation", "mode", "setMsg:100:" + category, "user", user, "msg", text,
                "lat", "" + lat, "long", "" + lng);
    }

    /** The messages the server holds around a point. */
    String messagesNear(double lat, double lng) {
        return server.get("SetMsgPopularityForALocation", "mode", "getMsg:100000:0", "user", "x", "lat", "" + lat, "long", "" + lng);
    }

    /** Waits until the app has fetched the spot's messages into its own table. */
    void fetched(String... texts) throws InterruptedException {
        until(() -> {
            String held = MainActivity.dbHelper.getMessages(0);
            for (String text : texts) {
                if (!held.contains(text)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Taps the link (reply, like, unlike, delete) of the message list whose target starts so. */
    static void tapLink(String target) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = withLink(dialog.getWindow().getDecorView(), target);
        Spannable text = (Spannable) view.getText();
        URLSpan link = link(view, target);
        Selection.setSelection(text, text.getSpanStart(link), text.getSpanEnd(link));
        view.performClick();
        idle();
    }

    static TextView withLink(View root, String target) {
        return first(root, view -> link(view, target) != null);
    }

    /** The first link in a text view whose target starts so, or null. */
    static URLSpan link(TextView view, String target) {
        if (view.getText() instanceof Spannable) {
            Spannable text = (Spannable) view.getText();
            for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
                if (link.getURL().startsWith(target)) {
                    return link;
                }
            }
        }
        return null;
    }

    /** The link targets in the newest dialog. */
    static String links() {
        StringBuilder out = new StringBuilder();
        TextView view = withLink(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "");
        Spannable text = (Spannable) view.getText();
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            out.append(link.getURL()).append('\n');
        }
        return out.toString();
    }

    /** Touches the status line at the top of the main screen. */
    void touchStatus() throws InterruptedException {
        until(() -> current.findViewById(R.id.address) != null);
        current.findViewById(R.id.address).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
    }

    /** The texts of the newest dialog. */
    static String latestDialog() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Presses a button of the newest open dialog. */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** Taps the view of the activity on top whose whole text is label. */
    void tap(String label) {
        TextView view = labelled(current.getWindow().getDecorView(), label);
        if (view == null) {
            throw new AssertionError("no " + label + " on " + texts(current.getWindow().getDecorView()));
        }
        view.performClick();
        idle();
    }

    static TextView labelled(View root, String label) {
        return first(root, view -> view.getText().toString().trim().equals(label));
    }

    /** The view under root whose text contains part. */
    static TextView find(View root, String part) {
        return first(root, view -> view.getText().toString().contains(part));
    }

    /** The first text view under root, in drawing order, that matches. */
    static TextView first(View root, Predicate<TextView> match) {
        if (root instanceof TextView && match.test((TextView) root)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = first(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
