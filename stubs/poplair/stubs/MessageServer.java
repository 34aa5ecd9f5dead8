// Stand-in for the app's own message server (http://server.example/servlets/servlet/... and
// http://spots.example/servlets/servlet/register), which can't be had here. It keeps users,
// their spots, messages with replies and votes, and popularity points in memory, and answers
// each call in the format the app's own parsing reads.
package poplair.stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps users, their saved spots, messages with replies and votes, and popularity points in
 * memory, and answers each call as a plain string. answer picks a handler from the servlet name
 * and splits the mode parameter on ':' into the parts the handlers read, such as the radius or the
 * message id. answer and release synchronize on the same instance, so calls from the HTTP server
 * and from tests never interleave. Message ids come from a counter that only grows, so an id is
 * not reused after a delete. Unrecognised servlets and modes answer "FAIL".
 */
final class MessageServer {
    private static final class User {
        String email;
        String visible;
        double lat;
        double lng;
        int radius;
        int points;
    }

    private static final class Spot {
        String user;
        double lat;
        double lng;
    }

    private static final class Message {
        int id;
        String user;
        String text;
        String date;
        String category;
        double lat;
        double lng;
        final List<String> replies = new ArrayList<String>();
        final Map<String, String> votes = new LinkedHashMap<String, String>();
    }

    /** The newest version of the app; the app reads it from the record field after the replies. */
    private String version = "94";

    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final List<Spot> spots = new ArrayList<Spot>();
    private final List<Message> messages = new ArrayList<Message>();
    private int lastId;

    /** Answers one call; servlet is the last part of the path, query its decoded parameters. */
    synchronized String answer(String servlet, Map<String, String> query) {
        String[] mode = query.getOrDefault("mode", "").split(":");
        String user = query.getOrDefault("user", "");
        switch (servlet) {
            case "register":
                return register(mode[0], user, query, Integer.parseInt(mode[1]));
            case "SetLocation":
                return setLocation(mode[0], user, number(query, "lat"), number(query, "long"));
            case "GetUserForALocation":
                return usersNear(number(query, "lat"), number(query, "long"), Integer.parseInt(mode[1]));
            case "SetUserPopularityForALocation":
                return choosePopular(user);
            case "SetMsgPopularityForALocation":
                return messages(mode, user, query);
            case "SetMsgRequestForALocation":
                return messageRequest(mode, user, query.getOrDefault("msg", ""));
            default:
                return "FAIL";
        }
    }

    private String register(String mode, String name, Map<String, String> query, int radius) {
        User user = users.get(name);
        if (mode.equals("register")) {
            if (user != null) {
                return "exists";
            }
            user = new User();
            users.put(name, user);
        } else if (!mode.equals("update") || user == null) {
            return "FAIL";
        }
        user.email = query.getOrDefault("email", "");
        user.visible = query.getOrDefault("umode", "1");
        user.lat = number(query, "lat");
        user.lng = number(query, "long");
        user.radius = radius;
        return mode.equals("register") ? "registered" : "updated";
    }

    private String setLocation(String mode, String user, double lat, double lng) {
        if (mode.equals("setplace")) {
            Spot spot = new Spot();
            spot.user = user;
            spot.lat = lat;
            spot.lng = lng;
            spots.add(spot);
            return "setlocation";
        }
        if (mode.equals("delete")) {
            for (Iterator<Spot> it = spots.iterator(); it.hasNext(); ) {
                Spot spot = it.next();
                if (spot.user.equals(user) && spot.lat == lat && spot.lng == lng) {
                    it.remove();
                    return "deleted";
                }
            }
        }
        return "FAIL";
    }

    /** Users registered within radius meters: "#name@visible@lat@lng@points", joined by ':'. */
    private String usersNear(double lat, double lng, int radius) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, User> entry : users.entrySet()) {
            User user = entry.getValue();
            if (Distance.meters(lat, lng, user.lat, user.lng) < radius) {
                out.append(out.length() == 0 ? "" : ":").append('#').append(entry.getKey()).append('@')
                        .append(user.visible).append('@').append(user.lat).append('@').append(user.lng)
                        .append('@').append(user.points);
            }
        }
        return out.length() == 0 ? "FAIL" : out.toString();
    }

    /** "old@new": the new favourite gains a point, the one it replaces loses one. */
    private String choosePopular(String choice) {
        String[] names = choice.split("@", -1);
        User chosen = users.get(names[names.length - 1]);
        if (chosen == null) {
            return "FAIL";
        }
        User old = users.get(names[0]);
        if (old != null && old != chosen) {
            old.points--;
        }
        chosen.points++;
        return "#PASS";
    }

    private String messages(String[] mode, String user, Map<String, String> query) {
        if (mode[0].equals("setMsg")) {
            Message message = new Message();
            message.id = ++lastId;
            message.user = user;
            message.text = query.getOrDefault("msg", "");
            message.category = mode[2];
            message.date = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss").format(new Date());
            message.lat = number(query, "lat");
            message.lng = number(query, "long");
            messages.add(message);
            return "#PASS";
        }
        if (mode[0].equals("getMsg")) {
            // text:date:user:category:replies:table:id, each record ended by '#'
            StringBuilder out = new StringBuilder();
            int radius = Integer.parseInt(mode[1]);
            for (Message message : messages) {
                if (Distance.meters(number(query, "lat"), number(query, "long"), message.lat, message.lng) < radius) {
                    out.append(message.text).append(':').append(message.date).append(':').append(message.user)
                            .append(':').append(message.category).append(':').append(String.join("<br>", message.replies))
                            .append(':').append(version).append(':').append(message.id).append('#');
                }
            }
            return out.length() == 0 ? "FAIL" : out.toString();
        }
        if (mode[0].equals("getAdmin")) {
            int replies = 0;
            int likes = 0;
            int unlikes = 0;
            for (Message message : messages) {
                replies += message.replies.size();
                for (String vote : message.votes.values()) {
                    if (vote.equals("like")) {
                        likes++;
                    } else {
                        unlikes++;
                    }
                }
            }
            return "#users:" + users.size() + "@spots:" + spots.size() + "@messages:" + messages.size()
                    + "@replies:" + replies + "@likes:" + likes + "@unlikes:" + unlikes;
        }
        return "FAIL";
    }

    /** Publishes a newer version of the app. */
    synchronized void release(String newest) {
        version = newest;
    }

    /** like, unlike, reply or delete on a message: mode is "kind:sender:id[:flag]". */
    private String messageRequest(String[] mode, String user, String text) {
        Message message = null;
        for (Message candidate : messages) {
            if (String.valueOf(candidate.id).equals(mode[2])) {
                message = candidate;
            }
        }
        if (message == null) {
            return "FAIL";
        }
        switch (mode[0]) {
            case "like":
            case "unlike":
                message.votes.put(user, mode[0]);
                return "PASS";
            case "reply":
                message.replies.add(text + "@@@" + mode[3] + "@@@" + user);
                return "PASS";
            case "delete":
                if (!message.user.equals(user)) {
                    return "FAIL";
                }
                messages.remove(message);
                return "PASS";
            default:
                return "FAIL";
        }
    }

    private static double number(Map<String, String> query, String name) {
        return Double.parseDouble(query.getOrDefault(name, "0"));
    }
}
