/*
 * Builds the policy submission off the UI thread. Up to five images are loaded from local paths,
 * turned into PNG bytes, Base64-encoded and sent to the web service with ConfirmInsurance's
 * policyJson and couponUse. The reply goes to resultHandler for ConfirmResultHandler through the
 * sendSuccess, errorStatus, isNetError and isServerError flags. An image that fails to load or
 * encode is sent as an empty string and does not stop the upload.
 */
package nornezo.app.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;
import org.kobjects.base64.Base64;

import nornezo.android.data.ColumnEntry;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class ImageUploadTask implements Runnable {
    final ConfirmInsurance insurance;

    ImageUploadTask(ConfirmInsurance confirmInsurance) {
        insurance = confirmInsurance;
    }

    @Override
    public void run() {
        // The five slots match the five image arguments of GetInstonyPolicy; slots that are not
        // filled stay empty.
        String imagefields[] = {"", "", "", "", ""};
        if (insurance.pictureItems.size() > 0) {
            for (int i = 0; i < insurance.pictureItems.size(); i++) {
                try {
                    Utils utils = new Utils();
                    Bitmap bitmap = utils.getLocalImage(insurance.pictureItems.get(i).getColumnValue());
                    // Each picture item's column value is used as a local file path.
                    imagefields[i] = Base64.encode(insurance.toPngBytes(bitmap));
                } catch (Exception exception) {
                    imagefields[i] = "";
                }
                // The break after index 4 caps the loop at five items: seven picture items fill
                // slots 0 to 4 and the rest are ignored, so the array index never overflows.
                if (i >= 4) break;
            }
        }
        // A non-empty encoder fills slots 3 and 4 from two files in the cache directory, replacing
        // any picture items the loop put there.
        if (!insurance.encoder.equals("")) {
            try{
                Utils utils = new Utils();
                Bitmap bitmap = utils.getLocalImage(insurance.getCacheDir() + "\tmp1");
                imagefields[3] = Base64.encode(insurance.toPngBytes(bitmap));
            } catch (Exception e) {
                imagefields[3] = "";
            }
            try {
                Utils utils = new Utils();
                Bitmap bitmap = utils.getLocalImage(insurance.getCacheDir() + "\tmp2");
                imagefields[4] = Base64.encode(insurance.toPngBytes(bitmap));
            } catch (Exception e) {
                imagefields[4] = "";
            }
        }
        try {
            WebServiceClient ws = new WebServiceClient(insurance.getApplicationContext());
            // policyJson and couponUse are read from the activity at the moment of sending.
            String result = ws.GetInstonyPolicy(insurance.policyJson, insurance.couponUse, imagefields[0], imagefields[1], imagefields[2], imagefields[3], imagefields[4]);
            if (result.equals("neterror")) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNetError", true);
                message.setData(bundle);
                insurance.resultHandler.sendMessage(message);
            } else if (result.equals("servererror")) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isServerError", true);
                message.setData(bundle);
                insurance.resultHandler.sendMessage(message);
            } else {
                JSONObject jsonobject = new JSONObject(result);
                // The whole reply is forwarded as orderJson for both outcomes; only the flag
                // differs, sendSuccess for Status "true" and errorStatus otherwise.
                if (jsonobject.getString("Status").equals("true")) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderJson", result);
                    bundle.putBoolean("sendSuccess", true);
                    message.setData(bundle);
                    insurance.resultHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderJson", result);
                    bundle.putBoolean("errorStatus", true);
                    message.setData(bundle);
                    insurance.resultHandler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            // An exception from the call or the JSON parsing sends an empty bundle, which falls
            // through to the unexpected-error toast.
            Message message = new Message();
            Bundle bundle = new Bundle();
            message.setData(bundle);
            insurance.resultHandler.sendMessage(message);
        }
    }
}
