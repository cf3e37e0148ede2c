/*
 * Covers the appointments screen's three tabs for seeded accounts: upcoming consultations and
 * joining their Zoom meeting, pending requests with their status text, and the to-pay list with
 * its payment dialog. The list helper logs in, opens the screen, taps a tab radio if one is given,
 * waits for the expected row count and stores the activity in main. payTheRequest builds on list
 * and ends by tapping Pay now, and the calling test checks the outcome, which depends on whether
 * PaidGateway shadows the payment. The last test binds AppointmentAdapter by hand, without the
 * screen.
 */
package com.fenvetec.helthlinebd_patitent;

import static com.fenvetec.helthlinebd_patitent.DoctorsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.activity.MainActivity;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultation;
import com.fenvetec.helthlinebd_patitent.ui.appointments.adpater.AppointmentAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

/**
 * The appointments screen: upcoming (and the video consultation), pending requests, and paying.
 */
public class AppointmentsTest extends AppTest {
    /**
     * The logged-in activity, set by list or by the test itself.
     */
    private MainActivity main;

    /**
     * A radio of 0 keeps the default tab; rows is an exact count, so the wait needs the number of
     * laid-out children to match it.
     */
    private RecyclerView list(String mobileNo, int radio, int listId, int rows) {
        main = logIn(mobileNo, PASSWORD);
        open(main, R.id.nav_appointment);
        if (radio != 0) click(main.findViewById(radio));
        RecyclerView list = main.findViewById(listId);
        waitFor("the list", () -> list.getAdapter() != null && list.getChildCount() == rows);
        return list;
    }

    @Test
    public void upcomingConsultationIsJoined() {
        RecyclerView upcoming = list(SEEDED_MOBILE, 0, R.id.up_coming_consult, 1);
        assertEquals("Dr. Rahim Uddin", text(upcoming.getChildAt(0), R.id.tv_doctor_name));
        View camera = upcoming.getChildAt(0).findViewById(R.id.vid_cam);
        assertEquals(View.VISIBLE, camera.getVisibility());

        // The first tap only initialises the Zoom SDK, so a second tap on the camera is needed to
        // join.
        click(camera);
        assertTrue(ShadowToast.showedToast("Initialize Zoom SDK successfully."));
        assertTrue(ZoomSDK.getInstance().isInitialized());

        click(camera);
        // The joined meeting's number, password and display name come from the seeded consultation
        // and its doctor's name.
        JoinMeetingParams meeting = ZoomSDK.getInstance().getMeetingService().getJoinedMeeting();
        assertEquals("8512345678", meeting.meetingNo);
        assertEquals("hl1234", meeting.password);
        assertEquals("Meeting With Dr. Rahim Uddin", meeting.displayName);
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
    }

    @Test
    public void pendingRequestsShowTheirStatus() {
        // The seeded account has two pending requests: one awaiting approval and one refused.
        RecyclerView pending = list(SEEDED_MOBILE, R.id.radio_pending, R.id.rcv_pending_appointments, 2);
        assertEquals(List.of("Dr. Karima Begum", "Please wait for your request approval."),
                List.of(text(pending.getChildAt(0), R.id.tv_doctor_name), text(pending.getChildAt(0), R.id.tv_req_status)));
        assertEquals(List.of("Dr. Sultana Akter", "Sorry, Your Request is not accepted"),
                List.of(text(pending.getChildAt(1), R.id.tv_doctor_name), text(pending.getChildAt(1), R.id.tv_req_status)));
    }

    private String requestDate() {
        // The seeded pay request lies four days after today and uses the screen's date pattern.
        return LocalDate.now().plusDays(4).format(DateTimeFormatter.ofPattern("EEEE, dd-MMM-yyyy", Locale.US));
    }

    /** Opens the to-pay list, taps the request's pay button and Pay now. */
    private RecyclerView payTheRequest() {
        RecyclerView toPay = list(SEEDED_MOBILE, R.id.radio_to_pay, R.id.rcv_to_pay_apt, 2);
        // pay method 1 has no pay button
        assertEquals(View.GONE, toPay.getChildAt(1).findViewById(R.id.btn_to_pay).getVisibility());
        // Row 0 is the request that has a pay button; its expiry time varies, so only the prefix
        // is checked.
        View row = toPay.getChildAt(0);
        assertEquals(requestDate(), text(row, R.id.tv_consult_date));
        assertTrue(text(row, R.id.tv_pay_expiry_time).startsWith("Please pay before "));
        click(row.findViewById(R.id.btn_to_pay));
        View payment = waitForDialogWith(R.id.btn_pay_now).getWindow().getDecorView();
        // The payment dialog repeats the patient, doctor, request date and fee of the tapped row.
        assertEquals(List.of("Abdul Karim", "Dr. Rahim Uddin", requestDate(), "800.0 Tk"),
                List.of(text(payment, R.id.tv_patient_name), text(payment, R.id.tv_doctor_name),
                        text(payment, R.id.tv_req_date), text(payment, R.id.tv_fee_amt)));
        click(payment.findViewById(R.id.btn_pay_now));
        return toPay;
    }

    @Test
    public void payingUnpaidFails() {
        payTheRequest();
        // Without the PaidGateway shadow, Pay now ends in the failed-payment dialog.
        View failed = waitForDialogWith(R.id.tv_failed_msg).getWindow().getDecorView();
        assertEquals("Payment Failed", text(failed, R.id.tv_failed_msg));
    }

    @Test
    @Config(shadows = PaidGateway.class)
    public void payingConfirmsTheAppointment() {
        RecyclerView toPay = payTheRequest();
        View success = waitForDialogWith(R.id.tv_serial_number).getWindow().getDecorView();
        assertEquals(List.of("1", "Dr. Rahim Uddin", "Abdul Karim", requestDate(), "10:00 AM"),
                List.of(text(success, R.id.tv_serial_number), text(success, R.id.tv_doctor_name),
                        text(success, R.id.tv_patient_name), text(success, R.id.tv_consult_date), text(success, R.id.tv_consult_time)));
        // After a successful payment the request leaves the list, and only Dr. Sultana Akter's row
        // remains.
        waitFor("the list without the request", () -> toPay.getChildCount() == 1
                && text(toPay.getChildAt(0), R.id.tv_doctor_name).equals("Dr. Sultana Akter"));
    }

    @Test
    public void emptyListsSayNothingWasFound() {
        // This account has no appointments, so each tab shows its empty message, searched for
        // across the whole window.
        main = logIn("01822222222", PASSWORD);
        open(main, R.id.nav_appointment);
        waitFor("no upcoming", () -> texts(main.getWindow().getDecorView()).contains("No Upcoming Appointment Found"));
        click(main.findViewById(R.id.radio_pending));
        waitFor("no pending", () -> texts(main.getWindow().getDecorView()).contains("No Pending Appointment Request Found"));
        click(main.findViewById(R.id.radio_to_pay));
        waitFor("nothing to pay", () -> texts(main.getWindow().getDecorView()).contains("No Payment request found"));
    }

    @Test
    public void switchingTabsShowsOneListAtATime() {
        main = logIn(SEEDED_MOBILE, PASSWORD);
        open(main, R.id.nav_appointment);
        // The tab fragments live in the nav host fragment's child manager, which is the manager
        // clickNow needs here.
        FragmentManager tabs = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        // each tab is swapped in at once, so the pending and to-pay answers arrive after their lists were left
        for (int radio : new int[] {R.id.radio_pending, R.id.radio_to_pay, R.id.radio_upcoming}) {
            clickNow(main.findViewById(radio), tabs);
        }
        RecyclerView upcoming = main.findViewById(R.id.up_coming_consult);
        waitFor("the upcoming list", () -> upcoming.getChildCount() == 1);
        // A single child in apt_layout shows that the late answers for pending and to-pay did not
        // put their lists back.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.apt_layout)).getChildCount());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void reboundRowOpensOnlyItsOwnConsultation() {
        // Gson builds consultations with only payMethod set, 1 for direct and 0 for online.
        PatConsultation direct = new Gson().fromJson("{\"payMethod\": 1}", PatConsultation.class);
        PatConsultation online = new Gson().fromJson("{\"payMethod\": 0}", PatConsultation.class);
        List<PatConsultation> opened = new ArrayList<>();
        // The last argument receives each consultation the adapter opens, collected in opened.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) new AppointmentAdapter(List.of(direct, online), "U", opened::add);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // One holder is bound to the direct row and then rebound to the online row, so the empty
        // list shows the click reaches neither, not even the one bound first.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        row.itemView.performClick();
        assertEquals(List.of(), opened);
    }
}
