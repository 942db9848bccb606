/*
 * Claims screen with tabs in a ViewPager driven by ClaimPagerAdapter and a styled
 * PagerSlidingTabStrip. It extends FragmentActivity directly, so it gets no lock overlay and no
 * MobclickAgent reporting. The constructor builds the click listeners, onCreate binds views and
 * attaches them, and initViewPager hides the guide layout and starts GuideStatusLoader on a new
 * thread. The loader runs again when a child activity returns result code 3. Back returns to Main.
 */
package nornezo.app.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nornezo.android.tools.alert.NormalDialog;
import nornezo.android.tools.pager.ClaimListFragment;
import nornezo.android.tools.pager.HistoryClaimListFragment;
import nornezo.android.tools.pager.PagerSlidingTabStrip;

public class InstonyClaim extends FragmentActivity {

    ClaimListFragment pagerAdapter;
    HistoryClaimListFragment tabAdapter;
    private Button backButton, addClaimButton, refreshButton;
    /**
     * Assigned in the constructor, which runs before onCreate, so setListeners finds them set.
     */
    private View.OnClickListener backClickListener, addClaimClickListener;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Filled in initViewPager before styleTabs, which needs it for dp and sp conversions.
     */
    private DisplayMetrics metrics;

    RelativeLayout guideLayout;
    ImageView guideImage;
    private final String accompanyTag = "ACCOMPANY_TAG";
    private String pendingTip = "";
    Bitmap guideBitmap;
    NormalDialog alertDialog;
    private TextView cancelView, confirmView;
    String claimUrl, claimId;
    String accompanyUse = "ACCOMPANY_USE";

    private View.OnClickListener confirmClickListener, cancelClickListener,
            guideClickListener;
    /**
     * Handlers in field initializers are created before the constructor body runs.
     */
    Handler tabHandler = new InstonyClaimCountHandler(this);

    private void bindViews() {
        guideLayout = (RelativeLayout) findViewById(R.id.rlguide);
        confirmView = (TextView) findViewById(R.id.confirm);
        cancelView = (TextView) findViewById(R.id.cancel);

        backButton = (Button) findViewById(R.id.btnback);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        guideImage = (ImageView) findViewById(R.id.guideimage);
        // CENTER_CROP scales the guide image to cover the whole view and crops whatever overflows.
        guideImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addClaimButton = (Button) findViewById(R.id.addclaim);
        refreshButton = (Button) findViewById(R.id.btnRefresh);

    }

    private void setListeners() {
        backButton.setOnClickListener(backClickListener);
        guideImage.setOnClickListener(guideClickListener);
        confirmView.setOnClickListener(confirmClickListener);
        cancelView.setOnClickListener(cancelClickListener);
    }

    private void initViewPager() {
        metrics = getResources().getDisplayMetrics();
        ClaimPagerAdapter adapter = new ClaimPagerAdapter(this,
                getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The strip reads its tabs from the pager, so the adapter has to be set first.
        tabStrip.setViewPager(viewPager);

        styleTabs();
        addClaimButton.setTextColor(Color.parseColor("#2894FF"));
        addClaimButton.setOnClickListener(addClaimClickListener);

        // The guide stays hidden until the loader thread started next has run.
        guideLayout.setVisibility(View.INVISIBLE);
        new Thread(new GuideStatusLoader(this)).start();
    }

    Handler guideHandler = new ClaimImageShowHandler(this);
    Handler refreshHandler = new ClaimImageHideHandler(this);

    private void styleTabs() {
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        // applyDimension returns pixels as a float and the int cast truncates: at a density of
        // 1.5, 1 dp gives 1.5 and becomes 1, and 4 dp gives 6.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, metrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, metrics));
        tabStrip.setIndicatorColor(Color.parseColor("#2894FF"));
        // Given in sp, so it follows the user's font scale: 15 sp at a scaled density of 2.0
        // becomes 30 pixels.
        tabStrip.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 15, metrics));
        tabStrip.setSelectedTextColor(Color.parseColor("#2894FF"));
        tabStrip.setBackgroundColor(Color.parseColor("#F1F1F1"));
    }

    final void returnToMain() {
        Intent intent = new Intent();
        intent.setClass(this, Main.class);
        startActivity(intent);
        this.finish();
        overridePendingTransition(R.anim.in_from_left_normal,
                R.anim.out_to_right_normal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 reloads the guide status; other results leave the screen as it is.
        if (resultCode == 3) {
            new Thread(new GuideStatusLoader(this)).start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    returnToMain();
                }
                break;
        }
        // False for every key; the back key has already started Main and finished this activity.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.instonyclaim);
        bindViews();
        setListeners();
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // System.gc only requests a collection, and the runtime may ignore it.
        System.gc();
    }

    /**
     * The listeners get this activity before onCreate, when no views are bound yet; setListeners
     * attaches them after bindViews.
     */
    public InstonyClaim() {
        addClaimClickListener = new ClaimRefreshClickListener(this);
        backClickListener = new ClaimRetryClickListener(this);
        cancelClickListener = new CollectClickListener(this);
        guideClickListener = new AccompanyTagClickListener(this);
        confirmClickListener = new ClaimProductClickListener(this);

    }
}
