/*
 * Handles the server reply to a password change sent by ChangePasswordFragment. It first closes
 * the loading indicator. On the success code it shows a congratulation toast and finishes the
 * fragment's UserCenterActivity. The ERROR code, any other code and a null reply each get their
 * own toast, and other codes also go to the activity's repetLogin.
 */
package com.obsavia.borrowers.main.fragment;

import com.obsavia.borrowers.framework.bean.SubBaseResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;

class PasswordChangeCallback implements ResponseCallback {
        final ChangePasswordFragment fragment;

        PasswordChangeCallback(ChangePasswordFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onComplete(Object baseResponse, String callFlag) {
            handleResponse((SubBaseResponse) baseResponse, callFlag);
        }

        /**
         * 修改登录密码回调业务处理方法
         *
         * @param changePswResponse
         *            回调返回的数据
         * @param callFlag
         *            标识方法调用时传入的tag
         */
        public void handleResponse(SubBaseResponse changePswResponse,
                                   String callFlag) {
            fragment.dismissLoading();
            if (changePswResponse != null) {
                if ("000000".equals(changePswResponse.code)) {// 调用修改密码的接口成功
                    fragment.showToast("恭喜您,密码修改成功!");
                    // Finishing the hosting activity closes the password screen together with this
                    // fragment.
                    fragment.userCenterActivity.finish();
                } else {
                    if ("ERROR".equals(changePswResponse.code)) {
                        fragment.showToast("服务器错误");
                    } else {
                        fragment.showToast(changePswResponse.message);
                        fragment.userCenterActivity.repetLogin(changePswResponse);
                    }
                }

            } else {
                fragment.showToast("网络异常");
            }
        }
    }
