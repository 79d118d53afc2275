// Stand-in for the xUtils library (com.lidroid.xutils), which is not served here.
package com.lidroid.xutils.exception;

/** The failure handed to {@code RequestCallBack.onFailure} (LoanCalcAct, ProdDescAct). */
public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    public HttpException() {
        super();
    }

    public HttpException(String message) {
        super(message);
    }
}
