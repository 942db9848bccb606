/*
 * On every touch of CommentFragment's list, posts to the EventBus whatever ViewAttachUtils reports
 * about that list's attach state. Returning false leaves the touch to the list itself.
 */
package nornezo.app.fragment;

import android.view.MotionEvent;
import android.view.View;

import de.greenrobot.event.EventBus;

import nornezo.android.utils.ViewAttachUtils;

class CommentListTouchListener implements View.OnTouchListener {
	final CommentFragment fragment;

	CommentListTouchListener(CommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		EventBus.getDefault().post(ViewAttachUtils.isAdapterViewAttach(fragment.commentList));
		return false;
	}
}
