// Stand-in for the SSLCommerz payment SDK (a billing service that no registry serves): what the app passes is not kept, as no payment is made.
package com.sslwireless.sslcommerzlibrary.model.initializer;

public class SSLCCustomerInfoInitializer {
    public SSLCCustomerInfoInitializer(String name, String email, String address, String city,
                                       String postCode, String country, String phone) {
    }
}
