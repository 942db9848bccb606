/*
 * Shows a four-page swipe guide in a ViewPager with the title bar hidden. onCreate sets the layout
 * and then calls initViews. initViews builds the four guide fragments in order, hands the list to
 * a GuidePagerAdapter and reads the pager's private left and right edge-effect objects by
 * reflection. It then installs a page listener built with this activity. If the reflection fails,
 * the stack trace is printed and both glow fields stay null.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.Window;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import nornezo.android.tools.guide.GuideFirstFragment;
import nornezo.android.tools.guide.GuideFourthFragment;
import nornezo.android.tools.guide.GuidePagerAdapter;
import nornezo.android.tools.guide.GuideSecondFragment;
import nornezo.android.tools.guide.GuideThirdFragment;

/**
 * 滑动导航界面
 * 
 */
public class SlidingGuide extends FragmentActivity
{
	/** 滑动的要素 **/
	private ViewPager viewPager; // 左右滑动view
	/**
	 * The order of insertion into this list is the page order, and the adapter receives this same
	 * list.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>(); // 填充viewPager的数据源
	private GuideFirstFragment pageOne; // 对应viewPager数据源的Fragment
	private GuideSecondFragment pageTwo; // 对应viewPager数据源的Fragment
	private GuideThirdFragment pageThree; // 对应viewPager数据源的Fragment
	private GuideFourthFragment pageFour;
	private PagerAdapter pagerAdapter; // viewPager配置器
	private EdgeEffectCompat leftEdgeGlow; // 左边阴影对象
	/**
	 * Package-visible, unlike the left glow, so other classes in this package can read it
	 * directly.
	 */
	EdgeEffectCompat rightEdgeGlow; // 右边阴影对象
	/**
	 * Created with the activity itself when the instance is built, before onCreate; it is only
	 * attached to the pager at the end of initViews.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new SlidingGuidePageListener(
			this); // 页面翻动监听器

	/*******************************************************************************
	 * Event%UI
	 *******************************************************************************/

	/**
	 * 填充视图
	 */
	private void initViews()
	{
		// 初始化viewPager
		viewPager = (ViewPager) findViewById(R.id.vp_activity);

		// 初始化所有要进入viewPager的fragment
		pageOne = new GuideFirstFragment();
		pageTwo = new GuideSecondFragment();
		pageThree = new GuideThirdFragment();
		pageFour= new GuideFourthFragment();

		// 将要填充到viewPager的根fragments加入到数据源
		fragments.add(pageOne);
		fragments.add(pageTwo);
		fragments.add(pageThree);
		fragments.add(pageFour);

		// 使用本地适配器给viewPager配置数据源
		pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);

		// 使用反射拿到viewPager的两个阴影对象
		Field leftEdgeField;
		Field rightEdgeField;
		try
		{
			// getDeclaredField looks only at the runtime class of viewPager and throws
			// NoSuchFieldException if the name is absent, which lands in the catch below.
			leftEdgeField = viewPager.getClass().getDeclaredField("mLeftEdge");
			rightEdgeField = viewPager.getClass().getDeclaredField(
					"mRightEdge");

			if (leftEdgeField != null && rightEdgeField != null)
			{
				// setAccessible lifts the private access check so that get can read the pager's
				// own edge-effect instances.
				leftEdgeField.setAccessible(true);
				rightEdgeField.setAccessible(true);
				leftEdgeGlow = (EdgeEffectCompat) leftEdgeField.get(viewPager);
				rightEdgeGlow = (EdgeEffectCompat) rightEdgeField.get(viewPager);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// 设置页面翻动监听器
		viewPager.setOnPageChangeListener(pageChangeListener);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature has to come before setContentView, since Android rejects window
		// features once content is set; initViews then needs the inflated layout for findViewById.
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置内容页面
		setContentView(R.layout.slidingguide);
		// 填充视图
		initViews();
	}
}
