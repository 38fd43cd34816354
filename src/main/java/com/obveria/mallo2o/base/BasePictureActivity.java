/*
 * Picture-handling activity base. It repeats BaseActivity's AppManager registration and header
 * helpers, because it extends PictureHandlerActivity rather than BaseActivity. It supplies the
 * root of primary external storage as the camera path the parent class asks for.
 */
package com.obveria.mallo2o.base;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zcx.android.widget.activity.PictureHandlerActivity;

import com.obveria.mallo2o.app.AppManager;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.neighborbuy.R;

public class BasePictureActivity extends PictureHandlerActivity<ShopApplication> {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so AppManager tracks this activity only while
        // it is alive.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Overrides the parent's camera path hook with the absolute path of the primary external
     * storage directory.
     */
    @Override
    protected String getCameraAbsolutePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                .toString();
    }

    /**
     * Sets the left header image to the return icon and finishes the activity on tap.
     */
    protected void bindExit() {
        ImageView imageView = (ImageView) findViewById(R.id.window_head_left_image);
        imageView.setImageResource(R.drawable.head_return_btn);
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * id is a string resource id, resolved by setText(int).
     */
    protected void setHeadName(final int id) {
        TextView text = (TextView) findViewById(R.id.window_head_name);
        text.setText(id);
    }

    protected void setHeadName(final String string) {
        TextView text = (TextView) findViewById(R.id.window_head_name);
        text.setText(string);
    }

    /** 绑定点击事件 */
    protected void setHeadBtnClick(final int resId, final OnClickListener lis) {
        ImageView image1 = (ImageView) findViewById(R.id.window_head_right_image_one);
        image1.setImageResource(resId);
        image1.setVisibility(View.VISIBLE);
        image1.setOnClickListener(lis);
    }

}
