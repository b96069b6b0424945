/*
 * Sets up process-wide services at start-up and hands out shared image display settings. The
 * framework calls attachBaseContext and then onCreate once per process. onCreate installs
 * MultiDex, starts the map SDK and stores this object and its context in static fields. It then
 * starts DemoHelper, records the screen size, configures the global ImageLoader, opens the
 * DbHelper store and registers a callback that logs each activity lifecycle event. The static
 * fields hold nothing useful until onCreate has run. The static option methods each build a new
 * DisplayImageOptions that differs from the others mainly in its placeholder image.
 */
package com.selnozo.cxp.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.selnozo.cxp.R;
import com.selnozo.cxp.huanxinutils.DemoHelper;
import com.selnozo.cxp.utils.LogUtils;
import com.hyphenate.easeui.domain.DbHelper;
import com.hyphenate.easeui.domain.UserEntity;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends MultiDexApplication {
     
	/** Andoid中的上下文，目的是在代码中获取Context **/
	public static Context applicationContext;
	/**
	 * Width and height in pixels, read once in onCreate and not updated later, so they keep the
	 * orientation the device had when the process started.
	 */
	public  static  int screenWidth;
	public  static  int screenHeight;
	
	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	public static MyApplication instance;
	
	public final String  PREF_USERNAME = "username";
	
	/**
	 * Kept after onCreate opens it through DbHelper.getInstance.
	 */
	private DbHelper huanxinhelper;
	List<UserEntity> userEntities=new ArrayList<>();
	/**
	 * 靜態方法獲取app實例
	 * @return
     */
	public static MyApplication getInstance(){
		return instance;
	}
    @Override
    protected void attachBaseContext(Context base) {
    	super.attachBaseContext(base);
		// Runs here because secondary dex files have to be installed before any class in them is
		// loaded, and attachBaseContext comes before onCreate.
		MultiDex.install(this);
    }
	@Override
	public void onCreate() {
		super.onCreate();
		MultiDex.install(this);
		// Started before any activity exists, with this Application object as its context.
		SDKInitializer.initialize(this);
		// Both statics are published before DemoHelper.init and the rest, so code run from those
		// calls can already read them.
		applicationContext = this;
		instance = this;
		DemoHelper.getInstance().init(applicationContext);
		// These are pixels, not dp. For example, a 1080x1920 screen held in portrait gives
		// screenWidth 1080 and screenHeight 1920.
		screenWidth = applicationContext.getResources().getDisplayMetrics().widthPixels;//宽度
		screenHeight = applicationContext.getResources().getDisplayMetrics().heightPixels;//高度
		// ImageLoader must be initialised before any displayImage call, and doing it here covers
		// every screen.
		initImageLoad();
		huanxinhelper=DbHelper.getInstance(applicationContext);
		// The boolean from saveAll is only logged. A failure does not stop start-up.
		boolean isTrue=huanxinhelper.saveAll(userEntities);
		if(isTrue){
			LogUtils.logD("环信数据库","创建成功");
		}else{
			LogUtils.logD("环信数据库","创建失败");
		}

		// Each event is logged with the activity's local class name as the tag.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStopped(Activity activity) {
				LogUtils.logD(activity.getLocalClassName(),"onActivityStopped");
			}
            
			@Override
			public void onActivityStarted(Activity activity) {
				LogUtils.logD(activity.getLocalClassName(),"onActivityStarted");
			}
            
			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				LogUtils.logD(activity.getLocalClassName(),"onActivitySaveInstanceState");
			}
            
			@Override
			public void onActivityResumed(Activity activity) {
				LogUtils.logD(activity.getLocalClassName(),"onActivityResumed");
				// On every resume, applicationContext is set to the Application context of the
				// resumed Activity.
				applicationContext = activity.getApplicationContext();
			}
            
			@Override
			public void onActivityPaused(Activity activity) {
				LogUtils.logD(activity.getLocalClassName(),"onActivityPaused");
			}
            
			@Override
			public void onActivityDestroyed(Activity activity) {
				LogUtils.logD(activity.getLocalClassName(),"onActivityDestroyed");
			}
            
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				LogUtils.logD(activity.getLocalClassName(),"onActivityCreated");
			}
		});
	}

	@Override
	public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
		// Only forwards to the framework implementation.
		super.registerActivityLifecycleCallbacks(callback);
	}
	/**
	 * Builds the single global ImageLoader configuration. It uses availableProcessors()+1 download
	 * threads (5 on a 4-core device) at priority NORM_PRIORITY-2 = 3. Bitmaps kept in memory are
	 * decoded to at most 100x100, with one size per image. The memory cache is frequency-limited
	 * to 2*1024*1024 = 2,097,152 bytes. Disk files are named by the MD5 of their URI, under
	 * external storage/chengxinpin/imageload. Tasks run in FIFO order, with a 5000 ms connect
	 * timeout and a 30000 ms read timeout, and the library's debug logs are on.
	 */
	private void initImageLoad() {
//		基本配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
//				线程池内加载的数量
				.threadPoolSize(Runtime.getRuntime().availableProcessors() + 1)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCacheExtraOptions(100, 100)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.diskCacheFileCount(100)
				.diskCache(
						new UnlimitedDiskCache(new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "chengxinpin" + File.separator + "imageload"))) //自定义缓存路径
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new BaseImageDownloader(getApplicationContext(), 5 * 1000, 30 * 1000))
//				开发调试使用
				.writeDebugLogs() // Remove for release app
				.build();
//		单例模式，通过getInstance方法获取ImageLoaderConfiguration
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 簡歷缺省頭像使用的參數
	 * @return
     */
	public static DisplayImageOptions getDefaultOption() {
		// One default user image serves as the loading, empty-URI and failure placeholder. RGB_565
		// uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap memory, and
		// EXIF rotation is applied on decode.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.img_user_default)
				.showImageForEmptyUri(R.mipmap.img_user_default)
				.showImageOnFail(R.mipmap.img_user_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		return options;
	}
	//緩存的相關設置
	public static DisplayImageOptions getDefaultCerTOption() {
		// Same caching and decoding as getDefaultOption, with the card photo as every placeholder.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.takephoto_card) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.mipmap.takephoto_card)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.takephoto_card) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)								// 考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();
		return options;
	}
	//二维码缺省图片参数
	public static DisplayImageOptions getQrCodeOption() {
		// No loading placeholder is set, so the view keeps what it showed until the QR image
		// arrives or fails, and only then shows qrcode_error.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.qrcode_error)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.qrcode_error) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();
		return options;
	}

	/**
	 * 公司缺省图片
	 * @return
	 */
	public static DisplayImageOptions getDefaultCompany() {
		// Company placeholder for loading, empty URI and failure; otherwise identical to the other
		// options.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.company_default) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.mipmap.company_default)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.company_default) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();
		return options;
	}

	/**
	 * 众号/普通用户聊天缺省图片
	 * @return
	 */
	public static DisplayImageOptions getDefaultUerHead() {
		// Friend-head placeholder in all three states.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.icon_friends_head) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.mipmap.icon_friends_head)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.icon_friends_head) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();
		return options;
	}

	/**
	 * 简历头像404缺省图片
	 * @return
	 */
	public static DisplayImageOptions getBigDefaultUerHead() {
		// Uses the user_hear image in all three states, with the same memory, disk and RGB_565
		// settings.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.user_hear) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.mipmap.user_hear)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.user_hear) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();
		return options;
	}

	/**
	 * banner默认404图片
	 * @return
     */
	public static DisplayImageOptions getDefaultBanner() {
		// Banner placeholder em_default_image in all three states.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.em_default_image) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.mipmap.em_default_image)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.em_default_image) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();
		return options;
	}
}
