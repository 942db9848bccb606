/*
 * Saves a want-order for the current product and reports to ProductDetail.timerHandler through a
 * Message. The neterror and servererror replies set isNetError or isServerError. Any other reply
 * sets sendwantSuccess and carries the raw text.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberInfo;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class SaveWantOrderRunnable
	implements Runnable
{

	final ProductDetail detail;

	SaveWantOrderRunnable(ProductDetail productdetail)
	{
		detail = productdetail;
	}

	public void run()
	{
		try
		{
			MemberInfo memberinfo = (new Utils()).GetLocalMemberInfo(detail.getApplicationContext());
			WebServiceClient webserviceclient = new WebServiceClient(detail.getApplicationContext());
			// The argument order differs from GetCouponCode: the encoded member id comes first,
			// then productId.
			String s = webserviceclient.SaveWantOrder(Utils.JM(memberinfo.memberId), detail.productId);
			if (s.equals("neterror"))
			{
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isNetError", true);
				message.setData(bundle);
				detail.timerHandler.sendMessage(message);
			} else
			if (s.equals("servererror"))
			{
				Message message1 = new Message();
				Bundle bundle1 = new Bundle();
				bundle1.putBoolean("isServerError", true);
				message1.setData(bundle1);
				detail.timerHandler.sendMessage(message1);
			} else
			{
				Message message2 = new Message();
				Bundle bundle2 = new Bundle();
				// The reply is not parsed here; it is passed on unchanged.
				bundle2.putString("wantjson", s);
				bundle2.putBoolean("sendwantSuccess", true);
				message2.setData(bundle2);
				detail.timerHandler.sendMessage(message2);
			}
		}
		catch (Exception exception)
		{
			// Any exception sends an empty Bundle, so every flag read from it is false.
			Message message3 = new Message();
			Bundle bundle3 = new Bundle();
			message3.setData(bundle3);
			detail.timerHandler.sendMessage(message3);
		}
	}
}
