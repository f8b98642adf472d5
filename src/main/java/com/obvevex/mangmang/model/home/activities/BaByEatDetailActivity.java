package com.obvevex.mangmang.model.home.activities;

import android.os.Bundle;

import com.obvevex.mangmang.R;
import com.obvevex.mangmang.model.home.parser.BaByEatDetailParser;
import com.obvevex.mangmang.net.HttpURL;
import com.obvevex.mangmang.util.Constant;
import com.obvevex.mangmang.util.activities.BaseActivity;

/**
 * 美食/食谱详情: the page of the food (flag Constant.EAT_MADE_FLAG) or recipe (EAT_RECIPES_FLAG)
 * whose "id" the intent carries, and whether the member signed in has collected it.
 */
public class BaByEatDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_home_baby_eat_detail);
		setHeader(R.string.function_area_text2);
		boolean made = getIntent().getIntExtra("flag", Constant.EAT_MADE_FLAG) == Constant.EAT_MADE_FLAG;
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MANGMANG_BASE_URL
				+ (made ? Constant.EAT_MADE_DETAIL_URL : Constant.EAT_ARTICLE_DET_URL));
		url.setmGetParamPrefix("art_id").setmGetParamValues(getIntent().getStringExtra("id"));
		KnowledgeDetailActivity.request(this, url, BaByEatDetailParser.class.getName());
	}
}
