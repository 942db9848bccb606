/*
 * Marks a flag as set when a view is clicked: it writes "1" into the private "ACCOMPANY_TAG"
 * preferences under the key held in the claim activity's accompanyUse field.
 */
package nornezo.app.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;

class AccompanyTagClickListener implements android.view.View.OnClickListener{
	final InstonyClaim claimActivity;
	AccompanyTagClickListener(InstonyClaim activity)
	{
		claimActivity=activity;
	}
	@Override
	public void onClick(View v) {
  	   SharedPreferences preferences=claimActivity.getSharedPreferences("ACCOMPANY_TAG", Context.MODE_PRIVATE);
  	   Editor myEditor = preferences.edit();//获取编辑器
    	   myEditor.putString(claimActivity.accompanyUse,"1");
    	   // commit writes synchronously on the calling thread and returns whether it succeeded;
    	   // that result is not checked here.
    	   myEditor.commit();
	   }
		    

}
