/*
 * Adds only an owner reference to the platform PasswordTransformationMethod; all the masking is
 * inherited.
 */
package nornezo.android.tools;

import android.text.method.PasswordTransformationMethod;

/**
 * Masks the value being edited (result codes from 10 up are secrets), showing each character
 * briefly as it is typed.
 */
class PasswordTransformation extends PasswordTransformationMethod {
    final InputInterFace owner;

    PasswordTransformation(InputInterFace owner) {
        this.owner = owner;
    }
}
