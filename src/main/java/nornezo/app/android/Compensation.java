/*
 * Builds a screen that lists compensation plans as radio buttons, each followed by a one-line
 * description. onCreate binds the views, shows the loading frame with a spinning image, starts
 * FlowGuideLoadTask on a new thread and wires the back and select buttons. The handler fields are
 * built with this activity, so they can reach the shared fields such as products, optionCount and
 * selectedOptions. populateOptions reads those fields to build the list. The back key and the back
 * button both lead to Main.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nornezo.android.data.InsurancePlan;
import nornezo.android.data.RadioSelection;
import nornezo.android.tools.CustomerScrollView;
import nornezo.android.tools.alert.AlertHelper;
import nornezo.android.utils.Utils;

public class Compensation extends InstonyActivity {
    String pendingMessage;
    String pendingCode;
    String pendingTitle;

    private int screenWidth = 0;
    private String manufacturer;
    private CustomerScrollView scrollView;
    private LinearLayout baseInfoLayout;
    private View baseInfoItemView;
    ProgressDialog progressDialog;
    private Button backButton;
    private FrameLayout flipperFrame;
    private Button selectButton;
    ImageView loadingImage;
    ImageView noNetworkImage;
    ProgressDialog loadingDialog;
    List<RadioSelection> selectedOptions = new ArrayList<RadioSelection>();
    List<InsurancePlan> products = new ArrayList<InsurancePlan>();

    Handler loadHandler = new BaseInfoLoadHandler(this);

    Handler resultHandler = new CouponSendResultHandler(this);
    Handler errorHandler = new ProgressDismissHandler(this);
    Handler retryHandler = new CouponGrabResultHandler(this);
    Handler refreshHandler = new CompensationFlowResultHandler(this);
    Handler dataHandler = new DataHandler(this);
    Handler submitHandler = new CompensationDismissHandler(this);
    AlertHelper alertHelper;
    String[] labelsA;
    String[] labelsB;
    String[] labelsC;
    String flowGuideCount;
    String flowGuideRemark;
    String selectedProductName;
    String selectedPlanCode;
    String couponUse;
    Handler productHandler = new CompensationEmptyHandler(this);
    int optionCount;
    private TextView tv;
    RadioGroup rg;
    private RadioButton rb;
    FrameLayout fl11Frame;
    Boolean isNetworkReady;
    Boolean isDataReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, since Android refuses
        // window features once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.compensation);

        // Runs before any use of the view fields, which stay null until bindViews fills them.
        bindViews();

        // setup starting UI
        noNetworkImage.setVisibility(View.GONE);
        fl11Frame.setVisibility(View.VISIBLE);

        // rotation of circle on starting load page
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animation.setInterpolator(linearInterpolator);
        loadingImage.startAnimation(animation);

        // The load runs off the UI thread, so onCreate returns while the spinner keeps turning.
        Thread thread = new Thread(new FlowGuideLoadTask(this));
        thread.start();

        bindClickListeners();

        // The map key matches the event id passed to Utils.onEvent, with a count of 1.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("48Notification_Click", "48小时之约推送通知栏消息点击数");
        Utils.onEvent(getApplicationContext(), "48Notification_Click", map, 1L);
    }

    /**
     * Needs optionCount and products set first: each index below optionCount is read from
     * products, so a list shorter than optionCount throws IndexOutOfBoundsException. Each call
     * inflates a new item view and appends it to baseInfoLayout, and it also appends to
     * selectedOptions.
     */
    final void populateOptions() {
        baseInfoItemView = View.inflate(this, R.layout.compensation_baseinfo_item, null);
        rg = (RadioGroup) baseInfoItemView.findViewById(R.id.rgroup);
        manufacturer = Build.MANUFACTURER;

        // get current screen width and height
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        int childCount = 0;

        // add a radio button and a description row for each plan
        for (int i = 0; i < optionCount; i++) {
            rb = new RadioButton(this);
            tv = new TextView(this);
            tv.setText(products.get(i).getDescription());

            // This if stands apart from the else-if chain below. At width 800 exactly one of the
            // first two blocks runs, chosen by whether the maker is Meizu. For widths other than
            // 800, 1080, 720 and 480 no block runs, so the button keeps its default look and gets
            // no plan name.
            if (screenWidth == 800 && !manufacturer.equals("Meizu")) {
                rb.setText(products.get(i).getProductName() + "\n");
                rb.setTextColor(Color.parseColor("#000000"));
                rb.setTextSize(20);
                rb.setPadding(1, 10, 0, 0);
                rb.setHeight(60);
                rb.setButtonDrawable(R.drawable.radiobox);
                rb.setGravity(Gravity.CENTER_VERTICAL);
                // The description padding roughly lines the text up under the button label for
                // each width, for example 78 here against 110 at width 1080.
                tv.setPadding(78, 0, 0, 0);
            }
            if (screenWidth == 800 && manufacturer.equals("Meizu")) {
                rb.setText(products.get(i).getProductName() + "\n");
                rb.setTextColor(Color.parseColor("#000000"));
                rb.setTextSize(20);
                rb.setPadding(55, 15, 0, 0);
                rb.setHeight(60);
                rb.setButtonDrawable(R.drawable.radiobox);
                rb.setGravity(Gravity.CENTER_VERTICAL);
                tv.setPadding(60, 0, 0, 0);
            } else if (screenWidth == 1080) {
                rb.setText(products.get(i).getProductName() + "\n");
                rb.setTextColor(Color.parseColor("#000000"));
                rb.setTextSize(20);
                rb.setPadding(1, 10, 0, 0);
                rb.setHeight(60);
                rb.setButtonDrawable(R.drawable.radiobox);
                rb.setGravity(Gravity.CENTER_VERTICAL);
                tv.setPadding(110, 0, 0, 0);
            } else if (screenWidth == 720) {
                rb.setText(products.get(i).getProductName() + "\n");
                rb.setTextColor(Color.parseColor("#000000"));
                rb.setTextSize(20);
                rb.setPadding(15, 10, 0, 0);
                rb.setHeight(60);
                rb.setButtonDrawable(R.drawable.radiobox);
                rb.setGravity(Gravity.CENTER_VERTICAL);
                tv.setPadding(80, 0, 0, 0);
            } else if (screenWidth == 480) {
                rb.setText(products.get(i).getProductName() + "\n");
                rb.setTextColor(Color.parseColor("#000000"));
                rb.setTextSize(18);
                rb.setPadding(40, 17, 0, 0);
                rb.setHeight(60);
                rb.setButtonDrawable(R.drawable.radiobox);
                rb.setGravity(Gravity.CENTER_VERTICAL);
                tv.setPadding(40, 0, 0, 0);
            }
            // These settings apply to every description row, whatever the width.
            tv.setHeight(25);
            tv.setSingleLine(true);
            // Button and description are added in turn, so plan i sits at index 2i and its
            // description at 2i+1. With three plans the group holds six children.
            rg.addView(rb, childCount++);
            rg.addView(tv, childCount++);
            // The id is read after addView because RadioGroup gives an id to a RadioButton that
            // has none when the button is added. Read earlier, every entry would hold the same
            // unset id.
            RadioSelection radioSelection = new RadioSelection(rb.getId());
            selectedOptions.add(radioSelection);
        }

        // Set once, after all buttons are in place, so the listener is not fired while the list is
        // being built.
        rg.setOnCheckedChangeListener(new PlanSelectionListener(this));
        baseInfoLayout.addView(baseInfoItemView);
    }

    /**
     * Touch listener for the plan options.
     */
    private View.OnTouchListener optionTouchListener = new CompensationTouchListener(this);

    /**
     * Click listener for the select button.
     */
    private View.OnClickListener selectClickListener = new CompensationApplyClickListener(this);

    /**
     * Click listener for the back button.
     */
    private View.OnClickListener backClickListener = new CompensationMainClickListener(this);

    /**
     * Bind click listeners.
     */
    private void bindClickListeners() {
        // Needs bindViews to have run first, or both button fields are null.
        backButton.setOnClickListener(backClickListener);
        selectButton.setOnClickListener(selectClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of zero makes a held key act only once, so Main is not started again and
        // again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent vipIntent = new Intent();
            vipIntent.setClass(Compensation.this, Main.class);
            startActivity(vipIntent);
            overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
            // Finishing keeps this screen out of the back stack once Main is shown.
            this.finish();
        }
        // Returns false in every case, so the event is reported as not consumed even after the
        // activity has finished itself.
        return false;

    }

    private void bindViews() {
        backButton = (Button) findViewById(R.id.btnback);
        baseInfoLayout = (LinearLayout) findViewById(R.id.llbaseinfo);
        flipperFrame = (FrameLayout) findViewById(R.id.flipper);
        scrollView = (CustomerScrollView) findViewById(R.id.sv1);
        selectButton = (Button) findViewById(R.id.btnselect);
        loadingImage = (ImageView) findViewById(R.id.imgloading);
        noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
        fl11Frame = (FrameLayout) findViewById(R.id.fl11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
