/*
 * onCreateView builds the screen and starts the first load straight away. It stores the inflater,
 * finds the views, and gives the XListView this fragment as listener plus a ClaimListAdapter. It
 * then calls startLoading, which spins the loading image and hands the work to a FirstPageLoader
 * thread. stopLoading removes the spinner and ends any load-more in progress. Later pages come
 * from onLoadMore, which posts a LoadMoreRunnable on delayHandler. The paging fields, per-row
 * arrays and handlers are package-visible, and each helper class is given this fragment.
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

import org.json.JSONArray;

import nornezo.android.tools.xlistview.XListView;
import nornezo.android.tools.xlistview.XListViewListener;

/**
 * Claim list screen. Loads run on other threads and report to handlers created at field
 * initialisation, which run on the looper of the thread that built the fragment.
 */
public class HistoryClaimListFragment extends Fragment implements XListViewListener {
	boolean netError;
	boolean serverError;
	boolean noMoreData;

	boolean isLoading;
	String otherError;
	ProgressDialog refreshDialog;
	ProgressDialog loadingDialog;
	/**
	 * Set in onCreateView. startLoading reads its context, so startLoading must not run before
	 * onCreateView.
	 */
	LayoutInflater inflater;
	/**
	 * claimCount is the number of rows in the current page. ClaimListHandler reads that many
	 * entries of claimArray into the arrays below.
	 */
	int claimCount;
	private ImageView loadingImage;
	private RelativeLayout loadingLayout;
	ImageView noNetworkImage;
	 private FrameLayout flipperLayout;

	/**
	 * The per-row arrays below are parallel and indexed by row. Each must hold at least claimCount
	 * entries before a success message arrives.
	 */
	String smallImages[];
	String img1;
	String img2;
	String productNames[];
	String flowStatuses[];
	String couponCode;
	String startDates[];
	String insurantName;
	String beginTime;
	String productName;
	String endTime;
	String premium;
	String status = "";
	String claimType;
	String claimPicture;
	String policyNum;
	String planCode;
	String openUrl;
	String extraInfo;
	JSONArray claimArray;
	String premiumList[];
	String endDateList[];
	String planCodeList[];
	String couponCodeList[];
	String claimPictureList[];
	String policyNumList[];
	String claimTypeList[];
	String img1List[];
	String img2List[];
	String openUrlList[];
	String proofTypeList[];
	String manyuDayList[];

	String couponCodes[];
	String travelCodeList[];
	String planNameList[];
	private Handler delayHandler;
	int totalCount;
	/**
	 * Paging starts at page 1 with 10 rows per page.
	 */
	int pageNo = 1;
	int pageSize = 10;

	XListView listView;
	ClaimListAdapter claimAdapter;

	List<ClaimItem> claimList = new ArrayList<ClaimItem>();
	Handler detailHandler = new ClaimDetailHandler(this);
	Handler listHandler = new ClaimListHandler(this);
	
	View.OnClickListener retryClickListener = new PagerClickListener(this);

	/**
	 * Needs the views found in onCreateView. Every call starts another loader thread, so calling
	 * it twice runs two first-page loads.
	 */
	final void startLoading() {
		// 8 equals View.GONE.
		noNetworkImage.setVisibility(View.GONE);
		Animation loadingAnimation = AnimationUtils.loadAnimation(
				inflater.getContext(),
				nornezo.app.android.R.anim.rotateimage);
		// A linear interpolator keeps the spin at a constant speed instead of easing at its start
		// and end.
		LinearInterpolator lin = new LinearInterpolator();
		loadingAnimation.setInterpolator(lin);
		loadingImage.startAnimation(loadingAnimation);
		// The first page loads on a new thread and reports back through a handler.
		new Thread(new FirstPageLoader(this)).start();
		// Set on every call; the list keeps only the latest item click listener.
		listView.setOnItemClickListener(new PolicyItemClickListener(this));
		
	}

	Handler refreshHandler = new OwnerHandler(this);

	final void stopLoading() {
		// XListView.stopLoadMore acts only while a load-more is running, so after a first-page
		// load it does nothing.
		listView.stopLoadMore();
		loadingLayout.setVisibility(View.GONE);
		loadingImage.setAnimation(null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		// The inflated layout is wrapped in a plain FrameLayout that becomes the fragment's root.
		// Because it is inflated with a null parent, the layout root's own layout_ attributes are
		// not applied.
		FrameLayout mainLayout = new FrameLayout(getActivity());
		// Created on the thread running onCreateView, normally the main thread, so
		// LoadMoreRunnable runs there.
		delayHandler = new Handler();

		View historyContainer = inflater.inflate(
				nornezo.app.android.R.layout.historyfragment, null);
		loadingLayout = (RelativeLayout) historyContainer
				.findViewById(nornezo.app.android.R.id.rlloading);
		noNetworkImage = (ImageView) historyContainer
				.findViewById(nornezo.app.android.R.id.imgnonetwork);
		loadingImage = (ImageView) historyContainer
				.findViewById(nornezo.app.android.R.id.loading1);
		flipperLayout = (FrameLayout)  historyContainer.findViewById(nornezo.app.android.R.id.flipper);
		listView = (XListView) historyContainer
				.findViewById(nornezo.app.android.R.id.current_list);
		
		
		// XListView.setAdapter adds its footer row on the first call before handing the adapter to
		// ListView.
		claimAdapter = new ClaimListAdapter(inflater.getContext(), listView);
		// XListView calls onLoadMore only after pull-load has been enabled, and its constructor
		// leaves it off.
		listView.setXListViewListener(this);
		listView.setAdapter(claimAdapter);
		// The views are already found, so loading can start before the container is added to
		// mainLayout.
		startLoading();

		mainLayout.addView(historyContainer);
		return mainLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only loadingDialog is dismissed here. ClaimListHandler dismisses refreshDialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * A pull-down refresh does nothing here; XListView keeps its header in the loading state until
	 * stopRefresh is called.
	 */
	@Override
	public void onRefresh() {
		
		
	}

	@Override
	public void onLoadMore() {
		
		// Load more runs 2000 ms later on delayHandler. That handler is created in onCreateView,
		// so this must not be called before the view exists.
		delayHandler.postDelayed(new LoadMoreRunnable(this), 2000); 
		
	}

}
