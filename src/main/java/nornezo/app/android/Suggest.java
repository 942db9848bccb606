/*
 * Feedback form. onCreate inflates the layout, finds the back and send buttons and the text field,
 * and binds listeners built with this activity. It then reads the "backactivity" extra in
 * initHint. When that value is "Active", the field gets a special hint and leaving returns to
 * Active; any other value returns to More. validateFeedback checks a string before it is sent and
 * shows a toast when it fails. Any progress dialog that has been assigned is dismissed in
 * onDestroy.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import nornezo.android.utils.Utils;

/**
 * 意见反馈界面
 * 
 */
public class Suggest extends InstonyActivity
{
	/** 控件对象声明 **/
	private Button backButton; // 返回按钮
	private Button sendButton; // 发送按钮
	EditText feedbackInput; // 输入框

	/** 变量声明 **/
	ProgressDialog progressDialog; // 进度对话框
	boolean submitting;
	String draftText;
	String backActivity; // 路由参数，返回的Activity标识
	String pendingText;
	boolean submitted;

	/*******************************************************************************
	 * 返回按钮监听函数
	 *******************************************************************************/
	private View.OnClickListener backClickListener = new SuggestBackListener(
			this);

	/*********************************************************************
	 * Send监听器
	 *********************************************************************/
	private View.OnClickListener sendClickListener = new SuggestSendListener(
			this);

	/** 后台操作完成消息捕获 **/
	Handler messageHandler = new SuggestHandler(this);

	/*******************************************************************************
	 * 验证输入信息
	 *******************************************************************************/
	final boolean validateFeedback(final String feedbackstr)
	{
		boolean returnStatus = false;
		StringBuilder errorMessage = new StringBuilder();
		// Whitespace-only text counts as empty: "   " trims to length 0 and adds the
		// suggest_feedback message followed by a newline.
		if (feedbackstr.trim().length() < 1)
		{
			errorMessage.append(this.getText(R.string.suggest_feedback)
					+ "\n");
		}

		// 显示错误信息
		if (errorMessage.length() > 0)
		{
			// subSequence drops the final newline, so a single error shows as its message alone,
			// and several collected errors would appear one per line.
			Utils.GetToastView(this, errorMessage
					.subSequence(0, errorMessage.length() - 1).toString());
			returnStatus = false;
		} else
		{
			// True only when no error text was collected.
			returnStatus = true;
		}
		return returnStatus;
	}

	/********************************************************************************
	 * 初始化
	 ********************************************************************************/
	/**
	 * 填充视图对象
	 */
	private void initViews()
	{
		// 获取视图树
		backButton = (Button) this.findViewById(R.id.btnback);
		sendButton = (Button) this.findViewById(R.id.btnsend);
		feedbackInput = (EditText) this.findViewById(R.id.etfeedback);
	}

	/**
	 * 绑定控件的监听事件
	 */
	private void bindListeners()
	{
		backButton.setOnClickListener(backClickListener);
		sendButton.setOnClickListener(sendClickListener);
	}

	/**
	 * 初始化Hint信息
	 */
	private void initHint()
	{
		// backActivity has to be set here before returnToPrevious runs, since that method compares
		// it with "Active".
		backActivity = this.getIntent().getExtras().getString("backactivity");
		if (backActivity.equals("Active"))
		{
			feedbackInput
					.setHint("告诉我们你想通过什么方式获得你想要的东西吧？想法被采纳有奖品哦～");
		}
	}

	/*******************************************************************************
	 * 返回上级函数
	 *******************************************************************************/
	final void returnToPrevious()
	{
		Intent returnIntent = new Intent();

		// Example: "Active" routes back to Active, while "More" or any other value routes to More.
		if (backActivity.equals("Active"))
		{
			returnIntent.setClass(Suggest.this, Active.class);
		} else
		{
			returnIntent.setClass(Suggest.this, More.class);
		}

		this.startActivity(returnIntent);
		// finish removes this screen so the target is not stacked on top of it, and
		// overridePendingTransition plays the slide-from-left pair for the switch.
		this.finish();
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}

	/********************************************************************************
	 * 活动初始化
	 ********************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.suggest);

		// 填充视图
		initViews();

		// 注册事件监听器
		bindListeners();

		// Form data initialization.
		initHint();
	}

	/********************************************************************************
	 * 活动撤销
	 ********************************************************************************/
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// The null check covers the case where no dialog was ever assigned to the field.
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}

	/********************************************************************************
	 * 按键点击
	 ********************************************************************************/
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		// Behaves like the back button: only the first back press returns to the previous screen,
		// and repeats from holding the key do nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			returnToPrevious();
		}

		return false;
	}
}
