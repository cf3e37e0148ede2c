// Stand-in for the SSLCommerz payment SDK (not served by any registry): the payment's answer.
package com.sslwireless.sslcommerzlibrary.viewmodel.listener;

import com.sslwireless.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;

public interface SSLCTransactionResponseListener {
    void transactionSuccess(SSLCTransactionInfoModel transactionInfo);

    void transactionFail(String reason);

    void merchantValidationError(String reason);
}
