/*
 * Lists upcoming consultations for the patients saved in preferences and joins the Zoom meeting of
 * a tapped consultation. onCreateView turns the stored patient JSON into patient numbers, asks the
 * view model for upcoming ("U") consultations, and either fills the RecyclerView or shows a
 * snackbar. A tap goes through onAppointmentClick: a logged-in Zoom user is sent to the join
 * activity, and otherwise onClickJoin first initializes the SDK and returns, or, if the SDK is
 * already initialized, joins with the consultation's meeting ID and password. The meeting listener
 * added after a successful init opens the custom meeting screen while connecting and calls
 * refreshUI, which uses isResumed to show or hide the floating meeting window; onDestroy removes
 * that listener.
 */
package com.fenvetec.helthlinebd_patitent.ui.appointments.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.activity.MainActivity;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultation;
import com.fenvetec.helthlinebd_patitent.dto.Patient;
import com.fenvetec.helthlinebd_patitent.repository.local.PrefUtils;
import com.fenvetec.helthlinebd_patitent.ui.appointments.UpAppointmentViewModel;
import com.fenvetec.helthlinebd_patitent.ui.appointments.adpater.AppointmentAdapter;
import com.fenvetec.helthlinebd_patitent.ui.appointments.zoom.InitAuthSDKHelper;
import com.fenvetec.helthlinebd_patitent.ui.appointments.zoom.MyMeetingActivity;
import com.fenvetec.helthlinebd_patitent.ui.appointments.zoom.UserLoginCallback;
import com.fenvetec.helthlinebd_patitent.ui.appointments.zoom.janina.helper.ZoomMeetingUISettingHelper;
import com.fenvetec.helthlinebd_patitent.ui.appointments.zoom.janina.helper.LoginUserStartJoinMeetingActivity;
import com.fenvetec.helthlinebd_patitent.ui.appointments.zoom.janina.helper.MeetingWindowHelper;
import com.fenvetec.helthlinebd_patitent.ui.appointments.zoom.janina.helper.RawDataMeetingActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import us.zoom.sdk.InMeetingNotificationHandle;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Acts as the adapter's click listener, so each tapped row hands its PatConsultation back to
 * onAppointmentClick.
 */
public class UpAppointmentFragment extends Fragment implements AppointmentAdapter.AppointmentListener {

    /**
     * Assigned in onAppointmentClick just before onClickJoin reads it.
     */
    ZoomSDK mZoomSDK;
    private static final String TAG = "UpAppointmentFragment";
    /**
     * True only between onResume and onPause; refreshUI shows the meeting window only while it is
     * true.
     */
    private boolean isResumed;
    private UpAppointmentViewModel upAppointmentViewModel;
    private RecyclerView upComingConsult;
    private ProgressBar consultProgressBar;
    /**
     * Stays null until the SDK initializes successfully from this fragment, and is kept so
     * onDestroy can remove the same instance.
     */
    private MeetingServiceListener meetingListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Retrieve and cast the Activity to MainActivity
        MainActivity mainActivity = (MainActivity) requireActivity();

// Retrieve the ActionBar after ensuring it's not null using Objects.requireNonNull
        Objects.requireNonNull(mainActivity.getSupportActionBar()).setTitle(R.string.menu_upcoming);


        // Scoped to this fragment, so the view model and its data survive configuration changes of
        // the fragment.
        upAppointmentViewModel = new ViewModelProvider(this).get(UpAppointmentViewModel.class);
        View view = inflater.inflate(R.layout.fragment_up_appoinment, container, false);
        initView(view);
        // Stays visible until the observer's first result hides it.
        consultProgressBar.setVisibility(View.VISIBLE);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Patient
        // objects rather than plain maps.
        Type type = new TypeToken<ArrayList<Patient>>() {
        }.getType();

        // Gson returns null for a missing or empty stored string, which the null check below turns
        // into an empty ID list.
        List<Patient> patientList = new Gson()
                .fromJson(PrefUtils.getStringData(requireActivity(), "PatientList"),
                        type);


        List<Integer> pIds = new ArrayList<>();

        if (patientList!=null)
        {
            for (Patient item:patientList)
            {
                // Null entries and patients without a number are skipped; for example, patients
                // numbered 5, null and 9 give the IDs [5, 9].
                if (item != null && item.getPatientNo() != null) {
                    pIds.add(item.getPatientNo());
                }
            }
        }


        // "U" must match the code passed to the adapter in setConsultRecycle. The observer is tied
        // to the view lifecycle, so it stops once the view is destroyed.
        upAppointmentViewModel.getUpcomingConsultation(pIds, "U")
                .observe(getViewLifecycleOwner(), response -> {
                    // A null response, a null list and an empty list all lead to the snackbar.
                    if (response != null && response.getListResponse() != null
                            && !response.getListResponse().isEmpty()) {

                        setConsultRecycle(response.getListResponse());
                    } else {
                        Snackbar.make(upComingConsult, "No Upcoming Appointment Found", Snackbar.LENGTH_SHORT).show();
                    }

                    // Runs in both branches, so the spinner always stops once a result arrives.
                    consultProgressBar.setVisibility(View.GONE);

                });


        return view;
    }

    /**
     * Builds a new adapter on every emission, replacing whatever list was shown before.
     */
    private void setConsultRecycle(List<PatConsultation> patConsultations) {
        AppointmentAdapter adapter = new AppointmentAdapter(patConsultations, "U", this);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity());
        upComingConsult.setLayoutManager(layoutManager);
        upComingConsult.setItemAnimator(new DefaultItemAnimator());
        upComingConsult.setAdapter(adapter);
    }

    private void initView(View view) {
        upComingConsult = view.findViewById(R.id.up_coming_consult);
        consultProgressBar = view.findViewById(R.id.consult_progresbar);
    }

    @Override
    public void onAppointmentClick(PatConsultation patConsultation) {
        Log.d(TAG, "onAppointmentClick: ");
        // A logged-in user goes to the join screen with this consultation's meeting ID and
        // password; the logged-out path joins with them here.
        mZoomSDK = ZoomSDK.getInstance();
        // Only the logged-in path passes the meeting ID and password as extras; the other path
        // needs no Zoom account.
        if (mZoomSDK.isLoggedIn()) {
            Log.d(TAG, "onAppointmentClick: if ");
            startActivity(new Intent(requireActivity(), LoginUserStartJoinMeetingActivity.class)
                    .putExtra("meetingNo", patConsultation.getMeetingID())
                    .putExtra("meetingPW", patConsultation.getMeetingPW()));
        } else {
            onClickJoin(patConsultation);
        }

    }

    /**
     * Builds a non-cancelable dialog that only the join button can close.
     */
    private void showMeetingInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.dialog_meeting, null, false);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        Button button = view.findViewById(R.id.join_button);
        button.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public void onClickJoin(PatConsultation patConsultation) {

        // Initialization is asynchronous, so this branch only starts it and reports the outcome in
        // the callback below.
        if (!mZoomSDK.isInitialized()) {
            consultProgressBar.setVisibility(View.VISIBLE);
            Toast.makeText(requireActivity(), "Init SDK First", Toast.LENGTH_SHORT).show();

            InitAuthSDKHelper.getInstance().initSDK(requireActivity(), new ZoomSDKInitializeListener() {
                /**
                 * ZoomSDK init result callback
                 */
                @Override
                public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
                    Log.i(TAG, "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

                    // Any non-zero errorCode means init failed, so no settings, listener or
                    // auto-login are set up.
                    if (errorCode != 0) {
                        Toast.makeText(consultProgressBar.getContext(), "Failed to initialize Zoom SDK. Error: " + errorCode + ", internalErrorCode=" + internalErrorCode, Toast.LENGTH_LONG).show();
                    } else {
                        // Shadows the field; the listener and login callback below use this local
                        // instance.
                        ZoomSDK mZoomSDK = ZoomSDK.getInstance();
                        mZoomSDK.getMeetingSettingsHelper().enable720p(false);
                        mZoomSDK.getMeetingSettingsHelper().enableShowMyMeetingElapseTime(true);
                        // Keeping the listener in the field lets onDestroy unregister it from the
                        // long-lived meeting service.
                        ZoomSDK.getInstance().getMeetingService().addListener(meetingListener = new MeetingServiceListener() {
                            @Override
                            public void onMeetingStatusChanged(MeetingStatus meetingStatus, int meetingErrorCode, int meetingInternalErrorCode) {
                                Log.d(TAG, "onMeetingStatusChanged " + meetingStatus + ":" + errorCode);
                                if (!mZoomSDK.isInitialized()) {
                                    Log.d(TAG, "onMeetingStatusChanged  not init");
                                    return;
                                }
                                if (mZoomSDK.getMeetingSettingsHelper().isCustomizedMeetingUIEnabled()) {
                                    Log.d(TAG, "onMeetingStatusChanged  ui en");
                                    // Only the connecting state opens the custom meeting screen,
                                    // and only when the customized UI is enabled.
                                    if (meetingStatus == MeetingStatus.MEETING_STATUS_CONNECTING) {
                                        Log.d(TAG, "onMeetingStatusChanged  ui if");
                                        showMeetingUi();
                                    }
                                }
                                // Runs on every status change, so the floating window follows the
                                // meeting state.
                                refreshUI();

                            }


                        });
                        // Registers the handle below so tapping the in-meeting notification
                        // returns to the meeting screen.
                        ZoomSDK.getInstance().getMeetingSettingsHelper().setCustomizedNotificationData(null, handle);
                        Toast.makeText(consultProgressBar.getContext(), "Initialize Zoom SDK successfully.", Toast.LENGTH_LONG).show();
                        // Try to restore a previous Zoom login; on success open the logged-in join screen
                        if (mZoomSDK.tryAutoLoginZoom() == 0) {
                            // The login listener is added only when the auto-login request returns
                            // 0, meaning the request was accepted and its result comes later.
                            UserLoginCallback.getInstance().addListener(new UserLoginCallback.ZoomDemoAuthenticationListener() {
                                @Override
                                public void onZoomSDKLoginResult(long result) {
                                    // A login result of 0 opens the join screen, which then gets
                                    // no meeting extras from this path.
                                    if ((int) result == 0) {
                                        showEmailLoginUserStartJoinActivity();
                                    }
                                }

                                @Override
                                public void onZoomSDKLogoutResult(long result) {
                                }

                                @Override
                                public void onZoomIdentityExpired() {
                                    // When the identity expires, a user who is still logged in is
                                    // logged out.
                                    if (mZoomSDK.isLoggedIn()) {
                                        mZoomSDK.logoutZoom();
                                    }
                                }

                                @Override
                                public void onZoomAuthIdentityExpired() {
                                    Log.e(TAG, "onZoomAuthIdentityExpired");
                                }
                            });
                        }
                    }

                    // Reached on success and on failure, so the spinner shown before init is
                    // always hidden.
                    consultProgressBar.setVisibility(View.GONE);


                }

                @Override
                public void onZoomAuthIdentityExpired() {

                }
            });
            // The tap that started init does not join a meeting; the user has to tap again once
            // the SDK is initialized.
            return;
        } else {
            // The real-name auth screen is shown only when the SDK's own meeting UI is used, not
            // with the customized UI.
            if (ZoomSDK.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled()) {
                ZoomSDK.getInstance().getSmsService().enableZoomAuthRealNameMeetingUIShown(false);
            } else {
                ZoomSDK.getInstance().getSmsService().enableZoomAuthRealNameMeetingUIShown(true);
            }
        }


        // A missing ID or password becomes an empty string, so the join parameters never hold null
        // for them.
        String meetNum = (patConsultation.getMeetingID() == null ? "" : patConsultation.getMeetingID());
        String meetPass = (patConsultation.getMeetingPW() != null ? patConsultation.getMeetingPW() : "");

        Log.d(TAG, "onClickJoin: number :: " + meetNum + "  " + meetPass);
        JoinMeetingParams joinParams = new JoinMeetingParams();
        joinParams.meetingNo = meetNum;
        // String concatenation gives, for a doctor named X, the display name "Meeting With X"; a
        // null name becomes "Meeting With null".
        joinParams.displayName = "Meeting With " + patConsultation.getDoctorName();
        joinParams.password = meetPass;

        // The join options come from the shared UI-setting helper, so this join uses the same
        // options as the other meeting screens.
        ZoomSDK.getInstance().getMeetingService().joinMeetingWithParams(requireActivity(), joinParams, ZoomMeetingUISettingHelper.getJoinMeetingOptions());

    }

    private void showEmailLoginUserStartJoinActivity() {
        Intent newIntent = new Intent(requireActivity(),
                LoginUserStartJoinMeetingActivity.class);
        startActivity(newIntent);

    }
    /**
     * Does nothing unless the customized meeting UI is enabled, which the caller has also checked.
     */
    private void showMeetingUi(){
        if (ZoomSDK.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled()) {
            Intent intent = null;
            // The "enable_rawdata" flag in the "UI_Setting" preferences chooses the screen; it
            // defaults to false, which picks MyMeetingActivity with "from" set to 1.
            if (!requireActivity().getSharedPreferences("UI_Setting", Context.MODE_PRIVATE).getBoolean("enable_rawdata", false)) {
                Log.d(TAG, "showMeetingUi: if");
                intent = new Intent(requireActivity(), MyMeetingActivity.class);
                intent.putExtra("from", 1);

            } else {
                Log.d(TAG, "showMeetingUi: else");
                intent = new Intent(requireActivity(), RawDataMeetingActivity.class);
            }
            // REORDER_TO_FRONT brings an existing instance of the meeting activity forward instead
            // of stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }
    /*
      Brings the meeting screen back when the in-meeting notification is tapped.
     */

    InMeetingNotificationHandle handle = new InMeetingNotificationHandle() {
        @Override
        public boolean handleReturnToConfNotify(Context context, Intent intent) {
            // Called by the SDK when the in-meeting notification is tapped, and it may pass a
            // context that is not an activity.
            Log.d(TAG, "handleReturnToConfNotify: ");
            Intent hangIntent = new Intent(context, com.fenvetec.helthlinebd_patitent.ui.appointments.zoom.MyMeetingActivity.class);
            hangIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Starting an activity from a non-activity context requires NEW_TASK, so the flag is
            // added only in that case.
            if (!(context instanceof Activity)) {
                hangIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The action tells MyMeetingActivity that the user is returning to a running meeting.
            hangIntent.setAction("action.RETURN_TO_CONF");
            context.startActivity(hangIntent);
            // Returning true tells the SDK the tap has been handled here.
            return true;
        }
    };
    /**
     * Shows the floating meeting window only while a customized-UI meeting is in progress and this
     * fragment is resumed; in any other state with the customized UI it hides the window.
     */
    private void refreshUI() {
        if (!ZoomSDK.getInstance().isInitialized()) {
            return;
        }

        MeetingStatus meetingStatus = ZoomSDK.getInstance().getMeetingService().getMeetingStatus();
        if (ZoomSDK.getInstance().getMeetingSettingsHelper().isCustomizedMeetingUIEnabled()) {
            // For example, pausing the fragment during a meeting and then receiving a status
            // change hides the window, and the next onResume shows it again.
            if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING && isResumed) {
                MeetingWindowHelper.getInstance().showMeetingWindow(requireActivity());

            } else {
                // With the customized UI off, neither branch runs and the window is left as it is.
                MeetingWindowHelper.getInstance().hiddenMeetingWindow(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before refreshUI so that it sees the fragment as resumed and can show the window
        // right away.
        isResumed = true;
        refreshUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Later status changes while paused then hide the window rather than show it.
        isResumed = false;
    }

    @Override
    public void onDestroy() {
        // Removal runs only if the listener was registered, which happens only after a successful
        // init started from this fragment.
        super.onDestroy();
        // The meeting service outlives this screen, so it lets go of the listener that holds it.
        if (meetingListener != null) ZoomSDK.getInstance().getMeetingService().removeListener(meetingListener);
    }
}
