/*
 * Server reply whose body is a ContentDataBean filled by ContentDataParser; the field starts as an
 * empty bean rather than null.
 */
package com.obsavia.borrowers.main.response;

import com.obsavia.borrowers.framework.bean.BaseResponse;
import com.obsavia.borrowers.main.bean.ContentDataBean;

public class ContentDataResponse extends BaseResponse {

    private static final long serialVersionUID = 6427520921152564148L;

    /**
     * 响应体内容
     */
    public ContentDataBean contentDataBean = new ContentDataBean();
}
