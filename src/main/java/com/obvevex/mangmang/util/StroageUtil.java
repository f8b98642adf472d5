/*
 * Reports whether external storage is mounted and how many bytes it has free.
 */
package com.obvevex.mangmang.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StroageUtil {
	
	public static long getSdCardAvailableSize()
	{
		File sdcardDir = Environment.getExternalStorageDirectory();
		long ret = 0;
		StatFs sf;
		try
		{
			sf = new StatFs(sdcardDir.getPath());
		}
		catch (Exception e)
		{
			// If StatFs cannot be created for the path, the method returns 0 free bytes.
			return ret;
		}
		long bSize = sf.getBlockSize();
		long avail = sf.getAvailableBlocks();
		// Both factors are long, so the product cannot overflow int. For example, 4096-byte blocks
		// times 1000 available blocks gives 4,096,000 bytes.
		ret = bSize * avail;
		
		return ret;
	}

	public static boolean checkSDCardStatus()
	{
		// This is true only for a read-write mount, since a read-only mount reports the separate
		// MEDIA_MOUNTED_READ_ONLY state.
		return (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED));
	}
}
