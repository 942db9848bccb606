/*
 * Shows a list of upcoming products from the server, each with a picture, price labels and a
 * toggle for a start reminder. onStart runs loadData, which starts the loading spinner and, if the
 * network is up, starts TaskFetchRunnable on a new thread; GetAvalableTaskTomorrow posts the
 * request. SetProductInfo turns a JSON array reply into parallel per-index arrays, then posts
 * message 0 either to productHandler, after which ProductLoop can build the rows, or to handler
 * for the empty state. Reminder state lives in NotificationAlertDB, keyed by plan code and start
 * time, and each alert icon's tag mirrors it: "0" means set, "1" means not set.
 */
package nornezo.app.android;

import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.MemberInfo;
import nornezo.android.data.Parameters;
import nornezo.android.entities.NotificationAlert;
import nornezo.android.entities.NotificationAlertDB;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.utils.Utils;

public class TomorrowForecast extends InstonyActivity {
    float touchStartX = 0.0F;
    float touchStartY = 0.0F;
    float touchEndX = 0.0F;
    float touchEndY = 0.0F;
    /**
     * Parallel arrays reallocated by SetProductInfo at the reply's length: entry i of every array
     * describes the same product, so all of them must stay the same length and order.
     */
    String[] planCodes, productNames, actualPremiums, premiums, openUrls, ids,
            descriptions, types, registerCounts, statuses,
            startDates, countDownFlags;
    String apiPath;
    String shareDate;
    /**
     * imageUrls sets the row count in ProductLoop; imageUrlList is filled with the same "img"
     * values.
     */
    String[] imageUrls, imageUrlList;
    private Bitmap[] bitmaps;
    private ImageView noNetworkImage, loadingImage;
    private Button backButton;
    private TextView titleView;
    private LinearLayout productContainer;
    private FrameLayout loadingContainer;
    /**
     * periods, isNewFlags and labels are filled per product in SetProductInfo; labels holds a JSON
     * object string that ProductLoop reads for price and period.
     */
    String[] spareTexts, spareValues, spareEntries, spareFields,
            periods, isNewFlags, labels;
    // 图片加载类。这个类不能new，只能通过getInstance方法获得
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private View.OnClickListener retryClickListener = new RetryClickListener(
            this);
    /**
     * handler gets message 0 when there is nothing to show, either an empty list or a reply that
     * fails to parse; productHandler gets message 0 once the arrays are filled.
     */
    Handler handler = new EmptyHandler(this);
    Handler productHandler = new ProductHandler(this);
    private View.OnClickListener itemClickListener = new ProductClickListener(
            this);

    private View.OnClickListener backClickListener = new GoToMainClickListener(
            this);

    /**
     * Stops the spinner, hides the loading frame and clears old rows before showing
     * noNetworkImage; case 1 also swaps in the no-data picture and reattaches the retry listener,
     * and any other index does nothing.
     */
    void showEmptyState(int index) {
        switch (index) {
            case 0: // 没有网络的情况
                loadingImage.setAnimation(null);
                loadingContainer.setVisibility(View.GONE);
                productContainer.removeAllViews();
                noNetworkImage.setVisibility(View.VISIBLE);
                break;
            case 1: // 还没有产品的情况
                loadingImage.setAnimation(null);
                loadingContainer.setVisibility(View.GONE);
                productContainer.removeAllViews();
                noNetworkImage.setVisibility(View.VISIBLE);
                noNetworkImage.setImageResource(R.drawable.icon_nodata);
                noNetworkImage.setOnClickListener(retryClickListener);
                break;
            default:
                break;
        }

    }

    /**
     * Stores a reminder for product a, with its alert time from Utils.Millions(startDates[a]); the
     * icon, its tag and the toast change only when the database insert reports success, so a
     * failed insert leaves the icon as it was.
     */
    void addNotificationAlert(int a, ImageView image) {
        NotificationAlert notificationAlert = new NotificationAlert();
        notificationAlert.setCreateDate(System.currentTimeMillis());
        notificationAlert.setProductName(productNames[a]);
        notificationAlert.setPlanCode(planCodes[a]);
        notificationAlert.setAlertDate(Utils.Millions(startDates[a]));
        if (new NotificationAlertDB(getApplicationContext())
                .AddNotificationAlert(notificationAlert)) {
            image.setBackgroundResource(R.drawable.opened);
            image.setTag("0");
            Utils.GetToastView(this, "开抢提醒已开启");
        }
    }

    /**
     * Asks the database whether a reminder exists for this plan code and start time and sets icon
     * and tag to match, so rows rebuilt after a reload show the stored state.
     */
    private void refreshAlertState(String planCode, long alertDate,
                                   ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        if (new NotificationAlertDB(getApplicationContext())
                .getNotificationAlert(planCode, alertDate)) {
            imageView.setBackgroundResource(R.drawable.opened); // 开抢提醒已经设置了
            imageView.setTag("0");
        } else {
            imageView.setBackgroundResource(R.drawable.open); // 最初的状态
            imageView.setTag("1");
        }
    }

    /**
     * Deletes by plan code alone; as with adding, the icon returns to the unset picture and tag
     * "1" only if the delete reports success.
     */
    final void removeNotificationAlert(int index, ImageView image) {
        if (new NotificationAlertDB(getApplicationContext())
                .deleteNotificationAlertByPlanCode(planCodes[index])) {
            image.setBackgroundResource(R.drawable.open);
            image.setTag("1");
            Utils.GetToastView(this, "开抢提醒已关闭");
        }
    }

    // 绑定控件
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tvtitle);
        loadingContainer = (FrameLayout) findViewById(R.id.fl11);
        loadingImage = (ImageView) findViewById(R.id.imgloading);
        backButton = (Button) findViewById(R.id.btnback);
        productContainer = (LinearLayout) findViewById(R.id.ll3);
        noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);

    }

    // 绑定控件事件
    private void bindListeners() {
        noNetworkImage.setOnClickListener(retryClickListener);
        backButton.setOnClickListener(backClickListener);
    }

    // 加载数据
    final void loadData() {

        // The token refresh and the apiPath lookup come first because GetAvalableTaskTomorrow
        // appends apiPath to the base URL.
        Utils.OkHttpToken(getApplicationContext());
        apiPath = new Utils().GetInsuranceInfo(getApplicationContext()).methodUrl;
        titleView.setText(getResources().getText(R.string.tomorrowforecast));

        // Hides any earlier empty-state picture and shows the spinner, which keeps turning until
        // showEmptyState or ProductLoop clears it.
        noNetworkImage.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        Animation loadingAnimation = AnimationUtils.loadAnimation(this,
                R.anim.rotateimage);
        // 设置动画的插值器
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
        // 启动ImageView上的动画
        loadingImage.startAnimation(loadingAnimation);
        // 判断手机是不是连网
        if (!Utils.checkNetwork(this)) {
            showEmptyState(0);
        } else {
            // TaskFetchRunnable runs on its own thread, so nothing here waits for the reply.
            new Thread(new TaskFetchRunnable(this)).start();
        }
    }

    // 跳转到首页
    final void goToMain() {
        Intent intent = new Intent();
        intent.setClass(this, Main.class);
        startActivity(intent);
        // Finishing removes this screen, so pressing back on Main does not return here.
        finish();
        overridePendingTransition(R.anim.in_from_left_normal,
                R.anim.out_to_right_normal);
    }

    // 从服务器得到明日预告相关产品信息
    public void GetAvalableTaskTomorrow() {
        // Posts token, memberId and os as a form to the base URL plus apiPath.
        // TomorrowForecastProductInfoCallback handles the response asynchronously.
        String token = Utils.getLocalToken(getApplicationContext());
        MemberInfo memberInfo = new Utils().GetLocalMemberInfo(getApplicationContext());
        String memberId = Utils.JM(memberInfo.memberId);
        RequestBody formBody = new FormEncodingBuilder().add("token", token)
                .add("memberId", memberId).add("os", "android").build();
        Request request = new Request.Builder()
                .url(Parameters.getHttpClientUrl() + apiPath).post(formBody)
                .build();
        OkHttpManager.getOkHttpManager(getApplicationContext())
                .OkHttpNewCall(request)
                .enqueue(new TomorrowForecastProductInfoCallback(this));
    }

    /**
     * Rebuilds the whole list from the parallel arrays, one inflated mainimageview row per entry
     * of imageUrls, after stopping the spinner and clearing old rows. Because the try wraps the
     * entire loop, an exception at any row, such as a label that is not valid JSON, ends the loop
     * and keeps only the rows already added.
     */
    public void ProductLoop() {
        try {
            loadingContainer.setVisibility(View.GONE);
            noNetworkImage.setVisibility(View.GONE);
            productContainer.removeAllViews();
            loadingImage.setAnimation(null);
            for (int i = 0; i < imageUrls.length; i++) {
                itemView = View.inflate(this, R.layout.mainimageview, null);
                final ImageView imageProduct = (ImageView) itemView.findViewById(R.id.imageproduct);
                ImageView imageViewNew = (ImageView) itemView.findViewById(R.id.imageisnew);
                TextView pieceTop = (TextView) itemView.findViewById(R.id.tvpiecetop);
                ImageView imageAlert = (ImageView) itemView.findViewById(R.id.imagealert);
                pieceTop.setVisibility(View.VISIBLE);
                if (isNewFlags[i].equals("Y")) {
                    imageViewNew.setVisibility(View.VISIBLE);
                } else {
                    imageViewNew.setVisibility(View.GONE);
                }

                // The reminder icon is offered only when Utils.DateToMillions returns a positive
                // value for the start date; otherwise it is INVISIBLE, which keeps its layout
                // space.
                if (Utils.DateToMillions(getApplicationContext(), startDates[i]) > 0) {
                    imageAlert.setVisibility(View.VISIBLE);
                    refreshAlertState(planCodes[i],
                            Utils.Millions(startDates[i]), imageAlert);
                    imageAlert
                            .setOnClickListener(new ImageToggleClickListener(
                                    this, imageProduct, imageAlert));
                } else {
                    imageAlert.setVisibility(View.INVISIBLE);
                }

                // Types 501 and 502 get no price or piece labels. Every other type shows tvprice
                // and tvtext from the label JSON, and type 300 also shows its description in
                // tvpiece. Example: label {"price":"10","period":"7d"} gives tvprice " 10 " and
                // tvtext productName + "7d".
                if (!types[i].equals("501") && !types[i].equals("502")) {
                    // An empty label becomes an empty object, so optString returns "" for price
                    // and period instead of throwing.
                    JSONObject jsonObject = labels[i].length() == 0 ? new JSONObject()
                            : new JSONObject(labels[i]);
                    TextView price = (TextView) itemView.findViewById(R.id.tvtext);
                    // Alpha 210 of a 0–255 range makes the label backgrounds slightly see-through.
                    price.getBackground().setAlpha(210);
                    price.setVisibility(View.VISIBLE);
                    TextView pieceLeft = (TextView) itemView.findViewById(R.id.tvpiecetop);
                    pieceLeft.getBackground().setAlpha(210);
                    pieceLeft.setVisibility(View.VISIBLE);
                    TextView textCenter = (TextView) itemView.findViewById(R.id.tvprice);
                    textCenter.setText(" " + jsonObject.optString("price") + " ");
                    if (!types[i].equals("300")) {
                        ((TextView) itemView.findViewById(R.id.tvpiece)).setVisibility(View.GONE);
                    } else {
                        TextView pieces = (TextView) itemView.findViewById(R.id.tvpiece);
                        pieces.setText(" " + descriptions[i] + " ");
                        pieces.setVisibility(View.VISIBLE);
                    }
                    price.setText(productNames[i] + jsonObject.optString("period"));
                    // Both clickable views carry the row index i as their tag, which is the
                    // position shared by all the parallel arrays.
                    price.setTag(i);
                    price.setOnClickListener(itemClickListener);
                } else { // 不显示剩余份数的信息
                    ((TextView) itemView.findViewById(R.id.tvpiecetop)).setVisibility(View.GONE);
                    itemView.findViewById(R.id.nline).setVisibility(View.GONE);
                }
                imageProduct.setTag(i);
                imageProduct.setScaleType(ScaleType.CENTER_CROP);
                imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                // displayImage loads the picture asynchronously, so each row is added before its
                // image arrives.
                imageLoader.displayImage(imageUrls[i], imageProduct);
                imageProduct.setOnClickListener(itemClickListener);
                productContainer.addView(itemView);
            }
        } catch (Exception ex) {

        }

    }

    // 给页面发一个准备加载图片的消息
    public void SendProductLoop() {
        // Only posts message 0; a Handler accepts posts from any thread, so this can be called
        // from the fetch thread.
        productHandler.sendEmptyMessage(0);
    }

    // 将得到的Json字符串转换为各个数组
    public void SetProductInfo(String json) {
        // Expects a top-level JSON array; the raw string is saved through Utils.setProductJson
        // once it parses, and every array is reallocated so that earlier results are replaced. A
        // reply that is not an array, or any other parse failure, posts the same message 0 to
        // handler as an empty list.
        try {
            JSONArray array = new JSONArray(json);
            new Utils().setProductJson(getApplicationContext(), json);
            int len = array.length(); // 产品列表大小
            spareEntries = new String[len];
            bitmaps = new Bitmap[len];
            imageUrls = new String[len];
            imageUrlList = new String[len];
            planCodes = new String[len];
            productNames = new String[len];
            actualPremiums = new String[len];
            premiums = new String[len];
            openUrls = new String[len];
            ids = new String[len];
            spareTexts = new String[len];
            spareValues = new String[len];
            descriptions = new String[len];
            periods = new String[len];
            types = new String[len];
            registerCounts = new String[len];
            isNewFlags = new String[len];
            statuses = new String[len];
            startDates = new String[len];
            spareFields = new String[len];
            countDownFlags = new String[len];
            labels = new String[len];

            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    // optString returns "" for missing keys, so entries are never null;
                    // ProductLoop relies on this when it calls equals and length on them.
                    JSONObject object = array.getJSONObject(i);
                    imageUrls[i] = object.optString("img");
                    imageUrlList[i] = object.optString("img");
                    planCodes[i] = object.optString("planCode");
                    productNames[i] = object.optString("productName"); // 产品名称
                    premiums[i] = object.optString("premium"); // 价钱
                    actualPremiums[i] = object.optString("actualPremium"); // 实际价钱
                    openUrls[i] = object.optString("openUrl"); // 页面地址
                    ids[i] = object.optString("id"); // id 标识
                    descriptions[i] = object.optString("description"); // 描述
                    periods[i] = object.optString("period"); // 时间
                    types[i] = object.optString("type"); // type
                    registerCounts[i] = object.optString("registerCount"); // 注册人数
                    isNewFlags[i] = object.optString("isNew"); // 新产品标签
                    statuses[i] = object.optString("status"); // 状态
                    countDownFlags[i] = object.optString("countDownFlag"); // 倒计时标志
                    startDates[i] = object.optString("startDate"); // 产品开始时间
                    labels[i] = object.optString("label");
                }
                SendProductLoop();
            } else { // 显示明日预告没有数据的情况
                handler.sendEmptyMessage(0);
            }
        } catch (Exception ex) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than 0, which is RESULT_CANCELED, triggers a full reload.
        if (resultCode != 0) { // 需要重新加载数据
            loadData();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.secondpage);
        // bindViews must follow setContentView because findViewById needs the inflated layout.
        bindViews();
        bindListeners();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Clears the rows and recycles any bitmaps still held; errors during this cleanup are
        // ignored.
        productContainer.removeAllViews();
        try {
            if (bitmaps != null) {
                for (int i = 0; i < bitmaps.length; i++) {
                    if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                        bitmaps[i].recycle();
                        bitmaps[i] = null;
                    }
                }
                System.gc();
            }
        } catch (Exception ex) {
        }
    }

    // 返回键事件
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) navigates, so holding the key does not start
        // Main repeatedly; false is always returned, leaving the event unconsumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            goToMain();
        }
        return false;
    }

    // 动画播放加载
    public void onStart() {
        super.onStart();
        // Because loading runs on every onStart, the list is fetched again each time the screen
        // comes back to the foreground.
        loadData();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * The row being built in ProductLoop, reassigned on each iteration.
     */
    private View itemView;
}
