/*
 * Builds an unlock popup around the stored gesture pattern. The constructor loads a PatternStorage
 * and keeps four callbacks, then initView inflates the unlock layout only when a pattern is
 * stored; otherwise the popup gets no content view. The view shows the member's masked mobile
 * number and a round avatar. Taps on the forgot and other-login texts go to their click listeners,
 * and pattern input goes to a PatternListener that receives this popup and the mobile text. The
 * root layout consumes every touch through onTouch.
 */
package nornezo.android.tools.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nornezo.android.utils.Utils;
import nornezo.app.android.R;

public class UnlockPopup extends PopupWindow implements View.OnTouchListener{
    PatternStorage storage;
    int errorCount;
    Context context;
    LockPatternView patternView;
    private RelativeLayout rootLayout;
    View contentView;
    OnUnlockListener unlockListener;
    OnForgotGestureListener forgotListener;
    OnLoginOtherListener otherLoginListener;
    OnForcedQuitListener exitListener;

    public UnlockPopup(Context context,OnUnlockListener unlockListener,OnForgotGestureListener forgotListener,OnLoginOtherListener otherLoginListener,OnForcedQuitListener exitListener) {
        super(context);
        this.context = context;
        storage = new PatternStorage(context);
        this.unlockListener = unlockListener;
        this.forgotListener = forgotListener;
        this.otherLoginListener = otherLoginListener;
        this.exitListener = exitListener;
        initView();
    }

    private void initView(){
        if(storage.getLockPaternString()==null || storage.getLockPaternString().equals(""))
        {
            return;
        }
        else
        {
            // errorCount starts at 0 whenever the view is built.
            errorCount = 0;
            contentView = LayoutInflater.from(context).inflate(R.layout.unlock,null);
            setContentView(contentView);
            patternView = contentView.findViewById(R.id.sodukelock);
            // A switch value of 1 hides the drawn path; any other value shows it.
            if(new Utils().getSwitchShowHand(context) == 1)
                patternView.hiddenPath(true);
            else
                patternView.hiddenPath(false);

            rootLayout = contentView.findViewById(R.id.rlunlock);
            TextView mobile =contentView.findViewById(R.id.tvmobile);
            mobile.setText(Utils.hiddenMobile(new Utils().GetLocalMemberInfo(context).mobile));

            ImageView logo = contentView.findViewById(R.id.imagehead);
            Bitmap bitmapLocal = Utils.getBitmap(context,new Utils().createHeadFileName(context) + ".jpg",false);
            TextView tvForgot =contentView.findViewById(R.id.tvforgot);
            TextView tvOtherLogin =contentView.findViewById(R.id.tvloginother);
            tvForgot.setOnClickListener(new ForgotClickListener(this));
            tvOtherLogin.setOnClickListener(new OtherLoginClickListener(this));

            // With no local head image, the default drawable is read and rounded in its place, so
            // the avatar is rounded from one source or the other.
            if(bitmapLocal == null)
            {
                Bitmap big=new BitmapDrawable(Utils.readBitmap(context, R.drawable.icon_headimg_default,2)).getBitmap();
                logo.setImageBitmap(Utils.toRoundBitmap(big));
            }
            else
            {
                logo.setImageBitmap(Utils.toRoundBitmap(bitmapLocal));
            }

            rootLayout.setOnTouchListener(this);
            patternView.setOnPatternListener(new PatternListener(this,mobile));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
