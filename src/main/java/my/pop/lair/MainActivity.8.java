package my.pop.lair;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.e;

@SuppressLint("DefaultLocale")
public class MainActivity extends FragmentActivity implements com.google.android.gms.maps.c_2.c_3, com.google.android.gms.maps.c_2.b_2,
        com.google.android.gms.maps.c_2.d, e {
    static int categoryIndex;
    static boolean profileChanged;
    static boolean markersShown;
    static boolean dialogOpen;
    static boolean clearMessagesFlag;
    static String selectedLatitude = "0.0";
    static boolean messageSending;
    static String selectedLongitude = "0.0";
    static boolean debugMode;
    static String activeLatitude = "0.0";
    static String accuracyText = "0.0";
    static int rowCount;
    static String currentLat = "0.0";
    static String currentLng = "0.0";
    static boolean fixRequested;
    static String savedLatitude = "0.0";
    static String profileData = "";
    static String savedLongitude = "0.0";
    static String selectedPerson = "";
    static String lastAddress = "NA";
    static String popularPerson = "";
    static DbHelper dbHelper;
    static int radiusMeters = 10000;
    static String profileId = "";
    static int screenHeight;
    static boolean profileViewOpen;
    static boolean autoLoad = true;
    static boolean popularPending;
    private ProgressDialog progressDialog;
    SQLiteDatabase db;
    TextView statusView = null;
    String requestCommand = "";
    final Handler hand = new Handler();

	/**
	 * Returns "" at once. The spawned thread waits 500 ms, then posts the polling loop to the UI
	 * thread, and that loop closes the loading dialog through finishServerLoading(true).
	 */
	class MapWaitTask extends AsyncTask<Object, Void, String> {

	    @Override
	    protected String doInBackground(Object... params) {
    	     try {
    	    	  new Thread() {
					   @Override
					   public void run() {
						   try {
								synchronized (this) {
								    wait(500L);
								    MainActivity.this.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											fixRequested = true;
											int waited = 0;
											// polls once a second until loading ends or about 36 seconds pass
											while (true) {
												try {
													 Thread.sleep(1000L);
												} catch (Exception e) {}
												if (!finishing || !fixRequested || waited > 35) {
													finishServerLoading(true);
													return;
												}
												waited++;
											}
										}
								    });
								}
						   } catch (Exception e) {
						   }
						}
	    	     }.start();
    	     } catch (Exception e) {
    	     }
             return "";
	     }
	}

   public void showCategoryDialog(final String loc) {
	  try {
		     dialogOpen = true;
		     loadProfile();
		  	 String msg = "<br><small><b><font color='#a349a4'>" + radiusMeters + "</font> meters in coverage</b></small>";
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
			 // "show users" and "send message" are offered only when checkProximity returns false
			 // for the current position.
			 if (!dbHelper.checkProximity(currentLat, currentLng)) {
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
						   accuracyText = currentLng;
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
								   dbHelper.setPopular(selectedPerson, selectedLatitude, selectedLongitude);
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
				   refreshMainView();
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
		   // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		   TableLayout.LayoutParams params = new TableLayout.LayoutParams(-1, -2);
		   params.setMargins(8, 8, 8, 8);
		   buttonRow.setLayoutParams(params);
		   emptyRow2.setLayoutParams(params);
		   // Gravity 1 centres horizontally; 17, used further down, centres both ways.
		   emptyRow1.setGravity(1);
		   emptyRow2.setGravity(1);
		   visibilityGroup = new RadioGroup(this);
		   visibilityGroup.setOrientation(1);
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
		   rangeGroup.setOrientation(1);
		   rangeGroup.setGravity(1);
		   rangeText.setGravity(1);
		   range100 = new RadioButton(this);
		   range100.setText(Html.fromHtml("<font color='#0000ff' ><b>100</b></font> "));
		   range10000 = new RadioButton(this);
		   range10000.setText(Html.fromHtml("<font color='#0000ff' ><b>10000</b></font> "));
		   RadioButton range100000 = new RadioButton(this);
		   range100000.setText(Html.fromHtml("<font color='#0000ff' ><b>100000</b></font> "));
		   range1000 = new RadioButton(this);
		   range1000.setText(Html.fromHtml("<font color='#0000ff' ><b>1000</b></font> "));
		   popButton.setGravity(3);
		   lairButton.setGravity(3);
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
		   nameText.setBackgroundColor(-1);
		   nameText.setTextSize(20.0F);
		   nameLabel.setBackgroundColor(-1);
		   nameText.setGravity(17);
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
		   new ViewGroup.LayoutParams(-1, -1);
		   TableRow nameRow = new TableRow(getApplicationContext());
		   TableRow emailRow = new TableRow(getApplicationContext());
		   TableLayout fieldsLayout = new TableLayout(getApplicationContext());
		   fieldsLayout.setBackgroundColor(-1);
		   nameText.setGravity(17);
		   nameRow.addView(nameLabel);
		   nameRow.addView(nameText);
		   emailText = new EditText(getApplicationContext());
		   EditText emailLabel = new EditText(getApplicationContext());
		   emailText.setTextColor(-65536);
		   emailLabel.setBackgroundColor(-1);
		   emailText.setBackgroundColor(-1);
		   emailText.setGravity(17);
		   emailText.setTextSize(14.0F);
		   emailLabel.setText(Html.fromHtml("<font size='14' color='#000000'><b>  Email  :</b></font>"));
		   emailText.setText(Html.fromHtml("<font size='12' color='#21ccfa'><b>" + email + "</b></font>"));
		   emailLabel.setEnabled(false);
		   emailRow.addView(emailLabel);
		   emailRow.addView(emailText);
		   fieldsLayout.addView(nameRow);
		   fieldsLayout.addView(emailRow);
		   GradientDrawable border = new GradientDrawable();
		   border.setColor(-1);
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
					   text.getText().toString();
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
					   requestCommand = "update:" + radiusMeters + ":0";
					   // Field order here is name:lat:lng:email:visibility, which differs from the
					   // stored layout parsed above.
					   profileData = cleanName + ":" + savedLatitude + ":" + savedLongitude + ":" + emailValue + ":" + visibleFlag;
				   } else {
					   profileData = cleanName + ":" + currentLat + ":" + currentLng + ":" + emailValue + ":" + visibleFlag;
					   requestCommand = "register:" + radiusMeters + ":0";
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
						   reloadProfile();
						   refreshMap();
						   showToast(" location radius updated to " + radiusMeters + " meters", "green");
					   }
				   } else {
					   showMessageDialog(" Please enter your name", "red");
				   }
			   }
		   });
		   TableRow divider = new TableRow(getApplicationContext());
		   divider.setBackgroundColor(-7829368);
		   dividerRow.addView(divider);
		   dividerRow.setGravity(17);
		   buttonRow.addView(profileButton);
		   buttonRow.setGravity(17);
		   topRow.setGravity(17);
		   groupRow.setGravity(17);
		   groupRow.addView(visibilityGroup);
		   popButton.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View view) {}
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
		   layout.setBackgroundColor(-1);
		   setContentView(layout);
	   } catch (Exception e) {
		   if (debugMode) {
			   showToast("EXCEPTION2: " + e, "red");
		   }
	   }
   }
}
