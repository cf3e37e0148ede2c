/*
 * Keeps a single OTPListener in a static field; each getOtpInstance call replaces the previous
 * listener.
 */
package com.fenvetec.helthlinebd_patitent.service;

public class OTPReceiver {
    public interface OTPListener{
        void onOTPReceive(Integer otp);
    }

    private static OTPListener instance;

    public static void getOtpInstance(OTPListener listener){
        instance = listener;
    }
}
