// Stand-in for Google Mobile Ads' native ad: the texts a template shows. Nothing in this app loads
// one, so only a subclass of its own can supply them.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();
}
