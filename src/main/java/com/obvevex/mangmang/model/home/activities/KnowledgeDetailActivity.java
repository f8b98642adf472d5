/*
 * onCreate builds the article-detail URL with ART_ID and calls the static request, which
 * BaByEatDetailActivity also calls with its own URL and parser. request adds MEMBER_ID when a
 * member is saved. On code 0 it loads the detail's url into the WebView, shows the collect icon
 * filled or empty, and fills the 踩 and 赞 counts where those views exist. Any layout passed through
 * request needs webView and header_right views.
 */
package com.obvevex.mangmang.model.home.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.mangmang.R;
import com.obvevex.mangmang.bean.ResultInfo;
import com.obvevex.mangmang.bean.User;
import com.obvevex.mangmang.model.home.bean.KnowLedgeDetail;
import com.obvevex.mangmang.model.home.parser.KnowLedgeDetailParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.net.RequestManager;
import com.obvevex.mangmang.net.RequestParam;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.RequestParamConfig;
import com.obvevex.mangmang.util.SharePreferenceUtils;
import com.obvevex.mangmang.util.SmartToast;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 文章详情: the page of the article whose "id" the intent carries, its 踩 and 赞 counts, and whether
 * the member signed in has collected it.
 */
public class KnowledgeDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_home_knowledge_detail);
		setHeader(R.string.function_area_text3);
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MANGMANG_BASE_URL + Constant.KNOWLEDGE_DETAIL_URL);
		url.setmGetParamPrefix(RequestParamConfig.ART_ID).setmGetParamValues(getIntent().getStringExtra("id"));
		request(this, url, KnowLedgeDetailParser.class.getName());
	}

	/**
	 * Asks for a detail (with the member signed in, if any) and shows what the parser reads.
	 */
	static void request(final BaseActivity activity, HttpURL url, String parser) {
		// Null when nobody is signed in, and then no MEMBER_ID is sent.
		User user = SharePreferenceUtils.getInstance(activity).getUser();
		if (user != null) {
			url.setmGetParamPrefix(RequestParamConfig.MEMBER_ID).setmGetParamValues(String.valueOf(user.getId()));
		}
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(parser);
		RequestManager.getRequestData(activity, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				ResultInfo info = (ResultInfo) obj;
				if (info.getmCode() != 0) {
					SmartToast.makeText_2(activity, info.getmMessage(), Toast.LENGTH_LONG).show();
					return;
				}
				// Any parser passed in must put a KnowLedgeDetail in the payload, or this cast
				// throws.
				KnowLedgeDetail detail = (KnowLedgeDetail) info.getObject();
				((WebView) activity.findViewById(R.id.webView)).loadUrl(detail.getUrl());
				ImageView collect = (ImageView) activity.findViewById(R.id.header_right);
				// Only 1 shows the collected icon; any other value shows the empty one.
				collect.setImageResource(detail.getIsCollect() == 1 ? R.drawable.ic_collected : R.drawable.ic_collect);
				collect.setVisibility(View.VISIBLE);
				TextView cai = (TextView) activity.findViewById(R.id.cai);
				// findViewById returns null when the layout has no cai view, and then both counts
				// are skipped; a zai view is expected whenever cai exists.
				if (cai != null) {
					cai.setText(activity.getString(R.string.knowledge_cai, detail.getCaiCount()));
					((TextView) activity.findViewById(R.id.zai)).setText(
							activity.getString(R.string.knowledge_zai, detail.getZaiCount()));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the page stays blank and the collect icon is not made visible.
				SmartToast.makeText(activity, R.string.loading_fail, Toast.LENGTH_LONG).show();
			}
		}, param);
	}
}
