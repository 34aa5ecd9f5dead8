package my.pop.lair;

import a.b.c.a.a_2;
import a.b.c.a.j;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.e;
import java.lang.Thread.State;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@SuppressLint("DefaultLocale")
public class MainActivity extends j
		implements com.google.android.gms.maps.c_2.c_3, com.google.android.gms.maps.c_2.b_2, com.google.android.gms.maps.c_2.d, e {

	/**
	 * Fetches news, then starts the server thread unless the app is going to the background.
	 */
	class LoadThread extends Thread {

		public void launch() {
			start(); // starts the thread
		}

		@Override
		public void run() {
			// The back key sets finishing. If it was pressed while the news fetch ran, the server
			// thread is not started.
			fetchNews("", finishing);
			if (finishing == false) {
				new ServerThread().launch();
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
	final Handler handler = new Handler();
	final Handler pollHandler = new Handler();

	/**
	 * All static state is shared by every instance of this activity in the process and survives
	 * recreation.
	 */
	static boolean firstRun = true, gpsEnabled = false;
	static boolean finishing = false, addressReady = false, busy = false, isNewsRequested = false, isSyncing = false;
	SQLiteDatabase database;
	static boolean autoLoad = true;
	static GroupDatabase dbHelper;
	static boolean debugMode = false, dialogOpen = false, confirmPending = false, messageSending = false, clearMessagesFlag = false, fetchRequested = false,
			busy2 = false, autoScroll = true, isActive = true, fetchDone = false, hasMapView = false;
	/**
	 * The radius default of 10000 matches the fallback used when the profile cannot be parsed.
	 */
	static int messageCount = 0, overlapCount = 0, radiusMeters = 10000, frameCount = 0, retryCount = 0, pollTicks = 0, categoryIndex = 0, appStartCount = 0;
	static short locationMode = 0, fetchMode = 0;
	static String userName = "", countryCode = "", distanceUnitCode = "";
	static String loadingText = "loading.", lastAddress = "NA";
	String pendingCommand = "";
	boolean refreshing = false;
	static String newsMessage = "";
    /**
     * Coordinates are kept as strings, and "0.0" means not yet set.
     */
    static String savedLatitude = "0.0", savedLongitude = "0.0", activeLatitude = "0.0", accuracyText = "0.0";
	static String currentLat = "0.0", currentLng = "0.0";
	String currentLat2 = "0.0";
	static String selectedLatitude  = "0.0", deleteTarget = "", altLng = "0.0", selectedPerson = "";
	View dialogView = null;
	Button actionButton = null;
	TextView statusView = null;
	static Geocoder geocoder;
	static LocationManager locationManager;
	static LocationListener locationListener;
	static SupportMapFragment mapFragment;
	static boolean firstLaunch = true;
	static int screenHeight;
	static Menu optionsMenu;
	static boolean cacheReady = false, mapInitialized = false, mapInitialized2 = false, busy3 = false;
	static boolean editMode = false, debugMode2 = false, haltOnError = false;
	private ProgressDialog loadingDialog;
	private ProgressDialog progressDialog;
	int attemptCount;

	/**
	 * The View parameter matches the signature Android requires for a click handler named in a
	 * layout.
	 */
	public void homev2(View bm) {
		restartActivity();
	}

	public void resetState2() {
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

	public void showMessageDialog2(String msg, String header) {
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
					accuracyText = altLng;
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

	public void updateLocation2() {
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
						accuracyText = savedLongitude;
					} else {
						activeLatitude = currentLat;
						accuracyText = currentLng;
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
		altLng = "0.0";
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
			showProfileForm(false);
		}
	}

	public int getFirstTime() {
		int firstTimeCode = 0;
		try {
			SharedPreferences pref = getPreferences(0);
			// Mode 0 is MODE_PRIVATE for this activity's own preferences. A missing key or a
			// failure reads as 0, meaning not yet done.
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
			if (needsLocationPermission()) {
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
				if (android.os.Build.VERSION.SDK_INT > 11) {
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
					SharedPreferences pref = getPreferences(0);
					appStartCount = pref.getInt("appstart", 0);
					appStartCount = appStartCount + 1;
					SharedPreferences.Editor edt = getPreferences(0).edit();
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

				// Opaque black packs to 0xFF000000, which as a signed int is -16777216.
				attemptCount = Color.argb(255, 0, 0, 0);
				// On the first creation with a profile, the current position becomes the active
				// spot. fetchRequested keeps a second ScheduleThread from starting.
				if (firstRun) {
					firstRun = false;
					activeLatitude = currentLat;
					accuracyText = currentLng;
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
			updateLocation2();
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

			for (int p = 0; p < 100; p++) {
			}
			return true;
		}
		if (item.getItemId() == R.id.menu_settings) {
			resetState2();
			return true;
		}
		if (item.getItemId() == R.id.button2222) {
			resetState2();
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

			debugMode2 = false;
			autoLoad = false;
			updateMenuTitles();
			if (currentLat.equals("0.0") == true) {
				showGpsDialog();
			}
			showProfileForm(true);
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
		final int newVer = Build.VERSION.SDK_INT;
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
						if (a.b.c.b.b_2.a(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
								!= PackageManager.PERMISSION_GRANTED &&
								a.b.c.b.b_2.a(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
										!= PackageManager.PERMISSION_GRANTED) {

							// Show the dialog to ask for permission
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setTitle("Location Permission");
							builder.setMessage("The app needs location permissions. Please grant this permission to continue using the features of the app.");
							builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									a_2.a(MainActivity.this,
											new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
								}
							});
							builder.setNegativeButton(android.R.string.no, null);
							builder.show();

							// Fine location is requested at once, without waiting for the dialog.
							// The dialog's yes button asks separately for coarse location. Both
							// requests use request code 1.
							a_2.a(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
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
		handler.post(y);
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
		deleteTarget = userName + ":" + activeLatitude + ":" + accuracyText;
		loadProfile();
		pendingCommand = "getAdmin:" + radiusMeters + ":0";
		newsMessage = "";
		new GetMessagesTask().execute(new String[] { "http://www.vogella.com" });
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
			deleteTarget = userName + ":" + activeLatitude + ":" + accuracyText;
			loadProfile();
			// With a radius of 2500 this gives "getMsg:2500:0".
			pendingCommand = "getMsg:" + radiusMeters + ":0";
			newsMessage = "";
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
			// 180 degrees gives pi, and 90 degrees gives about 1.5708.
			return degrees * 3.141592653589793 / 180.0;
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
	}

}
