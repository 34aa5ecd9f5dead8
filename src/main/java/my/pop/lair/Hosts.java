package my.pop.lair;

/**
 * Where the outside addresses that the app names point. The setting (a system property)
 * "poplair.host." + host, e.g. poplair.host.server.example=http://127.0.0.1:8765, replaces the
 * scheme and host of an address; without it the address is used as written.
 */
final class Hosts {
    private Hosts() {
    }

    static String at(String url) {
        int start = url.indexOf("://") + 3;
        int end = url.indexOf('/', start);
        if (end < 0) {
            end = url.length();
        }
        String base = System.getProperty("poplair.host." + url.substring(start, end));
        return base == null ? url : base + url.substring(end);
    }
}
