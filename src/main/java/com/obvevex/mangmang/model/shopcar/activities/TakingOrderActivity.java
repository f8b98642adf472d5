package com.obvevex.mangmang.model.shopcar.activities;

import com.obvevex.mangmang.util.activities.BaseActivity;

public class TakingOrderActivity extends BaseActivity {}
