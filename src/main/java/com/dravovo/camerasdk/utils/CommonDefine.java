/*
 * Holds the string keys under which selection options and results are passed, plus three integer
 * codes that mark where a picture comes from.
 */
package com.dravovo.camerasdk.utils;

/**
 *<p>This class defines the keys of messages.
 */
public class CommonDefine {
	public static final String EXTRA_IMAGES_LIST = "selected_image_list";
	public static final String EXTRA_SELECT_COUNT_MAX = "max_select_count";
	public static final String EXTRA_SELECT_MODE_SINGLE = "select_mode_single";
	public static final String EXTRA_SHOW_CAMERA = "show_camera";
	public static final String EXTRA_POSITION = "position";
	/**
	 * Each of the three codes differs from the others, so they can be told apart when compared.
	 */
	public static final int TAKE_PICTURE_FROM_CAMERA = 100;
	public static final int TAKE_PICTURE_FROM_GALLERY = 200;
	public static final int TAKE_PICTURE_PREVIEW = 300;

}
