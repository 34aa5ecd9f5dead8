package my.pop.lair;
import a.b.c.a.j;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.widget.Toast;
import com.google.android.gms.maps.e;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@SuppressLint("DefaultLocale")
public class MainActivity extends j implements com.google.android.gms.maps.c.c, com.google.android.gms.maps.c.b,
		com.google.android.gms.maps.c.d,e {
	static String currentLat = "0.0", currentLng = "0.0";
	final Handler handler = new Handler();
	static boolean fetchDone=false;
	static String lastSource="";
	static int radiusMeters=10000;// proximity distance in meters
    static String  distanceUnitCode="";
	static boolean statusFlag;
	static boolean autoRefresh = true;
	static int overlapCount=0,errorRetries=0;
	static boolean debugMode=false;
    SQLiteDatabase db;
	class PollThread extends Thread {
		
		@Override
		public void run() {
			
			try {
				// isSyncing keeps a new poll from starting while another is sending.
				if (!isSyncing) {
						
					// With autoRefresh on, data is sent up to four times (i runs 0 to 3), one
					// second apart. The loop stops early once autoRefresh turns false, which
					// buildGroupSummary does after a position is known.
					if(autoRefresh==true){
					isSyncing=true;
					int i=0;
					do{
						if(autoRefresh==false){
							break;
						}
					sendGroupData();
					Thread.sleep(1000);
					}while(++i<=3);
					}else{
						isSyncing=true;
						sendGroupData();
					}isSyncing=false;
				}
				
			} catch (Exception e) {
				
			}
		}
		
		public void launch() {
			
			this.start();
		}
	}

	public class GroupDatabase extends SQLiteOpenHelper {
		private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
		private final Lock lock;
		
		public GroupDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
			lock = rwLock.writeLock();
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
			// The lookup uses the name as given, but the insert uses it with apostrophes removed.
			// "Bob's" is checked as-is and stored as "Bobs".
			try {  Cursor cur = db1.rawQuery("SELECT * from locGroups55 where place=?", new String[]{"" + groupName});
				if (cur.getCount() == 0) {
					groupName=groupName.replaceAll    ("'", "");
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
		public boolean checkProximity(String lat,String longi) {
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
                        overlapCount=0; return false;
					}
				}  while (c.moveToNext());	return true;
			}else{return true;}
        }

        public boolean saveReplyMode(String mid,String tableName,String replyMode) {
            SQLiteDatabase db = this.getWritableDatabase();
        boolean resultFlag=false;
        // A row matches only when mid, tname and modes are all equal. A different mode for the
        // same mid and tname therefore adds another row instead of replacing one.
        Cursor cursor = db.rawQuery("SELECT * FROM localReplies_DB where mid=? and tname=? and modes=?", new String[]{"" + mid, "" + tableName, "" + replyMode});
        boolean isRecordAvailable=false;
        isRecordAvailable=cursor.getCount()>0;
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
													userAddress.contains("home");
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
		 * Returns the reply mode saved for the given mid and table name, or "NA" when none is saved.
		 *
		 * @param gid
		 * @param email
         * @return
         */
		public String getReply(String gid,String email) {
			String gid2="",email2="",reply="";
			Cursor c =  this.getWritableDatabase().rawQuery("SELECT * FROM localReplies_DB ", null);
			if (c.getCount() > 0) {

				c.moveToFirst();
				do {
					gid2=c.getString(1);
					email2=c.getString(2);
					reply=c.getString(3);
					try{

					// Rows with a null mid or tname throw here and are skipped.
					if (gid2.equals(gid) && email2.equals(email)) {
						return reply;
					}
					}catch(Exception p){

					}
				} while (c.moveToNext());

				return "NA";
			}else{return "NA";}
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
				new Date();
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
					String name10 = name[0].replaceAll("#", "");
					name10 = name10.replaceAll("\"NA\"#", "");
					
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



		public void updateLocationDate(String date ,String latx,String longx) {

			try {
				SQLiteDatabase writableDb = this.getWritableDatabase();
			      ContentValues cv = new ContentValues();
					cv.put("dat", date);
					// Rows match only when lat and longi equal the given strings exactly.
					int i = writableDb.update("locTable5", cv, "lat=? and longi=?", new String[]{"" + latx, "" + longx});
					if (i > 0) {
                        Toast.makeText(getApplicationContext(), "updated :" + date, Toast.LENGTH_LONG).show();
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

                catch (Exception p) {
                }
                return profile;
                }
	}
}
