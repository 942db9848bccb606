/*
 * Runnable that syncs the friend list and then moves to the target screen, in that order.
 */
package nornezo.app.android;

class LoginInitTask implements Runnable {
    final Login login;

    LoginInitTask(Login login) {
        this.login = login;
    }

    @Override
    public void run() {
        login.syncFriendList();
        login.goToTargetScreen();
    }
}
