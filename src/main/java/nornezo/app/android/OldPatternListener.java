/*
 * Checks a drawn gesture against the saved one on SudokuLock. It then either finishes the task or
 * swaps the pattern view over to the new-pattern listener. Only a checkPattern result of 1 counts
 * as a match; any other value is a miss. verifyCount is kept on SudokuLock, not here, so misses
 * add up across calls.
 */
package nornezo.app.android;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import nornezo.android.tools.lock.OnPatternListener;
import nornezo.android.tools.lock.PatternCell;

/**
 * 验证原手势 (showType "2" and "3"): the right pattern turns the lock off ("3") or lets a new one
 * be drawn ("2"); five wrong ones in a row send the member back to GestureManage.
 */
class OldPatternListener implements OnPatternListener {
	final SudokuLock lock;

	OldPatternListener(SudokuLock lock) {
		this.lock = lock;
	}

	@Override
	public void onPatternDetected(List<PatternCell> pattern) {
		// The grid is cleared before checking, so it is empty for the next try whatever the
		// result.
		lock.patternView.clearPattern();
		if (lock.patternHelper.checkPattern(pattern) == 1) {
			if (lock.showType.equals("3")) {
				lock.patternHelper.clearLock();
				lock.toast = Toast.makeText(lock, "手势密码已关闭", Toast.LENGTH_SHORT);
				lock.toast.show();
				lock.openGestureManage();
			} else {
				// Puts the lock into the first of the two drawings that drawListener expects.
				lock.lockMode = 1;
				lock.tipsPatternView.setVisibility(View.VISIBLE);
				lock.titleText.setText("设置手势密码");
				lock.infoText.setTextColor(Color.parseColor("#666666"));
				lock.infoText.setText("请绘制新的手势密码");
				lock.patternView.setOnPatternListener(lock.drawListener);
			}
		} else {
			lock.verifyCount++;
			if (lock.verifyCount >= 5) {
				lock.toast = Toast.makeText(lock, "手势密码错误次数过多", Toast.LENGTH_SHORT);
				lock.toast.show();
				lock.openGestureManage();
			} else {
				lock.infoText.setTextColor(Color.RED);
				// Example: after the second miss verifyCount is 2, so the text offers 5 - 2 = 3
				// more tries. The fifth miss goes to GestureManage instead.
				lock.infoText.setText("手势密码错误，还可以再输入" + (5 - lock.verifyCount) + "次");
			}
		}
	}
}
