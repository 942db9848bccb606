/*
 * Order matters here. The seen mark is saved before Main starts. The guide activity is then
 * finished so that Back does not return to it. The zoom transition is set right after finish so
 * that it applies to this exit.
 */
package nornezo.android.tools.guide;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import nornezo.android.utils.Utils;
import nornezo.app.android.Main;
import nornezo.app.android.R;

/**
 * The last guide page's enter control: marks the guide as seen with "1", the same mark the
 * guide's swipe past the last page stores, and opens Main.
 */
class EnterAppClickListener implements View.OnClickListener {
	final Fragment fragment;
	final LayoutInflater inflater;

	EnterAppClickListener(Fragment fragment, LayoutInflater inflater) {
		this.fragment = fragment;
		this.inflater = inflater;
	}

	@Override
	public void onClick(View v) {
		// getActivity returns null for a detached fragment, so the click assumes the fragment is
		// still attached.
		Activity activity = fragment.getActivity();
		new Utils().setBeginSlidingGuide(inflater.getContext().getApplicationContext(), "1");
		activity.startActivity(new Intent(activity.getApplicationContext(), Main.class));
		activity.finish();
		activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}
}
