/*
 * A search dialog pinned to the top of the screen that looks up friends by keyword, 10 at a time,
 * and shows them in a list that loads more on pull. Tapping the commit text resets paging and
 * sends the first request. Load-more sends the next page at the offset held in mRequestPos, and
 * each successful response appends its users to the shared list. mSearchGen is captured per
 * request so that responses arriving after a dismiss are dropped. Editing the keyword or
 * dismissing the dialog clears the list and paging state, and tapping a result opens its detail
 * screen.
 */
package com.obvevex.mangmang.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.weibo.parser.FriendsParser;
import com.obvevex.mangmang.model.weibo.ui.activity.FriendsDetailActivity;
import com.obvevex.mangmang.model.weibo.ui.adapter.FriendsAdapter;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.AppLog;
import com.obvevex.mangmang.util.IntentBundleKey;
import com.obvevex.mangmang.util.SmartToast;

import java.util.ArrayList;

public class SearchFriendsCusDialog extends Dialog implements View.OnClickListener, XListView.IXListViewListener {

    private Context mContext;
    private EditText mEditText;
    private TextView mCommitTV;
    private XListView mXlistView;
    private TextView mTextView;
    /**
     * Number of pages received successfully in the current search; the next offset is derived from
     * it.
     */
    private int mRequestTimes;
    /**
     * Offset sent as the "start" parameter; after each success it becomes mRequestTimes * 10, e.g.
     * 20 after two pages.
     */
    private int mRequestPos;
    private ProgressBar mProgressBar;
    /**
     * Set once a page arrives with a size other than 10, meaning there is nothing further;
     * load-more then shows a toast instead of requesting.
     */
    private boolean mReqFinish;
    /**
     * Generation counter raised on dismiss; each success listener compares it with the value it
     * captured when its request was sent.
     */
    private int mSearchGen;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * then pushed again through updateListView.
     */
    private ArrayList<User> mListItems = new ArrayList<User>();
    private FriendsAdapter mAdapter;

    public SearchFriendsCusDialog(Context context) {
        super(context, R.style.customPopUpDialogTheme2);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window theWindow = this.getWindow();
        // Top gravity together with the full-width, wrap-height layout below makes the dialog hang
        // from the top edge across the whole screen.
        theWindow.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
        setContentView(R.layout.fragment_shining_friends_search);
        WindowManager.LayoutParams lp = theWindow.getAttributes();
        theWindow.setAttributes(lp);
        theWindow.setBackgroundDrawable(null);
        theWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mXlistView.setPullLoadEnable(false);
                // Makes any request still in flight stale, so its late response cannot refill the
                // list after the dialog has closed.
                mSearchGen++;
                mListItems.clear();
                mRequestTimes = 0;
                mRequestPos = 0;
                mReqFinish = false;
                mAdapter.updateListView(mListItems);
                mProgressBar.setVisibility(View.GONE);
                // Setting the text also fires afterTextChanged, which repeats the same paging
                // reset.
                mEditText.setText(null);
            }

        });
    }

    private void initView() {
        mEditText = (EditText) findViewById(R.id.filter_edit);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the keyword clears the shown results and restarts paging at offset 0.
                mListItems.clear();
                mRequestTimes = 0;
                mRequestPos = 0;
                mReqFinish = false;
                mAdapter.updateListView(mListItems);

            }
        });
        mCommitTV = (TextView) findViewById(R.id.filter_commit);
        mCommitTV.setOnClickListener(this);
        mXlistView = (XListView) findViewById(R.id.shining_friends_xlistview);
        mTextView = (TextView) findViewById(R.id.header_title);
        mTextView.setText(mContext.getString(R.string.shiningself_friends));
        // Load-more stays off until a first page succeeds, so onLoadMore cannot run before any
        // search has been made.
        mXlistView.setPullLoadEnable(false);
        mXlistView.setPullRefreshEnable(false);
        mXlistView.stopLoadMore();
        mXlistView.stopRefresh();
        mXlistView.setXListViewListener(this);
        // The adapter shares mListItems, so changes to that list reach the rows through
        // updateListView.
        mAdapter = new FriendsAdapter(mContext, mListItems);
        mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
                Intent intent = new Intent(mContext, FriendsDetailActivity.class);
                User user = (User) adapter.getItemAtPosition(position);
                intent.putExtra(IntentBundleKey.FRIENDS_ID, user.getId());
                mContext.startActivity(intent);
                // Dismissing here also runs the dismiss listener, which clears the results and the
                // keyword.
                dismiss();
            }
        });
        mXlistView.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {

            case R.id.filter_commit:
                // An empty keyword only shows a hint toast; no request is sent and the state is
                // left as it was.
                if (TextUtils.isEmpty(mEditText.getText().toString())) {
                    SmartToast.makeText_2(mContext, mContext.getString(R.string.life_helper_content_hint),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                mProgressBar.setVisibility(View.VISIBLE);
                // Load-more is held off while the fresh first request is pending; the success
                // listener turns it back on.
                mXlistView.setPullLoadEnable(false);
                mListItems.clear();
                mRequestTimes = 0;
                mRequestPos = 0;
                mReqFinish = false;
                onLauncherSearch();
                break;
        }

    }
    /**
     * Builds a GET request with communityId, start set to the current offset, and keyword set to
     * the typed text. It names FriendsParser as the parser class, and the success listener casts
     * the parsed result to a list of users.
     */
    private void onLauncherSearch() {
        RequestParam param = new RequestParam();
        HttpURL url = new HttpURL();
        url.setmBaseUrl("http://service.example:8080/apis/customer/friends");
        url.setmGetParamPrefix1("communityId");
        url.setmGetParamPrefix2("start");
        url.setmGetParamValues2(String.valueOf(mRequestPos));
        url.setmGetParamPrefix3("keyword");
        url.setmGetParamValues3(mEditText.getText().toString());
        param.setmHttpURL(url);
        param.setmParserClassName(FriendsParser.class.getName());
        // New listeners are made for each request, so each success listener captures the
        // generation current at send time.
        RequestManager.getRequestData(mContext, createMyReqSuccessListener(), createMyReqErrorListener(), param);

    }

    private Response.Listener<Object> createMyReqSuccessListener() {
        // Captured now; if the dialog is dismissed before the response arrives, mSearchGen has
        // moved on and the response is ignored.
        final int gen = mSearchGen;
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                if (gen != mSearchGen) {
                    return;
                }
                AppLog.Logd(object.toString());
                ArrayList<User> list = (ArrayList<User>) object;
                mProgressBar.setVisibility(View.INVISIBLE);
                // Pages are taken to hold 10 users: 7 results mark the search finished, while
                // exactly 10 leave it open, so a further page is requested on the next load-more.
                if (list.size() != 10) {
                    mReqFinish = true;
                }
                mXlistView.setPullLoadEnable(true);
                mRequestTimes++;
                // E.g. after the third page, mRequestTimes is 3 and the next request starts at 30.
                mRequestPos = mRequestTimes * 10;
                mListItems.addAll(list);
                mAdapter.updateListView(mListItems);
                mXlistView.stopLoadMore();
                mXlistView.stopRefresh();

            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Paging state is left untouched, so the next load-more asks for the same offset
                // again.
                AppLog.Loge(" data failed to load" + error.getMessage());
                mProgressBar.setVisibility(View.INVISIBLE);
                mXlistView.stopLoadMore();
                mXlistView.stopRefresh();
            }
        };
    }

    /**
     * Restarts paging from offset 0 with the current keyword; the list is refilled when the first
     * page arrives.
     */
    @Override
    public void onRefresh() {
        mListItems.clear();
        mRequestTimes = 0;
        mRequestPos = 0;
        mReqFinish = false;
        onLauncherSearch();
    }

    @Override
    public void onLoadMore() {
        // With an empty keyword, the pull indicators are stopped and a hint is shown instead of
        // sending a request.
        if (TextUtils.isEmpty(mEditText.getText().toString())) {
            mXlistView.stopLoadMore();
            mXlistView.stopRefresh();
            SmartToast.makeText_2(mContext, mContext.getString(R.string.life_helper_content_hint),
                    Toast.LENGTH_LONG).show();
            return;
        }
        // Asks for the next page at mRequestPos unless the last page came back short.
        if (!mReqFinish) {
            onLauncherSearch();
        } else {
            SmartToast.makeText_2(mContext, mContext.getString(R.string.xlistview_no_more_data),
                    Toast.LENGTH_LONG).show();
            mXlistView.stopLoadMore();
        }

    }

}
