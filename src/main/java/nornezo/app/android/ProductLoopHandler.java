/*
 * Handler that calls ProductLoop on its Want for every message it receives, holding the Want only
 * through a weak reference.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ProductLoopHandler extends Handler
{
    WeakReference<Want> wantRef;

    ProductLoopHandler(Want want)
    {
      this.wantRef = new WeakReference<Want>(want);
    }

    @Override
    public void handleMessage(Message msg)
    {
      // Once the Want has been garbage-collected, the message is dropped without effect.
      Want want = this.wantRef.get();
      if (want != null) {
        want.ProductLoop();
      }
    }
}
