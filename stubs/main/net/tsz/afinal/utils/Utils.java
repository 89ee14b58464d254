// Stand-in for afinal's Utils: only the cache directory lookup the app uses.
package net.tsz.afinal.utils;

import java.io.File;

import android.content.Context;

public class Utils {

	public static File getExternalCacheDir(Context context) {
		File dir = context.getExternalCacheDir();
		// Falls back to the internal cache when there is no external one, where afinal's version
		// returns getExternalCacheDir() as it is, null included.
		return dir != null ? dir : context.getCacheDir();
	}
}
