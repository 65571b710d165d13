/* Stand-in for the networking library com.bazooka.networklibs (not served), over the served Retrofit. */
package com.bazooka.networklibs.core.model;

public class SettingAds {
    private ControlAds controlAds;

    public ControlAds getControlAds() {
        return controlAds;
    }
}
