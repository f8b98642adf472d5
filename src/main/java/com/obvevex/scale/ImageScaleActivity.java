package com.obvevex.scale;
public class ImageScaleActivity extends android.app.Activity {}
