/*
 * Fetches consultation, prescription, consultation-request and appointment-limit data from the
 * server through one Retrofit interface, each call asynchronous. Every method enqueues a request
 * and reports back through a listener once: on a received response it passes response.body(), and
 * on a transport failure it builds an ApiResponse carrying only the message "Something is wrong"
 * and passes that instead. Callers must therefore handle three shapes: a full body, a null body
 * from an HTTP error status, and a message-only fallback. The methods return immediately, so
 * results arrive later in the callback.
 */
package com.fenvetec.helthlinebd_patitent.repository.network;

import android.util.Log;

import com.fenvetec.helthlinebd_patitent.dto.ApiResponse;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultReq;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultation;
import com.fenvetec.helthlinebd_patitent.dto.Prescription;
import com.fenvetec.helthlinebd_patitent.retrofit.ApiClient;
import com.fenvetec.helthlinebd_patitent.retrofit.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConsultRepo {
    /**
     * Created once when the class is first loaded and reused by every request method here.
     */
    private static ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private static final String TAG = "ConsultRepo";

    private ConsultRepo(){}

    /**
     * patientNos is passed to the endpoint as a list, so several ids can be queried in one request.
     */
    public static void getConsultation(List<Integer> patientNos, String appointmentStatus, ConsultListener listener){
        // Sends the whole patientNos list and the status string in a single request, so one
        // callback covers all listed patients.
        apiInterface.getUpcomingAppointment(patientNos,appointmentStatus).enqueue(new Callback<ApiResponse<PatConsultation>>() {
            @Override
            public void onResponse(Call<ApiResponse<PatConsultation>> call, Response<ApiResponse<PatConsultation>> response) {
                // Retrofit gives a null body for non-2xx statuses, so the listener may receive
                // null here rather than an ApiResponse.
                listener.onFetchConsult(response.body());
            }

            @Override
            public void onFailure(Call<ApiResponse<PatConsultation>> call, Throwable t) {
                // Built so the listener gets a non-null object on failure; only the message is
                // set, and every other field is left as a fresh ApiResponse has it.
                ApiResponse<PatConsultation> response = new ApiResponse<>();
                response.setMessage("Something is wrong");
                listener.onFetchConsult(response);
                call.cancel();
                Log.d(TAG, "onFailure: getUpcomingConsultation :: "+t.getMessage());
            }
        });
    }

    /**
     * Asks for the most recent consultation of one patient id; success and failure are delivered
     * the same way as in getConsultation, through ConsultListener.
     */
    public static void getLastConsultForDefaultUser(Integer defaultPatId, ConsultListener listener){
        apiInterface.getLastConsultForDefaultUser(defaultPatId).enqueue(new Callback<ApiResponse<PatConsultation>>() {
            @Override
            public void onResponse(Call<ApiResponse<PatConsultation>> call, Response<ApiResponse<PatConsultation>> response) {
                listener.onFetchConsult(response.body());
            }

            @Override
            public void onFailure(Call<ApiResponse<PatConsultation>> call, Throwable t) {
                ApiResponse<PatConsultation> response = new ApiResponse<>();
                response.setMessage("Something is wrong");
                listener.onFetchConsult(response);
                call.cancel();
                Log.d(TAG, "onFailure: getLastConsultForDefaultUser :: "+t.getMessage());
            }
        });
    }

    /**
     * Uses the same ConsultListener as the other consultation lookups, so a listener shared
     * between them cannot tell from the callback which request answered.
     */
    public static void getUpcomingNearestConsult(Integer defaultPatId, ConsultListener listener){
        apiInterface.getUpcomingNearestConsult(defaultPatId).enqueue(new Callback<ApiResponse<PatConsultation>>() {
            @Override
            public void onResponse(Call<ApiResponse<PatConsultation>> call, Response<ApiResponse<PatConsultation>> response) {
                listener.onFetchConsult(response.body());
            }

            @Override
            public void onFailure(Call<ApiResponse<PatConsultation>> call, Throwable t) {
                ApiResponse<PatConsultation> response = new ApiResponse<>();
                response.setMessage("Something is wrong");
                listener.onFetchConsult(response);
                call.cancel();
                Log.d(TAG, "onFailure: getUpcomingNearestConsult :: "+t.getMessage());
            }
        });
    }

    /**
     * Looks up one prescription by id; a failure reaches onPrescriptionFetch as a message-only
     * ApiResponse.
     */
    public static void getPrescription(Integer id, PrescriptionListener listener){
        apiInterface.getPrescription(id).enqueue(new Callback<ApiResponse<Prescription>>() {
            @Override
            public void onResponse(Call<ApiResponse<Prescription>> call, Response<ApiResponse<Prescription>> response) {
                listener.onPrescriptionFetch(response.body());
            }

            @Override
            public void onFailure(Call<ApiResponse<Prescription>> call, Throwable t) {
                ApiResponse<Prescription> response = new ApiResponse<>();
                response.setMessage("Something is wrong");
                listener.onPrescriptionFetch(response);
                call.cancel();
                Log.d(TAG, "onFailure: getPrescription :: "+t.getMessage());
            }
        });
    }

    /**
     * The user number is sent as a Long.
     */
    public static void getPendingReq(Long userNo, ConsultReqListener listener){
        apiInterface.getPendingReq(userNo).enqueue(new Callback<ApiResponse<PatConsultReq>>() {
            @Override
            public void onResponse(Call<ApiResponse<PatConsultReq>> c, Response<ApiResponse<PatConsultReq>> r) {
                // The parameters are named c and r here, but the handling matches the other
                // methods: the possibly null body goes straight to the listener.
                listener.onResponse(r.body());
            }

            @Override
            public void onFailure(Call<ApiResponse<PatConsultReq>> c, Throwable t) {
                ApiResponse<PatConsultReq> response = new ApiResponse<>();
                response.setMessage("Something is wrong");
                listener.onResponse(response);
                c.cancel();
                Log.d(TAG, "onFailure: getPendingReq :: "+t.getMessage());
            }
        });
    }

    /**
     * Sends all patient numbers in one request and shares ConsultReqListener with getPendingReq,
     * so one listener type serves both request lists.
     */
    public static void getToPayAptList(List<Integer> patientNos, ConsultReqListener listener){
        apiInterface.getToPayAptList(patientNos).enqueue(new Callback<ApiResponse<PatConsultReq>>() {
            @Override
            public void onResponse(Call<ApiResponse<PatConsultReq>> c, Response<ApiResponse<PatConsultReq>> r) {
                listener.onResponse(r.body());
            }

            @Override
            public void onFailure(Call<ApiResponse<PatConsultReq>> c, Throwable t) {
                ApiResponse<PatConsultReq> response = new ApiResponse<>();
                response.setMessage("Something is wrong");
                listener.onResponse(response);
                c.cancel();
                Log.d(TAG, "onFailure: getToPayAptList :: "+t.getMessage());
            }
        });
    }

    /**
     * Returns the server's reply as a bare String, not an ApiResponse, so the listener gets plain
     * text.
     */
    public static void getAppointmentLimitation(Integer drId,Integer chId,String date, LimitListener listener){
        apiInterface.getAppointmentLimitation(drId, chId, date).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                listener.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure the fallback text is passed in the same parameter as a server reply,
                // so a listener has no separate error flag and can only compare the text.
                listener.onResponse("Something is wrong");
                call.cancel();
                Log.d(TAG, "onFailure: getAppointmentLimitation :: "+t.getMessage());
            }
        });
    }

    /**
     * Each listener interface below has a single method, so callers may pass a lambda.
     */
    public interface PrescriptionListener{
        public void onPrescriptionFetch(ApiResponse<Prescription> response);
    }

    public interface LimitListener{
        void onResponse(String aptLimitMsg);
    }

    public interface ConsultListener{
        public void onFetchConsult(ApiResponse<PatConsultation> response);
    }

    public interface ConsultReqListener{
        public void onResponse(ApiResponse<PatConsultReq> response);
    }
}
