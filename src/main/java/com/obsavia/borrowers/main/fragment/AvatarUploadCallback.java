/*
 * Handles the server reply to an avatar upload started by AvatarFileCallback and shows a toast for
 * every outcome. On success it displays the new picture from fragment.avatarFile with
 * fragment.bitmapUtils. It then stores the Base64 string from fragment.headPic in the cached user
 * info and asks the home screen to refresh its avatar.
 */
package com.obsavia.borrowers.main.fragment;

import android.annotation.SuppressLint;

import com.obsavia.borrowers.application.SoftApplication;
import com.obsavia.borrowers.framework.bean.SubBaseResponse;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main.activity.MainActivity;

class AvatarUploadCallback implements ResponseCallback {
        final PersonalCenterFragment fragment;

        AvatarUploadCallback(PersonalCenterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onComplete(Object baseResponse, String callFlag) {
            handleResponse((SubBaseResponse) baseResponse, callFlag);
        }

        /**
         * 头像上传回调业务处理方法
         *
         * @param setHeadImgResponse
         *            回调返回的数据
         * @param callFlag
         *            标识方法调用时传入的tag
         */
        @SuppressLint("NewApi")
        public void handleResponse(SubBaseResponse setHeadImgResponse,
                                   String callFlag) {
            // Loading is dismissed before any branch, so the indicator closes on success, on
            // failure and on a null response alike.
            fragment.dismissLoading();
            if (setHeadImgResponse != null) {
                if ("000000".equals(setHeadImgResponse.code)) {// 调用上传头像的接口成功
                    fragment.bitmapUtils.display(fragment.avatarView,
                            fragment.avatarFile.getAbsolutePath());
                    fragment.showToast("头像修改成功");
                    SoftApplication.instance.getUserInfo().changeAvater(fragment.headPic);
                    fragment.homeRef.get().refreshAvatar();
                } else {
                    // Any code other than success or ERROR shows the server message and hands the
                    // response to MainActivity.repetLogin, which needs the fragment to be hosted
                    // by MainActivity.
                    if ("ERROR".equals(setHeadImgResponse.code)) {
                        fragment.showToast("服务器错误");
                    } else {
                        fragment.showToast(setHeadImgResponse.message);
                        ((MainActivity) fragment.getActivity())
                                .repetLogin(setHeadImgResponse);
                    }
                }
            } else {
                // A null response is reported as a network error.
                fragment.showToast("网络异常");
            }

        }
    }
