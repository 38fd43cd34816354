/*
 * Shows the confirmation screen after an order is submitted, built from the intent extras
 * "pay_type_w", "money", "jifen" and "url". It shows either a plain submitted message or the paid
 * amount, and takes the points that were spent off the user's stored point balance. One button
 * returns to the main tabs and the other opens the order in OrderDetailsWebActivity, then closes
 * this screen.
 */
package com.obveria.mallo2o.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.base.BaseActivity;
import com.obveria.mallo2o.fragment.TabMainActivity;
import com.obveria.neighborbuy.R;

public class OrderOkActivity extends BaseActivity implements View.OnClickListener {

    private Button takeout_shop_btn, takeout_bill_btn;//继续购物,查看订单详情
    private TextView money;//金额显示
    private Context context = this;
    private String pay_type_w, money_index; //"0"表示仅提交订单，未在线支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_ok);
        initView();
        initInfo();
        initLis();
    }

    private void initView() {
        takeout_shop_btn = (Button) findViewById(R.id.takeout_shop_btn);
        takeout_bill_btn = (Button) findViewById(R.id.takeout_bill_btn);
        money = (TextView) findViewById(R.id.money);
    }

    /**
     * 显示支付金额及提交成功的的标签，并修改剩余积分
     */
    private void initInfo() {
        bindExit();
        setHeadName("提交成功");
        pay_type_w = getIntent().getStringExtra("pay_type_w");
        // For example, pay_type_w "0" shows "订单提交成功", while "1" with money "25.5" shows "成功支付
        // 25.5元".
        if (pay_type_w.equals("0")) {
            money.setText("订单提交成功");
        } else {
            money.setText("成功支付 " + getIntent().getStringExtra("money") + "元");
        }
        String jifen = getIntent().getStringExtra("jifen");
        // Points are deducted only when "jifen" is neither "0" nor empty; for example, a stored
        // balance of "300" and jifen "50" saves "250".
        if (!jifen.equals("0") && !jifen.equals("") && jifen.length() != 0) {
            ShopApplication.UserPF.saveUserPayPoint(Integer.parseInt(ShopApplication.UserPF.readUserPayPoint())
                    - Integer.parseInt(jifen) + "");
        }
    }

    private void initLis() {

        takeout_shop_btn.setOnClickListener(this);
        takeout_bill_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takeout_shop_btn:
                Intent intent1 = new Intent(this, TabMainActivity.class);
                // Opens the main tab screen with tab_index passed as the string "0".
                intent1.putExtra("tab_index", "0");
                startActivity(intent1);
                break;
            case R.id.takeout_bill_btn:
                Intent intent = new Intent();
                intent.setClass(this, OrderDetailsWebActivity.class);
                intent.putExtra("title", "订单详情");
                // Forwards the "url" extra as "message_url", which OrderDetailsWebActivity loads
                // only if AppAction.isOwnPage accepts it; finish() keeps this screen from showing
                // again on back.
                intent.putExtra("message_url", getIntent().getStringExtra("url"));
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }

    }

}
