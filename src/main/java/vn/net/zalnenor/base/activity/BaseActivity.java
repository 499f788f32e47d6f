package vn.net.zalnenor.base.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import pl.tajchert.nammu.Nammu;

import vn.net.zalnenor.base.MyApplication;
import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.api.entity.VideoEntity;
import vn.net.zalnenor.base.utility.Constant;

/**
 * Base of every screen: the header, the bottom tabs, Back on a tab screen, and the store links.
 */
public class BaseActivity extends FragmentActivity {
    protected MyApplication myApplication;
    private int headerLeftRes;
    private long lastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
    }

    /**
     * Fills the header of layout_header. A drawable id of 0 leaves that button out. The left button
     * runs onLoadData and the right one onRefresh.
     */
    protected void initHeader(int leftRes, String title, int rightRes) {
        headerLeftRes = leftRes;
        ((TextView) findViewById(R.id.lblTitle)).setText(title);
        initHeaderButton(R.id.btnLeft, leftRes, v -> onLoadData());
        initHeaderButton(R.id.btnRight, rightRes, v -> onRefresh());
    }

    private void initHeaderButton(int id, int res, View.OnClickListener listener) {
        ImageView button = findViewById(id);
        if (res == 0) {
            button.setVisibility(View.INVISIBLE);
        } else {
            button.setImageResource(res);
            button.setOnClickListener(listener);
        }
    }

    /**
     * Left header button. A back icon goes back; screens with another icon override this.
     */
    protected void onLoadData() {
        if (headerLeftRes == R.drawable.btn_back) {
            onBackPressed();
        }
    }

    /**
     * Right header button; each screen runs its own refresh here.
     */
    protected void onRefresh() {
    }

    /**
     * Called by the screens when they show; remembers the screen as the app's last one.
     */
    protected void onContentShown() {
        myApplication.setLastActivity(this);
    }

    /**
     * A bottom tab opens its screen in place of this one. Taps within 1 s of the last accepted
     * tap on any tab are ignored.
     */
    protected void initTab(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
                return;
            }
            myApplication.mLastClickTime = SystemClock.elapsedRealtime();
            startActivity(screen);
            finish();
        });
    }

    /**
     * Back on a tab screen: the first press only tells the user, a second one within
     * Constant.DELAY_TOUCH leaves.
     */
    protected void handleBackPressed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastBackTime < Constant.DELAY_TOUCH) {
            finish();
        } else {
            lastBackTime = now;
            showToast(getString(R.string.press_back_again));
        }
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void startActivity(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    protected void rateApp() {
        openAppInStore(getPackageName());
    }

    /**
     * Opens the app's page in the store app, or on the store's web site when no store app answers.
     */
    protected void openAppInStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    protected void openVideo(VideoEntity video) {
        Intent intent = new Intent(this, MoreVideoDetailActivity.class);
        intent.putExtra(MoreVideoDetailActivity.EXTRA_VIDEO, video);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
