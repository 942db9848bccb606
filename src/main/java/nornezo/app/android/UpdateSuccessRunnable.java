/*
 * Cancels the success toast that UpdateResultHandler stored on the activity, then clicks the back
 * button programmatically.
 */
package nornezo.app.android;

// 关闭提示并返回上一页
class UpdateSuccessRunnable implements Runnable {
    final UpdateResultHandler handler;

    UpdateSuccessRunnable(UpdateResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.info.toast.cancel();
        handler.info.backButton.performClick();
    }
}
