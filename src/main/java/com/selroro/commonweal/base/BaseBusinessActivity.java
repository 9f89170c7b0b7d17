package com.selroro.commonweal.base;

import com.selroro.framework.activity.BaseActivity;

/**
 * Activity基类
 *
 */
public abstract class BaseBusinessActivity extends BaseActivity {

}
