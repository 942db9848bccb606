/*
 * Shares the same fixed web page, title and robshare thumbnail as ShareToFriendClick, but to the
 * WeChat timeline instead of a single chat, then logs a share event with its own label.
 */
package nornezo.app.android;

import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.util.HashMap;

import net.sourceforge.share.BitmapUtil;
import nornezo.android.utils.Utils;

class ShareToTimelineClick implements View.OnClickListener {
    final FriendHelp friendHelp;

    ShareToTimelineClick(FriendHelp friendHelp) {
        this.friendHelp = friendHelp;
    }

    @Override
    public void onClick(View view) {
        WXWebpageObject webpage = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        webpage.webpageUrl = "http://www.baidu.com";
        msg.title = "有钱一起赚，有便宜一起占！";
        msg.thumbData = BitmapUtil.bmpToByteArray(
                Utils.readBitmap(friendHelp.getApplicationContext(),
                        R.drawable.robshare, 2), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag comes from FriendHelp.appendTimestamp with the prefix webpage, the
        // same prefix the single-chat share uses.
        req.transaction = friendHelp.appendTimestamp("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        friendHelp.wxApi.sendReq(req);

        // Both shares log under the event id robsuccessshare; only the label tells the timeline
        // share from the chat share.
        HashMap<String, String> map = new HashMap<>();
        map.put("robsuccessshare", "微信朋友圈friendhelp");
        Utils.onEvent(friendHelp.getApplicationContext(),"robsuccessshare", map, 1L);
    }
}
