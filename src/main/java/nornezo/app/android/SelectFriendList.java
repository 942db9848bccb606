/*
 * Shows the signed-in member's friends in a list with pinned section headers and a letter bar for
 * jumping between sections. onCreate binds the views and listeners, then initData reads the show
 * type and linked-friend JSON from the intent and counts this member's rows in the local friend
 * table. With no rows it hides the list and letter bar and shows the loading screen; with rows it
 * reads them from the database on a background thread. The start* methods launch worker runnables,
 * and the Handler fields take their results; all of them share the friends list, the flags and
 * loadState kept on this activity.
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.tools.headlistview.BladeView;
import nornezo.android.tools.headlistview.FriendAdapter;
import nornezo.android.tools.headlistview.FriendSectionIndexer;
import nornezo.android.tools.headlistview.PinnedHeaderListView;
import nornezo.android.utils.Utils;

public class SelectFriendList extends InstonyActivity {
    protected static final String NO_TEXT = null;
 
	ImageView noNetworkImage;
	PinnedHeaderListView friendListView;
	FriendAdapter listAdapter;
	/**
	 * Filled by the background workers and emptied and set to null in onDestroy, so any code that
	 * reaches it after destroy finds null.
	 */
	List<Friend> friends=new ArrayList<Friend>();  
    BladeView letterBar;
    boolean isLoaded;
    boolean isFirstLoad;
    String userName;
    String memberId;
    String linkFriendJson;
    String actionType;
    Button backButton;
    FrameLayout loadingLayout;
    ImageView loadingImage;
    Toast toast;
    FriendSectionIndexer sectionAdapter;
    int[] sectionPositions;
    /**
     * One character per letter-bar entry, in the same order as letterLabels: "*" first, then A to
     * Z, then "#", 28 entries in all.
     */
    String letters="*ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    String[] letterLabels={"*","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};
    String currentLetter;
    String selectedLetter;
    String selectedName;
    int pendingCount;
    ProgressDialog progressDialog;
    /**
     * Set only by initData; showLoading starts the spinner only when it is 1.
     */
    int loadState;//1-包含”加载中“,2-不包含

	View.OnClickListener noNetworkClickListener = new SelectFriendListRefreshClickListener(this);
    
    Handler loadHandler=new FriendActionHandler(this);
	
	Handler refreshHandler = new GiftResultHandler(this);
 
	Handler errorHandler=new LinkResultHandler(this);

	Handler syncHandler=new FriendListSyncHandler(this);
	
	/**
	 * Each call starts a new thread, and this method keeps no record of threads already running.
	 */
	final void startSyncFriends(){
		FriendSyncRunnable thread=new FriendSyncRunnable(this);
		new Thread(thread).start();	
	}
	
	final void startBuildIndex(){
		FriendSyncTask loadTask=new FriendSyncTask(this);
		new Thread(loadTask).start();	
	}
	
	/**
	 * Called by initData only when the local table already has rows for this member.
	 */
	final void startLoadFromDb(){
		FriendLoadTask loadTask=new FriendLoadTask(this);		
		new Thread(loadTask).start();
	}
    
	Handler removeHandler=new FriendListRemoveHandler(this);
	
	private Button.OnClickListener backClickListener=new FriendListBackClickListener(this);
	
    // Builds the comma-separated index letters of the friends, ending with "#"
    String buildAlphabetIndex(List<Friend> contacts){  
		// result is set to "" before anything can throw, so an empty list, a null list (size()
		// throws and the catch swallows it) or any other failure all return "".
		String result=null;
		String existingAlphabet;
		
		try{
		result="";
			if(contacts.size()>0){
				existingAlphabet="";
				for(Friend c:contacts){
					String alphabet=c.getAlphabet();
					// The test is a substring match on the text built so far, so a repeated letter
					// is added only once; for alphabets A, B, A the text grows "A," then "A,B,",
					// the second A is skipped, and "#" gives "A,B,#".
					if(existingAlphabet.contains(alphabet)==false){	
						existingAlphabet+=alphabet+",";
					}
				}	
				existingAlphabet+="#";
				return existingAlphabet;
			}
		}catch(Exception ex){
		}
				
	    //return data
	    return result;		 
    }
	
	/**
	 * Must run after setContentView, since findViewById only finds views in the inflated layout.
	 */
	private void bindViews(){
		loadingLayout=(FrameLayout)findViewById(R.id.fl11);
		loadingImage=(ImageView)findViewById(R.id.imgloading);
	    backButton=(Button)findViewById(R.id.btnback);
		noNetworkImage=(ImageView)findViewById(R.id.imgnonetwork);		
		friendListView=(PinnedHeaderListView)findViewById(R.id.mListView);
		letterBar=(BladeView)findViewById(R.id.mLetterListView);
	}

	final void initData(){
		//初始化数据
		Bundle data=getIntent().getExtras();
		actionType=data.getString("showtype");
		linkFriendJson=data.getString("linkfriendJson");
		 
	    Utils util=new Utils();
	    memberId=util.getJMMemberId(getApplicationContext());
    	
		noNetworkImage.setVisibility(View.GONE);
		
		//判断是否已经同步
		FriendDB friendDB=new FriendDB(getApplicationContext());			
		long num=friendDB.getCount(memberId);
		
		// A count of zero leaves nothing to show yet, so the list and letter bar stay hidden until
		// a worker fills them.
		if(num==0){
			loadState=1;
	    	friendListView.setVisibility(View.GONE);
			letterBar.setVisibility(View.GONE);
			
	    	showLoading();
		}
		else{
			loadState=2;
			startLoadFromDb();
		}			
	}
	
	/**
	 * The spinner starts only when loadState is 1, but ShowLoadingRunnable is started in both
	 * states.
	 */
	final void showLoading(){
		if(loadState==1){
			loadingLayout.setVisibility(View.VISIBLE);
			Animation animation=AnimationUtils.loadAnimation(SelectFriendList.this, R.anim.rotateimage);
			LinearInterpolator lin = new LinearInterpolator();
			animation.setInterpolator(lin);
			loadingImage.startAnimation(animation);					 
		}
		
		ShowLoadingRunnable thread=new ShowLoadingRunnable(this);
		new Thread(thread).start();
	}
	
	final void closeActivity(){
		
		// Cancelling the toast keeps it from staying on screen after this activity has gone.
		if(toast!=null)
			toast.cancel();
		
		finish();
		// The slide-out animation has to be set right after finish() to replace the default exit
		// transition.
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentResult)
    {
		// A child screen that returns result code 1 closes this screen as well; the request code
		// is not checked.
		if(resultCode==1)
			closeActivity();	
    }
	
	private void bindListeners(){
		backButton.setOnClickListener(backClickListener);	
		noNetworkImage.setOnClickListener(noNetworkClickListener);
		
		letterBar.setOnItemClickListener(new LetterBarListener(this));
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);       
	    requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.selectfriendlist);
       	bindViews();    	
       	bindListeners();		
       	// Runs last because it writes to views that bindViews looks up and shows the spinner that
       	// bindListeners' screen depends on.
       	initData();
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		
		if(friends!=null){
			friends.clear();
			friends=null;
			// selectedLetter is cleared only when friends was still non-null.
			selectedLetter=null;
		}
		
        if (progressDialog != null) {
            // Dismissing the dialog here keeps a still-showing dialog from outliving its window.
            progressDialog.dismiss();
        } 
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// A repeat count of 0 means holding the key down closes the screen only once; false is
		// returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeActivity();
		}
		
		return false;	
	}
}
