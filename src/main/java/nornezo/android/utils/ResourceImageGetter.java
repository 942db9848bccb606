/*
 * Html.ImageGetter that treats each img source as an integer drawable resource id, so a
 * non-numeric source throws NumberFormatException. The bounds are set to the intrinsic size
 * because a drawable without bounds draws nothing.
 */
package nornezo.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

class ResourceImageGetter implements Html.ImageGetter {

    private final Context context;

    ResourceImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable img = context.getResources().getDrawable(Integer.parseInt(source));
        img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
        return img;
    }
}
