package com.obveria.mallo2o.activity;

import android.app.Activity;

/**
 * 充值中心
 */
public class ChargeCenterActivity extends Activity {
}
