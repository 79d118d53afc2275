/*
 * Payload holding the single keyno value inside GetKeyNoResponse.
 */
package com.obsavia.borrowers.main_apply_installment.response;

public class GetKeyNoResponse$ResultData {
    public String keyno;
}
