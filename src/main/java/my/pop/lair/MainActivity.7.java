package my.pop.lair;
import a.b.c.a.j;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.e;
import java.util.List;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class MainActivity extends j implements com.google.android.gms.maps.c_2.c_3, com.google.android.gms.maps.c_2.b_2,
        com.google.android.gms.maps.c_2.d, e {
    /**
     * Static state outlives any one activity instance and is shared with the background threads
     * below. Coordinates are kept as strings, default "0.0", and are parsed with
     * Double.parseDouble where they are used.
     */
    static int errorRetries;
    static int overlapCount;
    static boolean busy;
    static List<String> groupNames;
    static Map<String, List<String>> groupChildren;
    static boolean finishing;
    static ExpandableListView expandableList;
    static String currentState = "NA";
    static boolean clearMessagesFlag;
    static String savedLatitude = "0.0";
    static String savedLongitude = "0.0";
    static boolean debugMode;
    static String activeLatitude = "0.0";
    static boolean fetchRequested;
    static String accuracyText = "0.0";
    static int refreshCount;
    static String deleteTarget = "";
    static String selectedPerson = "";
    static String lastAddress = "NA";
    static String newsStatus = "querying news...";
    static boolean fetchDone;
    static String addressText = "";
    static String newsMessage = "";
    static String displayText = "";
    static DatabaseHelper dbHelper;
    /**
     * Radius in meters. It also appears in the "no user registered" message and in the setuser
     * command.
     */
    static int radiusMeters = 10000;
    static boolean busy2;
    static int messageCount;
    static boolean isPopularityMode;
    static int screenHeight;
    static boolean autoLoad = true;
    static boolean editMode;
    static String userName = "";
    static boolean isActive = true;
    static boolean confirmPending;
    static boolean busy3;
    int attemptCount;
    Button actionButton = null;
    String pendingCommand = "";
    final Handler handler = new Handler();
    private ProgressDialog loadingDialog;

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
            fetchNews("", finishing);
            if (!finishing) {
                new HeaderUpdateThread().launch();
            }
        }
    }

    /**
     * Background thread that runs fetchMessages.
     */
    class WorkerThread extends Thread {
        public void launch() {
            start();
        }

        public void run() {
            // Looper.prepare lets code on this thread create a Handler or Toast without throwing.
            // loop() is never called, so nothing posted to that queue is processed. Any exception
            // from fetchMessages is discarded.
            Looper.prepare();
            try {
                fetchMessages();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Asks for confirmation about a question. Yes stores "prefix:question" in deleteTarget and
     * calls loadAllSpotNews, for example prefix "like" with question "why" gives "like:why". No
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
                                deleteTarget = prefix + ":" + question;
                                loadAllSpotNews();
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
            new TextView(this.getApplicationContext());
            TextView infoText = new TextView(this.getApplicationContext());
            TextView hintText = new TextView(this.getApplicationContext());
            TextView topSpacer = new TextView(this.getApplicationContext());
            TextView countText = new TextView(this.getApplicationContext());
            TextView space = new TextView(this.getApplicationContext());
            countText.setTextSize(20f);
            countText.setGravity(Gravity.CENTER);
            infoText.setGravity(Gravity.CENTER);
            AddressResolver addressResolver = new AddressResolver();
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
            topSpacer.setVisibility(4);
            countText.setBackgroundResource(R.drawable.
                    test);
            space.setTextSize(18);
            space.setText("space");
            hintText.setTextSize(18);
            hintText.setText(" ");
            hintText.setBackgroundResource(R.drawable.
                    test);
            space.setVisibility(4);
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
            RadioButton unpreted = new RadioButton(this);
            unpreted.setText("                              ");
            unpreted.setEnabled(false);
            unpreted.setPadding(2, 0, 0, 0);
            unpreted.setVisibility(4);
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
                radioButton.setTextColor(-16776961);
                radioButton.setTextSize(16f);
                radioButton.setEnabled(false);
                String str = peoples[i].toString();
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
                    radioButton.setTextColor(-16777216);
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
            border.setColor(-1);
            border.setStroke(2, -16776982);
            // Below API level 8 the group gets a white fill with a 2-pixel stroke built in code
            // instead of the drawable resource.
            if (android.os.Build.VERSION.SDK_INT < 8) {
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

                                String hasil = "";
                                if (radioGroup.getCheckedRadioButtonId() != -1) {
                                    int id = radioGroup.getCheckedRadioButtonId();
                                    View radioButton = radioGroup.findViewById(id);
                                    int radioId = radioGroup.indexOfChild(radioButton);
                                    RadioButton btn = (RadioButton) radioGroup.getChildAt(radioId);
                                    hasil = (String) btn.getText();
                                }
                                // retry a few times until the checked button's text is available
                                int hassil = 0;
                                while (hasil == "") {
                                    if (radioGroup.getCheckedRadioButtonId() != -1) {
                                        int id = radioGroup.getCheckedRadioButtonId();
                                        View radioButton = radioGroup.findViewById(id);
                                        int radioId = radioGroup.indexOfChild(radioButton);
                                        RadioButton btn = (RadioButton) radioGroup.getChildAt(radioId);
                                        hasil = (String) btn.getText();
                                    }
                                    // Stops once the counter passes 5. That allows at most seven
                                    // reads and six 200 ms sleeps, about 1.2 s, inside this
                                    // callback before it goes on with an empty name.
                                    if (hassil > 5) {
                                        break;
                                    }
                                    try {
                                        Thread.sleep(200);
                                    } catch (Exception ignored) {
                                    }
                                    hassil++;
                                }
                                // Removes every space. That strips the padding added when the rows
                                // were built, and also any space inside a name.
                                String str = hasil.replaceAll(" ", "");
                                showConfirmDialog("Set " + str + " as your favourite person, click Yes to continue ", "SETPOPULAR");
                                selectedPerson = str;
                            } catch (Exception e) {
                                if (debugMode) {
                                    Toast.makeText(getBaseContext(), "EXC:: " + e, 0).show();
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
                    accuracyText = savedLongitude;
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
            hintText.setTextColor(-16777216);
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
     * Same flow as showLikeDialog with different wording. Both write deleteTarget in the same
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
                                deleteTarget = prefix + ":" + question;
                                loadAllSpotNews();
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
                expandableList = (ExpandableListView) findViewById(R.id.laptop_list);
                final SpecialAdapter adapter = new SpecialAdapter(this, groupNames, groupChildren);
                expandableList.setAdapter(adapter);
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.tl2);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                DisplayMetrics metrics = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int higth = metrics.heightPixels;
                int width = metrics.widthPixels;
                // Panel height is a fraction of the screen height: a third above 1500 pixels, a
                // seventh below 700, and a quarter otherwise. 1920 gives 640, 1280 gives 320, and
                // 600 gives 85.
                if (higth > 1500)
                    higth = higth / 3;
                else {
                    if (higth < 700) {
                        higth = higth / 7;
                    } else {
                        higth = higth / 4;
                    }
                }
                // Leaves 30 pixels of the screen width outside the panel.
                width = width - 30;
                params.height = higth;
                params.width = width;
                linearLayout.setLayoutParams(params);
                final Button button;
                // The prompt wording depends on whether errorRetries is above zero.
                if (errorRetries > 0) {
                    button = (Button) findViewById(R.id.listMg1);
                    msg = " " + "<font color='#000000' >|click below address to set</font>" + "<font color='#ff0000' >poplair spot|</font>" + "";
                    button.setText(Html.fromHtml(msg));
                    button.setTextSize(12f);
                    styleSmallButton(button);
                    button.setBackgroundResource(R.drawable.
                            test);
                } else {
                    button = (Button) findViewById(R.id.listMg1);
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
                                String res = queryCache(sql, 1, 1);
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
                                accuracyText = savedLongitude;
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
                                    showProfileForm(true);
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
                                // accuracyText receives the longitude, paired with activeLatitude,
                                // the same way as in the send-message button.
                                accuracyText = savedLongitude;
                                AddressResolver newRevGoogleCode = new AddressResolver();
                                addressText = newRevGoogleCode.reverseGeocode(Double.valueOf(Double.parseDouble(activeLatitude)), Double.valueOf(Double.parseDouble(accuracyText)));
                                if (addressText.contains("Latitude"))
                                    addressText = getFormattedAddress("" + activeLatitude, "" + accuracyText);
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
                    expandableList = (ExpandableListView) findViewById(R.id.laptop_list);
                    final SpecialAdapter adapter = new SpecialAdapter(this, groupNames, groupChildren);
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
     * deleteTarget becomes "name:lat:lon" from the saved spot, and pendingCommand becomes
     * "setuser:10000:0" with the default radius.
     */
    public void registerUser(String name) {
        loadProfile();
        deleteTarget = name + ":" + savedLatitude + ":" + savedLongitude;
        pendingCommand = "setuser:" + radiusMeters + ":0";
        newsMessage = "";
        loadLocalNews();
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
}
