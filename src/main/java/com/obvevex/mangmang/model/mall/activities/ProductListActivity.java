package com.obvevex.mangmang.model.mall.activities;

import com.obvevex.mangmang.util.activities.BaseActivity;

public class ProductListActivity extends BaseActivity {
}
