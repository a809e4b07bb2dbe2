/*
 * Loads plugin APKs at runtime and starts their activities through host proxy activities. loadApk
 * parses the archive, builds a DexClassLoader, an AssetManager pointed at the APK and a Resources
 * object using the host's display metrics and configuration, caches them as a DLPluginPackage
 * keyed by package name, and records the activities declared singleTask.
 * startPluginActivityForResult looks up that cached package, loads the target class, picks one of
 * three proxy activities and starts it with the real class and package in extras. soToApk copies a
 * bundled .so file into the plugins directory as the APK, and launchPlugin chains copy, load and
 * start. The shared mFrom flag switches to plugin mode on the first loadApk call and stays
 * switched.
 */
package com.mivaro.dl.ebuy.dynamicload.internal;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.SuningDLBaseActivity;
import com.mivaro.dl.ebuy.dynamicload.SuningDLBaseFragmentActivity;
import com.mivaro.dl.ebuy.dynamicload.SuningDLProxyActivity;
import com.mivaro.dl.ebuy.dynamicload.SuningDLProxyFragmentActivity;
import com.mivaro.dl.ebuy.dynamicload.SuningDLProxySingleTaskActivity;
import com.mivaro.dl.ebuy.utils.DLUtils;
import com.mivaro.mobile.sdk.logger.LogX;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DLPluginManager{
	private final static String TAG = "DLPluginManager";

	private static DLPluginManager sInstance;
	// Return codes of startPluginActivityForResult.
	public static final int START_RESULT_SUCCESS = 0;
	public static final int START_RESULT_NO_PKG = 1;
	public static final int START_RESULT_NO_CLASS = 2;
	public static final int START_RESULT_TYPE_ERROR = 3;

	// Equals ActivityInfo.LAUNCH_SINGLE_TASK and is compared with each parsed activity's
	// launchMode.
	public static final int SingleTask = ActivityInfo.LAUNCH_SINGLE_TASK;//2

	// 已加载的插件，以包名为键
	private final HashMap<String, DLPluginPackage> mPackagesHolder = new HashMap<String, DLPluginPackage>();

	/**
	 * 上下文对象
	 */
	private Context mContext;

	// Fully qualified names of singleTask activities from every loaded package.
	// removePluginPackage does not remove entries, and reloading a package appends its names
	// again.
	private final List<String> singleTaskList = new ArrayList<String>();
	//被加载Apk的代理类 判断标识：0 内置，1 外部加载
	private int mFrom = 0;

	//ebuy的Context
	public Context ebuyContext;

	private DLPluginManager(Context context) {
		// 传递进来的能是ApplicationContext。
		// 传递进来其他的Context实例，你知道的，内存泄露--无穷无尽。
		mContext = context;
	}

	/**
	 * 获得 DLPluginManager单例
	 * 
	 * @param context
	 * @return
	 */
	public static DLPluginManager getInstance(Context context) {
		// The first caller's context is kept for the life of the process; context arguments on
		// later calls are ignored.
		if (sInstance == null) {
			synchronized (DLPluginManager.class) {
				if (sInstance == null) {
					sInstance = new DLPluginManager(context);
				}
			}
		}
		return sInstance;
	}
	


	
	/**
	 * 删除plugins目录和dex输出目录中旧的插件缓存文件.
	 */
	public void clearPluginOldCache(){
		
		// Deletes only files whose absolute path contains the fixed library-name marker, first in
		// app_plugins and then in app_dex. Packages already cached in mPackagesHolder stay cached.
		if(null!=mContext){
			File dex_file = mContext.getDir("dex", Context.MODE_PRIVATE);
			File apk_file = mContext.getDir("plugins", Context.MODE_PRIVATE);
			
			//1 清除插件apk文件
			if (apk_file.exists() && apk_file.isDirectory()) {
				File[] files = apk_file.listFiles();
				for (File file : files) {
					String apkpath = file.getAbsolutePath();
					LogX.i(this, "--clearPluginOldCache--path-----"+apkpath);
					if(!TextUtils.isEmpty(apkpath)){
						if(apkpath.contains("libcom_suning_ebuy")){
							LogX.i(this,"--clearPluginOldCache--delete-1----"+apkpath);
							file.delete();
							
						}
					}
				}
			}
			
			//2. 清除输出的DEX文件
			if (dex_file.exists() && dex_file.isDirectory()) {
				File[] files = dex_file.listFiles();
				for (File file : files) {
					String dexpath = file.getAbsolutePath();
					LogX.i(this, "--clearPluginOldCache-dexOutputDir-path-----"+dexpath);
					if(!TextUtils.isEmpty(dexpath)){
						if(dexpath.contains("libcom_suning_ebuy")){
							file.delete();
						}
					}
				}
			}
		}
	}

	/**
	 * 根据pluginPath加在插件，获取到DLPluginPackage，
	 * 将DLPluginPackage对象进行入缓存操作(mPackagesHolder)，
	 * 接着就对此对象进行相关操作
	 * 
	 * @param dexPath
	 * @return
	 */
	public synchronized DLPluginPackage loadApk(String dexPath) {

		// Set before parsing, so even a failed load switches startPluginActivityForResult to the
		// cached-plugin path for all later calls.
		mFrom = 1;

		// Returns null when the file is missing or not a parseable APK, and loadApk then returns
		// null without caching anything.
		PackageInfo packageInfo =mContext.getPackageManager()
				.getPackageArchiveInfo(dexPath,
						PackageManager.GET_ACTIVITIES);


		if (packageInfo == null){
			return null;
		}

		final String packageName = packageInfo.packageName;


		// On a cache hit, the existing package is returned and the APK is not read again. A new
		// file with the same package name takes effect only after removePluginPackage.
		DLPluginPackage pluginPackage = mPackagesHolder.get(packageName);

		if (pluginPackage == null) {
			// 创建DexClassLoader
			DexClassLoader classLoader = createDexClassLoader(dexPath);
			// 创建AssetManager
			AssetManager am = createAssetManager(dexPath);
			// The class loader has already been created, and the old dex output deleted, before
			// this check can abandon the load.
			if (am == null) {
				return null;
			}
			// 创建Resources
			Resources resouce = createResources(am);
			// 把创建好的ClassLoader、AssetManager、Resources设置到对象pluginPackage中
			pluginPackage = new DLPluginPackage(packageName, dexPath, classLoader,
					am, resouce, packageInfo);
			mPackagesHolder.put(packageName, pluginPackage);
			// activities is null when the manifest declares none, which gives size 0.
			final int size = pluginPackage.packageInfo.activities == null ? 0 : pluginPackage.packageInfo.activities.length;
			for (int j = 0; j < size; j++) {
				if (pluginPackage.packageInfo.activities[j].launchMode == SingleTask) {
					singleTaskList.add(pluginPackage.packageInfo.activities[j].name);
				}
			}
		}
		return pluginPackage;

	}

	// Uses the archive at the path only to find the package name and removes just the cache entry.
	// Files and singleTask names stay. If the archive can't be parsed, nothing is removed.
	public void removePluginPackage(String mPluginPath) {
		
		PackageInfo packageInfo =mContext.getPackageManager()
				.getPackageArchiveInfo(mPluginPath,
						PackageManager.GET_ACTIVITIES);
		if (packageInfo != null) {
			final String packageName = packageInfo.packageName;
			if (packageName != null) {
				if (mPackagesHolder.containsKey(packageName)) {
					mPackagesHolder.remove(packageName);
				}
			}
		}
		
	}

	// Returns 0 when the archive cannot be parsed.
	public int getPackageVersionCode(String dexPath) {
		int versionCode = 0;
		PackageInfo packageInfo =mContext.getPackageManager()
				.getPackageArchiveInfo(dexPath,
						PackageManager.GET_ACTIVITIES);
		if (packageInfo != null) {
			versionCode = packageInfo.versionCode;
		}
		return versionCode;
	}

	/**
	 * 根据插件apk路径生成dex输出文件的绝对路径，位于app_dex目录下
	 * （xxx.apk -> app_dex/xxx.dex）
	 *
	 * @param apkFileName
	 * @return
	 */
	private String getAPKOutDexFileName(String apkFileName) {
		// For example, ".../app_plugins/foo.apk": lastslash points at "/foo.apk" and end at "apk",
		// so the substring is "/foo.", and the result is the app_dex path plus "/foo." plus "dex",
		// giving ".../app_dex/foo.dex".
		String dexFileName = null;

		if (apkFileName != null) {
			int lastslash = apkFileName.lastIndexOf("/");
			int end = 0;
			if (apkFileName.endsWith("apk")) {
				end = apkFileName.lastIndexOf("apk");
			} else if (apkFileName.endsWith("APK")) {
				end = apkFileName.lastIndexOf("APK");
			}

			String nameString = null;
			if (end > 0) {
				nameString = apkFileName.substring(lastslash, end);
			}
			File dexfile = mContext.getDir("dex", Context.MODE_PRIVATE);
			String dexPath = dexfile.getAbsolutePath();
			dexFileName = dexPath + nameString + "dex";
		}

		return dexFileName;
	}

	/**
	 * 创建 DexClassLoader对象 这个方法中，首先调用getAPKOutDexFileName(dexPath)生成输出的dex路径，
	 * 然后判断对应路径的dex是否存在，如果存在则删除，
	 * 然后创建DexClassLoader对象， 将它返回来。
	 *
	 * @param pluginPath
	 * @return
	 */
	private DexClassLoader createDexClassLoader(String pluginPath) {
		// Deleting the output first means no optimized file from an earlier APK with the same name
		// is left in app_dex.
		String outdexpath = getAPKOutDexFileName(pluginPath);
		LogX.i(this, "---createDexClassLoader--apkOutDexFileFullName-:" + outdexpath);

		if (outdexpath != null) {
			File outdexfile = new File(outdexpath);
			if (outdexfile.exists()) {
				boolean succ = outdexfile.delete();
				LogX.i(this, "---createDexClassLoader-dexFile.delete:-succ:" + succ);
			}
		}

		DexClassLoader classLoader = DLClassLoader.getClassLoader(pluginPath, mContext,
				mContext.getClassLoader());
		return classLoader;
	}

	/**
	 * 根据插件apk的path创建AssetManager对象，
	 * 通过反射调用AssetManager的addAssetPath(String path)方法
	 *
	 * @param pluginPath
	 * @return
	 */
	private AssetManager createAssetManager(String pluginPath) {
		AssetManager assetManager;
		try {
			// Builds a fresh AssetManager and reflectively calls addAssetPath on it. Any failure
			// yields null, which loadApk treats as a failed load.
			assetManager = AssetManager.class.newInstance();
			Method addAssetPath = assetManager.getClass().getMethod(
					"addAssetPath", String.class);
			addAssetPath.invoke(assetManager, pluginPath);

		} catch (Exception e) {
			e.printStackTrace();
			assetManager = null;
		}

		return assetManager;
	}

	/**
	 * 根据packagenaem获取DLPluginPackage
	 *
	 * @param packagenaem
	 * @return
	 */
	public DLPluginPackage getPackage(String packagenaem) {
		return mPackagesHolder.get(packagenaem);
	}

	/**
	 * 根据 AssetManager 创建 Resources 对象。
	 *
	 * @param assetManager
	 * @return
	 */
	private Resources createResources(AssetManager assetManager) {
		//注意创建方法，创建Resources的时候需要获取宿主的DisplayMetrics和Configuration
		Resources superRes = mContext.getResources();
		// Borrowing the host's metrics and configuration makes plugin resources resolve for the
		// host's current density and locale.
		Resources newResource = new Resources(assetManager,
				superRes.getDisplayMetrics(),
				superRes.getConfiguration());

		return newResource;

	}



	/**
	 * 启动插件的Activity
	 *
	 * @param context Context
	 * @param intent DLIntent
	 * @return int
	 */
	public int startPluginActivity(Context context,DLIntent intent) {
		return startPluginActivityForResult(context, intent, -1);
	}
	/**
	 * 启动插件的Activity的有返回值的方法 
	 *
	 * @param context Context
	 * @param intent DLIntent
	 * @param requestCode int
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public int startPluginActivityForResult(Context context,
											DLIntent intent, int requestCode) {
		//如果是启动被内置的Apk
		if(mFrom == 0){
			// Host mode, before any loadApk call: the class is resolved against the host context
			// without a package lookup, and the method returns 0, the same value as
			// START_RESULT_SUCCESS.
			intent.setClassName(context, intent.getPluginClass());
			performStartActivityForResult(context, intent, requestCode);
			return 0;
		}
		String packageName = intent.getPluginPackage();
		//根据包名查询已加载的插件
		LogX.d(TAG,"packageName: "+packageName);
		// A null package name throws instead of returning an error code.
		if (packageName == null) {
			throw new NullPointerException("disallow null packageName.");
		}
		DLPluginPackage plugin = mPackagesHolder.get(packageName);
		//插件未加载
		if (plugin == null) {
			LogX.d(TAG,"pluginPackage is null");
			return START_RESULT_NO_PKG;
		}

		//获取class loader
		DexClassLoader classLoader = plugin.classLoader;
		//获取className
		String className = intent.getPluginClass();
		// A null class falls back to the plugin's default activity.
		if (className == null) {
			//使用插件默认的className
			className = plugin.getDefaultActivity();
		}
		// Expands a short name: package "com.x" and class ".ui.Main" become "com.x.ui.Main".
		if (className.startsWith(".")) {
			className = packageName + className;
		}
		Class<?> clazz = null;
		try {
			clazz = classLoader.loadClass(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return START_RESULT_NO_CLASS;
		}
		Class<? extends Activity> activityClass;
		// singleTask is checked first, so such an activity gets the single-task proxy whatever its
		// base class. Classes that extend neither base type are rejected and nothing is started.
		if (singleTaskList.contains(clazz.getName())) {
			activityClass = SuningDLProxySingleTaskActivity.class;
		} else if (SuningDLBaseActivity.class.isAssignableFrom(clazz)) {
			activityClass = SuningDLProxyActivity.class;
		} else if (SuningDLBaseFragmentActivity.class.isAssignableFrom(clazz)) {
			activityClass = SuningDLProxyFragmentActivity.class;
		} else {
			return START_RESULT_TYPE_ERROR;
		}
		// These extras carry the real class and package through the proxy intent.
		intent.putExtra("extra.class", className);
		intent.putExtra("extra.package", packageName);

		//包装intent

		intent.setClass(mContext, activityClass);

		// The intent now targets the proxy class in the host's own package.
		performStartActivityForResult(context, intent, requestCode);

		return START_RESULT_SUCCESS;
	}
	
	/**
	 * 
	 * @param context Context
	 * @param intent DLIntent
	 * @param requestCode int
	 */
	private void performStartActivityForResult(Context context,
											   DLIntent intent, int requestCode) {
		LogX.d(TAG,"launch "+ intent.getPluginClass());
		LogX.i("DEBUG:Plugin","performStartActivityForResult():"+intent.getPluginClass());

		// Only an Activity context delivers a result for requestCode (-1 from
		// startPluginActivity). Any other context uses startActivity, and requestCode is dropped.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * 插件apk不存在时，将lib目录下对应的so文件（名称中的apk替换为so）拷贝到plugins目录下作为插件apk
	 *
	 * @param context
	 * @param pluginName
	 * @return      插件apk的路径
	 */
	public String soToApk(Context context,String pluginName){		
		// If the APK is already in app_plugins it is used as is and never refreshed from the .so.
		String apkPath = context.getDir("plugins", Context.MODE_PRIVATE)+ "/" + pluginName;
		LogX.d(TAG,"apkPath="+apkPath);
		    File file = new File(apkPath);
			    	if(!file.exists()){ 
					    	// replace changes every "apk" in the name, so "libfoo.apk" becomes
					    	// "libfoo.so".
					    	String soFileName = pluginName.replace("apk", "so");
					    	
							// The source is the lib folder under the app's data directory, which
							// is the parent of app_plugins.
							String apkSoPath = mContext.getDir("plugins", Context.MODE_PRIVATE).getParentFile().getAbsolutePath()+ "/lib/" + soFileName;
							LogX.d(TAG,"soPath="+apkSoPath);
	
							InputStream sois;
							File soFile1 = new File(apkSoPath);
							LogX.d(TAG,"so file is exist ? "+soFile1.exists());
							try {
								// A missing .so is only logged. After an IOException, the partly
								// written APK is deleted. The path is returned either way, even
								// when no file was produced.
								sois = new FileInputStream(soFile1);
								DLUtils.copy(sois, file);
							} catch (FileNotFoundException e) {
								LogX.e(TAG,"SOFileNotFoundException");
							} catch (IOException e) {
								LogX.e(TAG,"IOException");
								file.delete();
							}
								}else{
							LogX.d(TAG,"apk plugin already exist");
						}

	    	return apkPath;
	}

	/**
	 * 准备插件apk，加载后启动其中的组件
	 * @param dlIntent  已经设置好需要启动的Plugin中的组件
	 * @param apkname   输入的apkName 必须有.apk
	 */
	public void launchPlugin(DLIntent dlIntent, String apkname){
		//插件启动
		String dexPath = soToApk(mContext,apkname);
		//使用Apk
		loadApk(dexPath);

		//插件启动，初始代理启动
		int errorcode = startPluginActivity(mContext, dlIntent);

		// The return code is only logged and is not passed back to the caller.
		LogX.e("", "launcherPlugin  errorcode: "+ errorcode);

	}

}
