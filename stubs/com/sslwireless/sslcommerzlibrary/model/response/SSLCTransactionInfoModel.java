// Stand-in for the SSLCommerz payment SDK (a billing service that no registry serves): a finished transaction.
package com.sslwireless.sslcommerzlibrary.model.response;

public class SSLCTransactionInfoModel {
}
