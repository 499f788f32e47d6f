/*
 * Builds the "More" tab, a pinned-section list of statistics links, options and other apps, plus
 * bottom tabs that switch to the other top-level screens. SimpleAdapter turns the static name and
 * icon tables into header rows and item rows, and the click listener maps fixed list positions to
 * screens, store pages, sharing, mail and the remove-ads dialog. For users who are not premium,
 * IAPHelper is created and reports product details and purchases back through its listener
 * methods. A completed purchase marks the user premium and rebuilds the adapter so the remove-ads
 * row disappears. Views are bound in onCreate before any init step touches them.
 */
package vn.net.zalnenor.base.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

import vn.net.zalnenor.base.MyApplication;
import vn.net.zalnenor.base.R;
import vn.net.zalnenor.base.utility.Constant;
import vn.net.zalnenor.base.utility.FontUtility;
import vn.net.zalnenor.base.utility.MySharedPreferences;
import vn.net.zalnenor.base.utility.ShareUtility;
import vn.net.zalnenor.base.utility.purchase.IAPHelper;
import vn.net.zalnenor.base.view.PinnedSectionListView;

public class MoreActivity extends BaseActivity implements IAPHelper.IAPHelperListener {

    private static final String TAG = "MoreActivity";
    @BindView(R.id.listView)
    PinnedSectionListView mListView;
    @BindView(R.id.lblTitle)
    TextView lblTitle;
    @BindView(R.id.btnGroup)
    ImageView btnGroup;
    @BindView(R.id.btnStadium)
    ImageView btnStadium;
    @BindView(R.id.btnMatch)
    ImageView btnMatch;
    @BindView(R.id.btnFavourite)
    ImageView btnFavourite;
    @BindView(R.id.btnMore)
    ImageView btnMore;
    private Dialog dialogProgress;
    /**
     * Product details by product ID, filled by onSkuListResponse; launch does nothing while this
     * map is empty.
     */
    HashMap<String, ProductDetails> skuDetails = new HashMap<String, ProductDetails>();
    /**
     * Null for premium users, since initIAP only creates it when the user is not premium;
     * onDestroy checks for null before ending the connection.
     */
    IAPHelper iapHelper;
    /**
     * Set only in initIAP, so for premium users it stays null and updatePurchase never matches a
     * SKU.
     */
    private String PRODUCT_ID;
    private List<String> skuList;

    /**
     * Section headers; index i here pairs with row i of moreNameDetail and moreNameDetailIcon.
     */
    private static final String[] moreName = {"STATISTICS", "MORE OPTIONS", "OUR BEST APPS"};
    /**
     * Flattened by generateDataset into list positions 0 to 12: header 0, rows 1 and 2, header 3,
     * rows 4 to 8, header 9, rows 10 to 12. The click switch and the premium check in getView
     * depend on these exact positions.
     */
    private static final String[][] moreNameDetail = {
            {"Top Scorers", "Highlights Videos"},
            {"Remove Ads", "Send Feedback", "Rating this App", "Share this App", "About Us"},
            {"Euro 2024", "30 Day Fitness Challenges", "More Apps"}
    };
    /**
     * Read as [section][row], with the row bound taken from moreNameDetail, so the last row's
     * three extra icons are never read.
     */
    private static final int[][] moreNameDetailIcon = {
            {R.drawable.more_0_0, R.drawable.more_1_1},
            {R.drawable.more_close_ads, R.drawable.more_2_0, R.drawable.more_2_1, R.drawable.more_2_2, R.drawable.more_2_3},
            {R.drawable.more_2_4, R.drawable.more_2_4, R.drawable.more_2_4, R.drawable.more_2_4, R.drawable.more_2_4, R.drawable.more_2_4}
    };
    Intent marketIntent;

    /**
     * One list entry, either a pinned section header or a clickable row with an icon.
     */
    static class Item {
        /**
         * The data to be displayed.
         */
        public final String text;
        /**
         * The type of the item.
         *
         * @see #SECTION
         * @see #ITEM
         */
        public final int type;
        /**
         * The section of the item.
         */
        public int sectionPosition;

        /**
         * The list position of the item.
         */
        public int listPosition;
        /**
         * Drawable shown in the row thumbnail; stays 0 for section headers.
         */
        public int ResID;
        /**
         * generateDataset sets this to true for every item row and leaves it false on headers.
         */
        public boolean isDivider;

        /**
         * Used for section headers, which carry no icon and no divider flag.
         */
        public Item(int type, String text) {
            this.type = type;
            this.text = text;
            this.ResID = 0;
        }

        /**
         * These values double as the adapter's view types, so they must stay within 0 and 1 to
         * match getViewTypeCount.
         */
        public static final int SECTION = 1;
        public static final int ITEM = 0;

        public Item(int type, String text, int res, boolean isDivider) {
            this.type = type;
            this.text = text;
            this.ResID = res;
            this.isDivider = isDivider;
        }
    }

    /**
     * Simple adapter.
     */
    static class SimpleAdapter extends ArrayAdapter<Item> implements PinnedSectionListView.PinnedSectionListAdapter {

        Context context;

        /**
         * Default ArrayAdapter constructor.
         *
         * @param context The current context.
         * @param res     The resource ID for a layout file containing a TextView to use.
         */
        public SimpleAdapter(Context context, int res) {
            super(context, res);
            // Runs before context is assigned, which works only because generateDataset does not
            // read context.
            generateDataset(false);
            this.context = context;
        }

        /**
         * Hook called once per header during generateDataset; empty here.
         */
        protected void onSectionAdded(Item section, int sectionPosition) {
        }

        protected void onSectionCount(int count) {
        }

        /**
         * Walks each section, adding a header and then its rows while listPosition counts across
         * all sections. For example, "MORE OPTIONS" gets listPosition 3 and "Remove Ads" gets 4.
         * Pass true to clear existing entries first, or rows are appended again.
         */
        public void generateDataset(boolean clear) {
            if (clear) {
                clear();
            }
            final int sectionsNumber = moreName.length;
            onSectionCount(sectionsNumber);
            int sectionPosition = 0, listPosition = 0;
            for (int i = 0; i < sectionsNumber; i++) {
                Item section = new Item(Item.SECTION, moreName[i]);
                section.sectionPosition = sectionPosition;
                section.listPosition = listPosition++;
                onSectionAdded(section, sectionPosition);
                add(section);
                int memberNum = moreNameDetail[i].length;
                for (int j = 0; j < memberNum; ++j) {
                    Item item = new Item(Item.ITEM, moreNameDetail[i][j], moreNameDetailIcon[i][j], true);
                    item.sectionPosition = sectionPosition;
                    item.listPosition = listPosition++;
                    add(item);
                }
                sectionPosition++;
            }
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // Only header rows stay pinned at the top while scrolling.
            return viewType == Item.SECTION;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        @Override
        public int getViewTypeCount() {
            // Two types make the list recycle header views and row views separately, so
            // convertView always has the layout its branch expects.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Item item = getItem(position);
            if (item.type == Item.ITEM) {
                // Hide the "Remove Ads" row for premium users
                if (MySharedPreferences.getInstance(context).isPremium() && position == 4) {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_more, parent, false);
                    }
                    LinearLayout llItemMore = convertView.findViewById(R.id.llItemMore);
                    llItemMore.setVisibility(View.GONE);
                } else {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_more, parent, false);
                    }
                    LinearLayout llItemMore = convertView.findViewById(R.id.llItemMore);
                    // Must be reset because a recycled view may be the one that was hidden for
                    // position 4.
                    llItemMore.setVisibility(View.VISIBLE);
                    ((TextView) convertView.findViewById(R.id.txtName)).setText(item.text);
                    ((ImageView) convertView.findViewById(R.id.imgThumb)).setImageResource(item.ResID);
                    FontUtility.overrideFonts(context, convertView.findViewById(R.id.llItemMore), 12);
                }
            } else {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_more_header, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.txtName)).setText(item.text);
                FontUtility.overrideFonts(context, convertView.findViewById(R.id.llItemMoreHeader), 10);
            }

            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    private void initBottomControl() {
        // Each bottom tab opens its screen with a slide animation and finishes this activity, so
        // the tabs replace one another instead of stacking.
        btnGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps less than 1000 ms after the last one. The time is stored on the
                // application object, so the guard is shared beyond this screen. A tap at 5000 ms
                // followed by one at 5600 ms drops the second.
                if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
                    return;
                }
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                Intent i = new Intent(MoreActivity.this, TeamActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        });
        btnStadium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
                    return;
                }
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                Intent i = new Intent(MoreActivity.this, StadiumActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        });
        btnMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
                    return;
                }
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                Intent i = new Intent(MoreActivity.this, MatchActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        });
        btnFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - myApplication.mLastClickTime < 1000) {
                    return;
                }
                myApplication.mLastClickTime = SystemClock.elapsedRealtime();
                Intent i = new Intent(MoreActivity.this, FavouriteActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        });
    }

    private void initControl() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the flattened list from generateDataset. Headers 0, 3 and 9
                // fall to default and do nothing.
                switch (position) {
                    case 1:
                        startActivity(MoreTopScoreActivity.class);
                        break;
                    case 2:
                        // Between 22 and 24 September the promo dialog opens instead of the video
                        // screen.
                        if (Calendar.getInstance().get(Calendar.DATE) >= 22 && Calendar.getInstance().get(Calendar.DATE) <= 24 && Calendar.getInstance().get(Calendar.MONTH) == Calendar.SEPTEMBER) {
                            showPromoDialog();
                        } else
                            startActivity(MoreVideoActivity.class);
                        break;
                    case 4:
                        showRemoveAdsDialog();
                        break;
                    case 5:
                        // Opens a feedback mail with a fixed subject, an empty body and the
                        // address from the mail string resource.
                        new ShareUtility(MoreActivity.this).sendByMail("[Android] [Premier League] - Feedback", "", MoreActivity.this.getString(R.string.mail));
                        break;
                    case 6:
                        rateApp();
                        break;
                    case 7:
                        share();
                        break;
                    case 8:
                        openWebPage(getString(R.string.url_home));
                        break;
                    case 10:
                        openAppInStore(Constant.PACKAGE_NAME_EURO);
                        break;
                    case 11:
                        openAppInStore("com.mobile510.android.app30dayfitnessfullbody");
                        break;

                    case 12:
                        openAuthorMarket();
                        break;
                    default:
                        break;
                }
            }
        });

        initBottomControl();
    }

    private void initData() {
        mListView.setFastScrollAlwaysVisible(false);
        mListView.setShadowVisible(false);
        // Creating a new adapter regenerates the list, which is also how updatePurchase refreshes
        // it after a purchase.
        mListView.setAdapter(new SimpleAdapter(this, android.R.layout.simple_list_item_1));
    }

    private void initFont() {
        FontUtility.setFonts(this, 12, lblTitle);
    }

    private void initIAP() {
        // Billing is set up only for users who are not yet premium; the single product ID comes
        // from resources.
        if (!MySharedPreferences.getInstance(this).isPremium()) {
            PRODUCT_ID = getResources().getString(R.string.item_id);
            skuList = Arrays.asList(PRODUCT_ID);
            iapHelper = new IAPHelper(this, this, skuList);
        }
    }

    private void initProgressDialog() {
        // Built once in initUI and reused; not cancelable by touch or back.
        dialogProgress = new Dialog(this, R.style.FullHeightDialog);
        dialogProgress.setCanceledOnTouchOutside(false);
        dialogProgress.setCancelable(false);
        dialogProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // If the dialog is cancelled anyway, the activity takes the back path.
                MoreActivity.this.onBackPressed();
            }
        });
        dialogProgress.setContentView(R.layout.layout_dialog_progress);
        dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogProgress.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FontUtility.setFonts(this, 12, (TextView) dialogProgress.findViewById(R.id.dialogTxt));
    }

    private void initUI() {
        // Marks the More tab as the active one in the bottom bar.
        initHeader(0, "MORE", 0);
        btnMore.setImageResource(R.drawable.tab5_1);
        initProgressDialog();
    }

    private void launch(String sID) {
        // Does nothing until onSkuListResponse has delivered details, so a purchase tap made too
        // early is silently dropped.
        if (!skuDetails.isEmpty()) {
            iapHelper.launchBillingFLow(skuDetails.get(sID));
        }
    }

    private void openWebPage(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void onPurchaseCompleted(Purchase purchase) {
        // Shows confirmation before checking state, and updatePurchase may still ignore the
        // purchase if it is not in the PURCHASED state.
        showMessageDialog("Purchase", "Purchase successfully!");
        updatePurchase(purchase);
    }

    @Override
    public void onPurchasehistoryResponse(List<Purchase> purchases) {
        // Restores premium from earlier purchases, opening one message dialog per purchase in the
        // list.
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                showMessageDialog("Restore Purchase", "Restore the purchase info successfully!");
                updatePurchase(purchase);
            }
        }
    }

    @Override
    public void onSkuListResponse(HashMap<String, ProductDetails> skuDetails) {
        // Replaces the whole map rather than merging it into the existing one.
        this.skuDetails = skuDetails;
    }

    private void share() {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.content_share));
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Shared by purchase and restore callbacks; tapping outside does not close it, only the OK
     * button does.
     */
    void showMessageDialog(String title, String message) {
        final Dialog dialogPurchase = new Dialog(this, R.style.FullHeightDialog);
        dialogPurchase.setCanceledOnTouchOutside(false);
        dialogPurchase.setContentView(R.layout.layout_dialog_title_content);
        dialogPurchase.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogPurchase.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialogPurchase.findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) dialogPurchase.findViewById(R.id.dialogContent)).setText(message);
        ((TextView) dialogPurchase.findViewById(R.id.dialogBtnClose)).setText("OK");

        FontUtility.setFonts(this, 12, (TextView) dialogPurchase.findViewById(R.id.dialogTitle));
        FontUtility.setFonts(this, 12, (TextView) dialogPurchase.findViewById(R.id.dialogContent));
        FontUtility.setFonts(this, 12, (TextView) dialogPurchase.findViewById(R.id.dialogBtnClose));

        dialogPurchase.findViewById(R.id.dialogBtnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPurchase.dismiss();
            }
        });
        dialogPurchase.show();
    }

    private void updatePurchase(Purchase purchase) {
        // Pending or other non-purchased states leave premium status unchanged.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        for (String sku : purchase.getSkus()) {
            if (sku.equals(PRODUCT_ID)) {
                StringBuilder sb = new StringBuilder();
                sb.append("updatePurchase ID: ").append(PRODUCT_ID);
                // After this, getView sees premium and hides row 4, and the new adapter forces the
                // list to redraw.
                MySharedPreferences.getInstance(this).putPremium();
                mListView.setAdapter(new MoreActivity.SimpleAdapter(this, android.R.layout.simple_list_item_1));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the billing connection opened by IAPHelper when the activity goes away.
        if (iapHelper != null) iapHelper.endConnection();
    }

    /**
     * Tries the store app's publisher search first. If no app handles that scheme, the exception
     * triggers the same search on the store's website.
     */
    protected void openAuthorMarket() {
        String author = getString(R.string.author);
        try {
            marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://search?q=pub:" + author));
            startActivity(marketIntent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=pub:" + author
                            + "&c=apps")));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Must run before initUI and later steps, since they use the bound views.
        ButterKnife.bind(this);
        initUI();
        initData();
        // Requires initData to have run, because the click listener is attached to the list that
        // initData fills.
        initControl();
        initFont();
        initIAP();
        requestNotificationPermission();
    }

    protected void requestNotificationPermission() {
        // Asks for notification permission only when it is not already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED) {
            Nammu.askForPermission(this, new String[]{

                    Manifest.permission.POST_NOTIFICATIONS}, new PermissionCallback() {


                @Override
                public void permissionGranted() {

                }

                @Override
                public void permissionRefused() {

                }
            });
        }
    }

    /**
     * Same layout as showMessageDialog, but it can only be closed with the close button.
     */
    protected void showPromoDialog() {
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog_title_content);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        FontUtility.setFonts(this, 12, (TextView) dialog.findViewById(R.id.dialogTitle));
        FontUtility.setFonts(this, 12, (TextView) dialog.findViewById(R.id.dialogContent));
        FontUtility.setFonts(this, 12, (TextView) dialog.findViewById(R.id.dialogBtnClose));

        dialog.findViewById(R.id.dialogBtnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    protected void showRemoveAdsDialog() {
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog_remove_ads);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        FontUtility.setFonts(this, 12, (TextView) dialog.findViewById(R.id.dialogTitle));
        FontUtility.setFonts(this, 12, (TextView) dialog.findViewById(R.id.dialogBtnPurchase));
        FontUtility.setFonts(this, 12, (TextView) dialog.findViewById(R.id.dialogBtnRestorePurchase));
        FontUtility.setFonts(this, 12, (TextView) dialog.findViewById(R.id.dialogBtnClose));

        dialog.findViewById(R.id.dialogBtnPurchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts billing for the configured product through launch, then closes the dialog
                // whether or not the details are loaded.
                launch(getResources().getString(R.string.item_id));
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dialogBtnRestorePurchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialogBtnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MyApplication) MoreActivity.this.getApplication()).showInterstitialAd(MoreActivity.this);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onContentShown();
    }
}
