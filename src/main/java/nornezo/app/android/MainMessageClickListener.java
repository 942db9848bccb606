/*
 * Main's message button: it opens Login when Utils.isSign is true and InstonyMessage otherwise;
 * both paths fade and finish Main.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * Opens InstonyMessage, or Login when Utils.isSign returns true; Main finishes either way.
 */
class MainMessageClickListener implements View.OnClickListener {	
	final Main main;
	MainMessageClickListener(Main holder) {
		main = holder;
	}

	@Override
	public void onClick(View v) {
		// This instance is discarded; isSign is called statically.
		new Utils();
		if (Utils.isSign(main.getApplicationContext())) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("backacitvicy", "message");
			intent.putExtras(bundle);
			intent.setClass(main, Login.class);		
			main.startActivity(intent);
			main.finish();		
			// Both branches fade, unlike the slide transition used by most sibling listeners.
			main.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}else{			
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// An empty string is passed rather than leaving the key out, so a getString lookup in
			// InstonyMessage returns a non-null value.
			bundle.putString("showtype", "");
			intent.putExtras(bundle);
			intent.setClass(main, InstonyMessage.class);	
			main.startActivity(intent);
			main.finish();					
			main.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}

	}

}
