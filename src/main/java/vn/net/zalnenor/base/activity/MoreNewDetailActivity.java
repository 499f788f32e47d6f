/*
 * Shows one news item, passed in as a serialized entity extra, inside a WebView. initData must run
 * before initControl because initControl reads the entity's name, description and body. Those are
 * wrapped in an HTML page whose stylesheet loads a bundled font and white justified text. Inline
 * font properties in the body are renamed so the page's own styles win. An ad fragment is added
 * only for users who are not premium.
 */
package vn.net.zalnenor.base.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.api.entity.GetContentEntity;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.view.fragment.FacebookNativeAdFragment;

public class MoreNewDetailActivity extends BaseActivity {

    public static final String EXTRA_NEW = "EXTRA_NEW";
    /**
     * Stays null if the intent has no extras, and initControl then fails on content.getName().
     */
    GetContentEntity content;
    String htmlContent;

    private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    private void initControl() {
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Text zoom comes from an integer resource, so it can be tuned per configuration.
        mWebView.getSettings().setTextZoom(getResources().getInteger(R.integer.tuvi_webview_text_zoom));

        mWebView.setHapticFeedbackEnabled(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Builds a paragraph with the uppercased title and the description on a line break,
        // followed by the item's body.
        htmlContent = String.format("<p>%s<br>%s</p>%s", content.getName().toUpperCase(), content.getDescription(), content.getContent());

        // Renaming these properties makes the WebView ignore inline fonts and sizes, so the body
        // style with MyFont and the configured zoom apply.
        htmlContent = htmlContent.replace("font-family","font-family-xxx");
        htmlContent = htmlContent.replace("font-size","font-size-xxx");

        // Using the asset folder as base URL lets relative links and images in the body resolve
        // against bundled assets.
        mWebView.loadDataWithBaseURL("file:///android_asset/New/",
                String.format("%s%s%s",
                        "<html><head><meta charset=\"UTF-8\"><style type=\"text/css\">@font-face{font-family:MyFont;src:url(\"file:///android_asset/fonts/UTM_Dax.ttf\");}@font-face{font-family:MyFontBold;src:url(\"file:///android_asset/fonts/UTM_Dax.ttf\");}*{-webkit-user-select:none}body{font-family:MyFont;text-align:justify;padding:3px 5px;color:#ffffff;} b{font-family:MyFontBold;}</style></head><body>",
                        htmlContent, "</body></html>"), "text/html", "UTF-8", null);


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
                // Returning true stops every link tap from navigating away from the loaded
                // article.
                return true;
            }
        });
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            content = (GetContentEntity) getIntent().getSerializableExtra(EXTRA_NEW);
        }
    }

    private void initFont() {
        FontUtility.setFonts(this, 12, (TextView) findViewById(R.id.lblTitle));
    }

    private void initUI() {
        initHeader(R.drawable.btn_back, "NEWS DETAILS", 0);
        mWebView = findViewById(R.id.webView);
        // Alpha 1 of 255 makes the background almost fully transparent, so the layout behind shows
        // through.
        mWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_new_detail);
        ButterKnife.bind(this);
        // Must run before initControl, which uses content.
        initData();
        initUI();
        initControl();
        initFont();
        onContentShown();

        // Premium users get no native ad fragment in the fragment_ads container.
        if (!MySharedPreferences.getInstance(this).isPremium()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_ads, FacebookNativeAdFragment.newInstance())
                    .commit();
        }
    }
}
