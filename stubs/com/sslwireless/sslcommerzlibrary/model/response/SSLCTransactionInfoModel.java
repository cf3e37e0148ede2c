// Stand-in for the SSLCommerz payment SDK (not served by any registry): a finished transaction.
package com.sslwireless.sslcommerzlibrary.model.response;

public class SSLCTransactionInfoModel {
    public final String tranId;
    public final double amount;

    public SSLCTransactionInfoModel(String tranId, double amount) {
        this.tranId = tranId;
        this.amount = amount;
    }
}
