/*
 * Fragment that shows a paged list of claims in an XListView, with a spinning loading image while
 * data is fetched. onCreateView inflates the layout, connects the list to a ClaimAdapter, and
 * registers this fragment as the list's listener. It then calls loadClaims, which starts a
 * CouponListLoader on a new thread. The handlers, the retry listener and the loader each receive
 * this fragment and share its package-private fields, such as the page counters, the response text
 * and the per-field string arrays. Load-more requests are delayed one second on a Handler created
 * in onCreateView.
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
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

import nornezo.android.tools.xlistview.XListView;
import nornezo.android.tools.xlistview.XListViewListener;
import nornezo.app.android.R;

public class ClaimListFragment extends Fragment implements XListViewListener {
    private RelativeLayout loadingLayout;
    private FrameLayout flipper;
    List<ClaimItem> claimList = new ArrayList<ClaimItem>();
    LinkedList<ClaimItem> content = new LinkedList<ClaimItem>();
    ImageView noNetworkImage;
    ImageView loadingImage;
    String searchKeyword = "";
    /**
     * Paging starts at page 1 with ten rows per page.
     */
    int pageNumber = 1;
    int pageSize = 10;
    ProgressDialog loadingDialog;
    LayoutInflater inflater;
    JSONArray responseArray;
    XListView listView;
    ClaimAdapter adapter;
    boolean isRefreshing;
    boolean isLoading = false;
    String requestUrl;
    String responseText;
    int pendingOffset;
    boolean hasMore;
    String errorText;
    boolean isEmpty;
    private Handler mHandler;
    /**
     * These are built during field initialisation, so each handler binds to the looper of the
     * thread that constructs the fragment.
     */
    private Handler emptyHandler = new EmptyHandler(this);
    Handler refreshHandler = new PlanRouteHandler(this);
    Handler loadMoreHandler = new ListLoadHandler(this);
    Handler dataHandler = new EmptyDataHandler(this);
    View.OnClickListener retryListener = new ClaimListRetryClickListener(this);
    Handler resultHandler = new InsuranceDetailHandler(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onLoadMore posts through this handler, so load-more can only be scheduled after
        // onCreateView has run.
        mHandler = new Handler();
        this.inflater = inflater;

        // The inflated layout is wrapped in a new FrameLayout, and that wrapper is what the
        // fragment returns.
        FrameLayout frame = new FrameLayout(getActivity());
        View view = inflater.inflate(R.layout.currentfragment, null);

        flipper = (FrameLayout) view.findViewById(R.id.flipper);
        noNetworkImage = (ImageView) view.findViewById(R.id.imgnonetwork);

        loadingLayout = (RelativeLayout) view.findViewById(R.id.rlloading);
        loadingImage = (ImageView) view.findViewById(R.id.loading1);

        listView = (XListView) view.findViewById(R.id.current_list);
        listView.setXListViewListener(this);
        // The adapter receives the list so it can read the visible positions for lazy image
        // loading.
        adapter = new ClaimAdapter(inflater.getContext(), listView);

        listView.setAdapter(adapter);
        // Must come after the views above are looked up, because loadClaims uses noNetworkImage,
        // loadingImage and listView.
        loadClaims();


        frame.addView(view);
        return frame;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent date) {
        super.onActivityResult(requestCode, resultCode, date);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog if one was created, so it is not left showing after the
        // fragment ends.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    final void loadClaims() {
        noNetworkImage.setVisibility(View.GONE);
        // Spins the loading image at a constant rate while the loader runs.
        Animation anim = AnimationUtils.loadAnimation(
                inflater.getContext(), R.anim.rotateimage);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        loadingImage.startAnimation(anim);
        CouponListLoader clps = new CouponListLoader(this);
        // Each call starts a new thread and sets a new item listener, so repeated calls can run
        // loaders side by side.
        new Thread(clps).start();

        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Touches views, so it has to run on the main thread; it ends the list's load-more state,
     * hides the loading overlay and clears the spin animation.
     */
    final void finishLoading() {
        listView.stopLoadMore();
        loadingLayout.setVisibility(View.GONE);
        loadingImage.setAnimation(null);
    }


    /**
     * Pull-to-refresh is accepted but does nothing.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // PageIncrementTask runs one second later on the thread that created mHandler.
        mHandler.postDelayed(new PageIncrementTask(this), 1000);

    }

    /**
     * These fields are package-private, so any class in this package, including the handlers given
     * this fragment, can read and write them.
     */
    String[] memberIds;
    String[] messageIds;
    String[] messageTypes;
    String[] mobiles;
    String[] nicknames;
    String[] contents;
    String[] createTimes;
    String[] pictureFlags;
    String[] viewCounts;
    String pendingKeyword;
    String firstMessageId;
    String selectedMemberId;
    String selectedMessageType;
    String selectedMessageId;
    String selectedPictureFlag;
    String selectedMobile;
    String memberId;
    String messageKey;
    String[] plancodes;
    String[] productNames;
    String[] prices;
    String[] positions;
    String[] endDates;
    String[] statuses;
    String[] photos;//image
    String[] openUrls,proofTypes,travelCodes;
    String lastMessageId;
    int retryCount;
    ProgressDialog deleteDialog;
    String selectedNickname;
    String selectedContent;
    String selectedCreateTime;
    String selectedViewCount;
}
