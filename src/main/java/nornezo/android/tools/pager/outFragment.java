/*
 * Hosts an outbox message list with both pull gestures disabled. On reload it checks how many
 * MessageDB rows the current member has, then either loads them on a background thread or signals
 * the empty state to emptyHandler with what 14. Helper classes built with this fragment handle the
 * UI updates, the retry click and the clear-dialog buttons. The reload receiver is registered in
 * onCreateView and unregistered in onDestroy or at the next onCreateView. inflater must be
 * assigned before reload or deleteSelected runs.
 */
package nornezo.android.tools.pager;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;
import nornezo.android.tools.adapter.MessageAdapter;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.tools.xlistview.XListView;
import nornezo.android.tools.xlistview.XListViewListener;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

/**
 * Shows the messages stored in MessageDB under box "2", and reloads them when the
 * "nornezo.app.android.reload" broadcast arrives.
 */
public class outFragment extends Fragment implements XListViewListener {
    private Handler uiHandler;
    private RelativeLayout loadingLayout;
    private ImageView emptyStateImage;

    LayoutInflater inflater;
    XListView listView;
    MessageAdapter adapter;
    int pageCount;
    ImageView noNetworkImage;
    String memberId;
    Long lastUpdateTime;
    private outFragment$reloadBroadcast reloadReceiver = null;
    int selectedIndex;
    String titleText;
    String subtitleText;
    String statusText;
    String detailText;
    List<iMessage> messages = new ArrayList<iMessage>();
    
    Handler refreshHandler = new MessageOpenHandler(this);

    Handler loadHandler = new MessageLongPressHandler(this);
    Handler emptyHandler = new OutboxMessageUiHandler(this);
    View.OnClickListener retryListener = new OutboxRetryClickListener(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 is acted on. It deletes the message at selectedIndex, so
        // selectedIndex must have been set before the child activity started.
        switch (resultCode) {
            case 1:
                deleteSelected();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a repeated onCreateView, the previous receiver is unregistered through the old
        // inflater's context first, so only one receiver stays registered.
        if (reloadReceiver != null) {
            this.inflater.getContext().unregisterReceiver(reloadReceiver);
        }
        this.inflater = inflater;
        FrameLayout mFrameLayout = new FrameLayout(getActivity());
        View out = inflater.inflate(R.layout.outmessage, null);
        noNetworkImage = (ImageView) out.findViewById(R.id.imgnonetwork);
        loadingLayout = (RelativeLayout) out.findViewById(R.id.rlloading);
        emptyStateImage = (ImageView) out.findViewById(R.id.loading1);
        listView = (XListView) out.findViewById(R.id.outListView);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        uiHandler = new Handler();
        // reload needs inflater and the view fields assigned above, and it runs before the
        // receiver is registered.
        reload();
        mFrameLayout.addView(out);
        // 注册广播Receive，收到时重新加载消息
        reloadReceiver = new outFragment$reloadBroadcast(this);
        IntentFilter intentFilter = new IntentFilter(
                "nornezo.app.android.reload");
        inflater.getContext().registerReceiver(reloadReceiver, intentFilter);
        return mFrameLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered with the same inflater context used to register it at the
        // last onCreateView.
        inflater.getContext().unregisterReceiver(reloadReceiver);
        if (messages != null) {
            messages.clear();
            messages = null;
        }
    }

    /**
     * Both pull callbacks do nothing, since onCreateView switches both gestures off.
     */
    @Override
    public void onRefresh() {}

    @Override
    public void onLoadMore() {}

    final void reload() {
        // memberId is read again on each reload, and the member's count in box "2" decides the
        // path: 0 posts what 14, while any other count starts MessageLoadTask.
        memberId = new Utils().getJMMemberId(inflater.getContext());
        // Both overlays are hidden before the new state is shown.
        noNetworkImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        if (new MessageDB(inflater.getContext()).getCount(memberId, "2") == 0) {
            emptyHandler.sendEmptyMessage(14);
        } else {
            loadMessagesInBackground();
        }
    }

    final void deleteSelected() {
        // The database row is deleted first. The in-memory list and the adapter change only when
        // the deletion returns true. Here the box is passed as the int 2, while getCount takes the
        // string "2".
        boolean result = new MessageDB(inflater.getContext()).deleteByMessageID(messages.get(selectedIndex).getMessageId(), 2);
        if (result) {
            messages.remove(messages.get(selectedIndex));
            // Removing the last message switches to the empty state with the same what 14 that
            // reload uses.
            if (messages.size() == 0)
                emptyHandler.sendEmptyMessage(14);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    final void finishLoading() {}

    /**
     * Asks the user to confirm clearing the outbox. Confirm goes to ClearAllConfirmListener and
     * cancel to DismissClickListener.
     */
    final void showClearDialog() {
        AlertDialogBuilder ad = new AlertDialogBuilder(getActivity());
        ad.setMessage("确认要清空发件箱吗？");
        ad.setTitle("提示");
        ad.setPositiveButton("确认", new ClearAllConfirmListener(this));
        ad.setNegativeButton("取消", new DismissClickListener(this));
        ad.create().show();
    }

    final void loadMessagesInBackground() {
        // Each call starts a fresh thread running a new MessageLoadTask for this fragment.
        MessageLoadTask loadTask = new MessageLoadTask(this);
        new Thread(loadTask).start();
    }
    
    final void clearAllMessages() {
    	// Runs MessageSyncTask off the UI thread, in the same way loadMessagesInBackground runs
    	// MessageLoadTask.
    	MessageSyncTask loadTask = new MessageSyncTask(this);
        new Thread(loadTask).start();
	}
}
