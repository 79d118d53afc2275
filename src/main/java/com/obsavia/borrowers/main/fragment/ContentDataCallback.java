/*
 * Applies the server's account summary to the views and fields of HomeFragment: credit figures,
 * the unread-message badge, the contract badges and the credit start date. The network layer calls
 * onComplete, which casts the raw reply and passes it to handleResponse. handleResponse also
 * writes endDate and contSignNum onto the fragment, so those fields hold the values from the last
 * successful reply. A code of "000000" fills the screen. "ERROR" and a null reply only show a
 * toast, and any other code shows the server message and passes the reply to the main activity's
 * repetLogin.
 */
package com.obsavia.borrowers.main.fragment;

import android.view.View;

import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.framework.prefs.PrefsManager;
import com.obsavia.borrowers.main.response.ContentDataResponse;
import com.obsavia.borrowers.util.StringUtils;

class ContentDataCallback implements ResponseCallback {

    /**
     * Holds no views of its own; every update goes through this fragment's fields, which must
     * already be bound when a reply arrives.
     */
    final HomeFragment fragment;

    ContentDataCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object response, String content) {
        // The cast throws ClassCastException if this callback is given a reply of another type.
        handleResponse((ContentDataResponse) response, content);
    }

    public void handleResponse(ContentDataResponse response, String content) {
        if (response != null) {
            if ("000000".equals(response.code)) {
                String credamttotal = response.contentDataBean.credamttotal;//授信总额度
                String useamt = response.contentDataBean.useamt;//累计使用额度
                String leftamt = response.contentDataBean.leftamt;//剩余可用
                String begindate = response.contentDataBean.begindate;//首次申请开启时间
                fragment.endDate = response.contentDataBean.enddate;
                fragment.contSignNum = response.contentDataBean.contsignnum;//待签合同数
                String contfinishnum = response.contentDataBean.contfinishnum;//待支付合同数
                String massagenum = response.contentDataBean.massagenum;//未读消息数
                String credvaild = response.contentDataBean.credvaild;//授信状态
                // Integer.parseInt throws NumberFormatException for a count that is not a plain
                // integer. For "3" it stores 3 and shows the badge with "3". A null or empty count
                // matches neither this check nor the next, so the stored count and the badge stay
                // as they were.
                if (StringUtils.isNotEmpty(massagenum) && !"0".equals(massagenum)) {
                    PrefsManager.getInstance().setUnReadMessageCount(Integer.parseInt(massagenum));
                    fragment.msgCountText.setVisibility(View.VISIBLE);
                    fragment.msgCountText.setText(massagenum);
                }
                // Only an exact "0" hides the message badge.
                if ("0".equals(massagenum)) {
                    fragment.msgCountText.setVisibility(View.GONE);
                }
                // With no total credit the label shows "-" and the reminder text is made visible
                // with the invitation to apply in a store.
                if (StringUtils.isNotEmpty(credamttotal)) {
                    fragment.creditTotalText.setText(StringUtils.formatThousands(credamttotal));
                } else {
                    fragment.creditTotalText.setText("-");
                    fragment.remindStartText.setVisibility(View.VISIBLE);
                    fragment.remindStartText.setText("您可至示例门店申请消费贷款！");
                }
                if (StringUtils.isNotEmpty(useamt)) {
                    fragment.useAmtText.setText(StringUtils.formatThousands(useamt));
                } else {
                    fragment.useAmtText.setText("-");
                }
                if (StringUtils.isNotEmpty(leftamt)) {
                    // Of the three amounts, only the remaining amount gets the yuan sign in front
                    // of the formatted number.
                    fragment.leftAmtText.setText("￥" + StringUtils.formatThousands(leftamt));
                } else {
                    fragment.leftAmtText.setText("-");
                }
                // The start-date block is shown only when the credit status is exactly "0" and a
                // begin date is present. Other statuses leave these views as they were.
                if (StringUtils.isNotEmpty(credvaild) && "0".equals(credvaild) && StringUtils.isNotEmpty(begindate)) {
                    fragment.remindStartText.setVisibility(View.VISIBLE);
                    fragment.remindEndOneText.setVisibility(View.VISIBLE);
                    fragment.remindEndTwoText.setVisibility(View.VISIBLE);
                    fragment.beginDateText.setVisibility(View.VISIBLE);
                    fragment.beginDateText.setText(StringUtils.formatDateDashed(begindate));
                }
                // A null or empty contSignNum is not equal to "0", so it makes the badge visible
                // with empty text. For "2" the badge shows "2"; "0" is hidden by the next check.
                if (!"0".equals(fragment.contSignNum)) {
                    fragment.signMsgCountText.setVisibility(View.VISIBLE);
                    fragment.signMsgCountText.setText(fragment.contSignNum);
                }
                if ("0".equals(fragment.contSignNum)) {
                    fragment.signMsgCountText.setVisibility(View.GONE);
                }
                // The badge for contracts awaiting payment follows the same rule: any value other
                // than "0", including null, makes it visible.
                if (!"0".equals(contfinishnum)) {
                    fragment.payMsgCountText.setVisibility(View.VISIBLE);
                    fragment.payMsgCountText.setText(contfinishnum);
                }
                if ("0".equals(contfinishnum)) {
                    fragment.payMsgCountText.setVisibility(View.GONE);
                }
            } else if ("ERROR".equals(response.code)) {
                fragment.showToast("服务器错误");
            } else {
                fragment.showToast(response.message);
                // Any code other than success or "ERROR" shows the message first and then goes to
                // repetLogin.
                fragment.mainActivity.repetLogin(response);
            }
        } else {
            // A null reply is reported as a network failure.
            fragment.showToast("网络异常");
        }
    }
}
