/*
 * Wraps DoctorRepo calls for the doctor list, the chambers of one doctor, and appointment
 * submission. Each call publishes its callback result into its own MutableLiveData field. Each
 * call starts a new request but returns the same LiveData object, so observers see every later
 * response, and a new observer gets the last value. setValue must run on the main thread, so the
 * repo callbacks need to arrive there.
 */
package com.fenvetec.helthlinebd_patitent.ui.doctors;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenvetec.helthlinebd_patitent.dto.ApiResponse;
import com.fenvetec.helthlinebd_patitent.dto.Chamber;
import com.fenvetec.helthlinebd_patitent.dto.DoctorDto;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultation;
import com.fenvetec.helthlinebd_patitent.repository.network.DoctorRepo;

public class DoctorsViewModel extends ViewModel {
    private MutableLiveData<ApiResponse<DoctorDto>> doctorMutableList = new MutableLiveData<>();
    private MutableLiveData<ApiResponse<Chamber>> chamberMutableData = new MutableLiveData<>();
    private MutableLiveData<ApiResponse<PatConsultation>> consLiveData = new MutableLiveData<>();

    public LiveData<ApiResponse<DoctorDto>> getDoctors(String lang) {
        // The LiveData may still hold the previous response or nothing when returned. The new
        // value arrives when the callback runs.
        DoctorRepo.getDoctors(lang, (response) -> doctorMutableList.setValue(response));
        return doctorMutableList;
    }

    public LiveData<ApiResponse<Chamber>> getChamberListByDrID(Integer drId){
        DoctorRepo.getChamberListByDrID(drId, (response -> chamberMutableData.setValue(response)));
        return chamberMutableData;
    }

    public LiveData<ApiResponse<PatConsultation>> submitAppointment(PatConsultation consultation){
        DoctorRepo.submitAppointment(consultation, (response -> consLiveData.setValue(response)));
        return consLiveData;
    }
}
