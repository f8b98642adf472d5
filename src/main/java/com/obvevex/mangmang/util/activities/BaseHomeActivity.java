/*
 * Home-screen base activity whose BACK key exits the app only on a second press within two
 * seconds, closing every activity AppManager tracks.
 */
package com.obvevex.mangmang.util.activities;

import android.widget.Toast;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.util.AppManager;

/**
 * 主界面基类
 * <p/>
 * <p/>
 * 主界面基类,主要是监听BACK键
 */
public class BaseHomeActivity extends BaseActivity {

    private long mExitTime;

    @Override
    public void onBackPressed() {
        // True means the hint toast was shown and this press is swallowed.
        boolean isReturn = showConfirmToast();
        if (!isReturn) {
            AppManager.getAppManager().finishAllActivity();
            super.onBackPressed();
        }
    }


    /**
     * 显示确认提示
     *
     * @return true: 提示再次点击BACK键，false：直接退出
     */
    public boolean showConfirmToast() {
        boolean isShow = false;

        long secondTime = System.currentTimeMillis();
        // Example: toast at 10000 ms, next press at 11500 ms gives 1500, not above 2000, so the
        // app exits; mExitTime starts at 0, so the first press always shows the toast.
        if ((secondTime - mExitTime) > 2000) {
            Toast.makeText(this, R.string.double_back_exit_ap, Toast.LENGTH_SHORT).show();
            mExitTime = secondTime;
            isShow = true;
        }
        return isShow;
    }


}
