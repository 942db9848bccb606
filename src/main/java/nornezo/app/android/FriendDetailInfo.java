/*
 * Keeps the shown member in fields (memberKey encoded with the local keys, plus nickname, mobile,
 * gender and pictureFlag) and redraws the page from them in showMember. onCreate must bind views
 * before listeners and data, because initData and showMember write to the views. The five handlers
 * take results from worker threads: memberHandler for the member load, and one
 * FriendDetailResultHandler per kind of request, told apart by its number.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.db.table.DbModel;

import org.json.JSONObject;

import java.util.List;

import nornezo.android.data.Parameters;
import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.entities.FriendImageDB;
import nornezo.android.entities.LinkFriend;
import nornezo.android.entities.LinkFriendDB;
import nornezo.android.utils.DesCrypto;
import nornezo.android.utils.Utils;

/**
 * A member's page. showtype "2" brings the member in memberJson (a whole GetOtherMemberInfo
 * answer, from the scanner or AddFriend); every other showtype brings friendmemberid, encoded
 * with the local keys as FriendDB keeps it ("1" contacts, "3" searches, "4" a web page, "5" the
 * friend list, "6" Link), and the member is then read from the server. What can be done follows
 * the stored relation: a stranger can be asked to be a friend; a friend can get a message or a
 * card, be asked to link, or be deleted; a linked friend's policies can be seen, a card asked
 * for, or the link removed. Result 1: the friend or the link was removed; result 2: the friend's
 * stored details were updated.
 */
public class FriendDetailInfo extends InstonyActivity {
	private Button backButton;
	Button addFriendButton, sendMessageButton, linkButton, insuranceButton, askCardButton,
			giftButton, deleteLinkButton, deleteButton;
	private TextView nicknameText, mobileText, genderText;
	private ImageView headImage;
	FrameLayout loadingFrame;
	ImageView loadingImage;
	ProgressDialog progressDialog;

	String showType;
	String memberKey;
	String myId;
	String nickname, mobile, gender, pictureFlag;
	Friend friend;
	/**
	 * True when the friend row's remark1 is "Y" or the member appears in the signed-in member's
	 * link list.
	 */
	boolean isLinked;
	boolean netError, serverError;
	String otherError;

	Handler memberHandler = new FriendDetailMemberHandler(this);
	/**
	 * The second argument tells the shared handler class which request each instance reports.
	 */
	Handler requestHandler = new FriendDetailResultHandler(this, 1);
	Handler pushHandler = new FriendDetailResultHandler(this, 2);
	Handler deleteHandler = new FriendDetailResultHandler(this, 3);
	Handler connectionHandler = new FriendDetailResultHandler(this, 4);

	private void bindViews() {
		backButton = (Button) findViewById(R.id.btnback);
		headImage = (ImageView) findViewById(R.id.imagehead);
		nicknameText = (TextView) findViewById(R.id.tvnickname);
		mobileText = (TextView) findViewById(R.id.tvmobile);
		genderText = (TextView) findViewById(R.id.tvgender);
		loadingFrame = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		addFriendButton = (Button) findViewById(R.id.btnaddfriend);
		sendMessageButton = (Button) findViewById(R.id.btnsendmessage);
		linkButton = (Button) findViewById(R.id.btnlink);
		insuranceButton = (Button) findViewById(R.id.btninsurance);
		askCardButton = (Button) findViewById(R.id.btnaskcard);
		giftButton = (Button) findViewById(R.id.btngift);
		deleteLinkButton = (Button) findViewById(R.id.btndeletelink);
		deleteButton = (Button) findViewById(R.id.btndelete);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new FriendDetailActionListener(this, 0));
		addFriendButton.setOnClickListener(new FriendDetailActionListener(this, 1));
		sendMessageButton.setOnClickListener(new FriendDetailActionListener(this, 2));
		linkButton.setOnClickListener(new FriendDetailActionListener(this, 3));
		insuranceButton.setOnClickListener(new FriendDetailActionListener(this, 4));
		askCardButton.setOnClickListener(new FriendDetailActionListener(this, 5));
		giftButton.setOnClickListener(new FriendDetailActionListener(this, 6));
		deleteLinkButton.setOnClickListener(new FriendDetailActionListener(this, 7));
		deleteButton.setOnClickListener(new FriendDetailActionListener(this, 8));
	}

	private void initData() {
		// myId is the id in the form getJMMemberId returns, and it is used as the owner key for
		// FriendDB and LinkFriendDB.
		myId = new Utils().getJMMemberId(getApplicationContext());
		Bundle extras = getIntent().getExtras();
		// getExtras is not null-checked, so the screen must be started with extras.
		showType = extras.getString("showtype");
		if ("2".equals(showType)) {
			readMember(extras.getString("memberJson"));
		} else {
			memberKey = extras.getString("friendmemberid");
			nickname = extras.getString("nickname");
			mobile = extras.getString("mobile");
			gender = extras.getString("gender");
			pictureFlag = extras.getString("pictureflag");
			// The loading frame stays up while LoadMemberInfoRunnable reads the member from the
			// server, and showMember below first draws the values passed in the extras.
			loadingFrame.setVisibility(View.VISIBLE);
			new Thread(new LoadMemberInfoRunnable(this)).start();
		}
		// Runs on both paths; on the showtype "2" path readMember has already filled the fields.
		showMember();
	}

	/**
	 * Takes the member from a whole GetOtherMemberInfo answer; its Message is the member.
	 */
	final void readMember(String memberJson) {
		// Any parse failure is swallowed and leaves the fields as they were, with memberKey null,
		// which hides every action button.
		try {
			// The answer's Message holds the member as a JSON string, so it is parsed a second
			// time. The plain memberid is then encoded with the local keys so memberKey matches
			// the form of the keys FriendDB stores.
			JSONObject member = new JSONObject(new JSONObject(memberJson).getString("Message"));
			memberKey = DesCrypto.encode(member.getString("memberid"), Parameters.getLocalKeys());
			nickname = member.optString("nickname");
			mobile = member.optString("mobile");
			gender = member.optString("gender");
			pictureFlag = member.optString("pictureflag");
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the member and the actions its relation to the signed-in member allows.
	 */
	final void showMember() {
		// With no memberKey nothing is looked up, and the member is treated as a stranger.
		friend = memberKey == null ? null : new FriendDB(getApplicationContext()).getFriendByMemberId(myId, memberKey);
		isLinked = friend != null && "Y".equals(friend.getRemark1());
		// The link list is searched only for a friend whose remark1 does not already mark it as
		// linked.
		if (friend != null && !isLinked) {
			List<LinkFriend> links = new LinkFriendDB(getApplicationContext()).getLinkFriendList(myId);
			for (LinkFriend link : links) {
				if (link.getMemberId().equals(memberKey))
					isLinked = true;
			}
		}
		// self compares the decoded key with the signed-in member's plain id, so the add-friend
		// button is hidden on one's own page.
		boolean self = memberKey != null && DesCrypto.decode(memberKey, Parameters.getLocalKeys())
				.equals(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
		// An empty nickname falls back to the masked mobile, or to blank text when mobile is also
		// null.
		if (nickname == null || nickname.equals(""))
			nicknameText.setText(mobile == null ? "" : Utils.hiddenMobile(mobile));
		else
			nicknameText.setText(nickname);
		mobileText.setText(mobile == null ? "" : Utils.hiddenMobile(mobile));
		genderText.setText(gender);
		DbModel image = memberKey == null ? null : new FriendImageDB(getApplicationContext()).getFrieldImageByMemberId(memberKey);
		// Uses the stored base64 head image when it is not empty, or else the default icon; both
		// are drawn round.
		if (image != null && !image.getString("headimage").equals(""))
			headImage.setImageBitmap(Utils.toRoundBitmap(Utils.base64ToBitmap(image.getString("headimage"))));
		else
			headImage.setImageBitmap(Utils.toRoundBitmap(new BitmapDrawable(Utils.readBitmap(
					getApplicationContext(), R.drawable.icon_headimg_default, 2)).getBitmap()));
		// For example, a stored friend with remark1 "N" who is not in the link list shows message,
		// gift, delete and link, while a stranger who is not oneself shows only add friend.
		addFriendButton.setVisibility(friend == null && !self && memberKey != null ? View.VISIBLE : View.GONE);
		int friendOnly = friend != null ? View.VISIBLE : View.GONE;
		sendMessageButton.setVisibility(friendOnly);
		giftButton.setVisibility(friendOnly);
		deleteButton.setVisibility(friendOnly);
		linkButton.setVisibility(friend != null && !isLinked ? View.VISIBLE : View.GONE);
		int linkedOnly = isLinked ? View.VISIBLE : View.GONE;
		insuranceButton.setVisibility(linkedOnly);
		askCardButton.setVisibility(linkedOnly);
		deleteLinkButton.setVisibility(linkedOnly);
	}

	final void showProgress(String title) {
		// Each call makes a new dialog and overwrites progressDialog, and setCancelable(false)
		// stops Back from closing it.
		progressDialog = ProgressDialog.show(this, title, "发送中..请稍后....", true, true);
		progressDialog.setContentView(R.layout.progress);
		progressDialog.setCancelable(false);
	}

	/**
	 * Drops the friend from the stored list. FriendDB deletes only by owner, so the others are
	 * stored again.
	 */
	final void removeStoredFriend() {
		// For example, with friends A, B and C and memberKey B, all three rows are deleted and
		// then A and C are added back; the link row for the same pair is removed afterwards.
		FriendDB db = new FriendDB(getApplicationContext());
		List<Friend> friends = db.getFrieldList(myId);
		db.deleteByMyID(myId);
		for (Friend f : friends) {
			if (!f.getMemberId().equals(memberKey))
				db.AddFriend(f);
		}
		new LinkFriendDB(getApplicationContext()).deleteByLinkFriendMemberID(myId, memberKey);
	}

	final void goBack() {
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frienddetailinfo);
		bindViews();
		bindListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a progress dialog that is still showing when the page closes.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back event calls goBack with its slide animation, and false is returned for
		// every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}
}
