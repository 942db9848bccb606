/*
 * Builds the same webpage message as the chat listener but sends it to the WeChat timeline. The
 * message carries the share link with price and plan code, a price-based title and a compressed
 * thumbnail of the product image or the default drawable. After sending, the listener closes the
 * popup and logs a "wantshare" event.
 */
package nornezo.app.android;

import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.util.HashMap;

import nornezo.android.utils.Utils;

/**
 * Same as the chat variant, but it posts to the WeChat timeline.
 */
class WantWeChatTimelineShareListener implements View.OnClickListener
{
  final Want want;

  WantWeChatTimelineShareListener(Want want)
  {
    this.want = want;
  }

  @Override
  public void onClick(View v)
  {
    WXWebpageObject webpage = new WXWebpageObject();
    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = webpage;
    // For example, price "9.9" and planCode "P1" give openUrl +
    // "?type=share&price=9.9&planCode=P1". String.valueOf turns a null openUrl into "null" instead
    // of throwing.
    webpage.webpageUrl = String.valueOf(this.want.openUrl)+"?type=share"+"&price="+this.want.price+"&planCode="+this.want.planCode;
    // Only the title depends on the price. Unlike the chat variant, no description is set.
    if (Double.parseDouble(want.price) > 0) {
    	msg.title = want.productName+"，只要"+want.price+"元，赶快来抢吧！";
    	
    } else {
    	msg.title =want.productName+"免费送，赶紧来抢吧!";
    }
    // The image is looked up again on each click, with the bundled default as the fallback when no
    // bitmap is returned.
    if (Utils.getBitmap(want.getApplicationContext(),want.imageUrl,false) == null)
    {
    	msg.thumbData = net.sourceforge.share.BitmapUtil.bmpToByteArray(new Utils().compressImage(Utils.readBitmap(want.getApplicationContext(), R.drawable.defaultimage, 2), 90, 7), true);
    }
    else
    {
    	msg.thumbData = net.sourceforge.share.BitmapUtil.bmpToByteArray(new Utils().compressImage(Utils.getBitmap(want.getApplicationContext(),want.imageUrl,false), 90, 7), true);
    }
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // Uses the same kind plus millisecond id as the chat share, so every send gets a fresh
    // transaction.
    req.transaction = this.want.appendTimestamp("webpage");
    req.message = msg;
    // Scene 1 is the WeChat timeline.
    req.scene = 1;
    this.want.wxApi.sendReq(req);
    // The popup closes right after the send, as in the chat variant.
    this.want.dismissPopup();
    
    HashMap<String, String> map = new HashMap<String, String>();
    // The label prefix "微信朋友圈" separates timeline shares from chat shares in the same "wantshare"
    // event.
    map.put("wantshare","微信朋友圈"+this.want.productName);
    Utils.onEvent(want.getApplicationContext(), "wantshare", map, 1);
   
  }
}
