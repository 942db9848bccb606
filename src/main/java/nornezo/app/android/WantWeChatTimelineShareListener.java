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

  WantWeChatTimelineShareListener(Want paramWant)
  {
    this.want = paramWant;
  }

  @Override
  public void onClick(View paramView)
  {
    WXWebpageObject localWXWebpageObject = new WXWebpageObject();
    WXMediaMessage localWXMediaMessage = new WXMediaMessage();
    localWXMediaMessage.mediaObject = localWXWebpageObject;
    localWXWebpageObject.webpageUrl = String.valueOf(this.want.openUrl)+"?type=share"+"&price="+this.want.price+"&planCode="+this.want.planCode;
    // Only the title depends on the price. Unlike the chat variant, no description is set.
    if (Double.parseDouble(want.price) > 0) {
    	localWXMediaMessage.title = want.productName+"，只要"+want.price+"元，赶快来抢吧！";
    	
    } else {
    	localWXMediaMessage.title =want.productName+"免费送，赶紧来抢吧!";
    }
    if (Utils.getBitmap(want.getApplicationContext(),want.imageUrl,false) == null)
    {
    	localWXMediaMessage.thumbData = net.sourceforge.share.BitmapUtil.bmpToByteArray(new Utils().compressImage(Utils.readBitmap(want.getApplicationContext(), R.drawable.defaultimage, 2), 90, 7), true);
    }
    else
    {
    	localWXMediaMessage.thumbData = net.sourceforge.share.BitmapUtil.bmpToByteArray(new Utils().compressImage(Utils.getBitmap(want.getApplicationContext(),want.imageUrl,false), 90, 7), true);
    }
    SendMessageToWX.Req localReq = new SendMessageToWX.Req();
    localReq.transaction = this.want.appendTimestamp("webpage");
    localReq.message = localWXMediaMessage;
    // Scene 1 is the WeChat timeline.
    localReq.scene = 1;
    this.want.wxApi.sendReq(localReq);
    this.want.dismissPopup();
    
    HashMap<String, String> map = new HashMap<String, String>();
    // The label prefix "微信朋友圈" separates timeline shares from chat shares in the same "wantshare"
    // event.
    map.put("wantshare","微信朋友圈"+this.want.productName);
    Utils.onEvent(want.getApplicationContext(), "wantshare", map, 1);
   
  }
}
