/*
 * Shows a popup just below the header bar with two posting actions. The humor entry starts the
 * humor screen directly. The photo entry opens a two-item chooser whose choice sets the IMAGE_TYPE
 * extra passed to the image upload screen. Either entry dismisses the popup after starting its
 * action.
 */
package com.obvevex.mangmang.util.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.weibo.ui.activity.HumorShowActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.ImageUploadActivity;
import com.obvevex.mangmang.util.IntentBundleKey;

public class ShiningSelfCusDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private LinearLayout mHumorLinearLayout;
    private LinearLayout mPhotoLinearLayout;

    public ShiningSelfCusDialog(Context context) {
        super(context, R.style.customPopUpDialogTheme2);
        // The context is cast to Activity so the dialog can start activities and read resources;
        // passing a non-Activity context throws ClassCastException here.
        mContext = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window theWindow = this.getWindow();
        theWindow.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
        setContentView(R.layout.fragment_shining_friends_post_pop_up);
        WindowManager.LayoutParams lp = theWindow.getAttributes();
        // With top gravity, this y offset pushes the window down by the header bar height so it
        // opens just under the header.
        lp.y = mContext.getResources().getDimensionPixelSize(R.dimen.header_bar_height);
        theWindow.setAttributes(lp);
        theWindow.setBackgroundDrawable(null);
        theWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {

        mHumorLinearLayout = (LinearLayout) findViewById(R.id.shining_friend_humor);
        mPhotoLinearLayout = (LinearLayout) findViewById(R.id.shining_friend_photo);
        mHumorLinearLayout.setOnClickListener(this);
        mPhotoLinearLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.shining_friend_humor:
                onLauncherHumor();
                // The chooser started above is a separate AlertDialog built on the activity, so it
                // stays shown after this popup is dismissed.
                dismiss();
                break;
            case R.id.shining_friend_photo:
                onLauncherPhoto();
                dismiss();
                break;
        }

    }

    private void onLauncherHumor() {
        Intent intent = new Intent(mContext, HumorShowActivity.class);
        // The humor screen is always started with IMAGE_TYPE 1.
        intent.putExtra(IntentBundleKey.IMAGE_TYPE, 1);
        mContext.startActivity(intent);

    }

    private void onLauncherPhoto() {
        new AlertDialog.Builder(mContext)
                .setItems(new String[] {
                        mContext.getString(R.string.life_helper_camera_photo),
                        mContext.getString(R.string.life_helper_image_photo)
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into the items array: 0 is the first listed option
                        // (the life_helper_camera_photo string) and sends IMAGE_TYPE 0; any other
                        // index sends 1.
                        if (which == 0) {


                            Intent intents = new Intent(mContext, ImageUploadActivity.class);
                            intents.putExtra(IntentBundleKey.IMAGE_TYPE, 0);
                            mContext.startActivity(intents);
                        } else {

                            Intent intents = new Intent(mContext, ImageUploadActivity.class);
                            intents.putExtra(IntentBundleKey.IMAGE_TYPE, 1);
                            mContext.startActivity(intents);
                        }

                    }
                }).show();
    }
}
