/*
 * Moves and zooms the QR image on MyQRCode by touch: one finger drags, two fingers pinch. Gesture
 * state lives in MyQRCode fields; the down events save the current matrix and starting geometry,
 * ACTION_MOVE rebuilds imageMatrix from that saved matrix, and every event ends by applying
 * imageMatrix to the view.
 */
package nornezo.app.android;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class MyQRCodeTouchListener implements View.OnTouchListener {

    final MyQRCode qrCode;

    MyQRCodeTouchListener(MyQRCode qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Distance between the first two pointers, e.g. (0,0) and (30,40) give 50; needs at least two
     * pointers down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Point halfway between the first two pointers, e.g. (0,0) and (30,40) give (15,20); pinch
     * scaling pivots here.
     */
    private PointF midPoint(MotionEvent event) {
        float x = (event.getX(1) + event.getX(0)) / 2;
        float y = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(x, y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float currentX, currentY;

        // touch modes: 0 none, 1 drag, 2 zoom
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            qrCode.touchMode = 1;
            qrCode.savedMatrix.set(qrCode.qrImageView.getImageMatrix());
            qrCode.startPoint.set(event.getX(), event.getY());
            float[] val = new float[9];
            qrCode.savedMatrix.getValues(val);
            qrCode.imageBounds = ((ImageView) v).getDrawable().getBounds();
            qrCode.dragStartX = val[Matrix.MTRANS_X];
            qrCode.dragStartY = val[Matrix.MTRANS_Y];
            // Translation plus scaled drawable size: with MTRANS_X 20, width 200 and MSCALE_X 1.5,
            // imageLeft is 320.
            qrCode.imageLeft = qrCode.dragStartX + qrCode.imageBounds.width() * val[Matrix.MSCALE_X];
            qrCode.imageTop = qrCode.dragStartY + qrCode.imageBounds.height() * val[Matrix.MSCALE_Y];
            break;
        // Lifting any finger stops both drag and zoom; a remaining finger will not drag until a
        // new ACTION_DOWN.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            qrCode.touchMode = 0;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            // 设置多点触摸模式
            qrCode.touchMode = 2;
            qrCode.scaleFactor = spacing(event);
            // 如果连续两点距离大于10，则判定为多点模式
            if (qrCode.scaleFactor > 10f) {
                qrCode.midPoint = midPoint(event);
                qrCode.savedMatrix.set(qrCode.qrImageView.getImageMatrix());
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // ImageView applies setImageMatrix only in MATRIX scale type.
            qrCode.qrImageView.setScaleType(ImageView.ScaleType.MATRIX);
            if (qrCode.touchMode == 1) {// 单指拖动
                currentX = event.getX() - qrCode.startPoint.x;
                currentY = event.getY() - qrCode.startPoint.y;
                // Resetting from savedMatrix on each move keeps the change relative to the gesture
                // start instead of adding up per event.
                qrCode.imageMatrix.set(qrCode.savedMatrix);
                qrCode.constrainDrag(v, currentX, currentY);
            } else if (qrCode.touchMode == 2) {// 双指放大与缩小
                float newDist = spacing(event);
                if (newDist > 10f) {
                    // e.g. starting spacing 100 and current 150 give scale 1.5; 50 would give 0.5.
                    float scale = (newDist / qrCode.scaleFactor);
                    qrCode.imageMatrix.set(qrCode.savedMatrix);
                    qrCode.imageMatrix.postScale(scale, scale, qrCode.midPoint.x, qrCode.midPoint.y);
                }
            }
            break;
        }
        qrCode.qrImageView.setImageMatrix(qrCode.imageMatrix);

        // Returning true for ACTION_DOWN is what makes the view receive the later move and up
        // events.
        return true; // indicate event was handled
    }
}
