/*
 * Supplies report data in two ways: a fixed in-memory sample list built without any network call,
 * and a Retrofit lookup of the consultation behind a report. The lookup follows the same pattern
 * as the other repositories, forwarding the response body or, on transport failure, a message-only
 * ApiResponse to ReportListener.
 */
package com.fenvetec.helthlinebd_patitent.repository.network;

import android.util.Log;

import com.fenvetec.helthlinebd_patitent.dto.ApiResponse;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultation;
import com.fenvetec.helthlinebd_patitent.dto.Report;
import com.fenvetec.helthlinebd_patitent.retrofit.ApiClient;
import com.fenvetec.helthlinebd_patitent.retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportRepo {
    private static ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private static final String TAG = "ReportRepo";

    private ReportRepo(){}

    /**
     * Builds a new list on every call, filled from two Report objects added alternately four times
     * each, giving eight entries but only two distinct instances.
     */
    public static List<Report> getReportList() {
        List<Report> reportList = new ArrayList<>();

        Report report = new Report();
        report.setDoctorName("Dr Alex Carter");
        report.setReportName("Blood test");
        report.setReportDate("13-JUL-2020");
        report.setUploadDate("11-JUL-2020");
        report.setDownloadUrl("https://www.pdffiller.com/preview/6/638/6638665.png");

        Report report2 = new Report();
        report2.setDoctorName("Dr Sam Rivera");
        report2.setReportName("Urin test");
        report2.setReportDate("15-JUL-2020");
        report2.setUploadDate("10-JUL-2020");
        report2.setDownloadUrl("https://www.pdffiller.com/preview/6/638/6638665.png");

        // Entries share instances, so changing a field on one entry also changes every other entry
        // holding the same object.
        reportList.add(report);
        reportList.add(report2);
        reportList.add(report);
        reportList.add(report2);
        reportList.add(report);
        reportList.add(report2);
        reportList.add(report);
        reportList.add(report2);

        return reportList;
    }

    /**
     * The id is passed straight to getReportConsultation; the answer arrives later through
     * onFetchReportConsult.
     */
    public static void getReportConsultation(Integer id, ReportListener listener){
        apiInterface.getReportConsultation(id).enqueue(new Callback<ApiResponse<PatConsultation>>() {
            @Override
            public void onResponse(Call<ApiResponse<PatConsultation>> call, Response<ApiResponse<PatConsultation>> response) {
                listener.onFetchReportConsult(response.body());
            }

            @Override
            public void onFailure(Call<ApiResponse<PatConsultation>> call, Throwable t) {
                // Only the message is filled in, so a listener finds no consultation data in a
                // failure response.
                ApiResponse<PatConsultation> response = new ApiResponse<>();
                response.setMessage("Something is wrong");
                listener.onFetchReportConsult(response);
                call.cancel();
                Log.d(TAG, "onFailure: getReportConsultation :: "+t.getMessage());
            }
        });
    }

    public interface ReportListener{
        public void onFetchReportConsult(ApiResponse<PatConsultation> response);
    }

}
