/*
 * Receives load results keyed by row position and repaints the matching visible row. The row is
 * found in the adapter's list view by its position tag. The photo URL comes from the adapter's
 * claims at the same index and is displayed through the Universal Image Loader singleton. A failed
 * load changes nothing.
 */
package nornezo.android.tools.pager;

import android.view.View;
import android.widget.ImageView;

import nornezo.android.tools.ImageLoader;

import nornezo.android.tools.LoadListener;
import nornezo.app.android.R;

/**
 * Redraws one row's photo once its image is loaded. The Integer is the row position.
 */
class ClaimListAdapterImageLoadCallback implements LoadListener{
	final ClaimListAdapter adapter;

	ClaimListAdapterImageLoadCallback(ClaimListAdapter claimAdapter){
		super();
		adapter = claimAdapter;
	}
	
	@Override
	public void onError(Integer position) {
		
	}

	@Override
	public void onImageLoad(Integer position) {
		// Only rows currently on screen carry a matching position tag from getView.
		View rowView=adapter.listView.findViewWithTag(position);
		if (rowView == null) {
			return;
		}
		ImageView photoView=(ImageView) rowView.findViewById(R.id.photo);
		 com.nostra13.universalimageloader.core.ImageLoader imageLoader=com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		 // position must be a valid index into claims, or get throws.
		 imageLoader.displayImage(adapter.claims.get(position).getPhoto(), photoView);
	}
}
