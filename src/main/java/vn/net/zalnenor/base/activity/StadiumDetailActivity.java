/*
 * Shows one stadium passed in the intent: its name in the header, a thumbnail from assets chosen
 * by sid, and an HTML fact sheet in a WebView. The fact sheet uses the stadium fields plus the
 * name of the team found by sid. The header's right button opens MatchListActivity for this
 * stadium. Non-premium users also get a native ad fragment. The onCreate order matters: initData
 * reads the stadium before initUI and initControl use it, and initUI finds the WebView before
 * initControl sets it up.
 */
package vn.net.zalnenor.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Stadiums;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.view.AutoResizeTextView;
import vn.net.zalnenor.base.view.fragment.FacebookNativeAdFragment;

public class StadiumDetailActivity extends BaseActivity {

    public static final String EXTRA_STADIUM = "EXTRA_STADIUM";

    @BindView(R.id.lblTitle)
    AutoResizeTextView lblTitle;

    @BindView(R.id.imgThum)
    ImageView imgThum;

    /**
     * Not bound by Butter Knife. It is assigned in initUI, so initControl must run after initUI.
     */
    private WebView mWebView;
    Stadiums stadium;
    String htmlContent;

    @SuppressLint("SetJavaScriptEnabled")
    private void initControl() {
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Text zoom comes from an integer resource, so it can differ between resource
        // configurations.
        mWebView.getSettings().setTextZoom(getResources().getInteger(R.integer.tuvi_webview_text_zoom));
        mWebView.setHapticFeedbackEnabled(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The placeholders take name, team name, constructed, capacity, full address, pitch area,
        // height and phone in order. The description is appended as raw HTML after the paragraph.
        htmlContent = String.format("<b><h2 style=\"color:#00b836\">%s(%s)</h2></b><p>Constructed: %s</br>Capacity: %s</br>Address: %s</br>Pitch Area: %s</br>Height: %s</br>Phone: %s</p>%s",
                stadium.name,
                DatabaseManager.getTeamsWithID(stadium.sid).name,
                stadium.constructed,
                stadium.capacity,
                stadium.address_full,
                stadium.pitch_area,
                stadium.height,
                stadium.phone,
                stadium.description
        );

        // Renaming these properties turns inline styles into unknown CSS that the WebView ignores,
        // so the header's fonts apply. For example, font-size:14px becomes font-size-xxx:14px. Any
        // field text containing these words is renamed too.
        htmlContent = htmlContent.replace("font-family", "font-family-xxx").replace("font-size", "font-size-xxx");
        // Loads both fonts from the app's assets, disables text selection, and sets white
        // justified body text.
        String htmlHeader = "<html><head><style type=\"text/css\">@font-face{font-family:MyFont;src:url(\"file:///android_asset/fonts/UTM_Dax.ttf\");}@font-face{font-family:MyFontBold;src:url(\"file:///android_asset/fonts/UTM_DaxBold.ttf\");}*{-webkit-user-select:none}body{font-family:MyFont;text-align:justify;padding:3px 5px;color:#ffffff;} b{font-family:MyFontBold;}</style></head><body>";
        String htmlFooter = "</body></html>";
        // With this base URL, relative links in the description resolve inside the assets Stadium
        // folder.
        mWebView.loadDataWithBaseURL("file:///android_asset/Stadium/", String.format("%s%s%s", htmlHeader, htmlContent, htmlFooter), "text/html", "UTF-8", null);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps links in the fact sheet from navigating away.
                return true;
            }
        });
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            // initUI and initControl read stadium directly, so the intent must carry a Stadiums
            // object under EXTRA_STADIUM.
            stadium = (Stadiums) getIntent().getSerializableExtra(EXTRA_STADIUM);
        }
    }

    private void initFont() {
        FontUtility.setFonts(this, 12, (TextView) findViewById(R.id.lblTitle));
    }

    private void initUI() {
        initHeader(R.drawable.btn_back, stadium.name, R.drawable.btn_matches);
        mWebView = findViewById(R.id.webView);
        mWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        ImageLoader.getInstance().displayImage(String.format("assets://StadiumImages/stadium_%s.jpg", stadium.sid), imgThum);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        Intent gotoMatches = new Intent(this, MatchListActivity.class);
        // Passes this stadium's sid so the match list shows only its matches.
        gotoMatches.putExtra(MatchListActivity.EXTRA_STADIUM_ID, stadium.sid);
        startActivity(gotoMatches);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stadium_detail);
        ButterKnife.bind(this);
        initData();
        initUI();
        initControl();
        initFont();
        // Called right after setup, without waiting for the WebView to finish loading.
        onContentShown();
        // Premium users get no ad, so the fragment_ads container stays empty for them.
        if (!MySharedPreferences.getInstance(this).isPremium()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_ads, FacebookNativeAdFragment.newInstance())
                    .commit();
        }
    }
}
