package com.quatevex.tutuai.base;

/**
 * 带 Tab 的页面
 */
public class BaseMainActivity extends BaseActivity {
}
