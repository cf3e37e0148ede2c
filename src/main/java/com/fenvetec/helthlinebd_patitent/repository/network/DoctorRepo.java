/*
 * Loads doctor and chamber data and submits appointments and appointment requests over Retrofit,
 * each method enqueuing one asynchronous call and answering a listener once. A received response
 * is forwarded as its body, which is null for HTTP error statuses, while a transport failure is
 * logged and replaced by a new ApiResponse holding only the message "Something is wrong". The
 * class keeps no per-instance state: every method is static and all share one interface object
 * built when the class loads.
 */
package com.fenvetec.helthlinebd_patitent.repository.network;

import android.util.Log;

import com.fenvetec.helthlinebd_patitent.dto.ApiResponse;
import com.fenvetec.helthlinebd_patitent.dto.Chamber;
import com.fenvetec.helthlinebd_patitent.dto.DoctorDto;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultReq;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultation;
import com.fenvetec.helthlinebd_patitent.retrofit.ApiClient;
import com.fenvetec.helthlinebd_patitent.retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorRepo {
    private static ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private static final String TAG = "DoctorRepo";

    /**
     * Has no fields to set, so an instance adds nothing over calling the static methods directly.
     */
    public DoctorRepo(){}

    /**
     * Forwards the locale string unchanged as the request's only argument.
     */
    public static void getDoctors(String locale, DoctorListener listener){
        apiInterface.getDoctors(locale).enqueue(new Callback<ApiResponse<DoctorDto>>() {
            @Override
            public void onResponse(Call<ApiResponse<DoctorDto>> call, Response<ApiResponse<DoctorDto>> response) {
                listener.onGetDoctors(response.body());
            }

            @Override
            public void onFailure(Call<ApiResponse<DoctorDto>> call, Throwable t) {
                // Logged before the fallback is built, so the log line appears even if the
                // listener throws.
                Log.d(TAG, "onFailure: getDoctors :: "+t.getMessage());
                ApiResponse<DoctorDto> response = new ApiResponse<>();
                response.setMessage("Something is wrong");
                listener.onGetDoctors(response);
                call.cancel();
            }
        });
    }

    /**
     * getChamber and getChamberListByDrID both report to ChamberListener.onGetChamber, so a
     * listener used for both cannot tell from the call which request answered.
     */
    public static void getChamber(Integer id,ChamberListener listener){
        apiInterface.getChamberInfo(id).enqueue(new Callback<ApiResponse<Chamber>>() {
            @Override
            public void onResponse(Call<ApiResponse<Chamber>> call, Response<ApiResponse<Chamber>> response) {
                listener.onGetChamber(response.body());
            }

            @Override
            public void onFailure(Call<ApiResponse<Chamber>> call, Throwable t) {
                Log.d(TAG, "onFailure: getChamber :: "+t.getMessage());
                ApiResponse<Chamber> response = new ApiResponse<>();
                response.setMessage("Something is wrong");
                listener.onGetChamber(response);
                call.cancel();
            }
        });
    }

    /**
     * Takes a doctor id rather than a chamber id; the result uses the same ApiResponse<Chamber>
     * wrapper as the single lookup.
     */
    public static void getChamberListByDrID(Integer drId, ChamberListener listener){
        apiInterface.getChamberListByDrID(drId).enqueue(new Callback<ApiResponse<Chamber>>() {
            @Override
            public void onResponse(Call<ApiResponse<Chamber>> call, Response<ApiResponse<Chamber>> response) {
                listener.onGetChamber(response.body());
            }

            @Override
            public void onFailure(Call<ApiResponse<Chamber>> call, Throwable t) {
                Log.d(TAG, "onFailure: getChamberListByDrID :: "+t.getMessage());
                ApiResponse<Chamber> response = new ApiResponse<>();
                response.setMessage("Something is wrong");
                listener.onGetChamber(response);
                call.cancel();
            }
        });
    }

    /**
     * Sends the PatConsultation object as the request payload; the listener receives whatever
     * ApiResponse<PatConsultation> the server returns, or the message-only fallback if the call
     * fails.
     */
    public static void submitAppointment(PatConsultation consultation, AppointmentListener listener){
        apiInterface.submitAppointment(consultation).enqueue(new Callback<ApiResponse<PatConsultation>>() {
            @Override
            public void onResponse(Call<ApiResponse<PatConsultation>> call, Response<ApiResponse<PatConsultation>> response) {
                listener.onSubmitAppointment(response.body());
            }

            @Override
            public void onFailure(Call<ApiResponse<PatConsultation>> call, Throwable t) {
                ApiResponse<PatConsultation> response = new ApiResponse<>();
                response.setMessage("Something is wrong");
                listener.onSubmitAppointment(response);
                call.cancel();
                // Here logging follows the listener call, so an exception thrown by the listener
                // would skip this log line.
                Log.d(TAG, "onFailure: submitAppointment :: "+t.getMessage());
            }
        });
    }

    /**
     * Same flow as submitAppointment but for a PatConsultReq, reported through
     * AppointmentReqListener.
     */
    public static void submitAppointmentReq(PatConsultReq req, AppointmentReqListener listener){
        apiInterface.submitAppointmentReq(req).enqueue(new Callback<ApiResponse<PatConsultReq>>() {
            @Override
            public void onResponse(Call<ApiResponse<PatConsultReq>> call, Response<ApiResponse<PatConsultReq>> response) {
                listener.onSubmitAppointmentReq(response.body());
            }

            @Override
            public void onFailure(Call<ApiResponse<PatConsultReq>> call, Throwable t) {
                ApiResponse<PatConsultReq> response = new ApiResponse<>();
                response.setMessage("Something is wrong");
                listener.onSubmitAppointmentReq(response);
                call.cancel();
                Log.d(TAG, "onFailure: submitAppointmentReq :: "+t.getMessage());
            }
        });
    }

    /**
     *  to manage interface
     */

    public interface DoctorListener{
        /**
         * Called once per getDoctors request, with either the server body, null, or the fallback.
         */
        public void onGetDoctors(ApiResponse<DoctorDto> response);
    }

    public interface ChamberListener{
        public void onGetChamber(ApiResponse<Chamber> response);
    }

    /**
     * Receives the outcome of submitAppointment, including the fallback when the network call
     * fails.
     */
    public interface AppointmentListener{
        public void onSubmitAppointment(ApiResponse<PatConsultation> response);
    }

    public interface AppointmentReqListener{
        public void onSubmitAppointmentReq(ApiResponse<PatConsultReq> response);
    }
}
