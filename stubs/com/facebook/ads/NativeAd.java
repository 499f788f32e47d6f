// Stand-in for Facebook Audience Network's NativeAd. It loads without a network: loadAd fills in a
// plain sample ad and reports it loaded on the main thread. Touches on the views registered for
// interaction go to the listener given to setOnTouchListener, and clicks on them count as ad clicks.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<View> registeredViews = new ArrayList<>();
    private AdListener adListener;
    private View.OnTouchListener touchListener;
    private boolean loaded;

    /** The context and placement id only matter to a real ad network. */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        mainHandler.post(() -> {
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        });
    }

    // The getters return null until the ad has loaded.

    public String getAdTitle() {
        return loaded ? "Sample ad" : null;
    }

    public String getAdBody() {
        return loaded ? "This is a sample ad." : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Learn More" : null;
    }

    public Image getAdIcon() {
        return loaded ? new Image(Color.LTGRAY, 128, 128) : null;
    }

    public Image getAdCoverImage() {
        return loaded ? new Image(Color.GRAY, 1200, 628) : null;
    }

    /** Shows the image as its plain colour; nothing is downloaded. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image != null) {
            imageView.setImageDrawable(new ColorDrawable(image.color));
        }
    }

    /** view is the whole ad unit; only the clickViews react to touches and clicks. */
    public void registerViewForInteraction(View view, List<View> clickViews) {
        unregisterView();
        for (View clickView : clickViews) {
            // The touch listener is looked up at touch time, as it may be set after this call.
            clickView.setOnTouchListener((v, event) -> touchListener != null && touchListener.onTouch(v, event));
            clickView.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked(this);
                }
            });
            registeredViews.add(clickView);
        }
        mainHandler.post(() -> {
            if (adListener != null) {
                adListener.onLoggingImpression(this);
            }
        });
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnTouchListener(null);
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    /** Drops the listeners and the views; a load still pending then reports to no one. */
    public void destroy() {
        unregisterView();
        adListener = null;
        touchListener = null;
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /** An ad image: its size, and a plain colour in place of the picture. */
    public static class Image {
        final int color;
        private final int width;
        private final int height;

        Image(int color, int width, int height) {
            this.color = color;
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
