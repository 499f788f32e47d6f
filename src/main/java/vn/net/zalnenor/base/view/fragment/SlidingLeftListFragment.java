/*
 * Shows MatchActivity's left sliding menu, one row for each entry of Constant.MAIN_FEATURES.
 * Tapping a row closes the menu and makes the activity reload its list with the matching entry of
 * Constant.MAIN_FEATURES_ID. The tapped row is then redrawn in the selected colour. The row whose
 * position equals the current round stored in preferences shows a highlight image.
 */
package vn.net.zalnenor.base.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.activity.MatchActivity;
import vn.net.zalnenor.base.utility.Constant;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.view.SquareImageView;

public class SlidingLeftListFragment extends Fragment {

    /**
     * Argument key for the row position that starts out selected.
     */
    private static final String SELECTED_ID = "selected_id";
    SlidingMenuLeftAdapter leftMenuAdapter;

    @BindView(R.id.listviewSliding)
    ListView mListView;
    private Intent intent;
    /**
     * Kept from ButterKnife.bind and released in onDestroyView so the bound list view is not held
     * after the view is gone.
     */
    private Unbinder unbinder;

    public static SlidingLeftListFragment newInstance(int selectedId) {
        SlidingLeftListFragment fragment = new SlidingLeftListFragment();
        Bundle args = new Bundle();
        args.putInt(SELECTED_ID, selectedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_sliding_menu_left, container, false);
        unbinder = ButterKnife.bind(this, v);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click can arrive after the fragment has left its activity, so it is ignored
                // then.
                if (getActivity() == null) {
                    return;
                }

                // The cast requires the host activity to be a MatchActivity.
                MatchActivity activity = (MatchActivity) getActivity();

                activity.toggleSlidingMenu();

                new Constant();
                // The row position indexes MAIN_FEATURES_ID, so that array must follow the same
                // order as MAIN_FEATURES.
                activity.reloadListView(Constant.MAIN_FEATURES_ID[position], true);
                // setSelection only stores the index; notifyDataSetChanged is what redraws the
                // colours.
                leftMenuAdapter.setSelection(position);
                leftMenuAdapter.notifyDataSetChanged();
            }
        });

        leftMenuAdapter = new SlidingMenuLeftAdapter(getActivity());
        new Constant();
        int index = 0;
        // Only the first feature row gets a visible divider.
        for (String feature : Constant.MAIN_FEATURES) {
            if (0 != index) {
                leftMenuAdapter.add(new SlidingItem(feature));
            } else {
                leftMenuAdapter.add(new SlidingItem(feature, true));
            }
            index++;
        }

        leftMenuAdapter.setSelection(getArguments().getInt(SELECTED_ID));
        mListView.setAdapter(leftMenuAdapter);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public class SlidingMenuLeftAdapter extends ArrayAdapter<SlidingItem> {

        /**
         * -1 means no row is selected, so every title is drawn white.
         */
        private int mSelectedIndex = -1;
        private Context mContext;

        public SlidingMenuLeftAdapter(Context context) {
            super(context, 0);
            this.mContext = context;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Rows are reused, so the divider, highlight and colour are all set on every call to
            // overwrite a reused row's state.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_sliding_menu_left, parent, false);
            }

            TextView txtItemTitle = view.findViewById(R.id.item_title);
            FontUtility.setFonts(mContext, 12, txtItemTitle);
            txtItemTitle.setText(getItem(position).itemTitle);

            if (getItem(position).isDivider) {
                view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
            }

            SquareImageView iv_highlight = view.findViewById(R.id.item_hightlight);
            // The stored round is parsed as an integer and compared with the row position, so
            // round 2 highlights the row at position 2.
            if (position == Integer.parseInt(MySharedPreferences.getInstance(mContext).getCurrentRound())) {
                iv_highlight.setVisibility(View.VISIBLE);
            } else {
                iv_highlight.setVisibility(View.INVISIBLE);
            }

            // The selected row is drawn yellow and all others white.
            if (mSelectedIndex == position) {
                txtItemTitle.setTextColor(Color.parseColor("#ffff00"));
            } else {
                txtItemTitle.setTextColor(Color.parseColor("#ffffff"));
            }
            return view;
        }

        public void setSelection(int selectedIndex) {
            mSelectedIndex = selectedIndex;
        }
    }

    /**
     * Menu row data: the title, and whether the divider line is shown.
     */
    private class SlidingItem {
        public String itemTitle;
        public boolean isDivider;

        public SlidingItem(String itemTitle) {
            this.itemTitle = itemTitle;
            this.isDivider = false;
        }

        public SlidingItem(String itemTitle, boolean isDivider) {
            this.itemTitle = itemTitle;
            this.isDivider = isDivider;
        }
    }

}
