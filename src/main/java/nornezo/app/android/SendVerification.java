/*
 * Screen where the user types a verification text to send to one friend, whose member id comes
 * from the "friendMemberId" extra. Tapping send hands off to SendVerificationClickListener, and
 * results come back through handler; both use the flags, toast and progressDialog kept here. Back,
 * by button or key, closes the screen with a slide animation.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class SendVerification extends InstonyActivity {
	private Button sendButton;
	EditText codeEdit;
	String friendMemberId;
	boolean isSending;
    boolean isReady;
    String lastText;
    Toast toast;
    ProgressDialog progressDialog;
    Button backButton;
    
	private View.OnClickListener sendClickListener=new SendVerificationClickListener(this);

	Handler handler=new SendVerificationResultHandler(this);
	
	private void bindViews(){
		backButton=(Button)findViewById(R.id.btnback);
		sendButton=(Button)findViewById(R.id.btnsend);
		codeEdit=(EditText)findViewById(R.id.ettext);
	}
	
	private void bindListeners(){
		backButton.setOnClickListener(backClickListener);
		sendButton.setOnClickListener(sendClickListener);	
	}
	
	private void initData(){
		Bundle data=getIntent().getExtras();
		friendMemberId=data.getString("friendMemberId");
		// Focus goes to the input on open so the user can type at once.
		codeEdit.requestFocus();
	}

	private Button.OnClickListener backClickListener=new SendVerificationActionListener(this);
	
	final void closeActivity(){
		
		if(toast!=null)
			toast.cancel();
		
		finish();
		// The slide-out animation has to follow finish() to replace the default exit transition.
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.sendverification);
		bindViews();
		bindListeners();		
        initData();  		
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();			
        // Dismissing here keeps a still-showing progress dialog from outliving the window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
        // A repeat count of 0 means a held back key closes the screen only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {	
        	closeActivity();
        }
		return false;	
	}
	
	

}
