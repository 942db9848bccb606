/*
 * Submits the edited personal details through WebServiceClient.UpdateMember and reports the
 * outcome to the activity's messageHandler as a Bundle, which UpdateResultHandler reads. Field
 * texts are mapped to codes first: sex to "M" or "F", and document type to "I", "P" or "O".
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class UpdatePersonalInfoRunnable implements Runnable {
    final UpdatePersonalInfo info;

    UpdatePersonalInfoRunnable(UpdatePersonalInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        try {
            // These defaults apply when a field holds none of the expected texts: sex stays "男"
            // rather than a code, and document type stays "I".
            String userid = "", sexString = "男", documentType = "I", name = "";
            // The member id is read from the locally stored member info and passed through
            // Utils.JM before sending.
            userid = Utils.JM(new Utils()
                .GetLocalMemberInfo(
                    info.getApplicationContext()).memberId);
            final WebServiceClient client = new WebServiceClient(
                info.getApplicationContext());
            if (info.sexEdit.getText().toString()
                .equals("男")) {
                sexString = "M";
            } else if (info.sexEdit.getText()
                .toString().equals("女")) {
                sexString = "F";
            }
            if (info.documentTypeEdit.getText().toString()
                .equals("身份证")) {
                documentType = "I";
            } else if (info.documentTypeEdit.getText()
                .toString().equals("护照")) {
                documentType = "P";
            } else if (info.documentTypeEdit.getText()
                .toString().equals("其他")) {
                documentType = "O";
            }
            name = info.trueNameEdit.getText().toString();
            final String response = client.UpdateMember(
                userid, name, sexString,
                documentType,
                info.documentNumberEdit.getText()
                    .toString(),
                info.birthdayEdit.getText()
                    .toString(),
                info.phoneEdit.getText()
                    .toString(),
                info.emailEdit.getText()
                    .toString(),
                info.mailingAddressEdit.getText()
                    .toString(),
                info);
            // Only the exact response "true" counts as success. That message carries sendSuccess
            // alone, so the handler reads isNetError as false and otherError as null.
            if (response.equals("true")) {
                final Message message = new Message();
                final Bundle bundle = new Bundle();
                bundle.putBoolean("sendSuccess", true);
                message.setData(bundle);
                info.messageHandler.sendMessage(message);
            } else {
                // The bundle below carries both isNetError and otherError as they currently stand
                // on the activity, not only the one set in this branch.
                if (response.equals("neterror")) {
                    info.isNetError = true;
                } else {
                    info.otherError = response;
                }
                final Message message = new Message();
                final Bundle bundle = new Bundle();
                bundle.putString("Othererror",
                    info.otherError);
                bundle.putBoolean("isNetError",
                    info.isNetError);
                message.setData(bundle);
                info.messageHandler.sendMessage(message);
            }
        } catch (final Exception e) {
            final Message message = new Message();
            final Bundle bundle = new Bundle();
            message.setData(bundle);
            info.messageHandler.sendMessage(message);
        }
    }
}
