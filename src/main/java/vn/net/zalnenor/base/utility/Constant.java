package vn.net.zalnenor.base.utility;

public class Constant {
    //debug our production
    public static final boolean DEBUG = false;
    //bo tu khoa tieng viet hay khong
    public static final boolean IS_VIETNAMESE = false;
    public static final boolean IS_ONLINE_VERSION = true;
    public static final String PACKAGE_NAME_C1 = "com.vacify.android.football";
    public static final String PACKAGE_NAME_EURO = "com.vacify.android.football";
    public static final int DELAY_TOUCH = 2000;

    //trang thai cho ket qua
    public static final int STATUS_TODO = 0;
    //trang thai dang thi dau
    public static final int STATUS_DOING = 1;
    //trang thai ket thuc
    public static final int STATUS_DONE = 2;
    public final static int NOPE_DAY = 23;
    public final static int NOPE_MONTH = 9;
    public static final int CURRENT_MATCHES = 1000;

    /**
     * 39 slots hold "Current Matches" at index 0 plus 38 matchweeks, which equals MAX_WEEK.
     */
    public static final String[] MAIN_FEATURES = new String[39];
    public static final int[] MAIN_FEATURES_ID = new int[39];

    /**
     * The static arrays are filled only when this constructor runs, and every new instance
     * rewrites the same 39 entries.
     */
    public Constant() {
        MAIN_FEATURES[0] = "Current Matches";
        // Entry 0 selects current matches rather than a week number.
        MAIN_FEATURES_ID[0] = CURRENT_MATCHES;
        // Index i maps to "Matchweek - i" with ID i, for example index 5 gives "Matchweek - 5" and
        // 5.
        for (int i = 1; i <= MAX_WEEK; i += 1) {
            MAIN_FEATURES[i] = "Matchweek - " + i;
            MAIN_FEATURES_ID[i] = i;
        }
    }

    public static final int FAVOURITE = 0;
    //san van dong
    public static final int STADIUM = 100;
    //team
    public static final int TEAM = 101;
    //trang thai tran dau chua dien ra do doi bi hoan
    public static final int STATUS_DELAY = 3;

    //so vong dau toi da
    public static final int MAX_WEEK = 38;
}
