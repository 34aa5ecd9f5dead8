// Part of the stand-ins for the outside servers (see StubServer): the news search, the reverse
// geocoder and the weather service. Each answer is computed from two small tables beside this
// file (places.tsv, news.tsv) and from the request: the place nearest the asked point, or the
// headlines whose place words the query names.
package poplair.stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class World {
    private final List<String[]> places = table("places.tsv");
    private final List<String[]> news = table("news.tsv");

    /** Reverse geocode JSON: the formatted address of the nearest place. */
    String geocode(Map<String, String> query) {
        String[] point = query.getOrDefault("latlng", "0,0").split(",");
        String[] place = nearest(Double.parseDouble(point[0]), Double.parseDouble(point[1]));
        return "{\"status\":\"OK\",\"results\":[{\"formatted_address\":\"" + place[3] + "\"}]}";
    }

    /** Current weather JSON for the nearest place; sunrise and sunset follow its longitude. */
    String weather(Map<String, String> query) {
        String[] place = nearest(number(query, "lat"), number(query, "lon"));
        long noon = solarNoon(Double.parseDouble(place[2]));
        return "{\"weather\":[{\"description\":\"" + place[4] + "\"}],\"main\":{\"temp\":" + place[5]
                + ",\"pressure\":" + place[7] + ",\"humidity\":" + place[6] + "},\"wind\":{\"speed\":" + place[8]
                + "},\"sys\":{\"country\":\"" + place[9] + "\",\"sunrise\":"
                + (noon - 6 * 3600) + ",\"sunset\":" + (noon + 6 * 3600) + "},\"name\":\"" + place[0] + "\"}";
    }

    /** Seven days of forecast for the nearest place, a day's temperature swinging by two degrees. */
    String forecast(Map<String, String> query) {
        String[] place = nearest(number(query, "lat"), number(query, "lon"));
        long noon = solarNoon(Double.parseDouble(place[2]));
        StringBuilder days = new StringBuilder();
        for (int day = 0; day < 7; day++) {
            double temp = Double.parseDouble(place[5]) + 2 * Math.sin(day);
            days.append(day == 0 ? "" : ",").append("{\"dt\":").append(noon + day * 86400L)
                    .append(",\"temp\":{\"day\":").append(String.format(Locale.ROOT, "%.1f", temp))
                    .append("},\"weather\":[{\"description\":\"").append(place[4]).append("\"}]}");
        }
        return "{\"city\":{\"name\":\"" + place[0] + "\"},\"list\":[" + days + "]}";
    }

    /** A search page: one headline link for each headline whose place words the query names. */
    String search(Map<String, String> query) {
        List<String> words = new ArrayList<String>();
        for (String word : query.getOrDefault("q", "").split(",")) {
            words.add(word.replaceAll("[^A-Za-z]", "").toLowerCase(Locale.ROOT));
        }
        StringBuilder page = new StringBuilder("<html><body><a href=\"./topics\">Top stories</a>");
        int article = 0;
        for (String[] item : news) {
            article++;
            for (String word : item[0].split(",")) {
                if (words.contains(word.toLowerCase(Locale.ROOT))) {
                    page.append("<article><a class=\"DY5T1d\" href=\"./articles/").append(article).append("\">")
                            .append(item[1]).append("</a></article>");
                    break;
                }
            }
        }
        return page.append("</body></html>").toString();
    }

    private String[] nearest(double lat, double lng) {
        String[] best = null;
        double bestMeters = Double.MAX_VALUE;
        for (String[] place : places) {
            double meters = Distance.meters(lat, lng, Double.parseDouble(place[1]), Double.parseDouble(place[2]));
            if (meters < bestMeters) {
                best = place;
                bestMeters = meters;
            }
        }
        return best;
    }

    /** Today's solar noon at a longitude, in seconds since the epoch. */
    private static long solarNoon(double lng) {
        long midnight = System.currentTimeMillis() / 1000 / 86400 * 86400;
        return midnight + 12 * 3600 - Math.round(lng / 15 * 3600);
    }

    private static double number(Map<String, String> query, String name) {
        return Double.parseDouble(query.getOrDefault(name, "0"));
    }

    private static List<String[]> table(String name) {
        List<String[]> rows = new ArrayList<String[]>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                World.class.getResourceAsStream(name), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.startsWith("#") && !line.isEmpty()) {
                    rows.add(line.split("\t"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
