package com.obvevex.mangmang.model.weibo.ui.activity;

import com.obvevex.mangmang.util.activities.BaseActivity;

public class SNSMainListActivity extends BaseActivity {
}
