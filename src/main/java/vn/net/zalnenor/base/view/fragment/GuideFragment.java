/*
 * Shows one guide page: an image, a title and body text. newInstance stores the three values in
 * the arguments bundle. onCreateView reads them back into fields, fills the views and applies
 * 12-size fonts to both texts.
 */
package vn.net.zalnenor.base.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.utility.FontUtility;

public class GuideFragment extends Fragment {
    private static final String RES_ID = "res";
    private static final String TITLE = "title";
    private static final String CONTENT = "content";
    private static final String POS = "pos";
    String titleText, contentText;
    int resId;
    private int mPosition;

    private void initFont(View view) {
        FontUtility.setFonts(getActivity(),12, (TextView) view.findViewById(R.id.txtTitleGiaithich));
        FontUtility.setFonts(getActivity(),12,(TextView) view.findViewById(R.id.txtContentGiaithich));
    }
    private void initUI(View view) {
        TextView txtTitleGiaithich=view.findViewById(R.id.txtTitleGiaithich);
        txtTitleGiaithich.setText(titleText);
        TextView txtContentGiaithich=view.findViewById(R.id.txtContentGiaithich);
        txtContentGiaithich.setText(contentText);
        ImageView imageViewGiaithich=view.findViewById(R.id.imgGiaithichQuangcao);
        imageViewGiaithich.setImageResource(resId);

    }

    /**
     * Keeping the values in arguments rather than constructor parameters lets the framework
     * rebuild the fragment with its no-arg constructor and still restore them.
     */
    public static GuideFragment newInstance(int resid, String title, String content) {
        GuideFragment f = new GuideFragment();
        Bundle b = new Bundle();
        b.putInt(RES_ID, resid);
        b.putString(TITLE, title);
        b.putString(CONTENT,content);
        f.setArguments(b);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_guide, container, false);
        // The fragment must be created through newInstance; without arguments, getArguments
        // returns null and the next line throws.
        Bundle args = getArguments();
        // A missing key reads as 0 for the ints and null for the strings, so the page would show
        // no image and blank text.
        resId = args.getInt(RES_ID);
        titleText = args.getString(TITLE);
        contentText = args.getString(CONTENT);
        mPosition = args.getInt(POS);

        initUI(result);
        initFont(result);
        return result;
    }
}
