package nornezo.app.android;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import nornezo.android.tools.BitmapCallback;

class InsureImageLoadListener implements BitmapCallback {
    final DynamicInsurance insurance;

    InsureImageLoadListener(DynamicInsurance insurance) {
        this.insurance = insurance;
    }

    /**
     * Load errors are ignored, and the row keeps its current image.
     */
    @Override
    public void onError(Integer position) {

    }

    @Override
    public void onImageLoad(Integer position, Bitmap bitmap) {
        // position is both the row tag in inputContainer and the columnList index used on click. A
        // missing row or image view is ignored.
        try {
            View chidView = this.insurance.inputContainer
                    .findViewWithTag(position);
            ImageView upImage = (ImageView) chidView
                    .findViewById(R.id.insureimage);
            upImage.setImageBitmap(bitmap);
            upImage.setOnClickListener(new InsureSampleImageClickListener(this,
                    position));
        } catch (Exception e) {

        }
    }
}
