/*
 * Handles each drawing in the new-pattern step, using SudokuLock's lockMode to tell the first
 * drawing from the confirming one. The drawings are compared through
 * PatternStorage.patternToString, so the same cells must be joined in the same order. A mismatch
 * keeps lockMode at 2, so the next drawing is again compared with the stored first one rather than
 * starting over.
 */
package nornezo.app.android;

import android.graphics.Color;
import android.widget.Toast;

import java.util.List;

import nornezo.android.tools.lock.OnPatternListener;
import nornezo.android.tools.lock.PatternCell;
import nornezo.android.tools.lock.PatternStorage;

/**
 * 设置新手势: the pattern is drawn twice (lockMode 1, then 2) and kept only when both drawings
 * join the same points, at least four of them; then GestureManage shows the lock on.
 */
class PatternDrawListener implements OnPatternListener {
	final SudokuLock lock;
	/**
	 * The first drawing, waiting for the second.
	 */
	private List<PatternCell> firstPattern;

	PatternDrawListener(SudokuLock lock) {
		this.lock = lock;
	}

	@Override
	public void onPatternDetected(List<PatternCell> pattern) {
		lock.patternView.clearPattern();
		// Checked before lockMode, so a short drawing never becomes the first pattern or counts as
		// a confirmation.
		if (pattern.size() < 4) {
			lock.infoText.setTextColor(Color.RED);
			lock.infoText.setText("至少连接4个点，请重新绘制");
		} else if (lock.lockMode == 1) {
			firstPattern = pattern;
			lock.lockMode = 2;
			lock.infoText.setTextColor(Color.parseColor("#666666"));
			lock.infoText.setText("请再次绘制手势密码");
		} else if (PatternStorage.patternToString(pattern).equals(PatternStorage.patternToString(firstPattern))) {
			lock.patternHelper.saveLockPattern(pattern);
			lock.toast = Toast.makeText(lock, "手势密码设置成功", Toast.LENGTH_SHORT);
			lock.toast.show();
			lock.openGestureManage();
		} else {
			lock.infoText.setTextColor(Color.RED);
			lock.infoText.setText("与上次绘制的不一致，请重新绘制");
		}
	}
}
