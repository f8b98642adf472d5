/*
 * Two tabs, foods (EAT_MADE_FLAG) and recipes (EAT_RECIPES_FLAG), share one XListView and one
 * list. selectTab sets mFlag and calls onRefresh, which resets mPage to 1, clears the list and
 * requests page 1. onLoadMore increments mPage and requests the next page, which is appended. Each
 * request captures its flag and page, so a reply for a tab no longer shown is dropped and a failed
 * load-more steps mPage back. Pull-to-refresh is off, and load-more turns on only after a full
 * page arrives.
 */
package com.obvevex.mangmang.model.home.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.model.home.adapter.BabyEatAdapter;
import com.obvevex.mangmang.model.home.bean.KnowledgeItem;
import com.obvevex.mangmang.model.home.parser.KnowledgeListParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.RequestParamConfig;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.activities.BaseActivity;
import com.obvevex.mangmang.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 知味: the foods (美食) and the recipes (食谱) of the topic whose name FoodFragment sends as
 * "title", one tab each, ten a page; a row opens its detail.
 */
public class BabyEatAcitivity extends BaseActivity implements XListView.IXListViewListener {
	private String mTitle;
	/**
	 * The tab shown. It picks the endpoint and is passed as "flag" to the detail screen.
	 */
	private int mFlag = Constant.EAT_MADE_FLAG;
	/**
	 * The 1-based page number sent as START.
	 */
	private int mPage = 1;
	private XListView mListView;
	private LinearLayout mTabs;
	private List<KnowledgeItem> mList = new ArrayList<KnowledgeItem>();
	private BabyEatAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_home_baby_eat);
		setHeader(R.string.function_area_text2);
		// The title is both the header text and the TYPE parameter of every request.
		mTitle = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.header_title)).setText(mTitle);

		mTabs = (LinearLayout) findViewById(R.id.tab_container);
		int[] tabs = { R.layout.tab_baby_eat_made, R.layout.tab_baby_eat_recipes };
		for (int i = 0; i < tabs.length; i++) {
			// The first layout is the food tab and the second the recipe tab; selectTab marks
			// children 0 and 1 in this order.
			final int flag = i == 0 ? Constant.EAT_MADE_FLAG : Constant.EAT_RECIPES_FLAG;
			View tab = getLayoutInflater().inflate(tabs[i], mTabs, false);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(flag);
				}
			});
			mTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}

		mListView = (XListView) findViewById(R.id.xlistview);
		// Load-more starts off and is turned on only by a reply that fills a page.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		mAdapter = new BabyEatAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions count any header or footer rows the XListView adds, so the item is
				// taken from the parent and checked, and rows that are not KnowledgeItem are
				// ignored.
				Object item = parent.getItemAtPosition(position);
				if (item instanceof KnowledgeItem) {
					Intent intent = new Intent(BabyEatAcitivity.this, BaByEatDetailActivity.class);
					intent.putExtra("id", ((KnowledgeItem) item).getmId());
					intent.putExtra("flag", mFlag);
					startActivity(intent);
				}
			}
		});
		// This sets the first tab and fires the first request through onRefresh.
		selectTab(Constant.EAT_MADE_FLAG);
	}

	private void selectTab(int flag) {
		mFlag = flag;
		mTabs.getChildAt(0).setSelected(flag == Constant.EAT_MADE_FLAG);
		mTabs.getChildAt(1).setSelected(flag == Constant.EAT_RECIPES_FLAG);
		onRefresh();
	}

	private void requestData() {
		// These are copied when the request starts so the listeners can tell whether the tab or
		// page has moved on by the time the reply arrives.
		final int flag = mFlag;
		final int start = mPage;
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MANGMANG_BASE_URL
				+ (flag == Constant.EAT_MADE_FLAG ? Constant.EAT_MADE_URL : Constant.EAT_RECIPES_URL));
		url.setmGetParamPrefix(RequestParamConfig.TYPE).setmGetParamValues(mTitle);
		// START is a page number, not an offset: the third page sends "3".
		url.setmGetParamPrefix(RequestParamConfig.START).setmGetParamValues(String.valueOf(mPage));
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(KnowledgeListParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				// onRefresh already cleared the list for the new tab, so appending an old page
				// here would mix foods and recipes.
				if (flag != mFlag) {
					return; // the other tab was chosen meanwhile
				}
				mListView.stopLoadMore();
				ResultInfo info = (ResultInfo) obj;
				if (info.getmCode() == 0) {
					List<KnowledgeItem> page = (List<KnowledgeItem>) info.getObject();
					mList.addAll(page);
					mAdapter.notifyDataSetChanged();
					// SIZE is a String parsed per reply. A page of 10 keeps load-more on, while a
					// page of 7 turns it off because no later page is expected.
					mListView.setPullLoadEnable(page.size() >= Integer.parseInt(RequestParamConfig.SIZE));
				} else {
					SmartToast.makeText_2(BabyEatAcitivity.this, info.getmMessage(), Toast.LENGTH_LONG).show();
				}
				mListView.setEmptyView(findViewById(R.id.empty));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// mPage rolls back only for a load-more of the current tab whose page is still
				// current. For example, a failed page 3 returns mPage to 2, so the next load-more
				// asks for 3 again. A failed page 1 has nothing to roll back.
				if (flag == mFlag && start == mPage && start > 1) {
					mPage--;
				}
				mListView.stopLoadMore();
				SmartToast.makeText(BabyEatAcitivity.this, R.string.loading_fail, Toast.LENGTH_LONG).show();
			}
		}, param);
	}

	@Override
	public void onRefresh() {
		// The list is cleared and redrawn before the request so the previous tab's rows disappear
		// at once.
		mPage = 1;
		mList.clear();
		mAdapter.notifyDataSetChanged();
		requestData();
	}

	@Override
	public void onLoadMore() {
		// mPage is raised before the request, and the error listener lowers it again on failure.
		mPage++;
		requestData();
	}
}
