/*
 * Gives screens built on fragments the same lock scheme as InstonyActivity, with the overlay held
 * as a PopupWindow whose content view is added to the activity layout. onStop records backTime and
 * arms needsLock when the package is not in the foreground. onStart shows the overlay when at
 * least waitTime has passed, needsLock is set and Utils.isSign is false. While the popup exists
 * and a non-empty pattern is stored, dispatchKeyEvent consumes all keys, and two back presses
 * within exitIntervalMillis open the home screen. Pause and resume are reported to MobclickAgent.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import nornezo.android.tools.lock.OnForcedQuitListener;
import nornezo.android.tools.lock.OnForgotGestureListener;
import nornezo.android.tools.lock.OnLoginOtherListener;
import nornezo.android.tools.lock.OnUnlockListener;
import nornezo.android.tools.lock.PatternStorage;
import nornezo.android.tools.lock.UnlockPopup;
import nornezo.android.utils.Utils;

public class InstonyFragmentActivity extends FragmentActivity {

    /**
     * 15000 ms of background time is needed before the lock shows again.
     */
    long waitTime = 15 * 1000;
    long backTime = System.currentTimeMillis();
    boolean needsLock;
    /**
     * Assigned once by showLockView; a non-null value is one of the conditions for swallowing
     * keys.
     */
    PopupWindow lockPopup;
    long exitIntervalMillis = 2000 /* two seconds */;
    long lastBackPressTime = 0;
    private OnUnlockListener lockStateListener = new UnlockListener(this);
    private OnForgotGestureListener lockEventListener = new ForgotGestureListener(this);
    private OnLoginOtherListener lockTouchListener = new LoginOtherListener(this);
    private OnForcedQuitListener lockKeyListener = new InstonyFragmentForcedQuitListener(this);

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Besides the popup, this check also needs a stored pattern that is neither null nor
        // empty; without one, keys go to super.
        if (needsLock && lockPopup != null && !new Utils().isSign(getApplicationContext()) && new PatternStorage(getApplicationContext()).getLockPaternString() != null && !new PatternStorage(getApplicationContext()).getLockPaternString().equals("")) {
            // disable back buttons
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                long currentTime = System.currentTimeMillis();
                // Example: back at 30000 ms stores 30000 and shows the toast; back at 31200 ms
                // gives 1200 < 2000 and launches the home-category intent.
                if (currentTime - lastBackPressTime < exitIntervalMillis) {
                    Intent forceQuit = new Intent();
                    forceQuit.setAction(Intent.ACTION_MAIN);
                    forceQuit.addCategory(Intent.CATEGORY_HOME);
                    startActivity(forceQuit);
                } else {
                    lastBackPressTime = currentTime;
                    Utils.GetToastViewBottom(this, "再按一次退出!");
                }
            }
            // Every key is consumed while locked, so subclass onKeyDown handlers, such as the one
            // in InstonyMessage, are not called.
            return true;
        } else
            return super.dispatchKeyEvent(event);
    }

    protected void showLockView() {
        if (lockPopup == null) {
            lockPopup = new UnlockPopup(getApplicationContext(),
                    lockStateListener, lockEventListener, lockTouchListener,
                    lockKeyListener);

            // The content view is attached full size on top of the existing layout and covers it.
            addContentView(lockPopup.getContentView(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
    }

    public boolean isAppOnForeground() {
        // Resets needsLock as a side effect; onStop calls this after it has already cleared the
        // flag.
        needsLock = false;
        android.app.ActivityManager activityManager = (android.app.ActivityManager) getApplicationContext()
                .getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // A null process list is treated as background.
        if (appProcesses == null) {
            return false;
        }
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the values saved under the same keys so the timeout survives recreation.
        backTime = savedInstanceState.getLong("backtime");
        waitTime = savedInstanceState.getLong("waittime");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("backtime", backTime);
        outState.putLong("waittime", waitTime);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        long currentTime = System.currentTimeMillis();
        // Example: backTime 50000 and a start at 64000 gives 14000 < 15000, so no lock; at 65000
        // the difference equals 15000 and the lock shows.
        if (currentTime - backTime >= waitTime && needsLock && !new Utils().isSign(getApplicationContext())) {// 如果大于等待时间
            showLockView();
        }
        Utils.startService(getApplicationContext(),
                "nornezo.app.android.NotificationService");
    }

    @Override
    protected void onStop() {
        super.onStop();
        needsLock = false;
        backTime = System.currentTimeMillis();
        // needsLock becomes true only when no process named after this package has foreground
        // importance.
        if (!isAppOnForeground()) {
            needsLock = true;
        }
    }
}
