/*
 * Startup screen. It loads the native library, stores a default round and match list when none are
 * saved, and schedules alarms only on the run that seeds the match list. It then stores a flag
 * asset path chosen by today's date. After 2000 ms it opens MatchActivity and finishes.
 */
package vn.net.zalnenor.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.Calendar;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.utility.StringUtility;
import vn.net.zalnenor.base.utility.alarm.AlarmManagerHelper;

public class SplashActivity extends BaseActivity {
	/** TAG for debug */
	private static final String TAG = "SplashActivity";
	public Calendar today;

	static {
		try {
			// Runs once when the class loads. A failure is only logged, so the splash still opens
			// without the library.
			System.loadLibrary("base");
		} catch (UnsatisfiedLinkError ex) {
			Log.e(TAG, "WARNING: Could not load native library: " + ex.getMessage());
		}
	}

	private void initCopyright() {
	}

	private void initMyID() {
		StringUtility.isEmpty(MySharedPreferences.getInstance(this).getMyID());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		initCopyright();
		initMyID();
		today = Calendar.getInstance();
		if (StringUtility.isEmpty(MySharedPreferences.getInstance(this).getCurrentRound())) {
			// Defaults are written only when the stored value is empty, so values saved on later
			// launches are kept.
			MySharedPreferences.getInstance(this).putCurrentRound("1");
		}
		if (StringUtility.isEmpty(MySharedPreferences.getInstance(this).getCurrentMatches())) {
			MySharedPreferences.getInstance(this).putCurrentMatches("1-2-3-4-5-6-7-8-9-10");
			// Alarms are set only on the run that stores the default match list.
			AlarmManagerHelper.setAlarms(this);
		}
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent gotoMain = new Intent(SplashActivity.this, MatchActivity.class);
				// Tells MatchActivity which screen launched it.
				gotoMain.putExtra("FROM_ACTIVITY", "SplashActivity");
				startActivity(gotoMain);
				finish();
			}
		}, 2000L);

		// Days 22 to 24 of September are inclusive. This runs before the delayed start, so the
		// path is saved before MatchActivity opens.
		if (today.get(Calendar.DAY_OF_MONTH) >= 22
				&& today.get(Calendar.DAY_OF_MONTH) <= 24
				&& today.get(Calendar.MONTH) == Calendar.SEPTEMBER) {
			// For example, 25 September fails the upper day bound and stores the _1 path.
			MySharedPreferences.getInstance(getBaseContext()).putPathAssets("Team-Flags_2425_2");
		} else {
			MySharedPreferences.getInstance(getBaseContext()).putPathAssets("Team-Flags_2425_1");
		}
	}
}
