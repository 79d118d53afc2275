/*
 * Turns a successful pay-code reply into three views of the same code: text, a CODE_128 barcode
 * and a QR code. It then hands the countdown to the activity through refreshInterval and
 * startRefresh. Every path except success falls through to stopRefresh, so a failed or missing
 * reply ends the refresh cycle. encode is a static helper that renders a ZXing BitMatrix into a
 * Bitmap.
 */
package com.obsavia.borrowers.main_myloan.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.obsavia.borrowers.framework.http.ResponseCallback;
import com.obsavia.borrowers.main_myloan.response.CheckPayCodeResponse;

/**
 * Reply of ShowPayCodeAct's pay-code request: shows the code as text, barcode and QR code and
 * starts the refresh countdown of paraid seconds. A refused refresh stops it and closes the
 * screen.
 */
class PayCodeCallback implements ResponseCallback {
    final ShowPayCodeAct activity;

    PayCodeCallback(ShowPayCodeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response, String content) {
        handleResponse((CheckPayCodeResponse) response);
    }

    public void handleResponse(CheckPayCodeResponse response) {
        if (response != null) {
            if ("000000".equals(response.code)) {
                activity.payCodeValue = response.resultdata.paycode;
                activity.payCodeView.setText(activity.payCodeValue);
                activity.barCodeView.setImageBitmap(encode(activity.payCodeValue, BarcodeFormat.CODE_128, 600, 160));
                activity.qrCodeView.setImageBitmap(encode(activity.payCodeValue, BarcodeFormat.QR_CODE, 400, 400));
                activity.payCodeLayout.setVisibility(View.VISIBLE);
                activity.activeTimeLayout.setVisibility(View.VISIBLE);
                // paraid arrives as text giving the validity in seconds, e.g. "60" gives a
                // 60-second countdown; Integer.parseInt throws NumberFormatException if it is not
                // a plain integer.
                activity.refreshInterval = Integer.parseInt(response.resultdata.paraid);
                activity.startRefresh();
                // This return keeps the success path from reaching stopRefresh below.
                return;
            } else if ("ERROR".equals(response.code)) {
                activity.showToast("服务器错误");
            } else {
                activity.showToast(response.message);
                activity.repetLogin(response);
            }
        } else {
            activity.showToast("网络异常");
        }
        activity.stopRefresh();
    }

    /**
     * The code drawn black on white at width x height pixels; null if it cannot be encoded.
     */
    static Bitmap encode(String text, BarcodeFormat format, int width, int height) {
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height);
            // The buffer and the bitmap use the matrix's own width and height, not the requested
            // ones.
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Row-major index: pixel (x, y) sits at y * width + x, e.g. x = 5, y = 2 in a
                    // 600-wide matrix is index 1205.
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            // Only WriterException is caught; the caller gets null instead of an image.
            return null;
        }
    }
}
