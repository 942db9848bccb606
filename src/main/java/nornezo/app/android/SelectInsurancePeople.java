/*
 * Lists the insured people a user can pick, leaving out those already linked. initData reads the
 * maximum insurant count and a JSON array of linked people from the intent, shows a spinning
 * loading image and starts InsurantLoadRunnable on a new thread. parseInsurantList turns a JSON
 * array into InsurantItem rows, drops rows that match a linked person, and reports to
 * resultHandler with 12 (loaded), 13 (no one to show) or 14 (error). When a child screen returns
 * result code 1, initData runs again, which starts a fresh load.
 */
package nornezo.app.android;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.InsurantItem;
import nornezo.android.tools.adapter.InsurantAdapter;
import nornezo.android.utils.Utils;

public class SelectInsurancePeople extends InstonyActivity {
	ListView listView;
	private RelativeLayout bottomLayout; 
	/**
	 * Rebuilt by each parseInsurantList call and set to null in onDestroy.
	 */
	List<InsurantItem> people=new ArrayList<InsurantItem>();
	InsurantAdapter peopleAdapter;
	private Button backButton,okButton,addPeopleButton;
	FrameLayout loadingLayout;
	ImageView loadingImage;
	ImageView noNetworkImage;
	/**
	 * maxInsurantCount is kept as text; "1" hides the bottom bar and the value is copied onto
	 * every parsed item.
	 */
	private String maxInsurantCount,peopleJson;

	View.OnClickListener noNetworkClickListener=new InsurancePeopleNoNetworkClickListener(this);

	Handler loadHandler=new InsurancePeopleLoadHandler(this);
		
   	private Handler resultHandler=new InsurancePeopleResultHandler(this);
    
	Handler refreshHandler=new InsurancePeopleRefreshHandler(this);


	//根据保险人列表JSON文本创建列表-----------------------------------------------
	final void parseInsurantList(String json){
		try {
			// Only the exact text "[]" counts as empty; anything else, "[ ]" included, goes
			// through JSONArray. A null json throws here and ends in message 14.
			if(json.equals("[]")){
				resultHandler.sendEmptyMessage(13);//没有保险人
			}
			else{
				// Cleared first so that a reload replaces the earlier rows instead of appending to
				// them.
				people.clear();
			    JSONArray array=new JSONArray(json);			   
			    for(int i=0;i<array.length();i++){
			    	JSONObject object=array.getJSONObject(i);
			    	InsurantItem ensureItem=new InsurantItem();
			    	// getString throws when a key is missing, which aborts the whole parse into
			    	// message 14; only stapinsurantid uses optString, which gives "" when absent.
			    	ensureItem.setName(object.getString("username"));
			    	ensureItem.setDocumentNumber(object.getString("idnum"));
			    	ensureItem.setDocumentType(object.getString("idtp"));
			    	// The birthday text is reformatted through Utils.FormatDate with the pattern
			    	// "yyyy-MM-dd" before it is stored.
			    	ensureItem.setBirthday(Utils.FormatDate(object.getString("birthday"),"yyyy-MM-dd"));
			    	ensureItem.setGender(object.getString("gender"));
			    	ensureItem.setMaxInsurantCount(maxInsurantCount);
			    	ensureItem.setIsAdult(object.getString("isadult"));
			    	ensureItem.setStapinsurantid(object.optString("stapinsurantid"));
			    	// Every row starts unselected, whatever was chosen before a reload.
			    	ensureItem.setIsSelected(false);
			    	
			    	people.add(ensureItem);
			    }
			    
			    //剔除已关联的新人
			    if(!peopleJson.equals("[]")){
				    List<InsurantItem> linkedInsurantList=JSON.parseObject(peopleJson, new TypeReference<List<InsurantItem>>(){});
				    if(linkedInsurantList.size()>0){
				    	for(InsurantItem linkedInsurant:linkedInsurantList){
				    		for(int j=0;j<people.size();j++){
				    			// A row is dropped only when both name and document number match;
				    			// a linked person named A with number 1 removes row A/1 but keeps
				    			// row A/2.
				    			if(linkedInsurant.getName().equals(people.get(j).getName())&&linkedInsurant.getDocumentNumber().equals(people.get(j).getDocumentNumber())){
				    				people.remove(j);
				    			}
				    		}				    		
				    	}
				    }
				    // When every row is dropped, 13 is sent and then 12 is still sent below, so
				    // the handler gets both, in that order.
				    if(people.size()==0){
				    	resultHandler.sendEmptyMessage(13);//没有保险人
				    }
			    }
			    
				resultHandler.sendEmptyMessage(12);//加载保险人列表完成
			}			
		} catch (Exception e) {
			// Any exception ends here, and people may already hold some of the parsed rows.
			resultHandler.sendEmptyMessage(14);//发生异常		
		}
	}
	
	private void bindViews(){
	    backButton=(Button)findViewById(R.id.btnback);
	    bottomLayout=(RelativeLayout)findViewById(R.id.rlbottom);
		okButton=(Button)findViewById(R.id.btnok);
	    listView=(ListView)findViewById(R.id.mListView);
	    addPeopleButton=(Button)findViewById(R.id.btnaddpeople);
	    loadingLayout=(FrameLayout)findViewById(R.id.fl11);
	    loadingImage=(ImageView)findViewById(R.id.imgloading);
    	noNetworkImage=(ImageView)findViewById(R.id.imgnonetwork);
	}
	
	private void bindListeners(){
		backButton.setOnClickListener(backClickListener);
		okButton.setOnClickListener(okClickListener);
		addPeopleButton.setOnClickListener(addPeopleClickListener);
	}
	
	final void initData(){		
		Bundle data=getIntent().getExtras();
		maxInsurantCount=data.getString("maxinsurantcount");
		// A missing "maxinsurantcount" extra gives null and throws here.
		if(maxInsurantCount.equals("1")){
			bottomLayout.setVisibility(View.GONE);
		}
		peopleJson=data.getString("peopleJson");
		
		noNetworkImage.setVisibility(View.GONE);
		
    	loadingLayout.setVisibility(View.VISIBLE);
		Animation animation=AnimationUtils.loadAnimation(SelectInsurancePeople.this, R.anim.rotateimage);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		loadingImage.startAnimation(animation);
		
		// Each call starts a new thread, including the reload after result code 1.
		InsurantLoadRunnable thread=new InsurantLoadRunnable(this);
		new Thread(thread).start();
	}
	
	final void closeActivity(){
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	
	private View.OnClickListener backClickListener=new InsurancePeopleBackClickListener(this);
	
	private View.OnClickListener okClickListener=new InsurancePeopleOkClickListener(this);
	
	private View.OnClickListener addPeopleClickListener=new InsurancePeopleAddClickListener(this);

	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentResult)
    {
		super.onActivityResult(requestCode, resultCode, intentResult);
    	
        // Only result code 1 is handled; the request code and any other result code are ignored.
        switch (resultCode)
        {
            case 1://已关联新保险人,刷新界面
               	initData();
            	break;
        }
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.selectinsurancepeople);
        bindViews();
        bindListeners();		
        initData();
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		
		if(people!=null){
			people.clear();
			people=null;
		}
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeActivity();
		}
		return false;
	}
}
