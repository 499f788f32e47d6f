/*
 * Loads one Facebook Audience Network native ad and shows it inside this fragment. onCreateView
 * attaches a hidden ad unit layout, creates the NativeAd for the placement id in resources,
 * registers the fragment as its listener and starts loading. When its own ad loads, onAdLoaded
 * fills the unit through the static inflateAd, adds the AdChoices icon once and hooks a touch
 * listener. That listener opens an explanation screen when the "REMOVE ADS" label is pressed.
 * onDestroyView releases the ad; a failed load leaves the unit hidden.
 */
package vn.net.zalnenor.base.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.activity.GiaithichQuangcaoActivity;
import vn.net.zalnenor.base.utility.FontUtility;

public class FacebookNativeAdFragment extends Fragment
    implements AdListener {

  /**
   * nativeAd is created in onCreateView and destroyed in onDestroyView. It exists only while the
   * view exists.
   */
  private NativeAd nativeAd;
  private LinearLayout nativeAdContainer;
  /**
   * This actually holds the container, not the unit, because inflate with a root attaches to it
   * and returns the root. Its lookups therefore search the whole container.
   */
  private LinearLayout adView;

  /**
   * Stays null until the first successful load. It keeps repeat loads from adding a second
   * AdChoices icon.
   */
  private AdChoicesView adChoicesView;

  /**
   * Populates the given ad unit view from the given NativeAd.
   */
  public static void inflateAd(NativeAd nativeAd, View view, final Context context) {
    // The view must contain every id looked up here, or the setText calls below throw.
    ImageView nativeAdIcon = view.findViewById(R.id.nativeAdIcon);
    TextView nativeAdTitle = view.findViewById(R.id.nativeAdTitle);
    MediaView nativeAdMedia = view.findViewById(R.id.nativeAdMedia);
    TextView nativeAdSocialContext = view.findViewById(R.id.nativeAdSocialContext);
    Button nativeAdCallToAction = view.findViewById(R.id.nativeAdCallToAction);
    TextView txtCotheBanQuantam = view.findViewById(R.id.txtCotheBanQuantam);
    TextView txtWhyShowAds = view.findViewById(R.id.txtWhyShowAds);
    TextView txtAdChoices = view.findViewById(R.id.txtAdChoices);

    // Set the Text.
    nativeAdSocialContext.setText(nativeAd.getAdBody());
    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
    nativeAdCallToAction.setVisibility(View.VISIBLE);
    nativeAdTitle.setText(nativeAd.getAdTitle());
    txtWhyShowAds.setVisibility(View.VISIBLE);
    txtCotheBanQuantam.setVisibility(View.VISIBLE);
    // These fixed English labels replace whatever text the layout defines.
    txtCotheBanQuantam.setText("SUGGESTED APP");
    txtWhyShowAds.setText("REMOVE ADS");

    // Downloading and setting the ad icon.
    NativeAd.Image adIcon = nativeAd.getAdIcon();
    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
    LinearLayout adUnit = view.findViewById(R.id.adUnit);
    // The unit was hidden in onCreateView and becomes visible only once an ad has filled it.
    adUnit.setVisibility(View.VISIBLE);

    // Size the media view to the cover image's aspect ratio, at most a third of the screen height.
    NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
    int width = adCoverImage.getWidth();
    int height = adCoverImage.getHeight();
    Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics displaymetrics = new DisplayMetrics();
    display.getMetrics(displaymetrics);

    int screenWidth = displaymetrics.widthPixels;
    int screenHeight = displaymetrics.heightPixels;
    // For a 1200x628 cover on a 1080x1920 screen: 1080/1200*628 = 565.2, cast to 565, and a third
    // of the height is 640, so 565 is used. A square cover would give 1080, which is capped at
    // 640.
    int layoutHeight = Math.min((int) ((double) screenWidth / width * height),screenHeight/3);
    nativeAdMedia.setLayoutParams(
            new LinearLayout.LayoutParams(screenWidth, layoutHeight));
    nativeAdMedia.setNativeAd(nativeAd);

    // Only the button, media and "REMOVE ADS" label are registered for interaction; the title and
    // icon do not react to taps.
    nativeAd.registerViewForInteraction(view, Arrays.asList(nativeAdCallToAction, nativeAdMedia, txtWhyShowAds));
  }

  public FacebookNativeAdFragment() {
    // Required empty public constructor
  }

  /**
   * The arguments bundle is empty and nothing reads it back. It exists only so the fragment has
   * arguments.
   */
  public static FacebookNativeAdFragment newInstance() {
    FacebookNativeAdFragment fragment = new FacebookNativeAdFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  private void showDialogGiaithichQuangcao() {
    startActivity(new Intent(getActivity(), GiaithichQuangcaoActivity.class));
  }

  @Override
  public void onAdLoaded(Ad ad) {
    // Callbacks for any ad other than the current one are ignored. After onDestroyView destroys
    // the ad, late callbacks also stop here.
    if (nativeAd == null || nativeAd != ad) {
      return;
    }
    // The old registration is removed before inflateAd registers views again, so a second load
    // does not leave the earlier one in place.
    nativeAd.unregisterView();

    inflateAd(nativeAd, adView, getActivity());

    // Add the AdChoices icon only once.
    if(adChoicesView==null){
      adChoicesView = new AdChoicesView(getActivity(), nativeAd, true);
      LinearLayout llAdChoiceView = adView.findViewById(R.id.AdChoicesView);
      // Index 0 puts the icon first in its holder, ahead of any views the layout already placed
      // there.
      llAdChoiceView.addView(adChoicesView, 0);
    }

    nativeAd.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // A press on the "REMOVE ADS" label opens the explanation screen and returns true to
        // consume the touch. Every other touch returns false and goes to the ad's normal click
        // handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          if (v.getId() == R.id.txtWhyShowAds){
            showDialogGiaithichQuangcao();
            return true;
          }
        }
        return false;
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.layout_fragment_facebook_native_ad, container, false);
    ButterKnife.bind(this, view);
    nativeAdContainer = view.findViewById(R.id.nativeAdContainer);

    // Add the Ad view into the ad container.
    LayoutInflater activityInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    adView = (LinearLayout) activityInflater.inflate(R.layout.layout_facebook_native_ad_unit, nativeAdContainer);
    // Hidden until onAdLoaded fills it, so a failed or slow load shows no empty ad frame.
    adView.findViewById(R.id.adUnit).setVisibility(View.GONE);

    nativeAd = new NativeAd(getActivity(), getActivity().getResources().getString(R.string.facebook_native_ad_placement));
    nativeAd.setAdListener(this);

    List<String> listTestDevice = new ArrayList<>();
    AdSettings.addTestDevices(listTestDevice);
    nativeAd.loadAd();
    FontUtility.overrideFonts(getActivity(), view.findViewById(R.id.fragment_facebook_ad), 12);
    return view;
  }

  @Override
  public void onDestroyView() {
    // Releases the ad and its listener, so a late load no longer reaches this fragment.
    nativeAd.destroy();
    super.onDestroyView();
  }

  /**
   * Errors are ignored, and the ad unit simply stays hidden.
   */
  @Override
  public void onError(Ad ad, AdError error) {
  }

  @Override
  public void onAdClicked(Ad ad) {
  }

  @Override
  public void onLoggingImpression(Ad ad) {
  }

  /**
   * dialog must be assigned before the listener receives a click.
   */
  static class DialogDismissListener implements View.OnClickListener {
    Dialog dialog;
    @Override
    public void onClick(View v) {
      dialog.dismiss();
    }
  }
}
