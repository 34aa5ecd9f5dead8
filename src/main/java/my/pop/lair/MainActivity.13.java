package my.pop.lair;
import a.b.c.a.j;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Looper;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.e;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

@SuppressLint("DefaultLocale")
public class MainActivity extends j
	implements com.google.android.gms.maps.c_2.c_3, com.google.android.gms.maps.c_2.b_2,
		com.google.android.gms.maps.c_2.d, e {
    static boolean confirmPending=false;
	
	static boolean refreshRequested = true;
	 
	static short locationMode = 0;
	
	static String loadingText = "loading.";
	
	static boolean clearMessagesFlag = false;
	
	static boolean debugMode = false;
	
	static String newsMessage = "";

    static String lastMessage = "";
    static String userName = "", deleteTarget="";
	
	static int retryCount = 0;
	
	static boolean firstLaunch = true;
	
	static String  displayText="";
	
	static boolean awaitingMap=false; 
	static int categoryIndex=0;
	static String accuracyText = "0.0";
	
	static DatabaseHelper dbHelper;
	static String savedLatitude = "0.0", savedLongitude = "0.0";
	static String activeLatitude = "0.0";
	
	static SupportMapFragment mapFragment;
	
	static String selectedLatitude = "0.0";
	static String altLng = "0.0";
	static int messageCount = 0;
	static boolean fetchRequested = false;
	
	static boolean messageSending = false;

	String pendingCommand = "";

	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value, "UTF-8");
	}

    class LocalNewsTask extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... detailString) {

            Thread newsThread = new Thread() {
                @Override
                public void run() {

                    Looper.prepare(); // For Preparing Message Pool for the child Thread
                    String line;
                    String requestUrl;
                    String response = "";
                    newsMessage = "";
                    StringBuilder setUrlString = new StringBuilder();
                    try {

                        String saveData[] = deleteTarget.split(":");

                        String lastMessage = saveData[0];
                        String ll = saveData[1];
                        String altKey = saveData[2];

						if(lastMessage.equals("")){

								showToast("ERROR:Cannot register with server, username not set","red");
                            return;
						}

                        setUrlString.append("http://server.example/servlets/servlet/SetUserPopularityForALocation?mode=");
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
                            response = response + line.toString();
                        }

                        newsMessage = newsMessage + response;
                    } //try ends here
                    catch (Exception e) {

                        if (debugMode) {
                            showToast(deleteTarget + " syncWithServer_SetUser_Thread: Data connection not available" + e, "red");
                        }

                    }
                    Looper.loop(); // Loop in the message queue
                }
            };

            try {
                newsThread.start();
            } catch (Exception ex) {
            }
            return newsMessage;
        }

        @Override
        protected void onPostExecute(String s) {
            try {

                int counter = 5;
                while (newsMessage.equals("")) {

                    Thread.sleep(2000);
                    if (counter > 5) { //Waiting for the thread response so thread will start running
                        break;
                    }
                    counter = counter + 1;
                }

                refreshRequested = false;

                String lastValue[]=deleteTarget.split(":");
                String lastMessage=lastValue[0];

                showToast("updating your popularity selection:"+lastMessage.split("@")[1],"blue");

                if (newsMessage.contains("#")) {
                }
            } catch (Exception ex) {
                if (debugMode) {
                    showToast(deleteTarget + " EXP::setUser:" + ex, "red");
                }
            }

        }
    }


	class MessagesSyncTask extends AsyncTask<String,Void,String> {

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

						String saveData[]=deleteTarget.split(":");

						String lastMessage=saveData[0];
						String ll=saveData[1];
						String altKey=saveData[2];

						if(userName.equals("")){
							showMessageDialog("ERROR:Cannot register with server, username not set","red");
							return;
						}

						setUrlString.append("http://server.example/servlets/servlet/SetMsgPopularityForALocation?mode=");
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

						newsMessage = "";

						while ((line = reader.readLine()) != null) {
							response = response + line.toString();
						}

						newsMessage = newsMessage + response;
					} //try ends here
					catch(Exception e){

						if (debugMode) {
							showToast(" Getmsg:Data connection not available:" + e, "red");
						}
						refreshRequested=false;
					}
					Looper.loop(); // Loop in the message queue

				}
			};

			try {
				newsThread.start();
			} catch (Exception ex) {
				refreshRequested = false;
			}
			return newsMessage;
		}

		@Override
		protected void onPostExecute(String s) {
			try {

				int counter = 5;
				while (newsMessage.equals("")) {

					Thread.sleep(1000);
					if (counter > 5) { //Waiting for the thread response so thread will start running
						break;
					}
					counter = counter + 1;
				}

				refreshRequested = false;

				if (newsMessage.contains("FAIL") || newsMessage.length()<=0){

					if(retryCount==3){

						showToast("INFO : Server could be down, please try after sometime","red");
                        showToast("INFO : Server could be down, please try after sometime","red");

					}else{

						if(debugMode)
						showToast("ERROR : Failed to retrieve messages from server, trying again :"+retryCount,"red");
					}

					retryCount=retryCount+1;
				}

				if (newsMessage.contains("#")) {

					retryCount=0;
					parseServerMessages(newsMessage);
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

						String saveData[]=deleteTarget.split(":");

						String lastMessage=saveData[0];
						String ll=saveData[1];
						String altKey=saveData[2];

						if(userName.equals("")){
							showMessageDialog("ERROR:Cannot register with server, username not set","red");
							return;
						}

						setUrlString.append("http://server.example/servlets/servlet/SetMsgPopularityForALocation?mode=");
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

						newsMessage = "";

						while ((line = reader.readLine()) != null) {
							response = response + line.toString();
						}

						newsMessage = newsMessage + response;
					} //try ends here
					catch(Exception e){

						if (debugMode) {
							showToast(" Getmsg:Data connection not available:" + e, "red");
						}
						refreshRequested=false;
					}
					Looper.loop(); // Loop in the message queue

				}
			};

			try {
				newsThread.start();
			} catch (Exception ex) {
				refreshRequested = false;
			}
			return newsMessage;
		}

		@Override
		protected void onPostExecute(String s) {
			try {

				int counter = 5;
				while (newsMessage.equals("")) {

					Thread.sleep(1000);
					if (counter > 5) { //Waiting for the thread response so thread will start running
						break;
					}
					counter = counter + 1;
				}

				refreshRequested = false;

				if (newsMessage.contains("FAIL") || newsMessage.length()<=0){

					if(retryCount==3){

						showToast("INFO : No messages found for this location","red");
                        showToast("INFO : No messages found for this location","red");

					}else{

						if(debugMode)
						showToast("ERROR : Failed to retrieve messages from server, trying again :"+retryCount,"red");
					}

					retryCount=retryCount+1;

                    messageCount=0;
                    startNewsLoadIfIdle();
                    dbHelper.insertMessages(activeLatitude,accuracyText,"");


				}

				if (newsMessage.contains("#")) {

					String address="";

					dbHelper.insertMessages(activeLatitude, accuracyText,newsMessage);

					retryCount=0;
                    fetchRequested=false;

					if(locationMode==2){


						LocationTracker ll=new LocationTracker();
						address=ll.reverseGeocode(Double.parseDouble(
														selectedLatitude),
												Double.parseDouble(
														altLng));
						if(address.contains("Latitude")){
						address=	getFormattedAddress(selectedLatitude,
								altLng);
						}

					}else{



						if(!clearMessagesFlag){
							address=loadingText;
						}else{
							LocationTracker ll=new LocationTracker();
							address=ll.reverseGeocode(Double.parseDouble(
															activeLatitude),
													Double.parseDouble(
															accuracyText));

							if(address.contains("Latitude")){
							address=	getFormattedAddress(selectedLatitude,
									altLng);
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
		String result = "";

		@Override
		protected String doInBackground(String... detailString) {
			newsMessage = "";

			Thread newsThread = new Thread() {
				@Override
				public void run() {

					Looper.prepare(); // For Preparing Message Pool for the child Thread
					BufferedReader reader = null;
					String line = "";
					try {

						String saveData[] = deleteTarget.split(":");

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

						url = "http://server.example/servlets/servlet/SetMsgPopularityForALocation?mode="+encodeParam(pendingCommand)+"&user=" + encodeParam(userName) + "&msg=" + userMessage+"&long="+encodeParam(lng)+"&lat="+encodeParam(lat);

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

							newsMessage = newsMessage+line.toString();
						}

					} //try ends here
					catch (Exception e) {
						if (debugMode) {
							showToast("SetMsg: Data connection not available1:" + e, "red");
						}
						refreshRequested = false;
					}
					Looper.loop(); // Loop in the message queue
				}
			};

			try {
				newsThread.start();
			} catch (Exception ex) {
				refreshRequested = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String s) {
			try {

				int counter = 5;
				while (newsMessage.equals("")) {

					Thread.sleep(1000);
					if (counter > 5) { //Waiting for the thread response so thread will start running
						break;
					}
					counter = counter + 1;
				}

				refreshRequested = false;

				if (newsMessage.contains("#PASS")) {
					showToast(" message sent : DONE","green");

					startNewsFetch();
				}


				if (newsMessage.contains("#") && !messageSending) {

					if(confirmPending){
						showPopularPeople();
					}else{
					displayText=dbHelper.getFavoritePerson(savedLatitude, savedLongitude);
					showLocUsers(false);}

				}

				messageSending=false;
				if (newsMessage.contains("deleted")) {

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

	class AllSpotNewsTask extends AsyncTask<String, Void, String> {

		String url = "";
		String result = "";

		@Override
		protected String doInBackground(String... detailString) {
			newsMessage = "";

			Thread newsThread = new Thread() {
				@Override
				public void run() {

					Looper.prepare(); // For Preparing Message Pool for the child Thread
					BufferedReader reader = null;
					String line = "";
					try {



						String saveData[] = deleteTarget.split(":");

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


						String POPMessageUrl = "http://server.example/servlets/servlet/SetMsgRequestForALocation?mode="+encodeParam(pendingCommand)+"&user="+encodeParam(userName)+"&table="+encodeParam(messageId)+"&msg=";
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

							newsMessage = newsMessage+line.toString();
						}

					} //try ends here
					catch (Exception e) {
						if (debugMode) {
							showToast("SetMsg: Data connection not available1:" + e, "red");
						}
						refreshRequested = false;
					}
					Looper.loop(); // Loop in the message queue
				}
			};

			try {
				newsThread.start();
			} catch (Exception ex) {
				refreshRequested = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String s) {
			try {

				int counter = 5;
				while (newsMessage.equals("")) {

					Thread.sleep(1000);
					if (counter > 5) { //Waiting for the thread response so thread will start running
						break;
					}
					counter = counter + 1;
				}

				if (newsMessage.contains("PASS")) {

					String[] messageData = pendingCommand.split(":");
					String messageId = messageData[0];
					String lat = messageData[2];

					String lastValue[]=deleteTarget.split(":");
					String lastMessage=lastValue[0];

					if (!dbHelper.saveReplyMode(lat,lastMessage, messageId)) {
						showToast("Could not update to local DB", "");
					}

					startNewsFetch();

				} else {
					showToast(" not updated :" + newsMessage, "red");
				}

			} catch (Exception ex) {
				if (debugMode) {
					showMessageDialog(" EXP:syncWithServer_setMsg:onPostExecute:" + ex, "red");
				}
			}

			 refreshRequested = false;
		}
	}

	class MessagesTask extends AsyncTask<String, Void, String> {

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

						newsMessage = "";

						String saveData[] = deleteTarget.split(":");

						String lastMessage = saveData[0];
						String ll = saveData[1];
						String altKey = saveData[2];

						if (userName.equals("")) {
							showToast("ERROR:Cannot register with server, username not set", "red");
							return;
						}


						String url = "http://server.example/servlets/servlet/SetLocation?mode="+encodeParam(pendingCommand)+"&user="+encodeParam(userName)+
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
							newsMessage=ex.toString();

						}

						reader = new BufferedReader(
								new InputStreamReader(in));

						while ((line = reader.readLine()) != null) {
							response = response + line.toString();
						}

						newsMessage = newsMessage + response;

					} //try ends here
					catch (Exception e) {

						showToast("Data connection not available" + e, "red");
					}
					Looper.loop(); // Loop in the message queue
				}
			};

			try {
				newsThread.start();
			} catch (Exception ex) {
			}
			return newsMessage;
		}

		@Override
		protected void onPostExecute(String s) {
			try {

				String saveData[] = deleteTarget.split(":");

				String lastMessage = saveData[0];
				String ll = saveData[1];
				String altKey = saveData[2];

				int counter = 5;
				while (newsMessage.equals("")) {

					Thread.sleep(2000);
					if (counter > 5) {
						break;
					}

					counter = counter + 1;
				}

				if (newsMessage.contains("setlocation")) {
					showToast(" location saved with the server:", "green");
				}

				if (newsMessage.contains("EXP")) {

					showToast("could not set location", "red");

				}

				if (newsMessage.contains("deleted")) {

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
					newsMessage = "";
					Looper.prepare(); // For Preparing Message Pool for the child Thread
					BufferedReader reader = null;
					String line = "";

					StringBuilder setUrlString = new StringBuilder();
					try {
						String saveData[] = deleteTarget.split(":");

						String lastMessage = saveData[0];
						String ll = saveData[1];
						String altKey = saveData[2];

						if(userName.equals("")){
							showMessageDialog("ERROR:Cannot register with server, username not set","red");
							return;
						}
						setUrlString.append("http://server.example/servlets/servlet/GetUserForALocation?mode=");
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
							response = response + line.toString();
						}

						newsMessage = newsMessage + response;
					} //try ends here
					catch (Exception e) {

						if (debugMode) {
							showToast(" Data connection not available:" + e, "red");
						}
						refreshRequested = false;
					}
					Looper.loop(); // Loop in the message queue

				}
			};

			try {
				newsThread.start();
			} catch (Exception ex) {
				refreshRequested = false;
			}
			return newsMessage;
		}

		@Override
		protected void onPostExecute(String s) {
			try {

				int counter = 5;
				while (newsMessage.equals("")) {

					Thread.sleep(1000);
					if (counter > 5) { //Waiting for the thread response so thread will start running
						break;
					}
					counter = counter + 1;
				}

				refreshRequested = false;

				if (newsMessage.contains("setlocation")) {
					showToast(" location saved with server:", "green");
				}

				if (newsMessage.contains("#") ) {

					dbHelper.storePeople(newsMessage);

					if(confirmPending){

						showPopularPeople();
					}else{

						displayText=dbHelper.getFavoritePerson(savedLatitude,savedLongitude);
						showLocUsers(false);}

				}

				if (newsMessage.contains("deleted")) {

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

}
