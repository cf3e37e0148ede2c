/*
 * Holds the upcoming-consultation response for the home screen in one LiveData that every fetch
 * reuses.
 */
package com.fenvetec.helthlinebd_patitent.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenvetec.helthlinebd_patitent.dto.ApiResponse;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultation;
import com.fenvetec.helthlinebd_patitent.repository.network.ConsultRepo;

public class HomeViewModel extends ViewModel {

    private MutableLiveData<ApiResponse<PatConsultation>> upConsult = new MutableLiveData<>();

    /**
     * Each call starts a new request but returns the same LiveData, so an existing observer also
     * receives every later response.
     */
    public LiveData<ApiResponse<PatConsultation>> getUpcomingConsultDate(Integer patientNo) {
        ConsultRepo.getUpcomingNearestConsult(patientNo, response -> {
            upConsult.setValue(response);
        });
        return upConsult;
    }
}
