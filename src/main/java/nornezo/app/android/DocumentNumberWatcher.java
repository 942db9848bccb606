/*
 * Links the document-number field of UpdatePersonalInfo to its parser; only afterTextChanged does
 * any work, and the other two callbacks are empty.
 */
package nornezo.app.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each change of the document number derives birthday and sex from it again; parseIdCard acts
 * only while the type is 身份证.
 */
class DocumentNumberWatcher implements TextWatcher {
    final UpdatePersonalInfo info;

    DocumentNumberWatcher(UpdatePersonalInfo info) {
        this.info = info;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every single edit, so partial numbers reach parseIdCard while the user is
        // still typing.
        info.parseIdCard();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
