/*
 * Message screen built from a ViewPager fed by MessagePagerAdapter and a PagerSlidingTabStrip
 * styled in gray. It extends InstonyFragmentActivity, so that class's lock and key capture apply
 * here. onCreate binds views, attaches the listeners built in the instance initializer, then sets
 * up the pager; back returns to Main with a fade.
 */
package nornezo.app.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import nornezo.android.tools.pager.InMessageFragment;
import nornezo.android.tools.pager.PagerSlidingTabStrip;
import nornezo.android.tools.pager.outFragment;

public class InstonyMessage extends InstonyFragmentActivity {

    private Button backButton, sendButton;
    private View.OnClickListener sendClickListener;
    private View.OnClickListener backClickListener;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private DisplayMetrics metrics;
    InMessageFragment messageAdapter;
    outFragment outbox;

    private void bindViews() {
        backButton = (Button) findViewById(R.id.btnback);
        sendButton = (Button) findViewById(R.id.btnsendmessage);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
    }

    private void setListeners() {
        backButton.setOnClickListener(backClickListener);
        sendButton.setOnClickListener(sendClickListener);
    }

    private void initViewPager() {
        // Must be read before styleTabs, which converts dp and sp through it.
        metrics = getResources().getDisplayMetrics();
        MessagePagerAdapter pagerAdapter = new MessagePagerAdapter(this,
                getSupportFragmentManager());
        // The adapter must be attached before tabStrip.setViewPager so the strip can read the
        // tabs.
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        styleTabs();
    }

    private void styleTabs() {
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, metrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, metrics));
        // 18 sp is converted to pixels and truncated: at a scaled density of 3.0 this gives 54.
        tabStrip.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 18, metrics));

        // The indicator and the selected tab text use the same gray.
        tabStrip.setIndicatorColor(Color.parseColor("#98999A"));
        tabStrip.setSelectedTextColor(Color.parseColor("#98999A"));
        tabStrip.setBackgroundColor(Color.parseColor("#F1F1F1"));
    }

    final void returnToMain() {
        Intent intent = new Intent();
        intent.setClass(this, Main.class);
        startActivity(intent);
        this.finish();
        // Uses the platform fade animations instead of the slide transitions used by the other
        // screens.
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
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
        // Not reached while the base lock consumes keys; otherwise back starts Main and finishes
        // this activity.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.instonymessage);
        bindViews();
        setListeners();
        initViewPager();
    }

    {
        // Instance initializers run before any constructor body and before onCreate, so
        // setListeners finds both listeners set.
        sendClickListener = new SelectFriendClickListener(this);
        backClickListener = new MessageClickListener(this);
    }
}
