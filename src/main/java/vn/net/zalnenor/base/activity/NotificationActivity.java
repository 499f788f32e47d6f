/*
 * Logs the application's last activity, then restarts the app from SplashActivity in a fresh task
 * and closes itself.
 */
package vn.net.zalnenor.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import vn.net.zalnenor.base.MyApplication;
import vn.net.zalnenor.base.utility.Logger;

public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("lastActivity: " + ((MyApplication) getApplication()).getLastActivity());

        Intent mainIntent = new Intent(this, SplashActivity.class);
        // Clearing the task makes SplashActivity the only screen on the stack.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        finish();
    }
}
