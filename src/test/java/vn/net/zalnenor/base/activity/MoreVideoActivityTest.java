package vn.net.zalnenor.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import vn.net.zalnenor.base.AppTestCase;
import vn.net.zalnenor.base.R;

/**
 * Tests the video grid: pages of 6 tiles from the local API server, a tile that opens the player
 * screen, a toast past the last page, and toasts when requests fail. waitForTiles sets grid, and
 * pull and tileName read it, so each test calls waitForTiles first.
 */
public class MoreVideoActivityTest extends AppTestCase {

    /**
     * The pull-to-refresh grid of the screen last passed to waitForTiles.
     */
    private PullToRefreshGridView grid;

    @Test
    public void videosArePagedAndATileOpensItsPlayer() throws Exception {
        useServer();
        MoreVideoActivity screen = start(MoreVideoActivity.class);
        waitForTiles(screen, 6);
        assertEquals("Manchester United 1-0 Fulham Highlights", tileName(0));

        // Each pull appends the next page, taking the grid from 6 tiles to 12.
        pull(12);
        GridView tiles = grid.getRefreshableView();
        // Position 7 is the eighth tile, from the second page.
        tiles.performItemClick(null, 7, 7);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoreVideoDetailActivity.class.getName(), open.getComponent().getClassName());

        MoreVideoDetailActivity player = start(MoreVideoDetailActivity.class, open);
        assertEquals("Brentford 2-1 Crystal Palace Highlights",
                ((TextView) player.findViewById(R.id.title)).getText().toString());
        WebView web = player.findViewById(R.id.webView);
        // The player loads HTML that embeds the video through its embed URL.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("https://www.youtube.com/embed/5kxsC7tVO-H?"));
    }

    @Test
    public void pastTheLastPageTellsThatsAll() throws Exception {
        useServer();
        waitForTiles(start(MoreVideoActivity.class), 6);
        pull(12);
        // The third pull adds only 3 tiles, reaching 15.
        pull(15);

        // A fourth pull adds nothing, shows the last-page toast and keeps all 15 tiles.
        grid.setRefreshing();
        waitUntil(() -> !grid.isRefreshing());
        assertEquals("That's all", ShadowToast.getTextOfLatestToast());
        assertEquals(15, grid.getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void serverErrorsAreToldAndAFailedFirstPageLeaves() throws Exception {
        useServer();
        MoreVideoActivity screen = start(MoreVideoActivity.class);
        waitForTiles(screen, 6);
        // After the first page, the endpoint is switched to a dead port. The next pull fails with
        // the no-internet toast but keeps the 6 tiles and leaves the screen open.
        useServerDown();
        grid.setRefreshing();
        waitUntil(() -> !grid.isRefreshing());
        assertEquals(screen.getString(R.string.no_ineternet), ShadowToast.getTextOfLatestToast());
        assertEquals(6, grid.getRefreshableView().getAdapter().getCount());
        assertFalse(screen.isFinishing());

        // A new screen whose first page fails finishes itself. The count of 2 is the earlier toast
        // plus this one.
        MoreVideoActivity failed = start(MoreVideoActivity.class);
        waitUntil(failed::isFinishing);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    private void waitForTiles(MoreVideoActivity screen, int count) throws InterruptedException {
        grid = screen.findViewById(R.id.gridView);
        // The adapter stays null until the first page arrives, hence the null check before
        // counting.
        waitUntil(() -> grid.getRefreshableView().getAdapter() != null
                && grid.getRefreshableView().getAdapter().getCount() == count);
    }

    private void pull(int count) throws InterruptedException {
        // setRefreshing starts a load as if the user pulled; once the flag drops, the page result
        // has been applied.
        grid.setRefreshing();
        waitUntil(() -> !grid.isRefreshing());
        assertEquals(count, grid.getRefreshableView().getAdapter().getCount());
    }

    private String tileName(int position) {
        GridView tiles = grid.getRefreshableView();
        return ((TextView) tiles.getAdapter().getView(position, null, tiles).findViewById(R.id.txtName))
                .getText().toString();
    }
}
