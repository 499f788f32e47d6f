/*
 * Shows a top scorers table for a fixed league, read from the local database and refreshed from
 * the network. On creation the stored scores decide whether the list or the no-data layout is
 * visible, and a second later a refresh is started. A refresh waits a second in the background,
 * requests the scorers, writes each one into the database by id, then rebuilds the list from the
 * database. The screen therefore shows stored rows rather than the raw response. The base class's
 * onRefresh hook and a pull from the top both lead to the same task.
 */
package vn.net.zalnenor.base.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.api.entity.TopScoreEntity;
import vn.net.zalnenor.base.api.request.GetTopScoresRequest;
import vn.net.zalnenor.base.api.sender.GetTopScoreSender;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Scores;
import vn.net.zalnenor.base.utility.FontUtility;

public class MoreTopScoreActivity extends BaseActivity {
    @BindView(R.id.listView)
    PullToRefreshListView mListView;
    @BindView(R.id.lblTitle)
    TextView lblTitle;

    @BindView(R.id.linearLayoutMain)
    LinearLayout linearLayoutMainList;
    @BindView(R.id.linearLayoutMainNo)
    LinearLayout linearLayoutMainNo;

    private List<Scores> mlistScores;
    private ListViewScoreAdapter mListViewScoreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topscore);
        ButterKnife.bind(this);
        initUI();
        initData();
        initControl();
        initFont();

        // Delays the first refresh by 1000 ms. setRefreshing shows the indicator, and the library
        // then calls the refresh listener, which starts GetDataTask.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        mListView.setRefreshing();
                    }
                },
                1000
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation.
        onContentShown();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Sends the base class refresh hook through the list, so the indicator shows and the same
        // listener fetches data.
        mListView.setRefreshing();
    }

    private void initControl() {
        // Pulling from the top reloads the whole table instead of paging.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                new GetDataTask().execute();
            }
        });


        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void initData() {
        // Chooses the first layout from what is already stored: one or more rows shows the list,
        // zero shows the no-data layout.
        mlistScores = DatabaseManager.getAllScores();
        if (mlistScores.size() > 0) {
            linearLayoutMainNo.setVisibility(View.INVISIBLE);
            linearLayoutMainList.setVisibility(View.VISIBLE);
            initListView();
        } else {
            linearLayoutMainNo.setVisibility(View.VISIBLE);
            linearLayoutMainList.setVisibility(View.INVISIBLE);
        }
    }

    private void initFont() {
        FontUtility.setFonts(MoreTopScoreActivity.this, 12, lblTitle);
    }

    private void initListView() {
        // Reads the database again instead of reusing the list from initData.
        mlistScores = DatabaseManager.getAllScores();
        mListViewScoreAdapter = new ListViewScoreAdapter(MoreTopScoreActivity.this, mlistScores);
        mListView.setAdapter(mListViewScoreAdapter);
    }

    private void initUI() {
        initHeader(R.drawable.btn_back, "TOP SCORERS", R.drawable.refresh);
    }

    /**
     * Row adapter for stored Scores: a rank taken from the position, the player name, the team
     * name looked up by team id, and the goal count.
     */
    public class ListViewScoreAdapter extends ArrayAdapter<Scores> {
        private List<Scores> mData;
        private Context mContext;

        public ListViewScoreAdapter(Context context, List<Scores> listData) {
            super(context, 0, listData);
            mData = listData;
            mContext = context;
        }

        public List<Scores> getData() {
            return mData;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Scores item = getItem(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_top_score, parent, false);
            }

            TextView txtSortNo = convertView.findViewById(R.id.txtSortNo);
            // The rank is the display position plus one, e.g. position 0 shows "1. ", so it
            // follows the order the database returned.
            txtSortNo.setText((position + 1) + ". ");

            TextView txtPlayerName = convertView.findViewById(R.id.txtPlayerName);
            txtPlayerName.setText(item.name);

            TextView txtTeam = convertView.findViewById(R.id.txtTeam);
            // One database lookup per row bind; the team with item.team_id has to exist, because
            // its name is read directly.
            txtTeam.setText(DatabaseManager.getTeamsWithID(item.team_id).name);

            TextView txtCountGoals = convertView.findViewById(R.id.txtCountGoals);
            // Converts the goal count to text before display.
            txtCountGoals.setText(item.count_goals + "");
            FontUtility.overrideFonts(mContext, convertView.findViewById(R.id.llItemTopScore), 12);

            return convertView;
        }
    }

    private class GetDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Fixed league id, the same value the news and video screens send.
            GetTopScoreSender getTopScoreSender = new GetTopScoreSender();
            getTopScoreSender.setLeague_id(34);
            new GetTopScoresRequest(getTopScoreSender, new Callback<List<TopScoreEntity>>() {
                @Override
                public void success(List<TopScoreEntity> listTopScoreEntity, Response response) {

                    for (TopScoreEntity topscore : listTopScoreEntity) {
                        // Looks the player up by id first: an existing row is updated in place,
                        // otherwise a new Scores is created. A repeated refresh therefore updates
                        // a stored player instead of adding it again.
                        Scores scores = DatabaseManager.getScoreWithID(topscore.getId());
                        if (scores == null) {
                            scores = new Scores();
                        }

                        scores.Id = topscore.getId();
                        scores.name = topscore.getPlayerName();
                        scores.count_goals = topscore.getCountGoals();
                        scores.team_id = topscore.getTeamId();

                        scores.save();
                    }
                    // Rebuilds from the database after all saves, so players stored earlier but
                    // absent from this response still show.
                    reloadListView();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    showToast(getString(R.string.no_ineternet));
                }
            }).execute();

            // Closes the pull indicator once the request has been started; the list itself is only
            // replaced later, in success.
            mListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Same visibility rule as initData, but when rows exist it also replaces the adapter with one
     * over the freshly read list.
     */
    private void reloadListView() {
        mlistScores = DatabaseManager.getAllScores();
        if (mlistScores.size() > 0) {
            linearLayoutMainNo.setVisibility(View.INVISIBLE);
            linearLayoutMainList.setVisibility(View.VISIBLE);
            mListViewScoreAdapter = new ListViewScoreAdapter(MoreTopScoreActivity.this, mlistScores);
            mListView.setAdapter(mListViewScoreAdapter);
        } else {
            linearLayoutMainNo.setVisibility(View.VISIBLE);
            linearLayoutMainList.setVisibility(View.INVISIBLE);
        }

    }
}
