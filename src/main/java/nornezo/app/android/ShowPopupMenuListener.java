package nornezo.app.android;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Builds the popup menu anew on each click and sets item visibility from the plan, claim and
 * policy fields.
 */
class ShowPopupMenuListener implements View.OnClickListener {
	final InsuranceDetailView owner;

	ShowPopupMenuListener(InsuranceDetailView insuranceDetailView) {
		this.owner = insuranceDetailView;
	}

	/* show the popup menu when user click the menu button */
	@Override
	public void onClick(View v) {
		/* get the layout mapper for inflation */
		LayoutInflater layoutInflater = (LayoutInflater) this.owner
				.getSystemService("layout_inflater");
		/* create a new view using inflation */
		this.owner.popupView = layoutInflater.inflate(R.layout.popupmenu, null);
		/* create a new popup window using this view */
		this.owner.popupWindow = new PopupWindow(this.owner.popupView, -2, -2, true);

		/* map the layout mapping objects */
		this.owner.bannerLayout = (RelativeLayout) this.owner.popupView
				.findViewById(R.id.rl1);
		// The window above uses -2 (WRAP_CONTENT) for both sizes and is focusable, so it receives
		// key events.
		this.owner.menuItemLayout1 = (RelativeLayout) this.owner.popupView
				.findViewById(R.id.rl11);

		/* update the menu item labels */
		TextView downloadTextView = (TextView) this.owner.popupView
				.findViewById(R.id.tvdownload);
		TextView claimTextView = (TextView) this.owner.popupView
				.findViewById(R.id.tvclaim);
		TextView myClaimTextView = (TextView) this.owner.popupView
				.findViewById(R.id.tvmyclaim);
		
		// Codes are matched by substring, so any code containing INS, PA, TB or RBC gets these
		// labels. Other codes keep the layout text.
		if (this.owner.planCode.contains("INS") || this.owner.planCode.contains("PA") || this.owner.planCode.contains("TB") || this.owner.planCode.contains("RBC")) 
		{
			downloadTextView.setText(this.owner.getResources().getText(R.string.Viewvoucher));
			claimTextView.setText(this.owner.getResources().getText(R.string.Compensation));
			myClaimTextView.setText(this.owner.getResources().getText(R.string.MyApply));
		}

		this.owner.menuItemLayout2 = (RelativeLayout) this.owner.popupView
				.findViewById(R.id.rl12);
		this.owner.menuItemLayout3 = (RelativeLayout) this.owner.popupView
				.findViewById(R.id.rl13);
		this.owner.menuItemLayout4 = (RelativeLayout) this.owner.popupView
				.findViewById(R.id.rl14);

		// The dividers must be found before the visibility rules below use them.
		this.owner.divider1 = this.owner.popupView.findViewById(R.id.nline1);
		this.owner.divider2 = this.owner.popupView.findViewById(R.id.nline2);
		this.owner.divider3 = this.owner.popupView.findViewById(R.id.nline3);
		/* hide the fourth menu item when initialCount is "0" */
		if (this.owner.initialCount.equals("0"))
		{
			// initialCount "0" hides the fourth item. initialCount, claimCount, claimState and
			// policyType must not be null, since equals is called on them.
			this.owner.menuItemLayout4.setVisibility(View.GONE);
			this.owner.divider3.setVisibility(View.GONE);
		}
		else
		{
			this.owner.menuItemLayout4.setVisibility(View.VISIBLE);
			this.owner.divider3.setVisibility(View.VISIBLE);
		}

		/* show / hide the menu layouts/dividers according to settings */
		if (this.owner.claimCount.equals("-1")) {
			// The rules for the second item only ever hide it, so no later rule undoes claimCount
			// "-1" or policy type "2".
			this.owner.menuItemLayout2.setVisibility(View.GONE);
			this.owner.divider1.setVisibility(View.GONE);
		}

		/* for claim states 2 to 6, hide the second item unless claimCount is "0" */
		if (this.owner.claimState.equals("2")) {
			// States 2 to 6 behave the same: the second item stays only when claimCount is "0".
			if (!this.owner.claimCount.equals("0")) {
				this.owner.divider1.setVisibility(View.GONE);
				this.owner.menuItemLayout2.setVisibility(View.GONE);
			}
		} else if (this.owner.claimState.equals("3")) {
			if (!this.owner.claimCount.equals("0")) {
				this.owner.divider1.setVisibility(View.GONE);
				this.owner.menuItemLayout2.setVisibility(View.GONE);
			}
		} else if (this.owner.claimState.equals("4")) {
			if (!this.owner.claimCount.equals("0")) {
				this.owner.divider1.setVisibility(View.GONE);
				this.owner.menuItemLayout2.setVisibility(View.GONE);
			}
		} else if (this.owner.claimState.equals("5")) {
			if (!this.owner.claimCount.equals("0")) {
				this.owner.divider1.setVisibility(View.GONE);
				this.owner.menuItemLayout2.setVisibility(View.GONE);
			}
		} else if (this.owner.claimState.equals("6")) {
			if (!this.owner.claimCount.equals("0")) {
				this.owner.divider1.setVisibility(View.GONE);
				this.owner.menuItemLayout2.setVisibility(View.GONE);
			}
		}

		/* for policy type "2", hide the second item and its divider */
		if (this.owner.policyType.equals("2")) {
			// Policy type "2" hides the second item whatever the claim state.
			this.owner.divider1.setVisibility(View.GONE);
			this.owner.menuItemLayout2.setVisibility(View.GONE);
		}

		/* setup listeners */
		this.owner.menuItemLayout1.setOnClickListener(this.owner.qzoneShareListener);
		// Item 1 gets qzoneShareListener, 2 wxShareListener, 3 qqShareListener and 4
		// circleShareListener. Hidden items keep theirs.
		this.owner.menuItemLayout4.setOnClickListener(this.owner.circleShareListener);
		this.owner.menuItemLayout2.setOnClickListener(this.owner.wxShareListener);
		this.owner.menuItemLayout3.setOnClickListener(this.owner.qqShareListener);

		this.owner.bannerLayout
				.setOnClickListener(this.owner.clickListener);
		// The background set below matters: a PopupWindow without one does not close on outside
		// touch or back on older Android versions.
		this.owner.bannerLayout
				.setOnKeyListener(this.owner.keyListener);
		
		/* define the popup menu appearance */
		this.owner.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		/* show the popup below the clicked view */
		this.owner.popupWindow.showAsDropDown(v, 0, 0);
	}
}
