/*
 * Shares a fixed promotional image to a WeChat friend. It picks one of two drawables by premium
 * and saves it through ImageCache. It then sends the cached file's path with a 150 by 150
 * thumbnail through the claim screen's WeChat SDK API. Last, it closes the share popup and logs
 * the share.
 */
package nornezo.app.android;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import java.util.HashMap;

import nornezo.android.tools.ImageCache;
import nornezo.android.utils.Utils;

class ShareWechatClickListener implements View.OnClickListener {
    final Claim claim;

    ShareWechatClickListener(Claim claim) {
        this.claim = claim;
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap = null;
        // Premium "99" selects share1; any other value selects share2.
        if (this.claim.premium.equals("99"))
            bitmap = Utils.readBitmap(claim.getApplicationContext(), R.drawable.share1, 2);
        else
            bitmap = Utils.readBitmap(claim.getApplicationContext(), R.drawable.share2, 2);

        ImageCache ic = new ImageCache(claim.getApplicationContext());
        ic.saveBitmap(bitmap, "share.jpg", 100);

        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The message points to this external storage file, named after the share.jpg key given to
        // saveBitmap plus a .cache suffix.
        String imgPath = path + "/InstonyImageCache/share.jpg.cache";
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(imgPath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is made before recycle frees the full bitmap; swapping the two lines would
        // scale a recycled bitmap.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        msg.thumbData = net.sourceforge.share.BitmapUtil.bmpToByteArray(scaledBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = this.claim.buildTimestampName("img");
        req.message = msg;
        this.claim.wxApi.sendReq(req);
        this.claim.dismissPopup();
        HashMap<String, String> hmapcf = new HashMap<String, String>();
        hmapcf.put("claimshare", "微信好友");
        Utils.onEvent(this.claim.getApplicationContext(), "claimshare", hmapcf, 1);
    }
}
