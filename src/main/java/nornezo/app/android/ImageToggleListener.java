package nornezo.app.android;

import android.view.View;
import android.widget.ImageView;

/** toggles the alert of the tagged item, depending on the clicked view's tag */
class ImageToggleListener implements View.OnClickListener {
	final Main main;
	private final ImageView targetView;
	private final ImageView tagView;
	
	ImageToggleListener(Main holder, ImageView view, ImageView target) {
		main = holder;
		tagView = view;
		targetView = target;
	}

	@Override
	public void onClick(View view) {
		// Both tags must be non-null; tagView's must be an Integer. "0" disables, anything else
		// enables.
		if (view.getTag().equals("0"))
			main.disableAlert((Integer) tagView.getTag(), targetView);
		else
			main.enableAlert((Integer) tagView.getTag(), targetView);
	}
}
