/*
 * Screen for drawing an unlock pattern, opened with a "showtype" extra. onCreate inflates the
 * layout and finds the views. It then binds the back, reset and pattern listeners, and calls
 * initData last. For show types "2" and "3", initData hides the tips grid, shows the
 * check-old-pattern texts and switches the input grid to the old-pattern listener. The listeners
 * are built with this activity, and its package-visible fields such as verifyCount, toast and
 * patternHelper are reachable from them. Leaving by the back button or the back key goes through
 * openGestureManage.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import nornezo.android.tools.lock.LockPatternView;
import nornezo.android.tools.lock.OnPatternListener;
import nornezo.android.tools.lock.PatternStorage;

/**
 * 锁屏设置手势修改界面
 * 
 */
public class SudokuLock extends InstonyActivity
{
	/** 变量声明 **/
	Button backButton; // 返回按钮
	LockPatternView tipsPatternView; // 提示界面九宫格
	LockPatternView patternView; // 输入界面九宫格
	TextView infoText; // 显示信息
	TextView titleText; // 提示标题
	int lockMode = 1; // 设置锁屏的模式
	String showType; // 显示类型
	PatternStorage patternHelper; // 模式存储对象
	String backActivity;
	/**
	 * Set to 0 only in initData, when a verification show type is chosen.
	 */
	int verifyCount; // 校验次数
	Button resetButton; // 重设按钮
	Toast toast;

	/*******************************************************************************
	 * 手势输入的监听器
	 *******************************************************************************/
	OnPatternListener drawListener = new PatternDrawListener(
			this);

	/*******************************************************************************
	 * 验证原来手势是否正确的监听器
	 *******************************************************************************/
	OnPatternListener oldPatternListener = new OldPatternListener(
			this);
	
	/*******************************************************************************
	 * 重设按钮的监听器
	 *******************************************************************************/
	private android.view.View.OnClickListener resetClickListener = new ResetClickListener(
			this);

	/*******************************************************************************
	 * 返回按钮的点击监听器
	 *******************************************************************************/
	private android.view.View.OnClickListener backClickListener = new SudokuLockBackListener(
			this);
	
	/*******************************************************************************
	 * Init View
	 *******************************************************************************/

	/**
	 * 初始化控件对象
	 */
	private void initViews()
	{
		// 控件对象赋值
		backButton = (Button) this.findViewById(R.id.btnback);
		titleText = (TextView) this.findViewById(R.id.tvtitle);
		patternView = (LockPatternView) this
				.findViewById(R.id.sodukelock);
		tipsPatternView = (LockPatternView) this
				.findViewById(R.id.sodukelocktips);
		infoText = (TextView) this.findViewById(R.id.tvinfo);
		resetButton = (Button) this.findViewById(R.id.btnreset);
	}

	/**
	 * 事件监听器绑定
	 */
	private void bindListeners()
	{
		// 为返回按钮添加监听器
		backButton.setOnClickListener(backClickListener);

		// 提示区域的九宫格不允许点击
		tipsPatternView.setOnClickListener(null);

		// 绑定重设按钮的监听器
		resetButton.setOnClickListener(resetClickListener);
		
		// 为手势输入设置监听器
		patternView.setOnPatternListener(drawListener);

	}

	/**
	 * 初始化数据
	 */
	private void initData()
	{
		//获取路由参数
		showType = this.getIntent().getExtras().getString("showtype");
		// 新建手势存储模块对象
		patternHelper = new PatternStorage(this);
		// 判断使用方式
		if (showType.equals("2") || showType.equals("3"))
		{
			// Example: showtype "3" starts a fresh check with zero attempts counted, while any
			// other value, such as "1", keeps the tips grid visible and the drawing listener.
			verifyCount = 0;
			tipsPatternView.setVisibility(View.GONE);
			titleText.setText(this.getResources().getText(
					R.string.checkhandpwd));
			infoText.setText(this.getResources().getText(
					R.string.inputoldhandpwd));
			// Because initData runs after bindListeners, this call overrides drawListener;
			// swapping their order in onCreate would leave the grid in drawing mode.
			patternView
					.setOnPatternListener(oldPatternListener);
		}
	}
	
	/**
	 * 返回手势设置界面
	 */
	final void openGestureManage()
	{
		// A toast from an earlier message may still be showing, and cancelling it keeps it from
		// lingering over the next screen.
		if(toast != null)
		{
			toast.cancel();
		}
		
		Intent returnOneIntent = new Intent();
		returnOneIntent.setClass(SudokuLock.this,
				GestureManage.class);
		this.startActivity(returnOneIntent);
		// finish removes this screen so that GestureManage is not stacked above a second copy;
		// overridePendingTransition then plays the slide-from-left pair for this switch.
		this.finish();
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}
	
	/**
	 * 活动创建
	 */
	@Override
	public void onCreate(final Bundle icicle)
	{

		// 创建界面
		super.onCreate(icicle);

		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 加载布局
		setContentView(R.layout.sudokulock);

		// 填充视图
		initViews();

		// 绑定控件的监听器
		bindListeners();

		// 初始化初始数据
		initData();
	}

	/**
	 * 按键点击
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		// Only the first press of back navigates, and repeats from holding the key are ignored;
		// every key, handled or not, ends with false being returned.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			openGestureManage();
		}

		return false;
	}
}
