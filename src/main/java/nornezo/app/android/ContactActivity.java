/*
 * Lists the device's phone contacts and marks the ones whose number matches a locally stored
 * friend of the current member. onCreate first loads friends from FriendDB into three parallel
 * lists (mobile, member ID, nickname), then binds the views, then queries the phone contact
 * provider. Each number is normalised and given a round avatar and a "Y" or "F" friend flag, and
 * the list is sorted with PinyinComparator before ContactAdapter shows it. Item clicks and back
 * clicks go to separate listener and handler classes built with this activity, and they can reach
 * its package-visible fields.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.tools.adapter.ContactAdapter;
import nornezo.android.utils.Utils;

public class ContactActivity extends InstonyActivity {
	// 要获取的联系人信息列，依次为显示名、电话号码、头像ID、联系人ID
	private final static String CONTACT_PROJECTION[] = {
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
			ContactsContract.CommonDataKinds.Phone.NUMBER,
			ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID
			};
	private Button backButton;
	private TextView addContactView;
	private RelativeLayout noContactLayout;
	private ListView contactsListView;
	private ContactAdapter contactAdapter;
	private ContentResolver contentResolver;
	private Bitmap defaultAvatar;
	
	private Context activityContext = null;
	
	/**
	 * Filled only by loadContacts and never cleared, and refreshContacts passes this same list
	 * object to the adapter.
	 */
	List<ContactInfo> contacts = new ArrayList<ContactInfo>();
	List<ContactInfo> otherContacts = new ArrayList<ContactInfo>();
	List<ContactInfo> searchResults = null;
	
	private String INDEX_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	/**
	 * The same 27 symbols as INDEX_LETTERS with "*" in front, so there are 28 entries and "A" sits
	 * at index 1.
	 */
	private String SECTION_LETTERS[] = { "*", "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z", "#" };
	
	private ArrayList<String> unusedNames = new ArrayList<String>();
	private ArrayList<String> friendNames = new ArrayList<String>();
	private ArrayList<Bitmap> avatars = new ArrayList<Bitmap>();
	/**
	 * These three lists are appended together for each friend, so index i in each one refers to
	 * the same friend; loadContacts relies on that alignment.
	 */
	private List<String> friendMobiles = new ArrayList<String>();//通讯录好友手机号列表
	private List<String> friendMemberIds = new ArrayList<String>();//通讯录好友会员ID列表
	private List<String> friendNicknames = new ArrayList<String>();//通讯录好友昵称列表
	
	String selectedIsFriend;
	String selectedMobile;
	String selectedName;
	String friendTokenId;
	String selectedMemberId;
	private String selectedNickname;
	String inviteMobile;
	
	ContactAdapter spareAdapter = null;

	private String pendingNumber = null;
	String authorisationCode = null;
	String inviteMemberId = null;
	private List<Friend> friends = new ArrayList<Friend>();
	
	private String memberId;
	
	ProgressDialog progressDialog;

	private View.OnClickListener backListener = new ContactBackClickListener(this);

	Handler handler = new ContactActionHandler(this);

	/**
	 * Must run after setContentView so findViewById finds the views, and before refreshContacts,
	 * because loadContacts uses noContactLayout and the adapter set up here.
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.btnback);
		backButton.setOnClickListener(backListener);
		contactsListView = (ListView) findViewById(R.id.contacts_list);
		addContactView = (TextView) findViewById(R.id.addcontact);
		noContactLayout = (RelativeLayout) findViewById(R.id.no_contact);
		contactAdapter = new ContactAdapter(this);
		contactsListView.setAdapter(contactAdapter);
		// loadContacts later replaces this with the activity's own resolver before it queries.
		contentResolver = ContactActivity.this.getApplicationContext()
				.getContentResolver();
		//增加默认头像
		defaultAvatar = BitmapFactory.decodeResource(
				ContactActivity.this.getApplicationContext().getResources(),
				R.drawable.icon_headimg_default);
	}

	/**
	 * The adapter receives the contacts list itself rather than a copy made here, so the notify
	 * call redraws it with what loadContacts just appended.
	 */
	private void refreshContacts() {
		memberId = new Utils().getJMMemberId(getApplicationContext());

		loadContacts();
		contactAdapter.setContacts(contacts);
		contactAdapter.notifyDataSetChanged();

	}
	
	// 读取本地好友列表，依次记录手机号、会员ID与昵称
	private void loadFriends(){
		// Any exception ends the load without a message, so the lists may be empty or only partly
		// filled, and unmatched contacts then show as non-friends.
		try {
			FriendDB helper = new FriendDB(getApplicationContext());
			List<Friend> localFriends = helper.getFrieldList(new Utils().getJMMemberId(getApplicationContext()));
							
			// A null or empty result leaves all three lists empty, so every contact gets the "F"
			// flag.
			if (localFriends != null && localFriends.size() > 0){
				for (Iterator<Friend> iterator = localFriends.iterator(); iterator
						.hasNext();) {
					Friend friend = iterator.next();
					friends.add(friend);
					friendMobiles.add(friend.getMobile());
					friendMemberIds.add(friend.getMemberId());
					friendNicknames.add(friend.getNickname());
				}
				friendMobiles.toString();
				friendMemberIds.toString();
				friendNicknames.toString();
			}
		} catch (Exception e) {
		}
		
		
	}
	
	/**
	 * Reads every phone row, so a contact with two numbers yields two entries.
	 */
	private void loadContacts() {

		ContactInfo contactInfo = null;// 联系人信息
		// 获得通讯录信息 ，URI是ContactsContract.CommonDataKinds.Phone.CONTENT_URI
		contentResolver = getContentResolver();
		Cursor phoneCursor = contentResolver.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				CONTACT_PROJECTION, null, null, null);
		
		List<Object> number = new ArrayList<Object>();
		String phoneNumber;// 电话号码
		String phoneName;// 联系人姓名
		int phoneId;//联系人ID
		Bitmap bm;
		
		String currentMemberId = new Utils().GetLocalMemberInfo(getApplicationContext()).memberId;
						
		// The "no contact" panel is hidden as soon as any row exists; with no rows it keeps the
		// visibility the layout gave it.
		while (phoneCursor.moveToNext()) {
			noContactLayout.setVisibility(View.GONE);
			// 得到手机号码
			phoneNumber = phoneCursor
					.getString(1);
			//将手机号空格去掉
			phoneNumber = phoneNumber.replace(" ", "");
			//将手机号"-"去掉
			phoneNumber = phoneNumber.replace("-", "");
			//将手机号"+86"去掉
			phoneNumber = phoneNumber.replace("+86", "");
			if (!phoneNumber.contains("")){
				String phone1 = phoneNumber.substring(0, 3);
				String phone2 = phoneNumber.substring(4, 8);
				String phone3 = phoneNumber.substring(9, 13);
				phoneNumber = phone1 + phone2 + phone3;
			}

			// Cursor indexes follow CONTACT_PROJECTION. After spaces, dashes and "+86" are
			// stripped, "+86 139-0000-1111" becomes "13900001111"; a number made only of those
			// characters ends up empty and the row is skipped.
			if (TextUtils.isEmpty(phoneNumber))
					continue;
			
			// 得到联系人名称
			phoneName = phoneCursor.getString(0);

			//得到联系人ID
			phoneId = phoneCursor.getInt(3);
			
			//得到联系人头像Bitamp
			bm = null;
			
			//得到联系人头像ID
			Long photoid = phoneCursor.getLong(2); 
			
			//photoid 大于0 表示联系人有头像 如果没有给定义显示默认头像
			if(photoid > 0 ) 
			{
				// The photo is looked up by contact ID, not by the photo ID that was only used to
				// test whether one exists.
				Uri uri =ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,phoneId);
			    InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, uri);
			    bm = BitmapFactory.decodeStream(input);
			    bm = Utils.toRoundBitmap(bm);
			}
			else 
			{
				// Without a photo, each contact gets its own freshly decoded copy of the default
				// image, rounded the same way as real photos.
				BitmapDrawable myLogo =  new BitmapDrawable(Utils.readBitmap(getApplicationContext(),R.drawable.icon_headimg_default,2));
				Bitmap firstPic = myLogo.getBitmap(); 
				bm = Utils.toRoundBitmap(firstPic );
			}

			// Every matching index is visited, so a mobile that appears twice among friends adds
			// the contact twice, and the selected fields keep the last match's values.
			if (friendMobiles.contains(phoneNumber)){
				//好友列表包含该手机号时，取出对应的会员ID与昵称
				Object[] mobiles = this.friendMobiles.toArray();
				for (int i = 0; i < mobiles.length; i++)  {  
					if(mobiles[i].equals(phoneNumber)){
						Object[] ids = this.friendMemberIds.toArray();
						Object[] nicknames = this.friendNicknames.toArray();
						selectedMemberId = (String) ids[i];
						selectedNickname =(String) nicknames[i];
						
						contactInfo = new ContactInfo(phoneId,phoneName, bm,
								phoneNumber, "Y",selectedNickname,selectedMemberId);
						contacts.add(contactInfo);
						
					}    
				}
				
			}else{
				//非好友
				contactInfo = new ContactInfo(phoneId,phoneName, bm,
						phoneNumber, "F","","");
				contacts.add(contactInfo);
			}
			
		}
		
		// Closed only after all rows are read, since avatars and strings were taken from it row by
		// row.
		phoneCursor.close();
		
		//根据 pinyin排序
		if (contacts != null && contacts.size() > 0) {
			// Runs only when there is at least one contact, so an empty list stays as it is.
			Collections.sort(contacts, new PinyinComparator(ContactActivity.this));
		}

	}

	/**
	 * Opens AddFriend and finishes this screen, with a slide-from-left animation.
	 */
	final void backToAddFriend() {
		Intent intent = new Intent();
		intent.setClass(ContactActivity.this, AddFriend.class);
		startActivity(intent);
		ContactActivity.this.finish();
		ContactActivity.this.overridePendingTransition(
				R.anim.in_from_left_normal, R.anim.out_to_right_normal);

	}

	/**
	 * requestWindowFeature has to be called before setContentView adds content. An analytics event
	 * is sent on every creation.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 去标题栏:
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		
		//电话本列表页面展示
		HashMap<String, String> friendCircleAddFriendByContractClick = new HashMap<String, String>();
		friendCircleAddFriendByContractClick.put("FriendCircle_AddFriend_byContract_Click", "通讯录添加好友");
		Utils.onEvent(this.getApplicationContext(), "FriendCircle_AddFriend_byContract_Click", friendCircleAddFriendByContractClick, 1L);
		
		setContentView(R.layout.address_list);
		activityContext = this;
		
		//取出通讯录中好友信息(例如：昵称，会员ID,电话号码)
		loadFriends();
		initViews();
		refreshContacts();

		contactsListView.setOnItemClickListener(new ContactItemClickListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts, not auto-repeats; false is returned for every key, so no
		// key is reported as handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			backToAddFriend();
		}
		return false;
	}

}
