package com.obsavia.borrowers.framework.http;

/**
 * 请求结果集回调
 */
public interface ResponseCallback<T extends Object> {

  /**
   * 接收解析结果
   * 
   * @param data 解析后的结果对象
   * @param content 返回结果报文
   */
  public void onComplete(final T data, String content);

}
