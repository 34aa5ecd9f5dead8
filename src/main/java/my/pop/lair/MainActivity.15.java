package my.pop.lair;
import a.b.c.a.j;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.maps.e;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class MainActivity extends j implements com.google.android.gms.maps.c_2.c_3, com.google.android.gms.maps.c_2.b_2,
        com.google.android.gms.maps.c_2.d, e {
static String weatherDescription = "";
final Handler mainHandler;


public class ForecastTask extends AsyncTask<String, Void, String> {

    public ForecastTask(MainActivity activity) {
    }

/*
* This method is to format temperature in Celsius scale
*/
    private double fahrenheitToCelsius(double fahrenheit) {
        return (5 * (fahrenheit - 32)) / 9;
    }
/*
* This method is to format temperature in Fahrenheit scale
*/
    public double kelvinToFahrenheit(double kelvin) {
        // Uses a 273 offset rather than 273.15. For example, 300 K gives 27 × 9 / 5 + 32 = 80.6
        // °F.
        return (((((kelvin - 273) * 9) / 5) + 32));
    }

    @Override
    protected String doInBackground(String... urls) {
        // If nothing is read, the empty string fails JSON parsing in onPostExecute.
        String dataString = "";

        try {
            // interact with webapi
            for (String url : urls) {
                InputStream input = new DefaultHttpClient().execute(new HttpGet(url)).getEntity().getContent();
                // format response into string format for easy parsing
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(input));
                String line = "";
                // readLine drops line terminators, so the lines are joined with no separator.
                while ((line = bufferedReader.readLine()) != null) {
                    // save formated string data
                    dataString += line;
                }
            }
        }
        // ignore errors and keep what was read so far
        catch (Exception e) {
        }
        // return data string
        return dataString;
    }

    /*
    * This method retrieves the forecast data from the json string
    */
    @Override
    protected void onPostExecute(String result) {
        int i;
        // formate response into json format
        try {
            final JSONArray jsonObjArry = new JSONObject(result).getJSONArray("list");

            // loop through forecast days and get data
            for (i = 0; i < jsonObjArry.length(); i++) {
                final JSONObject jsonObj = jsonObjArry.getJSONObject(i);

                double temperatureTmp = jsonObj.getJSONObject("temp")
                        .getDouble("day");

                double temperatureFht, temperatureCel;
                // Only the first "weather" entry is used. An empty array throws, which ends the
                // loop and shows the toast.
                String sky = jsonObj.getJSONArray("weather")
                        .getJSONObject(0).getString("description");

                DateFormat dateFormat = DateFormat
                        .getDateTimeInstance();
                Calendar cal = Calendar.getInstance();
                // The "dt" field is in seconds since the epoch, but Date takes milliseconds, so it
                // is multiplied by 1000L; the long literal keeps the product in long arithmetic.
                Date date = new Date(jsonObj.getLong("dt") * 1000L);
                cal.setTime(date);

                // first word of the date string (day of the week)
				String unit2 =date.toString().split(" ")[0];

                temperatureFht = Math.ceil(kelvinToFahrenheit(temperatureTmp));
                // Celsius is derived from the already rounded-up Fahrenheit value, so it is
                // rounded twice. For example, 300 K gives 80.6 °F, which rounds up to 81, and (5 ×
                // 49) / 9 = 27.2 then rounds up to 28 °C.
                temperatureCel = Math.ceil(fahrenheitToCelsius(temperatureFht));
                String tempUnitFahn = temperatureFht + "°F";
                String tempUnitCel = temperatureCel + "°C";
					}

        } catch (Exception e) {
            showToast("No Net Connetion available, Please check data connectivity",
                    "red");
        }

    }

}

public class CurrentWeatherTask extends AsyncTask<String, Void, String> {

    public CurrentWeatherTask(MainActivity activity) {
    }

    public double kelvinToFahrenheit(double kelvin) {
        return (((((kelvin - 273) * 9) / 5) + 32));
    }

    @Override
    protected String doInBackground(String... urls) {
        String dataString = "";

        try {
            // interact with webapi
            for (String url : urls) {
                final InputStream input = new DefaultHttpClient().execute(new HttpGet(url)).getEntity().getContent();
                // format response into string format for easy parsing
                final BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(input));
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    // save formated string data
                    dataString += line;
                }
            }
        }
        // ignore errors and keep what was read so far
        catch (Exception e) {
        }
        // return data string
        return dataString;
    }

    @Override
    protected void onPostExecute(String result) {

        try {
            // get json object from response string
            JSONObject jsonObject = new JSONObject(result);

            // get temperatures
            kelvinToFahrenheit(jsonObject.getJSONObject("main").getDouble(
                    "temp"));

            double pressure = jsonObject.getJSONObject("main").getDouble(
                    "pressure");
            double humidity = jsonObject.getJSONObject("main").getDouble(
                    "humidity");
            double windSpeed = jsonObject.getJSONObject("wind")
                    .getDouble("speed");

            // weatherDescription is static and shared by all instances. A failure before this line
            // leaves it unchanged.
            weatherDescription = jsonObject.getJSONArray("weather")
                    .getJSONObject(0).getString("description");


            /**
             * get sunrise and sunset time
             */
            JSONObject sysObj = jsonObject.getJSONObject("sys");
            String city = sysObj.getString("message");
            String country = sysObj.getString("country");
            DateFormat dateFormat = DateFormat
                    .getDateTimeInstance();
            // Sunrise and sunset are also epoch seconds and need the same ×1000L conversion.
            Date rise = new Date(sysObj.getLong("sunrise") * 1000L);
            String sunRise = dateFormat.format(rise.getTime());
            Date settime = new Date(sysObj.getLong("sunset") * 1000L);
            String sunSet = dateFormat.format(settime.getTime());
        } catch (Exception e) {
        }
    }
}


    class BackgroundWorkerThread extends Thread {

        public void launch() {
            // A Thread can be started only once, so calling launch a second time throws
            // IllegalThreadStateException.
            start();
        }

        @Override
        public void run() {
            // Gives this plain thread a Looper, so a Handler created here does not throw.
            Looper.prepare();
            try {
                loadWeather();
            } catch (final Exception e) {
            }
        }
    }
}
