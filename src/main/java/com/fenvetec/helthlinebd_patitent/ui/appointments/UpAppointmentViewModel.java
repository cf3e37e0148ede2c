/*
 * Fetches consultations for a set of patient numbers and a status through ConsultRepo, and hands
 * each result to the caller as LiveData.
 */
package com.fenvetec.helthlinebd_patitent.ui.appointments;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenvetec.helthlinebd_patitent.dto.ApiResponse;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultation;
import com.fenvetec.helthlinebd_patitent.repository.network.ConsultRepo;

import java.util.List;

public class UpAppointmentViewModel extends ViewModel {

    private MutableLiveData<ApiResponse<PatConsultation>> liveData = new MutableLiveData<>();
    public UpAppointmentViewModel(){

    }
    public LiveData<ApiResponse<PatConsultation>> getUpcomingConsultation(List<Integer> patientNos, String status){
        // Every call starts a new fetch but returns the same LiveData, so an observer added once
        // also receives later results. LiveData.setValue must run on the main thread, so the
        // repository callback has to arrive there.
        ConsultRepo.getConsultation(patientNos, status, response -> {liveData.setValue(response);});
        return liveData;
    }
}
