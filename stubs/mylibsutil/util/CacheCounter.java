/*
 * Stand-in for the mylibsutil utility library (not served): counts the openings of a screen in the
 * preferences and says when its cached data is due for a reload (the first opening and every
 * limit-th one after it).
 */
package mylibsutil.util;

public class CacheCounter {
    private static final CacheCounter instance = new CacheCounter();
    private boolean reload;

    public static CacheCounter getInstance() {
        return instance;
    }

    public void countOpenApp(String key, int limit) {
        int count = SharePrefUtils.getInt(key, 0);
        reload = count % limit == 0;
        SharePrefUtils.putInt(key, count + 1);
    }

    public boolean IsReload() {
        return reload;
    }
}
