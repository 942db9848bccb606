/*
 * Builds a WeChat webpage message from Want's fields: the link, a title and description chosen by
 * price, and a compressed thumbnail. It sends the message to the chat scene through Want.wxApi,
 * closes the share popup and logs a "wantshare" event. readWant must have set openUrl, price,
 * planCode and productName before any click.
 */
package nornezo.app.android;

import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.util.HashMap;

import nornezo.android.utils.Utils;

/**
 * Sends the product page straight to a WeChat chat, skipping the share panel.
 */
class WantWeChatSessionShareListener implements View.OnClickListener
{
  final Want want;

  WantWeChatSessionShareListener(Want want)
  {
    this.want = want;
  }

  @Override
  public void onClick(View v)
  {
    WXWebpageObject webpage = new WXWebpageObject();
    WXMediaMessage msg = new WXMediaMessage();
    // msg and webpage refer to the same object, so the URL set after this line is still part of
    // the message.
    msg.mediaObject = webpage;
    // Uses the same link format as the panel shares. For example, price "0" gives openUrl +
    // "?type=share&price=0&planCode=" + planCode.
    webpage.webpageUrl = String.valueOf(this.want.openUrl)+"?type=share"+"&price="+this.want.price+"&planCode="+this.want.planCode;
    // Throws if price is null or not numeric. Zero or below selects the free title. The
    // description is the same in both branches.
    if (Double.parseDouble(want.price) > 0) {
    	msg.title = want.productName+"，只要"+want.price+"元，赶快来抢吧！";
    	msg.description = "小蓝伞，小风险，赚大钱！";
    	
    } else {
    	msg.title =want.productName+"免费送，赶紧来抢吧!";
    	msg.description = "小蓝伞，小风险，赚大钱！";
    	
    }
    // Without a bitmap for imageUrl, the default drawable is used. Both paths go through the same
    // compressImage call before becoming thumbData.
    if (Utils.getBitmap(want.getApplicationContext(),want.imageUrl,false) == null)
    {
    	// The default drawable goes through the same compressImage and bmpToByteArray steps as a
    	// fetched image, so both paths produce thumbData the same way.
    	msg.thumbData = net.sourceforge.share.BitmapUtil.bmpToByteArray(new Utils().compressImage(Utils.readBitmap(want.getApplicationContext(), R.drawable.defaultimage, 2), 90, 7), true);
    }
    else
    {
    	msg.thumbData = net.sourceforge.share.BitmapUtil.bmpToByteArray(new Utils().compressImage(Utils.getBitmap(want.getApplicationContext(),want.imageUrl,false), 90, 7), true);
    }
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // For example, "webpage" at 123 milliseconds gives "webpage123", so each send carries its own
    // transaction id.
    req.transaction = this.want.appendTimestamp("webpage");
    req.message = msg;
    // Scene 0 is the WeChat chat target.
    req.scene = 0;
    // The request is handed to WeChat. The popup closes right after, without waiting for an
    // answer.
    this.want.wxApi.sendReq(req);
    this.want.dismissPopup();
    // The event label is "微信好友" plus the product name.
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("wantshare","微信好友"+this.want.productName);
    // The event is logged after the send, whatever WeChat later reports.
    Utils.onEvent(want.getApplicationContext(), "wantshare", map, 1);
    
  }
}
