/*
 * Retrofit service interface that declares the backend HTTP endpoints the app calls: doctors and
 * chambers, consultations and appointment requests, login, registration and OTP, prescriptions and
 * report upload. Each method only describes a request; the caller gets a Call and runs it with
 * execute or enqueue. Paths are relative and are resolved against the base URL of the Retrofit
 * instance that creates this interface. Most replies are parsed into ApiResponse wrapping a DTO,
 * but login yields a raw Gson JsonObject and the appointment limitation yields a plain String.
 */
package com.fenvetec.helthlinebd_patitent.retrofit;

import com.fenvetec.helthlinebd_patitent.dto.ApiResponse;
import com.fenvetec.helthlinebd_patitent.dto.AuthUser;
import com.fenvetec.helthlinebd_patitent.dto.Chamber;
import com.fenvetec.helthlinebd_patitent.dto.DoctorDto;
import com.fenvetec.helthlinebd_patitent.dto.OTP;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultReq;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultation;
import com.fenvetec.helthlinebd_patitent.dto.PatInvstScan;
import com.fenvetec.helthlinebd_patitent.dto.Prescription;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * The locale string becomes a URL path segment, so any characters it contains are path-encoded
     * by Retrofit.
     */
    @GET("doctor/get-all/{locale}")
    Call<ApiResponse<DoctorDto>> getDoctors(@Path("locale") String locale);

    @GET("chamber/get-doctor-chambers/{doctorId}")
    Call<ApiResponse<Chamber>> getChamberListByDrID(@Path("doctorId") Integer doctorId);

    @GET("chamber/{chamberId}")
    Call<ApiResponse<Chamber>> getChamberInfo(@Path("chamberId") Integer chamberId);

    @GET("pat-consult/get-last-consult/{patientNo}")
    Call<ApiResponse<PatConsultation>> getLastConsultForDefaultUser(@Path("patientNo") Integer patientNo);

    @GET("pat-consult/get-upcoming-nearest-consult/{patientNo}")
    Call<ApiResponse<PatConsultation>> getUpcomingNearestConsult(@Path("patientNo") Integer patientNo);

    @POST("pat-consult/appointment/save")
    Call<ApiResponse<PatConsultation>> submitAppointment(@Body PatConsultation patConsultation);

    @POST("pat-consult/appointment/req/save")
    Call<ApiResponse<PatConsultReq>> submitAppointmentReq(@Body PatConsultReq patConsultReq);

    /**
     * Form encoding sends mobileNo and userPass as form fields rather than a JSON body, and the
     * reply's payload is left as an untyped JsonObject.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<ApiResponse<JsonObject>> login(@Field("mobileNo") String username, @Field("userPass") String password);

    /**
     * The three values go in the query string, and Retrofit leaves out any query parameter whose
     * value is null. The body is read as a raw String rather than an ApiResponse.
     */
    @GET("pat-consult/appointment/req/get-limitation")
    Call<String> getAppointmentLimitation(@Query("doctorNo") Integer doctorNo,
                                          @Query("chamberNo") Integer chamberNo,
                                          @Query("consultDT") String consultDt);

    @POST("user/registration")
    Call<ApiResponse<AuthUser>> userRegistration(@Body AuthUser user);

    @POST("user/send-otp")
    Call<ApiResponse<OTP>> sendOtp(@Body OTP otp);

    @POST("user/otp-verification")
    Call<ApiResponse<OTP>> otpVerification(@Body OTP otp);

    /**
     * The patient numbers are serialized as a JSON array in the request body.
     */
    @POST("pat-consult/appointment/req/due-pay")
    Call<ApiResponse<PatConsultReq>> getToPayAptList(@Body List<Integer> patientNos);

    /**
     * This POST has no body; userNo travels only in the query string.
     */
    @POST("pat-consult/appointment/req/pending")
    Call<ApiResponse<PatConsultReq>> getPendingReq(@Query("userNo") Long userNo);

    /**
     * The patient numbers go in the body and the status goes in the path; the consultation history
     * screen passes "H".
     */
    @POST("pat-consult/get-appointment/{type}")
    Call<ApiResponse<PatConsultation>> getUpcomingAppointment(@Body List<Integer> patientNos, @Path("type") String appointmentStatus);

    /**
     * This POST has no body; the consultation number is taken from the path.
     */
    @POST("pat-consult/get-prescription/{consultNo}")
    Call<ApiResponse<Prescription>> getPrescription(@Path("consultNo") Integer consultNo);

    @GET("report/get-report-consultation")
    Call<ApiResponse<PatConsultation>> getReportConsultation(@Query("userNo") Integer userNo);

    /**
     * Each part, including its name and any file content, is built by the caller and sent as one
     * multipart request.
     */
    @Multipart
    @POST("report/insert")
    Call<ApiResponse<PatInvstScan>> uploadReport(@Part MultipartBody.Part... params);
}
