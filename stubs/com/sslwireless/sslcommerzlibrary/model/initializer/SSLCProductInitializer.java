// Stand-in for the SSLCommerz payment SDK (not served by any registry): holds what the app sets.
package com.sslwireless.sslcommerzlibrary.model.initializer;

public class SSLCProductInitializer {
    public final String productName, productCategory;
    public final ProductProfile profile;

    public SSLCProductInitializer(String productName, String productCategory, ProductProfile profile) {
        this.productName = productName;
        this.productCategory = productCategory;
        this.profile = profile;
    }

    public static class ProductProfile {
        public static class TravelVertical extends ProductProfile {
            public final String hotelName, lengthOfStay, checkInTime, hotelCity, journeyRoute;

            public TravelVertical(String hotelName, String lengthOfStay, String checkInTime, String hotelCity,
                                  String journeyRoute) {
                this.hotelName = hotelName;
                this.lengthOfStay = lengthOfStay;
                this.checkInTime = checkInTime;
                this.hotelCity = hotelCity;
                this.journeyRoute = journeyRoute;
            }
        }
    }
}
