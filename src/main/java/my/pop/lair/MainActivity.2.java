package my.pop.lair;
import a.b.c.a.j;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;
import com.google.android.gms.maps.e;

@SuppressLint("DefaultLocale")
public class MainActivity extends j implements com.google.android.gms.maps.c_2.c_3,
  com.google.android.gms.maps.c_2.b_2, com.google.android.gms.maps.c_2.d, e {
  static boolean defaultEnabled = true;
  static String lastNewsText = "";
  static String currentState = "NA";
  static boolean clearMessagesFlag;
  static boolean autoLoad = true;
  static String savedLatitude = "0.0";
  static String savedLongitude = "0.0";
  static boolean statusFlag;
  // currentLatitude
  static String activeLatitude = "0.0";
  // currentLongitude
  static String accuracyText = "0.0";
  static int statusValue;
  static String selectedLatitude = "0.0";
  static String altLng = "0.0";
  static String selectedPerson = "";
  static String newsStatus = "querying news...";
  static String addressText = "";
  static short locationMode;
  static DatabaseHelper dbHelper;
  static int messageCount;
  static boolean isActive = true;
  static boolean hasMapView;
  int attemptCount;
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
      // attemptCount is used as an ARGB colour. Its default of 0 is fully transparent.
      groupNameField.setBackgroundColor(attemptCount);
      groupNameField.setGravity(Gravity.CENTER);
      groupNameField.setGravity(Gravity.CENTER);
      groupNameField.setTextSize(14);
      infoField.setGravity(Gravity.CENTER);
      infoField.setTextSize(14);
      infoField.setTextColor(0xFF009B00);
      infoField.setBackgroundColor(Color.argb(255, 250, 250, 250));
      // lastNewsText is read as "@"-separated fields: [0] is compared with "myself", [1] and [2]
      // are parsed as latitude and longitude. Outside mode 2, a text with fewer fields throws, and
      // the outer catch silently drops the whole view.
      String[] spotData = lastNewsText.split("@");   
      final boolean allowEditing;
      String infoMessage;
      LocationTracker locationTracker = new LocationTracker();
      String address;
      
      // Mode 2 takes the coordinates from selectedLatitude/altLng. Every other mode takes them
      // from the news text.
      if (locationMode == 2) {
        address = 
          locationTracker.reverseGeocode(Double.valueOf(Double.parseDouble
            (selectedLatitude)), Double.valueOf(Double.parseDouble(altLng)));
        
        // A geocoder result containing "Latitude" counts as no readable address and is replaced by
        // the formatted coordinates.
        if (address.contains("Latitude")) {
          address = getFormattedAddress(selectedLatitude, altLng);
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
                    savedLongitude = altLng;
                    activeLatitude = savedLatitude; 
                    // accuracyText receives the longitude here, as its field comment says.
                    accuracyText = savedLongitude; 
                    clearMessagesFlag = true;
                    addressText = (new LocationTracker()).reverseGeocode(
                        Double.valueOf(Double.parseDouble(selectedLatitude)),
                        Double.valueOf(Double.parseDouble(altLng)));
                    
                    if (addressText.contains("Latitude")) {
                      addressText = getFormattedAddress(selectedLatitude, altLng);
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
        // 4 is View.INVISIBLE: the row stays hidden but keeps its space.
        fillerText.setVisibility(4);
        fillerText.setBackgroundColor(Color.WHITE);
        filler.addView(fillerText);
        tableLayout.addView(filler);
      }
      ScrollView scrollView = new ScrollView(this);
      scrollView.setVerticalScrollBarEnabled(true);
      LinearLayout linearLayout = new LinearLayout(this);
      // 1 is LinearLayout.VERTICAL.
      linearLayout.setOrientation(1);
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
      Color.argb(255, 63, 72, 204);
      headerLabel.setBackgroundColor(-10971307);
      headerLabel.setGravity(Gravity.CENTER);
      headerLabel.setTextSize(18);
      headerLabel.setText(Html
        .fromHtml("<b>My Groups</b>"));
      headerLabel.setEnabled(false);
      textField.setTextColor(attemptCount);
      // -1 is 0xFFFFFFFF, opaque white.
      textField.setBackgroundColor(-1);
      textField.setGravity(Gravity.CENTER);
      textField.setTextSize(14);
      textField.setText("Enter group name here");
      if(screenHeight > 1020) {
        textField.setTextSize(20);
      }
      textField.requestFocus();
      horizontalLine.setHeight(4);
      horizontalLine.setVisibility(4);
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
            textField.getText().toString();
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
          spacerField.setVisibility(4);
          spacerField.setBackgroundColor(Color.WHITE);
          spacerRow.addView(spacerField);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(true);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(1);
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
}
