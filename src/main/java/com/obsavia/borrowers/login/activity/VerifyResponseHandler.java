/*
 * Takes the face verification HTTP result as JSON and finishes the activity with a message on
 * every path. On success it stores the raw response and the seconds since lastUploadTime in
 * resultJson. It then picks verify_success or verify_error from is_same_person. On failure it
 * stores the error body, or an empty string when none arrived, and finishes with network_error.
 */
package com.obsavia.borrowers.login.activity;

import android.util.Log;

import com.obsavia.borrowers.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸核验请求的回调
 */
class VerifyResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    final VivoDetectionAct activity;

    VerifyResponseHandler(VivoDetectionAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.w("ceshi", "onSuccess+++===" + response.toString());
        try {
            activity.resultJson.put("networkResponse", response.toString());
            // Elapsed milliseconds are divided by a float 1000, so 2350 ms is stored as 2.35
            // seconds.
            activity.resultJson.put("verifyTime",
                    (System.currentTimeMillis() - activity.lastUploadTime)
                            / (float) 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // getBoolean throws JSONException when the field is missing or unreadable, which sends
            // control to the catch below.
            if (response.getBoolean("is_same_person")) {
                activity.finishWithResult(R.string.verify_success);
            } else {
                activity.finishWithResult(R.string.verify_error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unreadable verdict counts as a failed verification, so the activity still
            // finishes.
            activity.finishWithResult(R.string.verify_error);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        try {
            // A failure can arrive without a JSON body, so null is stored as an empty string
            // before the activity finishes.
            activity.resultJson
                    .put("networkResponse", response != null ? response
                            .toString() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.finishWithResult(R.string.network_error);
    }
}
