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
    public void onError(Integer paramId) {

    }

    @Override
    public void onImageLoad(Integer paramId, Bitmap bitmap) {
        // paramId is both the row tag in inputContainer and the columnList index used on click. A
        // missing row or image view is ignored.
        try {
            View chidView = this.insurance.inputContainer
                    .findViewWithTag(paramId);
            ImageView upImage = (ImageView) chidView
                    .findViewById(R.id.insureimage);
            upImage.setImageBitmap(bitmap);
            upImage.setOnClickListener(new InsureSampleImageClickListener(this,
                    paramId));
        } catch (Exception e) {

        }
    }
}
