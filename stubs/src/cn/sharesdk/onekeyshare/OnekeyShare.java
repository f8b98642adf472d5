/*
 * Stand-in for ShareSDK's OnekeyShare (a sharing service, not rebuilt here): it keeps what the app
 * sets and show() hands the title, the text and the link to the platform's ACTION_SEND chooser.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
	private String mTitle;
	private String mText;
	private String mUrl;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		mText = text;
	}

	public void setImagePath(String imagePath) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
		send.putExtra(Intent.EXTRA_TEXT, mUrl == null ? mText : mText + " " + mUrl);
		Intent chooser = Intent.createChooser(send, mTitle);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
