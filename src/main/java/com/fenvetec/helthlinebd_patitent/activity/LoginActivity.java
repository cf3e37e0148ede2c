/*
 * Runs the login screen and a sign-up dialog. On create it checks camera and storage permissions,
 * attaches text watchers that clear field errors, and sends login requests through the Retrofit
 * API; a successful reply is parsed with Gson into a user and a patient list, which are saved to
 * preferences before MainActivity starts. The sign-up dialog moves through three stages by
 * swapping which section is visible: send an OTP to an 11-digit number, verify a 6-digit code,
 * then submit name, birth date, sex and password. The number saved under "RegPhoneNo" in the send
 * stage is read back by the verify and sign-up stages, so sending must succeed first.
 */
package com.fenvetec.helthlinebd_patitent.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.customview.OTPView;
import com.fenvetec.helthlinebd_patitent.dto.ApiResponse;
import com.fenvetec.helthlinebd_patitent.dto.AuthUser;
import com.fenvetec.helthlinebd_patitent.dto.OTP;
import com.fenvetec.helthlinebd_patitent.dto.Patient;
import com.fenvetec.helthlinebd_patitent.repository.local.PrefUtils;
import com.fenvetec.helthlinebd_patitent.repository.network.UserRepo;
import com.fenvetec.helthlinebd_patitent.retrofit.ApiClient;
import com.fenvetec.helthlinebd_patitent.retrofit.ApiInterface;
import com.fenvetec.helthlinebd_patitent.utils.Util;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is itself the TextWatcher for both login fields, so onTextChanged runs for either
 * field and rechecks both of them.
 */
public class LoginActivity extends AppCompatActivity implements TextWatcher {
    private TextInputLayout phoneLayout, passLayout;
    private TextInputEditText etPhoneNo, etPassword;
    private MaterialButton btnLogin;
    private TextView tvSignUp;
    private ProgressBar progresbar;
    /**
     * Checked in onCreate; only the permissions not yet granted are requested, all in one request.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult, so both places must
     * use this same value.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1240;
    private ApiInterface apiInterface;
    private static final String TAG = "LoginActivity";

    /**
     * Receives local broadcasts with the action "AddedItem" and only logs their "message" extra;
     * registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            Log.d(TAG, "onReceive: " + message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The check also starts the permission request, so this toast shows while the system
        // prompt is still open; the answer arrives later in onRequestPermissionsResult.
        if (!isAllPermissionGranted()){
            Toast.makeText(this, "You not grant all permission", Toast.LENGTH_SHORT).show();
        }
        // Views must be bound before the listeners below are attached, or those calls would act on
        // null fields.
        initView();
        // Registered on the application-context manager, and onDestroy must unregister through the
        // same manager for the receiver to be removed.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, new IntentFilter("AddedItem"));
        // Created before any click handler can run, because userLogin calls it.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        etPhoneNo.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        btnLogin.setOnClickListener(view -> loginAction());
        tvSignUp.setOnClickListener(view -> showOtp());
    }

    /**
     * Collects every permission in the array that is still denied; returns true only when that
     * list stays empty, otherwise requests the missing ones and returns false, e.g. storage denied
     * but camera granted requests storage alone.
     */
    private boolean isAllPermissionGranted(){
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String per : permissions){
            if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(per);
            }
        }
        if (!listPermissionsNeeded.isEmpty()){
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSIONS_REQUEST_CODE);
            return false;
        }
        else return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every requested permission must be granted; any other request code also opens the
        // settings dialog.
        boolean allGranted = grantResults.length > 0;
        // An empty result array, as when the request is interrupted, leaves allGranted false and
        // falls through to the settings dialog.
        for (int result : grantResults) allGranted &= result == PackageManager.PERMISSION_GRANTED;
        if (requestCode == PERMISSIONS_REQUEST_CODE && allGranted) {
            Log.i("LoginActivity", "permitted");

        } else {
            showSettingsDialog();
        }
    }

    /**
     * Offers two exits: the positive button opens this app's system settings page, the negative
     * one closes the activity.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> {
            dialog.cancel();
            // Navigating to app settings to allow permission
            openSettings();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            dialog.cancel();
            finish();
        });
        builder.show();
    }

    //Open App Settings
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this app's package name points the settings screen at this
        // app.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: empty phone, then empty
     * password, then length; e.g. a trimmed 10-digit number with a password gives "Invalid Mobile
     * NO", while an 11-digit one goes on to userLogin.
     */
    private void loginAction() {
        String phoneNo = etPhoneNo.getText() == null ? "" : etPhoneNo.getText().toString().trim();
        String pass = etPassword.getText() == null ? "" : etPassword.getText().toString().trim();
        int phonLen = phoneNo.length();
        if (phonLen == 0){
            phoneLayout.setErrorEnabled(true);
            phoneLayout.setError("Please Input your Mobile NO");
        }
        else if (pass.length() == 0){
            passLayout.setErrorEnabled(true);
            passLayout.setError("Please Input your password");
        }
        else if(phonLen != 11){
            phoneLayout.setErrorEnabled(true);
            phoneLayout.setError("Invalid Mobile NO");
        }else {
            userLogin(phoneNo, pass);
        }
    }

    /**
     * Shows the spinner, sends the login call asynchronously, and hides the spinner in both the
     * response and failure callbacks.
     */
    private void userLogin(String phone, String pass){
        progresbar.setVisibility(View.VISIBLE);
        Call<ApiResponse<JsonObject>> apiResponseCall = apiInterface.login(phone, pass);
        apiResponseCall.enqueue(new Callback<ApiResponse<JsonObject>>() {
            @Override
            public void onResponse(Call<ApiResponse<JsonObject>> call, Response<ApiResponse<JsonObject>> response) {
                try {
                    ApiResponse body = response.body();
                    // An unsuccessful HTTP status or a null body does nothing beyond hiding the
                    // spinner; no message is shown.
                    if (response.isSuccessful() && body != null){
                        handleResponse(body);
                    }
                } catch (JSONException exception) {
                    Log.e(TAG, "onResponse: JSONException " + exception.getMessage());
                }
                catch (Exception e){
                    Log.d(TAG, "onResponse: " + e.getMessage());
                }
                progresbar.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<ApiResponse<JsonObject>> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                call.cancel();
                progresbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Toasts the server message, turns the object part into an AuthUser and each list element into
     * a Patient via Gson, and only when a user was parsed saves its fields and the list to
     * preferences and starts MainActivity. Gson returns null for the empty string used when the
     * object part is null, so that case shows the toast and stays here.
     */
    private void handleResponse(ApiResponse apiResponse) throws JSONException {
        String msg = apiResponse.getMessage();
        Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
        Gson gson = new Gson();
        String authUserJson = apiResponse.getObjResponse() == null ? "" : apiResponse.getObjResponse().toString();
        AuthUser authUser = gson.fromJson(authUserJson, AuthUser.class);
        List<Patient> patientList = new ArrayList<>();
        // A null list becomes an empty array, so a user without patients is still saved.
        JSONArray patientArray = new JSONArray(apiResponse.getListResponse() == null ? "[]" : apiResponse.getListResponse().toString());
        for (int i = 0; i < patientArray.length(); i++){
            // getJSONObject throws JSONException when an element is not an object; it is caught in
            // onResponse and the user is not saved.
            String patientJson = patientArray.getJSONObject(i) == null ? "" : patientArray.getJSONObject(i).toString();
            Patient patient = gson.fromJson(patientJson, Patient.class);
            patientList.add(patient);
        }
        if (authUser!= null){
            // A null user number is stored as an empty string rather than the text "null".
            String userId = authUser.getUserNo() == null ? "" : authUser.getUserNo().toString();
            PrefUtils.saveStringData(getApplication(), "UserNo", userId);
            PrefUtils.saveStringData(getApplication(), "MobileNo", authUser.getMobileNo());
            PrefUtils.saveStringData(getApplication(), "email", authUser.getUserEmail());
            PrefUtils.saveStringData(getApplication(), "UserType", authUser.getUserType());
            // The list is stored as a JSON string; a reply with no patients stores "[]".
            PrefUtils.saveStringData(getApplication(), "PatientList", gson.toJson(patientList));
            Log.d(TAG, "handleResponse: " + gson.toJson(patientList));
            // LoginActivity is not finished here, so it stays beneath MainActivity in the back
            // stack.
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
        }
    }

    private void initView() {
        phoneLayout = findViewById(R.id.phone_layout);
        etPhoneNo = findViewById(R.id.et_phone_no);
        passLayout = findViewById(R.id.pass_layout);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
        tvSignUp = findViewById(R.id.tv_sign_up);
        progresbar = findViewById(R.id.login_progresbar);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing
    }

    /**
     * Only clears errors: once a field holds non-blank text its error is removed; errors are
     * raised again only when login is clicked.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phoneNo = etPhoneNo.getText() == null ? "" : etPhoneNo.getText().toString().trim();
        String pass = etPassword.getText() == null ? "" : etPassword.getText().toString().trim();
        if (phoneNo.length() > 0){
            phoneLayout.setErrorEnabled(false);
            phoneLayout.setError("");
        }
        if (pass.length() > 0){
            passLayout.setErrorEnabled(false);
            passLayout.setError("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        //do nothing
    }

    /**
     * Builds the sign-up dialog with only the phone section visible. It cannot be cancelled by
     * back or outside taps, so only the close button or a successful registration dismisses it.
     */
    private void showOtp(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_otp, null, false);
        builder.setView(view);

        // The dialog must exist before the listeners below are set, because the close and sign-up
        // handlers dismiss it.
        Dialog dialog = builder.create();
        dialog.setCancelable(false);

        ImageButton btnClose = view.findViewById(R.id.btn_close);
        LinearLayout phoneNoSection = view.findViewById(R.id.phone_no_section);
        MaterialButton btnSend = view.findViewById(R.id.btn_send_code);
        LinearLayout verificationLayout = view.findViewById(R.id.verificationLayout);
        OTPView otpView = view.findViewById(R.id.otp_pin);
        MaterialButton btnVerify = view.findViewById(R.id.btn_verify);
        TextInputLayout layoutOTPPhoneNo = view.findViewById(R.id.phone_layout);
        TextInputEditText etOTPPhoneNo = view.findViewById(R.id.et_phone_no);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);

        TextInputLayout layoutName = view.findViewById(R.id.name_layout);
        TextInputEditText etName = view.findViewById(R.id.et_user_name);
        TextView tvDob = view.findViewById(R.id.tv_dob);
        RadioGroup rgSex = view.findViewById(R.id.rg_sex);
        MaterialButton btnSignUp = view.findViewById(R.id.btn_sign_up);
        LinearLayout signUpLayout = view.findViewById(R.id.sign_up_layout);

        TextInputLayout layoutPassword = view.findViewById(R.id.pass_layout);
        TextInputEditText etPassword = view.findViewById(R.id.et_pass);
        TextInputLayout layoutConPassword = view.findViewById(R.id.con_pass_layout);
        TextInputEditText etConPassword = view.findViewById(R.id.et_con_pass);

        final Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shake);
        verificationLayout.setVisibility(View.GONE);
        signUpLayout.setVisibility(View.GONE);

        btnClose.setOnClickListener(view1 -> dialog.dismiss());
        // The send and verify handlers share the section layouts and progress bar, which is how
        // each stage hides itself and shows the next.
        onSendClick(phoneNoSection, btnSend, verificationLayout, otpView,
                layoutOTPPhoneNo, etOTPPhoneNo, progressBar);
        onVerifyClick(phoneNoSection, verificationLayout, otpView, btnVerify,
                progressBar, signUpLayout, animShake);
        // Util.showDatePicker writes the chosen date into tvDob; sign-up detects no choice by
        // comparing that text with the hint string.
        tvDob.setOnClickListener(view1 -> Util.showDatePicker(this, tvDob));
        btnSignUp.setOnClickListener(view1 -> {
            String dateHint = getString(R.string.select_your_birth_date);
            String name = etName.getText() == null ? "" : etName.getText().toString().trim();
            String date = tvDob.getText().toString();
            String password = etPassword.getText() == null ? "" : etPassword.getText().toString().trim();
            String conPassword = etConPassword.getText() == null ? "" : etConPassword.getText().toString().trim();
            // Starts at 1, so with no radio button checked the patient is sent as sex 1;
            // AtomicReference lets the listener lambda change a local that Java requires to be
            // effectively final.
            AtomicReference<Integer> sex = new AtomicReference<>(1);
            // Each click re-registers the listener and immediately applies the current selection,
            // so e.g. a checked female button sets 2 before the value is read.
            onGenderChange(rgSex, sex);
            if (name.length() == 0){
                layoutName.setErrorEnabled(true);
                layoutName.setError("Please enter your name");
            }
            else if (date.equalsIgnoreCase(dateHint)){
                Toast.makeText(this, "Please select your birth date", Toast.LENGTH_SHORT).show();
            }
            else if (password.length() < 5){
                // Validation clears only the previous layout's error as it moves on, so an earlier
                // error stays visible until a later check is reached.
                layoutName.setErrorEnabled(false);
                layoutPassword.setErrorEnabled(true);
                layoutPassword.setError("Use password at least 5 character");
            }
            else if (!password.equals(conPassword)){
                layoutPassword.setErrorEnabled(false);
                layoutConPassword.setErrorEnabled(true);
                layoutConPassword.setError("Password doesn't match");
            }else {
                layoutConPassword.setErrorEnabled(false);
                Patient patient = new Patient();
                patient.setDob(date);
                patient.setSexNo(sex.get());
                patient.setPatientName(name);
                // Patient and user both take the number saved when the code was sent, not a value
                // typed in this stage.
                String phoneNo = PrefUtils.getStringData(this, "RegPhoneNo");
                patient.setMobileNo(phoneNo);

                AuthUser authUser = new AuthUser();
                authUser.setMobileNo(PrefUtils.getStringData(this, "RegPhoneNo"));
                authUser.setUserPass(password);
                authUser.setPatient(patient);

                progressBar.setVisibility(View.VISIBLE);
                // A non-null reply shows its message and closes the dialog; null shows "Failed"
                // and leaves the dialog open so the user can try again.
                UserRepo.userRegistration(authUser, resp -> {
                    if (resp != null){
                        Toast.makeText(this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                    else {
                        Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
                    }
                    progressBar.setVisibility(View.GONE);
                });
            }
        });
        dialog.show();
    }

    /**
     * Maps the checked button to a number: male gives 1, female 2, and any other id 3.
     */
    private void onGenderChange(RadioGroup rgSex, AtomicReference<Integer> sex) {
        RadioGroup.OnCheckedChangeListener listener = (group, checkedId) -> {
            if (R.id.rb_male == checkedId){
                sex.set(1);
            }else if (R.id.rb_female == checkedId){
                sex.set(2);
            }else {
                sex.set(3);
            }
        };
        rgSex.setOnCheckedChangeListener(listener);
        // The listener only sees later changes, so apply the current selection now
        if (rgSex.getCheckedRadioButtonId() != View.NO_ID) {
            listener.onCheckedChanged(rgSex, rgSex.getCheckedRadioButtonId());
        }
    }

    private void onVerifyClick(LinearLayout phoneNoSection, LinearLayout verificationLayout,
                               OTPView otpView, MaterialButton btnVerify, ProgressBar progressBar,
                               LinearLayout signUpLayout, Animation animShake) {
        btnVerify.setOnClickListener(view -> {
            String otpPin = otpView.getValue();
            // Requires exactly six characters; parsing to int drops leading zeros, so "012345" is
            // sent as 12345.
            if (otpPin != null && otpPin.length() == 6){
                int inPin = Integer.parseInt(otpPin);
                OTP otp = new OTP();
                otp.setOtpNumber(inPin);
                String phoneNo = PrefUtils.getStringData(getApplicationContext(), "RegPhoneNo");
                otp.setMobileNo(phoneNo);
                progressBar.setVisibility(View.VISIBLE);
                // The reply only moves the dialog to sign-up when it carries an object; a reply
                // without one shows its message and leaves the verification section open.
                UserRepo.otpVerification(otp, resp -> {
                    if (resp != null){
                        Toast.makeText(getApplicationContext(), resp.getMessage(), Toast.LENGTH_SHORT).show();
                        if (resp.getObjResponse() != null){
                            signUpLayout.setVisibility(View.VISIBLE);
                            phoneNoSection.setVisibility(View.GONE);
                            verificationLayout.setVisibility(View.GONE);
                        }
                    }else {
                        Toast.makeText(getApplicationContext(), "Please enter a valid otp number", Toast.LENGTH_SHORT).show();
                    }
                    progressBar.setVisibility(View.GONE);
                });
            }
            else {
                // A null or wrong-length entry shakes the code field and sends nothing.
                otpView.startAnimation(animShake);
                Toast.makeText(this, "Please fill up all field", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Accepts only a trimmed number of exactly 11 characters; the send call then saves the number
     * and swaps to the verification section.
     */
    private void onSendClick(LinearLayout phoneNoSection, MaterialButton btnSend, LinearLayout verificationLayout, OTPView otpView, TextInputLayout layoutOTPPhoneNo, TextInputEditText etOTPPhoneNo, ProgressBar progressBar) {
        btnSend.setOnClickListener(view -> {
            String phoneNo = etOTPPhoneNo.getText() == null ? "" : etOTPPhoneNo.getText().toString().trim();
            int phonLen = phoneNo.length();
            if (phonLen != 11){
                layoutOTPPhoneNo.setError("Please enter a valid phone no");
            }else {
                OTP otp = new OTP();
                otp.setMobileNo(phoneNo);
                progressBar.setVisibility(View.VISIBLE);
                UserRepo.sendOtp(otp, response -> {
                    if (response != null){
                        OTP respOtp = response.getObjResponse();
                        // Saved whenever any reply arrives, but the verification section opens
                        // only when the reply holds an OTP object, so a failed send still
                        // overwrites the stored number.
                        PrefUtils.saveStringData(getApplicationContext(), "RegPhoneNo", phoneNo);
                        if (respOtp != null){
                            verificationLayout.setVisibility(View.VISIBLE);
                            phoneNoSection.setVisibility(View.GONE);
                        }
                    }
                    progressBar.setVisibility(View.GONE);
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the receiver is removed while the activity is
        // still valid.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Builds and posts a notification showing the code zero-padded to six digits, e.g. 1234
     * becomes "001234"; tapping it opens MainActivity in a new task that replaces the existing
     * one.
     */
    private void showNotification(int otpNumber) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        //Bitmap for notification body image
        Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_meeting_audio_mute);
        //Set all notification data
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CHANNEL_ID")
                .setSmallIcon(R.drawable.zm_video_on)
                .setContentTitle("Health-Line-BD-Patient")
                .setContentText("Verification Code - " + String.format(Locale.US, "%06d", otpNumber))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setLargeIcon(myBitmap)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(myBitmap).bigLargeIcon(null));

        //Vibration Effect
        builder.setVibrate(new long[]{500, 500, 500, 500, 500, 500, 500, 500});

        //Set notification channel and get NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id must match the builder's "CHANNEL_ID"; on Android 8.0 and later a
            // notification whose channel does not exist is not shown, so the channel is created
            // before notify.
            NotificationChannel channel = new NotificationChannel("CHANNEL_ID", "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("channel_description");
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        //Get NotificationManager
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //Show your notification
        notificationManager.notify(1, builder.build());
    }
}
