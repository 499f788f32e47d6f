package vn.net.zalnenor.base.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {
    public static final String HAKARU_CROSS_PREFERENCES = "HAKARU_CROSS_PREFERENCES";

    /**
     * Set lazily by getInstance and never reset, so it holds the first context for the rest of the
     * process.
     */
    private static MySharedPreferences mInstance;
    private Context context;
    private final String IS_FINISH_FIRST_SETTING = "IS_FINISH_FIRST_SETTING";
    private final String IS_FINISH_GET_WWC = "IS_FINISH_GET_WWC";
    private final String IS_FIRST_CHANGE_NOTIFY_SETTING = "IS_FIRST_CHANGE_NOTIFY_SETTING";
    private final String TIME_LOCAL_NOTIFY = "TIME_LOCAL_NOTIFY";
    private final String BIRTH_DAY = "BIRTH_DAY";
    private final String ACTIVITY_RATE = "ACTIVITY_RATE";
    private final String DIET_COURSE = "DIET_COURSE";
    private final String IS_LOCK = "IS_LOCK";
    private final String IS_LOCAL_NOTIFTY = "IS_LOCAL_NOTIFTY";
    private final String IS_FROM_BACKGROUND = "IS_FROM_BACKGROUND";
    private final String MY_ID = "MY_ID";
    private final String IS_PREMIUM = "IS_PREMIUM";
    private final String PATH_ASSETS = "PATH_ASSETS";

    private final String CURRENT_ROUND = "CURRENT_ROUND";
    private final String CURRENT_MATCHES = "CURRENT_MATCHES";

    /**
     * Public, so callers can build extra instances beside the shared one; every instance reads and
     * writes the same file.
     */
    public MySharedPreferences(
            Context mContext
    ) {
        this.context = mContext;
    }

    public static MySharedPreferences getInstance(
            Context mContext
    ) {
        // Only the first call's context is kept; later arguments are ignored.
        if (mInstance == null) mInstance =
                new MySharedPreferences(mContext);
        return mInstance;
    }

    public int getActivityRate() {
        return getIntValue(ACTIVITY_RATE);
    }

    /**
     * Returns the three parts saved by putBirthday, e.g. "12/05/1990" gives {"12","05","1990"}. An
     * unset or empty value gives the default {"01","00","1990"}.
     */
    public String[] getBirthday() {
        String value = getStringValue(BIRTH_DAY);
        if (StringUtility.isEmpty(value)) {
            return new String[]{"01", "00", "1990"};
        }
        return value.split("/");
    }

    public boolean getBooleanValue(
            String key
    ) {
        // A missing key reads as false, just as the int, float, long and string getters read 0,
        // 0F, 0L and "".
        return context.getSharedPreferences(
                HAKARU_CROSS_PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    /**
     * Stored as a string; reads "" until putCurrentMatches has run.
     */
    public String getCurrentMatches() {
        return getStringValue(CURRENT_MATCHES);
    }


    public String getCurrentRound() {
        return getStringValue(CURRENT_ROUND);
    }

    public int getDietCourse() {
        return getIntValue(DIET_COURSE);
    }

    public float getFloatValue(
            String key
    ) {
        return context.getSharedPreferences(
                HAKARU_CROSS_PREFERENCES, Context.MODE_PRIVATE)
                .getFloat(key, 0F);
    }

    public int getIntValue(
            String key) {
        return context.getSharedPreferences(
                HAKARU_CROSS_PREFERENCES, Context.MODE_PRIVATE)
                .getInt(key, 0);
    }

    public long getLongValue(
            String key
    ) {
        return context.getSharedPreferences(
                HAKARU_CROSS_PREFERENCES, Context.MODE_PRIVATE)
                .getLong(key, 0L);
    }

    public String getMyID() {
        return getStringValue(MY_ID);
    }

    public String getPathAssets() {
        return getStringValue(PATH_ASSETS);
    }

    public String getStringValue(
            String key
    ) {
        return context.getSharedPreferences(
                HAKARU_CROSS_PREFERENCES, Context.MODE_PRIVATE)
                .getString(key, "");
    }

    /**
     * Splits the string written by putTimeLocalNotify on 'h', e.g. "21h05" gives {"21","05"}. When
     * the key is unset it returns {"07","30"}.
     */
    public String[] getTimeLocalNotify() {
        String value = getStringValue(TIME_LOCAL_NOTIFY);
        if (StringUtility.isEmpty(value)) {
            return new String[]{"07", "30"};
        }
        return value.split("h");
    }

    public boolean isFinishFirstSetting() {
        return getBooleanValue(IS_FINISH_FIRST_SETTING);
    }

    /**
     * Reads key IS_FINISH_GET_WWC, the same key putFinishGetEuro writes.
     */
    public boolean isFinishGetEuro() {
        return getBooleanValue(IS_FINISH_GET_WWC);
    }

    /**
     * Inverted: returns true until putFirstChangeNotifySetting stores true, because a missing key
     * reads as false.
     */
    public boolean isFirstChangeNotifySetting() {
        return !getBooleanValue(IS_FIRST_CHANGE_NOTIFY_SETTING);
    }

    public boolean isFromBackground() {
        return getBooleanValue(IS_FROM_BACKGROUND);
    }

    /**
     * Reads IS_LOCAL_NOTIFTY, the key putIsLocaNotify writes.
     */
    public boolean isLocalNotify() {
        return getBooleanValue(IS_LOCAL_NOTIFTY);
    }

    public boolean isLock() {
        return getBooleanValue(IS_LOCK);
    }

    public boolean isPremium() {
        return getBooleanValue(IS_PREMIUM);
    }

    public void putActivityRate(int value) {
        putIntValue(ACTIVITY_RATE, value);
    }

    /**
     * Needs at least three arguments or it throws ArrayIndexOutOfBoundsException, and any extra
     * ones are dropped. A part that contains '/' would split into more than three pieces in
     * getBirthday.
     */
    public void putBirthday(String... value) {
        putStringValue(BIRTH_DAY, value[0] + "/" + value[1] + "/" + value[2]);
    }

    public void putBooleanValue(
            String key,
            boolean value
    ) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(
                        HAKARU_CROSS_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // commit() writes to disk before returning; its boolean success result is not checked.
        editor.commit();
    }

    public void putCurrentMatches(String value) {
        putStringValue(CURRENT_MATCHES, value);
    }

    public void putCurrentRound(String value) {
        putStringValue(CURRENT_ROUND, value);
    }

    public void putDietCourse(int value) {
        putIntValue(DIET_COURSE, value);
    }

    public void putFinishGetEuro(boolean value) {
        putBooleanValue(IS_FINISH_GET_WWC, value);
    }

    /**
     * Only ever stores true, and no method here sets it back, so isFirstChangeNotifySetting stays
     * false from then on.
     */
    public void putFirstChangeNotifySetting() {
        putBooleanValue(IS_FIRST_CHANGE_NOTIFY_SETTING, true);
    }

    /**
     * Only ever stores true; isFinishFirstSetting then returns true.
     */
    public void putFirstSetting() {
        putBooleanValue(IS_FINISH_FIRST_SETTING, true);
    }

    public void putFloatValue(
            String key,
            float value
    ) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(
                        HAKARU_CROSS_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public void putFromBackground(boolean value) {
        putBooleanValue(IS_FROM_BACKGROUND, value);
    }

    public void putIntValue(
            String key,
            int value) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(
                        HAKARU_CROSS_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putIsLocaNotify(boolean value) {
        putBooleanValue(IS_LOCAL_NOTIFTY, value);
    }

    public void putIsLock(boolean value) {
        putBooleanValue(IS_LOCK, value);
    }

    public void putLongValue(
            String key,
            long value
    ) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(
                        HAKARU_CROSS_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void putMyID(String value) {
        putStringValue(MY_ID, value);
    }

    public void putPathAssets(String value) {
        putStringValue(PATH_ASSETS, value);
    }

    /**
     * Only ever stores true; no method here clears IS_PREMIUM.
     */
    public void putPremium() {
        putBooleanValue(IS_PREMIUM, true);
    }

    public void putStringValue(
            String key,
            String value
    ) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(
                        HAKARU_CROSS_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Needs two arguments and joins them with 'h' so that getTimeLocalNotify can split them again,
     * e.g. ("21","05") stores "21h05".
     */
    public void putTimeLocalNotify(String... value) {
        putStringValue(TIME_LOCAL_NOTIFY, value[0] + "h" + value[1]);
    }
    /**
     * Unlike the one-argument overload, the caller chooses the value returned for a missing key.
     */
    public String getStringValue(String key, String defaultValue) {
        return context.getSharedPreferences(HAKARU_CROSS_PREFERENCES,
                Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
