/*
 * Lists every stadium from the local database. Tapping a row opens StadiumDetailActivity with that
 * row's Stadiums object, and back returns to this list. Four bottom tabs open the team, match,
 * favourite and more screens, and each finishes this screen. All four tabs share a one-second
 * debounce through the application-wide mLastClickTime, so quick taps open only one screen. The
 * stadium tab has no listener and is only highlighted. onResume calls onContentShown each time the
 * screen comes back.
 */
package vn.net.zalnenor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Stadiums;
import vn.net.zalnenor.base.utility.FontUtility;

public class StadiumActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView mListView;

    @BindView(R.id.btnFavourite)
    ImageView btnFavourite;

    @BindView(R.id.lblTitle)
    TextView lblTitle;

    @BindView(R.id.btnGroup)
    ImageView btnGroup;
    @BindView(R.id.btnMatch)
    ImageView btnMatch;
    @BindView(R.id.btnMore)
    ImageView btnMore;
    @BindView(R.id.btnStadium)
    ImageView btnStadium;

    /**
     * The same list backs the adapter and the item click handler, so a row position indexes
     * straight into it.
     */
    private List<Stadiums> mlistStadium;
    private ListViewStadiumAdapter mListViewStadiumAdapter;

    private void initBottomControl() {
        btnGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long timeNow = SystemClock.elapsedRealtime();

                // Example: if the last recorded click was at 5000 ms, a tap at 5600 ms (gap 600)
                // is ignored, while a tap at 6200 ms (gap 1200) is recorded and proceeds.
                if (timeNow - myApplication.mLastClickTime < 1000L) {
                    return;
                } else {
                    myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                }
                Intent gotoGroup = new Intent(StadiumActivity.this, TeamActivity.class);
                startActivity(gotoGroup);
                // Only the team tab sets a slide transition. The other tabs use the default
                // animation.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                // Finishing stops tab switches from piling activities on the back stack.
                finish();
            }
        });
        btnMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long timeNow = SystemClock.elapsedRealtime();

                if (timeNow - myApplication.mLastClickTime < 1000L) {
                    return;
                } else {
                    myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                }
                Intent gotoMatch = new Intent(StadiumActivity.this, MatchActivity.class);
                startActivity(gotoMatch);
                finish();
            }
        });
        btnFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long timeNow = SystemClock.elapsedRealtime();

                if (timeNow - myApplication.mLastClickTime < 1000L) {
                    return;
                } else {
                    myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                }
                Intent gotoFav = new Intent(StadiumActivity.this, FavouriteActivity.class);
                startActivity(gotoFav);
                finish();
            }
        });
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long timeNow = SystemClock.elapsedRealtime();

                if (timeNow - myApplication.mLastClickTime < 1000L) {
                    return;
                } else {
                    myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                }
                Intent gotoMore = new Intent(StadiumActivity.this, MoreActivity.class);
                startActivity(gotoMore);
                finish();
            }
        });

        // Row taps are not debounced and do not finish this screen.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent goToStadiumDetail = new Intent(
                        StadiumActivity.this,
                        StadiumDetailActivity.class);
                // StadiumDetailActivity reads this back with getSerializableExtra under the same
                // key.
                goToStadiumDetail.putExtra(
                        StadiumDetailActivity.EXTRA_STADIUM,
                        mlistStadium.get(position));
                startActivity(goToStadiumDetail);
            }
        });
    }

    private void initControl() {
        initBottomControl();
    }

    private void initData() {
        initListView();
    }

    private void initFont() {
        FontUtility.setFonts(this, 12, lblTitle);
    }

    private void initListView() {
        // Rows appear in the order the database call returns them.
        mlistStadium = DatabaseManager.getAllStadiums();
        mListViewStadiumAdapter = new ListViewStadiumAdapter(this, mlistStadium);
        mListView.setAdapter(mListViewStadiumAdapter);
    }

    private void initUI() {
        initHeader(0, "STADIUMS", 0);
        // Highlights the stadium tab as the current one.
        btnStadium.setImageResource(R.drawable.tab2_1);
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stadium);
        // Views must be bound before the init methods, which all use the bound fields.
        ButterKnife.bind(this);
        initUI();
        initData();
        initControl();
        initFont();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onContentShown();
    }

    public class ListViewStadiumAdapter extends ArrayAdapter<Stadiums> {

        private List<Stadiums> mData;
        private Context mContext;

        public ListViewStadiumAdapter(Context context, List<Stadiums> data) {
            // Resource id 0 is passed because getView inflates layout_item_stadium itself.
            super(context, 0, data);
            mData = data;
            mContext = context;
        }

        public List<Stadiums> getData() {
            return mData;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get the data item for this position
            Stadiums mStadium = getItem(position);
            // Check if an existing view is being reused, otherwise inflate the view
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_stadium, parent, false);
            }
            TextView txtName = convertView.findViewById(R.id.txtName);
            txtName.setText(mStadium.name);
            TextView txtAddress = convertView.findViewById(R.id.txtAddress);
            txtAddress.setText(mStadium.address);
            TextView txtYearConstructed = convertView.findViewById(R.id.txtYearConstructed);
            txtYearConstructed.setText(mStadium.constructed);
            TextView txtCapacity = convertView.findViewById(R.id.txtCapacity);
            txtCapacity.setText(mStadium.capacity);
            // Applies size-12 fonts to the whole row on every bind, including recycled views.
            FontUtility.overrideFonts(mContext, convertView.findViewById(R.id.llItemStadium), 12);
            return convertView;
        }
    }
}
