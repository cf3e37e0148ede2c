// Stand-in for the SSLCommerz payment SDK (a billing service that no registry serves): what the app passes is not kept, as no payment is made.
package com.sslwireless.sslcommerzlibrary.model.initializer;

public class SSLCommerzInitialization {
    public SSLCommerzInitialization(String storeId, String storePassword, double totalAmount, String currency,
                                    String transactionId, String productCategory, String sdkType) {
    }
}
