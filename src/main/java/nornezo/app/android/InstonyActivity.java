/*
 * Base activity that lays a gesture-unlock view over the screen when the user comes back after the
 * app spent at least waitTime in the background, and that captures key input while that lock
 * applies. onStop records backTime and sets needsLock only when no process of this package is in
 * the foreground. onStart compares the elapsed time with waitTime and calls showLockView, which
 * adds the popup's content view once. While locked, dispatchKeyEvent swallows every key, and a
 * second back press within exitIntervalMillis jumps to the home screen. Pause and resume are
 * reported to MobclickAgent, and each start launches the notification service.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import nornezo.android.tools.lock.OnForcedQuitListener;
import nornezo.android.tools.lock.OnForgotGestureListener;
import nornezo.android.tools.lock.OnLoginOtherListener;
import nornezo.android.tools.lock.OnUnlockListener;
import nornezo.android.tools.lock.PatternStorage;
import nornezo.android.tools.lock.UnlockPopup;
import nornezo.android.utils.Utils;

public class InstonyActivity extends FragmentActivity {

    /**
     * Milliseconds the app must stay in the background before returning shows the lock: 15 * 1000
     * = 15000.
     */
    long waitTime = 15 * 1000;
    /**
     * Time of the last onStop; it starts at construction time, so a first onStart sees an elapsed
     * time near zero.
     */
    long backTime = System.currentTimeMillis();
    /**
     * Assigned by showLockView; while it is null, dispatchKeyEvent passes keys on to super.
     */
    View lockView;
    boolean needsLock;
    long exitIntervalMillis = 2000 /* two seconds */;
    long lastBackPressTime = 0;
    /**
     * The four listeners receive this activity and are handed to UnlockPopup in showLockView.
     */
    private OnUnlockListener lockStateListener = new LockUnlockListener(this);
    private OnForgotGestureListener lockEventListener = new LockForgotListener(this);
    private OnLoginOtherListener lockTouchListener = new UnlockLoginListener(this);
    private OnForcedQuitListener lockKeyListener = new ForcedQuitListener(this);

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The lock applies only when all these checks hold: a pending lock, an overlay already
        // added, Utils.isSign false, and a stored pattern that is neither null nor empty.
        if (needsLock && lockView != null && !new Utils().isSign(getApplicationContext()) && new PatternStorage(getApplicationContext()).getLockPaternString() != null && !new PatternStorage(getApplicationContext()).getLockPaternString().equals("")) {
            // disable back buttons
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                // Example: back at 10000 ms stores 10000 and shows the toast; back at 11500 ms
                // gives 1500 < 2000 and starts the home intent; back at 12500 ms instead gives
                // 2500, stores the new time and toasts again.
                long currentTime = System.currentTimeMillis();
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
            // Returning true without calling super consumes every key while locked, so subclass
            // onKeyDown handlers are not reached.
            return true;
        } else
            return super.dispatchKeyEvent(event);
    }

    protected void showLockView() {
        // The null guard keeps repeated onStart calls from stacking several overlays on the
        // content.
        if (lockView == null) {
            UnlockPopup unlockPopup = new UnlockPopup(getApplicationContext(),
                    lockStateListener, lockEventListener, lockTouchListener, lockKeyListener);
            lockView = unlockPopup.getContentView();
            addContentView(lockView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
        }
    }

    public boolean isAppOnForeground() {
        // Clearing needsLock is a side effect; onStop relies on it before deciding whether to set
        // the flag again.
        needsLock = false;
        android.app.ActivityManager activityManager = (android.app.ActivityManager) getApplicationContext()
                .getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // getRunningAppProcesses can return null; that case counts as not in the foreground, so
        // onStop arms the lock.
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
        // Reads the keys written in onSaveInstanceState so a recreated activity keeps its
        // background timestamp and timeout instead of the field defaults.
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
        // Example: stopped at 100000 ms and started at 120000 ms gives 20000 >= 15000, so the
        // overlay is shown if the remaining checks pass.
        if (currentTime - backTime >= waitTime && needsLock
                && !new Utils().isSign(getApplicationContext()) && new PatternStorage(getApplicationContext()).getLockPaternString() != null && !new PatternStorage(getApplicationContext()).getLockPaternString().equals("")) {// 如果大于等待时间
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

        // If this package's process is still reported as foreground, as when another of its
        // activities took over, needsLock stays false.
        if (!isAppOnForeground()) {
            needsLock = true;
        }
    }

}
