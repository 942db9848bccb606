/*
 * Handles the comment submit tap on AccidentActivity. The input is read and trimmed first. If
 * Utils.isSign reports true, the user goes to Login and the activity finishes. Otherwise a
 * non-blank comment is posted on the default EventBus as a MessageResult for its subscribers, and
 * a blank one only shows a short toast.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import nornezo.android.data.MessageResult;
import nornezo.android.utils.Utils;

class CommentSubmitListener implements View.OnClickListener {
	final AccidentActivity activity;
	CommentSubmitListener(AccidentActivity holder) {
		activity = holder;
	}

	@Override
	public void onClick(View v) {

		// Trimming makes input that is only whitespace count as empty in the check below.
		String msgcontent = activity.commentInput.getText().toString().trim();
		new Utils();
		if (Utils.isSign(activity)) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("upbackacitvicy", "main");
			bundle.putString("backacitvicy", "main");
			intent.setClass(activity, Login.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.finish();

			activity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else if (!msgcontent.equals("") && msgcontent.length() != 0) {
			EventBus.getDefault().post(
					new MessageResult(msgcontent));
		} else {
			Toast.makeText(activity, "评论不可为空", Toast.LENGTH_SHORT).show();
		}

	}

}
