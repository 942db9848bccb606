/*
 * Runnable that calls WebServiceClient.DeleteConnectFriend with Link's pendingMemberId, first
 * passed through DesCrypto.decode with Parameters.getLocalKeys(); the call's result is not used.
 */
package nornezo.app.android;

import nornezo.android.data.Parameters;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.DesCrypto;

class DeleteFriendTask implements Runnable {
    final Link link;

    DeleteFriendTask(Link link) {
        this.link = link;
    }

    @Override
    public void run() {
        WebServiceClient clients = new WebServiceClient(link.getApplicationContext());
        clients.DeleteConnectFriend(DesCrypto.decode(link.pendingMemberId, Parameters.getLocalKeys()));
    }
}
