/*
 * Shows the start-up screen. onCreate inflates the splash layout and starts a background
 * SplashSignTask thread when Utils.isSign reports false. It then sets up the cookie token, the
 * push service and the analytics online config, and draws the bottom image. After 1500 ms, a
 * SplashImageLoadTask built with this activity runs on the main thread through a Handler. fadeIn
 * lets package code fade a view from transparent to opaque, replacing any fade it started earlier.
 */
package nornezo.app.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import nornezo.android.utils.Utils;

/**
 * 启动画面界面
 * 
 */
public class Splash extends Activity
{

	/** 变量声明 **/
	Bundle extras; // 上一活动传递过来的数据
	int splashDuration = 2600; // 启动页面停留时长
	ImageView splashImage; // 启动页图片元素
	private ImageView bottomImage;
	ImageLoader imageLoader; // 图片下载工具
	private final String shareTokenTag = "SHARE_TOKEN_TAG";
	private String loginUsernameKey = "LOGIN_USERNAME";
	private String loginPasswordKey = "LOGIN_PASSWORD";
	private String cookieTokenKey = "COOKIE_TOKEN";
	private AlphaAnimation fadeAnimation = null;


	/********************************************************************************
	 * 构造函数
	 ********************************************************************************/
	public Splash()
	{
		// ImageLoader is a process-wide singleton, so every Splash instance shares the same
		// loader.
		imageLoader = ImageLoader
				.getInstance();
	}


	/********************************************************************************
	 * Init View
	 ********************************************************************************/
	/**
	 * 初始化界面控件
	 */
	private void initViews()
	{
		splashImage = (ImageView) this.findViewById(R.id.splashimage);
		bottomImage = (ImageView) this.findViewById(R.id.splashbottom);
	}

	/**
	 * 渐现图片
	 * 
	 * @param v 要渐现的视图
	 * @param durationMillis 动画时长
	 */
	final void fadeIn(final View v, final int durationMillis)
	{
		// Null views and negative durations are ignored; a zero duration is allowed and shows the
		// view at full opacity at once.
		if ((v != null) && (durationMillis >= 0))
		{
			// Only one fade is tracked, so a new call cancels the previous animation before
			// replacing it.
			if (fadeAnimation != null)
			{
				fadeAnimation.cancel();
			}
			fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
			fadeAnimation.setDuration(durationMillis);
			// setFillAfter keeps the view at full opacity once the animation ends instead of
			// snapping back to transparent.
			fadeAnimation.setFillAfter(true);
			v.startAnimation(fadeAnimation);
		}
	}

	/**
	 * Splash创建
	 * 
	 * @param icicle 保存的状态
	 */
	@Override
	public void onCreate(Bundle icicle)
	{

		// 创建界面
		super.onCreate(icicle);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载布局
		setContentView(R.layout.splash);
		// 填充视图
		initViews();
		// 获取路由参数
		extras = this.getIntent().getExtras();
		if (!Utils.isSign(this.getApplicationContext()))
		{
			Thread taskThread = new Thread(new SplashSignTask(this));
			taskThread.start();
		}
		// 初始化CookieToken
		Utils.OkHttpToken(this.getApplicationContext());
		// 初始化个推
		PushManager.getInstance().initialize(this.getApplicationContext());
		// 初始化友盟在线参数
		MobclickAgent.updateOnlineConfig(this);
		bottomImage.setImageBitmap(Utils.readBitmap(getApplicationContext(), R.drawable.splashbottom,0));
			
		// 延时执行后续任务
		Handler h = new Handler();
		// The Handler is created on the main thread inside onCreate, so the delayed task runs
		// there after 1.5 seconds, while the sign task above runs on its own thread.
		h.postDelayed(new SplashImageLoadTask(this), 1500);
	}
}
