/*
 * Requests a coupon code for the current product and reports the result to
 * ProductDetail.countdownHandler as a Message. The message Bundle carries one outcome key. The
 * member id read from local storage passes through Utils.JM before it is sent along with
 * productId.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberInfo;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class CouponCodeRunnable implements Runnable
{
	final ProductDetail detail;

	CouponCodeRunnable(ProductDetail productdetail)
	{
		detail = productdetail;
	}

	public void run()
	{
		try
		{
			MemberInfo memberinfo = (new Utils()).GetLocalMemberInfo(detail.getApplicationContext());
			WebServiceClient webserviceclient = new WebServiceClient(detail.getApplicationContext());
			String s = webserviceclient.GetCouponCode(detail.productId, Utils.JM(memberinfo.memberId));
			// The client reports transport and server failures as the literal strings neterror and
			// servererror, which are checked before any JSON parsing.
			if (s.equals("neterror"))
			{
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isNetError", true);
				message.setData(bundle);
				detail.countdownHandler.sendMessage(message);
			} else
			if (s.equals("servererror"))
			{
				Message message1 = new Message();
				Bundle bundle1 = new Bundle();
				bundle1.putBoolean("isServerError", true);
				message1.setData(bundle1);
				detail.countdownHandler.sendMessage(message1);
			} else
			{
				JSONObject jsonobject = new JSONObject(s);
				// Status is compared as text, so only the string true counts as success. The code
				// is taken from the Message field and sent as cardNo.
				if (jsonobject.getString("Status").equals("true"))
				{
					Message message2 = new Message();
					Bundle bundle2 = new Bundle();
					bundle2.putBoolean("sendSuccess", true);
					bundle2.putString("cardNo", jsonobject.getString("Message"));
					message2.setData(bundle2);
					detail.countdownHandler.sendMessage(message2);
				} else
				{
					Message message3 = new Message();
					Bundle bundle3 = new Bundle();
					// Any other status forwards the whole raw response.
					bundle3.putString("Othererror", s);
					message3.setData(bundle3);
					detail.countdownHandler.sendMessage(message3);
				}
			}
		}
		catch (Exception exception)
		{
			// Any exception, such as a parse failure or a missing Status key, sends an empty
			// Bundle, so every flag read from it is false.
			Message message4 = new Message();
			Bundle bundle4 = new Bundle();
			message4.setData(bundle4);
			detail.countdownHandler.sendMessage(message4);
		}
	}
}
