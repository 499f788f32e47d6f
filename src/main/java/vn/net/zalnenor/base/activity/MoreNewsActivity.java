/*
 * Shows a paged list of news items for a fixed league. Page one loads on creation, and later pages
 * are appended when the user pulls up from the bottom of the list. onCreate sets up the header,
 * starts the first request, then installs listeners and fonts. The first request's success builds
 * the adapter around the returned list, so mListData and the adapter's data are one list that
 * later pages grow. pageIndex is shared by both requests: it holds the next page to ask for and
 * advances only after a successful, non-empty response.
 */
package vn.net.zalnenor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.api.entity.VideoEntity;
import vn.net.zalnenor.base.api.request.GetContentRequest;
import vn.net.zalnenor.base.api.sender.GetVideosSender;
import vn.net.zalnenor.base.utility.FontUtility;

public class MoreNewsActivity extends BaseActivity {
    @BindView(R.id.listView)
    PullToRefreshListView listView;

    /**
     * Rows on screen. After the first load this is the same list object the adapter holds, so rows
     * appended through the adapter also appear here and the click lookup stays in step.
     */
    private List<VideoEntity> mListData;
    /**
     * Holds the latest extra page returned by a pull; it is only read inside the callback that
     * sets it.
     */
    private List<VideoEntity> mListDataAdd;
    private Adapter mAdapter;

    /**
     * Next page number to request. It starts at 1 and the first successful load makes it 2. Each
     * non-empty extra page adds one, so a failed or empty pull asks for the same page again next
     * time.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_new);
        ButterKnife.bind(this);
        initUI();
        initData();
        initControl();
        initFont();
        onContentShown();
    }

    private void initControl() {
        // Only a pull from the bottom fires the listener, and here that means loading the next
        // page rather than reloading.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull starts a new task, which waits on a background thread and then sends
                // the page request from the UI thread.
                new GetDataTask().execute();
            }
        });


        // Returning false leaves every touch to the list's own handling.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, the first news row arrives as position 1 and maps to index 0 of
                // mListData.
                Intent intent = new Intent(MoreNewsActivity.this, MoreNewDetailActivity.class);
                // the pull-to-refresh list counts its header as the first position
                intent.putExtra(MoreNewDetailActivity.EXTRA_NEW, mListData.get(position - 1));
                MoreNewsActivity.this.startActivity(intent);
            }
        });
    }

    private void initData() {
        initListView();
    }

    private void initFont() {
        TextView lblTitle = findViewById(R.id.lblTitle);
        FontUtility.setFonts(MoreNewsActivity.this, 12, lblTitle);

    }

    /**
     * Resets both lists, hides the list and requests the current page, which is 1 on the first
     * call; the list stays hidden until an answer arrives.
     */
    private void initListView() {
        mListData = new ArrayList<>();

        mListDataAdd = new ArrayList<>();

        GetVideosSender getVideosSender = new GetVideosSender();
        // Fixed league id, also used by the paging request in GetDataTask.
        getVideosSender.league_id = 34;

        getVideosSender.page_number = pageIndex;
        listView.setVisibility(View.GONE);
        new GetContentRequest(getVideosSender, new Callback<List<VideoEntity>>() {
            @Override
            public void success(List<VideoEntity> listVideoEntity, Response response) {
                // The response list replaces the empty placeholder and becomes the adapter's
                // backing list, so later pages are appended to it.
                mListData = listVideoEntity;
                mAdapter = new Adapter(MoreNewsActivity.this, mListData);
                listView.setAdapter(mAdapter);
                listView.setVisibility(View.VISIBLE);
                pageIndex++;
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // On failure the screen is left through back navigation after the message is
                // shown.
                showToast(getString(R.string.no_ineternet));
                MoreNewsActivity.this.onBackPressed();
                listView.setVisibility(View.VISIBLE);
            }
        }).execute();


    }

    private void initUI() {
        initHeader(R.drawable.btn_back, "NEWS", 0);
    }

    /**
     * Renders each VideoEntity as a news row: a thumbnail whose address is built from VideoName,
     * VideoName as the title and the description below it.
     */
    public class Adapter extends ArrayAdapter<VideoEntity> {
        private List<VideoEntity> mData;
        private Context mContext;
        private DisplayImageOptions options;

        public Adapter(Context context, List<VideoEntity> listData) {
            super(context, 0, listData);
            mData = listData;
            mContext = context;
            // One placeholder image is used while loading, for an empty address and on error.
            // Images are cached in memory and on disk, and EXIF orientation is applied.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.new_thumb) // resource or drawable
                    .showImageForEmptyUri(R.drawable.new_thumb) // resource or drawable
                    .showImageOnFail(R.drawable.new_thumb) // resource or drawable
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }

        /**
         * Returns the list given at construction, so callers can append to it and then call
         * notifyDataSetChanged to show the new rows.
         */
        public List<VideoEntity> getData() {
            return mData;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is offered; every field is rewritten below, so no old
            // values remain.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_new, parent, false);
            }
            String imageUrl = String.format("http://feed.example/Content/Images/Upload/news/%s", getItem(position).VideoName);
            ImageLoader.getInstance().displayImage(imageUrl, (ImageView) convertView.findViewById(R.id.item_icon), options);
            TextView item_title = convertView.findViewById(R.id.item_title);
            item_title.setText(getItem(position).VideoName);

            TextView item_des = convertView.findViewById(R.id.item_des);
            item_des.setText(getItem(position).getDescription());

            // Fonts are reapplied on every bind, for new and recycled rows alike.
            FontUtility.overrideFonts(mContext, convertView.findViewById(R.id.llItemNew), 12);
            return convertView;
        }
    }

    /**
     * Waits one second off the UI thread, then in onPostExecute on the UI thread requests page
     * pageIndex and appends it. The String[] result is always null.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            try {
                // An interrupt just ends the wait early.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {

            GetVideosSender getVideosSender = new GetVideosSender();
            getVideosSender.league_id = 34;
            getVideosSender.page_number = pageIndex;

            new GetContentRequest(getVideosSender, new Callback<List<VideoEntity>>() {
                @Override
                public void success(List<VideoEntity> listVideoEntity, Response response) {
                    mListDataAdd = listVideoEntity;
                    // A null or empty page counts as the end of the data: nothing is added and
                    // pageIndex stays. For example, with pageIndex 3 the next pull asks for page 3
                    // again.
                    if (mListDataAdd != null && mListDataAdd.size() > 0) {
                        mAdapter.getData().addAll(mListDataAdd);
                        mAdapter.notifyDataSetChanged();
                        pageIndex++;
                    } else {
                        showToast("That's all");
                    }
                    // Called in both branches and in failure, so the pull indicator closes
                    // whenever the request answers.
                    listView.onRefreshComplete();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    showToast(getString(R.string.no_ineternet));
                    listView.onRefreshComplete();
                }
            }).execute();
            super.onPostExecute(result);
        }
    }
}
