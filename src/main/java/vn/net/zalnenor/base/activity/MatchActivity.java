/*
 * Matches tab: a menu fragment in fragment_sliding_menu, shown or hidden by the left header
 * button, and a ListMatchFragment in fragment_match_list, which reloadListView swaps for the
 * picked menu id. The right header button puts the list into its pull-to-refresh state; Back
 * follows BaseActivity's two-press rule.
 */
package vn.net.zalnenor.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.utility.Constant;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.view.fragment.ListMatchFragment;
import vn.net.zalnenor.base.view.fragment.SlidingLeftListFragment;

/**
 * Matches tab: the matches of the entry picked in the left menu, current matches at start.
 */
public class MatchActivity extends BaseActivity {
    private View slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);
        new Constant();
        initHeader(R.drawable.btn_menu, Constant.MAIN_FEATURES[0], R.drawable.refresh);
        FontUtility.setFonts(this, 12, (TextView) findViewById(R.id.lblTitle));
        slidingMenu = findViewById(R.id.fragment_sliding_menu);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_sliding_menu, SlidingLeftListFragment.newInstance(0))
                .commit();
        // Start shows current matches without starting a refresh.
        reloadListView(Constant.CURRENT_MATCHES, false);

        ((ImageView) findViewById(R.id.btnMatch)).setImageResource(R.drawable.tab3_1);
        initTab(R.id.btnGroup, TeamActivity.class);
        initTab(R.id.btnStadium, StadiumActivity.class);
        initTab(R.id.btnFavourite, FavouriteActivity.class);
        initTab(R.id.btnMore, MoreActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onContentShown();
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    protected void onLoadData() {
        toggleSlidingMenu();
    }

    /**
     * R.id.listview is looked up on each call, so it reaches whichever list fragment is current.
     */
    @Override
    protected void onRefresh() {
        ((PullToRefreshListView) findViewById(R.id.listview)).setRefreshing();
    }

    public void toggleSlidingMenu() {
        // Only VISIBLE counts as shown; GONE also frees the menu's layout space.
        slidingMenu.setVisibility(slidingMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the list of a menu entry (a matchweek, or Constant.CURRENT_MATCHES) under its title,
     * and starts its refresh from the server when asked.
     */
    public void reloadListView(int id, boolean refresh) {
        // Sets the title for each index whose id matches; an id missing from MAIN_FEATURES_ID
        // leaves the previous title.
        for (int i = 0; i < Constant.MAIN_FEATURES_ID.length; i++) {
            if (Constant.MAIN_FEATURES_ID[i] == id) {
                ((TextView) findViewById(R.id.lblTitle)).setText(Constant.MAIN_FEATURES[i]);
            }
        }
        // commitNow puts the new fragment's views in place before onRefresh looks up
        // R.id.listview; with an asynchronous commit the lookup could reach the old list or none.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_match_list, ListMatchFragment.newInstance(id))
                .commitNow();
        if (refresh) {
            onRefresh();
        }
    }
}
