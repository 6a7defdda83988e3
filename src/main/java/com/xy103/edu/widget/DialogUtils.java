/*
 * Builds and shows modal prompt dialogs from inflated layouts: a one-button message prompt and a
 * privacy-agreement prompt with agree and decline buttons. Each method creates an empty
 * AlertDialog and inflates its own view. It wires each button to dismiss first and then call the
 * optional listener, shows the dialog, and only then sets the view as its content. The nested
 * interfaces carry the button results back to the caller.
 */
package com.xy103.edu.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xy103.edu.R;
import com.xy103.edu.activity.user.BrowserActivity;

public class DialogUtils {

    public static void showPromote(Context mContext,String message, final OnConfirmListener onConfirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The builder gets no title, message or buttons, so the dialog's whole look comes from the
        // view set after show().
        final Dialog dialog = builder.create();
        // Inflated with no parent, so the root's layout_* attributes from the XML are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dailog_prompt,null);
        TextView tv_message = view.findViewById(R.id.tv_message);
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener runs with the dialog already
                // closed; with a null listener the button just closes it.
                dialog.dismiss();
                if (onConfirmListener!=null){
                    onConfirmListener.onConfirmed();
                }
            }
        });
        tv_message.setText(message);
        // Touching outside cancels the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Must follow show(), because AlertDialog installs its own layout when first shown and
        // that would replace a view set earlier.
        dialog.setContentView(view);
    }

    /**
     * Same as the other overload, except that the confirm button shows btnStr instead of the
     * layout's text.
     */
    public static void showPromote(Context mContext,String message,String btnStr, final OnConfirmListener onConfirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final Dialog dialog = builder.create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dailog_prompt,null);
        TextView tv_message = view.findViewById(R.id.tv_message);
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_confirm.setText(btnStr);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onConfirmListener!=null){
                    onConfirmListener.onConfirmed();
                }
            }
        });
        tv_message.setText(message);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setContentView(view);
    }



    /**
     * Privacy notice as HTML: font tags color the body text and the agreement title, and <br>
     * breaks the numbered points onto separate lines.
     */
    static String regisAgreementHtml ="<font color='#111111'>亲爱的用户，感谢您一直以来的支持!为了更好地保护您的权益，同时遵守相关监管要求，我们更新了</font><font color='#4192F2'>《隐私协议》</font> " +
            "<font color='#111111'>特向您说明如下:<br> 1.为向您提供基本服务，我们会遵循正当、合法、" +
            "必要的原则收集和使用必要的信息;<br> 2.基于您的授权，我们后续可能会收集和使用您的设备等信息，您有权拒绝或取消授权;<br> " +
            "3.未经您的授权同意，我们不会将您的信息共享给第三方或用于您未授权的其他用途;<br> 4.您可以查询、" +
            "更正、删除您的个人信息我们也提供账户注销的渠道。</font> ";
    public static void showRegisAgreement(Context mContext, final OnConfirmAgreeListener onConfirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final Dialog dialog = builder.create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dailog_regist_agreement,null);
        AppCompatButton btn_ok = view.findViewById(R.id.btn_ok);
        AppCompatButton btn_no = view.findViewById(R.id.btn_no);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText(Html.fromHtml(regisAgreementHtml));
        // The whole message is clickable, not only the colored title; a tap opens BrowserActivity
        // with title and url extras and leaves the dialog open.
        tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BrowserActivity.class);
                intent.putExtra("title","隐私协议");
                intent.putExtra("url","https://deal.edu-provider.example/");
                mContext.startActivity(intent);
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onConfirmListener!=null){
                    // Receives the dialog even though it has already been dismissed.
                    onConfirmListener.onConfirmed(dialog);
                }
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onConfirmListener!=null){
                    onConfirmListener.onNoBtn();
                }
            }
        });
        // Cancelling by an outside touch closes the dialog without calling onConfirmed or onNoBtn.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setContentView(view);
    }


    public interface OnConfirmTextListener {
        /**
         * 提交信息
         * @param content  输入的内容
         */
        void onConfirmed(String content);
    }

    public interface OnConfirmListener {
        /**
         * 执行确定
         */
        void onConfirmed();
    }

    public interface OnCancelListener{
        /**
         * 执行取消
         */
        void onCanceled();
    }

    /**
     * onConfirmed is called from the agree button and onNoBtn from the decline button, each after
     * the dialog is dismissed.
     */
    public interface OnConfirmAgreeListener {
        /**
         * 允许协议
         */
        void onConfirmed(Dialog dialog);
        /**
         * 不允许协议按钮
         */
        void onNoBtn();
    }
}
