/*
 * Runs the order confirmation screen. It shows the delivery address, goods summary, freight and
 * total, lets the user apply pay points against the total, pick a delivery time, add a remark and
 * choose Alipay, WeChat or cash on delivery, then submits the order. The address comes from fields
 * stored in ShopApplication.UserPF, or from a default-address request when any stored field is
 * empty, and it is read again in onResume and after the address screens return. A TextWatcher on
 * the points field keeps the discount and total texts in step with the points entered. postBill
 * turns the radio choice into pay_type_w and posts to the cart or group-buy endpoint picked by
 * type1; a successful reply then starts Alipay, requests a WeChat prepay id, or opens
 * OrderOkActivity.
 */
package com.obveria.mallo2o.activity;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.trinea.android.common.util.ToastUtils;
import cn.zcx.android.widget.util.ToastUtil;

import com.alipay.sdk.pay.demo.AlipayActivity;
import com.alipay.sdk.pay.demo.PayResult;
import com.obveria.mallo2o.action.AppAction;
import com.obveria.mallo2o.app.AppManager;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.mallo2o.widget.PRogDialog;
import com.obveria.neighborbuy.R;
import com.obveria.neighborbuy.wxapi.PayActivity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Extends AlipayActivity for the inherited pay call and its onPaySuccess and onPayFail callbacks,
 * and serves as the click handler for the address, time, goods list, remark and submit rows.
 */
@SuppressWarnings("deprecation")
public class SubmitOrderActivity extends AlipayActivity implements
        OnClickListener {

    private LinearLayout address;
    private LinearLayout good_list;
    private LinearLayout integral;
    private LinearLayout favorable;
    private LinearLayout remark;
    private LinearLayout time;
    private LinearLayout sure_btn;

    private TextView address_text;
    private TextView add;
    private TextView name;
    private TextView phone;
    private TextView good_list_index;
    private TextView freight_price;
    private TextView integral_sum;
    private TextView favorable_price;
    private TextView remark_text;
    private TextView total_money;
    private TextView time_sel;

    private EditText integral_usable_edit;

    private RadioButton alipay_rb;
    private RadioButton arrive_rb;
    private RadioButton arrive_wx;

    private View integral_view;
    private View favorable_view;

    /**
     * Decides where an address tap leads (address list or add screen) and whether submit posts at
     * once or asks first. It becomes false only when the default-address request fails.
     */
    private boolean hasDefaultAddress = true; // 是否有默认收货地址
    /**
     * Read once when the activity is built and used only as the time picker's starting value. The
     * picker listener's parameters shadow these fields, so choosing a time does not change them.
     */
    private int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    private int minute = Calendar.getInstance().get(Calendar.MINUTE);

    /**
     * Latest text from onTextChanged, read later by afterTextChanged.
     */
    CharSequence temp; // 重新定义一个变量，这个值为EditText里面输入的字符串

    /**
     * True for Alipay and WeChat, false for cash on delivery. postBill derives pay_type_w from
     * this flag and the checked radio.
     */
    private boolean aliOrArr = true;
    private String pay_type_w = "1"; // 1支付宝  2微信  0货到付款
    private String remark_string = "";
    private String total = "";
    private String integral_ratio;
    String goods_id = "";
    private String integral_all;
    private String orderId = ""; // 服务器返回的订单id
    private String url = ""; // 微信支付宝跳转web页面
    private String jifen; // 使用积分
    /**
     * Read from the "type" extra in initInfo; the extra must be present because equals is called
     * on it.
     */
    private String type = ""; // 是否选择积分与优惠券 0：不使用  1：使用
    /**
     * postBill calls postInsertOrder for "1" and postGroupInsertOrder for "2"; any other value
     * sends no request.
     */
    private String type1; // 1：购物车订单  2：团购或抢购订单，区分请求地址
    private Context context = this;

    /**
     * Request codes for the address list and add-address screens. onActivityResult handles both
     * with the same reload, and the remark screen uses the literal 44.
     */
    private static final int request_code = 20;
    private static final int ADD_ADDRESS_REQUEST_CODE = 21;
    /**
     * Built in onCreate with this activity and used only for the WeChat prepay request.
     */
    PayActivity payActivity;

    /**
     * Sent with every order; refreshed from UserPF or from the default-address reply.
     */
    private String address_id;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from AppManager, pairing with addActivity in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_submit_order);
        payActivity = new PayActivity(this);
        // initView must run first, because initInfo and initLis use the view fields it assigns.
        initView();
        initInfo();
        initLis();
    }

    private void initView() {
        address = (LinearLayout) findViewById(R.id.address);
        address_text = (TextView) findViewById(R.id.address_text);
        add = (TextView) findViewById(R.id.add);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        time = (LinearLayout) findViewById(R.id.time);
        time_sel = (TextView) findViewById(R.id.time_sel);
        alipay_rb = (RadioButton) findViewById(R.id.alipay_rb);
        arrive_wx = (RadioButton) findViewById(R.id.arrive_wx);
        arrive_rb = (RadioButton) findViewById(R.id.arrive_rb);
        good_list = (LinearLayout) findViewById(R.id.good_list);
        good_list_index = (TextView) findViewById(R.id.good_list_index);
        freight_price = (TextView) findViewById(R.id.freight_price);
        integral_sum = (TextView) findViewById(R.id.integral_sum);
        integral_usable_edit = (EditText) findViewById(R.id.integral_usable_edit);
        favorable_price = (TextView) findViewById(R.id.favorable_price);
        remark = (LinearLayout) findViewById(R.id.remark);
        remark_text = (TextView) findViewById(R.id.remark_text);
        total_money = (TextView) findViewById(R.id.total_money);
        sure_btn = (LinearLayout) findViewById(R.id.sure_btn);
        integral = (LinearLayout) findViewById(R.id.integral);
        favorable = (LinearLayout) findViewById(R.id.favorable);
        integral_view = findViewById(R.id.integral_view);
        favorable_view = findViewById(R.id.favorable_view);
    }

    /**
     * Sets up the header and shows or hides the points and coupon rows from the "type" extra. This
     * method can hide the points row but never shows it, so otherwise that row keeps its layout
     * visibility.
     */
    private void initInfo() {
        ImageView ll_left = (ImageView) findViewById(R.id.window_head_left_image);
        ll_left.setImageResource(R.drawable.head_return_btn);
        ll_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.window_head_name);
        title.setText("提交订单");

        // type1 is read here but used only in postBill.
        type = getIntent().getStringExtra("type");
        type1 = getIntent().getStringExtra("type1");

        // Any value other than "0" shows the coupon row and both divider views.
        if (type.equals("0")) { // 0不显示  1显示
            integral.setVisibility(View.GONE);
            favorable.setVisibility(View.GONE);
            integral_view.setVisibility(View.GONE);
            favorable_view.setVisibility(View.GONE);
        } else {
            favorable.setVisibility(View.VISIBLE);
            integral_view.setVisibility(View.VISIBLE);
            favorable_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the address, attaches the points watcher and the payment radios, then loads the order
     * figures from the Intent. total, integral_ratio and integral_all are set before the method
     * returns, so the watcher has them by the time the user types.
     */
    private void initLis() {

        address_id = ShopApplication.UserPF.readAddressId();
        String addresssel = ShopApplication.UserPF.readAddressSel();
        String addressname = ShopApplication.UserPF.readAddressName();
        String addressphone = ShopApplication.UserPF.readAddressPhone();
        // If any stored part is null or empty, the server's default address is loaded instead of
        // showing a partial address.
        if (addresssel == null||"".equals(addresssel)||
                addressname == null ||"".equals(addressname)||
                addressphone == null||"".equals(addressphone)) {
            // 若保存地址信息为空，则获取默认地址展示
            PRogDialog.showProgressDialog(this, "加载中");
            // Asynchronous: the address views stay as they are until onResponseSuccess or
            // onResponseFail updates them.
            AppAction.getInstance().getDefaultAddress(this, new HttpResponseHandler() {

                @Override
                public void onResponseSuccess(int code,
                                              BaseJsonEntity baseJson) {
                    // addr_id is kept so that a later order refers to the server's default
                    // address.
                    address_id = FastJsonUtils.getStr(baseJson.getObj(), "addr_id");
                    String address = FastJsonUtils.getStr(baseJson.getObj(), "address");
                    String name1 = FastJsonUtils.getStr(baseJson.getObj(), "consignee");
                    String phone1 = FastJsonUtils.getStr(baseJson.getObj(), "phone_tel");
                    address_text.setText(address);
                    name.setText(name1);
                    phone.setText(phone1);
                    add.setVisibility(View.VISIBLE);
                    hasDefaultAddress = true;
                }

                // 获取默认收货地址失败
                @Override
                public void onResponseFail(Throwable reason, String e) {
                    super.onResponseFail(reason, e);
                    // With no default, an address tap opens the add-address screen, and submit
                    // needs a filled-in address.
                    hasDefaultAddress = false;
                    address_text.setText("添加默认收货地址");
                    add.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onResponseFinish() {
                    // Dismissed in onResponseFinish so the dialog closes after both success and
                    // failure.
                    PRogDialog.ProgressDialogDismiss();
                    super.onResponseFinish();
                }
            });
        } else {
            // 本地存有地址
            address_text.setText(addresssel);
            name.setText(addressname);
            phone.setText(addressphone);
            add.setVisibility(View.VISIBLE);
        }

        integral_sum.setText(ShopApplication.UserPF.readUserPayPoint());

        // EditText监听器，限定了积分不能超过积分总数
        integral_usable_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Only records the text; all checks run in afterTextChanged.
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field resets the discount. Any other text is parsed with
                // Integer.parseInt, so the field is expected to hold digits only.
                if (temp.length() != 0) {
                    String point = ShopApplication.UserPF.readUserPayPoint();
                    int editStart = integral_usable_edit.getSelectionStart();
                    int editEnd = integral_usable_edit.getSelectionEnd();
                    // left is the points entered and right is the stored point balance, both as
                    // ints.
                    int left = Integer.parseInt(temp.toString());
                    int right = Integer.parseInt(point);
                    // 超过用户积分时删除刚输入的字符
                    if (left > right) {
                        // Example: with a balance of 100, typing a 0 after "100" gives 1000 > 100,
                        // so the character before the cursor is removed. The delete runs this
                        // watcher again with "100", which is then priced normally.
                        ToastUtil.Show(SubmitOrderActivity.this, "已超过您的最大积分！");
                        s.delete(editStart - 1, editEnd);
                    } else {
                        // all is points × ratio × 10, which is ten times the money discount. For
                        // example, 50 points at ratio 0.01 gives 5.0, shown below as 0.50.
                        Double all = Double.parseDouble(temp.toString())
                                * (Double.parseDouble(integral_ratio) * 10); // 将对应的积分乘了10，显示优惠时再除以10
                        // d_index subtracts the discount currently on screen, before this change
                        // replaces it.
                        Double d_index = Double.parseDouble(total)
                                - Double.parseDouble(favorable_price.getText()
                                .toString());
                        // integral_all / 10 is about the order total, so this test caps all at the
                        // total and the discount at a tenth of it. With total 30, all may reach
                        // 30, which is 3.00 off.
                        if ((d_index >= 0)
                                && (all <= (Double.parseDouble(integral_all) / 10))) {
                            // The total is recomputed from the formatted discount text, so both
                            // values share the same two-decimal rounding. For example, total 30
                            // with 50 points at 0.01 shows 0.50 and 29.50.
                            DecimalFormat df = new DecimalFormat("##0.00");
                            favorable_price.setText(df.format(all / 10));
                            total_money
                                    .setText(df.format(Double.parseDouble(total)
                                            - Double.parseDouble(favorable_price
                                            .getText().toString())));
                        } else {
                            ToastUtil.Show(SubmitOrderActivity.this,
                                    "已超过当前订单积分使用最大限制！");
                            // Same removal as above: the character before the cursor goes, and the
                            // watcher runs again on the shorter text.
                            s.delete(editStart - 1, editEnd);
                        }
                    }
                } else {
                    // 什么都没输入，则优惠价为0，总价为原价
                    favorable_price.setText("0");
                    // Shown through Double, so "30" appears as "30.0" here, not in the two-decimal
                    // form used above.
                    total_money.setText("" + Double.parseDouble(total));
                }

            }
        });

        // 支付按钮选择
        alipay_rb.setChecked(true);
        // Each radio handler checks its own button and unchecks the other two, so exactly one
        // stays checked after any tap; Alipay starts checked, matching the initial aliOrArr and
        // pay_type_w.
        alipay_rb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alipay_rb.setChecked(true);
                arrive_rb.setChecked(false);
                arrive_wx.setChecked(false);
                aliOrArr = true;
            }
        });
        arrive_rb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                arrive_rb.setChecked(true);
                alipay_rb.setChecked(false);
                arrive_wx.setChecked(false);
                aliOrArr = false;
            }
        });
        // WeChat sets aliOrArr to true, the same as Alipay; postBill tells the two apart by which
        // radio is checked.
        arrive_wx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                arrive_rb.setChecked(false);
                alipay_rb.setChecked(false);
                arrive_wx.setChecked(true);
                aliOrArr = true;
            }
        });

        // Order figures come from Intent extras; total_money and integral_ratio must parse as
        // numbers.
        freight_price.setText(getIntent().getStringExtra("freight_price"));
        goods_id = getIntent().getStringExtra("goods_id");
        good_list_index.setText(getIntent().getStringExtra("goods_list_index"));
        integral_ratio = getIntent().getStringExtra("integral_ratio"); // 积分转换系数
        integral_sum.setText(ShopApplication.UserPF.readUserPayPoint());
        total = getIntent().getStringExtra("total_money");
        total_money.setText("" + Double.parseDouble(total));
        // 计算可用积分总数
        String number_all = ""
                + (Double.parseDouble(total) * Double.parseDouble(integral_ratio)
                * (10 / Double.parseDouble(integral_ratio)));
        // number_all is total × ratio × (10 / ratio), which is about total × 10. For total 30 and
        // ratio 0.01 it prints as 300.0, and cutting at the decimal point keeps 300, dropping the
        // fraction rather than rounding it.
        integral_all = number_all.substring(0, number_all.indexOf("."));
        integral_usable_edit.setHint("可用：" + ShopApplication.UserPF.readUserPayPoint()
                + "积分");

        // All five rows are handled in onClick below.
        good_list.setOnClickListener(this);
        address.setOnClickListener(this);
        remark.setOnClickListener(this);
        time.setOnClickListener(this);
        sure_btn.setOnClickListener(this);
    }

    /**
     * Callback after a successful Alipay payment. It passes the shown total, the order url, the
     * points used and the pay type to OrderOkActivity, then closes this screen.
     */
    @Override
    protected void onPaySuccess(PayResult payResult) {
        jifen = integral_usable_edit.getText().toString();
        // An empty field is sent as "0" points.
        if (jifen.equals("")||jifen.equals("0")) {
            jifen = "0";
        }
        Intent intentOk = new Intent(this, OrderOkActivity.class);
        intentOk.putExtra("money", total_money.getText().toString());
        intentOk.putExtra("url", url);
        intentOk.putExtra("jifen", jifen);
        intentOk.putExtra("pay_type_w", pay_type_w);
        startActivity(intentOk);
        finish();
    }

    /**
     * A failed Alipay payment leaves this screen as it is, so the user can try again.
     */
    @Override
    protected void onPayFail(PayResult payResult) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 地址跳转逻辑
            case R.id.address:
                // 当保存有默认收货地址或选择保存的收货地址时，跳转到地址列表，否则跳入添加收货地址页面。
                if (hasDefaultAddress) {
                    Intent intentAddAddress = new Intent(this,
                            AddressListActivity.class);
                    startActivityForResult(intentAddAddress, request_code);
                } else {
                    Intent intentAddAddress = new Intent(this,
                            AddressAddActivity.class);
                    startActivityForResult(intentAddAddress,
                            ADD_ADDRESS_REQUEST_CODE);
                }
                break;
            // 时间选择器逻辑
            case R.id.time:
                // Opens in 24-hour mode at the hour and minute read when the activity was built.
                TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                        new OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view,
                                                  int hourOfDay, int minute) {
                                String hour = hourOfDay + "";
                                String min = minute + "";
                                // Pads each part to two digits; for example, 9 and 5 show as
                                // "09:05".
                                if (hourOfDay < 10) {
                                    hour = "0" + hourOfDay;
                                }
                                if (minute < 10) {
                                    min = "0" + minute;
                                }
                                time_sel.setText(hour + ":" + min);
                            }
                        }, hourOfDay, minute, true);
                timePickerDialog.setTitle("选择送货时间");
                timePickerDialog.show();
                break;
            // Shows the goods list page in WebViewActivity using the goods_list_message_url extra.
            case R.id.good_list:
                Intent intent = new Intent();
                intent.setClass(SubmitOrderActivity.this, WebViewActivity.class);
                intent.putExtra("WEB_TITLE", "商品清单详情");
                intent.putExtra("URL",
                        getIntent().getStringExtra("goods_list_message_url"));
                startActivity(intent);
                break;
            case R.id.remark:
                Intent intentRemark = new Intent(this, InputTextActivity.class);
                intentRemark.putExtra("title", "备注");
                // The current remark is passed in so the editor opens with it; the result comes
                // back under code 44.
                intentRemark.putExtra("text", remark_string);
                startActivityForResult(intentRemark, 44);
                break;
            case R.id.sure_btn:
                // 使用默认地址进行交易。
                if (hasDefaultAddress) {
                    postBill();
                } else {
                    // 当前有地址展示，由自己选择是否使用。
                    if (!address_text.getText().toString().equals("添加默认收货地址") && !name.getText().toString().equals("") && !phone.getText().toString().equals("")) {
                        // No default address exists, but one is on screen, so the user must
                        // confirm it before posting. Cancel only closes the dialog.
                        AlertDialog.Builder alert = new AlertDialog.Builder(
                                this);
                        alert.setTitle("提示").setMessage("您确定使用当前地址为收货地址吗？")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                postBill();
                                            }
                                        }).setNegativeButton("取消", null);
                        alert.create().show();
                    } else {
                        ToastUtil.Show(SubmitOrderActivity.this, "请选择收货地址");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing. Both address codes share one reload path, which
        // repeats the check in initLis.
        if (resultCode == RESULT_OK) {
            if (request_code == requestCode || ADD_ADDRESS_REQUEST_CODE == requestCode) {
                address_id = ShopApplication.UserPF.readAddressId();
                String addresssel = ShopApplication.UserPF.readAddressSel();
                String addressname = ShopApplication.UserPF.readAddressName();
                String addressphone = ShopApplication.UserPF.readAddressPhone();
                if (addresssel == null||"".equals(addresssel)||
                        addressname == null ||"".equals(addressname)||
                        addressphone == null||"".equals(addressphone)) {
                    // 若保存地址信息为空，则获取默认地址展示
                    PRogDialog.showProgressDialog(this, "加载中");
                    AppAction.getInstance().getDefaultAddress(this,
                            new HttpResponseHandler() {

                                @Override
                                public void onResponseSuccess(int code,
                                                              BaseJsonEntity baseJson) {
                                    address_id = FastJsonUtils.getStr(baseJson.getObj(),
                                            "addr_id");
                                    String address = FastJsonUtils.getStr(baseJson.getObj(),
                                            "address");
                                    String name1 = FastJsonUtils.getStr(baseJson.getObj(),
                                            "consignee");
                                    String phone1 = FastJsonUtils.getStr(baseJson.getObj(),
                                            "phone_tel");
                                    address_text.setText(address);
                                    name.setText(name1);
                                    phone.setText(phone1);
                                    add.setVisibility(View.VISIBLE);
                                    hasDefaultAddress = true;
                                }

                                // 获取默认收货地址失败
                                @Override
                                public void onResponseFail(Throwable reason,
                                                            String e) {
                                    super.onResponseFail(reason, e);
                                    hasDefaultAddress = false;
                                    address_text.setText("添加默认收货地址");
                                    add.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onResponseFinish() {
                                    PRogDialog.ProgressDialogDismiss();
                                    super.onResponseFinish();
                                }
                            });
                } else {
                    // 本地存有地址
                    address_text.setText(addresssel);
                    name.setText(addressname);
                    phone.setText(addressphone);
                    add.setVisibility(View.VISIBLE);
                    // Unlike initLis, a complete stored address here also sets hasDefaultAddress
                    // to true. After that, address taps open the list and submit posts directly.
                    hasDefaultAddress = true;
                }
            } else if (requestCode == 44) { // 备注返回
                // data is read without a null check, so the remark screen must return an Intent
                // along with RESULT_OK.
                remark_string = data.getStringExtra("text");
                remark_text.setText(remark_string);
            }
        }
    }

    @Override
    protected void onResume() {
        // On return from another screen this runs after onActivityResult. A complete stored
        // address replaces what is shown; an incomplete one leaves the screen unchanged.
        super.onResume();
        address_id = ShopApplication.UserPF.readAddressId();
        String addresssel = ShopApplication.UserPF.readAddressSel();
        String addressname = ShopApplication.UserPF.readAddressName();
        String addressphone = ShopApplication.UserPF.readAddressPhone();
        if (addresssel == null || "".equals(addresssel) ||
                addressname == null || "".equals(addressname) ||
                addressphone == null || "".equals(addressphone)) {
            // 无本地地址
        } else {
            // 本地存有地址
            address_text.setText(addresssel);
            name.setText(addressname);
            phone.setText(addressphone);
            add.setVisibility(View.VISIBLE);
            hasDefaultAddress = true;
        }
    }

    /**
     * Sends the order with the current name, phone, address text, remark, goods, delivery time,
     * points and address id. The endpoint depends on type1, and the success handler starts the
     * matching payment step.
     */
    private void postBill() {
        // pay_type_w is set here, just before posting, from aliOrArr and the checked radio.
        if (aliOrArr) {
            // 此接口支付宝与微信线上支付
            if (alipay_rb.isChecked()) {
                pay_type_w = "1";
            } else if (arrive_wx.isChecked()) {
                pay_type_w = "2";
            }
        } else {
            // 货到付款
            pay_type_w = "0";
        }

        // Dismissed in onResponseFinish of whichever request is sent.
        PRogDialog.showProgressDialog(SubmitOrderActivity.this, "订单提交中......");
        jifen = integral_usable_edit.getText().toString();
        if (jifen.equals("")||jifen.equals("0")) {
            jifen = "0";
        }
        // Both branches post the same fields. Only the endpoint and the way the success reply
        // picks a payment path differ.
        if (type1.equals("1")) {
            AppAction.getInstance().postInsertOrder(
                    SubmitOrderActivity.this, pay_type_w,
                    name.getText().toString(), phone.getText().toString(), address_text
                            .getText().toString(), remark_string,
                    goods_id, time_sel.getText()
                            .toString(),
                    jifen, getIntent()
                            .getStringExtra(
                                    "micro_time"), address_id,
                    new HttpResponseHandler() {
                        @Override
                        public void onResponseSuccess(int code,
                                                      BaseJsonEntity baseJson) {
                            url = FastJsonUtils.getStr(baseJson.getObj(), "message_url");
                            // The returned order_id is the id charged through Alipay or WeChat,
                            // and message_url is forwarded to the confirmation screen.
                            orderId = FastJsonUtils.getStr(baseJson.getObj(), "order_id");
                            // The amount charged is the shown total, after any points discount.
                            String money = total_money.getText().toString();
                            if (pay_type_w.equals("1")) {
                                // 支付宝支付
                                pay(orderId, "购物车订单", "购物车订单", money);
                            } else if (pay_type_w.equals("2")) {
                                System.out.println("------------------------------微信");
                                // This path does not open OrderOkActivity here, so the url, amount
                                // and points are saved in UserPF before the prepay request.
                                ShopApplication.UserPF.saveOrderUrl(url);
                                ShopApplication.UserPF.saveOrderMoney(money);
                                ShopApplication.UserPF.saveOrderJifen(jifen);
                                payActivity.getprepay_id("商品支付", orderId, money);
                            } else {
                                // 货到付款
                                Intent intentOk = new Intent(
                                        SubmitOrderActivity.this,
                                        OrderOkActivity.class);
                                // Cash on delivery needs no payment step: the confirmation opens
                                // at once with pay type 0, and this screen closes.
                                intentOk.putExtra("url", url);
                                intentOk.putExtra("money", money);
                                intentOk.putExtra("jifen", jifen);
                                intentOk.putExtra("pay_type_w", pay_type_w);
                                startActivity(intentOk);
                                finish();
                            }
                        }

                        public void onResponseFail(Throwable reason,
                                                    String e) {
                            super.onResponseFail(reason, e);
                            // Shows the server's error text; the form keeps its values, so the
                            // user can submit again.
                            ToastUtils.show(SubmitOrderActivity.this,e);
                        }

                        @Override
                        public void onResponseFinish() {
                            PRogDialog.ProgressDialogDismiss();
                            super.onResponseFinish();
                        }
                    });
        } else if (type1.equals("2")) {
            AppAction.getInstance().postGroupInsertOrder(
                    SubmitOrderActivity.this, pay_type_w,
                    name.getText().toString(),
                    phone.getText().toString(),
                    address_text.getText().toString(),
                    remark_string,
                    goods_id, time_sel.getText()
                            .toString(), jifen,
                    getIntent()
                            .getStringExtra(
                                    "micro_time"), address_id,
                    new HttpResponseHandler() {
                        @Override
                        public void onResponseSuccess(int code,
                                                      BaseJsonEntity baseJson) {
                            url = FastJsonUtils.getStr(baseJson.getObj(), "message_url");
                            orderId = FastJsonUtils.getStr(baseJson.getObj(), "order_id");
                            String money = total_money.getText().toString();
                            // Here the branch is chosen by aliOrArr instead of pay_type_w. The
                            // result is the same, because postBill sets pay_type_w to "0" exactly
                            // when aliOrArr is false.
                            if (aliOrArr) {
                                if (pay_type_w.equals("1")) {
                                    // 支付宝支付
                                    pay(orderId, "团购或抢购订单", "团购或抢购订单", money);
                                } else if (pay_type_w.equals("2")) {
                                    ShopApplication.UserPF.saveOrderUrl(url);
                                    ShopApplication.UserPF.saveOrderMoney(money);
                                    ShopApplication.UserPF.saveOrderJifen(jifen);
                                    payActivity.getprepay_id("商品支付", orderId,
                                            money);
                                }
                            } else {
                                Intent intentOk = new Intent(
                                        SubmitOrderActivity.this,
                                        OrderOkActivity.class);
                                intentOk.putExtra("url", url);
                                intentOk.putExtra("money", money);
                                intentOk.putExtra("jifen", jifen);
                                intentOk.putExtra("pay_type_w", pay_type_w);
                                startActivity(intentOk);
                                finish();
                            }
                        }

                        public void onResponseFail(Throwable reason,
                                                    String e) {
                            super.onResponseFail(reason, e);
                            ToastUtils.show(SubmitOrderActivity.this,e);
                        };

                        @Override
                        public void onResponseFinish() {
                            PRogDialog.ProgressDialogDismiss();
                            super.onResponseFinish();
                        }
                    });
        }
    }
}
