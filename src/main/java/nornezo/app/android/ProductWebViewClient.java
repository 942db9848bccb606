package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProductWebViewClient extends WebViewClient {
	
	final PregnancyProduct product;
	
	ProductWebViewClient(PregnancyProduct product) {
		this.product = product;
	}
	
	// 点击网页内超链接时回调
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
         //WebView加载页面前将以前的清空
         product.webView.removeAllViews();
         
         Intent intent;
         Bundle bundle;
         
         if (url.contains("app://login")) {
        	 intent = new Intent();
    		 bundle = new Bundle();
    		 bundle.putString("backacitvicy", "ClaimProduct");
    		 intent.putExtras(bundle);
    		 intent.setClass(product, Login.class);
    		 product.startActivity(intent);
    		 product.finish();
    		 product.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
         }
         else if (url.contains("app://gotoAllComment")) {
        	intent = new Intent();
        	 bundle = new Bundle();
        	 bundle.putString("showtype", "14");
        	 String urlFinal = url.replace("app://gotoAllComment&&url==", "");
        	 bundle.putString("url", urlFinal);
 		     intent.putExtras(bundle);
 		     intent.setClass(product, Tips.class);
 		     // Started for a result and not finished, so the product page stays beneath Tips.
 		     product.startActivityForResult(intent, 0);
 		     product.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
         }
         else {
             // false hands the URL back to the WebView to load normally; true, below, means the
             // app took over.
             return false;
         }
         return true;
    }
	
	@Override
	public void onPageFinished(WebView view, String url) {
		product.showWebContent();
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// On a load error the WebView is hidden and the no-network view shown, and showWebContent
		// still runs so the same step as after onPageFinished takes place.
		product.webView.setVisibility(View.GONE);
		product.showNoNetwork();
		product.showWebContent();
	}
}
