package com.quatevex.tutuai.ui;

import com.quatevex.tutuai.base.BaseActivity;

/**
 * 身份信息页
 */
public class ShenFenInfoActivity extends BaseActivity {
}
