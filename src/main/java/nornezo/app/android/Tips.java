/*
 * Shows one web page in a WebView, picked by the "showtype" string extra of the launching intent.
 * onCreate finds the views, attaches the click listeners held in fields, and registers a refresh
 * receiver for the claim-upload-success broadcast. It then calls loadPage, which maps the type
 * code to a target URL, a title and the back or left-list button state before loading the page.
 * showPage and showNoNetwork replace the spinning loading overlay with either the page or the
 * no-network image. The showType stored by loadPage is read again by onKeyDown to decide how a
 * back press leaves the screen, so loadPage must have run before any key event.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

public class Tips
  extends InstonyActivity
{
  /**
   * Holds the result of Utils.JM applied to the locally stored member id; only types 7, 11, 12, 13
   * and 15 set it, and they splice it into their URLs.
   */
  private String memberId;
  ImageView noNetworkImage;
  Button showLeftListButton;
  
  View menuView;
  FrameLayout contentFrame;
  private RelativeLayout headerLayout;
  private TextView registerText;
  private TextView loginText;
  private TextView logoutText;
  private RelativeLayout menuRow1;
  private RelativeLayout menuRow2;
  private RelativeLayout menuRow3;
  private RelativeLayout menuRow4;
  private RelativeLayout menuRow5;
  private RelativeLayout menuRow6;
  private RelativeLayout menuRow8;
  private RelativeLayout menuRow9;
  boolean primaryFlag;
  boolean secondaryFlag;
  String showTypeText;
  String friendMemberId;
  private String planCode;
  String messageId;
  String extraValue;
  Toast toast;
  FrameLayout loadingLayout;
  ImageView loadingImage;
  ProgressDialog progressDialog;
  private Button claimViewButton;
  String pendingUrl;
  private Button backButton;
  Button refreshButton;
  WebView webView;
  private TextView cardNumberText;
  TextView titleText;
  String showType;
  private String targetUrl;
  // back has to be pressed twice within this many milliseconds to exit
  long exitInterval = 2000L;
  /**
   * Time of the previous counted back press on the type 7 screen; starting at 0 means the first
   * press always shows the exit toast rather than closing.
   */
  long lastBackTime = 0L;
  /**
   * Created and registered in onCreate, and unregistered in onDestroy; the same instance must
   * reach both calls.
   */
  private Tips$refreshBroadcast refreshReceiver = null;
  /**
   * Read only by onKeyDown for type 7: when true and the left-list button is clickable, back opens
   * the left list instead of counting toward exit.
   */
  boolean canShowLeftList = false;
  
  /**
   * Every listener is built once per activity and holds a back reference to it; bindListeners
   * attaches them, and menuRow2 reuses showLeftListListener.
   */
  private View.OnClickListener claimViewListener = new ClaimViewClickListener(this);
  private View.OnClickListener menuRow1Listener = new MenuRow1ClickListener(this);
  private View.OnClickListener menuRow3Listener = new MenuRow3ClickListener(this);
  private View.OnClickListener menuRow4Listener = new MenuRow4ClickListener(this);
  private View.OnClickListener menuRow5Listener = new MenuRow5ClickListener(this);
  private View.OnClickListener menuRow6Listener = new MenuRow6ClickListener(this);
  private View.OnClickListener menuRow8Listener = new MenuRow8ClickListener(this);
  private View.OnClickListener menuRow9Listener = new MenuRow9ClickListener(this);
  private View.OnClickListener logoutListener = new LogoutClickListener(this);
  private View.OnClickListener contentListener = new ContentClickListener(this);
  private View.OnClickListener showLeftListListener = new ShowLeftListClickListener(this);
  private View.OnClickListener noNetworkListener = new NoNetworkClickListener(this);
  Handler handler = new TipsHandler(this);
  private View.OnClickListener backListener = new TipsBackClickListener(this);
  private View.OnClickListener refreshListener = new TipsRefreshClickListener(this);
  
  /**
   * Must run after setContentView, because every lookup reads the inflated tips layout; a missing
   * id would surface later as a NullPointerException in bindListeners or loadPage.
   */
  private void initViews()
  {
    this.loadingLayout = ((FrameLayout)findViewById(R.id.fl11));
    this.loadingImage = ((ImageView)findViewById(R.id.imgloading));
    this.headerLayout = ((RelativeLayout)findViewById(R.id.acrl4));
    this.backButton = ((Button)findViewById(R.id.btnback));
    this.webView = ((WebView)findViewById(R.id.webview));
    this.refreshButton = ((Button)findViewById(R.id.btnRefresh));
    this.titleText = ((TextView)findViewById(R.id.tvtitle));
    this.contentFrame = ((FrameLayout)findViewById(R.id.fl1));
    // The menu is looked up inside the header layout only, not across the whole window.
    this.menuView = this.headerLayout.findViewById(R.id.menu);
    this.showLeftListButton = ((Button)findViewById(R.id.btnshowleftlist));
    this.noNetworkImage = ((ImageView)findViewById(R.id.imgnonetwork));
    this.registerText = ((TextView)findViewById(R.id.tvregister));
    this.loginText = ((TextView)findViewById(R.id.tvlogin));
    this.logoutText = ((TextView)findViewById(R.id.tvloginout));
    this.menuRow1 = ((RelativeLayout)findViewById(R.id.rl1));
    this.menuRow2 = ((RelativeLayout)findViewById(R.id.rl2));
    this.menuRow3 = ((RelativeLayout)findViewById(R.id.rl3));
    this.menuRow4 = ((RelativeLayout)findViewById(R.id.rl4));
    this.menuRow5 = ((RelativeLayout)findViewById(R.id.rl5));
    this.menuRow6 = ((RelativeLayout)findViewById(R.id.rl6));
    this.menuRow8 = ((RelativeLayout)findViewById(R.id.rl8));
    this.menuRow9 = ((RelativeLayout)findViewById(R.id.rl9));
    this.cardNumberText = ((TextView)findViewById(R.id.tvcardnumber));
    this.claimViewButton = ((Button)findViewById(R.id.btnclaimview));
    // The badge starts hidden; updateCardNumber is the only place that makes it visible, and only
    // for a positive count.
    this.cardNumberText.setVisibility(View.GONE);
  }
  
  /**
   * Needs initViews first, since each call dereferences a field found there. Tapping menuRow2
   * behaves exactly like the left-list button, and registerText and loginText get no listener
   * here.
   */
  private void bindListeners()
  {
    this.showLeftListButton.setOnClickListener(this.showLeftListListener);
    this.contentFrame.setOnClickListener(this.contentListener);
    this.backButton.setOnClickListener(this.backListener);
    this.refreshButton.setOnClickListener(this.refreshListener);
    this.noNetworkImage.setOnClickListener(this.noNetworkListener);
    this.logoutText.setOnClickListener(this.logoutListener);
    this.menuRow1.setOnClickListener(this.menuRow1Listener);
    this.menuRow2.setOnClickListener(this.showLeftListListener);
    this.menuRow3.setOnClickListener(this.menuRow3Listener);
    this.menuRow4.setOnClickListener(this.menuRow4Listener);
    this.menuRow5.setOnClickListener(this.menuRow5Listener);
    this.menuRow6.setOnClickListener(this.menuRow6Listener);
    this.menuRow8.setOnClickListener(this.menuRow8Listener);
    this.menuRow9.setOnClickListener(this.menuRow9Listener);
    this.claimViewButton.setOnClickListener(this.claimViewListener);
  }
  
  /**
   * A true result from Utils.isSign is treated as the signed-out state: login and register are
   * shown and logout is hidden, and the reverse otherwise. TipsDetail.loadPage likewise sends the
   * user to Login when it is true.
   */
  private void updateLoginButtons()
  {
    if (new Utils().isSign(getApplicationContext()))
    {
      this.loginText.setVisibility(View.VISIBLE);
      this.registerText.setVisibility(View.VISIBLE);
      this.logoutText.setVisibility(View.GONE);
    }
    else
    {
      this.loginText.setVisibility(View.GONE);
      this.registerText.setVisibility(View.GONE);
      this.logoutText.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * Caps the badge text at two digits: a count of 150 shows "99+" and 5 shows "5". A count of 0 or
   * less only updates the text, and the view keeps whatever visibility it already had, which is
   * GONE after initViews.
   */
  private void updateCardNumber()
  {
    int i = new Utils().getCardNumber(getApplicationContext());
    if (i > 0) {
      this.cardNumberText.setVisibility(View.VISIBLE);
    }
    if (i > 99) {
      this.cardNumberText.setText("99+");
    } else {
      this.cardNumberText.setText(String.valueOf(i));
    }
  }
  
  // builds the page URL and title from the "showtype" extra and loads it
  final void loadPage()
  {
    // Resets the screen to its loading state: back hidden, menu and content invisible, no-network
    // image gone, spinner shown. The branches below re-show back for every type except 7.
    this.backButton.setVisibility(View.GONE);
    updateLoginButtons();
    updateCardNumber();
    this.menuView.setVisibility(View.INVISIBLE);
    this.contentFrame.setVisibility(View.INVISIBLE);
    this.noNetworkImage.setVisibility(View.GONE);
    this.loadingLayout.setVisibility(View.VISIBLE);
    // The rotation uses a linear interpolator so the spinner turns at a steady rate; showPage and
    // showNoNetwork stop it with setAnimation(null).
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
    animation.setInterpolator(new LinearInterpolator());
    this.loadingImage.startAnimation(animation);
    // Requires extras carrying "showtype"; without them the equals calls below throw a
    // NullPointerException.
    Bundle extras = getIntent().getExtras();
    this.showType = extras.getString("showtype");
    // Reset to empty, so a type code that matches no branch loads an empty URL with the back
    // button still hidden.
    this.targetUrl = "";
    if (this.showType.equals("3"))
    {
      this.showLeftListButton.setVisibility(View.GONE);
      this.backButton.setVisibility(View.VISIBLE);
      // The current millisecond count is appended with no separator, so the license URL from
      // Parameters must already end where a value is expected. Each load then asks for a different
      // URL.
      this.targetUrl = (Parameters.getLicenseUrl() + System.currentTimeMillis());
      this.titleText.setText(getResources().getString(R.string.instonyagreement));
    }
    else if (this.showType.equals("8"))
    {
      this.showLeftListButton.setVisibility(View.GONE);
      this.backButton.setVisibility(View.VISIBLE);
      // The "url" extra must already carry a query string, because "&time=" is appended directly:
      // "…?id=5" becomes "…?id=5&time=<millis>".
      this.targetUrl = (extras.getString("url") + "&time=" + System.currentTimeMillis());
      this.titleText.setText(getResources().getString(R.string.ProductDetail));
    }
    else if (this.showType.equals("9"))
    {
      this.showLeftListButton.setVisibility(View.GONE);
      this.backButton.setVisibility(View.VISIBLE);
      // Types 9 and 10 both load the "claimurl" extra unchanged and differ only in their title.
      this.targetUrl = extras.getString("claimurl");
      this.titleText.setText(getResources().getString(R.string.claimnotice));
    }
    else if (this.showType.equals("10"))
    {
      this.showLeftListButton.setVisibility(View.GONE);
      this.backButton.setVisibility(View.VISIBLE);
      this.targetUrl = extras.getString("claimurl");
      this.titleText.setText(getResources().getString(R.string.insurancenotice));
    }
    else if (this.showType.equals("7"))
    {
      // Type 7 clears the stored policy number and never touches the left-list button, so that
      // button keeps its layout visibility and back stays hidden.
      new Utils().setPolicyNumber(getApplicationContext(), "");
      this.memberId = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
      // The member id is sent both as the member and as friendsMemberid. f is the MD5 of memberId
      // followed by Parameters.getInsureSplitString(), so for id "abc" it is getMD5Str of "abc"
      // plus that string. time keeps each request distinct.
      this.targetUrl = (Parameters.getInsuranceUrl() + this.memberId + "&friendsMemberid=" + this.memberId + "&f=" + Utils.getMD5Str(new StringBuilder().append(this.memberId).append(Parameters.getInsureSplitString()).toString()) + "&time=" + System.currentTimeMillis());
      this.titleText.setText(getResources().getString(R.string.EINSURANCE));
    }
    else if (this.showType.equals("11"))
    {
      // Type 11 builds the same URL as type 7, but friendsMemberid comes from the "friendmemberid"
      // extra. It does not clear the policy number, and the title is the friend's nickname
      // followed by the FEINSURANCE text.
      this.titleText.setText(new StringBuilder().append(extras.getString("nickname")).append(getResources().getText(R.string.FEINSURANCE)).toString());
      String str = extras.getString("friendmemberid");
      this.showLeftListButton.setVisibility(View.GONE);
      this.backButton.setVisibility(View.VISIBLE);
      this.memberId = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
      this.targetUrl = (Parameters.getInsuranceUrl() + this.memberId + "&friendsMemberid=" + str + "&f=" + Utils.getMD5Str(new StringBuilder().append(this.memberId).append(Parameters.getInsureSplitString()).toString()) + "&time=" + System.currentTimeMillis());
    }
    else if (this.showType.equals("12"))
    {
      // Type 12 reads the camel-cased "friendMemberId" extra and clears messageId, whereas type 13
      // reads messageId from its "messageid" extra.
      this.friendMemberId = extras.getString("friendMemberId");
      this.messageId = "";
      this.titleText.setText(getResources().getText(R.string.selectinsurancecard));
      this.showLeftListButton.setVisibility(View.GONE);
      this.backButton.setVisibility(View.VISIBLE);
      new Utils().setPolicyNumber(getApplicationContext(), "");
      this.memberId = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
      // The card-list URL carries the member id, the same MD5 f value and a time parameter, but no
      // friend id.
      this.targetUrl = (Parameters.getInsureCardListUrl() + this.memberId + "&f=" + Utils.getMD5Str(new StringBuilder().append(this.memberId).append(Parameters.getInsureSplitString()).toString()) + "&time=" + System.currentTimeMillis());
    }
    else if (this.showType.equals("13"))
    {
      this.friendMemberId = extras.getString("friendMemberId");
      this.planCode = extras.getString("plancode");
      this.messageId = extras.getString("messageid");
      this.titleText.setText(getResources().getText(R.string.selectinsurancecard));
      this.showLeftListButton.setVisibility(View.GONE);
      this.backButton.setVisibility(View.VISIBLE);
      new Utils().setPolicyNumber(getApplicationContext(), "");
      this.memberId = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
      // Type 13 inserts "&plancode=" plus the plan code from the extras between the member id and
      // f.
      this.targetUrl = (Parameters.getInsureCardListUrl() + this.memberId + "&plancode=" + this.planCode + "&f=" + Utils.getMD5Str(new StringBuilder().append(this.memberId).append(Parameters.getInsureSplitString()).toString()) + "&time=" + System.currentTimeMillis());
    }
    else if (this.showType.equals("14"))
    {
      this.showLeftListButton.setVisibility(View.GONE);
      this.backButton.setVisibility(View.VISIBLE);
      // Types 14, 18 and 19 load their "url" extra exactly as given, without a time parameter.
      this.targetUrl = extras.getString("url");
      this.titleText.setText(getResources().getString(R.string.friendscomments));
    }
    else if (this.showType.equals("15"))
    {
      this.memberId = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
      // The cloud URL gets only the transformed member id, with no f or time parameter.
      this.targetUrl = (Parameters.getInsuranceCloudUrl() + this.memberId);
      this.showLeftListButton.setVisibility(View.GONE);
      this.backButton.setVisibility(View.VISIBLE);
      this.titleText.setText(getResources().getString(R.string.insurancecloud));
    }
    else if (this.showType.equals("16"))
    {
      // Types 16 and 17 load fixed URLs from Parameters and take nothing from the extras except
      // showtype.
      this.targetUrl = Parameters.getHelpUrl();
      this.showLeftListButton.setVisibility(View.GONE);
      this.backButton.setVisibility(View.VISIBLE);
      this.titleText.setText(getResources().getString(R.string.menu_help));
    }
    else if (this.showType.equals("17"))
    {
      this.targetUrl = Parameters.getTB04Url();
      this.showLeftListButton.setVisibility(View.GONE);
      this.backButton.setVisibility(View.VISIBLE);
      this.titleText.setText(getResources().getString(R.string.tb04title));
    }
    else if (this.showType.equals("18"))
    {
      // Type 18 takes the same nickname-based title as type 11 but loads a ready-made URL from the
      // extras.
      this.titleText.setText(new StringBuilder().append(extras.getString("nickname")).append(getResources().getText(R.string.FEINSURANCE)).toString());
      this.showLeftListButton.setVisibility(View.GONE);
      this.backButton.setVisibility(View.VISIBLE);
      this.targetUrl = extras.getString("url");
    }
    else if (this.showType.equals("19"))
    {
      // Type 19 takes its title straight from the "title" extra; a missing extra leaves the title
      // set to null.
      this.titleText.setText(extras.getString("title"));
      this.showLeftListButton.setVisibility(View.GONE);
      this.backButton.setVisibility(View.VISIBLE);
      this.targetUrl = extras.getString("url");
    }
    else if (this.showType.equals("20"))
    {
      this.showLeftListButton.setVisibility(View.GONE);
      this.backButton.setVisibility(View.VISIBLE);
      // Type 20 builds its URL and title exactly like type 8; only onKeyDown treats the two
      // differently.
      this.targetUrl = (extras.getString("url") + "&time=" + System.currentTimeMillis());
      this.titleText.setText(getResources().getString(R.string.ProductDetail));
    }
    else if (this.showType.equals("21"))
    {
      this.showLeftListButton.setVisibility(View.GONE);
      this.backButton.setVisibility(View.VISIBLE);
      this.targetUrl = extras.getString("claimurl");
      // Types 21 and 22 set literal titles instead of string resources.
      this.titleText.setText("保险条款");
    }
    else if (this.showType.equals("22"))
    {
      this.showLeftListButton.setVisibility(View.GONE);
      this.backButton.setVisibility(View.VISIBLE);
      this.targetUrl = extras.getString("claimurl");
      this.titleText.setText("重大告知");
    }
    // Wide viewport plus overview mode fits the page to the screen width, and zoom is turned off.
    // Cache mode 2 is WebSettings.LOAD_NO_CACHE, the named constant TipsDetail uses for the same
    // setting.
    this.webView.setVerticalScrollbarOverlay(true);
    WebSettings webSettings = this.webView.getSettings();
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setBuiltInZoomControls(false);
    webSettings.setSupportZoom(false);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setCacheMode(2);
    // The clients are installed before loadUrl so that callbacks for this load reach them.
    this.webView.setWebChromeClient(new TipsWebChromeClient(this));
    this.webView.setWebViewClient(new TipsWebViewClient(this));
    this.webView.loadUrl(this.targetUrl);
    // The network check runs after loadUrl has been issued; when offline, showNoNetwork replaces
    // the loading page with empty data and the no-network image.
    if (!Utils.checkNetwork(this)) {
      showNoNetwork();
    }
  }
  
  /**
   * Stops the spinner in both cases. While the no-network image is visible (0 is View.VISIBLE),
   * only the background is set to opaque white (-1), so the web view is not revealed over the
   * image.
   */
  final void showPage()
  {
    this.loadingImage.setAnimation(null);
    this.loadingLayout.setVisibility(View.GONE);
    if (this.noNetworkImage.getVisibility() == 0) {
      this.webView.setBackgroundColor(-1);
    } else {
      this.webView.setBackgroundResource(R.color.webview_background);
      this.webView.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * Loading empty data replaces the current page, so no content is left behind the no-network
   * image.
   */
  final void showNoNetwork()
  {
    this.loadingImage.setAnimation(null);
    this.loadingLayout.setVisibility(View.GONE);
    this.webView.loadData("", "", "");
    this.noNetworkImage.setVisibility(View.VISIBLE);
  }
  
  /**
   * The request code is ignored. Result 1 triggers the refresh button, and result 2 reloads the
   * current page with "&view=comment" appended, so "…?id=1" becomes "…?id=1&view=comment".
   * onKeyDown in this class sets result 2 for types 8 and 14.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (resultCode == 1) {
      this.refreshButton.performClick();
    } else if (resultCode == 2) {
      this.webView.loadUrl(this.webView.getUrl() + "&view=comment");
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
    requestWindowFeature(1);
    setContentView(R.layout.tips);
    initViews();
    bindListeners();
    // The receiver is registered before loadPage, so a claim-upload broadcast arriving during the
    // first load already triggers a refresh click.
    this.refreshReceiver = new Tips$refreshBroadcast(this);
    IntentFilter filter = new IntentFilter("nornezo.app.android.claimuploadsuccess");
    registerReceiver(this.refreshReceiver, filter);
    loadPage();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Unregistering the receiver registered in onCreate stops later broadcasts from clicking views
    // of a destroyed activity.
    unregisterReceiver(this.refreshReceiver);
    this.webView.removeAllViews();
    if (this.webView != null) {
      this.webView.destroy();
    }
    if (this.progressDialog != null) {
      this.progressDialog.dismiss();
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Only the first event of a held back key is handled, and the method returns false for every
    // key, including handled back presses.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
        this.progressDialog.dismiss();
      }
      // Detail-style types simply close, after cancelling any pending toast so it does not outlive
      // the screen.
      if ((this.showType.equals("3")) || (this.showType.equals("8")) || (this.showType.equals("9")) || (this.showType.equals("10")) || (this.showType.equals("11")) || (this.showType.equals("12")) || (this.showType.equals("13")) || (this.showType.equals("14")) || (this.showType.equals("18")) || (this.showType.equals("19")) || (this.showType.equals("21")) || (this.showType.equals("22")))
      {
        if (this.toast != null) {
          this.toast.cancel();
        }
        // Result 2 is set for type 8, and for type 14 only while the title still reads the
        // friendscomments text. The caller's onActivityResult then reloads its page in comment
        // view.
        if ((this.showType.equals("8")) || ((this.showType.equals("14")) && (this.titleText.getText().equals(getResources().getText(R.string.friendscomments))))) {
          setResult(2);
        }
        finish();
        overridePendingTransition(17432576, 17432577);
      }
      else if ((this.showType.equals("15")) || (this.showType.equals("16")))
      {
        Intent intent = new Intent();
        intent.setClass(this, More.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
      }
      else if (this.showType.equals("17"))
      {
        Intent intent = new Intent();
        intent.setClass(this, InstonyClaim.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
      }
      else if (this.showType.equals("20"))
      {
        finish();
        overridePendingTransition(17432576, 17432577);
      }
      else if (this.showType.equals("7"))
      {
        // Type 7 uses a double-press exit. A press at 10000 ms shows the toast and stores the
        // time; a press at 11500 ms (1500 < 2000) finishes; a press at 12500 ms would show the
        // toast again and restart the window.
        if ((this.canShowLeftList) && (this.showLeftListButton.isClickable())) {
          this.showLeftListButton.performClick();
        } else {
          // a second press within exitInterval closes the page
          long l = System.currentTimeMillis();
          if (l - this.lastBackTime < this.exitInterval) {
            finish();
          } else {
            Utils.GetToastViewBottom(this, "再按一次退出!");
            this.lastBackTime = l;
          }
        }
      }
    }
    return false;
  }
}
