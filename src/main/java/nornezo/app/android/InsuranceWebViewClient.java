package nornezo.app.android;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

import nornezo.android.utils.Utils;

class InsuranceWebViewClient extends WebViewClient
{
	final WebInsurance insurance;

	InsuranceWebViewClient(WebInsurance insurance)
    {
		this.insurance = insurance;
    }

	@Override
	public void onPageFinished(WebView view, String url)
    {
    	// Reached after each in-place load started below; the nav bar is set from the final URL
    	// before the page is shown.
    	insurance.toggleNavBar(url);
		insurance.showWebPage();
    	view.requestFocus();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
    	// The WebView stays hidden even after showWebPage; only RetryNetworkClickListener's
    	// loadPage path brings the content back.
    	insurance.webView.setVisibility(View.GONE);
    	insurance.showNoNetwork();
    	insurance.showWebPage();
    	
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {

        // Child views of the WebView are cleared on every intercepted link, whichever branch runs
        // next.
        insurance.webView.removeAllViews();
        
        if(url.contains("app://myCard")){
            Intent intent = new Intent();
            	intent.setClass(insurance, InstonyClaim.class);
			insurance.startActivity(intent); 
			insurance.finish();
            // The transition is set after finish on the same activity, as in the other
            // native-screen branches.
            insurance.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);  
        }
        else if (url.contains("app://myOrder")) {
           Intent intent = new Intent();
           Bundle bundle = new Bundle();
           // Tips learns which content to show from the showtype extra, here the string 7.
           bundle.putString("showtype","7");
				intent.putExtras(bundle);
				intent.setClass(insurance, Tips.class);			      
			insurance.startActivity(intent);	
            insurance.finish();
            insurance.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);   
		}
		else if(url.contains("app://home")){
			Intent intent = new Intent();
			intent.setClass(insurance,Main.class);
			insurance.startActivity(intent);					
			insurance.finish();
			insurance.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		} else if (url.contains("app://openweixin")) {
		
			
			Intent intent = null;
			try{
			intent = new Intent();
			// Targets an external app's launcher activity by fixed package and class name, in a
			// new task; unlike the other branches, this activity is not finished.
			ComponentName comp = new ComponentName("com.tencent.mm",
			"com.tencent.mm.ui.LauncherUI");
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(comp);
			insurance.startActivity(intent);
			
				// The analytics event is sent only when startActivity returned without throwing,
				// because it follows that call inside the try.
				HashMap<String, String> map = new HashMap<String, String>();
					map.put("Home_Mail_ApplyForCompensation_Fail_Click", "点击理赔不成功");
					Utils.onEvent(insurance.getApplicationContext(), "Home_Mail_ApplyForCompensation_Fail_Click", map, 1);  
	           
			}
			catch(Exception e){
				// Any exception from building or starting the intent, such as the target app being
				// absent, ends in this toast.
				Utils.GetToastView(insurance, "未找到微信客户端！");
			}
		}
		else{
			// Any other URL loads in this same WebView: the WebView is hidden and the loading
			// layout shown with a linearly spinning image, until onPageFinished or onReceivedError
			// calls showWebPage.
			insurance.webView.setVisibility(View.GONE);
			insurance.loadingLayout.setVisibility(View.VISIBLE);
            
            Animation rotate = AnimationUtils.loadAnimation(insurance, R.anim.rotateimage);  
            LinearInterpolator lin = new LinearInterpolator();  
            rotate.setInterpolator(lin);  
            insurance.loadingImage.startAnimation(rotate); 
            insurance.webView.loadUrl(url);
		}
		
        return true; 
    }
}
