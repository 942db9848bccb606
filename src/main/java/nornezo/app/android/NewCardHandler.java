/*
 * On any message, puts the new-card prompt in the bank label and empties the username label,
 * ignoring message content.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class NewCardHandler extends Handler {
	final InstonyWithDrawals owner;

	NewCardHandler(InstonyWithDrawals instonyWithDrawals) {
		this.owner = instonyWithDrawals;
	}

	@Override
	public void handleMessage(Message msg) {
		this.owner.bankLabel.setText("使用新卡提现");
		this.owner.usernameLabel.setText("");	
	}
}
