/*
 * Handler that sets the message button's background from the maxid in each Message, comparing it
 * with the largest message id stored locally for the current member.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.db.table.DbModel;

import nornezo.android.entities.MessageDB;
import nornezo.android.utils.Utils;

class MessageBadgeHandler extends Handler {
    final Main main;

    MessageBadgeHandler(Main main) {
        this.main = main;
    }

    @Override
    public void handleMessage(Message msg) {
        Long maxid = msg.getData().getLong("maxid");
        // A missing maxid reads as 0 and selects the plain icon. For example, maxid 12 with local
        // id 10 shows the new icon, and maxid 10 with local id 10 leaves the background unchanged.
        if (maxid > 0) {
            MessageDB dbs = new MessageDB(main.getApplicationContext());
            DbModel model = dbs.getMaxMessageId(new Utils().getJMMemberId(main.getApplicationContext()), "1");
            // With no stored row, any positive maxid counts as new.
            if (model == null) {
                main.messageButton
                        .setBackgroundResource(R.drawable.btn_top_message_new);

            } else {
                Long localid = model.getLong("messageid");
                if (maxid > localid) {
                    main.messageButton
                            .setBackgroundResource(R.drawable.btn_top_message_new);

                }
            }

        } else {
            main.messageButton
                    .setBackgroundResource(R.drawable.btn_top_message);
        }
    }
}
