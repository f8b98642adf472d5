package com.obvevex.mangmang.model.mall.activities;

import com.obvevex.mangmang.util.activities.BaseActivity;

public class ProductScoreInfoActivity extends BaseActivity {
}
