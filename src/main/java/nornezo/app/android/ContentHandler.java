/*
 * Updates three places from one success message: the visible text, MessageDetail's fields and
 * in-memory message, and the MessageDB row.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;
import nornezo.android.utils.Utils;

/**
 * Shows what LoadContentRunnable read and keeps it on the stored message, so the next visit needs
 * no request; the buttons follow the message's state. A failure shows the error image, which
 * loads again when tapped.
 */
class ContentHandler extends Handler {
	final MessageDetail detail;

	ContentHandler(MessageDetail detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		// Stopped before the outcome is checked, so the loading animation ends on both success and
		// failure.
		Utils.stopAnimation(detail.loadingImage, detail.loadingLayout);
		if (!msg.getData().getBoolean("getSuccess")) {
			detail.showLoadError();
			// Only server errors carry Othererror; a failure without it shows just the error
			// image.
			if (msg.getData().getString("Othererror") != null)
				Utils.GetToastView(detail, msg.getData().getString("Othererror"));
			return;
		}
		String content = msg.getData().getString("contentdetail");
		detail.messageOperate = msg.getData().getString("messageoperate");
		detail.planCode = msg.getData().getString("plancode");
		detail.contentView.setText(content);
		// The in-memory message is updated only when MessageDetail holds one.
		if (detail.message != null) {
			detail.message.setContentDetail(content);
			detail.message.setMessageOperate(detail.messageOperate);
		}
		MessageDB db = new MessageDB(detail.getApplicationContext());
		// Looked up by messageId and boxType; when no row is stored, the database is left
		// untouched.
		iMessage stored = db.getMessageByMessageId(detail.messageId, detail.boxType);
		if (stored != null) {
			stored.setContentDetail(content);
			stored.setMessageOperate(detail.messageOperate);
			// Sets readStatus to 1 along with the content, so the row is saved once.
			stored.setReadStatus(1);
			db.UpdateMessage(stored);
		}
		// Runs last, so the buttons reflect the operate value stored just above.
		detail.updateButtonsByState(detail.messageOperate);
	}
}
