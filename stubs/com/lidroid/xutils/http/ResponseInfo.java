// Stand-in for the xUtils library (com.lidroid.xutils), which is not served here.
package com.lidroid.xutils.http;

/** A reply handed to {@code RequestCallBack.onSuccess}; the app reads only {@link #result}. */
public class ResponseInfo<T> {

    /** The reply body (LoanCalcAct and ProdDescAct read the raw JSON string). */
    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
