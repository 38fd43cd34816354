/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.obveria.mallo2o.activity;

import com.obveria.mallo2o.base.BaseActivity;

public class shareActivity extends BaseActivity {
}
