/*
 * Fades in the splash image, loads a welcome image sized to the screen, then schedules
 * SplashNavigateTask after activity.splashDuration. new Handler() binds to the running thread's
 * looper, so that thread must have one.
 */
package nornezo.app.android;

import android.os.Handler;
import android.view.Display;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import nornezo.android.data.Parameters;

class SplashImageLoadTask implements Runnable {
	final Splash activity;

	SplashImageLoadTask(Splash main) {
		this.activity = main;
	}

	@Override
	public void run() {
		// 启动界面淡入效果
		activity.fadeIn(activity.splashImage, 1000);
		// 获取设备屏幕分辨率大小
		Display display = activity.getWindowManager()
				.getDefaultDisplay();
		// Height comes before width in the image path, so a 1080 by 1920 portrait screen requests
		// android/1920/1080.
		String width = String.valueOf(display.getWidth());
		String height = String.valueOf(display.getHeight());
		// 设置异步加载图片
		activity.imageLoader.init(ImageLoaderConfiguration
				.createDefault(activity));
		// 按屏幕分辨率加载图片
		activity.imageLoader.displayImage(Parameters
				.getHttpClientUrl() + "/data/app/welcome/image/android/" + height + "/" + width, activity.splashImage);
		// 延时执行
		new Handler().postDelayed(new SplashNavigateTask(this), activity.splashDuration);
	}
}
