package nornezo.app.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * A tap on the avatar shows the saved avatar file in the system image viewer. loadUserInfo keeps
 * this listener only when a local avatar exists, which is when headFilePath is set.
 */
class PersonalDataHeadClick implements View.OnClickListener {
    final PersonalData data;

    PersonalDataHeadClick(PersonalData data) {
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Returns early when no path is set, so a tap before any avatar was saved starts nothing.
        if (data.headFilePath == null || data.headFilePath.equals("")) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(data.headFilePath)), "image/*");
        data.startActivity(intent);
    }
}
