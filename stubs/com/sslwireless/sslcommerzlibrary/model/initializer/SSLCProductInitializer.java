// Stand-in for the SSLCommerz payment SDK (a billing service that no registry serves): what the app passes is not kept, as no payment is made.
package com.sslwireless.sslcommerzlibrary.model.initializer;

public class SSLCProductInitializer {
    public SSLCProductInitializer(String productName, String productCategory, ProductProfile profile) {
    }

    public static class ProductProfile {
        public static class TravelVertical extends ProductProfile {
            public TravelVertical(String hotelName, String lengthOfStay, String checkInTime, String hotelCity,
                                  String journeyRoute) {
            }
        }
    }
}
