/*
 * Screen for writing a message to one friend. initData reads this member's id, parses the
 * "messageJson" extra into an iMessage with fastjson, and fills the header with the friend's
 * nickname and round avatar. Sending goes through SendMessageSendClickListener and messageHandler,
 * which work with the fields kept here (isSending, isReady, lastText, toast, progressDialog); back
 * goes through SendMessageActionListener.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.table.DbModel;

import nornezo.android.entities.FriendImageDB;
import nornezo.android.entities.iMessage;
import nornezo.android.utils.Utils;

public class SendMessage extends InstonyActivity {
	private TextView nicknameText;
	private Button sendButton,backButton;
	EditText inputEdit;
	private ImageView headImage;
	String friendMemberId;
	String memberId;
	boolean isSending;
    boolean isReady;
    String lastText;
    Toast toast;
    iMessage message;
    ProgressDialog progressDialog;
    
	private View.OnClickListener sendClickListener=new SendMessageSendClickListener(this);
	
	Handler messageHandler=new SendMessageHandler(this);
	
	private View.OnClickListener headClickListener=new OpenClaimImageListener(this);

	private void bindViews(){
		inputEdit=(EditText)findViewById(R.id.ettext);
		sendButton=(Button)findViewById(R.id.btnsend);
		backButton=(Button)findViewById(R.id.btnback);
		nicknameText=(TextView)findViewById(R.id.tvnickname);
		headImage=(ImageView)findViewById(R.id.imagehead);	
	}
	
	private void bindListeners(){
		backButton.setOnClickListener(backClickListener);
		sendButton.setOnClickListener(sendClickListener);		
	}
	
	private void initData(){
		Utils util=new Utils();
		memberId=util.getJMMemberId(getApplicationContext());
		
		Bundle data=getIntent().getExtras();
		String messageJson=data.getString("messageJson");
		// If parsing gives null, the whole header block is skipped and friendMemberId stays null.
		message=JSON.parseObject(messageJson,iMessage.class);
		if(message!=null){
			friendMemberId=message.getMemberId();
			String nickname=message.getNickname();
			String mobile=message.getMobile();
			// An empty nickname falls back to the mobile number, passed through Utils.hiddenMobile
			// before it is shown.
			if(nickname.equals(""))
				nicknameText.setText(Utils.hiddenMobile(mobile));
			else
				nicknameText.setText(nickname);
			
			//设置头像
			FriendImageDB db=new FriendImageDB(getApplicationContext());   
			DbModel dbmodel = db.getFrieldImageByMemberId(friendMemberId);  
			// Starts as "" so a missing database row falls through to the default-avatar branch.
			String headImageBase64="";  
			if(dbmodel!=null){
				headImageBase64 = dbmodel.getString("headimage"); 
			}
			
			// Only a stored avatar gets the click listener; the default image does not respond to
			// taps.
			if (!headImageBase64.equals("")) {
				headImage.setImageBitmap(Utils.toRoundBitmap(Utils.base64ToBitmap(headImageBase64)));
				headImage.setOnClickListener(headClickListener);  
			}					
			else
				headImage.setImageBitmap(Utils.toRoundBitmap((new BitmapDrawable(Utils.readBitmap(getApplicationContext(),R.drawable.icon_headimg_default,2))).getBitmap()));
		}
	}
	
	final void closeActivity(){
		
		if(toast!=null)
			toast.cancel();
		
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	
	private View.OnClickListener backClickListener=new SendMessageActionListener(this);

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.sendmessage);
		bindViews();
		bindListeners();		
        initData();  		
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		// The parsed message is released here, and a dialog that is still showing is dismissed so
		// it does not outlive the window.
		message=null;
		
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {	
        	closeActivity();
        }
		return false;	
	}
}
