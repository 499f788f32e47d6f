// Stand-in for Facebook Audience Network's Ad: any ad that an AdListener hears about.
package com.facebook.ads;

public interface Ad {

    void loadAd();
}
