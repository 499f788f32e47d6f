/*
 * Shows a pull-to-refresh list of team standings read from the local database, under a pinned
 * header, with bottom tabs that switch to other screens. onCreate binds the views and builds the
 * adapter from DatabaseManager. After one second it starts a refresh, which runs GetDataTask. That
 * task's onPostExecute sends a request for all teams, writes each returned team's stats into the
 * database, then calls initData to rebuild the list. Tapping a team row opens MatchListActivity
 * for that team's tid.
 */
package vn.net.zalnenor.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.api.entity.TeamEntity;
import vn.net.zalnenor.base.api.request.GetAllTeamsRequest;
import vn.net.zalnenor.base.api.sender.GetAllTeamsSender;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.dbmanager.model.Teams;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.view.PinnedSectionListView;

public class TeamActivity extends BaseActivity {
	@BindView(R.id.lblTitle) TextView lblTitle;
	@BindView(R.id.listView) PullToRefreshListView mListView;
	@BindView(R.id.btnGroup) ImageView btnGroup;
	@BindView(R.id.btnStadium) ImageView btnStadium;
	@BindView(R.id.btnMatch) ImageView btnMatch;
	@BindView(R.id.btnFavourite) ImageView btnFavourite;
	@BindView(R.id.btnMore) ImageView btnMore;

	private ListTeamsAdapter mListTeamsAdapter;

	/**
	 * Single section title; generateDataset reads only index 0.
	 */
	private final static String groupName[] = {"Team"};

	/**
	 * One list row, either the header (SECTION) or a team (ITEM). The type values double as
	 * adapter view-type indices, so they must stay within 0..1 to match getViewTypeCount.
	 */
	static class Item {
		public static final int SECTION = 1;
		public static final int ITEM = 0;

		public final String text;
		public final int type;
		public int sectionPosition;
		public int listPosition;
		public Teams team;

		public Item(int type, String text) {
			this.type = type;
			this.text = text;
			// Header rows get an empty Teams, so team is non-null for every item.
			team = new Teams();
		}
		public Item(int type, Teams team) {
			this.type = type;
			this.text = "";
			this.team = team;
		}
	}

	private class ListTeamsAdapter extends ArrayAdapter<Item> implements PinnedSectionListView.PinnedSectionListAdapter {
		Context context;
		private DisplayImageOptions options;

		/**
		 * Empty hooks that generateDataset calls; they do nothing here.
		 */
		protected void onSectionAdded(Item item, int section) {
		}
		protected void onDatasetStart(int sectionIndex)
		{
		}

		public ListTeamsAdapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
			// generateDataset does not read context, so filling the rows before the assignment
			// below works.
			generateDataset(false);
			this.context = context;

			// flag0 stands in while loading, for an empty URI and on failure. With both caches
			// off, each bind loads the flag from assets again.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.flag0) // resource or drawable
					.showImageForEmptyUri(R.drawable.flag0) // resource or drawable
					.showImageOnFail(R.drawable.flag0) // resource or drawable
					.cacheInMemory(false)
					.cacheOnDisk(false)
					.considerExifParams(true)
					.build();
		}

		/**
		 * Adds one header at listPosition 0, then the teams of group 1 in database order at
		 * positions 1..n. With 4 teams: 5 rows, team positions 1–4, all with sectionPosition 0.
		 * When isClear is false, rows are appended to whatever the adapter holds.
		 */
		public void generateDataset(boolean isClear) {
			if (isClear) this.clear();

			int sectionIndex = 1;
			onDatasetStart(sectionIndex);
			Item section = new Item(Item.SECTION, groupName[0]);
			section.sectionPosition = sectionIndex - 1;
			section.listPosition = 0;
			int iListPos = 0;
			onSectionAdded(section, 0);
			add(section);

			List<Teams> mTeams = DatabaseManager.getAllTeamsWithGroupID(1);
			iListPos = 1;
			for (int iTeamPos = 0; iTeamPos < mTeams.size(); iTeamPos++) {
				Item item = new Item(Item.ITEM, mTeams.get(iTeamPos));
				item.sectionPosition = sectionIndex - 1;
				item.listPosition = iListPos;
				add(item);
				iListPos++;
			}
		}

		@Override
		public int getItemViewType(int position) {
			Item i = getItem(position);
			return i.type;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			// Only the header row is pinned.
			return viewType == Item.SECTION;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Item item = getItem(position);
			// The header occupies position 0, so the rank label uses position directly and the
			// first team shows "1.". The draws column is derived as matches minus wins minus
			// losses: 5 played, 3 won, 1 lost gives 1.
			if (item.type == Item.ITEM) {
				// ListView recycles views by view type, so a non-null convertView here already has
				// the team row layout.
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_team, parent, false);
				}
				((TextView)convertView.findViewById(R.id.txtTeamName)).setText(item.team.name);
				((TextView)convertView.findViewById(R.id.txtTeamSortNo)).setText(position + ".");

				FontUtility.overrideFonts(context, convertView.findViewById(R.id.llItemTeam), 12);
				ImageLoader.getInstance().displayImage(String.format("assets://%s/flag%s.png", MySharedPreferences.getInstance(context).getPathAssets(), item.team.tid)  , (ImageView)convertView.findViewById(R.id.imagFlg), options);
				((TextView)convertView.findViewById(R.id.txtMPScore)).setText("" + item.team.count_matches);
				((TextView)convertView.findViewById(R.id.txtWScore)).setText("" + item.team.goals_win);
				((TextView)convertView.findViewById(R.id.txtDScore)).setText("" + (item.team.count_matches - item.team.goals_win - item.team.goals_less));
				((TextView)convertView.findViewById(R.id.txtLScore)).setText("" + item.team.goals_less);
				((TextView)convertView.findViewById(R.id.txtPtsScore)).setText("" + item.team.points);
				((TextView)convertView.findViewById(R.id.txtDiffScore)).setText(item.team.goals_for + "-" + item.team.goals_against);
			} else {
				// Likewise, a recycled view here already has the header layout.
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_group_header, parent, false);
				}
				((TextView)convertView.findViewById(R.id.txtGroupName)).setText(item.text);
				FontUtility.overrideFonts(context, convertView.findViewById(R.id.llItemGroupHeader), 10);
			}

			// The listener is set again on every bind so it captures this position's item. Header
			// taps fall through and do nothing.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (item.type == Item.ITEM) {
						Intent i=new Intent(context, MatchListActivity.class);
						i.putExtra(MatchListActivity.EXTRA_TEAM_ID, item.team.tid);
						startActivity(i);
					}
				}
			});

			return convertView;
		}

	}

	/**
	 * Wires the four other tabs. btnGroup, this screen's own tab, gets no listener.
	 */
	private void initBottomControl() {
		btnStadium.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A 1000 ms debounce. The time is shared through myApplication.mLastClickTime, so
				// any bottom-tab tap within a second of the last accepted tap is ignored. Each tab
				// finishes this screen, so tabs replace each other rather than stack.
				if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000){
					return;
				}
				myApplication.mLastClickTime = SystemClock.elapsedRealtime();

				Intent i=new Intent(TeamActivity.this, StadiumActivity.class);
				startActivity(i);
				finish();
			}
		});

		btnMatch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000){
					return;
				}
				myApplication.mLastClickTime = SystemClock.elapsedRealtime();

				Intent i = new Intent(TeamActivity.this, MatchActivity.class);
				startActivity(i);
				finish();
			}
		});

		btnFavourite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000){
					return;
				}
				myApplication.mLastClickTime = SystemClock.elapsedRealtime();

				Intent i=new Intent(TeamActivity.this, FavouriteActivity.class);
				startActivity(i);
				finish();
			}
		});

		btnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000){
					return;
				}
				myApplication.mLastClickTime = SystemClock.elapsedRealtime();

				Intent i = new Intent(TeamActivity.this, MoreActivity.class);
				startActivity(i);
				finish();
			}
		});
	}

	private void initControl() {
		// Refresh can only be started by pulling down from the top of the list.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A new task each time, since an AsyncTask instance can run only once.
				new GetDataTask().execute();
			}
		});

		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves every touch to the list's own handling.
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
		initBottomControl();
	}

	private void initData() {
		// Each call makes a fresh adapter, which re-reads the database. This happens both on
		// create and after a successful fetch, replacing all rows.
		mListTeamsAdapter = new ListTeamsAdapter(this, android.R.layout.simple_list_item_1);
		mListView.setAdapter(mListTeamsAdapter);
	}

	private void initFont() {
		FontUtility.setFonts(this, 12, lblTitle);
	}

	private void initUI() {
		initHeader(R.drawable.info, "TEAMS", R.drawable.refresh);
		btnGroup.setImageResource(R.drawable.tab1_1);
	}

	@Override
	protected void onLoadData() {
		// Shows the info dialog after the base class handling.
		super.onLoadData();
		showInfoDialog();
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		// setRefreshing shows the indicator and calls the OnRefreshListener, which starts
		// GetDataTask.
		mListView.setRefreshing();
	}

	@Override
	public void onBackPressed() {
		handleBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);

		// Must run before the init calls below, which all use the bound fields.
		ButterKnife.bind(this);

		initUI();
		initData();
		initControl();
		initFont();

		// Starts the first fetch one second after creation by triggering a refresh
		// programmatically.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mListView.setRefreshing();
			}
		}, 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		onContentShown();
	}

	/**
	 * The background step only sleeps about a second and always returns null. The network request
	 * itself is started from onPostExecute on the UI thread.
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

			GetAllTeamsSender getAllTeamsSender = new GetAllTeamsSender();
			getAllTeamsSender.setLeague_id(34);
			// The callback receives the response. The request object is only needed to start it.
			new GetAllTeamsRequest(getAllTeamsSender, new Callback<List<TeamEntity>>() {
				@Override
				public void failure(RetrofitError error) {
					showToast(getString(R.string.no_ineternet));
				}

				@Override
				public void success(List<TeamEntity> teamEntities, Response response) {
					// Each returned team is looked up by id and its stored stats are overwritten.
					// Entity match wins and losses go into goals_win and goals_less, and entity
					// goals go into goals_for and goals_against, which is how getView reads them.
					Teams current;
					for (TeamEntity item : teamEntities) {
						current = DatabaseManager.getTeamsWithID(item.getTeamId());
						current.count_matches = item.getCount_matches();
						current.goals_win = item.getMatches_win();
						current.goals_less = item.getMatches_less();
						current.points = item.getPoints();
						current.ranking = item.getRanking();
						current.goals_for = item.getGoals_win();
						current.goals_against = item.getGoals_less();
						current.save();
					}

					// Rebuilds the adapter so the list shows the newly saved stats.
					initData();
				}
			}).execute();


			// The indicator is cleared as soon as the request is started. The list changes later,
			// when success calls initData. Any exception here is swallowed.
			try {
				mListView.onRefreshComplete();
			} catch (Exception e) {

			}

			super.onPostExecute(result);
		}
	}

	/**
	 * A dialog that back and outside taps cannot cancel, so only the close button dismisses it. It
	 * is full width with a transparent window background.
	 */
	protected void showInfoDialog(){
		final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.layout_dialog_title_content);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
		dialogTitle.setText(getString(R.string.infor_title));
		FontUtility.setFonts(this, 12, dialogTitle);

		TextView dialogMessage = dialog.findViewById(R.id.dialogContent);
		dialogMessage.setText(getString(R.string.infor));
		FontUtility.setFonts(this, 12, dialogMessage);

		TextView btnClose = dialog.findViewById(R.id.dialogBtnClose);
		FontUtility.setFonts(this, 12, btnClose);

		dialog.findViewById(R.id.dialogBtnClose).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
