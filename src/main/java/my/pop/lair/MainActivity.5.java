package my.pop.lair;
import a.b.c.a.j;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.e;
import com.google.android.gms.maps.model.LatLng;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class MainActivity extends j implements com.google.android.gms.maps.c_2.c_3, com.google.android.gms.maps.c_2.b_2,
        com.google.android.gms.maps.c_2.d, e
{
	/**
	 * Shared static state read and written by several dialogs. The coordinate strings use "0.0" to
	 * mean not set.
	 */
	static int categoryIndex;
	static int mapZoom;
	static boolean mapMode;
	static boolean dialogOpen;
	static boolean refreshPending;
	static String lastNewsText = "";
	static String statusText = "NA";
	static boolean clearMessagesFlag;
	static String savedLatitude = "0.0";
	static boolean messageSending;
	static String savedLongitude = "0.0";
	static boolean debugMode;
	static String activeLatitude = "0.0";
	static String accuracyText = "0.0";
	static int requestCount;
	static String currentLat = "0.0";
	static String currentLng = "0.0";
	static String selectedLatitude = "0.0";
	static String deleteTarget = "";
	static String altLng = "0.0";
	static String coverageStatus = "loading.";
	static SupportMapFragment mapFragment;
	static boolean trackingMode;
	static String newsMessage = "";
	static short locationMode;
	static short fetchMode;
	static MessageDbHelper dbHelper;
	/**
	 * Coverage radius in meters. It is shown in the message list title and sent with "setMsg"
	 * commands.
	 */
	static int radiusMeters = 10000;
	static String clickAddress = "";
	static boolean busy2;
	static String userName = "";
	static int messageCount;
	private static com.google.android.gms.maps.c_2 googleMap;
	static int screenHeight;
	static boolean locationReady;
	static boolean addressReady;
	private ProgressDialog loadingDialog;
	private ProgressDialog progressDialog;
	int attemptCount;
	View li = null;
	String pendingCommand = "";
	final Handler handler = new Handler();

	public void sendMessage(int action,String newsText)
	{
		mapMode=true;
		// "0.0" means no spot has been chosen; activeLatitude is assigned from the list dialog's
		// "send message" button.
		if (!activeLatitude.equals("0.0")) 
		{
			// Colon-separated payload "user:text:accuracyText:latitude". A colon inside newsText
			// adds an extra field.
			deleteTarget = userName + ":" + newsText+ ":"+ accuracyText+":"+activeLatitude;
			loadProfile();
			// radiusMeters is read after loadProfile() runs. For example, radius 10000 and action
			// 1 give "setMsg:10000:1".
			pendingCommand = "setMsg" + ":" + radiusMeters +":"+action;
			newsMessage="";
			loadSpotMessages();
		} 
		else 
		{
			showMessageDialog2("please choose your poplair spot from home page", "red");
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

    public void styleShadowButton(Button view10)
	{
		try
		{
		Typeface fontFace1 = Typeface.createFromAsset(getAssets(),"fonts/ArchivoBlack.otf");
		view10.setTextColor(Color.parseColor("#a349a4"));
		view10.setBackgroundColor(Color.WHITE);
		// Shadow radius 10, offset 0.5 across and 20 down, in black with alpha 0xa1.
		view10.setShadowLayer(10,0.5f, 20, Color.parseColor("#a1000000"));
		view10.setTypeface(fontFace1);
       }
		catch(Exception expz)
		{
			
		}
	}
	
    public void styleSmallButton(Button view10)
	{
		try
		{
		Typeface fontFace1 = Typeface.createFromAsset(getAssets(),"fonts/ArchivoBlack.otf");
		view10.setTextColor(Color.parseColor("#a349a4"));
		view10.setBackgroundColor(Color.WHITE);
		view10.setTextSize(10);
		view10.setTypeface(fontFace1);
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
	
	public void setHtmlText(TextView noLinks,String message)
	   {
      try
      {
    	
	      Typeface fontFace1 = Typeface.createFromAsset(getAssets(),"fonts/learning_curve_bold_ot_ps.otf");
		  noLinks.setBackgroundColor(Color.WHITE);		
	      // Screens under 1000 pixels tall get 13sp text; all others get 25sp.
	      if(screenHeight < 1000)noLinks.setTextSize(13);
		 else noLinks.setTextSize(25);
          noLinks.setText(Html.fromHtml(message));
      }
 catch(Exception exp)
{
}	
	}

	@Override
	public void a(com.google.android.gms.maps.c_2 readyMap)
	{
		try
		{
			googleMap = readyMap;
			if (googleMap != null)
			{
				googleMap.a(true);
				// a tap on the map marks the spot and shows its address
				googleMap.a(new com.google.android.gms.maps.c_2.c_3()
				{
					@Override
					public void a(LatLng point)
					{
						googleMap.a();
						com.google.android.gms.maps.c_2 currentMap = googleMap;
						com.google.android.gms.maps.model.h markerOptions = new com.google.android.gms.maps.model.h();
						markerOptions.a(point);
						currentMap.a(markerOptions);
						// Both modes are set to 2 whenever a spot is picked by tapping. The Save
						// and Exit buttons of the address dialog do the same.
						locationMode = 2;
						fetchMode = 2;
						selectedLatitude = "" + point.a;
						altLng = "" + point.b;
						// The coordinates are stored as strings first and then parsed back to
						// doubles for the resolver.
						String address = new AddressResolver().getAddress(Double.valueOf(Double.parseDouble(selectedLatitude)),
								Double.valueOf(Double.parseDouble(altLng)));
						String coverage = checkCoverage(coverageStatus, false);
						showLocationDialog("Selected address : " + address + "<br><br> Above location is " + coverage
								+ " <br><br>save location or send message", "red");
						trackingMode = false;
						updateMapView(false);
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
			String messages1 = dbHelper.getSpotMessages(messageCategory);
			// split never returns an empty array, so messageCount is at least 1 even when there
			// are no stored messages.
			String messageArray[]=messages1.split("#@");
			messageCount=messageArray.length;
			startNewsLoadIfIdle();
            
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
					String messageItem[]=messageArray[i].toString().split(":");
					String senderName=messageItem[0];
					String time=messageItem[4];
					String privateMessage=messageItem[1];
					String latitude=messageItem[5];
					String[] shownItem=new String[messageItem.length];
					for(int k=0; k<messageItem.length; k++) shownItem[k]=TextUtils.htmlEncode(messageItem[k]);
					deleteTarget="na:0.0:0.0:nn:kk";
					pendingCommand="register:1000:0";
					String one=String.format("<img src=\"%s\" width=\"20\" height=\"20\"/>", R.drawable.reply);
					String two=String.format("<img src=\"%s\" width=\"20\" height=\"20\"/>", R.drawable.reply1);
					String three=String.format("<img src=\"%s\" width=\"20\" height=\"20\"/>", R.drawable.like1);
					String four=String.format("<img src=\"%s\" width=\"20\" height=\"20\"/>", R.drawable.unlike1);
					String five=String.format("<img src=\"%s\" width=\"20\" height=\"20\"/>", R.drawable.del);
		           
					String replies=messageItem[3];
					String[] replyList = replies.split("<br>");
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
		       
		            Drawable d = (Drawable) getResources().getDrawable(id);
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
					    accuracyText=savedLongitude;
					}
					else
					{
						activeLatitude=currentLat;
					    accuracyText=currentLng;						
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
		li = LayoutInflater.from(this).inflate(R.layout.reply_dialog, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(li);
		final EditText userInput = (EditText) li.findViewById(R.id.userInput);
		final CheckBox checkbox=(CheckBox) li.findViewById(R.id.private_mode);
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
				deleteTarget = respondId+":"+specialChars;
				loadAllSpotNews();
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
  public void a(LatLng arg0) 
  {
	  try {					
        clickAddress = getFormattedAddress(arg0.a+"", arg0.b+"");
		// Format "myself@latitude@longitude", using the tapped point's coordinates.
		lastNewsText = "myself" + "@" +arg0.a + "@" + arg0.b;
		selectedLatitude = arg0.a+"";
		altLng =arg0.b + "";
		showMessageDialog(clickAddress + " clickAddress "+ clickAddress.length(), "red");

		// The address dialog above is shown before this check, so an empty address still shows it
		// and then stops here.
		if (clickAddress.length() <= 0) return;
		
		li = LayoutInflater.from(this).inflate(
					my.pop.lair.R.layout.findlocation, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(li);
		final EditText userInput = (EditText) li
					.findViewById(my.pop.lair.R.id.userInput);
		userInput.setBackgroundColor(attemptCount);
		userInput.setTextColor(Color.TRANSPARENT);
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
							new AddressResolver();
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
							AddressResolver resolver = new AddressResolver();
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
		HttpGet httpGet = new HttpGet("http://maps.google.com/maps/api/geocode/json?latlng=" + latitude + "," + longitude
				+ "&sensor=true");
		HttpClient client = new DefaultHttpClient();
		StringBuilder stringBuilder = new StringBuilder();
		try
		{
			InputStream stream = client.execute(httpGet).getEntity().getContent();
			int b;
			// Each byte is appended as one char.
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
	
}
