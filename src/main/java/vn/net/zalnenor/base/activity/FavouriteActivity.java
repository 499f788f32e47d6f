/*
 * Favourites tab: onCreate shows ListMatchFragment for Constant.FAVOURITE and wires the other four
 * tabs, and the edit button, reached through BaseActivity.onRefresh, opens a checklist of all
 * teams. On OK the favourite flags are cleared, each checked team is saved with favourite = 1 and
 * the list fragment is rebuilt so it reloads; Cancel changes nothing. Back follows BaseActivity's
 * two-press rule.
 */
package vn.net.zalnenor.base.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Teams;
import vn.net.zalnenor.base.utility.Constant;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.view.fragment.ListMatchFragment;

/**
 * Favourites tab: the matches of the user's favourite teams. The right header button picks them.
 */
public class FavouriteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        // A left id of 0 hides the left button, so BaseActivity.onLoadData is never reached from
        // this header.
        initHeader(0, "FAVOURITES", R.drawable.btn_edit);
        FontUtility.setFonts(this, 12, (TextView) findViewById(R.id.lblTitle));
        showList();

        ((ImageView) findViewById(R.id.btnFavourite)).setImageResource(R.drawable.tab4_1);
        initTab(R.id.btnGroup, TeamActivity.class);
        initTab(R.id.btnStadium, StadiumActivity.class);
        initTab(R.id.btnMatch, MatchActivity.class);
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
    protected void onRefresh() {
        showPickTeamsDialog();
    }

    /**
     * Replaces the fragment with a new instance each time, so after OK the list is built again.
     */
    private void showList() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_match_list, ListMatchFragment.newInstance(Constant.FAVOURITE))
                .commit();
    }

    /**
     * Lists all teams with the favourites checked; OK stores the checked ones as the favourites.
     */
    private void showPickTeamsDialog() {
        final List<Teams> teams = DatabaseManager.getAllTeams();
        List<Teams> favourites = DatabaseManager.getFavouriteTeams();
        String[] names = new String[teams.size()];
        final boolean[] checked = new boolean[teams.size()];
        for (int i = 0; i < teams.size(); i++) {
            names[i] = teams.get(i).name;
            for (Teams favourite : favourites) {
                // A team starts checked when any favourite has its tid; the |= keeps true once
                // set.
                checked[i] |= favourite.tid == teams.get(i).tid;
            }
        }
        // The click listener writes into the same checked array that seeded the dialog, and OK
        // reads it, so it holds the user's final choice.
        new AlertDialog.Builder(this)
                .setTitle("FAVOURITE TEAMS")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("OK", (dialog, which) -> {
                    // Runs before the loop, which only sets favourite = 1 and never clears it.
                    DatabaseManager.setAllTeamNoFavourite();
                    for (int i = 0; i < teams.size(); i++) {
                        if (checked[i]) {
                            teams.get(i).favourite = 1;
                            teams.get(i).save();
                        }
                    }
                    showList();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
