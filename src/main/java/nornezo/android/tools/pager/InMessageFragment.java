/*
 * Inbox list screen: it shows messages cached in MessageDB, refreshes them from the web service
 * and lets the user open, delete or clear them. Pull gestures on the XListView call onRefresh or
 * onLoadMore, which start fetch threads after a 2-second delay. Their replies pass through
 * FetchResultHandler to MessageUiHandler, which saves the JSON with SaveMessagesTask, reloads from
 * the database with LoadLocalMessagesTask and binds or refreshes the adapter. The package-private
 * fields are shared state that all these helper classes read and write, so onCreateView must set
 * inflater and the views before any helper runs.
 */
package nornezo.android.tools.pager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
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

public class InMessageFragment extends Fragment implements
		XListViewListener {

	LayoutInflater inflater;
	XListView listView;
	
	ImageView noNetworkView;
	private RelativeLayout loadingLayout;
	private ImageView loadingImage;
	private Handler delayHandler;
	
	int selectedPosition;
	Long selectedMessageId;
	/**
	 * Ids of the first and last items in messages, used as cursors for newer and older fetches;
	 * firstMessageId "0" marks an empty local inbox.
	 */
	String firstMessageId, lastMessageId;
	/**
	 * The last fetched JSON and action code, written by FetchResultHandler and read by
	 * SaveMessagesTask.
	 */
	String    messageJson, action;
	String                  memberId;
	/**
	 * Backing list handed to MessageAdapter; it is changed in place so the adapter sees updates,
	 * and onDestroy sets it to null.
	 */
	List<iMessage> messages = new ArrayList<iMessage>();
	ProgressDialog progressDialog;
	MessageAdapter adapter;
	/**
	 * 1 for a refresh and 2 for load-more; RefreshTask and LoadMoreTask set it before fetching,
	 * and SaveMessagesTask and FetchResultHandler branch on it.
	 */
	int           loadType;

	/**
	 * Handlers and listeners that each hold this fragment and act on its fields; worker threads
	 * send to the handlers to get their results back onto the handler's thread.
	 */
	Handler          openDetailHandler    = new OpenDetailHandler(this);
	Handler          longClickHandler     = new ItemLongClickHandler(this);
	Handler          clearHandler         = new ClearResultHandler(this);
	Handler          messageHandler       = new MessageUiHandler(this);
	View.OnClickListener retryListener = new RetryClickListener(this);
	Handler          fetchHandler         = new FetchResultHandler(this);

	@Override
	public void onActivityResult(int requestCode,int resultCode, Intent data) {
		// Result code 1 from the MessageDetail screen, which OpenDetailHandler starts, asks to
		// delete the message at selectedPosition.
		if (resultCode == 1)
			deleteSelectedMessage();
	}

	/**
	 * Called from onCreateView and by the retry listener. With no cached inbox rows (box type "1")
	 * it sets firstMessageId to "0", shows a rotating loading image and refreshes; otherwise it
	 * loads the cache and refreshes on top of it.
	 */
	final void initMessages() {
		memberId = new Utils().getJMMemberId(inflater.getContext());

		noNetworkView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);

		if (new MessageDB(inflater.getContext()).getCount(memberId, "1") == 0)
		{
			firstMessageId = "0";
			Animation ani = AnimationUtils.loadAnimation(inflater.getContext(),
					R.anim.rotateimage);
			LinearInterpolator lin = new LinearInterpolator();
			ani.setInterpolator(lin);
			loadingImage.startAnimation(ani);
			loadingLayout.setVisibility(View.VISIBLE);
			onRefresh();
		}
		else
		{
			loadLocalMessages();
			onRefresh();				
		}

	}

	/**
	 * Removes the local row first, and only if that succeeds does it start the server delete and
	 * update the list. An emptied list shows the no-data view; otherwise the id cursors are
	 * recomputed from the new ends.
	 */
	final void deleteSelectedMessage() {
		MessageDB msgdb = new MessageDB(inflater.getContext());
		if (msgdb.deleteByMessageID(
				messages.get(selectedPosition).getMessageId(), 1)) {
			new DeleteMessageThread(this,1).start();
			messages.remove(messages.get(selectedPosition));
			if (messages.size() == 0)
				messageHandler.sendEmptyMessage(14);
			else
				updateMessageIds();

			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
	}
	
	final void showClearDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
		builder.setMessage("确认要清空收件箱吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new ConfirmClearListener(this));
		builder.setNegativeButton("取消", new CancelClickListener(this));

		builder.create().show();
	}
	
	/**
	 * Example: ids [905, 880, 812] give firstMessageId "905" and lastMessageId "812". The list
	 * must not be empty.
	 */
	private void updateMessageIds() {
		firstMessageId = String.valueOf(messages.get(0).getMessageId());
		lastMessageId = String.valueOf(messages.get(messages.size() - 1)
				.getMessageId());
	}
	
	/**
	 * Saving and loading each run on a new thread and report back through messageHandler: 10 after
	 * a save and 12 after a load.
	 */
	final void saveMessages() {
		new Thread(new SaveMessagesTask(this)).start();
	}
	
	final void loadLocalMessages() {
		new Thread(new  LoadLocalMessagesTask(this)).start();
	}

	/**
	 * Ends every loading indicator: releases the refresh lock set in onRefresh, stops both pull
	 * headers, stamps the refresh time and hides the spinner.
	 */
	final void stopLoading() {
		listView.setLockRefresh(false);
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(Utils.getMobileDate());
		loadingLayout.setVisibility(View.GONE);
		loadingImage.setAnimation(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Kept because every helper class gets its Context from this inflater.
		this.inflater = inflater;

		FrameLayout layout = new FrameLayout(getActivity());
		View view = inflater.inflate(R.layout.inmessage, null);

		noNetworkView = (ImageView) view.findViewById(R.id.imgnonetwork);
		loadingLayout = (RelativeLayout) view.findViewById(R.id.rlloading);
		loadingImage = (ImageView) view.findViewById(R.id.loading1);

		listView = (XListView) view.findViewById(R.id.inListView);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		delayHandler = new Handler();

		// Must run after the views above are found, because initMessages changes their visibility.
		initMessages();
		
		layout.addView(view);
		return layout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (messages != null) {
			messages.clear();
			messages = null;
		}
		// Closes any progress dialog still open from a clear-all, after the list has been cleared
		// and dropped.
		if (this.progressDialog != null)
			this.progressDialog.dismiss();
	}

	@Override
	public void onLoadMore() {
		// 2s后执行实体
		delayHandler.postDelayed(new LoadMoreTask(this), 2000);
	}

	@Override
	public void onRefresh() {
		// Refresh stays locked until stopLoading releases it.
		listView.setLockRefresh(true);
		// 2s后执行实体
		delayHandler.postDelayed(new RefreshTask(this), 2000);
	}
}
