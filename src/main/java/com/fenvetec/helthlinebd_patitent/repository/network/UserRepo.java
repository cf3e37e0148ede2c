/*
 * Handles account traffic with the server: sending and verifying one-time passwords, registering a
 * user, and uploading report files as multipart parts. Each method enqueues one asynchronous
 * Retrofit call and answers its listener once, passing the response body (null for HTTP error
 * statuses) or, on transport failure, a new ApiResponse holding only an error message. Three of
 * the failure paths use the shared SOMETHING_IS_WRONG text, while the upload path uses its own
 * message.
 */
package com.fenvetec.helthlinebd_patitent.repository.network;

import android.util.Log;

import com.fenvetec.helthlinebd_patitent.dto.ApiResponse;
import com.fenvetec.helthlinebd_patitent.dto.AuthUser;
import com.fenvetec.helthlinebd_patitent.dto.OTP;
import com.fenvetec.helthlinebd_patitent.dto.PatInvstScan;
import com.fenvetec.helthlinebd_patitent.retrofit.ApiClient;
import com.fenvetec.helthlinebd_patitent.retrofit.ApiInterface;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRepo {
    /**
     * Built once when the class loads and used by every request method.
     */
    private static ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private static final String TAG = "UserRepo";
    /**
     * Shared failure text for the OTP and registration calls, so a listener can compare against
     * one value.
     */
    private static final String SOMETHING_IS_WRONG = "Something is wrong";

    private UserRepo(){}

    /**
     * Both OTP methods take the same OTP type but report through different listeners, so sending
     * and verifying can be handled by separate callers.
     */
    public static void sendOtp(OTP otp, OtpSendListener listener){
        apiInterface.sendOtp(otp).enqueue(new Callback<ApiResponse<OTP>>() {
            @Override
            public void onResponse(Call<ApiResponse<OTP>> call, Response<ApiResponse<OTP>> response) {
                listener.onSendOTP(response.body());
            }

            @Override
            public void onFailure(Call<ApiResponse<OTP>> call, Throwable t) {
                // Logged before the fallback is built, so the failure is recorded even if the
                // listener throws.
                Log.d(TAG, "onFailure: sendOtp :: "+t.getMessage());
                ApiResponse<OTP> response = new ApiResponse<>();
                response.setMessage(SOMETHING_IS_WRONG);
                listener.onSendOTP(response);
                call.cancel();
            }
        });
    }

    public static void otpVerification(OTP otp,OtpVerificationListener listener){
        apiInterface.otpVerification(otp).enqueue(new Callback<ApiResponse<OTP>>() {
            @Override
            public void onResponse(Call<ApiResponse<OTP>> call, Response<ApiResponse<OTP>> response) {
                listener.onVerificationOTP(response.body());
            }

            @Override
            public void onFailure(Call<ApiResponse<OTP>> call, Throwable t) {
                Log.d(TAG, "onFailure: otpVerification :: "+t.getMessage());
                ApiResponse<OTP> response = new ApiResponse<>();
                response.setMessage(SOMETHING_IS_WRONG);
                listener.onVerificationOTP(response);
                call.cancel();
            }
        });
    }

    /**
     * Posts the AuthUser object; the listener receives an ApiResponse<AuthUser>, or the fallback
     * with SOMETHING_IS_WRONG.
     */
    public static void userRegistration(AuthUser user, RegistrationListener listener){
        apiInterface.userRegistration(user).enqueue(new Callback<ApiResponse<AuthUser>>() {
            @Override
            public void onResponse(Call<ApiResponse<AuthUser>> call, Response<ApiResponse<AuthUser>> response) {
                listener.onRegistration(response.body());
            }

            @Override
            public void onFailure(Call<ApiResponse<AuthUser>> call, Throwable t) {
                Log.d(TAG, "onFailure: userRegistration :: "+t.getMessage());
                ApiResponse<AuthUser> response = new ApiResponse<>();
                response.setMessage(SOMETHING_IS_WRONG);
                listener.onRegistration(response);
                call.cancel();
            }
        });
    }

    /**
     * All parts in the array go out in one multipart request, so one callback covers every file in
     * it.
     */
    public static void uploadReport(MultipartBody.Part[] body, ReportUploadListener listener){
        apiInterface.uploadReport(body).enqueue(new Callback<ApiResponse<PatInvstScan>>() {
            @Override
            public void onResponse(Call<ApiResponse<PatInvstScan>> call, Response<ApiResponse<PatInvstScan>> response) {
                listener.onReportUpload(response.body());
            }

            @Override
            public void onFailure(Call<ApiResponse<PatInvstScan>> call, Throwable t) {
                Log.d(TAG, "onFailure: userRegistration :: "+t.getMessage());
                ApiResponse<PatInvstScan> response = new ApiResponse<>();
                // Unlike the other methods this fallback says "Server connectivity failed", so
                // code that matches the message text must allow for both strings.
                response.setMessage("Server connectivity failed");
                listener.onReportUpload(response);
                call.cancel();
            }
        });
    }



    /*
    // manage interface's
     */

    public interface OtpSendListener{
        /**
         * Called once per sendOtp request, with the server body, null, or the fallback.
         */
        public void onSendOTP(ApiResponse<OTP> response);
    }

    public interface OtpVerificationListener{
        public void onVerificationOTP(ApiResponse<OTP> response);
    }

    public interface RegistrationListener{
        public void onRegistration(ApiResponse<AuthUser> response);
    }

    public interface ReportUploadListener{
        public void onReportUpload(ApiResponse<PatInvstScan> response);
    }
}
