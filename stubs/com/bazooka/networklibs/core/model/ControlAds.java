/* Stand-in for the networking library com.bazooka.networklibs (not served), over the served Retrofit. */
package com.bazooka.networklibs.core.model;

/**
 * Which ad networks are on, as the server's "true"/"false" strings.
 */
public class ControlAds {
    private String admob;
    private String facebook;

    public String getAdmob() {
        return admob;
    }

    public void setAdmob(String admob) {
        this.admob = admob;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }
}
