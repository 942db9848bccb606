/*
 * Screen for the cash balance and withdrawal records. onCreate binds views, then loadData attaches
 * a ClaimAdapter to the list, hides the title, divider lines, list and loading layout, starts a
 * spinning animation and a non-cancelable progress dialog, and launches CashQueryTask on a new
 * thread. The handlers, items, records and string arrays are package-visible, so the task,
 * handlers and listeners, which all receive this activity, can reach them. Back returns to
 * PersonalInfo after dismissing the dialog.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import nornezo.android.data.WithdrawalRecord;
import nornezo.android.tools.adapter.ClaimAdapter;

public class InstonyCash extends InstonyActivity {

    private ListView listView;

    private ImageView loadingImage;

    RelativeLayout listTitleLayout;
    View line2View, line3View;
    FrameLayout listLayout;

    /**
     * 包装类
     */
    ClaimAdapter adapter;

    Button withdrawButton;
    Button reloadButton;
    private RelativeLayout loadingLayout;
    private TextView headerTitleView;
    TextView titleView, moneyView;
    ProgressDialog progressDialog;
    private View.OnClickListener withdrawClickListener = new WithDrawalsClickListener(
            this);
    private View.OnClickListener backClickListener = new CashReloadClickListener(
            this);
    /**
     * Starts empty and holds WithdrawalRecord entries.
     */
    List<WithdrawalRecord> items = new ArrayList<WithdrawalRecord>();
    Handler loadHandler = new CashTextHandler(this);
    Handler refreshHandler = new CashRecordsHandler(this);

    int selectedIndex;
    JSONArray records;
    String[] labelArray, valueArray, nameArray, dateArray, amountArray,
            statusArray, typeArray, remarkArray;
    String accountNumber, accountStatus;

    private void bindViews() {
        listView = (ListView) findViewById(R.id.contacts_list);
        withdrawButton = (Button) findViewById(R.id.withdrawalsbtn);
        moneyView = (TextView) findViewById(R.id.money);
        // The view with id btnback is stored as reloadButton and later given backClickListener, a
        // CashReloadClickListener.
        reloadButton = (Button) findViewById(R.id.btnback);
        loadingLayout = (RelativeLayout) findViewById(R.id.rlloading);
        loadingImage = (ImageView) findViewById(R.id.loading1);
        headerTitleView = (TextView) findViewById(R.id.tvtitle);
        titleView = (TextView) findViewById(R.id.textview1);
        line2View = findViewById(R.id.nline2);
        line3View = findViewById(R.id.nline3);
        listTitleLayout = (RelativeLayout) findViewById(R.id.list_title);
        listLayout = (FrameLayout) findViewById(R.id.list);
        withdrawButton = (Button) findViewById(R.id.withdrawalsbtn);
    }

    private void setListeners() {
        reloadButton.setOnClickListener(backClickListener);
        withdrawButton.setOnClickListener(withdrawClickListener);

        listView.setOnItemClickListener(new CashItemClickListener(this));

    }

    private void loadData() {
        adapter = new ClaimAdapter(this);
        listView.setAdapter(adapter);

        titleView.setVisibility(View.GONE);
        line2View.setVisibility(View.GONE);
        line3View.setVisibility(View.GONE);
        listTitleLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        // A linear interpolator keeps the spin at a constant speed instead of easing in and out on
        // each cycle.
        Animation rotateAnimation = AnimationUtils.loadAnimation(this,
                R.anim.rotateimage);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingImage.startAnimation(rotateAnimation);
        // show() makes the dialog cancelable, but the setCancelable(false) that follows overrides
        // this, so back cannot dismiss it while the query runs.
        progressDialog = ProgressDialog.show(this, "", "", true, true);
        progressDialog.setContentView(R.layout.progress);
        progressDialog.setCancelable(false);
        new Thread(new CashQueryTask(this)).start();
        headerTitleView.setText(getResources().getString(
                R.string.InstonyBalance));
    }

    final void returnToPersonalInfo() {
        // Dismissing first keeps the dialog from outliving the window of the finishing activity.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(this, PersonalInfo.class);
        startActivity(intent);
        this.finish();
        overridePendingTransition(R.anim.in_from_left_normal,
                R.anim.out_to_right_normal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.instonycash);
        bindViews();
        // loadData needs the views found by bindViews; setListeners runs last, after the adapter
        // is attached.
        loadData();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also covers destruction that does not go through returnToPersonalInfo.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    returnToPersonalInfo();
                }
                break;
        }
        // Reports every key as unhandled; the back key has already triggered the return to
        // PersonalInfo.
        return false;
    }

}
