package vn.net.zalnenor.base;

import android.app.Activity;
import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.facebook.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import pl.tajchert.nammu.Nammu;

import vn.net.zalnenor.base.utility.MySharedPreferences;

public class MyApplication extends Application {
    /**
     * Id of the push notification; match reminders use the match id instead.
     */
    public static int notificationId = 0;

    /**
     * Time of the last accepted bottom-tab tap, shared by every tab screen for the 1 s debounce.
     */
    public long mLastClickTime;

    private Activity lastActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // The database must be open before any screen reads it.
        ActiveAndroid.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Nammu.init(this);
    }

    public Activity getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(Activity activity) {
        lastActivity = activity;
    }

    /**
     * Premium users never see the interstitial.
     */
    public void showInterstitialAd(Activity activity) {
        if (MySharedPreferences.getInstance(this).isPremium()) {
            return;
        }
        InterstitialAd interstitialAd = new InterstitialAd(activity, activity.getString(R.string.facebook_interstitial_placement));
        interstitialAd.loadAd();
        interstitialAd.show();
    }
}
