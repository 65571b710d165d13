/* Stand-in for the networking library com.bazooka.networklibs (not served), over the served Retrofit. */
package com.bazooka.networklibs;

public class NetworkConfig {
    private static String endpoint;
    private static boolean debug;

    public static void init(String serverEndpoint, boolean isDebug) {
        endpoint = serverEndpoint;
        debug = isDebug;
    }

    public static String getEndpoint() {
        return endpoint;
    }

    public static boolean isDebug() {
        return debug;
    }
}
