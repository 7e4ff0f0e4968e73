package com.quatevex.tutuai.base;

/**
 * 视力康门店页：定位同 BaseLocationActivity（定位权限的提示由页面换成 LocationPermissionDialog）
 */
public class BaseSLKLocationActivity extends BaseLocationActivity {
}
