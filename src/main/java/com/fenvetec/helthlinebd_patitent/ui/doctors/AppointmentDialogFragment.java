/*
 * Builds a full-screen booking dialog for one doctor in one of two modes chosen by
 * consultMediaFlag: online, tied to the doctor's current chamber, or direct, where the patient
 * first picks a chamber from a spinner. A chamber fills a time-slot list and a fee list and limits
 * the date picker to that chamber's days. Tapping a fee once a date is chosen asks for
 * confirmation, checks slot limits on the server and saves an appointment request with isPaid 0.
 * The request dialog may then start an SSLCommerz payment; on success a paid consultation is saved
 * and the same request is saved again with isPaid 1, ending in a success dialog. The chosen date
 * exists only as the appointmentDate text, and the preferred time range only in prfFromTime and
 * prfToTime; both are read when requests are built.
 */
package com.fenvetec.helthlinebd_patitent.ui.doctors;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.dto.Chamber;
import com.fenvetec.helthlinebd_patitent.dto.Doctor;
import com.fenvetec.helthlinebd_patitent.dto.DrConsultFee;
import com.fenvetec.helthlinebd_patitent.dto.DrConsultTime;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultReq;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultation;
import com.fenvetec.helthlinebd_patitent.dto.Patient;
import com.fenvetec.helthlinebd_patitent.repository.local.PrefUtils;
import com.fenvetec.helthlinebd_patitent.repository.network.ConsultRepo;
import com.fenvetec.helthlinebd_patitent.repository.network.DoctorRepo;
import com.fenvetec.helthlinebd_patitent.ui.doctors.adapter.FeeAdapter;
import com.fenvetec.helthlinebd_patitent.ui.doctors.adapter.TimeSlotAdapter;
import com.fenvetec.helthlinebd_patitent.utils.DateUtils;
import com.fenvetec.helthlinebd_patitent.utils.DialogUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCCustomerInfoInitializer;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCProductInitializer;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.sslwireless.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.sslwireless.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.sslwireless.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * init must run before the view is created, because onCreateView and the mode setup read doctor
 * and consultMediaFlag directly, with no null check on doctor.
 */
public class AppointmentDialogFragment extends DialogFragment {

    private static final String TAG = "AppointmentDialogFragme";
    /**
     * Made visible before each network save and hidden again in that save's callback, whatever the
     * outcome.
     */
    private ProgressBar progressBar;
    /**
     * Context for every AlertDialog, toast and chamber adapter built here; it comes from init, or
     * from requireActivity when onCreate restores state.
     */
    Activity activity;
    RecyclerView recyclerTimeSlot, recyclerFeeAmt;
    /**
     * The appointmentDate text is the only record of the picked date: it shows the
     * appointment_date string until a date is chosen, and is then parsed for its weekday and sent
     * as the consult date.
     */
    TextView appointmentDate, tvChamberAddress;
    /**
     * The chamber card is shown only in direct mode; the time and fee cards stay hidden in that
     * mode until a real chamber is selected.
     */
    CardView chamberCard, timeCard, feeCard;
    private LinearLayout prefLayout;
    private TextView dialogTitle, tvPrefFromTime, tvPrefToTime;
    private SearchableSpinner chamberSpinner, spPatient;
    private Doctor doctor;


    /**
     * A null prfFromTime means no preferred time; it is set by the picker in setPrefTime, cleared
     * when the checkbox is unchecked, and a non-null value turns a request into reqType 2 and
     * forces the approval text.
     */
    private String prfFromTime, prfToTime;

    // value when online appt = 2
    private int consultMediaFlag;
    private static final int ONLINE_APPOINTMENT = 2;

    /**
     * One pattern both writes and parses appointmentDate, always with Locale.US, so the weekday
     * and month names written by the date picker parse back in setPrefTime whatever the device
     * locale.
     */
    public static final String EEEE_DD_MMM_YYYY = "EEEE, dd-MMM-yyyy";

    public AppointmentDialogFragment(){}
    /**
     * Stores the doctor and mode for immediate use and also serializes the doctor to JSON with
     * Gson, so onCreate can rebuild it as a new Doctor object.
     */
    public void init(Activity activity, Doctor doctor, int consultMediaFlag){

        this.activity = activity;
        this.doctor = doctor;
        this.consultMediaFlag = consultMediaFlag;
        // Kept in the arguments too, so that a recreated dialog gets them back in onCreate.
        Bundle args = new Bundle();
        args.putString("doctor", new Gson().toJson(doctor));
        args.putInt("consultMediaFlag", consultMediaFlag);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only affects the dialog if it runs before the dialog is created, which is why
        // it sits in onCreate and not in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
        // Only a recreated fragment reads its arguments; on a first showing the fields set by init
        // are used as they are.
        if (savedInstanceState != null) {
            activity = requireActivity();
            doctor = new Gson().fromJson(requireArguments().getString("doctor"), Doctor.class);
            consultMediaFlag = requireArguments().getInt("consultMediaFlag");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The zoom-in runs on the window's decor view, so the whole dialog animates over 700 ms;
        // any failure is only logged and the dialog still shows.
        if (dialog != null && dialog.getWindow() != null){
            try{
                YoYo.with(Techniques.ZoomIn)
                        .duration(700)
                        .repeat(0)
                        .playOn(Objects.requireNonNull(getDialog().getWindow()).getDecorView());
            }catch (Exception e){
                Log.e("TAG", "showAppointmentForm: "+ e.getMessage());
            }
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_appointment, container, false);

        ImageButton ibClose = view.findViewById(R.id.btn_close);
        TextView tVDrName = view.findViewById(R.id.doctor_name);
        TextView tVDrDegree = view.findViewById(R.id.doctor_degree);
        TextView tVDrSpeciality = view.findViewById(R.id.doctor_speciality);
        dialogTitle = view.findViewById(R.id.dialog_title);
        appointmentDate = view.findViewById(R.id.appointment_date);
        spPatient = view.findViewById(R.id.sp_patient);
        recyclerTimeSlot = view.findViewById(R.id.recycler_time_slot);
        recyclerFeeAmt = view.findViewById(R.id.recycler_fee_amt);
        chamberSpinner = view.findViewById(R.id.chamber_spinner);
        chamberCard = view.findViewById(R.id.chamber_card);
        timeCard = view.findViewById(R.id.time_card);
        feeCard = view.findViewById(R.id.fee_card);
        CheckBox cbPref = view.findViewById(R.id.cb_pref_time);
        tvPrefFromTime = view.findViewById(R.id.tv_pref_from_time);
        tvPrefToTime = view.findViewById(R.id.tv_pref_to_time);
        TextView idPrefTimeHelper = view.findViewById(R.id.id_pref_time_warning);
        tvChamberAddress = view.findViewById(R.id.tv_chamber_address);
        prefLayout = view.findViewById(R.id.pref_layout);
        progressBar = view.findViewById(R.id.progressBar);

        // The checkbox listener is attached before the mode is set up, so unchecking it clears
        // prfFromTime and prfToTime whichever mode is active.
        prefTimeVisibility(cbPref, tvPrefFromTime, tvPrefToTime, idPrefTimeHelper);

        // Only the exact value 2 selects online mode; every other flag value, including 1, takes
        // the direct path.
        if (consultMediaFlag ==  ONLINE_APPOINTMENT){
           configOnlineApt();

        }else {
            configDirectApt();
        }

        tVDrName.setText(doctor.getDoctorName());
        tVDrDegree.setText(doctor.getDegree());
        tVDrSpeciality.setText(doctor.getSpecialityName());

        // The patient list is read back from a JSON string stored in preferences under
        // PatientList; the TypeToken lets Gson build an ArrayList of Patient instead of generic
        // maps.
        Type listType = new TypeToken<ArrayList<Patient>>(){}.getType();
        String s = PrefUtils.getStringData(requireActivity(), "PatientList");
        List<Patient> patientList = new Gson().fromJson(s, listType);

        // ArrayAdapter labels each row with the Patient's toString, and the selected Patient is
        // read back later through spPatient.getSelectedItem in every dialog that shows a patient
        // name.
        ArrayAdapter<Patient> adapter = new ArrayAdapter<>(requireActivity(),
                android.R.layout.simple_spinner_item, patientList);

        spPatient.setTitle("Select Patient");
        spPatient.setAdapter(adapter);

        ibClose.setOnClickListener(v-> dismiss());

        return view;
    }

    private void configDirectApt() {

        dialogTitle.setText("Direct Appointment");

        // The chamber list arrives asynchronously; until it does the spinner has no adapter, and a
        // null response or list leaves it empty with no message.
        DoctorRepo.getChamberListByDrID(doctor.getDoctorNo(), chamberListResponse -> {
            if (chamberListResponse != null && chamberListResponse.getListResponse() != null){

                List<Chamber> chamberList = chamberListResponse.getListResponse();
                // A blank Chamber named Select Chamber is inserted at index 0 of the response list
                // itself, so spinner positions match list indexes and position 0 means nothing
                // chosen.
                Chamber chamber = new Chamber();
                chamber.setChamberName("Select Chamber");
                chamberList.add(0, chamber);

                ArrayAdapter<Chamber> adapter = new ArrayAdapter<>(activity,
                        android.R.layout.simple_spinner_item, chamberList);

                chamberSpinner.setAdapter(adapter);
                chamberSpinner.setTitle("Select Chamber");
                chamberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // A real chamber at position 1 or higher fills time slots and fees, sets
                        // the date picker's allowed days and shows the address, time and fee
                        // cards; position 0 hides all three.
                        if (position > 0){
                            Chamber chamber = chamberList.get(position);

                            tvChamberAddress.setText(chamber.getChamberAddress());
                            setTimeAndFeeInfo(chamber, recyclerTimeSlot, recyclerFeeAmt);
                            configDoctorChamberDate(chamber, appointmentDate);
                            // The date text is reset after every chamber change, so a date picked
                            // for a previous chamber cannot be kept; the fee click then asks for a
                            // new date.
                            appointmentDate.setText(activity.getString(R.string.appointment_date));

                            tvChamberAddress.setVisibility(View.VISIBLE);
                            timeCard.setVisibility(View.VISIBLE);
                            feeCard.setVisibility(View.VISIBLE);

                        }else {
                            tvChamberAddress.setVisibility(View.GONE);
                            timeCard.setVisibility(View.GONE);
                            feeCard.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }
        });

        // These visibilities apply at once, before the chamber list returns, so only the chamber
        // card is visible at first.
        chamberCard.setVisibility(View.VISIBLE);
        timeCard.setVisibility(View.GONE);
        feeCard.setVisibility(View.GONE);

    }

    private void configOnlineApt() {

        // Online mode uses the doctor's current chamber directly; only this path wires the
        // preferred-time picker, and a null response or chamber leaves the lists empty.
        DoctorRepo.getChamber(doctor.getCurrentChember(), dialogRes -> {
            Log.d("TAG", "onAppointmentClick: chamber");
            if (dialogRes != null) {
                Chamber chambers = dialogRes.getObjResponse();
                if (chambers != null) {
                    setTimeAndFeeInfo(chambers, recyclerTimeSlot, recyclerFeeAmt);
                    configDoctorChamberDate(chambers, appointmentDate);
                    setPrefTime(tvPrefFromTime, tvPrefToTime, chambers);
                }
            }
        });

        dialogTitle.setText("Online Appointment");

        // Online mode skips chamber selection, so the time and fee cards are visible from the
        // start, empty until the chamber call fills them.
        chamberCard.setVisibility(View.GONE);
        timeCard.setVisibility(View.VISIBLE);
        feeCard.setVisibility(View.VISIBLE);
    }

    private void prefTimeVisibility(CheckBox cbPref, TextView tvPrefFromTime, TextView tvPrefToTime, TextView idPrefTimeHelper) {

        // Checking the box only shows the time fields and the warning text; the times stay null
        // until a time is actually picked.
        cbPref.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked){
                tvPrefFromTime.setVisibility(View.VISIBLE);
                tvPrefToTime.setVisibility(View.VISIBLE);
                idPrefTimeHelper.setVisibility(View.VISIBLE);

            }else {
              // Both values are cleared together, so an unchecked box never leaves a stale
              // preferred time in later requests or in the approval check.
              prfFromTime = null;
              prfToTime = null;

              tvPrefFromTime.setVisibility(View.GONE);
              tvPrefToTime.setVisibility(View.GONE);
              idPrefTimeHelper.setVisibility(View.GONE);
            }
        });
    }

    // set preferable time for online appointment
    private void setPrefTime(TextView tvFromTime, TextView tvToTime, Chamber chamber) {

        tvFromTime.setOnClickListener(v -> {

            String minTime = "";
            String maxTime = "";

            // Parsing the appointmentDate text with the same pattern it was written with recovers
            // the weekday; while it still shows the placeholder string, parsing fails, the
            // exception is printed, and both limits stay empty.
            SimpleDateFormat sdf = new SimpleDateFormat(EEEE_DD_MMM_YYYY, Locale.US);
            try {
                Date parsed = sdf.parse(appointmentDate.getText().toString());
                Calendar cal = Calendar.getInstance();
                if (parsed != null) {
                    cal.setTime(parsed);
                    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and it is
                    // compared with each consult time's day number.
                    int day = cal.get(Calendar.DAY_OF_WEEK);


                    List<DrConsultTime> consultTimeList = chamber.getConsultTimeList() == null ? new ArrayList<>() : chamber.getConsultTimeList();
                    // The loop does not stop at a match, so if several consult times share the
                    // weekday the last one in the list sets the picker limits.
                    for (DrConsultTime c : consultTimeList) {

                        // A missing day number becomes -1, which can never equal a DAY_OF_WEEK
                        // value of 1 to 7, so that entry is skipped.
                        int dayNo = c.getConsultDayNo() == null ? -1 : c.getConsultDayNo();
                        if (day == dayNo) {
                            minTime = c.getVisitStart();
                            maxTime = c.getVisitEnd();
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The picker gets the visit start and end of the matched day as limits, or empty
            // strings when no day matched or the date did not parse.
            DateUtils.setTime(getParentFragmentManager(), minTime, maxTime, (view, hourOfDay, minute, second) -> {

                // The calendar starts from the current moment and only hour and minute are
                // replaced; reading AM_PM and HOUR afterwards gives the 12-hour form of the picked
                // time.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);

                String amPm;
                if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
                    amPm = "AM";
                } else if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
                    amPm = "PM";
                } else {
                    amPm = "";
                }

                // Calendar.HOUR is 0 for noon and midnight, shown as 12; for example a pick of
                // 13:05 gives HOUR 1 and PM.
                Integer hour = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
                int min = calendar.get(Calendar.MINUTE);

                // %1$2s right-aligns the number in two characters and the space becomes a zero, so
                // 13:05 is written as 01:05 PM.
                String selectedTime = String.format("%1$2s", hour).replace(' ', '0') + ":" + String.format("%1$2s", min).replace(' ', '0') + " " + amPm;

                // aptPrfReqTime is the length of the preferred window in minutes, 15 when the
                // chamber gives none.
                int time = chamber.getAptPrfReqTime() == null ? 15 : chamber.getAptPrfReqTime();
                // Adding minutes may roll hour and day; for example 23:50 plus 15 becomes 00:05,
                // which HOUR 0 turns into 12:05 AM.
                calendar.add(Calendar.MINUTE, time);

                Integer hour2 = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
                int min2 = calendar.get(Calendar.MINUTE);
                // the end time may fall on the other side of noon or midnight
                String amPm2 = calendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";

                String selectedTo = String.format("%1$2s", hour2).replace(' ', '0') + ":" + String.format("%1$2s", min2).replace(' ', '0') + " " + amPm2;

                // Both ends are stored in the fields as well as shown, because
                // submitAppointmentRequest and showAppointReqDialog read the fields, not the text
                // views.
                prfFromTime = selectedTime;
                prfToTime = selectedTo;

                tvFromTime.setText(selectedTime);
                tvToTime.setText(selectedTo);
            });
        });

    }

    // submit paid appointment, then its request
    private void submitAppointment(PatConsultReq patConsultReq, int patConsultTypeNo){
        // Runs only after a successful gateway payment: it saves a paid consultation first, then
        // passes the saved consultation on so the pending request can be saved again as paid.
        PatConsultation patConsultation = new PatConsultation();
        patConsultation.setDoctorNo(doctor.getDoctorNo());

        Patient patient = (Patient) spPatient.getSelectedItem();
        // A missing patient or patient number gives 0 and a missing name gives an empty string, so
        // the consultation is still built and sent.
        int patientNo = patient == null || patient.getPatientNo() == null? 0 : patient.getPatientNo();
        String patientName = patient == null || patient.getPatientName() == null ? "" : patient.getPatientName();

        patConsultation.setPatitentNo(patientNo);
        patConsultation.setPatitentName(patientName);
        patConsultation.setConsultDate(appointmentDate.getText().toString());
        patConsultation.setChamberNo(patConsultReq.getChamberNo());
        patConsultation.setDepartmentNo(doctor.getDepartmentNo());
        // The consultation is always marked paid, since this method is only called from the
        // payment success callback.
        patConsultation.setIsPaid(1);
        patConsultation.setConsultMedia(consultMediaFlag);
        patConsultation.setConsultTypeNo(patConsultTypeNo);

        // UserNo is stored as a string; an empty value is treated as 0, otherwise it is parsed, so
        // a stored 42 gives 42.
        int enteredBy = Integer.parseInt(PrefUtils.getStringData(activity,"UserNo").length() == 0 ? "0" : PrefUtils.getStringData(activity,"UserNo"));
        patConsultation.setEnteredBy(enteredBy);

        progressBar.setVisibility(View.VISIBLE);

        // progressBar is hidden and the dialog dismissed once the callback has started the request
        // save, whose result comes later through the dialogs built on activity.
        DoctorRepo.submitAppointment(patConsultation, patConsultationResponseObj -> {
            if (patConsultationResponseObj != null && patConsultationResponseObj.getObjResponse() != null){

                PatConsultation patConsult = patConsultationResponseObj.getObjResponse();
                if (patConsult != null){
                   // The saved consultation supplies the consult number and meeting time for the
                   // request, and later the serial number and meeting time in the success dialog.
                   submitAppointmentRequest(patConsultReq,null,null, 1, patConsult);
                }
            }else {
                showFailedDialog("Something is wrong");
            }
            progressBar.setVisibility(View.GONE);
            dismiss();
        });
    }

    // submit appointment request
    private void submitAppointmentRequest(PatConsultReq patConsultReq, Chamber chamber, DrConsultFee fee, int isPaid, PatConsultation patConsult){

        // A non-null request means the paid path: the existing request is only updated and saved,
        // with no new slot check; a null request means a new request from the fee confirmation.
        if (patConsultReq != null){

            patConsultReq.setIsPaid(isPaid);
            if (patConsult != null){
                patConsultReq.setPatConsultNo(patConsult.getPatConsultNo());
                patConsultReq.setMeetingTime(patConsult.getMeetingTime());
            }

            saveAppointmentReq(chamber, fee, isPaid, patConsult, patConsultReq);

        }else {

            // A missing chamber or chamber number is sent as chamber 0, both to the limit check
            // and in the request.
            int chamberNo = chamber == null || chamber.getChamberNo() == null ? 0 : chamber.getChamberNo();

            // The server decides whether the doctor and chamber still have room on the chosen date
            // before any request is created.
            ConsultRepo.getAppointmentLimitation(doctor.getDoctorNo(), chamberNo, appointmentDate.getText().toString(), status ->{
                // YES and REQ in any case both let the request go ahead; any other answer or null
                // shows the no-slot message and nothing is saved.
                if (status != null && (status.equalsIgnoreCase("YES") || status.equalsIgnoreCase("REQ"))){

                    PatConsultReq patConsultReqModel = new PatConsultReq();
                    patConsultReqModel.setDoctorNo(doctor.getDoctorNo());

                    Patient patient = (Patient) spPatient.getSelectedItem();
                    int patientNo = patient == null || patient.getPatientNo() == null? 0 : patient.getPatientNo();
                    patConsultReqModel.setPatientNo(patientNo);

                    patConsultReqModel.setConsultDate(appointmentDate.getText().toString());

                    patConsultReqModel.setConsultTypeNo(fee.getConsultType());

                    patConsultReqModel.setChamberNo(chamberNo);

                    // payExpiry is copied from the chamber, 0 when missing, and is later shown as
                    // the number of minutes left to pay.
                    int payExpiry = chamber == null || chamber.getPayExpiry() == null ? 0 : chamber.getPayExpiry();
                    patConsultReqModel.setPayExpiry(payExpiry);
                    patConsultReqModel.setReqFrom(prfFromTime);
                    patConsultReqModel.setReqTo(prfToTime);

                    patConsultReqModel.setConsultMedia(consultMediaFlag);
                    patConsultReqModel.setEnterdBy(patientNo);
                    patConsultReqModel.setIsPaid(isPaid);

                    int payMethod = chamber == null || chamber.getPayMethod() == null ? 0 : chamber.getPayMethod();
                    patConsultReqModel.setPayMethod(payMethod);


                    // reqType is chosen in order: REQ gives 3, else a preferred time gives 2, else
                    // a chamber needing approval gives 1, and each of these starts with status 0;
                    // only the plain case gives type 0 with status 1.
                    if (status.equalsIgnoreCase("REQ")){
                        patConsultReqModel.setReqType(3);
                        patConsultReqModel.setReqStatus(0);

                    }else {
                        if (prfFromTime != null){
                            patConsultReqModel.setReqType(2);
                            patConsultReqModel.setReqStatus(0);
                        } else if (chamber != null && chamber.getNeedApr() != null && chamber.getNeedApr() == 1) {
                            patConsultReqModel.setReqType(1);
                            patConsultReqModel.setReqStatus(0);
                        } else {
                            patConsultReqModel.setReqType(0);
                            patConsultReqModel.setReqStatus(1);
                        }
                    }
                    saveAppointmentReq(chamber, fee, isPaid, patConsult, patConsultReqModel);

                } else {
                    showFailedDialog("There is no available slot, please try later");

                }
            });
        }
    }

    // save appointment (direct & online)
    private void saveAppointmentReq(Chamber chamber, DrConsultFee fee, int isPaid, PatConsultation patConsult, PatConsultReq patConsultReqModel) {
        progressBar.setVisibility(View.VISIBLE);
        // Shared final save for both the unpaid and the paid path; isPaid picks the follow-up
        // dialog, and any failure shows the generic error.
        DoctorRepo.submitAppointmentReq(patConsultReqModel, patConsultReqResponseObj -> {

            if (patConsultReqResponseObj != null && patConsultReqResponseObj.getObjResponse() != null) {

                PatConsultReq patReq = patConsultReqResponseObj.getObjResponse();

                // With isPaid 1 the success dialog needs the consultation from submitAppointment;
                // with isPaid 0 the request dialog shows the saved request returned by the server.
                if (isPaid == 1){
                    showSuccessDialog(patConsult);

                }else {
                    showAppointReqDialog(fee, patReq, chamber);
                }
            } else {
                showFailedDialog("Something is wrong");
            }
            progressBar.setVisibility(View.GONE);
            dismiss();
        });
    }

    // set time slot and fee amount
    final void setTimeAndFeeInfo(Chamber chamber, RecyclerView rv, RecyclerView rvFee){

        // A chamber without time or fee lists gets empty lists, so both recycler views are still
        // given an adapter and stay blank.
        List<DrConsultTime> consultTimeList = chamber.getConsultTimeList() == null ? new ArrayList<>() : chamber.getConsultTimeList();

        TimeSlotAdapter adapter = new TimeSlotAdapter(consultTimeList);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);

        List<DrConsultFee> drFeeList = chamber.getDrConsultFeeList() == null? new ArrayList<>() : chamber.getDrConsultFeeList();

        // Each fee row's click carries its DrConsultFee to the confirmation dialog, which passes
        // it on to the request as its consult type.
        FeeAdapter feeAdapter = new FeeAdapter(drFeeList, fee -> {

            String dateText = appointmentDate.getText().toString();
            // The date check compares with the placeholder string set when a chamber is chosen, so
            // any other text counts as a chosen date.
            if (dateText.equalsIgnoreCase(activity.getString(R.string.appointment_date))){
                Toast.makeText(activity, "Please Select Appointment Date", Toast.LENGTH_SHORT).show();
            }else {
                showAlertDialog(chamber, fee);
            }
        });

        rvFee.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFee.setHasFixedSize(true);
        rvFee.setAdapter(feeAdapter);

    }

    // config doctor chamber date
    final void configDoctorChamberDate(Chamber chamber, TextView tvDate){
        // Collects each weekday number from 1 to 7 that any chamber day field equals; for example
        // Sat 7 and Sun 1 give the list 1 and 7 for the restricted picker.
        List<Integer> selectedDays = new ArrayList<>();

        for (int i = 1; i <= 7; i++){
            if (getSelectedDay(chamber, i))
                selectedDays.add(i);
        }

        // The listener closes over this chamber, so each new chamber choice replaces it and the
        // picker always follows the latest chamber.
        tvDate.setOnClickListener(v -> DateUtils.setRestrictedDate(getParentFragmentManager(), selectedDays,
                (view, year, month, dayOfMonth) -> {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month, dayOfMonth);
                    tvDate.setText(new SimpleDateFormat(EEEE_DD_MMM_YYYY, Locale.US).format(calendar.getTime()));

                    // The preferred-time section appears only for online appointments whose
                    // chamber has aptPrfReq equal to 1, and only after a date is picked.
                    if (consultMediaFlag == ONLINE_APPOINTMENT && (chamber.getAptPrfReq() != null && chamber.getAptPrfReq() == 1)){
                        // pref layout visibility
                        prefLayout.setVisibility(View.VISIBLE);
                    }else {
                        prefLayout.setVisibility(View.GONE);
                    }
                }));

    }

    // check selected day availability
    private  boolean getSelectedDay(Chamber chamber, int number) {

        // Each day field holds a weekday number or null; the method returns true as soon as any
        // field equals number, checking Friday last, and false when none does.
        if (chamber.getSat() != null){
            if (chamber.getSat() == number){
                return true;
            }
        }

        if (chamber.getSun() != null){
            if (chamber.getSun() == number){
                return true;
            }
        }

        if (chamber.getMon() != null){
            if (chamber.getMon() == number){
                return true;
            }
        }

        if (chamber.getTue() != null){
            if (chamber.getTue() == number){
                return true;
            }
        }

        if (chamber.getWed() != null){
            if (chamber.getWed() == number){
                return true;
            }
        }

        if (chamber.getThu() != null){
            if (chamber.getThu() == number){
                return true;
            }
        }

        if (chamber.getFri() != null){
            return chamber.getFri() == number;
        }else {
            return false;
        }
    }

    // show success dialog
    private void showSuccessDialog(PatConsultation patConsult){

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View mView = LayoutInflater.from(activity).inflate(R.layout.dialog_success_appointment, null, false);
        builder.setView(mView);

        final AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null){
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView tvSerialNumber = mView.findViewById(R.id.tv_serial_number);
        TextView tvDrName = mView.findViewById(R.id.tv_doctor_name);
        TextView tvPatientName = mView.findViewById(R.id.tv_patient_name);
        TextView tvDrConsultDate = mView.findViewById(R.id.tv_consult_date);
        TextView tvDrConsultTime = mView.findViewById(R.id.tv_consult_time);

        // A missing serial number is shown as an empty string, not the word null.
        String serialNumber = patConsult.getSerialNo() == null ? "" : String.valueOf(patConsult.getSerialNo());
        String doctorName = doctor == null || doctor.getDoctorName() == null ? "" : doctor.getDoctorName();
        Patient patient = (Patient) spPatient.getSelectedItem();

        String meetingTime = patConsult.getMeetingTime();
        if (meetingTime != null) {
            try {
                // The meeting time arrives as yyyy-MM-dd HH:mm:ss and is split into the dialog's
                // long date form and a 12-hour time; if it is null or does not parse, both text
                // views keep their layout text.
                String inTime = "yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(inTime, Locale.US);
                Date parsed = sdf.parse(meetingTime);

                if (parsed != null) {
                    SimpleDateFormat sdf2 = new SimpleDateFormat(EEEE_DD_MMM_YYYY, Locale.US);
                    String ddMMYy = sdf2.format(parsed);

                    SimpleDateFormat sdf3 = new SimpleDateFormat("hh:mm a", Locale.US);
                    String hhMm = sdf3.format(parsed);

                    tvDrConsultDate.setText(ddMMYy);
                    tvDrConsultTime.setText(hhMm);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        tvSerialNumber.setText(serialNumber);
        tvDrName.setText(doctorName);
        tvPatientName.setText(patient.getPatientName());

        ImageView imageView = mView.findViewById(R.id.btn_close);
        imageView.setOnClickListener(v -> setAnimation(Techniques.RollOut, 1000, alertDialog));

        // The bounce-in is attached to the decor view before show, so it plays as the dialog
        // appears; failures are only logged.
        try{
            YoYo.with(Techniques.BounceIn)
                    .duration(1000)
                    .repeat(0)
                    .playOn(alertDialog.getWindow().getDecorView());
        }catch (Exception e){
            Log.d(TAG, "showSuccessDialog: "+e.getMessage());
        }

       alertDialog.show();

    }

    private void showAlertDialog(Chamber chamber, DrConsultFee fee){

        // Confirmation step of the unpaid path: Yes starts the limit check and request save, and
        // both buttons close this dialog with a roll-out.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View mView = LayoutInflater.from(activity).inflate(R.layout.dialog_alert, null, false);
        builder.setView(mView);

        final AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null){
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView tvDrName = mView.findViewById(R.id.tv_dr_name);
        TextView tvAppointedDate = mView.findViewById(R.id.tv_appointed_date);
        MaterialButton btnCancel = mView.findViewById(R.id.btn_cancel);
        MaterialButton btnYes = mView.findViewById(R.id.btn_yes);

        tvDrName.setText(doctor.getDoctorName());
        tvAppointedDate.setText(appointmentDate.getText());

        btnCancel.setOnClickListener(v -> setAnimation(Techniques.RollOut, 1000, alertDialog));

        btnYes.setOnClickListener(v -> {
            // The request is built with no existing request, isPaid 0 and no consultation, which
            // sends it through the server slot check.
            submitAppointmentRequest(null, chamber, fee,0, null);
            setAnimation(Techniques.RollOut, 1000, alertDialog);
        });

        try{
            YoYo.with(Techniques.BounceIn)
                    .duration(1000)
                    .repeat(0)
                    .playOn(alertDialog.getWindow().getDecorView());
        }catch (Exception e){
            Log.d(TAG, "showAlertDialog: "+ e.getMessage());
        }

        alertDialog.show();
    }

    /**
     * Shared error dialog that shows the given message; its close button rolls it out over 900 ms.
     */
    private void showFailedDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View mView = LayoutInflater.from(activity).inflate(R.layout.dialog_failed, null, false);
        builder.setView(mView);

        final AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null){
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        ImageView btnClose = mView.findViewById(R.id.btn_close);
        TextView failedMsg = mView.findViewById(R.id.tv_failed_msg);
        failedMsg.setText(message);
        btnClose.setOnClickListener(v -> setAnimation(Techniques.RollOut, 900, alertDialog));

        try{
            YoYo.with(Techniques.BounceIn)
                    .duration(1000)
                    .repeat(0)
                    .playOn(alertDialog.getWindow().getDecorView());
        }catch (Exception e){
            Log.d(TAG, "showFailedDialog: "+e.getMessage());
        }

        alertDialog.show();

    }

    // show appointment request message
    private void showAppointReqDialog(DrConsultFee fee, PatConsultReq patReq, Chamber chamber) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View mView = LayoutInflater.from(activity).inflate(R.layout.dialog_appointment_req_msg, null, false);
        builder.setView(mView);

        final AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null){
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // A missing chamber or needApr value counts as 0, meaning no approval is needed.
        int needApr = chamber == null || chamber.getNeedApr() == null ? 0 : chamber.getNeedApr();

        TextView tvPatientName = mView.findViewById(R.id.tv_patient_name);
        TextView tvDrName = mView.findViewById(R.id.tv_doctor_name);
        TextView tvReqDate = mView.findViewById(R.id.tv_req_date);
        TextView tvStatus = mView.findViewById(R.id.tv_status);
        TextView tvFeeRemarks = mView.findViewById(R.id.tv_fee_label);
        TextView tvfeeAmt = mView.findViewById(R.id.tv_consult_fee);
        TextView tvWarning = mView.findViewById(R.id.tv_warning_msg);
        MaterialButton btnPay = mView.findViewById(R.id.btn_pay);
        ImageView btnCancel = mView.findViewById(R.id.btn_close);

        // Direct mode with flag 1, a preferred time, or a chamber needing approval all mean a
        // doctor must approve first, so the pay button is hidden; only the remaining cases can
        // pay.
        if (consultMediaFlag == 1 || prfFromTime != null || needApr > 0){
            tvWarning.setText("Your request is accepted but need for approval, please wait...");
            tvStatus.setText("Need Approval");

            btnPay.setVisibility(View.GONE);

        }else {
            // The expiry shown is the payExpiry of the request as saved and returned by the
            // server.
            tvWarning.setText("!!! Your Serial will not active until you paid doctor fee within " + patReq.getPayExpiry()+ " minutes");
            tvStatus.setText("Not Paid");

            btnPay.setVisibility(View.VISIBLE);
        }

        if (fee != null){
            int remarksNo = fee.getConsultType() == null ? 0 : fee.getConsultType();
            // Consult types 1, 2 and 3 map to primary, follow-up and report view labels; any other
            // value, including a missing one, shows no label.
            String remarks = remarksNo == 1 ? "Primary Fee" : remarksNo == 2 ? "FollowUp Fee" : remarksNo == 3 ? "Report View Fee" : "";

            tvFeeRemarks.setText(remarks);

            String amt = fee.getConsultFee() == null ? "0" : String.valueOf(fee.getConsultFee());
            tvfeeAmt.setText(String.format("%s Tk", amt));
        }

        tvDrName.setText(doctor.getDoctorName());

        Patient patient = (Patient) spPatient.getSelectedItem();
        tvPatientName.setText(patient.getPatientName());
        tvReqDate.setText(appointmentDate.getText());

        // Paying passes the saved request on, so after payment the same request is updated instead
        // of a new one being created.
        btnPay.setOnClickListener(v -> {
            showPaymentDialog( patReq, fee);

            setAnimation(Techniques.RollOut, 900,alertDialog);
        });

        btnCancel.setOnClickListener(v -> setAnimation(Techniques.RollOut, 1000, alertDialog));

        try{
            YoYo.with(Techniques.BounceIn)
                    .duration(1000)
                    .repeat(0)
                    .playOn(alertDialog.getWindow().getDecorView());
        }catch (Exception e){
            Log.d(TAG, "showPaymentDialog: "+e.getMessage());
        }

        alertDialog.show();

    }

    // show payment dialog
    private void showPaymentDialog(PatConsultReq patReq, DrConsultFee fee) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View mView = LayoutInflater.from(activity).inflate(R.layout.dialog_payment, null, false);
        builder.setView(mView);

        final AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null){
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Patient patient = (Patient) spPatient.getSelectedItem();

        TextView tvPatientName = mView.findViewById(R.id.tv_patient_name);
        TextView tvDrName = mView.findViewById(R.id.tv_doctor_name);
        TextView tvReqDate = mView.findViewById(R.id.tv_req_date);
        TextView tvFeeAmt = mView.findViewById(R.id.tv_fee_amt);
        ImageView visa = mView.findViewById(R.id.pay_visa);
        ImageView masterCard = mView.findViewById(R.id.pay_master_card);
        ImageView bkash = mView.findViewById(R.id.pay_bkash);
        ImageView btnClose = mView.findViewById(R.id.btn_close);
        Button btnPayNow = mView.findViewById(R.id.btn_pay_now);

        tvDrName.setText(doctor.getDoctorName());
        tvReqDate.setText(appointmentDate.getText());
        // The fee amount is written as is with the Tk suffix, so a missing fee reads null Tk here,
        // unlike the 0 shown in the request dialog.
        tvFeeAmt.setText(String.format("%s Tk", fee.getConsultFee()));
        tvPatientName.setText(patient.getPatientName());

        btnPayNow.setOnClickListener(v -> {
            initSSLCommGateway(patReq, fee.getConsultType());
            setAnimation(Techniques.RollOut, 900,alertDialog);
         });

        btnClose.setOnClickListener(v -> setAnimation(Techniques.RollOut, 900,alertDialog));

        try{
            YoYo.with(Techniques.BounceIn)
                    .duration(1000)
                    .repeat(0)
                    .playOn(alertDialog.getWindow().getDecorView());
        }catch (Exception e){
            Log.d(TAG, "showPaymentDialog: "+e.getMessage());
        }

        alertDialog.show();
    }

    // init sslCommerz gateway
    private void initSSLCommGateway(PatConsultReq patConsultReq, int consultTypeNo) {

        String storeId = "YOUR_STORE_ID";
        String storePassword = "YOUR_STORE_PASSWORD";

        SSLCommerzInitialization sslCommerzInitialization = new SSLCommerzInitialization(
                storeId, storePassword, 10.00, "BDT", "123456789098765", "Health", "TESTBOX");

        SSLCCustomerInfoInitializer customerInfoInitializer = new SSLCCustomerInfoInitializer(
                "Test customer", "test customer email", "Test address", "dhaka",
                "1214", "Bangladesh", "0100000000");

        SSLCProductInitializer productInitializer = new SSLCProductInitializer(
                "food", "food",
                new SSLCProductInitializer.ProductProfile.TravelVertical("Travel","10","A","12","Dhk-Syl"));

        // The gateway is configured from the literal values above; patConsultReq and consultTypeNo
        // are not sent to it and are used only in the success callback.
        try {
            IntegrateSSLCommerz.getInstance(activity)
                    .addSSLCommerzInitialization(sslCommerzInitialization)
                    .addCustomerInfoInitializer(customerInfoInitializer)
                    .addProductInitializer(productInitializer)
                    .buildApiCall(new SSLCTransactionResponseListener() {
                        @Override
                        public void transactionSuccess(SSLCTransactionInfoModel sslcTransactionInfoModel)  {
                            Log.d(TAG, "Transaction Success");
                            // A successful payment continues into submitAppointment, which saves
                            // the paid consultation and then updates the pending request.
                            submitAppointment(patConsultReq, consultTypeNo);
                        }

                        @Override
                        public void transactionFail(String s) {
                            Log.d(TAG, "Transaction Fail :: "+ s);
                            Toast.makeText(activity, "Transaction Failed", Toast.LENGTH_SHORT).show();
                            // On failure both a toast and the shared failed dialog from
                            // DialogUtils are shown, and the request stays unpaid.
                            DialogUtils.showFailedDialog(activity, "Payment Failed");
                        }

                        @Override
                        public void merchantValidationError(String s) {
                            // A merchant validation error is only logged, with no message to the
                            // user.
                            Log.d(TAG, "Merchant Validation Error :: "+s);
                        }
                    });
        } catch (Exception e) {
            Log.d(TAG, "initSSLCommGateway: "+e.getMessage());
        }
    }

    // play the animation, then dismiss the dialog
    private void setAnimation(Techniques techniques, int duration, AlertDialog alertDialog){
        // Closes a dialog by playing the given technique on its decor view and dismissing only
        // when the animation ends; with no window nothing plays and the dialog stays open.
        try{
            if (alertDialog.getWindow() != null) {
                YoYo.with(techniques)
                        .duration(duration)
                        .repeat(0)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Dismissing in onAnimationEnd lets the roll-out finish on screen
                                // before the window disappears.
                                alertDialog.dismiss();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .playOn(alertDialog.getWindow().getDecorView());
            }

        }catch (Exception e){
            Log.d("TAG", "setAnimation: "+ e.getMessage());
        }
    }
}
