/*
 * Locates the app-private directories for network cache and database files, and can empty the
 * cache directory; all of it is done through static methods.
 */
package com.android.baobei.freebao.cache;

import android.content.Context;

import java.io.File;

/**
 * 缓存管理
 * 
 */
public class CacheManager {
	/**
	 * 缓存文件夹
	 */
	public static final String CACHE_DIR = "netCache";
	public static final String CHCHE_DATEBASE = "datebases";

	private CacheManager() {
	}

	/**
	 * 清除缓存目录
	 * 
	 * @param context
	 * @return 删除文件的个数
	 */
	public static int clearCache(Context context) {
		int count = 0;
		File dir = new File(getCachePath(context));
		if (dir.exists()) {
			// Only entries directly inside netCache are deleted, with one delete call each; count
			// grows by one for every listed entry.
			File files[] = dir.listFiles();
			for (File f : files) {
				f.delete();
				count++;
			}
		}
		return count;
	}

	/**
	 * 获取缓存文件夹
	 * 
	 * @param ctx
	 * @return 缓存文件夹路径
	 */
	public static String getCachePath(Context ctx) {
		// Context.getDir creates the directory if it is absent, inside the app's private data
		// area.
		File file = ctx.getDir(CACHE_DIR, Context.MODE_PRIVATE);
		return file.getAbsolutePath();
	}

	/**
	 * 获取数据库文件夹
	 * 
	 * @param context
	 * @return
	 */
	public static String getCacheDatebasePath(Context context) {
		File dir = context.getDir(CHCHE_DATEBASE, Context.MODE_PRIVATE);
		return dir.getPath();

	}
}
