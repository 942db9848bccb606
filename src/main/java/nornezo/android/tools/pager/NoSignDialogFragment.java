/*
 * Dialog fragment that inflates no_sign_dialog and closes when either its close image or its
 * confirm button is tapped. Touches outside the dialog don't close it, and onStart replaces the
 * window background.
 */
package nornezo.android.tools.pager;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import nornezo.app.android.R;

public class NoSignDialogFragment  extends DialogFragment implements View.OnClickListener{
    private Button mBtnSure;
    private ImageView mIvDelete;

    @Override
    public void onClick(View v) {
        // Both ids fall through to the same dismiss call; other ids do nothing.
        switch (v.getId()){
            case R.id.iv_delete:
            case R.id.btn_sure:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.no_sign_dialog, container, false);
        mIvDelete = (ImageView) view.findViewById(R.id.iv_delete);
        mBtnSure = (Button) view.findViewById(R.id.btn_sure);
        mIvDelete.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        // 点击空白处不消失
        super.onStart();
        // Done after super.onStart so the dialog already exists when its settings are changed.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        // A BitmapDrawable with no bitmap draws nothing, so only the inflated layout's own content
        // shows.
        window.setBackgroundDrawable(new BitmapDrawable());
    }
}
