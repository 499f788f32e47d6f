// Stand-in for Facebook Audience Network's InterstitialAd. It loads at once without a network, and
// show() covers the screen with a plain dialog saying "Ad" and a close button. The context given
// must be an Activity for show() to work.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InterstitialAd implements Ad {

    private final Context context;
    private boolean loaded;

    /** The placement id only matters to a real ad network. */
    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    /** Loads at once, so show() may follow straight away. */
    @Override
    public void loadAd() {
        loaded = true;
    }

    /** Shows the loaded ad once; returns false, showing nothing, when no ad is loaded. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextSize(32);
        layout.addView(text);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.show();
        return true;
    }
}
