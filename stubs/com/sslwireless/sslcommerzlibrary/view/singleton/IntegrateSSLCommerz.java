// Stand-in for the SSLCommerz payment SDK (a billing service no registry serves). No payment can be
// made here, so every payment is answered as unpaid through transactionFail. Like the real
// gateway, which runs its own screen first, the answer arrives later on the main thread.
package com.sslwireless.sslcommerzlibrary.view.singleton;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCCustomerInfoInitializer;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCProductInitializer;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.sslwireless.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

public class IntegrateSSLCommerz {
    private IntegrateSSLCommerz() {
    }

    public static IntegrateSSLCommerz getInstance(Context context) {
        return new IntegrateSSLCommerz();
    }

    public IntegrateSSLCommerz addSSLCommerzInitialization(SSLCommerzInitialization initialization) {
        return this;
    }

    public IntegrateSSLCommerz addCustomerInfoInitializer(SSLCCustomerInfoInitializer customerInfo) {
        return this;
    }

    public IntegrateSSLCommerz addProductInitializer(SSLCProductInitializer product) {
        return this;
    }

    public void buildApiCall(SSLCTransactionResponseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.transactionFail("No payment gateway here: unpaid"));
    }
}
