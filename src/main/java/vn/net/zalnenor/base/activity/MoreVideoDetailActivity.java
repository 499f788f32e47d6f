/*
 * Plays one video, passed in the launching intent, as an embedded YouTube player inside a WebView,
 * with the video's name shown as the title. onCreate binds the views, reads the extra, sets up the
 * header and title, then builds and loads the embed page. The header's refresh button rebuilds the
 * page through onRefresh. A WebViewClient swaps the WebView and the progress view while the page
 * loads, and it blocks link navigation.
 */
package vn.net.zalnenor.base.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.api.entity.VideoEntity;
import vn.net.zalnenor.base.utility.FontUtility;

public class MoreVideoDetailActivity extends BaseActivity {

    public static final String EXTRA_VIDEO = "EXTRA_VIDEO";

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.avi)
    View mProgressBar;
    @BindView(R.id.title)
    TextView title;

    VideoEntity video;

    private void initPreData() {
        if (getIntent().getExtras() != null) {
            // initUI and initWebview read video directly, so the launching intent must carry a
            // VideoEntity under EXTRA_VIDEO.
            video = (VideoEntity) getIntent().getSerializableExtra(EXTRA_VIDEO);
        }
    }

    private void initUI() {
        initHeader(R.drawable.btn_back, "VIDEO", R.drawable.refresh);
        title.setText(video.VideoName);
        // Alpha 1 of 255 gives an almost fully transparent black, so the layout behind the WebView
        // shows through instead of a default white page.
        mWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        mProgressBar.setVisibility(View.GONE);
    }

    private void initControl() {
    }

    private void initData() {
        initWebview();
    }

    private void initFont() {
        FontUtility.setFonts(this, 12, (TextView) findViewById(R.id.lblTitle));
        FontUtility.setFonts(this, 12, title);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Each %% becomes a literal percent sign, giving 100% width and height. VideoId becomes
        // the embed path segment, with autoplay=1 as the query.
        String url = String.format("<iframe width=\"100%%\" height=\"100%%\"\n" +
                "        src=\"https://www.youtube.com/embed/%s?autoplay=1\"\n" +
                "        frameborder=\"0\"\n" +
                " allowfullscreen></iframe>", video.VideoId);
        mWebView.loadData(url, "text/html", "utf-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                onContentShown();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mWebView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On error the WebView is still shown and the progress view is hidden, so the
                // spinner never stays up. onContentShown is not called on this path.
                mWebView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from following any link, so it stays on the
                // embed page.
                return true;
            }
        });
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Refresh rebuilds and reloads the embed page and attaches new clients.
        initWebview();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_video_detail);
        ButterKnife.bind(this);
        initPreData();
        initUI();
        initData();
        initControl();
        initFont();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView's internal resources when the activity is destroyed.
        mWebView.destroy();
    }
}
