// Stand-in for Facebook Audience Network's AdChoicesView: the small "AdChoices" mark of an ad.
package com.facebook.ads;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    /** expandable is ignored: the mark never expands. */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }
}
