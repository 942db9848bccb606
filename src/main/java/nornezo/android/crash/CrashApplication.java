/*
 * Sets up process-wide startup state when the Android application is created: LogUtil output is
 * switched off and a single Universal Image Loader configuration is built. onCreate runs before
 * any activity, so later ImageLoader.getInstance() calls elsewhere find the loader ready with
 * these display, cache, thread and queue settings.
 */
package nornezo.android.crash;

import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import nornezo.android.utils.LogUtil;
import nornezo.app.android.R;

public class CrashApplication extends Application {

    public static boolean debugEnabled = false;
    public static String tag = "";

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.enabled = false;

        // init ImageLoader
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.defaultimage)
                .showImageOnFail(R.drawable.defaultimage)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
        // Numbers: 2 * 1024 * 1024 = 2,097,152 bytes of memory cache, 50 * 1024 * 1024 =
        // 52,428,800 bytes of disk cache, and thread priority NORM_PRIORITY - 2 = 3; LIFO serves
        // the newest queued request first.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .discCacheExtraOptions(720, 1280, Bitmap.CompressFormat.JPEG, 75, null)
                .threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024).threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCacheExtraOptions(480, 800).discCacheSize(50 * 1024 * 1024)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        // ImageLoader is a singleton, so this one call fixes the settings for the whole process.
        ImageLoader.getInstance().init(configuration);
    }

}
