/*
 * Turns ConsultRepo's callback into LiveData. Each getConsultationHistory call starts a new fetch
 * and returns the same MutableLiveData, which receives the reply through setValue.
 */
package com.fenvetec.helthlinebd_patitent.ui.Consultation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenvetec.helthlinebd_patitent.dto.ApiResponse;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultation;
import com.fenvetec.helthlinebd_patitent.repository.network.ConsultRepo;

import java.util.List;

public class ConsultViewModel extends ViewModel {
    private MutableLiveData<ApiResponse<PatConsultation>> liveData = new MutableLiveData<>();

    public LiveData<ApiResponse<PatConsultation>> getConsultationHistory(List<Integer> patientNOsList, String status) {
        // setValue must be called on the main thread, so this relies on ConsultRepo invoking the
        // callback there.
        ConsultRepo.getConsultation(patientNOsList, status, responseRes -> liveData.setValue(responseRes));
        return liveData;
    }
}
