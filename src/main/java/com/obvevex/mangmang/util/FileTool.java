package com.obvevex.mangmang.util;

import java.io.File;

import android.os.Environment;

/**
 * Files on the SD card, e.g. the camera's output picture.
 */
public class FileTool {

	/**
	 * A file named name + suffix in the app's folder on the SD card; the folder is made when
	 * missing.
	 */
	public static File createTempFile(String name, String suffix) {
		File dir = new File(Environment.getExternalStorageDirectory(), "mangmang");
		dir.mkdirs();
		return new File(dir, name + suffix);
	}
}
