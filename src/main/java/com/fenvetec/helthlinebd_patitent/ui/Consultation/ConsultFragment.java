/*
 * Shows the consultation history screen. When the view is created it reads the cached patient list
 * JSON from preferences, collects the patient numbers, asks ConsultViewModel for consultations
 * with status "H" and fills a RecyclerView through AppointmentAdapter when the LiveData delivers.
 * Tapping a row opens PrescriptionFragment as a dialog for that consultation. The progress bar is
 * shown before the request and hidden on every delivery, including a null one.
 */
package com.fenvetec.helthlinebd_patitent.ui.Consultation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.activity.MainActivity;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultation;
import com.fenvetec.helthlinebd_patitent.dto.Patient;
import com.fenvetec.helthlinebd_patitent.repository.local.PrefUtils;
import com.fenvetec.helthlinebd_patitent.ui.appointments.adpater.AppointmentAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ConsultFragment extends Fragment implements AppointmentAdapter.AppointmentListener {

    private ConsultViewModel consultViewModel;
    private RecyclerView consultHistory;
    private ProgressBar consultProgressbar;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the host is MainActivity, and requireNonNull throws if that activity
        // has no support action bar.
        Objects.requireNonNull(((MainActivity)requireActivity()).getSupportActionBar())
                .setTitle(R.string.menu_consultation);
        // The ViewModel is scoped to this fragment, so it outlives view recreation within the same
        // fragment.
        consultViewModel = new ViewModelProvider(this).get(ConsultViewModel.class);
        View root = inflater.inflate(R.layout.fragment_history, container, false);
        initView(root);

        // The anonymous TypeToken keeps the generic type so Gson can build a List of Patient; a
        // missing preference gives a null json string, for which Gson returns null.
        Type listType = new TypeToken<ArrayList<Patient>>(){}.getType();
        List<Patient> patients = new Gson().fromJson(PrefUtils.getStringData(requireActivity(),"PatientList"), listType);

        // Null entries and entries without a patient number are skipped, so the list can be empty
        // and the request is still sent.
        List<Integer> patientNOsList = new ArrayList<>();
        if(patients != null){
            for(Patient p: patients){
                if(p!=null && p.getPatientNo()!=null){
                    patientNOsList.add(p.getPatientNo());
                }
            }
        }

        consultProgressbar.setVisibility(View.VISIBLE);
        // Observing with the view lifecycle owner detaches the observer when the view is
        // destroyed, so a late reply never touches a dead view.
        consultViewModel.getConsultationHistory(patientNOsList, "H").observe(getViewLifecycleOwner(), responseRes -> {
            if (responseRes != null) {
                List<PatConsultation> list = responseRes.getListResponse();
                // A reply with a null list leaves the RecyclerView as it was.
                if(list!=null){
                    setConsultRecycle(list);
                }
            }
            consultProgressbar.setVisibility(View.GONE);
        });
        return root;
    }

    private void setConsultRecycle(List<PatConsultation> historyList) {
        // The "H" mode matches the status that was requested, and passing this makes the adapter
        // report taps to onAppointmentClick.
        AppointmentAdapter aAdapter = new AppointmentAdapter(historyList, "H", this);
        RecyclerView.LayoutManager aLayoutManager = new LinearLayoutManager(getActivity());
        consultHistory.setLayoutManager(aLayoutManager);
        consultHistory.setItemAnimator(new DefaultItemAnimator());
        consultHistory.setAdapter(aAdapter);
    }

    private void initView(View root) {
        consultHistory = root.findViewById(R.id.consult_history);
        consultProgressbar = root.findViewById(R.id.consult_progressbar);
    }

    @Override
    public void onAppointmentClick(PatConsultation patConsultation) {
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        PrescriptionFragment prescriptionFragment = new PrescriptionFragment();
        // init must run before show so the dialog has its consultation, and the arguments it
        // restores from, before onCreate runs.
        prescriptionFragment.init(patConsultation);
        prescriptionFragment.show(ft, "Tag");
    }
}
