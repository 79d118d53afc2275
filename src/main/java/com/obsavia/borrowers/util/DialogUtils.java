/*
 * Builds the app's dialogs on the Theme_dialog style and shows them at once, returning the Dialog
 * so the caller can dismiss it. The confirm and repay dialogs can't be dismissed by touching
 * outside and take five-sixths of the screen width; the loan-term dialog sets neither. Click
 * listeners are passed in, and no code here dismisses a dialog on click. One loading dialog is
 * kept in a static field, replaced on each showLoading and cleared by dismissLoading.
 */
package com.obsavia.borrowers.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obsavia.borrowers.R;
import com.obsavia.borrowers.widget.LoadingDialog;

/**
 * Title:DialogUtils
 * <p>
 * Description: 弹窗主力军
 * </p>
 */
public class DialogUtils {

    /**
     * Only one loading dialog exists at a time; the field keeps it, and with it its activity,
     * until dismissLoading clears it.
     */
    public static LoadingDialog loadingDialog = null;

    /**
     * 显示确认取消对话框
     *
     * @param activity      Activity
     * @param subtitle      提示信息
     * @param title         提示标题
     * @param confirmText   确认文字
     * @param cancelText    取消文字
     * @param clickListener 监听
     * @return Dialog对象
     */
    public static Dialog showConfirmDialog(Activity activity, String subtitle, String title, String confirmText,
                                           String cancelText, View.OnClickListener clickListener) {

        final Dialog dialog = new Dialog(activity,R.style.Theme_dialog);
        // 设置不可点击外部消失
        dialog.setCanceledOnTouchOutside(false);
        //设置布局
        dialog.setContentView(R.layout.dialog_normal);

        TextView content = (TextView)dialog.findViewById(R.id.textView2);
        // An empty subtitle hides the message view instead of showing blank text; the title is
        // always set.
        if (StringUtils.isEmpty(subtitle)){
            content.setVisibility(View.GONE);
        }
        else{
            content.setText(subtitle);
        }

        //显示标题
        TextView titleView = (TextView)dialog.findViewById(R.id.textView1);
        titleView.setText(title);

        //控制dialog尺寸

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Multiplied before dividing so integer division loses less: a 1080 px wide screen gives
        // 1080*5/6 = 900 px.
        lp.width = ScreenUtils.getScreenWidth(activity) *5/6; // 宽度
        dialogWindow.setAttributes(lp);

        //注册事件
        TextView btnYes = (TextView)dialog.findViewById(R.id.textView3);
        if (StringUtils.isEmpty(confirmText)){
            btnYes.setVisibility(View.GONE);
        }
        else{
            btnYes.setText(confirmText);
            // Both buttons share clickListener, so it must tell them apart by view id (textView3
            // confirms, textView4 cancels). A button with empty text is hidden and gets no
            // listener.
            btnYes.setOnClickListener(clickListener);
        }
        TextView btnNo = (TextView)dialog.findViewById(R.id.textView4);

        if (StringUtils.isEmpty(cancelText)){
            btnNo.setVisibility(View.GONE);
        }
        else{
            btnNo.setText(cancelText);
            btnNo.setOnClickListener(clickListener);
        }
        //显示
        dialog.show();

        return dialog;
    }

    /**
     * 显示还款状态对话框
     *
     * @param activity      activity
     * @param clickListener 监听
     * @return Dialog对象
     */
    public static Dialog showRepayDialog(Activity activity, View.OnClickListener clickListener) {

        final Dialog dialog = new Dialog(activity,R.style.Theme_dialog);
        // 设置不可点击外部消失
        dialog.setCanceledOnTouchOutside(false);
        //设置布局
        dialog.setContentView(R.layout.dialog_repay);

        //控制dialog尺寸
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = ScreenUtils.getScreenWidth(activity) *5/6; // 宽度
        dialogWindow.setAttributes(lp);

        //注册事件
        Button repayConfirm = (Button)dialog.findViewById(R.id.repay_confirm);
        // Only the confirm button gets a listener; nothing else in this layout is wired here.
        repayConfirm.setOnClickListener(clickListener);

        //显示
        dialog.show();

        return dialog;
    }

    /**
     * 显示贷款期限选择对话框（6/12/24/36/48个月）
     *
     * @param activity      activity
     * @param clickListener 监听（各期限的点击）
     * @return Dialog对象
     */
    public static Dialog showLoanTermDialog(Activity activity, View.OnClickListener clickListener) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_loan_term);
        // Each of the five term options gets the same listener, which must switch on the view id.
        int[] terms = {R.id.rb_6month, R.id.rb_12month, R.id.rb_24month, R.id.rb_36month, R.id.rb_48month};
        for (int id : terms) {
            dialog.findViewById(id).setOnClickListener(clickListener);
        }
        dialog.show();
        return dialog;
    }




    /**
     * 显示加载中对话框
     *
     * @param activity activity
     * @return 加载中对象
     */
    public static LoadingDialog showLoading(Activity activity) {
        try {
            // A showing dialog is dismissed before being replaced, so it doesn't stay on screen
            // without a reference.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setTitle("加载中");
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadingDialog;
    }

    /**
     * 隐藏加载中窗口
     */
    public static void dismissLoading() {
        try {
            // A dialog that isn't showing is left in the field; the next showLoading replaces it.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
