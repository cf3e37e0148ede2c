/*
 * Full-screen dialog that shows the prescription for one consultation. init stores the
 * consultation and also writes it as JSON into the arguments, and onCreate reads it back when the
 * dialog is recreated. onCreateView fills the doctor and date headers, then asks ConsultRepo for
 * the prescription by consultation number. The reply fills three RecyclerViews for medicines,
 * advice and investigations, and each one is hidden together with its title when its list is null
 * or empty. The server message is toasted on every non-null reply.
 */
package com.fenvetec.helthlinebd_patitent.ui.Consultation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.dto.PatAdvice;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultation;
import com.fenvetec.helthlinebd_patitent.dto.PatInvestigation;
import com.fenvetec.helthlinebd_patitent.dto.PatMedicine;
import com.fenvetec.helthlinebd_patitent.dto.Prescription;
import com.fenvetec.helthlinebd_patitent.repository.network.ConsultRepo;
import com.fenvetec.helthlinebd_patitent.ui.Consultation.adapter.PresAdviceAdapter;
import com.fenvetec.helthlinebd_patitent.ui.Consultation.adapter.PresInvestigationAdapter;
import com.fenvetec.helthlinebd_patitent.ui.Consultation.adapter.PresMedAdapter;
import com.google.gson.Gson;

import java.util.List;

public class PrescriptionFragment extends DialogFragment {
    private TextView tvDoctorName;
    private TextView tvAppointedDate;
    private TextView tvMedicineTitle;
    private RecyclerView presMedicineList;
    private TextView tvAdviceTitle;
    private RecyclerView presAdviceList;
    private TextView tvInvestigationTitle;
    private RecyclerView presInvestigationList;
    private ImageButton btnClose;

    private PatConsultation patConsultation;
    private ProgressBar prescriptionProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be applied before the dialog is built, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
        // The field is only lost when the fragment is recreated; on first creation init has
        // already set it. requireArguments throws if init was never called.
        if (savedInstanceState != null) {
            patConsultation = new Gson().fromJson(requireArguments().getString("consultation"), PatConsultation.class);
        }
    }

    public void init(PatConsultation patConsultation) {
        this.patConsultation = patConsultation;
        // Kept in the arguments too, so that a recreated dialog gets it back in onCreate.
        Bundle args = new Bundle();
        args.putString("consultation", new Gson().toJson(patConsultation));
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_prescription, container, false);
        initView(root);

        // Without a consultation the request still goes out with number 0. A consultation whose
        // number is null passes null on instead.
        Integer patientConsultNo = 0;
        if(patConsultation != null) {
            patientConsultNo = patConsultation.getPatConsultNo();
            String doctorName = patConsultation.getDoctorName();
            String appointedDate = patConsultation.getMeetingTime();

            // The label is rendered bold. A null name or date is concatenated as the text "null",
            // and any markup inside these values is interpreted as HTML.
            tvDoctorName.setText(HtmlCompat.fromHtml("<b>Consult By :: </b>" + doctorName, HtmlCompat.FROM_HTML_MODE_LEGACY));
            tvAppointedDate.setText(HtmlCompat.fromHtml("<b>Date :: </b>" + appointedDate, HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
        btnClose.setOnClickListener(v -> dismiss());
        // The prescription is fetched again every time the view is created.
        setPrescriptionData(patientConsultNo);
        return root;
    }

    private void setPrescriptionData(Integer patientConsultNo) {
        prescriptionProgress.setVisibility(View.VISIBLE);
        ConsultRepo.getPrescription(patientConsultNo, responseRes -> {
            if(responseRes != null){
                String message = responseRes.getMessage();
                // The message is toasted even when the reply also carries a prescription.
                Toast.makeText(prescriptionProgress.getContext(), message, Toast.LENGTH_SHORT).show();
                Prescription objResponse = responseRes.getObjResponse();
                if(objResponse != null){
                    List<PatMedicine> medicineList = objResponse.getMedicineList();
                    List<PatAdvice> adviceList = objResponse.getAdviceList();
                    List<PatInvestigation> reportList = objResponse.getReportList();
                    // When objResponse is null, none of these branches run, so all three sections
                    // stay visible but empty.
                    if(medicineList != null && !medicineList.isEmpty()){
                        setMedRecycle(medicineList);
                    }else{
                        tvMedicineTitle.setVisibility(View.GONE);
                        presMedicineList.setVisibility(View.GONE);
                    }
                    if(adviceList != null && !adviceList.isEmpty()){
                        setAdviceRecycle(adviceList);
                    }else{
                        tvAdviceTitle.setVisibility(View.GONE);
                        presAdviceList.setVisibility(View.GONE);
                    }
                    if(reportList != null && !reportList.isEmpty()){
                        setInvestigationRecycle(reportList);
                    }else{
                        tvInvestigationTitle.setVisibility(View.GONE);
                        presInvestigationList.setVisibility(View.GONE);
                    }
                }
            }
            // The progress bar is hidden whatever the outcome, including a null reply.
            prescriptionProgress.setVisibility(View.GONE);
        });
    }

    /**
     * Each call builds a new adapter and layout manager; the other two section setters follow the
     * same pattern.
     */
    private void setMedRecycle(List<PatMedicine> patMedicines) {
        PresMedAdapter presMedAdapter = new PresMedAdapter(patMedicines);
        RecyclerView.LayoutManager aLayoutManager = new LinearLayoutManager(getActivity());
        presMedicineList.setLayoutManager(aLayoutManager);
        presMedicineList.setItemAnimator(new DefaultItemAnimator());
        presMedicineList.setAdapter(presMedAdapter);
    }

    private void setAdviceRecycle(List<PatAdvice> patAdvices) {
        PresAdviceAdapter presAdviceAdapter = new PresAdviceAdapter(patAdvices);
        RecyclerView.LayoutManager aLayoutManager = new LinearLayoutManager(getActivity());
        presAdviceList.setLayoutManager(aLayoutManager);
        presAdviceList.setItemAnimator(new DefaultItemAnimator());
        presAdviceList.setAdapter(presAdviceAdapter);
    }

    private void setInvestigationRecycle(List<PatInvestigation> patInvestigations) {
        PresInvestigationAdapter presInvestigationAdapter = new PresInvestigationAdapter(patInvestigations);
        RecyclerView.LayoutManager aLayoutManager = new LinearLayoutManager(getActivity());
        presInvestigationList.setLayoutManager(aLayoutManager);
        presInvestigationList.setItemAnimator(new DefaultItemAnimator());
        presInvestigationList.setAdapter(presInvestigationAdapter);
    }

    /**
     * Every id must exist in dialog_prescription; a missing one leaves its field null and the
     * later setText or setVisibility call throws.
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
    }
}
