/*
 * Shows one message in detail, with its sender header, its content and the action buttons that fit
 * it. onCreate binds the views and listeners, then loadMessage builds the message from the
 * launching intent and fills the nickname, date and avatar. It then either shows stored detail at
 * once or starts a background load. The listener and handler classes receive this activity and
 * call back into methods such as updateButtonsByState, startLoading, showWebContent, showNoNetwork
 * and showLoadError, which read boxType, messageType, message and messageId, so loadMessage must
 * set those first. A broadcast with action nornezo.app.android.reload reloads the web view, and
 * its receiver lives from onCreate to onDestroy.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.table.DbModel;

import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.FriendImageDB;
import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;
import nornezo.android.utils.DesCrypto;
import nornezo.android.utils.Utils;

public class MessageDetail extends InstonyActivity {
    private Button acceptButton;
    Button backButton;
    Button claimButton;
    TextView contentView;
    private Button deleteButton;
    private TextView dateView;
    private View dividerLine;
    private ImageView headImage;
    EditText inputText;
    FrameLayout loadingLayout;
    ImageView loadingImage;
    String memberId;
    String messageType;
    private TextView nicknameView;
    private ImageView noNetworkImage;
    private Button sendButton;
    private RelativeLayout infoLayout;
    private LinearLayout subLayout; 
    Toast toast;
    ProgressDialog progressDialog;
    
    private RelativeLayout bottomLayout;
    private TextView addCollectView;
    
    private Button confuseButton;
    WebView webView;
    Handler webHandler;
    
    Handler contentHandler;
    Handler imageHandler;
    private reloadBroadcast reloadReceiver = null;
    String boxType;
    String messageOperate;
    iMessage message;
    Long messageId;
    private String showType;
    
    boolean isNetError;
    boolean isServerError;
    String otherError;
    String planCode;

    private View.OnClickListener claimRewardListener = new ClaimRewardClickListener(this);

    private View.OnClickListener giveListener = new GiveClickListener(this);

    private View.OnClickListener sendListener = new SendClickListener(this);

    private View.OnClickListener acceptListener = new AcceptClickListener(this);

    private View.OnClickListener confuseListener = new ConfuseClickListener(this);

    /**
     * The three handlers are created when the activity object is built, before onCreate, so they
     * exist before any load thread or web client is started.
     */
    public MessageDetail() {
        contentHandler = new ContentHandler(this);
        webHandler = new WebHandler(this);
        imageHandler = new DetailImageHandler(this);
    }

    private View.OnClickListener retryListener = new DetailRetryClickListener(this);

    // Shows the content and the action buttons that fit the message type and its operate state.
    final void updateButtonsByState(String stateString) {
        // Only box type "1" gets type-specific handling; any other box just shows the text view.
        if (boxType.equals("1")) {
            if (messageType.equals("1") || messageType.equals("3")) {
                contentView.setVisibility(View.VISIBLE);
                if (messageType.equals("3")) {
                    infoLayout.setVisibility(View.VISIBLE);
                }
                // For types "1" and "3", state "0" keeps both buttons with their listeners from
                // bindListeners. States "-1" and "1" hide accept and turn the confuse button into
                // a plain label by clearing its listener. Any other state leaves the buttons as
                // they are.
                if (stateString.equals("0")) {
                    acceptButton.setVisibility(View.VISIBLE);
                    confuseButton.setVisibility(View.VISIBLE);
                } else if (stateString.equals("-1")) {
                    acceptButton.setVisibility(View.GONE);
                    confuseButton.setVisibility(View.VISIBLE);
                    confuseButton.setText(getResources().getText(R.string.confuserequest));
                    confuseButton.setOnClickListener(null);
                } else if (stateString.equals("1")) {
                    acceptButton.setVisibility(View.GONE);
                    confuseButton.setVisibility(View.VISIBLE);
                    confuseButton.setText(getResources().getText(R.string.agreerequest));
                    confuseButton.setOnClickListener(null);
                }
            } else if (messageType.equals("0") || messageType.equals("5")) {
                // For types "0" and "5" the state string names the content kind: empty or "txt"
                // shows the text view, and "url" loads the detail into the web view. Any other
                // value shows neither.
                if (stateString.equals("") || stateString.equals("txt")) {
                    contentView.setVisibility(View.VISIBLE);
                } else if (stateString.equals("url")) {
                    loadWebContent();
                }
            } else if (messageType.equals("2") && boxType.equals("1")) {
                bottomLayout.setVisibility(View.VISIBLE);
                addCollectView.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.VISIBLE);
            } else if (messageType.equals("4")) {
                contentView.setVisibility(View.VISIBLE);
                // Type "4" keeps the state in messageOperate and reuses the accept button as a
                // give button with giveListener. State "1" replaces it with a label-only confuse
                // button.
                messageOperate = stateString;
                acceptButton.setVisibility(View.VISIBLE);
                acceptButton.setText(getResources().getText(R.string.give));
                acceptButton.setOnClickListener(giveListener);
                confuseButton.setVisibility(View.GONE);
                if (stateString.equals("1")) {
                    acceptButton.setVisibility(View.GONE);
                    confuseButton.setVisibility(View.VISIBLE);
                    confuseButton.setText(getResources().getText(R.string.gived));
                    confuseButton.setOnClickListener(null);
                }
            } else if (messageType.equals("6") || messageType.equals("7")) {
                contentView.setVisibility(View.VISIBLE);
            }                        
        } else {
            contentView.setVisibility(View.VISIBLE);            
        }
    }

    /**
     * Looks up every view in the messagedetail layout. It must run after setContentView and before
     * bindListeners and loadMessage, which use these fields.
     */
    private void bindViews() {
        bottomLayout = (RelativeLayout)findViewById(R.id.rlbottom);
        addCollectView = (TextView)findViewById(R.id.tvscollviewadd);
        dividerLine = findViewById(R.id.nline4);        
        inputText = (EditText) findViewById(R.id.ettext);
        sendButton = (Button)findViewById(R.id.btnsend);
        backButton = (Button)findViewById(R.id.btnback);
        acceptButton = (Button)findViewById(R.id.btnaccept);
        confuseButton = (Button)findViewById(R.id.btnconfuse);
        deleteButton =(Button)findViewById(R.id.btndelete);
 
        contentView = (TextView)findViewById(R.id.tvcontent);
        nicknameView = (TextView)findViewById(R.id.tvnickname);
        dateView = (TextView)findViewById(R.id.tvdate);
        headImage = (ImageView)findViewById(R.id.imagehead);
        noNetworkImage = (ImageView)findViewById(R.id.imgnonetwork);
        loadingLayout = (FrameLayout)findViewById(R.id.fl11);
        loadingImage = (ImageView)findViewById(R.id.imgloading);
        webView = (WebView)findViewById(R.id.webview); 
        infoLayout = (RelativeLayout)findViewById(R.id.rlinfo);
        subLayout = (LinearLayout)findViewById(R.id.ll2);        
        claimButton = (Button)findViewById(R.id.btnclaim); 
    }

    private void bindListeners() {
        // refreshListener, deleteListener and claimImageListener are declared lower in the class,
        // but all field initialisers run when the object is built, so they are set by onCreate.
        backButton.setOnClickListener(refreshListener);
        deleteButton.setOnClickListener(deleteListener);
        acceptButton.setOnClickListener(acceptListener);
        confuseButton.setOnClickListener(confuseListener);
        sendButton.setOnClickListener(sendListener);
        claimButton.setOnClickListener(claimRewardListener);
        
    }

    final void loadMessage() {
        // Hides the sub layout, the error image and the loading frame, so the screen starts blank
        // before the message is resolved.
        subLayout.setVisibility(View.GONE);
        noNetworkImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        Bundle extras = getIntent().getExtras();
        boxType = extras.getString("boxtype");
        showType = extras.getString("showtype");
        // Show type "1" carries a whole iMessage as JSON. Any other show type carries a raw
        // payload whose messageid is looked up in box "1", and the delete button is hidden.
        if (showType.equals("1")) {
            message = JSON.parseObject(extras.getString("messageJson"), iMessage.class);
        } else {
            deleteButton.setVisibility(View.GONE);
            try {
                JSONObject json = new JSONObject(extras.getString("messageJson"));
                message = new MessageDB(getApplicationContext()).getMessageByMessageId(Long.parseLong(json.getString("messageid")),
                        "1");
                // When the message is not stored locally, a read inbox message is built from the
                // payload fields. The sender id goes through DesCrypto.encode with the local keys
                // before it is stored as memberId, and detail and operate start empty.
                if (message == null) {
                    message = new iMessage();
                    message.setBoxType("1");
                    message.setNickname(json.getString("nickname"));
                    message.setMobile(json.getString("mobile"));
                    message.setMyId(new Utils().getJMMemberId(getApplicationContext()));
                    message.setCreateDate(json.getString("createtime"));
                    message.setMemberId(DesCrypto.encode(json.getString("frommemberid"),
                            Parameters.getLocalKeys()));
                    message.setReadStatus(1);
                    message.setMessageId(Long.parseLong(json.getString("messageid")));
                    message.setMessageType(json.getString("messagetype"));
                    message.setPictureFlag(json.getString("pictureflag"));
                    message.setContent(json.getString("content"));
                    message.setContentDetail("");
                    message.setMessageOperate("");
                }
            } catch (Exception e) {
                // Any parse failure, such as a missing key or a non-numeric messageid, leaves
                // message null, so the activity leaves through goBack below.
                message = null;
            }
        }
        if (message != null) {
            memberId = message.getMemberId();
            messageId = message.getMessageId();
            messageType = message.getMessageType();
            String nickname = message.getNickname();
            String mobile = message.getMobile();
            // An empty nickname falls back to the mobile number as returned by Utils.hiddenMobile.
            if (nickname.equals("")) {
                nicknameView.setText(Utils.hiddenMobile(mobile));
            } else {
                nicknameView.setText(nickname);
            }
            dateView.setText(Utils.FormatDate(message.getCreateDate(), "yyyy-MM-dd HH:mm"));
            // Types "0" and "5" always get the system avatar. Other types use the sender's stored
            // Base64 head image, or the default avatar when none is stored. Only a stored image
            // gets the click listener.
            if ((!message.getMessageType().equals("0")) && (!message.getMessageType().equals("5"))) {
                FriendImageDB friendimDB = new FriendImageDB(getApplicationContext());
                DbModel model = friendimDB.getFrieldImageByMemberId(memberId);
                String imageBase64 = "";
                if (model != null) {
                    imageBase64 = model.getString("headimage");
                }
                if (!imageBase64.equals("")) {
                    Bitmap head = Utils.base64ToBitmap(imageBase64);
                    headImage.setImageBitmap(Utils.toRoundBitmap(head));
                    headImage.setOnClickListener(claimImageListener);
                } else {
                    headImage.setImageBitmap(Utils.toRoundBitmap(new BitmapDrawable(Utils.readBitmap(getApplicationContext(),
                            R.drawable.icon_headimg_default, 2)).getBitmap()));
                }
            } else {
                headImage.setImageBitmap(Utils.toRoundBitmap(new BitmapDrawable(Utils.readBitmap(getApplicationContext(),
                        R.drawable.icon_headimg_system, 2)).getBitmap()));
            }
        } else {
            // Nothing can be shown without a message, so the method returns here before messageId
            // is used.
            goBack();
            return;
        }
        // The message is looked up again in the requested box. Stored non-empty detail is shown at
        // once and drives the buttons. Otherwise the detail is fetched in the background, and an
        // inbox message (box "1") is first marked read in the database.
        MessageDB messageDb = new MessageDB(getApplicationContext());
        iMessage dBmessage = messageDb.getMessageByMessageId(messageId, boxType);
        if (dBmessage != null) {
            if (!dBmessage.getContentDetail().equals("")) {
                contentView.setText(dBmessage.getContentDetail());
                updateButtonsByState(dBmessage.getMessageOperate());
            } else {
                if (boxType.equals("1")) {
                    dBmessage.setReadStatus(1);
                    messageDb.UpdateMessage(dBmessage);
                }
                startLoading();
            }
        } else {
            startLoading();
        }        
    }

    /**
     * Shows the spinning loading image and hands this activity to LoadContentRunnable on a new
     * thread, so the fetch does not block the UI thread.
     */
    final void startLoading() {
        noNetworkImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
        // The linear interpolator makes the rotation run at a constant speed.
        animation.setInterpolator(new LinearInterpolator());
        loadingImage.startAnimation(animation);


        LoadContentRunnable loadRunnable = new LoadContentRunnable(
                this);
        Thread loadThread = new Thread(loadRunnable);
        loadThread.start();
    }
    
    /**
     * Loads the message detail as a URL into the web view, with JavaScript enabled and the cache
     * bypassed, so each opening fetches the page again.
     */
    private void loadWebContent() {
        loadingLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
        animation.setInterpolator(new LinearInterpolator());
        loadingImage.startAnimation(animation);

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MessageWebViewClient(this));
        String contentdetail = message.getContentDetail();
        // If the stored detail is empty, the text already in the content view is used as the URL.
        if(contentdetail.equals("")){
            contentdetail = contentView.getText().toString().trim();
        }
        webView.loadUrl(contentdetail);
        // The network check runs after loadUrl, so without a connection the page is replaced with
        // empty data and the retry image is shown.
        if (!Utils.checkNetwork(this)) {
            showNoNetwork();
        }
    }

    /**
     * Stops the spinner and reveals the web view only when the no-network image is not visible (0
     * is View.VISIBLE), so an error image that is already shown stays in front.
     */
    final void showWebContent() {
        loadingImage.setAnimation(null);
        loadingLayout.setVisibility(View.GONE);
        if (noNetworkImage.getVisibility() != 0) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the spinner, blanks the web view with empty data and turns the no-network image into a
     * retry button.
     */
    final void showNoNetwork() {
        loadingImage.setAnimation(null);
        loadingLayout.setVisibility(View.GONE);
        webView.loadData("", "", "");
        noNetworkImage.setVisibility(View.VISIBLE);
        noNetworkImage.setOnClickListener(retryListener);
    }

    /**
     * Hides the web view and shows the error icon as a retry button. It does not stop the loading
     * animation itself.
     */
    final void showLoadError() {
        webView.setVisibility(View.GONE);
        noNetworkImage.setVisibility(View.VISIBLE);
        noNetworkImage.setImageResource(R.drawable.icon_error);
        noNetworkImage.setOnClickListener(retryListener);
    }

    /**
     * Cancels any toast still on screen. Show type "2" also starts Main before finishing.
     */
    final void goBack() {
        if (toast != null) {
            toast.cancel();
        }
        if (showType.equals("2")) {
            Intent o = new Intent(this,Main.class);
            startActivity(o);
            finish();
        } else {
            finish();
        }
    }

    private View.OnClickListener claimImageListener = new ClaimImageClickListener(this);

    private View.OnClickListener deleteListener = new DeleteMessageClickListener(this);

    private View.OnClickListener refreshListener = new MessageDetailRefreshListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 1 hides the accept button and starts a fresh background load of the
        // detail.
        if (resultCode == 1) {
            acceptButton.setVisibility(View.GONE);
            startLoading();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        setContentView(R.layout.messagedetail);
        bindViews();
        bindListeners();
        // loadMessage may already have called goBack and finish, but the receiver is still
        // registered after it, and onDestroy unregisters it.
        loadMessage();
        reloadReceiver = new reloadBroadcast();
        IntentFilter filter = new IntentFilter(
                "nornezo.app.android.reload");
        registerReceiver(reloadReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(reloadReceiver);
        message = null;
        // The progress dialog is dismissed only if one was created, so its window does not outlive
        // the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) calls goBack. The method returns false for
        // every key without calling super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            goBack();
        }
        return false;
    }

    // Reloads the web view when a reload broadcast arrives.
    public class reloadBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered without a handler, so onReceive runs on the main thread,
            // where the web view may be touched.
            webView.reload();
        }
    }
}
