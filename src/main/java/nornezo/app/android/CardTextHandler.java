/*
 * Refreshes the withdrawal screen's bank and name labels from the owner's card fields whenever any
 * message arrives, ignoring the message's content.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class CardTextHandler extends Handler {
	final InstonyWithDrawals owner;

	CardTextHandler(InstonyWithDrawals instonyWithDrawals) {
		this.owner = instonyWithDrawals;
	}

	@Override
	public void handleMessage(Message msg) {
		this.owner.bankLabel.setText("");
		this.owner.usernameLabel.setText("");	
		
		if(this.owner.cardNumber.length()>0)
		{
			// Shows only the last four characters, so 6222021234567890 displays as bank(7890); a
			// card number shorter than four characters would make substring throw.
			this.owner.bankLabel.setText(this.owner.bank + "("			
					+ this.owner.cardNumber.substring(
							this.owner.cardNumber.length()-4,this.owner.cardNumber.length())
					+ ")");
		}
		else
		{
			this.owner.bankLabel.setText("");
		}
		this.owner.usernameLabel.setText(this.owner.username);
	}
}
