/*
 * Shows the last guide page. It inflates fragment_4 and puts the guide_4 drawable, read through
 * Utils.readBitmap, into the guide ImageView. It also gives the page's tvInNew view an
 * EnterAppClickListener built from this fragment and the inflater.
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

public class GuideFourthFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_4, container, false);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.guide);
        imageView.setImageBitmap(Utils.readBitmap(inflater.getContext(),
                R.drawable.guide_4, 2));

        // Of the guide fragments here, only this page has a tvInNew click target. The listener
        // gets the fragment and the inflater so it can act from this page.
        View mTvInNew = rootView.findViewById(R.id.tvInNew);
        mTvInNew.setOnClickListener(new EnterAppClickListener(this, inflater));

        return rootView;
    }
}
