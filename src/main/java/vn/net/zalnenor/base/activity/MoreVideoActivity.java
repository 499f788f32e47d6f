/*
 * Shows highlight videos for a fixed league in a grid. Page one loads on creation, and further
 * pages are appended when the user pulls up from the end. A progress view covers the first load;
 * its success builds the adapter around the returned list and then attaches the empty view, while
 * its failure leaves the screen. pageIndex is shared by the first load and every pull: it holds
 * the next page to request and advances only on a successful non-empty page. Tapping a cell passes
 * that item to openVideo.
 */
package vn.net.zalnenor.base.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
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

public class MoreVideoActivity extends BaseActivity {
  @BindView(R.id.gridView)
  PullToRefreshGridView gridView;
  @BindView(R.id.avi)
  View mProgressBar;
  @BindView(R.id.emptyView)
  TextView emptyView;

  /**
   * After the first load this is the adapter's own backing list, so pages appended through the
   * adapter stay in step with click positions.
   */
  private List<VideoEntity> mListData;

  private List<VideoEntity> mListDataAdd;

  private Adapter mAdapter;

  /**
   * Next page to request: 1 at start, 2 after the first success, then one more for each non-empty
   * pulled page.
   */
  private int pageIndex = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_more_video);
    ButterKnife.bind(this);
    initUI();
    initData();
    initControl();
    initFont();
    onContentShown();
  }

  private void initControl() {
    // Only a pull from the end fires the listener, and here that loads the next page.
    gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
      @Override
      public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        new GetDataTask().execute();
      }
    });

    gridView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return false;
      }
    });

    gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {

      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      }
    });

    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used unshifted as the index into mListData.
        openVideo(mListData.get(position));
      }
    });
  }

  private void initData() {
    initListView();
  }

  private void initFont() {
    TextView lblTitle = findViewById(R.id.lblTitle);
    FontUtility.setFonts(MoreVideoActivity.this, 12, lblTitle);
    // The empty-state text gets the same font as the title.
    FontUtility.setFonts(MoreVideoActivity.this, 12, emptyView);
  }

  private void initListView() {
    mListData = new ArrayList<>();
    mListDataAdd = new ArrayList<>();
    GetVideosSender getVideosSender = new GetVideosSender();
    getVideosSender.league_id = 34;
    getVideosSender.page_number = pageIndex;
    // The grid is hidden and the progress view shown until the first page answers; both callbacks
    // swap them back.
    gridView.setVisibility(View.GONE);
    mProgressBar.setVisibility(View.VISIBLE);
    new GetContentRequest(getVideosSender, new Callback<List<VideoEntity>>() {
      @Override
      public void success(List<VideoEntity> listVideoEntity, Response response) {
        mListData = listVideoEntity;
        mAdapter = new Adapter(MoreVideoActivity.this, mListData);
        gridView.setAdapter(mAdapter);
        gridView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        // Attached only after data arrives, so the empty text is not shown while loading; it
        // appears if the first page is empty.
        gridView.setEmptyView(emptyView);
        pageIndex++;
      }

      @Override
      public void failure(RetrofitError retrofitError) {
        showToast(getString(R.string.no_ineternet));
        MoreVideoActivity.this.onBackPressed();
        gridView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
      }
    }).execute();
  }

  private void initUI() {
    initHeader(R.drawable.btn_back, "HIGHLIGHTS VIDEOS", 0);
  }

  public class Adapter extends ArrayAdapter<VideoEntity> {
    private List<VideoEntity> mData;
    private Context mContext;
    private DisplayImageOptions options;

    public Adapter(Context context, List<VideoEntity> listData) {
      super(context, 0, listData);
      mData = listData;
      mContext = context;
      options = new DisplayImageOptions.Builder()
          .showImageOnLoading(R.drawable.video_thumb) // resource or drawable
          .showImageForEmptyUri(R.drawable.video_thumb) // resource or drawable
          .build();

    }

    public List<VideoEntity> getData() {
      return mData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_gird, parent, false);
      }
      // The thumbnail address is built from the item's VideoId, while the caption shows VideoName.
      String imageUrl = String.format("https://img.youtube.com/vi/%s/hqdefault.jpg", getItem(position).VideoId);
      ImageLoader.getInstance().displayImage(imageUrl, (ImageView) convertView.findViewById(R.id.imgThumbVideo));
      TextView txtName = convertView.findViewById(R.id.txtName);
      txtName.setText(getItem(position).VideoName);
      FontUtility.overrideFonts(mContext, convertView.findViewById(R.id.rlItemGrid), 12);
      return convertView;
    }
  }

  /**
   * Waits one second off the UI thread, then on the UI thread asks for page pageIndex and appends
   * it to the adapter's list.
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
      GetVideosSender getVideosSender = new GetVideosSender();
      getVideosSender.league_id = 34;
      getVideosSender.page_number = pageIndex;
      new GetContentRequest(getVideosSender, new Callback<List<VideoEntity>>() {
        @Override
        public void success(List<VideoEntity> listVideoEntity, Response response) {
          mListDataAdd = listVideoEntity;
          // A null or empty page stops paging for now: a toast is shown and pageIndex is kept, so
          // the next pull asks for the same page.
          if (mListDataAdd != null && mListDataAdd.size() > 0) {
            mAdapter.getData().addAll(mListDataAdd);
            mAdapter.notifyDataSetChanged();
            pageIndex++;
          } else {
            showToast("That's all");
          }
          // Closes the pull indicator after the answer, in both branches and on failure.
          gridView.onRefreshComplete();
        }

        @Override
        public void failure(RetrofitError retrofitError) {
          showToast(getString(R.string.no_ineternet));
          gridView.onRefreshComplete();
        }
      }).execute();
      super.onPostExecute(result);
    }
  }
}
