/*
 * Reset button for the SudokuLock pattern screen. It clears the drawn pattern, and when lockMode
 * is 2 it steps back to mode 1 and restores the prompt text and colour.
 */
package nornezo.app.android;

import android.graphics.Color;
import android.view.View;

/**
 * 重新设置: forgets a first drawing that waits for its second, so the new pattern is drawn again
 * from the start.
 */
class ResetClickListener implements View.OnClickListener {
	final SudokuLock lock;

	ResetClickListener(SudokuLock lock) {
		this.lock = lock;
	}

	@Override
	public void onClick(View v) {
		lock.patternView.clearPattern();
		// In any mode other than 2, the click only clears the pattern.
		if (lock.lockMode == 2) {
			lock.lockMode = 1;
			lock.infoText.setTextColor(Color.parseColor("#666666"));
			lock.infoText.setText("请绘制手势密码");
		}
	}
}
