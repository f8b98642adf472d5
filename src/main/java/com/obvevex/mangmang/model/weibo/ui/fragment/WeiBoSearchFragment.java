/*
 * Search hub with four keyword boxes, each paired with a button that opens its own results
 * activity: WeiBoFriendSearchDetailActivity, WeiBoSearchDetailActivity,
 * KnowledgeSearchListActivity or BaByEatSearchDetailActivity. onClick picks the box by the clicked
 * button's id. Input that is blank after trimming is rejected with a please_input_search toast.
 * Otherwise the matching activity starts with the untrimmed text in the "keyword" extra. Nothing
 * is loaded here, and requestData does no work.
 */
package com.obvevex.mangmang.model.weibo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.home.activities.BaByEatSearchDetailActivity;
import com.obvevex.mangmang.model.home.activities.KnowledgeSearchListActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.WeiBoFriendSearchDetailActivity;
import com.obvevex.mangmang.model.weibo.ui.activity.WeiBoSearchDetailActivity;
import com.obvevex.mangmang.util.fragment.CommonFragment;

public class WeiBoSearchFragment extends CommonFragment implements View.OnClickListener {

    /**
     * Captured in onAttach and used as the context for every search intent and for starting it.
     */
    private Activity mActivity;
    private Button friend_search_btn;
    private Button weibo_search_btn;
    private Button art_search_btn;
    private Button eat_search_btn;
    private EditText mEt1;
    private EditText mEt2;
    private EditText mEt3;
    private EditText mEt4;

    @Override
    public void onAttach(Activity arg0) {
        this.mActivity = arg0;
        super.onAttach(arg0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weibo_search, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onInitView(view);

        startReqTask(this);
    }

    /**
     * 初始化
     * 
     * @param view
     */
    private void onInitView(View view) {
        setTitleText("搜索");
        friend_search_btn = (Button) view.findViewById(R.id.friend_search_btn);
        weibo_search_btn = (Button) view.findViewById(R.id.weibo_search_btn);
        art_search_btn = (Button) view.findViewById(R.id.art_search_btn);
        eat_search_btn = (Button) view.findViewById(R.id.eat_search_btn);
        // All four buttons share this fragment as their listener, so onClick dispatches by view
        // id.
        friend_search_btn.setOnClickListener(this);
        weibo_search_btn.setOnClickListener(this);
        art_search_btn.setOnClickListener(this);
        eat_search_btn.setOnClickListener(this);

        mEt1 = (EditText) view.findViewById(R.id.friend_search_text);
        // Each box requests focus in turn. The last request, on mEt4, is the one that holds when
        // this method returns.
        mEt1.requestFocus();
        mEt2 = (EditText) view.findViewById(R.id.weibo_search_text);
        mEt2.requestFocus();
        mEt3 = (EditText) view.findViewById(R.id.art_search_text);
        mEt3.requestFocus();
        mEt4 = (EditText) view.findViewById(R.id.eat_search_text);
        mEt4.requestFocus();
    }

    /**
     * 数据
     */
    @Override
    public void requestData() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Puts a fixed entry before the base class saves, so the saved bundle is never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Stays null when the input is rejected. Each case builds its own intent only after the
        // text passes the blank check.
        Intent intent = null;
        switch (v.getId()) {
        case R.id.friend_search_btn:

            // Blank means empty after trim. For example, "   " is rejected, while "  cat " passes
            // and is sent with its spaces, because the extra uses the untrimmed text.
            if (!mEt1.getText().toString().trim().equals("")) {
                intent = new Intent(mActivity, WeiBoFriendSearchDetailActivity.class);
                System.out.println(mEt1.getText().toString() + "");
                intent.putExtra("keyword", mEt1.getText().toString() + "");
                // 搜索关键字
                mActivity.startActivity(intent);
            } else {
                showSmartToast(getResources().getString(R.string.please_input_search), 2000);
            }
            break;

        case R.id.weibo_search_btn:
            // Same blank rule as the friend box, targeting WeiBoSearchDetailActivity.
            if (!mEt2.getText().toString().trim().equals("")) {
                intent = new Intent(mActivity, WeiBoSearchDetailActivity.class);
                System.out.println(mEt2.getText().toString() + "");
                intent.putExtra("keyword", mEt2.getText().toString() + "");
                // 搜索关键字
                mActivity.startActivity(intent);
            } else {
                showSmartToast(getResources().getString(R.string.please_input_search), 2000);
            }
            break;
        case R.id.art_search_btn:
            // Same blank rule, targeting KnowledgeSearchListActivity with mEt3's text.
            if (!mEt3.getText().toString().trim().equals("")) {
                intent = new Intent(mActivity, KnowledgeSearchListActivity.class);
                System.out.println(mEt3.getText().toString() + "");
                intent.putExtra("keyword", mEt3.getText().toString() + "");
                // 搜索关键字
                mActivity.startActivity(intent);
            } else {
                showSmartToast(getResources().getString(R.string.please_input_search), 2000);
            }
            break;
        case R.id.eat_search_btn:
            // Same blank rule, targeting BaByEatSearchDetailActivity with mEt4's text.
            if (!mEt4.getText().toString().trim().equals("")) {
                intent = new Intent(mActivity, BaByEatSearchDetailActivity.class);
                System.out.println(mEt4.getText().toString() + "");
                intent.putExtra("keyword", mEt4.getText().toString() + "");
                // 搜索关键字
                mActivity.startActivity(intent);
            } else {
                showSmartToast(getResources().getString(R.string.please_input_search), 2000);
            }
            break;
        }

    }
}
