/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): nothing is ever filled. */
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
