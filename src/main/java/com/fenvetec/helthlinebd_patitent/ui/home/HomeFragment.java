/*
 * Builds the home screen for the patient marked as default in the stored patient list, showing an
 * upcoming-consultation card and the prescription from that patient's last consultation.
 * onCreateView inflates the layout, binds every view through initView, hides the close button and
 * the prescription area, then starts two independent requests: the upcoming consultation through
 * HomeViewModel's LiveData and the last consultation through a ConsultRepo callback. When the last
 * consultation arrives, setPrescriptionData fetches its prescription and fills up to three lists,
 * hiding any section with no items. All the callbacks write straight into the view fields.
 */
package com.fenvetec.helthlinebd_patitent.ui.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.activity.MainActivity;
import com.fenvetec.helthlinebd_patitent.dto.PatAdvice;
import com.fenvetec.helthlinebd_patitent.dto.PatInvestigation;
import com.fenvetec.helthlinebd_patitent.dto.PatMedicine;
import com.fenvetec.helthlinebd_patitent.dto.Patient;
import com.fenvetec.helthlinebd_patitent.repository.local.PrefUtils;
import com.fenvetec.helthlinebd_patitent.repository.network.ConsultRepo;
import com.fenvetec.helthlinebd_patitent.ui.Consultation.adapter.PresAdviceAdapter;
import com.fenvetec.helthlinebd_patitent.ui.Consultation.adapter.PresInvestigationAdapter;
import com.fenvetec.helthlinebd_patitent.ui.Consultation.adapter.PresMedAdapter;

import java.util.List;
import java.util.Objects;

public class HomeFragment extends Fragment {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is shared by every observer
     * this fragment registers.
     */
    private HomeViewModel homeViewModel;

    private TextView tvDoctorName;
    private TextView tvAppointedDate;

    private TextView tvMedicineTitle;
    private RecyclerView presMedicineList;

    private TextView tvAdviceTitle;
    private RecyclerView presAdviceList;

    private TextView tvInvestigationTitle;
    private RecyclerView presInvestigationList;

    private ProgressBar prescriptionProgress;

    private ImageButton btnClose;

    /**
     * Wraps the whole prescription section; it stays hidden until a prescription response carries
     * an object.
     */
    private View presView;

    private TextView upComingConsultTM;
    private TextView upComingConsultDT;

    /**
     * Hidden when the upcoming response has no meeting time; nothing in this fragment shows it
     * again.
     */
    private CardView upCard;

    private TextView tvDrname;
    private TextView tvDrDegree;
    private TextView tvDrSpeciality;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The cast requires the host to be a MainActivity, and requireNonNull throws if that
        // activity has no action bar.
        MainActivity activity = (MainActivity)requireActivity();
        Objects.requireNonNull(activity.getSupportActionBar()).setTitle(R.string.menu_home);

        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        TextView tv = root.findViewById(R.id.dialog_title);
        tv.setText("Last Prescription");

        // Must run before any view field is used, since every later step and callback writes
        // through those fields.
        initView(root);

        // The close button has no use on this screen, and the prescription area waits for data
        // before being shown.
        btnClose.setVisibility(View.GONE);
        presView.setVisibility(View.GONE);

        // A null list starts no requests, so the screen keeps its layout defaults.
        List<Patient> loadedPatList = PrefUtils.getPatientList(requireActivity());

        if (loadedPatList != null) {
            for (Patient tmpPatient : loadedPatList) {
                Integer isDefault = tmpPatient.getDefaultId();
                Integer patNo = tmpPatient.getPatientNo();

                // Only patients whose default id is exactly 1 trigger requests; if several match,
                // each starts its own requests and later responses overwrite the same views.
                if (isDefault != null && isDefault == 1) {

                    // Observing with the view's lifecycle owner stops updates once this view is
                    // destroyed.
                    homeViewModel.getUpcomingConsultDate(patNo).observe(getViewLifecycleOwner(), response -> {
                        // A null response is ignored and the card keeps whatever it already shows.
                        if (response == null)return;
                        var objResponse = response.getObjResponse();

                        if (objResponse != null && objResponse.getMeetingTime() != null) {
                            try {

                                // The meeting time is split on spaces; parts 0 and 1 form the date
                                // and parts 2 and 3 the time, so "A B C D" shows "A B" as date and
                                // "C D" as time. Fewer than four parts throws inside the try,
                                // which only logs, leaving the card texts unset.
                                String[] timDtSlt = objResponse.getMeetingTime().split(" ");

                                upComingConsultTM.setText(String.format("%s %s",timDtSlt[2],timDtSlt[3]));
                                upComingConsultDT.setText(String.format("%s %s",timDtSlt[0],timDtSlt[1]));

                                tvDrname.setText(objResponse.getDoctorName() == null ? "" : objResponse.getDoctorName());
                                tvDrDegree.setText(objResponse.getDoctorDegree() == null ? "" : objResponse.getDoctorDegree());
                                tvDrSpeciality.setText(objResponse.getDoctorSpeciality() == null ? "" : objResponse.getDoctorSpeciality());
                            }catch (Exception e){
                                Log.d("TAG", "onCreateView: " + e.getMessage());
                            }

                        } else {
                            upCard.setVisibility(View.GONE);
                        }

                    });

                    // Runs independently of the upcoming request above, so either response may
                    // arrive first.
                    ConsultRepo.getLastConsultForDefaultUser(patNo, response -> {
                        if (response != null && response.getObjResponse() != null) {
                            var objResponse = response.getObjResponse();

                            String doctorName = objResponse.getDoctorName();
                            String appointDate = objResponse.getConsultDate();

                            // A null name or date is concatenated as "null".
                            tvDoctorName.setText(HtmlCompat.fromHtml("<b>Doctor Name :: </b>" + doctorName, HtmlCompat.FROM_HTML_MODE_LEGACY));
                            tvAppointedDate.setText(HtmlCompat.fromHtml("<b>Date :: </b>" + appointDate, HtmlCompat.FROM_HTML_MODE_LEGACY));

                            // The prescription request waits for this response because it needs
                            // the last consultation's number as its key.
                            setPrescriptionData(objResponse.getPatConsultNo());

                        }
                    });
                }
            }
        }
        return root;
    }

    private void setPrescriptionData(Integer patConsultNo) {
        // Shown before the request and hidden at the end of the callback, whether or not the
        // response held anything.
        prescriptionProgress.setVisibility(View.VISIBLE);
        ConsultRepo.getPrescription(patConsultNo, response -> {
            if (response != null){
                String message = response.getMessage();
                Log.d("TAG", "setPrescriptionData: " + message);
                // The server message is toasted for any non-null response, even when it carries no
                // prescription.
                Toast.makeText(presView.getContext(), message, Toast.LENGTH_SHORT).show();

                var objPres = response.getObjResponse();
                if (objPres != null){
                    presView.setVisibility(View.VISIBLE);

                    List<PatMedicine> medicineList = objPres.getMedicineList();
                    List<PatAdvice> patAdviceList = objPres.getAdviceList();
                    List<PatInvestigation> patInvestigationList = objPres.getReportList();

                    // A null or empty list hides both its title and its list; otherwise a new
                    // adapter is attached.
                    if (medicineList != null && !medicineList.isEmpty()){
                        setMedRecycle(medicineList);
                    }else {
                        tvMedicineTitle.setVisibility(View.GONE);
                        presMedicineList.setVisibility(View.GONE);
                    }

                    if (patAdviceList != null && !patAdviceList.isEmpty()){
                        setAdviceRecycle(patAdviceList);
                    }else {
                        tvAdviceTitle.setVisibility(View.GONE);
                        presAdviceList.setVisibility(View.GONE);
                    }

                    if (patInvestigationList != null && !patInvestigationList.isEmpty()){
                        setInvestigationRecycle(patInvestigationList);
                    }else {
                        tvInvestigationTitle.setVisibility(View.GONE);
                        presInvestigationList.setVisibility(View.GONE);
                    }
                }
            }
            prescriptionProgress.setVisibility(View.GONE);
        });
    }

    /**
     * Builds a fresh adapter and layout manager each time, so a repeated response replaces the
     * list rather than appending to it.
     */
    private void setMedRecycle(List<PatMedicine> medicineList) {
        PresMedAdapter adapter = new PresMedAdapter(medicineList);
        LinearLayoutManager eLayoutManager = new LinearLayoutManager(getActivity());
        presMedicineList.setLayoutManager(eLayoutManager);
        presMedicineList.setItemAnimator(new DefaultItemAnimator());
        presMedicineList.setAdapter(adapter);
    }

    private void setAdviceRecycle(List<PatAdvice> adviceList) {
        PresAdviceAdapter adapter = new PresAdviceAdapter(adviceList);
        LinearLayoutManager eLayoutManager = new LinearLayoutManager(getActivity());
        presAdviceList.setLayoutManager(eLayoutManager);
        presAdviceList.setItemAnimator(new DefaultItemAnimator());
        presAdviceList.setAdapter(adapter);
    }

    private void setInvestigationRecycle(List<PatInvestigation> investigationList) {
        PresInvestigationAdapter adapter = new PresInvestigationAdapter(investigationList);
        LinearLayoutManager eLayoutManager = new LinearLayoutManager(getActivity());
        presInvestigationList.setLayoutManager(eLayoutManager);
        presInvestigationList.setItemAnimator(new DefaultItemAnimator());
        presInvestigationList.setAdapter(adapter);
    }

    /**
     * Looks up every view that onCreateView and the callbacks write to.
     */
    private void initView(View root) {
        btnClose = root.findViewById(R.id.btn_close);

        tvDoctorName = root.findViewById(R.id.tv_doctor_name);
        tvAppointedDate = root.findViewById(R.id.tv_appointed_date);

        tvMedicineTitle = root.findViewById(R.id.tv_medicine_title);
        presMedicineList = root.findViewById(R.id.pres_medicine_list);

        tvAdviceTitle = root.findViewById(R.id.tv_advice_title);
        presAdviceList = root.findViewById(R.id.pres_advice_list);

        tvInvestigationTitle = root.findViewById(R.id.tv_investigation_title);
        presInvestigationList = root.findViewById(R.id.pres_investigation_list);

        prescriptionProgress = root.findViewById(R.id.prescription_progress);

        presView = root.findViewById(R.id.pres_view);

        upComingConsultDT = root.findViewById(R.id.up_coming_consult_date);
        upComingConsultTM = root.findViewById(R.id.up_coming_consult_time);

        upCard = root.findViewById(R.id.up_card);
        tvDrname = root.findViewById(R.id.dr_name);
        tvDrDegree = root.findViewById(R.id.dr_degree);
        tvDrSpeciality = root.findViewById(R.id.dr_speciality);
    }
}
