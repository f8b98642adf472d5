package com.obvevex.mangmang.model.pcenter.activities;

import com.obvevex.mangmang.util.activities.BaseActivity;

public class LoginActivity extends BaseActivity {
}
