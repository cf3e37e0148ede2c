// Stand-in for the SSLCommerz payment SDK (not served by any registry): holds what the app sets.
package com.sslwireless.sslcommerzlibrary.model.initializer;

public class SSLCCustomerInfoInitializer {
    public final String name, email, address, city, postCode, country, phone;

    public SSLCCustomerInfoInitializer(String name, String email, String address, String city,
                                       String postCode, String country, String phone) {
        this.name = name;
        this.email = email;
        this.address = address;
        this.city = city;
        this.postCode = postCode;
        this.country = country;
        this.phone = phone;
    }
}
