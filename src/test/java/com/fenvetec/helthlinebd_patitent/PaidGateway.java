/*
 * Robolectric shadow of IntegrateSSLCommerz whose buildApiCall reports success with an empty
 * SSLCTransactionInfoModel instead of running the library's own call. This lets the app's paid
 * path run in tests.
 */
package com.fenvetec.helthlinebd_patitent;

import android.os.Handler;
import android.os.Looper;

import com.sslwireless.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.sslwireless.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.sslwireless.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test code alone: switches the payment stand-in to paid, answering later on the main thread.
 */
@Implements(IntegrateSSLCommerz.class)
public class PaidGateway {
    @Implementation
    protected void buildApiCall(SSLCTransactionResponseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.transactionSuccess(new SSLCTransactionInfoModel()));
    }
}
