/*
 * Bottom-sheet dialog that lets the user pick several categories from a grid and reports them on
 * OK. Categories come either from a list passed to the constructor or, when none is given, from a
 * network request by section id parsed with CategoryParser. Display changes go through mHandler:
 * DATA_LOAD_SUCCESS shows the grid and pushes mCategoryList into the adapter, while DATA_LOAD_FAIL
 * shows the empty area. Taps toggle entries in the adapter's selection map, and OK dismisses the
 * dialog and passes the names and comma-joined ids to the OnFilterListener.
 */
package com.obvevex.mangmang.util.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.pcenter.parser.CategoryParser;
import com.obvevex.mangmang.model.weibo.model.entity.Category;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.adapter.MutiChoicePopUpAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生活助手的分类筛选功能的Dialog
 */
public class CustomPopUpDialog extends Dialog implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    private static final int DATA_LOAD_SUCCESS = 101;
    private static final int DATA_LOAD_FAIL = 102;

    private Context mContext;
    private MutiChoicePopUpAdapter mAdapter;
    /**
     * After the first tap this points at the adapter's own map, not at a separate copy.
     */
    private Map<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();
    private NoScrollGridView mDataGridView;
    private String mSectionId;

    private Button mButton;

    private LinearLayout mDataLoadingLayout;
    private LinearLayout mNoDataLayout;

    /**
     * Null means onCreate loads the categories from the network.
     */
    private List<Category> mCategoryList = null;

    /**
     * Create a life categoryDialog
     *
     * @param context the application environment
     */
    public CustomPopUpDialog(Context context) {
        // Leaves mSectionId and mCategoryList null, so onCreate requests with no section value.
        super(context, R.style.customPopUpDialogTheme);
        this.mContext = context;
    }

    public CustomPopUpDialog(Context context, String sectionId) {
        super(context, R.style.customPopUpDialogTheme);
        this.mContext = context;
        this.mSectionId = sectionId;

    }


    /**
     * A supplied list skips the network request, and the grid shows it at once.
     */
    public CustomPopUpDialog(Context context, List<Category> categoryList) {
        super(context, R.style.customPopUpDialogTheme);
        this.mContext = context;
       this.mCategoryList = categoryList;
    }

    /**
     * Created without a Looper, so it posts to the thread that builds the dialog; initView and
     * both network callbacks route their display work through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATA_LOAD_SUCCESS:
                    onDisplayData();
                    break;
                case DATA_LOAD_FAIL:
                    onDisplayNoData();
                    break;
                default:
                    break;
            }
        }
    };

    public OnFilterListener getmFilterListener() {
        return mFilterListener;
    }

    public void setmFilterListener(OnFilterListener mFilterListener) {
        this.mFilterListener = mFilterListener;
    }

    private OnFilterListener mFilterListener;

    /**
     * 内容筛选接口
     */
    public interface OnFilterListener {

        /**
         * 筛选接口
         *
         * @param filterNames 筛选后的结果（选定项的名称）
         * @param filterIds   筛选后的结果（选定项的ID，以逗号分隔）
         */
        public void onFilter(List<String> filterNames, String filterIds);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window theWindow = getWindow();
        theWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        setContentView(R.layout.custom_bottom_window_dialog);
        theWindow.setBackgroundDrawable(null); //clear the backgroud
        theWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); //full width, wrap height
        //request network to get data
        boolean loadFromNetwork = mCategoryList == null;
        if (loadFromNetwork) {
            mCategoryList = new ArrayList<Category>();
            // The request starts before initView runs, and its result is applied only through
            // mHandler messages.
            requestDialogContent();
        }
        initView();
        if (loadFromNetwork) {
            // Keep the loading area visible until the response arrives.
            mHandler.removeMessages(DATA_LOAD_SUCCESS);
        }
    }

    private void initView() {
        mDataGridView = (NoScrollGridView) findViewById(R.id.life_heler_category_grid);
        // The adapter and the dialog share this list object until a response replaces
        // mCategoryList.
        mAdapter = new MutiChoicePopUpAdapter(mContext, mCategoryList);
        mDataGridView.setAdapter(mAdapter);
        mDataGridView.setOnItemClickListener(this);

        mButton = (Button) findViewById(R.id.custom_pop_up_ok);
        mButton.setOnClickListener(this);

        mDataLoadingLayout = (LinearLayout) findViewById(R.id.data_loading_area);
        mNoDataLayout = (LinearLayout) findViewById(R.id.no_data_load_area);
        // Shows the grid; onCreate cancels this while a network request is pending. When a list was
        // passed in, this is the only display step.
        mHandler.sendEmptyMessage(DATA_LOAD_SUCCESS);
    }

    /**
     * 显示数据
     */
    private void onDisplayData() {
        mDataLoadingLayout.setVisibility(View.GONE);
        mDataGridView.setVisibility(View.VISIBLE);
        // Passes the current list, which a network response may have replaced, to the adapter and
        // refreshes the grid.
        mAdapter.updateListView(mCategoryList);
    }

    /**
     * 显示请求数据为空
     */
    private void onDisplayNoData() {
        mDataLoadingLayout.setVisibility(View.GONE);
        // Only the loading area is hidden here; the grid's visibility is left as it was.
        mNoDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 请求网络数据
     */
    private void requestDialogContent() {
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        // The section id is sent as the single GET parameter named section.
        url.setmBaseUrl("http://api.forum.example:8080/apis/bbs/tag");
        url.setmGetParamPrefix1("section");
        url.setmGetParamValues1(mSectionId);
        param.setmHttpURL(url);
        // The parser is named by class string, and its parsed result arrives in onResponse as an
        // Object.
        param.setmParserClassName(CategoryParser.class.getName());
        RequestManager.getRequestData(mContext, createMyReqSuccessListener(),
                createMyReqErrorListener(), param);
    }

    /**
     * 请求正确的回调接口
     *
     * @return 成功回调
     */
    private Response.Listener<Object> createMyReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                AppLog.Logd(object.toString());
                // The cast assumes CategoryParser yields a List of Category.
                mCategoryList = (List<Category>) object;
                // Removing first drops any pending success message, so at most one display pass is
                // queued.
                mHandler.removeMessages(DATA_LOAD_SUCCESS);
                mHandler.sendEmptyMessage(DATA_LOAD_SUCCESS);
            }
        };
    }

    /**
     * 请求错误的回调接口
     *
     * @return 错误回调
     */
    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.Loge(" data failed to load" + error.getMessage());
                // The same de-duplication applies to failure messages.
                mHandler.removeMessages(DATA_LOAD_FAIL);
                mHandler.sendEmptyMessage(DATA_LOAD_FAIL);
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 切换该项的选中状态
        mSelectMap = mAdapter.getInitSMap();
        // Flips the tapped position; the entry exists because getView fills it for every drawn
        // row.
        mSelectMap.put(i, !mSelectMap.get(i));
        // The rebinding triggered by notifyDataSetChanged is what moves the new state into the
        // filter name and id lists.
        mAdapter.onRefreshView(mSelectMap);
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the result is reported; setmFilterListener must be called
        // before OK is tapped, because the listener is used without a null check.
        dismiss();
        mFilterListener.onFilter(mAdapter.getmFilterCateName(), mAdapter.getmFilterIds());
    }
}
