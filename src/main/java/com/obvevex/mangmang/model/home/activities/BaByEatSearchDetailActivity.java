/*
 * Sends one request for the intent's keyword to the HomeSearchcommodity endpoint and has
 * KnowledgeListParser read the reply. On code 0 the items are appended to mList, which backs the
 * adapter. Otherwise the server's message is toasted. Tapping a row opens BaByEatDetailActivity as
 * a food (EAT_MADE_FLAG) with that row's id.
 */
package com.obvevex.mangmang.model.home.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索美食: the foods whose title holds the "keyword" of the intent; a row opens the food.
 */
public class BaByEatSearchDetailActivity extends BaseActivity {
	/**
	 * The adapter holds this same list, so it must be changed in place, never replaced.
	 */
	private List<KnowledgeItem> mList = new ArrayList<KnowledgeItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_home_baby_eat_search);
		setHeader(R.string.search_eat);
		final ListView listView = (ListView) findViewById(R.id.xlistview);
		final BabyEatAdapter adapter = new BabyEatAdapter(this, mList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(BaByEatSearchDetailActivity.this, BaByEatDetailActivity.class);
				// The position indexes mList directly, which is valid because this plain ListView
				// adds no header rows.
				intent.putExtra("id", mList.get(position).getmId());
				intent.putExtra("flag", Constant.EAT_MADE_FLAG);
				startActivity(intent);
			}
		});

		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MANGMANG_BASE_URL + Constant.HomeSearchcommodity);
		url.setmGetParamPrefix("keyword").setmGetParamValues(getIntent().getStringExtra("keyword"));
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(KnowledgeListParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				ResultInfo info = (ResultInfo) obj;
				if (info.getmCode() == 0) {
					// The cast relies on KnowledgeListParser storing a List<KnowledgeItem> as the
					// payload.
					mList.addAll((List<KnowledgeItem>) info.getObject());
					adapter.notifyDataSetChanged();
				} else {
					SmartToast.makeText_2(BaByEatSearchDetailActivity.this, info.getmMessage(), Toast.LENGTH_LONG).show();
				}
				// The empty view is attached only after a reply, so it stays hidden while the
				// request is in flight.
				listView.setEmptyView(findViewById(R.id.empty));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure only toasts; the list stays empty and no empty view is
				// attached.
				SmartToast.makeText(BaByEatSearchDetailActivity.this, R.string.loading_fail, Toast.LENGTH_LONG).show();
			}
		}, param);
	}
}
