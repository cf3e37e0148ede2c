/*
 * Shows the payments still owed for the user's stored patients and carries one payment through to
 * a booked appointment. getPayList fetches the list and passes showPaymentDialog as each row's
 * click handler. Pressing pay in that dialog starts the SSLCommerz payment SDK. Its success
 * callback calls submitAppointment, which on a good answer calls submitAppointmentRequest, which
 * reloads the list and shows the success dialog. The progress layout, recycler view and activity
 * fields are shared by all these callbacks, and the payment dialog is handed down the chain so
 * each stage can dismiss it.
 */
package com.fenvetec.helthlinebd_patitent.ui.appointments.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultReq;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultation;
import com.fenvetec.helthlinebd_patitent.dto.Patient;
import com.fenvetec.helthlinebd_patitent.repository.local.PrefUtils;
import com.fenvetec.helthlinebd_patitent.repository.network.ConsultRepo;
import com.fenvetec.helthlinebd_patitent.repository.network.DoctorRepo;
import com.fenvetec.helthlinebd_patitent.ui.appointments.adpater.ToPayAdapter;
import com.fenvetec.helthlinebd_patitent.utils.DialogUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCCustomerInfoInitializer;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCProductInitializer;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.sslwireless.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.sslwireless.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.sslwireless.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PayFragment extends Fragment {

  /* #--- initiate --- #*/
  private static final String TAG = "PayFragment";  // initialize tag
  private LinearLayout progressLayout;
  private RecyclerView rcvToPayApt;
  private Activity activity;  // kept for the network and payment answers, which may come after the screen is left


  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_pay, container, false);
    // Must be set before getPayList runs, since that method reads the stored patient list through
    // this field.
    activity = requireActivity();

    progressLayout = view.findViewById(R.id.progressBar);
    rcvToPayApt = view.findViewById(R.id.rcv_to_pay_apt);

    // Runs once per view creation and again after a request is submitted successfully; each run
    // sets a new adapter.
    getPayList();

    return view;
  }


  /* #--- get list of to pay for the user --- #*/

  private void getPayList() {

    /* #--- get patient list from prefUtils --- #*/
    List<Patient> patients = PrefUtils.getPatientList(activity);

    /* #--- initiate list --- #*/
    List<Integer> patientNos = new ArrayList<>();

    /* #--- check null condition --- #*/
    if (patients != null) {
      // Null entries and patients without a number are skipped. A missing or empty patient list
      // still sends an empty number list to the repository.
      for (Patient patient : patients) {
        if (patient != null && patient.getPatientNo() != null)
          patientNos.add(patient.getPatientNo());
      }
    }

    /* #--- progressBar start --- #*/
    progressLayout.setVisibility(View.VISIBLE);

    /* #--- invoke method --- #*/
    ConsultRepo.getToPayAptList(patientNos, response -> {

      /* #--- data response check --- #*/
      if (response != null && response.getListResponse() != null) {

        /* #--- initiate Adapter --- #*/
        ToPayAdapter payAdapter = new ToPayAdapter(
            response.getListResponse(), this::showPaymentDialog);

        /* #--- set adapter in RecyclerView --- #*/
        rcvToPayApt.setLayoutManager(new LinearLayoutManager(activity));
        // Only a null response or a null list reaches the snackbar; an empty list still gets an
        // adapter and simply shows no rows. A new layout manager and adapter are set on every
        // load, so a reload replaces the old adapter instead of updating it.
        rcvToPayApt.setHasFixedSize(true);
        rcvToPayApt.setAdapter(payAdapter);
      } else {

        /* #--- snackbar for error --- #*/
        Snackbar.make(rcvToPayApt, "No Payment request found", Snackbar.LENGTH_SHORT).show();
      }

      /* #--- progressBar end --- #*/
      progressLayout.setVisibility(View.GONE);
    });
  }


  /* #--- method to show payment dialog --- #*/
  private void showPaymentDialog(PatConsultReq patAptRequest) {

    /* #--- dialog build initiate --- #*/
    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

    /* #--- Inflate dialog layout --- #*/
    final View dialogView = LayoutInflater.from(activity).
        inflate(R.layout.dialog_payment, null, false);

    /* #--- set view in dialog builder --- #*/
    dialogBuilder.setView(dialogView);

    /* #--- create dialog --- #*/
    final AlertDialog aptPayDialog = dialogBuilder.create();

    /* #--- set background transparent --- #*/
    if (aptPayDialog.getWindow() != null) {
      // The transparent window background lets the dialog layout's own drawing show in place of
      // the default dialog frame.
      aptPayDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /* #--- initiate --- #*/
    TextView tvPatientName = dialogView.findViewById(R.id.tv_patient_name);
    TextView tvDoctorName = dialogView.findViewById(R.id.tv_doctor_name);
    TextView tvRequestDate = dialogView.findViewById(R.id.tv_req_date);
    TextView tvFeeAmount = dialogView.findViewById(R.id.tv_fee_amt);
    ImageView ivVisa = dialogView.findViewById(R.id.pay_visa);
    ImageView ivMasterCard = dialogView.findViewById(R.id.pay_master_card);
    ImageView ivBkash = dialogView.findViewById(R.id.pay_bkash);
    ImageView ivClose = dialogView.findViewById(R.id.btn_close);
    Button btnPayNow = dialogView.findViewById(R.id.btn_pay_now);

    /* #--- set data in ui --- #*/
    tvDoctorName.setText(patAptRequest.getDoctorName());
    tvRequestDate.setText(patAptRequest.getConsultDate());
    // The fee is printed as-is with " Tk" appended, e.g. 500 becomes "500 Tk"; a null fee prints
    // as "null Tk" through %s.
    tvFeeAmount.setText(String.format("%s Tk", patAptRequest.getConsultFee()));
    // Only the patient name is turned into an empty string when null; the doctor name and date are
    // passed straight to setText.
    tvPatientName.setText(patAptRequest.getPatientName() == null ? "" : patAptRequest.getPatientName());

    /* #--- button click action --- #*/
    btnPayNow.setOnClickListener((v -> {
      // The same dialog object is passed into the payment flow so the later network callbacks can
      // call dismiss on it once their answers arrive.
      initSSLCommGateway(patAptRequest, aptPayDialog);
      DialogUtils.setAnimation(Techniques.RollOut, 900, aptPayDialog);
    }));
    // The close button only runs the exit animation helper; no payment or submission starts from
    // it.
    ivClose.setOnClickListener((v -> DialogUtils.setAnimation(
        Techniques.RollOut, 900, aptPayDialog)));

    /* #--- YoYo animation --- #*/
    try {
      // Any failure of the entrance animation, including a missing window, is caught and logged,
      // so the dialog is still shown below.
      YoYo.with(Techniques.BounceIn)
          .duration(1000)
          .repeat(0)
          .playOn(aptPayDialog.getWindow().getDecorView());
    } catch (Exception e) {
      Log.d("TAG", "showPaymentDialog: " + e.getMessage());
    }

    /* #--- show dialog --- #*/
    aptPayDialog.show();
  }

  /* #--- init SSL gate way --- #*/
  private void initSSLCommGateway(PatConsultReq aptReq, AlertDialog dialog) {

    /* #--- ssl commerz info initializer --- #*/
    SSLCommerzInitialization sslCommerzInitialization =
        new SSLCommerzInitialization(
            /* #--- init values --- #*/
            "YOUR_STORE_ID",
            "YOUR_STORE_PASSWORD",
            10.0,
            "BDT",
            "123456789098765",
            "Health",
            "TESTBOX"
        );

    /* #--- ssl commerz customer initializer --- #*/
    SSLCCustomerInfoInitializer customerInfoInitializer =
        new SSLCCustomerInfoInitializer(
            "Test customer",
            "test customer email",
            "Test address",
            "dhaka",
            "1214",
            "Bangladesh",
            "0100000000"
        );

    /* #--- ssl commerz product initializer --- #*/
    SSLCProductInitializer productInitializer = new SSLCProductInitializer(
        "food",
        "food",
        new SSLCProductInitializer.ProductProfile.TravelVertical(
            "Travel",
            "10",
            "A",
            "12",
            "Dhk-Syl"
        )
    );

    /* #--- integrate payment SDK --- #*/
    IntegrateSSLCommerz
        .getInstance(getContext())
        .addSSLCommerzInitialization(sslCommerzInitialization)
        .addCustomerInfoInitializer(customerInfoInitializer)
        .addProductInitializer(productInitializer)
        .buildApiCall(new SSLCTransactionResponseListener() {
          // Only this callback leads to the booking steps; the transaction info the SDK returns is
          // not read.
          @Override
          public void transactionSuccess(SSLCTransactionInfoModel sslcTransactionInfoModel) {
            Log.d(TAG, "transactionSuccess: " + "transactionSuccess");

            /* #--- after complete actions --- #*/
            submitAppointment(aptReq, dialog);
          }

          // On a failed payment the user sees both a toast and the failed dialog, and nothing is
          // submitted.
          @Override
          public void transactionFail(String s) {
            Log.d(TAG, "transactionFail: " + "transactionFail" + s);

            /* #--- after complete actions --- #*/
            Toast.makeText(activity, "Transaction Failed", Toast.LENGTH_SHORT).show();
            DialogUtils.showFailedDialog(activity, "Payment Failed");
          }

          // A merchant validation error is only logged: the user gets no message and nothing is
          // submitted.
          @Override
          public void merchantValidationError(String s) {
            Log.d(TAG, "merchantValidationError: ");
          }
        });
  }


  /* #--- method to submit appointment after payment --- #*/
  private void submitAppointment(PatConsultReq req, AlertDialog dialog) {

    /* #--- create Object of PatConsultation --- #*/
    PatConsultation consultation = new PatConsultation();

    /* #--- set values --- #*/
    consultation.setDoctorNo(req.getDoctorNo());
    // The request's doctor, patient, date, chamber, department, time, media and consult type are
    // copied into a new consultation record for the first save.
    consultation.setDoctorName(req.getDoctorName());
    consultation.setPatitentNo(req.getPatientNo());
    consultation.setPatitentName(req.getPatientName());
    consultation.setConsultDate(req.getConsultDate());
    consultation.setChamberNo(req.getChamberNo());
    consultation.setDepartmentNo(req.getDepartmentNo());
    consultation.setMeetingTime(req.getMeetingTime());
    consultation.setIsPaid(1); /* #--- static, because of in this process payment complete --- #*/
    consultation.setConsultMedia(req.getConsultMedia());
    consultation.setConsultTypeNo(req.getConsultTypeNo());
    // An empty stored UserNo is sent as 0. Any other value goes through Integer.parseInt, e.g.
    // "42" becomes 42, and a non-numeric value throws NumberFormatException inside this step.
    consultation.setEnteredBy(Integer.parseInt(
        PrefUtils.getStringData(activity, "UserNo").length() == 0 ?
            "0" :
            PrefUtils.getStringData(
                activity,
                "UserNo"
            )));

    /* #--- progressBar start --- #*/
    progressLayout.setVisibility(View.VISIBLE);

    /* #--- invoke method --- #*/
    DoctorRepo.submitAppointment(consultation, response -> {

      /* #--- progress bar end, unless the request below starts it again --- #*/
      progressLayout.setVisibility(View.GONE);

      /* #--- response null or not --- #*/
      if (response != null && response.getObjResponse() != null) {

        /* #--- get response --- #*/
        PatConsultation objResponse = response.getObjResponse();

        // Only a saved consultation moves on to the second request. Its number and meeting time
        // are written back into the original request there.
        if (objResponse != null)
          submitAppointmentRequest(req, objResponse, dialog);
      } else {

        /* #--- failed dialog for error --- #*/
        DialogUtils.showFailedDialog(activity, "Something is wrong");
      }
      // This runs on success and failure alike. On success it runs right after
      // submitAppointmentRequest has started its own network call, and that call's callback
      // dismisses the same dialog again when it answers.
      dialog.dismiss();
    });
  }

  /* #--- method to submit appointment request after payment --- #*/
  private void submitAppointmentRequest(PatConsultReq req, PatConsultation consultationResponse, AlertDialog dialog) {

    /* #--- set value in PatConsultReq Object --- #*/
    req.setIsPaid(1); /* #--- static, because of in this process payment complete --- #*/
    // The consultation number and meeting time from the first save link this request to the
    // booking that submitAppointment created.
    req.setPatConsultNo(consultationResponse.getPatConsultNo());
    req.setMeetingTime(consultationResponse.getMeetingTime());
    req.setReqStatus(1); /* #--- static, because of in this process request completed --- */
    // Same UserNo rule as in submitAppointment: empty becomes 0, and anything else must parse as
    // an int.
    req.setEnterdBy(Integer.parseInt(
        PrefUtils.getStringData(activity, "UserNo").length() == 0 ?
            "0" :
            PrefUtils.getStringData(
                activity,
                "UserNo"
            )));

    /* #--- progress bar start --- #*/
    progressLayout.setVisibility(View.VISIBLE);

    /* #--- invoke method --- #*/
    DoctorRepo.submitAppointmentReq(req, response -> {
      /* #--- response null or not --- */
      if (response != null && response.getObjResponse() != null) {

        /* #--- re-initialize payment list --- #*/
        getPayList();

        /* #--- set success dialog --- #*/
        showSuccessDialog(consultationResponse);
      } else {

        /* #--- failed dialog for error --- #*/
        DialogUtils.showFailedDialog(activity, "Something is wrong");
      }

      /* #--- progress bar end --- #*/
      progressLayout.setVisibility(View.GONE);
      // The hide and dismiss above run on both outcomes. On success getPayList has already set the
      // progress layout visible, so the hide above can turn it off before the reloaded list
      // arrives.
      dialog.dismiss();
    });
  }

  /* #--- method to show success dialog --- #*/
  private void showSuccessDialog(PatConsultation consultation) {

    /* #--- dialog builder --- #*/
    AlertDialog.Builder dialogBuilder =
        new AlertDialog.Builder(activity);

    /* #--- inflate dialog --- #*/
    View dialogView = LayoutInflater.from(activity)
        .inflate(R.layout.dialog_success_appointment, null, false);

    /* #--- set view in dialog --- #*/
    dialogBuilder.setView(dialogView);

    /* #--- create dialog --- #*/
    final AlertDialog aptSuccessDialog = dialogBuilder.create();

    /* #--- layout transparent --- #*/
    if (aptSuccessDialog.getWindow() != null)
      aptSuccessDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    /* #--- initialize --- #*/
    TextView tvSerialNumber = dialogView.findViewById(R.id.tv_serial_number);            /* #--- serial number --- */
    TextView tvDoctorName = dialogView.findViewById(R.id.tv_doctor_name);
    TextView tvPatientName = dialogView.findViewById(R.id.tv_patient_name);
    TextView tvConsultDate = dialogView.findViewById(R.id.tv_consult_date);
    TextView tvConsultTime = dialogView.findViewById(R.id.tv_consult_time);

    /* #--- set data in UI --- #*/
    String serialNo = consultation.getSerialNo() == null ? "" : String.valueOf(
        consultation.getSerialNo()); /* #--- serial number from PatConsultation --- */
    // Null names become empty strings, just as a null serial number does above, so every text view
    // gets a value.
    String doctorName = consultation.getDoctorName() == null ? "" : consultation.getDoctorName();
    String patientName = consultation.getPatitentName() == null ? "" : consultation.getPatitentName();
    String meetingTime = consultation.getMeetingTime(); /* #--- time from PatConsultation --- */

    Date date;
    /* #--- date parsing from meetingTime --- #*/
    if (meetingTime != null) {
      try {

        // meetingTime must match yyyy-MM-dd HH:mm:ss. A value ending in 14:30:00 shows as "02:30
        // PM" in the time field. Locale.US keeps day and month names in English whatever the
        // device locale is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        date = simpleDateFormat.parse(meetingTime);

        if (date != null) {
          String formatDate = new SimpleDateFormat("EEEE, dd-MMM-yyyy", Locale.US).format(date);
          String formatTime = new SimpleDateFormat("hh:mm a", Locale.US).format(date);
          tvConsultDate.setText(formatDate);
          tvConsultTime.setText(formatTime);
        }

      } catch (ParseException parseException) {
        // A null or unparseable meetingTime leaves the date and time fields at their layout
        // defaults, and the dialog is still shown.
        Log.e(TAG, "showSuccessDialog: " + parseException.getMessage());
      }
    }


    tvSerialNumber.setText(serialNo);
    tvDoctorName.setText(doctorName);
    tvPatientName.setText(patientName);

    /* #--- close button --- #*/
    ImageView ivClose = dialogView.findViewById(R.id.btn_close);
    ivClose.setOnClickListener((v) -> DialogUtils.setAnimation(Techniques.RollOut, 1000, aptSuccessDialog));

    /* #--- YoYo animation --- #*/
    try {
      YoYo.with(Techniques.BounceIn)
          .duration(1000)
          .repeat(0)
          .playOn(aptSuccessDialog.getWindow().getDecorView());
    } catch (Exception e) {
      Log.d(TAG, "showSuccessDialog: " + e.getMessage());
    }

    /* #--- show dialog --- #*/
    aptSuccessDialog.show();
  }


}
