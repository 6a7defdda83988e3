/*
 * Shows a payment popup with three payment options and the order price, and sends buy and back
 * clicks to the caller's listener. The three RadioButtons are not in one RadioGroup, so each
 * checked-change listener clears the other two whenever its own button turns on. Tapping a row
 * only checks that row's radio, which then fires the clearing. The radios are public so the caller
 * can read the chosen option when buy is pressed.
 */
package com.xy103.edu.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy103.edu.R;

public class CreateOrderPopwindow extends PopupWindow {

    private View mView;
    /**
     * Public so the caller can see which payment option is checked.
     */
    public RadioButton radio_alipay;
    public RadioButton radio_wechat;
    public RadioButton radio_huabai;
    public CreateOrderPopwindow(Activity context, View.OnClickListener itemsOnClick, String price) {
        super(context);
        initView(context, itemsOnClick, price);
    }

    private void initView(Activity context, View.OnClickListener itemsOnClick, String price) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popupwindow_create_order_layout, null);

        RelativeLayout rl_alipay = mView.findViewById(R.id.rl_alipay);
        RelativeLayout rl_wechat = mView.findViewById(R.id.rl_wechat);
        RelativeLayout rl_huabai = mView.findViewById(R.id.rl_huabai);
        radio_alipay = mView.findViewById(R.id.radio_alipay);
        radio_wechat = mView.findViewById(R.id.radio_wechat);
        radio_huabai = mView.findViewById(R.id.radio_huabai);
        // Unchecking the others re-enters their listeners with b false, which do nothing, so the
        // clearing never loops.
        radio_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.d("", "lxp,radio_alipay,bbb:" + b);
                if (b) {
                    radio_wechat.setChecked(false);
                    radio_huabai.setChecked(false);
                }
            }
        });
        radio_wechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.d("", "lxp,radio_wechat,bbb:" + b);
                if (b) {
                    radio_alipay.setChecked(false);
                    radio_huabai.setChecked(false);
                }
            }
        });
        radio_huabai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.d("", "lxp,radio_huabai,bbb:" + b);
                if (b) {
                    radio_alipay.setChecked(false);
                    radio_wechat.setChecked(false);
                }
            }
        });
        // Row clicks only set the radio; the radio's own listener above clears the other two.
        rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radio_alipay.setChecked(true);
            }
        });
        rl_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radio_wechat.setChecked(true);
            }
        });
        rl_huabai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radio_huabai.setChecked(true);
            }
        });

        ImageView back = mView.findViewById(R.id.back);
        Button button_buy = mView.findViewById(R.id.button_buy);
        TextView tv_price = mView.findViewById(R.id.tv_price);
        // The price text is parsed as an integer and divided by 100f, so "1990" shows as ¥19.9; a
        // null or non-numeric price throws NumberFormatException out of the constructor.
        tv_price.setText("¥" + Integer.parseInt(price) / 100f);
        button_buy.setOnClickListener(itemsOnClick);
        // Buy and back share one listener, which receives the clicked view and can tell the two
        // apart by it.
        back.setOnClickListener(itemsOnClick);
        this.setContentView(mView);
        // 设置宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Not focusable and not outside-touchable, so unlike the coupon popup a tap outside does
        // not close it, and nothing in this class dismisses it.
        this.setFocusable(false);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

}
