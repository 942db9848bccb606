/*
 * Shows the first guide page. onCreateView inflates fragment_1 and fills its guide ImageView with
 * the guide_1 drawable, read through Utils.readBitmap.
 */
package nornezo.android.tools.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import nornezo.android.utils.Utils;
import nornezo.app.android.R;

public class GuideFirstFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base call is made only for its side effects; its return value is ignored.
        super.onCreateView(inflater, container, savedInstanceState);

        // Passing false keeps the inflater from attaching the view, because the fragment framework
        // adds the returned view to the container itself.
        View rootView = inflater.inflate(R.layout.fragment_1, container, false);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.guide);
        imageView.setImageBitmap(Utils.readBitmap(inflater.getContext(),
                R.drawable.guide_1, 2));
        return rootView;
    }
}
