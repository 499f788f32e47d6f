/*
 * Shows a pull-to-refresh list of matches read from the local database, grouped under date
 * headers. The mode and ID arguments pick which matches are listed: favourites, one stadium, one
 * team, the current set or one round. generateDataset turns each match's stored start time into
 * display date and time, builds the header and match rows that ListMatchesAdapter draws, and
 * records the listed IDs and a scroll target. Pulling the list runs GetDataTask, which requests
 * those IDs plus match 1 from the server and saves the returned values. It also stores the current
 * round and match list in preferences, then rebuilds the same backing list and scrolls to the
 * recorded target.
 */
package vn.net.zalnenor.base.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.activity.MatchDetailActivity;
import vn.net.zalnenor.base.api.entity.MatchEntity;
import vn.net.zalnenor.base.api.request.GetListMatchesRequest;
import vn.net.zalnenor.base.api.sender.GetListMatchesSender;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Matches;
import vn.net.zalnenor.base.dbmanager.model.Stadiums;
import vn.net.zalnenor.base.dbmanager.model.Teams;
import vn.net.zalnenor.base.utility.Constant;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.utility.StringUtility;
import vn.net.zalnenor.base.utility.alarm.AlarmManagerHelper;
import vn.net.zalnenor.base.view.PinnedSectionListView;

public class ListMatchFragment extends Fragment {

    /**
     * Bundle keys for the factory arguments; a fragment made with newInstance(int) has no ID
     * entry, so mID reads back as 0.
     */
    private static final String MODE = "MODE";
    private static final String ID = "ID";
    /**
     * Row position the list scrolls to after a refresh; generateDataset recomputes it on every
     * call.
     */
    private int scrollToIndex;
    private int mode;
    private int mID;
    /**
     * Dash-joined IDs of the matches currently listed, such as "4-9"; generateDataset rebuilds it
     * and GetDataTask sends it as the refresh query.
     */
    private String list_match_id = "";

    /**
     * Both formats use the device's default time zone and locale, so the shown date and time
     * follow the device. The dateFormat string is also what decides TODAY and TOMORROW.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private ListMatchesAdapter mListMatchesAdapter;

    @BindView(R.id.listview)
    PullToRefreshListView mListView;

    @BindView(R.id.emptyView)
    TextView emptyView;


    /**
     * For modes that need no stadium or team ID, such as favourites, the current set or a round
     * number.
     */
    public static ListMatchFragment newInstance(int mode) {
        ListMatchFragment fragment = new ListMatchFragment();
        Bundle args = new Bundle();
        args.putInt(MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The id is the stadium or team ID that generateDataset uses in STADIUM and TEAM modes.
     */
    public static ListMatchFragment newInstance(int mode, int id) {
        ListMatchFragment fragment = new ListMatchFragment();
        Bundle args = new Bundle();
        args.putInt(MODE, mode);
        args.putInt(ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the list items, grouping matches under date section headers.
     */
    public List<Item> generateDataset() {
        // Both outputs are reset because this method runs again on every refresh, and each call
        // returns a new list.
        scrollToIndex = 0;
        list_match_id = "";
        List<Matches> mListMatches = null;
        List<Item> items = new ArrayList<>();
        // Any mode other than FAVOURITE, STADIUM, TEAM and CURRENT_MATCHES is passed on as a round
        // number.
        switch (mode) {
            case Constant.FAVOURITE:
                mListMatches = DatabaseManager.getFavouriteMatches();
                break;
            case Constant.STADIUM:
                mListMatches = DatabaseManager.getMatchesWithStadiumID(mID);
                break;
            case Constant.TEAM:
                mListMatches = DatabaseManager.getMatchesWithTeamID(mID);
                break;
            default:
                if (mode == Constant.CURRENT_MATCHES) {
                    // The current-matches preference holds dash-separated IDs, the same format as
                    // list_match_id; GetDataTask writes it.
                    mListMatches = DatabaseManager.getMatchesWithListMatches(MySharedPreferences.getInstance(getContext()).getCurrentMatches().split("-"));
                } else {
                    mListMatches = DatabaseManager.getMatchesWithRound(mode);
                }
        }

        // IDs 4 and 9 build "-4-9", and the next step strips the leading dash to give "4-9"; an
        // empty result leaves the string "".
        for (Matches m : mListMatches) {
            list_match_id += "-" + m.mid;
        }
        if (!StringUtility.isEmpty(list_match_id)) {
            list_match_id = list_match_id.substring(1);
        }

        int item_position = 0;
        String lastDate = "";
        // Tomorrow is now plus one day. Both are formatted with dateFormat, so only the calendar
        // day is compared, not the time.
        Calendar mCalendarToDay = Calendar.getInstance();
        Calendar mCalendarTomorrow = Calendar.getInstance();
        mCalendarTomorrow.add(Calendar.DATE, 1);

        for (Matches match : mListMatches) {
            String date_time = match.date_time;
            // date_time holds year, month, day, hour and minute separated by dashes. The month is
            // 1-based, while Calendar.MONTH is 0-based, hence the minus one.
            String[] date = date_time.split("-");
            match.GTM_Calendar = Calendar.getInstance();
            // The fields are read as wall-clock time in Asia/Ho_Chi_Minh. Formatting the resulting
            // instant with dateFormat and timeFormat then shows it in the device's zone.
            match.GTM_Calendar.setTimeZone(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"));
            match.GTM_Calendar.set(Calendar.YEAR, Integer.parseInt(date[0]));
            match.GTM_Calendar.set(Calendar.MONTH, Integer.parseInt(date[1]) - 1);
            match.GTM_Calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[2]));
            match.GTM_Calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(date[3]));
            match.GTM_Calendar.set(Calendar.MINUTE, Integer.parseInt(date[4]));
            match.GTM_Calendar.set(Calendar.SECOND, 0);

            // The formatted strings are compared, so TODAY and TOMORROW follow the calendar day in
            // the device's zone.
            if (dateFormat.format(match.GTM_Calendar.getTime()).equals(dateFormat.format(mCalendarToDay.getTime()))) {
                match.LOCAL_Date = "TODAY";
            } else if (dateFormat.format(match.GTM_Calendar.getTime()).equals(dateFormat.format(mCalendarTomorrow.getTime()))) {
                match.LOCAL_Date = "TOMORROW";
            } else {
                match.LOCAL_Date = dateFormat.format(match.GTM_Calendar.getTime());
            }
            match.LOCAL_Time = timeFormat.format(match.GTM_Calendar.getTime());

            Item item;
            // A header is added whenever the label differs from the previous match's label.
            // Matches with the same label that are not next to each other therefore get separate
            // headers.
            if (lastDate.equals(match.LOCAL_Date)) {
                item = new Item(Item.ITEM, match);
                item.sectionPosition = 0;
                item.listPosition = item_position++;
                items.add(item);
                // scrollToIndex counts rows that belong to matches not in STATUS_TODO: one for the
                // match row, plus one more when that match also opened a header.
                if (match.status != Constant.STATUS_TODO) {
                    scrollToIndex++;
                }
            } else {
                // The header row carries the label in upper case, for example "TODAY".
                item = new Item(Item.SECTION, match.LOCAL_Date.toUpperCase());
                item.sectionPosition = 0;
                item.listPosition = item_position++;
                items.add(item);
                item = new Item(Item.ITEM, match);
                item.sectionPosition = 0;
                item.listPosition = item_position++;
                items.add(item);
                lastDate = match.LOCAL_Date;
                if (match.status != Constant.STATUS_TODO) {
                    scrollToIndex += 2;
                }
            }
        }
        // Example: two finished matches and then a scheduled one, all on one day, give 2 + 1 + 0 =
        // 3. Adding 3 gives 6, which is capped at the 4 rows (one header, three matches), so the
        // result is 4.
        scrollToIndex = Math.min(scrollToIndex + 3, items.size());
        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_list_matches, container, false);
        ButterKnife.bind(this, view);

        // Both newInstance factories set these arguments, so getArguments is expected to be
        // non-null here.
        mode = getArguments().getInt(MODE);
        mID = getArguments().getInt(ID);

        // Only a pull down from the top of the list starts a refresh.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(refreshView -> new GetDataTask().execute());
        // Returning false leaves every touch to the list's own scrolling and pull handling.
        mListView.setOnTouchListener((v, event) -> false);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // The adapter wraps the list that generateDataset returns; GetDataTask later clears and
        // refills this same list through getData.
        mListMatchesAdapter = new ListMatchesAdapter(getActivity(), generateDataset());
        mListView.setAdapter(mListMatchesAdapter);
        FontUtility.setFonts(getContext(), 12, emptyView);
        mListView.setEmptyView(emptyView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Draws header rows and match rows and tells PinnedSectionListView which view type stays
     * pinned.
     */
    public class ListMatchesAdapter extends ArrayAdapter<Item> implements PinnedSectionListView.PinnedSectionListAdapter {
        Context context;
        private final List<Item> mData;
        private DisplayImageOptions options;

        public ListMatchesAdapter(Context context, List<Item> mData) {
            super(context, 0, mData);
            this.context = context;
            this.mData = mData;

            // Every load state falls back to flag0, and neither memory nor disk caching is used.
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.flag0) // resource or drawable
                    .showImageForEmptyUri(R.drawable.flag0) // resource or drawable
                    .showImageOnFail(R.drawable.flag0) // resource or drawable
                    .cacheInMemory(false).cacheOnDisk(false).considerExifParams(true).build();
        }

        public List<Item> getData() {
            return mData;
        }

        @Override
        public int getViewTypeCount() {
            // The view type values Item.ITEM (0) and Item.SECTION (1) must stay within 0 to
            // count-1.
            return 2;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // Header rows stick to the top of the list while their matches scroll beneath them.
            return viewType == Item.SECTION;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            Item item = getItem(position);
            // Each call inflates a new layout, so no state carries over from an earlier row.
            if (item.type == Item.SECTION) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_match_header, parent, false);
                TextView txt_date = view.findViewById(R.id.txtDateTime);
                txt_date.setText(item.text);
                FontUtility.overrideFonts(getContext(), view.findViewById(R.id.rlItemMatch), 12);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_match, parent, false);

                int idTeam1 = item.match.team1_id;
                int idTeam2 = item.match.team2_id;
                Teams team1 = null;
                Teams team2 = null;

                // Team records are looked up only when both IDs are non-zero; otherwise the
                // match's own name_1 and name_2 are shown.
                if (idTeam1 != 0 && idTeam2 != 0) {
                    team1 = DatabaseManager.getTeamsWithID(idTeam1);
                    team2 = DatabaseManager.getTeamsWithID(item.match.team2_id);
                    ((TextView) view.findViewById(R.id.txtTeamName1)).setText(team1.name);
                    ((TextView) view.findViewById(R.id.txtTeamName2)).setText(team2.name);
                } else {
                    ((TextView) view.findViewById(R.id.txtTeamName1)).setText(item.match.name_1);
                    ((TextView) view.findViewById(R.id.txtTeamName2)).setText(item.match.name_2);
                }

                ImageLoader.getInstance().displayImage(String.format("assets://%s/flag%s.png",
                            MySharedPreferences.getInstance(context).getPathAssets(),
                            item.match.team1_id),
                    (ImageView) view.findViewById(R.id.imagFlg1), options);
                ImageLoader.getInstance().displayImage(String.format("assets://%s/flag%s.png",
                            MySharedPreferences.getInstance(context).getPathAssets(),
                            item.match.team2_id),
                    (ImageView) view.findViewById(R.id.imagFlg2), options);


                TextView txt_time = view.findViewById(R.id.txtTime);
                txt_time.setText(item.match.LOCAL_Time);
                ImageView imgStatus = view.findViewById(R.id.imgLiveStatus);
                ImageView imgGoals = view.findViewById(R.id.imgGoals);
                RelativeLayout rlGoals = view.findViewById(R.id.Goals);
                TextView txtGoal1 = view.findViewById(R.id.txtGoal_1);
                TextView txtGoal2 = view.findViewById(R.id.txtGoal_2);

                // All four status views are hidden first, and the switch reveals only the ones the
                // status needs; an unlisted status leaves them all hidden.
                txt_time.setVisibility(View.GONE);
                imgStatus.setVisibility(View.GONE);
                rlGoals.setVisibility(View.GONE);
                imgGoals.setVisibility(View.GONE);
                // status: 0 scheduled, 1 live, 2 finished, 3 delayed
                switch (item.match.status) {
                    case Constant.STATUS_DOING:
                        imgStatus.setVisibility(View.VISIBLE);
                        rlGoals.setVisibility(View.VISIBLE);
                        txtGoal1.setText(item.match.goals_1 + "");
                        txtGoal2.setText(item.match.goals_2 + "");
                        break;
                    case Constant.STATUS_DONE:
                        // For a finished match the time view shows a dash instead of the kick-off
                        // time.
                        txt_time.setText("ー");
                        txt_time.setVisibility(View.VISIBLE);
                        rlGoals.setVisibility(View.VISIBLE);
                        txtGoal1.setText(item.match.goals_1 + "");
                        txtGoal2.setText(item.match.goals_2 + "");
                        break;
                    case Constant.STATUS_TODO:
                    case Constant.STATUS_DELAY:
                        imgGoals.setVisibility(View.VISIBLE);
                        txt_time.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                Stadiums stadiums = DatabaseManager.getStadiumsWithID(item.match.stadium_id);
                ((TextView) view.findViewById(R.id.txtStadium)).setText(stadiums.name);

                // A delayed match shows "Delayed". Otherwise the trimmed penalty text is shown,
                // left blank when it is empty or when the row is match 1.
                if (item.match.status == Constant.STATUS_DELAY) {
                    ((TextView) view.findViewById(R.id.txtPenalty)).setText("Delayed");
                } else {
                    ((TextView) view.findViewById(R.id.txtPenalty)).setText((item.match.penalty.trim().isEmpty() || item.match.mid==1) ? "" : item.match.penalty.trim());
                }

                FontUtility.overrideFonts(getContext(), view.findViewById(R.id.rlItemMatchHeader), 12);

                // Only match rows get a listener; a tap opens MatchDetailActivity with the match
                // as an extra.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.type == Item.ITEM) {
                            Intent intent = new Intent(context, MatchDetailActivity.class);
                            intent.putExtra(MatchDetailActivity.EXTRA_MATCH, item.match);
                            startActivity(intent);
                        }
                    }
                });
            }
            return view;
        }
    }


    /**
     * One list row, either a date header holding text or a match row holding match;
     * generateDataset assigns the positions.
     */
    static class Item {
        public static final int ITEM = 0;
        public static final int SECTION = 1;

        public final int type;
        public final String text;
        public int sectionPosition;
        public int listPosition;
        public Matches match;

        /**
         * A header row gets an empty Matches, so match is never null on any Item.
         */
        public Item(int type, String text) {
            this.type = type;
            this.text = text;
            match = new Matches();
        }

        public Item(int type, Matches match) {
            this.type = type;
            this.text = "";
            this.match = match;
        }
    }

    /**
     * The background step only waits one second; the request and every update run in onPostExecute
     * on the UI thread.
     */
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
            GetListMatchesSender getListMatchesSender = new GetListMatchesSender();
            getListMatchesSender.setLeague_id(34);
            // match 1 carries the current round and match list in its penalty field
            List<String> listMatches = Arrays.asList(list_match_id.split("-"));
            // "5-6" becomes "5-6-1", while a list that already holds 1 is left as it is. Whole IDs
            // are compared, so "11" does not count as 1.
            if (!listMatches.contains("1")) {
                list_match_id += "-1";
            }
            getListMatchesSender.setList_match_id(list_match_id);
            GetListMatchesRequest getListMatchesRequest = new GetListMatchesRequest(getListMatchesSender, new Callback<List<MatchEntity>>() {
                @Override
                public void success(List<MatchEntity> matchEntities, Response response) {
                    for (MatchEntity entity : matchEntities) {
                        if (1 == entity.getMatchId()) {
                            // The first part of match 1's penalty text is stored as the current
                            // round, the second as the current dash-separated match list.
                            String[] info = entity.getPenanty().split(";;;");
                            MySharedPreferences.getInstance(getActivity()).putCurrentRound(info[0]);
                            // Alarms are set again only when the stored match list actually
                            // changes.
                            if (!MySharedPreferences.getInstance(getActivity()).getCurrentMatches().equals(info[1])) {
                                MySharedPreferences.getInstance(getActivity()).putCurrentMatches(info[1]);
                                AlarmManagerHelper.setAlarms(getActivity());
                            }
                        }
                        // The locally stored match is overwritten with every server field and
                        // saved, so generateDataset below reads the new values.
                        Matches match = DatabaseManager.getMatchWithID(entity.getMatchId());
                        match.team1_id = entity.getTeam_id_1();
                        match.team2_id = entity.getTeam_id_2();
                        match.date_time = entity.getStartDate();
                        match.stadium_id = entity.getStadium_id();
                        match.goals_1 = entity.getGoals_1();
                        match.goals_2 = entity.getGoals_2();
                        match.status = entity.getStatus();
                        match.note_1 = entity.getPlayer_goal_1();
                        match.note_2 = entity.getPlayer_goal_2();
                        match.penalty = entity.getPenanty();

                        String[] date = match.date_time.split("-");
                        // Each weight exceeds the largest total of all smaller fields (12 × 70 <
                        // 1000, 31 × 2 < 70, 23 × 0.07 < 2, 59 × 0.001 < 0.07). So time_order
                        // rises strictly with the start time.
                        match.time_order = Double.parseDouble(date[0]) * 1000d +
                                Double.parseDouble(date[1]) * 70d +
                                Double.parseDouble(date[2]) * 2d +
                                Double.parseDouble(date[3]) * 0.07d +
                                Double.parseDouble(date[4]) * 0.001d;
                        match.save();
                    }
                    try {
                        // The list is refilled in place because the adapter wraps this same list;
                        // generateDataset also recomputes scrollToIndex for the scroll below.
                        mListMatchesAdapter.getData().clear();
                        mListMatchesAdapter.getData().addAll(generateDataset());
                        mListMatchesAdapter.notifyDataSetChanged();

                        // post runs the scroll after the list has taken in the new rows.
                        mListView.post(() -> mListView.getRefreshableView().smoothScrollToPosition(scrollToIndex));
                    } catch (Exception e) {

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure only a message is shown; the list keeps its current rows.
                    Toast.makeText(getContext(), getString(R.string.no_ineternet), Toast.LENGTH_SHORT).show();
                }
            });
            getListMatchesRequest.execute();
            try {
                // The refresh indicator is cleared right after the request is issued, not inside
                // its callbacks.
                mListView.onRefreshComplete();
            } catch (Exception e) {
            }

            super.onPostExecute(result);
        }
    }
}
