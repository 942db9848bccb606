/*
 * Shows the third guide page. It inflates fragment_3 and loads the guide_3 drawable through
 * Utils.readBitmap into the layout's guide ImageView.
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

public class GuideThirdFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // False stops the inflater from adding the view to the container. The framework attaches
        // whatever onCreateView returns.
        View rootView = inflater.inflate(R.layout.fragment_3, container, false);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.guide);
        imageView.setImageBitmap(Utils.readBitmap(inflater.getContext(),
                R.drawable.guide_3, 2));
        return rootView;
    }
}
