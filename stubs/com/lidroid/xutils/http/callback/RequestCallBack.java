// Stand-in for the xUtils library (com.lidroid.xutils), which is not served here.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Callback of a request sent through BaseActivity.getNetWorkDate (LoanCalcAct, ProdDescAct):
 * {@link #onStart()} first, then either {@link #onSuccess} or {@link #onFailure}.
 */
public abstract class RequestCallBack<T> {

    public RequestCallBack() {
    }

    /** Called before the request is sent. Does nothing unless overridden. */
    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
