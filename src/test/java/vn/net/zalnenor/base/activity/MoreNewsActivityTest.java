package vn.net.zalnenor.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vn.net.zalnenor.base.AppTestCase;
import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.view.fragment.FacebookNativeAdFragment;

/**
 * Loads news from the local API server one page at a time, opens rows into the detail screen and
 * reads the HTML that screen loads. With the endpoint down, the screen must finish after the
 * no-internet toast. detail consumes the next started intent, starts the detail screen from it and
 * checks its ad fragment.
 */
public class MoreNewsActivityTest extends AppTestCase {

    @Test
    public void newsRowsOpenTheirDetailsAcrossPages() throws Exception {
        useServer();
        MoreNewsActivity news = start(MoreNewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreNewsActivity.class));
        PullToRefreshListView wrapper = news.findViewById(R.id.listView);
        ListView list = wrapper.getRefreshableView();
        // The first page gives 6 items. The inner list's getCount also includes one header view of
        // the pull-to-refresh list, hence 1 + 6.
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 1 + 6);
        // Refreshing loads the next page, so the list grows to 12 items plus the header.
        wrapper.setRefreshing();
        waitUntil(() -> !wrapper.isRefreshing());
        assertEquals(1 + 12, list.getCount());

        // Position 1 is the first item past the header. The view may be null here, since only the
        // position and id matter to this call.
        list.performItemClick(null, 1, 0);
        String first = detail(news);
        assertTrue(first, first.contains("<p>MANCHESTER UNITED 1-0 FULHAM<br>Matchweek 1, 2024-08-17</p>"
                + "<p>Manchester United and Fulham: 1-0.</p><p>Zirkzee 87'</p>"));
        // Position 8, id 7 is the eighth item, which comes from the second page.
        list.performItemClick(null, 8, 7);
        assertTrue(detail(news).contains("<p>BRENTFORD 2-1 CRYSTAL PALACE<br>"));
    }

    @Test
    public void aFailedFirstPageClosesNews() throws Exception {
        useServerDown();
        MoreNewsActivity news = start(MoreNewsActivity.class);
        waitUntil(news::isFinishing);
        assertEquals(news.getString(R.string.no_ineternet), ShadowToast.getTextOfLatestToast());
    }

    private static String detail(MoreNewsActivity news) {
        Intent open = shadowOf(news).getNextStartedActivity();
        // Every detail screen must carry the native ad fragment and load the item through
        // loadDataWithBaseURL, whose data is returned.
        MoreNewDetailActivity detail = start(MoreNewDetailActivity.class, open);
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.fragment_ads)
                instanceof FacebookNativeAdFragment);
        WebView web = detail.findViewById(R.id.webView);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
