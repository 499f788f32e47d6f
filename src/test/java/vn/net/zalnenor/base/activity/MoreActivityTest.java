package vn.net.zalnenor.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import vn.net.zalnenor.base.AppTestCase;
import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.api.entity.VideoEntity;
import vn.net.zalnenor.base.dbmanager.DatabaseManager;
import vn.net.zalnenor.base.utility.purchase.IAPHelper;

/**
 * Checks each row of the More screen and its remove-ads purchase flow. click performs an item
 * click at a list position, drains the main looper and returns the next started intent, or null
 * when nothing started; row renders a fresh row so its visibility can be read. buy feeds a
 * hand-built Purchase straight into the billing helper's purchase listener, so premium can be
 * reached without a store. The premium test then opens two detail screens to check that no ad
 * fragment is attached.
 */
public class MoreActivityTest extends AppTestCase {

    /**
     * Set by each test before click, row or buy is used, since all three read its list or billing
     * helper.
     */
    private MoreActivity more;

    @Test
    public void rowsOpenTheirScreensAndLinks() {
        more = start(MoreActivity.class);
        // Starting the screen asks for the notification permission.
        assertTrue(Arrays.asList(shadowOf(more).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.POST_NOTIFICATIONS));
        // Drops any intent queued during setup, so each click below reads only what that click
        // started.
        shadowOf(more).clearNextStartedActivities();

        assertEquals(MoreTopScoreActivity.class.getName(), click(1).getComponent().getClassName());
        // From 22 to 24 September the videos row shows a promotion instead.
        Calendar today = Calendar.getInstance();
        // Worked out from today's real date, so the check holds both inside and outside the
        // promotion window. Inside it, row 2 is expected to start no activity.
        boolean promo = today.get(Calendar.MONTH) == Calendar.SEPTEMBER
                && today.get(Calendar.DATE) >= 22 && today.get(Calendar.DATE) <= 24;
        Intent videos = click(2);
        assertEquals(promo ? null : MoreVideoActivity.class.getName(),
                videos == null ? null : videos.getComponent().getClassName());
        // Row 5 starts a wrapper intent whose EXTRA_INTENT holds the mail intent, hence the
        // unwrap.
        Intent mail = click(5).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@zalnenor.net.vn", mail.getDataString());
        assertEquals("[Android] [Premier League] - Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // By default Robolectric does not check that any activity handles a started intent, so the
        // store-scheme link comes back as built.
        assertEquals("market://details?id=vn.net.zalnenor.base", click(6).getDataString());
        Intent share = click(7);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(more.getString(R.string.content_share),
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://zalnenor.net.vn", click(8).getDataString());
        assertEquals("market://details?id=com.vacify.android.football", click(10).getDataString());
        assertEquals("market://details?id=com.mobile510.android.app30dayfitnessfullbody", click(11).getDataString());
        assertEquals("market://search?q=pub:Zalnenor", click(12).getDataString());
        // Row 3 starts no activity.
        assertNull(click(3));
    }

    @Test
    public void withoutAStoreAppTheStoreLinksOpenTheStoreWebSite() {
        // Only these two web URLs get a resolving activity. The store-scheme links do not, so once
        // activity checks are on, starting them fails and the screen must fall back to these URLs.
        String rate = "https://play.google.com/store/apps/details?id=vn.net.zalnenor.base";
        String author = "https://play.google.com/store/search?q=pub:Zalnenor&c=apps";
        for (String url : new String[]{rate, author}) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new android.content.pm.ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        }
        more = start(MoreActivity.class);
        shadowOf(more).clearNextStartedActivities();
        // From here on, starting an intent that nothing resolves throws ActivityNotFoundException,
        // as on a device without a store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        assertEquals(rate, click(6).getDataString());
        assertEquals(author, click(12).getDataString());
    }

    @Test
    public void removeAdsDialogLaunchesTheBillingFlowAndClosesWithAnAd() {
        more = start(MoreActivity.class);
        List<String> launched = new ArrayList<>();
        // The helper the screen created is closed and then replaced by a subclass that records
        // each product passed to launchBillingFLow and still calls the real method.
        more.iapHelper.endConnection();
        more.iapHelper = new IAPHelper(more, more, Collections.singletonList("remove_ads")) {
            @Override
            public void launchBillingFLow(ProductDetails product) {
                launched.add(product.getProductId());
                super.launchBillingFLow(product);
            }
        };
        idle();

        // Row 4 opens the remove-ads dialog. Its purchase button must launch the flow for
        // remove_ads and close the dialog, while launching alone does not make the user premium.
        click(4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogBtnPurchase).performClick();
        idle();
        assertEquals(Collections.singletonList("remove_ads"), launched);
        assertFalse(dialog.isShowing());
        assertFalse(prefs().isPremium());

        click(4);
        dialog = ShadowDialog.getLatestDialog();
        // Closing without buying must leave a second, different dialog showing, which the test
        // name calls an ad.
        dialog.findViewById(R.id.dialogBtnClose).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        assertNotSame(dialog, ad);
        assertTrue(ad.isShowing());
    }

    @Test
    public void onlyAPurchasedRemoveAdsGivesPremiumWhichHidesEveryAd() throws Exception {
        more = start(MoreActivity.class);
        click(4);
        Dialog removeAds = ShadowDialog.getLatestDialog();

        // Three updates are fed in turn: a cancelled result, a remove_ads purchase with
        // purchaseState 2, and another product. None of them may grant premium, and row 4 stays
        // visible.
        buy(BillingClient.BillingResponseCode.USER_CANCELED, "remove_ads", 0);
        buy(BillingClient.BillingResponseCode.OK, "remove_ads", 2);
        buy(BillingClient.BillingResponseCode.OK, "another_item", 0);
        assertFalse(prefs().isPremium());
        assertEquals(View.VISIBLE, row(4).getVisibility());

        // Only an OK result for remove_ads with purchaseState 0 sets premium, shows the success
        // dialog and hides row 4.
        buy(BillingClient.BillingResponseCode.OK, "remove_ads", 0);
        assertTrue(prefs().isPremium());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Purchase successfully!", ((TextView) done.findViewById(R.id.dialogContent)).getText().toString());
        assertEquals(View.GONE, row(4).getVisibility());
        // Closing the remove-ads dialog that is still open after premium shows nothing new, so the
        // success dialog stays the latest.
        removeAds.findViewById(R.id.dialogBtnClose).performClick();
        assertSame(done, ShadowDialog.getLatestDialog());

        // With premium set, neither detail screen attaches a fragment in its fragment_ads slot.
        Intent stadium = new Intent(more, StadiumDetailActivity.class)
                .putExtra(StadiumDetailActivity.EXTRA_STADIUM, DatabaseManager.getStadiumsWithID(1));
        assertNull(start(StadiumDetailActivity.class, stadium).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_ads));
        // A minimal news item is built from JSON through Gson, giving the screen a name, a
        // description and content to show.
        VideoEntity item = new Gson().fromJson("{\"Name\":\"n\",\"Description\":\"d\",\"Content\":\"c\"}", VideoEntity.class);
        Intent news = new Intent(more, MoreNewDetailActivity.class).putExtra(MoreNewDetailActivity.EXTRA_NEW, item);
        assertNull(start(MoreNewDetailActivity.class, news).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_ads));
    }

    private void buy(int code, String product, int state) throws Exception {
        // The purchase JSON holds only the product id list and purchaseState, and the signature is
        // empty.
        Purchase purchase = new Purchase("{\"productIds\":[\"" + product + "\"],\"purchaseState\":" + state + "}", "");
        // Calls the purchase listener directly, then drains the looper so any dialog or preference
        // change is applied before the test asserts.
        more.iapHelper.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(code).build(),
                Collections.singletonList(purchase));
        idle();
    }

    private View row(int position) {
        ListView list = more.mListView;
        // A null convertView makes the adapter build a new row from its current state, so the row
        // reflects premium without waiting for a relayout.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.llItemMore);
    }

    private Intent click(int position) {
        ListView list = more.mListView;
        // Passing the fresh row, the position and the position again as id runs the screen's item
        // click listener as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
        // getNextStartedActivity consumes the intent, so each click returns only what it started,
        // or null.
        return shadowOf(more).getNextStartedActivity();
    }
}
