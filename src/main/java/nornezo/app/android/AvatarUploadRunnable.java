/*
 * Background avatar upload: it reads the stored member id and nickname, encodes the bitmap and
 * calls the web service. The raw answer is left in data.uploadResponse before the handler is told
 * the outcome.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

/**
 * Sends the cropped avatar, as Base64 JPEG with the current nickname, and posts one result to
 * uploadHandler.
 */
class AvatarUploadRunnable implements Runnable {
    final PersonalData data;

    AvatarUploadRunnable(PersonalData data) {
        this.data = data;
    }

    @Override
    public void run() {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        // Any failure here, including a null answer reaching equals, skips to the catch with the
        // bundle still empty.
        try {
            String memberId = Utils.JM(new Utils().GetLocalMemberInfo(data.getApplicationContext()).memberId);
            String picture = Utils.bitmapToBase64(data.avatarBitmap, 90);
            WebServiceClient client = new WebServiceClient(data.getApplicationContext());
            // The raw answer is kept on the screen in uploadResponse as well as being sorted into
            // a key below.
            data.uploadResponse = client.UpdateNickNamePicture(memberId,
                    new Utils().getNickName(data.getApplicationContext()), picture);
            // "true" is success; the two transport failures and any other text (the server's
            // reason) each get their own key.
            if (data.uploadResponse.equals("true")) {
                bundle.putBoolean("isUpdateSuccess", true);
            } else if (data.uploadResponse.equals("neterror")) {
                bundle.putBoolean("isNetError", true);
            } else if (data.uploadResponse.equals("servererror")) {
                bundle.putBoolean("isServerError", true);
            } else {
                bundle.putString("Othererror", data.uploadResponse);
            }
        } catch (Exception e) {
            // An empty bundle ends in the handler's generic message.
        }
        msg.setData(bundle);
        // Exactly one message is sent per run, even after an exception, so the handler always gets
        // an answer.
        data.uploadHandler.sendMessage(msg);
    }
}
