/*
 * Shows the member's insured people. onCreate binds the views and listeners, then calls
 * loadPeople, which starts the spinner and runs InsurantLoadRunnable on a new thread. The answer
 * comes back through loadHandler on the UI thread, and that handler either calls showPeople or
 * shows the error. showPeople rebuilds the people list and a new adapter. A row tap comes back
 * through detailHandler, and that path and the add button both leave through openPerson.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.InsurantItem;
import nornezo.android.tools.adapter.InsurantAdapter;
import nornezo.android.utils.Utils;

/**
 * 我的被保险人: the member's insured people from the server. A row opens AddInsuredPeople in its
 * detail mode (type 2, which can delete), 添加 opens it as an empty form (type 0). AddInsuredPeople
 * comes back to a new list, so this screen closes when it opens it.
 */
public class InsurancePeopleList extends InstonyActivity {
	ListView listView;
	/**
	 * Cleared and refilled by showPeople and handed to the adapter, so it is touched only on the
	 * UI thread.
	 */
	List<InsurantItem> people = new ArrayList<InsurantItem>();
	FrameLayout loadingLayout;
	ImageView loadingImage;
	ImageView noNetworkImage;
	private Button backButton, addButton;

	/**
	 * These Handlers are constructed with the activity on the main thread, so messages sent from
	 * the loader thread run on the UI thread.
	 */
	Handler loadHandler = new InsurancePeopleListLoadHandler(this);

	// a tapped row's person arrives as "peopleJson"
	Handler detailHandler = new InsurancePeopleListDetailHandler(this);

	private View.OnClickListener backClickListener = new InsurancePeopleListBackListener(this);

	private View.OnClickListener addClickListener = new InsurancePeopleListAddListener(this);

	private View.OnClickListener retryClickListener = new InsurancePeopleListRetryListener(this);

	private void bindViews() {
		backButton = (Button) findViewById(R.id.btnback);
		addButton = (Button) findViewById(R.id.btnaddpeople);
		listView = (ListView) findViewById(R.id.mListView);
		loadingLayout = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
	}

	final void loadPeople() {
		noNetworkImage.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		animation.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(animation);
		// Each call, including a retry, starts a new thread. The runnable gets the application
		// context rather than the activity.
		new Thread(new InsurantLoadRunnable(getApplicationContext(), loadHandler)).start();
	}

	// The list text the server answered (the keys SelectInsurancePeople reads); each row opens
	// the person's detail, so every item carries the limit "1".
	final void showPeople(String json) {
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		// Clearing first makes a reload replace the list instead of appending. A parse error
		// partway keeps the items read before it.
		people.clear();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				InsurantItem item = new InsurantItem();
				item.setName(object.getString("username"));
				item.setDocumentNumber(object.getString("idnum"));
				item.setDocumentType(object.getString("idtp"));
				item.setBirthday(Utils.FormatDate(object.getString("birthday"), "yyyy-MM-dd"));
				item.setGender(object.getString("gender"));
				item.setMaxInsurantCount("1");
				item.setIsAdult(object.getString("isadult"));
				// optString yields an empty string when the id is missing. The getString keys
				// above throw instead, which ends the loop and shows the failure toast.
				item.setStapinsurantid(object.optString("stapinsurantid"));
				people.add(item);
			}
		} catch (Exception e) {
			Utils.GetToastView(this, "被保险人读取失败,请重试!");
		}
		// If parsing failed before any item was read, this toast follows the failure toast.
		if (people.size() == 0) {
			Utils.GetToastView(this, "还没有被保险人,点击添加");
		}
		// The adapter is set even for an empty list, so an older list on screen is replaced.
		listView.setAdapter(new InsurantAdapter(listView, people, this, detailHandler));
	}

	// type 0 adds, type 2 shows one
	final void openPerson(Bundle bundle) {
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, AddInsuredPeople.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}

	final void closeActivity() {
		finish();
		// The reverse slide pair makes closing move opposite to opening.
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.insurancepeoplelist);
		bindViews();
		backButton.setOnClickListener(backClickListener);
		addButton.setOnClickListener(addClickListener);
		noNetworkImage.setOnClickListener(retryClickListener);
		loadPeople();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking the repeat count makes a held key close the screen once. The method returns
		// false for every key and never calls super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeActivity();
		}
		return false;
	}
}
