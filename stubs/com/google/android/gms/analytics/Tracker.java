/* Stand-in for the analytics SDK behind AppUtils (an outside service, not rebuilt): screen hits are kept in memory only. */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    private final List<String> screens = new ArrayList<>();
    private String screenName;

    public void setScreenName(String name) {
        screenName = name;
    }

    public void sendScreenView() {
        screens.add(screenName);
    }
}
