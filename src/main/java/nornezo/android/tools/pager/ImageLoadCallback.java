package nornezo.android.tools.pager;

import android.view.View;
import android.widget.ImageView;

import nornezo.android.tools.LoadListener;
import nornezo.app.android.R;

/**
 * Receives a row position, finds that row by its position tag, and shows that claim's photo.
 */
class ImageLoadCallback implements LoadListener{

	
	
	final ClaimAdapter adapter;
	ImageLoadCallback(ClaimAdapter adapter){
		this.adapter=adapter;	
	}

	@Override
	public void onImageLoad(Integer t) {
		
		// Shows nothing when no row tagged with t is attached to the list at this moment.
		View row = adapter.listView.findViewWithTag(t);
		if (row == null) {
			return;
		}
		ImageView veiw = (ImageView) row.findViewById(R.id.photo);
	
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(adapter.claims.get(t).getPhoto(), veiw);
	
		
		
		
	}

	@Override
	public void onError(Integer t) {
		
	}

	
}
