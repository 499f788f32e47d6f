/*
 * Ads explanation screen: a back header and one GuideFragment, built from an image and two string
 * resources, placed in guideContainer. onResume records it as the app's last screen.
 */
package vn.net.zalnenor.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.view.fragment.GuideFragment;

/**
 * Explains why ads show and how to remove them; opened from an ad's "REMOVE ADS" text.
 */
public class GiaithichQuangcaoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giaithich_quangcao);
        // btn_back is the icon BaseActivity.onLoadData checks, so the left button goes back; 0
        // hides the right one.
        initHeader(R.drawable.btn_back, "ADS", 0);
        FontUtility.setFonts(this, 12, (TextView) findViewById(R.id.lblTitle));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.guideContainer, GuideFragment.newInstance(R.drawable.guide_ads,
                        getString(R.string.guide_title), getString(R.string.guide_content)))
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onContentShown();
    }
}
