package my.pop.lair;
import a.b.c.a.j;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.e;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class MainActivity extends j implements com.google.android.gms.maps.c_2.c_3, com.google.android.gms.maps.c_2.b_2, com.google.android.gms.maps.c_2.d, e {
	
	private  ProgressDialog progressDialog;
	private static com.google.android.gms.maps.c_2 googleMap;
	static boolean isActive = true;
	static boolean mapInitialized2;
	static boolean finishing =false;
	static boolean isNewsRequested = false;

	static boolean fixRequested = false;
	static ExpandableListView expandableList;
	
	static int pendingCount,refCount = 0;
	static boolean editMode = false;
	static String deleteTarget="";
	static String currentState = "NA",currentLocationData ="";
	
	String pendingCommand ="";
	
	static boolean busy,isSyncing,messageSending,clearMessagesFlag, hasMapView;
	static boolean dialogOpen;
	
	static boolean debugMode = false;
	
	static String activeLatitude ="0.0";
	static String accuracyText ="0.0";
	static String currentLat ="0.0";

	static String currentLng ="0.0";
	
	static String savedLatitude ="0.0";
	static String savedLongitude ="0.0";
	
	static boolean mapReady = false;
	static boolean mapInitialized;
	static boolean autoRefresh =true;
	
	static boolean awaitingMap = false;
	
	static boolean isPopularityMode = false;
	static String newsData ="querying news...";
	static String newsStatus = "querying news...";
	static DatabaseHelper dbHelper;
	
	static String addressText = "";
	static String newsMessage ="";
	
	static int radiusMeters = 10000;
	static String userName ="";
	static String loadingText ="loading.";
	static int cursorPos=0;
	private ProgressDialog loadingDialog;

	TextView statusView = null;
	

	boolean refreshing = false;
	final Handler handler = new Handler();
	
	final Handler pollHandler = new Handler();
	
	public class  HistoryListAdapter extends BaseExpandableListAdapter {
	    
	    List<String> groupNames; 
	    Map<String, List<String>> childrenByGroups;
	    Activity activity;
	    
	    public HistoryListAdapter(Activity activ, List<String> grpNames, Map<String, List<String>> children) {
	        activity = activ;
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
			    
				final TextView item= (TextView)convertView.findViewById(R.id.laptop);   
				
				item.setTextColor(Color.argb(255, 0, 0, 255));
				
				item.setTextSize(11);
				
				item.setText(""+Html.fromHtml( "<b>"+currentData+"</b>"));
				
				final ImageView imageDelete = (ImageView)convertView.findViewById(R.id.delete);
				final ImageView imageMessage = (ImageView)convertView.findViewById(R.id.smsg);
				final ImageView imageNews = (ImageView)convertView.findViewById(R.id.snews);
				
		    	
		    	imageNews.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<String> group = childrenByGroups.get(groupNames.get(groupPosition));
						String  currentPerson = (String) groupNames.get(groupPosition);
						currentPerson.toString().replaceAll(" ", "");
			           try{
			        	   
			        	   String data = (String) getChild(groupPosition, childPosition);
			        	   String[] currentLatLon = data.split("#")[1].split("@");
			        	   
			        	   
			        	   activeLatitude = currentLatLon[0];
			        	   accuracyText = currentLatLon[1];
			        	   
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
						List<String> group = childrenByGroups.get(groupNames.get(groupPosition));
						String  currentPerson = (String) groupNames.get(groupPosition);
						currentPerson.toString().replaceAll(" ", "");
				        try{
				        	
				        	 String data = (String) getChild(groupPosition, childPosition);
				        	   String[] currentLatLon = data.split("#")[1].split("@");
				        	   
				        	   
				        	   activeLatitude = currentLatLon[0];
				        	   accuracyText = currentLatLon[1];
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
		        
		    	if(!editMode)
		    		convertView = inflater.inflate(R.layout.group_item, null);		        
		    	
		    }

		    final TextView textForGroup = (TextView)convertView.findViewById(R.id.laptop);
		    	textForGroup.setTextSize(16);
				textForGroup.setTypeface(null, Typeface.BOLD); 
				final String name = groupNames.get(groupPosition).toString();	
				
				if(editMode &&  !name.equals("Empty_history")){
					final ImageView imageView = (ImageView)convertView.findViewById(R.id.del);
						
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
							accuracyText = savedLongitude;
						} else {
							activeLatitude = currentLat;
							accuracyText = currentLng;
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
							if (refCount != cursorPos) {
								if (!finishing && !dialogOpen) {
									resetState();
									cursorPos = refCount;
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
	
	class LoadThread extends Thread {
		public void launch(){start();}
		
		@Override
		public void run() {
			fetchNews("",finishing);			
			if(!finishing){
				HeaderUpdateThread hut = new HeaderUpdateThread();
				hut.launch();
			}
			
			
		}
		
		
	}
	
class HeaderUpdateThread extends Thread {
		public void launch(){start();}
		
		@Override
		public void run() {
            if(!finishing && !dialogOpen){
                String status = "";
                String countStr = ""+refCount;

                try{
                    if(clearMessagesFlag)
                        status = "<b><font color='#ff0000' size=2 face=\"Serif,Bedrock,Times New Roman\"><small><i>Poplair Spot</i></small></font></b><big><font color='#0000ff'><b>"+addressText+"</b></font></big><br><font align='left' color='#a349a4'><small><b>click here!</b></small></font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<small><font color='#22b14c'>popular user<i></font></small></font><font color='#22b14c'><b><span style=\"background-color:#e4f3e4;\">#"+currentState+"#</span></b></font></i></small><br><font color='#ffa500'><b>"+countStr+"</b><i><small>messages</small></i></font>";					
                    else
                        status = "<b><font color='#000000' size=2 face=\"Serif,Bedrock,Times New Roman\"><small><i>Current Location</i></small></font></b><big><font color='#0000ff'><b>"+loadingText+"</b></font></big><br><font align='left' color='#a349a4'><small><b>click here!</b></small></font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color='#22b14c'><small>popular user</small><i></font><font color='#22b14c'><b><span style=\"background-color:#e4f3e4;\">#"+currentState+"#</span></b></font></i></small><br><font color='#ffa500'><b>"+countStr+"</b><i><small>messages</small></i></font>";					
                    
                    loadProfile();
                    statusView.setText(Html.fromHtml("<font color='#0000ff' size=4 ><b>| </b></font>"+status+"<font color='#0000ff' size=4 > <b>|</b></font>" +"<small>"+ radiusMeters+"<i><small> meters radius</<small></i></small><br><b> <span style=\"background-color:#f2f2ff;\"><small><small>"+newsStatus+"</small></small></span></b>"));
                }catch(Exception exc1){
                    showMessageDialog("task calling exp1", "Lat "+exc1);
                }
            }
		}
	}
	
	class PollThread extends Thread {
		public void launch(){start();}
		
		@Override
		public void run() {

			try {
				if (!MainActivity.isSyncing) {

					if (autoRefresh) {
						MainActivity.isSyncing = true;
						int itr = 0;

						while(true) {
							if (autoRefresh) {
								sendGroupData();
								Thread.sleep(1000);
								if (itr >= 3)
								break;
								else
								itr++;
							} else {
									break;
							}								
							
						}

					} else {
						MainActivity.isSyncing = true;
						sendGroupData();
					}

					MainActivity.isSyncing = false;
				}

			} catch (Exception exp) {
			}
				
		}
	}

	class WorkerThread extends Thread {
		public void launch(){start();}
		
		@Override
		public void run() {
			
			
				Looper.prepare();
				try{
					fetchMessages();				
				}catch(Exception exp){	}
			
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
	
	class DelayedStartThread extends Thread {
		public void launch(){start();}
		
		@Override
		public void run() {
			Looper.prepare();
			try{
				refreshing = true;
				
				for(int  i = 0;i < 5;i++){				
					Thread.sleep(1000);
				 }
								
			}catch(Exception exp){	}
			
			showMap();
			
		}
	}
	
	
	
	class InitThread extends Thread {
		public void launch(){start();}
		
		@Override
		public void run() {
			
			Looper.prepare();
			int  itr = 0;
			try{
				Thread.sleep(200);
				
				while(itr < 2){				
						resetMapState();					
						Thread.sleep(1000);
						itr++;
						if(googleMap!=null){
							break;
						}
					
				}
				
				mapInitialized2 = true;		
				reset();
				
			}catch(Exception exp){	}			
		}
	}
	
	
	class NewsTaskThread extends Thread {
		public void launch(){start();}
		
		@Override
		public void run() {			
			Looper.prepare();
			try{
				NewsDialogTask ntask = new NewsDialogTask();
				ntask.doInBackground("");					
				
			}catch(Exception exp){
				finishing = false;	
				
				}
			
			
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
        						String address = lt.reverseGeocode(Double.parseDouble(activeLatitude),Double.parseDouble(accuracyText));
        							
        						if(address.contains("Latitude"))
        							address = getFormattedAddress(""+activeLatitude,""+accuracyText);						
        						
        						
        						newsAdr = address;
        						newsAdr +="@@@@";
        					}
        					
        					if(debugMode)
        						showMessageDialog("allAddress :"+newsAdr, "red") ;
        					
        					newsData = "";
        					fetchNews(newsAdr,true);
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
            		showToast( deleteTarget+" EXP::setUser:"+exp, "red") ;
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
	        					newsMessage = "";					
	        					InputStream isr= null;
	        					try{
	        						 String[] udata = deleteTarget.split(":");
	        						 String uname =udata[0];
	        						 String uid = udata[3];	
	        						 String umode = udata[4];	
	        						 
	        						 userName = uname;
	        						 
	        							
	        						 String url1 ="http://spots.example/servlets/servlet/register?mode="+pendingCommand+"&user="+URLEncoder.encode(uname, "UTF-8")+"&lat="+currentLat+"&long="+currentLng+"&email="+URLEncoder.encode(uid, "UTF-8")+"&umode="+URLEncoder.encode(umode, "UTF-8");
	        									        						 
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
	        							showToast(deleteTarget+" Http connection not available : "+exp, "red");
	        					}   			
	        					try{        					 
	        						  BufferedReader reader = new BufferedReader(new InputStreamReader(isr));
	        						  String line = null;
	        						  while ((line = reader.readLine()) != null) {
	        						    result += line.toString();
	        						  }
	        						  newsMessage = result;	        					
	        					} catch (Exception e) {
	        						if(debugMode)
	        							showToast(" Data connection not available"+ e, "red");
	        					}			
	        							
	        			
	        			Looper.loop();	}  
	        		};
	        		   
	        		   try{	
	        		    thd.start();
	        		   }catch(Exception netexp){}
	        	
	            return newsMessage ;
	        }

	        @Override
	        protected void onPostExecute(String result) {
	            try {
	            	int itr = 5;
	            	while(newsMessage.equals("") ){ //wait for data to arrive
	            			Thread.sleep(2000);
	            			if(itr > 5)
	            				break;
	            			itr++;
	            		}
	            	
	            	 String[] udata = deleteTarget.split(":");
					 String uname =udata[0];
					 String uid = udata[3];	
					 String umode = udata[4];	
					 	
	            	if(debugMode)
	            		showMessageDialog(" retRegister  :"+newsMessage, "green");
	            	
	            	 if (newsMessage.contains("registered")) {  
	            		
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
	        			 if (newsMessage.contains("exists")) {
	        				 showMessageDialog("user name already exists:"+userName, "red");
	        				 userName = "";
	        				 showProfileForm(false);
	        			 }else{
	        				 if(newsMessage.contains("updated")){	        					 
	        					 dbHelper.saveProfile2(uname, currentLat, currentLng,""+uid , umode+":"+radiusMeters);	        					 
	        					 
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

}
