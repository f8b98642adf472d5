/*
 * A dialog at the bottom of the screen with three linked wheels for choosing a province, city and
 * county from a tree of Area objects. Province names fill the first wheel. A change of province or
 * city rebuilds the wheels below it from the chosen item's child list and resets them to the first
 * entry. Changes are broadcast through ManagerListener's spinner notification with level 0 for the
 * province, 1 for the city and 2 for the county.
 */
package com.obvevex.mangmang.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.util.ManagerListener;
import com.obvevex.mangmang.model.pcenter.bean.Area;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class SpinnersDialog extends Dialog implements OnWheelChangedListener {

    /**
     * County list of the selected city; the county wheel's current index points into it.
     */
    private ArrayList<Area> mCounties = new ArrayList<Area>();
    /**
     * Top-level province list; it stays null with the one-argument constructor, and then initView
     * sets up no wheels.
     */
    private ArrayList<Area> mDatas;
    private WheelView mCounty;
    private String mCurrentProviceName;
    /**
     * City list of the selected province; updateCounty indexes it by the city wheel's position.
     */
    private ArrayList<Area> mCities = new ArrayList<Area>();
    private WheelView mProvince;
    private Context mContext;
    private WheelView mCity;
    private String mCurrentCityName;

    public SpinnersDialog(Context context) {
        super(context, R.style.customPopUpDialogTheme);
        mContext = context;
    }

    public SpinnersDialog(Context context, ArrayList<Area> datas) {
        super(context, R.style.customPopUpDialogTheme);
        mContext = context;
        mDatas = datas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window theWindow = this.getWindow();
        theWindow.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.view_spinners);
        WindowManager.LayoutParams lp = theWindow.getAttributes();
        theWindow.setAttributes(lp);
        theWindow.setBackgroundDrawable(new BitmapDrawable());
        // The height is set in pixels, so the dialog takes 300px at any screen density.
        theWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, 300);
        setCanceledOnTouchOutside(true);
        initView();

    }

    private void initView() {
        mProvince = (WheelView) findViewById(R.id.id_province);
        mCity = (WheelView) findViewById(R.id.id_city);
        mCounty = (WheelView) findViewById(R.id.id_county);
        String[] province = getNameStrings(mDatas);
        // getNameStrings returns null only for a null list, so this skips all wheel setup when no
        // data was given.
        if (province != null) {
            mProvince.setViewAdapter(new ArrayWheelAdapter<String>(mContext, province));
            mProvince.addChangingListener(this);
            mCity.addChangingListener(this);
            mCounty.addChangingListener(this);
            // Cities must be rebuilt before counties because updateCounty reads mCities and the
            // city wheel's position.
            updateCities();
            updateCounty();
        }
    }

    private String[] getNameStrings(ArrayList<Area> areas) {
        if (areas != null) {
            int len = areas.size();
            String[] cities = new String[len];
            for (int i = 0; i < len; i++) {
                cities[i] = areas.get(i).getmName();
            }

            return cities;
        }
        return null;
    }

    public void onDestroy() {
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mProvince) {
            updateCities();
            updateCounty();
        } else if (wheel == mCity) {
            updateCounty();
        } else if (wheel == mCounty) {
            // A county change has no wheel below it, so it only reports the new county at level 2.
            ManagerListener.newManagerListener().notifySpinnerClickListener(mCounties.get(mCounty.getCurrentItem()), 2);
        }
    }

    private void updateCities() {
        int pCurrent = mProvince.getCurrentItem();
        ManagerListener.newManagerListener().notifySpinnerClickListener(mDatas.get(pCurrent), 0);
        // mCities is replaced with the chosen province's children, and the city wheel is rebuilt
        // from it.
        mCities = mDatas.get(pCurrent).getmList();
        String[] cities = getNameStrings(mCities);
        if (cities != null) {
            mCity.setViewAdapter(new ArrayWheelAdapter<String>(mContext, cities));
            // The city wheel resets to its first entry, which is then reported at level 1.
            mCity.setCurrentItem(0);
            ManagerListener.newManagerListener().notifySpinnerClickListener(mCities.get(mCity.getCurrentItem()), 1);
        }
    }

    private void updateCounty() {
        int pPos = mProvince.getCurrentItem();
        int pCurrent = mCity.getCurrentItem();
        ManagerListener.newManagerListener().notifySpinnerClickListener(mCities.get(pCurrent), 1);
        // Counties come from the chosen province's city at the city wheel's index, walking down
        // from mDatas.
        mCounties = mDatas.get(pPos).getmList().get(pCurrent).getmList();
        String[] cities = getNameStrings(mCounties);
        if (cities != null) {
            mCounty.setViewAdapter(new ArrayWheelAdapter<String>(mContext, cities));
            // The county wheel resets to its first entry, and that county is reported at level 2.
            mCounty.setCurrentItem(0);
            ManagerListener.newManagerListener().notifySpinnerClickListener(mCounties.get(mCounty.getCurrentItem()), 2);
        }
    }

}
