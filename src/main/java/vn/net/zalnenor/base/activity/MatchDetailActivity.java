/*
 * Shows one match's details: stadium, teams, flags, kick-off date and time, status, score, scorer
 * notes and penalty text. The match arrives as a serialized intent extra and is drawn from that
 * local copy at once. A server request runs at the same time; when it returns, the stored record
 * is overwritten, saved and drawn again. The header refresh button repeats that request. The match
 * and date formatters are shared between the first render and every server-driven re-render.
 */
package vn.net.zalnenor.base.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.api.entity.MatchEntity;
import vn.net.zalnenor.base.api.request.GetMatchDeailsRequest;
import vn.net.zalnenor.base.api.sender.GetMatcheDetailsSender;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Matches;
import vn.net.zalnenor.base.dbmanager.model.Stadiums;
import vn.net.zalnenor.base.dbmanager.model.Teams;
import vn.net.zalnenor.base.utility.Constant;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;

public class MatchDetailActivity extends BaseActivity {
    public static final String EXTRA_MATCH = "EXTRA_MATCH";

    @BindView(R.id.lblTitle)
    TextView lblTitle;

    @BindView(R.id.imgLiveStatus)
    ImageView imgLiveStatus;

    @BindView(R.id.txtStadiumName)
    TextView txtStadiumName;

    @BindView(R.id.txtDate)
    TextView txtDate;

    @BindView(R.id.txtTime)
    TextView txtTime;

    @BindView(R.id.rlGoals)
    RelativeLayout rlGoals;

    @BindView(R.id.imgGoals)
    ImageView imgGoals;

    @BindView(R.id.txtGoal_1)
    TextView txtGoal_1;

    @BindView(R.id.txtGoal_2)
    TextView txtGoal_2;

    @BindView(R.id.txtTeamName1)
    TextView txtTeamName1;

    @BindView(R.id.txtTeamName2)
    TextView txtTeamName2;

    @BindView(R.id.imgThum)
    ImageView imgThum;

    @BindView(R.id.textViewNote1)
    TextView textViewNote1;

    @BindView(R.id.textViewNote2)
    TextView textViewNote2;

    @BindView(R.id.txtPenalty)
    TextView txtPenalty;

    @BindView(R.id.imagFlg1)
    ImageView imagFlg1;

    @BindView(R.id.imagFlg2)
    ImageView imagFlg2;

    /**
     * Starts as the intent's copy, then is replaced by the database record for the same mid on
     * each successful server response.
     */
    Matches match;
    Stadiums stadium;
    private DisplayImageOptions options;

    /**
     * Both formatters use the device's default locale and time zone, so the kick-off is displayed
     * in the viewer's local zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail);
        ButterKnife.bind(this);
        initPreData();
        initUI();
        initData();
        initControl();
        initFont();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onContentShown();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Without a match there is nothing to refresh, as initData shows nothing.
        if (match != null) {
            updateMatchFromServer();
        }
    }

    /**
     * A wrong type in the extra throws during the cast and leaves match null, so initData and
     * onRefresh do nothing.
     */
    private void initPreData() {
        if (getIntent().getExtras() != null) {
            try {
                match = (Matches) getIntent().getSerializableExtra(EXTRA_MATCH);
            } catch (Exception e) {
                match = null;
            }
        }

        // Flag images fall back to flag0 while loading, for an empty URI and on failure, and are
        // not cached in memory or on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.flag0)
                .showImageForEmptyUri(R.drawable.flag0)
                .showImageOnFail(R.drawable.flag0)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .build();
    }

    private void initUI() {
        initHeader(R.drawable.btn_back, "MATCH DETAILS", R.drawable.refresh);
    }

    /**
     * The request is only started here, so initMatch first draws the local data and then redraws
     * once the response arrives.
     */
    private void initData() {
        if (match != null) {
            updateMatchFromServer();
            initMatch();
        }
    }

    private void initControl() {

    }

    private void initFont() {
        FontUtility.setFonts(MatchDetailActivity.this, 12, lblTitle);
        FontUtility.overrideFonts(this, findViewById(R.id.linearLayoutMainList), 12);
    }

    /**
     * Redraws every view from match, so it can be called again after each server update.
     */
    private void initMatch() {
        stadium = DatabaseManager.getStadiumsWithID(match.stadium_id);
        txtStadiumName.setText(stadium.name);
        ImageLoader.getInstance().displayImage(String.format("assets://StadiumImages/stadium_%s.jpg", match.stadium_id) , imgThum);

        // A team id of 0 means the team is not fixed yet, so the text names stored on the match
        // are shown instead of a database lookup.
        if (match.team1_id == 0 || match.team2_id == 0) {
            txtTeamName1.setText(match.name_1);
            txtTeamName2.setText(match.name_2);
        } else {
            Teams team1 = DatabaseManager.getTeamsWithID(match.team1_id);
            Teams team2 = DatabaseManager.getTeamsWithID(match.team2_id);
            txtTeamName1.setText(team1.name);
            txtTeamName2.setText(team2.name);
        }
        // With a team id of 0 the path ends in flag0.png.
        ImageLoader.getInstance().displayImage(String.format("assets://%s/flag%s.png",  MySharedPreferences.getInstance(this).getPathAssets(), match.team1_id), imagFlg1, options);
        ImageLoader.getInstance().displayImage(String.format("assets://%s/flag%s.png",  MySharedPreferences.getInstance(this).getPathAssets(), match.team2_id), imagFlg2, options);

        // date_time holds year-month-day-hour-minute, for example "2018-06-14-22-00" gives year
        // 2018, MONTH 5, DATE 14 and 22:00.
        String[] stringDate = match.date_time.split("-");

        match.GTM_Calendar = Calendar.getInstance();
        // The fields below are read as Ho Chi Minh City time; formatting in the default zone then
        // converts them, so at UTC 22:00 there becomes 15:00.
        match.GTM_Calendar.setTimeZone(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"));

        match.GTM_Calendar.set(Calendar.YEAR, Integer.parseInt(stringDate[0]));            // set year
        match.GTM_Calendar.set(Calendar.MONTH, Integer.parseInt(stringDate[1]) - 1);           // WARNING: months start from 0, not 1
        match.GTM_Calendar.set(Calendar.DATE, Integer.parseInt(stringDate[2]));              // set day

        match.GTM_Calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(stringDate[3]));         // set hours
        match.GTM_Calendar.set(Calendar.MINUTE, Integer.parseInt(stringDate[4]));              // set minutes
        match.GTM_Calendar.set(Calendar.SECOND, 0);               // set seconds

        match.LOCAL_Date = dateFormat.format(match.GTM_Calendar.getTime());
        match.LOCAL_Time = timeFormat.format(match.GTM_Calendar.getTime());

        txtDate.setText(match.LOCAL_Date.toUpperCase());
        txtTime.setText(match.LOCAL_Time);

        // Everything status-dependent is hidden first, so a redraw after a status change leaves no
        // stale views, and an unknown status shows none of them.
        imgLiveStatus.setVisibility(View.GONE);
        rlGoals.setVisibility(View.GONE);
        imgGoals.setVisibility(View.GONE);
        switch (match.status) {
            // A match still to be played shows the imgGoals view but no score.
            case Constant.STATUS_TODO:
                imgGoals.setVisibility(View.VISIBLE);
                break;

            // A live match shows the live marker and the current score.
            case Constant.STATUS_DOING:
                imgLiveStatus.setVisibility(View.VISIBLE);
                rlGoals.setVisibility(View.VISIBLE);
                txtGoal_1.setText(match.goals_1 + "");
                txtGoal_2.setText(match.goals_2 + "");
                break;

            case Constant.STATUS_DONE:
                rlGoals.setVisibility(View.VISIBLE);
                txtGoal_1.setText(match.goals_1 + "");
                txtGoal_2.setText(match.goals_2 + "");
                break;

            default:
                break;
        }

        textViewNote1.setText(match.note_1);
        textViewNote2.setText(match.note_2);
        // The penalty text is blanked when it is only whitespace or when mid is 1.
        txtPenalty.setText((match.penalty.trim().isEmpty() || match.mid == 1) ? "" : match.penalty.trim());
    }

    private void styleNativeAd(NativeAd nativeAd){
        NativeTemplateStyle styles = new
                NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(ContextCompat.getColor(this, R.color.transparent))).build();
        TemplateView template = findViewById(R.id.my_template);
        template.setStyles(styles);
        template.setNativeAd(nativeAd);
        template.setVisibility(View.VISIBLE);
    }

    private void refreshAd() {
    }

    /**
     * Uses the fixed league id 34 and this match's mid; on success the server fields overwrite the
     * stored record, which is saved and redrawn.
     */
    private void updateMatchFromServer() {
        GetMatcheDetailsSender getMatcheDetailsSender = new GetMatcheDetailsSender();
        getMatcheDetailsSender.setLeague_id(34);
        getMatcheDetailsSender.setMatch_id(match.mid);
        new GetMatchDeailsRequest(getMatcheDetailsSender, new Callback<MatchEntity>() {
            @Override
            public void success(MatchEntity matchEntity, Response response) {
                // The stored record is loaded fresh, so the saved row carries the database's own
                // values for every field not copied below.
                match = DatabaseManager.getMatchWithID(match.mid);

                match.team1_id = matchEntity.getTeam_id_1();
                match.team2_id = matchEntity.getTeam_id_2();
                match.date_time = matchEntity.getStartDate();
                match.stadium_id = matchEntity.getStadium_id();
                match.goals_1 = matchEntity.getGoals_1();
                match.goals_2 = matchEntity.getGoals_2();
                match.status = matchEntity.getStatus();
                match.note_1 = matchEntity.getPlayer_goal_1();
                match.note_2 = matchEntity.getPlayer_goal_2();
                match.penalty = matchEntity.getPenanty();

                String[] stringDate = match.date_time.split("-");
                // Builds a sort key from the date parts; each unit's weight exceeds the largest
                // total of the smaller units (12*70 < 1000, 31*2 < 70, 23*0.07 < 2, 59*0.001 <
                // 0.07), so larger keys mean later kick-offs. For "2018-06-14-22-00": 2018000 +
                // 420 + 28 + 1.54 + 0 = 2018449.54.
                double order = (Double.parseDouble(stringDate[0]) * 1000 + Double.parseDouble(stringDate[1]) * 70 +
                        Double.parseDouble(stringDate[2]) * 2 + Double.parseDouble(stringDate[3]) * 0.07 +
                        Double.parseDouble(stringDate[4]) * 0.001);
                match.time_order = order;

                match.save();
                initMatch();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the old data stays on screen and only a toast is shown.
                showToast(getString(R.string.no_ineternet));
            }
        }).execute();
    }
}
