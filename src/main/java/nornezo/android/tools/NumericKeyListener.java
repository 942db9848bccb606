/*
 * Limits a text field to the digits 0 to 9 and X by returning that set from getAcceptedChars, so
 * NumberKeyListener refuses key presses of any other character.
 */
package nornezo.android.tools;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets only digits and X into the ID number field: the last character of a Chinese ID number may
 * be X.
 */
class NumericKeyListener extends NumberKeyListener {
    final InputInterFace owner;

    NumericKeyListener(InputInterFace owner) {
        this.owner = owner;
    }

    @Override
    protected char[] getAcceptedChars() {
        // Both cases of X pass, and nothing here turns x into upper case.
        return new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'X', 'x' };
    }

    /**
     * A text keyboard, so that X can be typed.
     */
    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }
}
