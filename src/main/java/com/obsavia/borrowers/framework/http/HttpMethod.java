/*
 * Names the two HTTP verbs, each constant keeping its verb text.
 */
package com.obsavia.borrowers.framework.http;

/**
 * http请求方法 POST GET 枚举类
 */
public enum HttpMethod {

    POST("POST"), GET("GET");

    private String verb;

    private HttpMethod(String verb) {
        this.verb = verb;
    }
}
