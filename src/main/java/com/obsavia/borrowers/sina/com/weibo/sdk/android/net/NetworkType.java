/*
 * Three network connection kinds: Mobile, WIFI and NOWAY.
 */
package com.obsavia.borrowers.sina.com.weibo.sdk.android.net;

/**
 * 网络类型枚举
 * 
 */
public enum NetworkType {
    
    Mobile,
    
    WIFI,
    
    NOWAY

}
