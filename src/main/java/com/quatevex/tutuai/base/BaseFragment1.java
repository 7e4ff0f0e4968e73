package com.quatevex.tutuai.base;

/**
 * 文章列表页（ViewPager 内）的 Fragment
 */
public abstract class BaseFragment1 extends BaseFragment {
}
