/*
 * Shows a match list filtered by either a stadium id or a team id from the intent, by placing a
 * ListMatchFragment in its container. One second after creation it starts the list's
 * pull-to-refresh so the data loads, and the header refresh button starts it again.
 */
package vn.net.zalnenor.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.utility.Constant;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.view.fragment.ListMatchFragment;

public class MatchListActivity extends BaseActivity {
    public static final String EXTRA_STADIUM_ID = "EXTRA_STADIUM_ID";
    public static final String EXTRA_TEAM_ID = "EXTRA_TEAM_ID";

    @BindView(R.id.lblTitle)
    TextView lblTitle;

    /**
     * 0 means not given: Bundle.getInt returns 0 for a missing key.
     */
    int stadiumId = 0, teamId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_list);
        ButterKnife.bind(this);
        initPreData();
        initUI();
        initData();
        initControl();
        initFont();

        // The delay gives the fragment time to be attached and its list view to exist before
        // refreshing is triggered.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((PullToRefreshListView) findViewById(R.id.listview)).setRefreshing();
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onContentShown();
    }

    @Override
    protected void onRefresh() {
        // The header refresh button starts the list's pull-to-refresh, without scrolling to it.
        super.onRefresh();
        ((PullToRefreshListView) findViewById(R.id.listview)).setRefreshing(false);
    }

    private void initPreData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                stadiumId = bundle.getInt(EXTRA_STADIUM_ID);
            } catch (Exception e) {
                // -1 fails the > 0 check in initData, so a bad value acts like a missing one.
                stadiumId = -1;
            }

            try {
                teamId = bundle.getInt(EXTRA_TEAM_ID);
            } catch (Exception e) {
                teamId = -1;
            }
        }
    }

    private void initUI() {
        initHeader(R.drawable.btn_back, "MATCH LIST", R.drawable.refresh);
    }

    private void initData() {
        // The stadium id wins when both are given; if neither is positive no fragment is added and
        // the container stays empty.
        if (stadiumId > 0) {
            //get list by stadium id
            initListViewFragment(Constant.STADIUM, stadiumId);
        } else if (teamId > 0) {
            //get list by team id
            initListViewFragment(Constant.TEAM, teamId);
        }
    }

    private void initControl() {
    }

    private void initFont() {
        FontUtility.setFonts(MatchListActivity.this, 12, lblTitle);
        FontUtility.overrideFonts(this, findViewById(R.id.llHeaderMatch), 12);
    }

    private void initListViewFragment(int listType, int value) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so a second call swaps the fragment instead of stacking another
        // list.
        ft.replace(R.id.fragment_match_list, ListMatchFragment.newInstance(listType, value)).commit();
    }
}
