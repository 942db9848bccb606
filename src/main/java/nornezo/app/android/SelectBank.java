/*
 * Screen for choosing a bank, province and city and searching by bank name. onCreate binds the
 * views, reads the optional "Remark" extra and hides the loading layer. It then attaches touch
 * listeners to the three selector fields and click listeners to search and back. The lists,
 * handlers and selection fields are package-private so the listener and handler classes, each
 * given this activity, can read and update them.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import nornezo.android.data.VaccineProduct;
import nornezo.android.tools.alert.VaccineDialog;
import nornezo.android.tools.pager.VaccineListAdapter;

public class SelectBank extends InstonyActivity {
	String remark;
	private Button backButton;
	EditText bankInput;
	EditText provinceInput;
	EditText cityInput;
	private Button searchButton;
	ListView bankList;
	private RelativeLayout loadingLayout;
	private ImageView loadingImage;
	EditText bankNameInput;
	ProgressDialog progressDialog;
	VaccineListAdapter pager;
	VaccineDialog alertDialog;
	View contentView;
	String bankAddress;
	String selectedBank;
	String bankCode;
	String selectedProvince;
	String selectedCity;
	int selectedIndex;
	/**
	 * All four lists start empty and are never null at construction.
	 */
	List<VaccineProduct> banks = new ArrayList<VaccineProduct>();
	List<VaccineProduct> provinces = new ArrayList<VaccineProduct>();
	List<VaccineProduct> cities = new ArrayList<VaccineProduct>();
	List<VaccineProduct> searchResults = new ArrayList<VaccineProduct>();
	private View.OnTouchListener bankTouchListener = new ProvincePopupTouchListener(SelectBank.this);
	private View.OnTouchListener provinceTouchListener = new BankPopupTouchListener(SelectBank.this);
	private View.OnTouchListener cityTouchListener = new ProvinceCheckTouchListener(SelectBank.this);
	private View.OnClickListener searchListener = new SearchBankClickListener(SelectBank.this);
	Handler loadHandler = new BankSearchHandler(SelectBank.this);
	Handler bankHandler = new BankBranchHandler(SelectBank.this);
	Handler provinceHandler = new BankTextHandler(SelectBank.this);
	Handler cityHandler = new ProvinceResetHandler(SelectBank.this);
	Handler searchHandler = new CityTextHandler(SelectBank.this); 
	JSONArray bankArray;
	View.OnKeyListener keyListener = new PopupKeyListener(SelectBank.this);
	private View.OnClickListener backListener = new SelectBankClickListener(SelectBank.this) ;
	
	private void bindViews() {
		backButton = (Button) findViewById(R.id.btnback);		
		loadingLayout = (RelativeLayout) findViewById(R.id.rlloading);
		loadingImage = (ImageView) findViewById(R.id.loading1);
		bankInput = (EditText) findViewById(R.id.selectbank);
		provinceInput = (EditText) findViewById(R.id.selectprovince);
		cityInput = (EditText) findViewById(R.id.selectcity);
		bankNameInput = (EditText) findViewById(R.id.inputbank);
		searchButton = (Button) findViewById(R.id.btnsearch);		
	}
	
	/**
	 * A missing Bundle or key is swallowed, leaving remark null; the loading layer is hidden
	 * whether or not that succeeds.
	 */
	private void readRemark() { 
		  Bundle bundle = null;      
		  //先取一个该Activity的Intent 
		  try
		  {
			  bundle = this.getIntent().getExtras(); 
			  remark = bundle.getString("Remark");
		  }
		  catch (Exception e)
		  {
			  
		  }
		  loadingLayout.setVisibility(View.GONE);
	}
	
	private void setListeners() {
		bankInput.setOnTouchListener(bankTouchListener);
		provinceInput.setOnTouchListener(provinceTouchListener);
		cityInput.setOnTouchListener(cityTouchListener);
		searchButton.setOnClickListener(searchListener);
		backButton.setOnClickListener(backListener);
	}
	
	final void goBack() {
		// The progress dialog is dismissed first so it is not left showing over the finishing
		// activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectbank);
		bindViews();
		// readRemark must follow bindViews because it hides loadingLayout.
		readRemark();
		setListeners();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event goes back; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				goBack();
		}
		return false;
	}
}
