package my.pop.lair;
import a.b.c.a.j;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.e;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@SuppressLint("DefaultLocale")
public class MainActivity extends j implements com.google.android.gms.maps.c_2.c_3, com.google.android.gms.maps.c_2.b_2,
        com.google.android.gms.maps.c_2.d, e {

    static boolean isNewsRequested = false;
    String pendingCommand = "";
    final Handler handler = new Handler();
    static String currentState = "NA";
    static boolean clearMessagesFlag = false;
    static boolean cacheReady = false;
    static boolean debugMode;
    static String savedLatitude = "0.0";
    static String savedLongitude = "0.0";
    static String activeLatitude = "0.0";
    static String accuracyText = "0.0";
    static String currentLat = "0.0";
    static String currentLng = "0.0";
    static String selectedLatitude = "0.0";
    static String altLng = "0.0";
    static String deleteTarget = "";
    static String lastAddress = "NA";
    static SupportMapFragment mapFragment;
    static short locationMode;
    static int maxResults = 4;
    static int radiusMeters = 10000;
    static String clickAddress = "";
    static boolean busy2;
    static String userName = "";
    static boolean pendingSave;
    static int messageCount;
    static boolean altModeEnabled;

    SQLiteDatabase database;

    public class GroupDatabase extends SQLiteOpenHelper {

        private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
        private final Lock writeLock = rwLock.writeLock();

        /**
         * Haversine distance; the argument order is both latitudes first, then both longitudes.
         * Inputs are decimal-degree strings, and a non-numeric one throws NumberFormatException.
         */
        public Double distanceMeters(String lat1, String lat2, String lon1,
                                     String lon2) {

            final double R = 3958.75; // Radius of the earth in miles

            Double latDistance = toRadians(Double.parseDouble(String.valueOf(lat2))
                    - Double.parseDouble(String.valueOf(lat1)));
            Double lonDistance = toRadians(Double.parseDouble(String.valueOf(lon2))
                    - Double.parseDouble(String.valueOf(lon1)));
            Double a = Math.sin(latDistance / 2)
                    * Math.sin(latDistance / 2)
                    + Math.cos(toRadians(Double.parseDouble(String.valueOf(lat1))))
                    * Math.cos(toRadians(Double.parseDouble(String.valueOf(lat2))))
                    * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
            Double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            // R is in miles, so 1609 turns the result into meters. One degree of latitude gives
            // 3958.75 * 0.017453 ≈ 69.09 miles ≈ 111,170 m.
            Double distance = R * c * 1609; // convert to meters

            return (distance);
        }

        /**
         * Returns "col0:col1 " for each row, with a trailing space. On no rows or any failure it
         * returns an empty string.
         */
        public String getGroupList() {
            String rlocallist = "";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor1;
            String selectQuery;
            try {
                selectQuery = "SELECT * FROM locGroups55";
                cursor1 = db.rawQuery(selectQuery, null);
                if (cursor1.getCount() > 0) {
                    cursor1.moveToFirst();
                    do {
                        rlocallist = rlocallist + cursor1.getString(0) + ":";
                        rlocallist = rlocallist + cursor1.getString(1) + " ";
                    } while (cursor1.moveToNext());
                }
                cursor1.close();
            } catch (Exception e) {
            }
            db.close();
            return rlocallist;
        }

        /**
         * A type above 0 keeps only rows whose mode equals it. Rows come newest first and only
         * those closer than radiusMeters are kept. Records end with "#@" and fields are joined by
         * ':'. Column 6 is never read.
         */
        public String getMessages(int type) {
            String rmsg = "";
            Cursor cns;
            String sel, s0, s1, s2, s3,s4,s5,s6,s7;
            double dist;
            int cnsno = 0;
            SQLiteDatabase db;

            loadProfile();

            try {
                db = this.getWritableDatabase();
                if (type > 0) sel = "SELECT * FROM locMessages4 where mode='" + type + "' order by ddat DESC ";
                else sel = "SELECT * FROM locMessages4 order by ddat DESC ";

                cns = db.rawQuery(sel, null);
                if (cns.getCount() > 0) {
                    cns.moveToFirst();
                    do {
                        s0 = cns.getString(1);
                        s1 = cns.getString(2);
                        s2 = cns.getString(3);
                        s3 = cns.getString(4);
                        s4 = cns.getString(5);
                        s5 = cns.getString(7);
                        s6=cns.getString(8);
                        s7=cns.getString(9);

                        dist = distanceMeters(activeLatitude, s0, accuracyText, s1);

                        if (dist < radiusMeters)    {
                            try {
                                // Expects "YYYY-MM-DD time" and swaps the month for its name. Any
                                // other shape keeps the stored value unchanged.
                                String[] dd = s4.split(" ");
                                String[] dd2 = dd[0].split("-");
                                String mnt = monthName(dd2[1]);
                                s4 = dd2[0] + "-" + mnt + "-" + dd2[2] + " " + dd[1];
                            } catch (Exception e) {}

                            rmsg = rmsg + s2 + ":" + s3 + ":" + s4 + ":" + s5+":"+s6+":"+s7+"#@";
                            cnsno++;
                        }
                    }
                    while (cns.moveToNext());
                }
                cns.close();
                db.close();
            } catch (Exception e) {
                if(debugMode) {showToast(" getMessageFromDB " + e, "red");}
            }

            // Set even after a failure, to the count reached so far.
            messageCount = cnsno;
            startNewsLoadIfIdle();
            return rmsg;
        }

        /**
         * Type 1 searches locTable5; any other type searches followedByMe65. Returns "lat@lng" of
         * the first row whose address matches, or "" if none matches or anything throws.
         */
        public String findLocationByAddress( String dbaddrs,  int startIndex, int type) {
            SQLiteDatabase db;
            Cursor cns;
            String sel, str = "";
            double lat, longti;
            String[] s11;

            try {
                db = this.getWritableDatabase();
                if (type == 1) sel = "SELECT * from locTable5 ";
                else sel = "SELECT * from followedByMe65 ";

                cns = db.rawQuery(sel, null);
                if (cns.getCount() > 0) {
                    cns.moveToFirst();
                    Boolean isFound;
                    do {
                        try {
                            lat = Double.parseDouble(cns.getString(1));
                            longti = Double.parseDouble(cns.getString(2));
                        } catch (Exception e) {
                            // Inside do-while, continue still runs moveToNext, so rows with
                            // unparsable coordinates are just skipped.
                            continue;
                        }

                        String address1;
                        LocationTracker locTr = new LocationTracker();
                        address1=locTr.reverseGeocode(lat,longti);

                        if(address1.contains("Latitude"))
                            address1=getFormattedAddress(""+lat,""+longti);

                        s11 = dbaddrs.split(" ");
                        String[] s22 = address1.split(" ");

                        // every word from startIndex on has to match
                        isFound = false;
                        // Words are compared at the same position in both addresses. If the
                        // geocoded address is shorter, the index error ends the whole search with
                        // "". If startIndex is past the last word, nothing matches.
                        for (int k = startIndex; k < s11.length; k++) {
                            if (s11[k].equals(s22[k])) isFound = true;
                            else {
                                isFound = false;
                                break;
                            }
                        }

                        if (isFound) {
                            str = Double.toString(lat) + "@" + Double.toString(longti);
                            break;
                        }
                    }
                    while (cns.moveToNext());
                }
                cns.close();
            } catch (Exception e) {
                if(debugMode) Toast.makeText(getApplicationContext(), "Could not get address :" + e,
                        Toast.LENGTH_LONG).show();
                str = "";
            }
            return str;
        }

        // Users Profile
        public String saveProfile(String name, String lati, String longi, String phone, String groupname) {
            String dat, status;
            SQLiteDatabase db;
            try {
                Date currentDate = new Date();
                dat = currentDate.toString();
                db = this.getWritableDatabase();
                // Stored as "group:radius", e.g. "Friends:10000".
                groupname = groupname + ":" + radiusMeters;
                // Each call inserts a new row; an existing profile is never updated. Returns
                // "PASS" or "FAIL".
                db.execSQL("INSERT INTO myprofileNew (lat,longi,name,gid,dat,email) VALUES(?,?,?,?,?,?)",
                        new Object[]{lati, longi, name, groupname, dat, phone});
                status = "PASS";
            } catch (Exception e) {
                status = "FAIL";
                if(debugMode) Toast.makeText(getApplicationContext(), " EXP:setProfile_DB " + e, Toast.LENGTH_LONG).show();
            }

            return status;
        }

        /**
         * Columns 1..5 are read as lat, lng, place name, frequency and follow flag. They are
         * joined with ':' and split again, so a value containing ':' shifts every later column.
         */
        public String getPeopleForLocation(boolean type) {
            Cursor cursor1;
            String selectQuery, s0 = "", s1, s2, s3, s4, s5, userno, locSHRT = "", name = "";
            int counter1 = 0;
            boolean listing = false;

            String[] luserno, ldist, slat, slang, sname,s44, fns,locHIST;
            double dist;

            SQLiteDatabase db;

            loadProfile();

            try {
                db = this.getWritableDatabase();
                selectQuery = "SELECT * FROM locPeople2";
                cursor1 = db.rawQuery(selectQuery, null);
                int ns1=0;
                if (cursor1.getCount() > 0) {
                    cursor1.moveToFirst();
                    userno = "";
                    name = "";
                    s0 = "";
                    s1 = "";
                    s2 = "";
                    s3 = "";
                    s4 = "";
                    String s5t="";
                    do {
                        s0 = s0 + cursor1.getString(1) + ":";
                        s1 = s1 + cursor1.getString(2) + ":";
                        s2 = s2 + cursor1.getString(3) + ":";
                        s3 = s3 + cursor1.getString(4) + ":";
                        s5t=s5t+cursor1.getString(5)+":";
                    } while (cursor1.moveToNext());

                    locHIST=s2.split(":");
                    s44=s3.split(":");
                    slat = s0.split(":");
                    slang = s1.split(":");
                    fns=s5t.split(":");
                    sname=s2.split(":");

                    s0 = "";
                    s1 = "";
                    s2 = "";
                    s3 = "";
                    s4 = "";

                    //merge the location frequencies
                    for (int k=0;k<locHIST.length;k++)
                    {
                        // s2 collects the names already merged, so each place is emitted once. It
                        // keeps the first row's coordinates and flag and the sum of all its
                        // frequencies. For example, ("Park",3), ("Park",2), ("Cafe",1) gives
                        // Park:5 and Cafe:1. A non-numeric frequency throws here, before listing
                        // is set, so the result is "".
                        if(!containsToken(s2,locHIST[k]))
                        {
                            int lFreq=0;
                            String cname=sname[k];
                            String lat_n=slat[k];
                            String lon_n=slang[k];
                            String fs = fns[k];


                            for(int m=0;m<locHIST.length;m++)
                            {
                                if(cname.equals(locHIST[m]))
                                    lFreq=lFreq+Integer.parseInt(s44[m]);
                            }

                            s3=s3+lFreq+":";
                            s2=s2+cname+":";

                            s0=s0+lat_n+":";
                            s1=s1+lon_n+":";
                            s4=s4+fs+":";
                        }
                    }

                    locHIST=s2.split(":");
                    // From here sname holds the merged frequencies, not names.
                    sname=s3.split(":");
                    slat =s0.split(":");
                    slang=s1.split(":");
                    fns=s4.split(":");

                    s0 = "";
                    s1 = "";
                    s2 = "";
                    s3 = "";
                    s4="";
                    // from here on a failure keeps the list built so far
                    listing = true;

                    for (int k=0;k<locHIST.length;k++)
                    {

                        name = locHIST[k];
                        s5=sname[k];
                        s2 = slat[k];
                        s3 = slang[k];
                        String follFlag = fns[k];
                        dist = distanceMeters(savedLatitude, s2, savedLongitude, s3);

                        if (counter1 > 5)
                            locSHRT = locSHRT + ":" + dist + "," + savedLatitude + "," + s2 + "," + savedLongitude + "," + s3;

                        if (dist < radiusMeters) {
                            // When type is set, places the user doesn't follow (flag not "1") and
                            // that aren't the user's own name are masked as "XXX".
                            if ((!follFlag.equals("1")) && (type) && !name.equals(userName)) {
                                if (userName.contains("qauser"))    s0 = s0 + "@XXX" + name;
                                else s0 = s0 + "@XXX";
                            }
                            else  s0 = s0 + "@" + name;

                            s4=s4+"@"+s5;
                            locSHRT = locSHRT + ":" + name;
                            counter1++;
                        }
                    }
                }
                else
                {
                    s0 = "";
                    s1 = "";
                    s2 = "";
                    s3 = "";
                    s4 = "";
                }

                s0 = s0.replaceAll(" ", "");
                cursor1.close();
                db.close();
                locSHRT = locSHRT + counter1 + "#" + locSHRT;

                //sort the places by frequency, highest first
                if (type) {
                    // s0 and s4 start with '@', so element 0 of each split is empty. That is why
                    // the sort starts at v = 1 and the output skips empty entries.
                    int v;
                    luserno = s0.split("@");
                    ldist = s4.split("@");
                    for (int xx = 0; xx < luserno.length; xx++)
                        for (v = 1; v < ldist.length - 1; v++)
                        {
                            try {
                                // Descending bubble sort on frequency that moves the names in
                                // step. A pair whose frequency isn't numeric is left in place.
                                if (Integer.parseInt(ldist[v]) < Integer.parseInt(ldist[v + 1])) {
                                    name = ldist[v];
                                    ldist[v] = ldist[v + 1];
                                    ldist[v + 1] = name;
                                    userno = luserno[v];
                                    luserno[v] = luserno[v + 1];
                                    luserno[v + 1] = userno;
                                }
                            } catch (Exception e) {
                                if(debugMode) {showMessageDialog(" EXP:getPeopleForALocation1 " + e, "red");}
                            }
                        }

                    s0 = "";

                    // Caps the output by how many places were in range. With maxResults 4: 4 gives
                    // 1, 6 gives 3, 5 gives 2, 2 or 3 gives 0, anything else gives 4.
                    if (counter1 == 4) counter1 = maxResults - 3;
                    else if (counter1 == 6) counter1 = maxResults - 1;
                    else if (counter1 == 3) counter1 = maxResults - 4;
                    else if (counter1 == 2) counter1 = maxResults - 4;
                    else if (counter1 == 5) counter1 = maxResults - 2;
                    else counter1 = maxResults;

                    ns1 = 0;
                    for (int w = 0; w < luserno.length; w++)
                        if (!luserno[w].equals("")) {
                            if (userName.contains("qauser")) {
                                s0 = s0 + luserno[w]+""+ldist[w]+"@";
                            }
                            else s0 = s0 + luserno[w]+"@";

                            // The check comes after the append, so up to cap + 1 names are
                            // returned. With a cap of 1, that is two names.
                            if (ns1 > counter1 - 1) break;
                            ns1 ++;
                        }
                }
            } catch (Exception e) {
                if (!listing) s0 = "";
                showToast(" getPeopleForALocation2 " + e, "red");
            }
            s0 = s0.replaceAll(" ", "");

            return s0;
        }

        /**
         * Only the text before the first '(' is matched, with all whitespace removed, so "Home
         * (3)" deletes place "Home".
         */
        public void deleteGroup(String groupname) {
            SQLiteDatabase db = this.getWritableDatabase();

            db.execSQL("DELETE from locGroups55 where place=?",
                    new Object[]{groupname.split("\\(")[0].replaceAll("\\s+", "")});
            db.close();
        }

        public void savePopularitySpot( String lStatus,  Integer gid, String addrs, boolean ispublic) {
            try {
                SQLiteDatabase db = this.getWritableDatabase();
                String lati, longi;

                // Serializes callers of this method on this helper instance while the row is
                // inserted and the shared static state is reset.
                writeLock.lock();

                // Uses the map-selected point when busy2 is set or locationMode is 2, otherwise
                // the current fix.
                if(busy2||locationMode==2) {lati = selectedLatitude; longi = altLng;}
                else {lati = currentLat; longi = currentLng;}

                // Backticks and single quotes are stripped from the stored address.
                addrs = addrs.replaceAll("`", "").replaceAll("'", "");
                db.execSQL("INSERT INTO locTable5 (lat,longi,place,gid,dat,addressP) VALUES(?,?,?,?,'NA',?)",
                        new Object[]{lati, longi, lStatus, gid.toString(), addrs});

                pendingSave = false;
                cacheReady = false;
                busy2 = false;
                clickAddress = "";

                deleteTarget = userName+":" + lati + ":" + longi;

                loadProfile();
                // The trailing 1 or 0 marks the spot as public or private.
                if(ispublic) pendingCommand="setplace:" + radiusMeters + ":1";
                else pendingCommand= "setplace:" + radiusMeters + ":0";
                loadMessages();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "EX::savePopularitySpot_SaveToLocalDB :" + e,
                        Toast.LENGTH_LONG).show();
            } finally {
                writeLock.unlock();
                database.close();
            }
            database.close();
        }

        /**
         * Deletes the spot named by the first word of addrs (text before "->", whitespace removed)
         * under the group's column-0 id. Nothing is deleted if the group isn't found or its column
         * 1 is blank.
         */
        public void deleteSpot(String groupname, String addrs) {
            SQLiteDatabase db = this.getWritableDatabase();
            SQLiteDatabase db2 = this.getWritableDatabase();
            Cursor cursor;
            String selectQuery,ptype;
            String[] addressPieces;

            try {
                addressPieces = addrs.split(" ");

                //look up the group's row
                selectQuery = "SELECT * from locGroups55 where place=?";
                cursor = db.rawQuery(selectQuery, new String[]{groupname.split("\\(")[0].replaceAll("\\s+", "")});

                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    ptype=cursor.getString(1).replaceAll("\\s+","");

                    if(!ptype.equals("")) {
                        groupname = cursor.getString(0);
                        addressPieces[0] = addressPieces[0].split("->")[0].replaceAll("\\s+", "");
                        groupname = groupname.replaceAll("\\s+", "");
                        db2.delete("locTable5", "place=? AND gid =?", new String[]{addressPieces[0], groupname});
                        db2.close();
                    }
                }

                cursor.close();
                db.close();
            } catch (Exception e) {
                showToast("Exc " + e, "red");
            }
        }

        public void insertMessages( String lStatus1,  String lStatus2, String lStatus) {
            SQLiteDatabase db = this.getWritableDatabase();
            String[] d = null;
            int ldx = 0;
            int counter1;

            currentState = "NA";
            try {
                // Old messages are kept only when the payload is empty and clearMessagesFlag is
                // not set.
                if((clearMessagesFlag)||!lStatus.equals("")) db.execSQL("delete from locMessages4");

                if (!lStatus.equals("")) {
                    // Records are split by '#' and fields by ':' in the order msg, date, user,
                    // mode, replies, table, id. Lat and lng come from the first two arguments.
                    d = lStatus.split("#");
                    counter1 = d.length;
                    // Counts every record, including those skipped for having fewer than seven
                    // fields.
                    if (counter1 > 0) messageCount = counter1;

                    for (; ldx < d.length; ldx++) {
                        String[] cc = d[ldx].split(":");

                        String ms0 = "", ms1 = "", ms2 = "", ms3 = "",ms4="",ms5="",ms6="";
                        try {
                            ms0 = cc[0];
                            ms1 = cc[1];
                            ms2 = cc[2];
                            ms3 = cc[3];
                            ms4 = cc[4];
                            ms5 = cc[5];
                            ms6 = cc[6];
                            db.execSQL("INSERT INTO locMessages4 (lat,longi,usr,msg,ddat,mode,replies,mTable,mid) VALUES(?,?,?,?,?,?,?,?,?)",
                                    new Object[]{lStatus1, lStatus2, ms2, ms0, ms1, ms3, ms4, ms5, ms6});
                        } catch (Exception e) {
                        }

                        try {
                            // Ends as field 4 of the last record, or "NA" if that record is
                            // shorter.
                            currentState = cc[4];
                        } catch (Exception e) {
                            currentState = "NA";
                        }

                        try {
                            // Only the first record that has a field 5 sets it, and only while it
                            // is still "NA".
                            if(lastAddress.equals("NA")) lastAddress = cc[5];
                        } catch (Exception e) {
                            lastAddress = "NA";
                        }
                    }
                }
                startNewsLoadIfIdle();
            } catch (Exception e) {
                if (debugMode) Toast.makeText(getApplicationContext(), "EX::insertMsgToPopDb :" + e, Toast.LENGTH_LONG).show();
            }

            db.close();
            if (debugMode) {

            }
        }

        /**
         * True when at least one locTable5 row has this place and gid. Also false when the query
         * fails.
         */
        public boolean fieldExists(String groupname, int city) {
            boolean ispublicFieldPresent = false;
            Cursor cursor;
            String selectQuery;
            SQLiteDatabase db1;

            try {
                db1 = this.getWritableDatabase();
                selectQuery = "SELECT * from locTable5 where place=? and gid=?";
                cursor = db1.rawQuery(selectQuery, new String[]{groupname, String.valueOf(city)});
                if (cursor.getCount() > 0) ispublicFieldPresent = true;
                else ispublicFieldPresent = false;
                cursor.close();
            } catch (Exception e) {
                if(debugMode) {Toast.makeText(getApplicationContext(), "EX::checkIfFieldAlreadyExists :" + e, Toast.LENGTH_LONG).show();}
            }
            return ispublicFieldPresent;
        }
    }
}
