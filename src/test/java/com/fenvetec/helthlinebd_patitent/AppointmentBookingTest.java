/*
 * Drives the appointment form that opens from a doctor row on the doctors screen. It checks direct
 * and online bookings, a chamber with no free slot, both payment outcomes, recreation of the form
 * and closing it early. The helpers share three fields: openForm sets main and form, and
 * pickFirstDay sets bookedDay, which bookedDate formats. So openForm must run first, and
 * pickFirstDay must run before bookFirstFee, because its confirmation check reads bookedDate.
 * Tests under the PaidGateway shadow reach the success dialog, while the others end in "Payment
 * Failed".
 */
package com.fenvetec.helthlinebd_patitent;

import static com.fenvetec.helthlinebd_patitent.DoctorsTest.doctorRow;
import static com.fenvetec.helthlinebd_patitent.DoctorsTest.doctorsScreen;
import static com.fenvetec.helthlinebd_patitent.DoctorsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.activity.MainActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Booking a direct or an online appointment from the doctors screen (AppointmentDialogFragment).
 */
public class AppointmentBookingTest extends AppTest {
    /**
     * The activity found by openForm, replaced after recreate in one test; every helper looks
     * fragments up through its support fragment manager.
     */
    private MainActivity main;
    /**
     * Root view of the dialog fragment tagged "appointment"; it must be looked up again whenever
     * the dialog is recreated or reopened, or helpers would read stale views.
     */
    private View form;
    /**
     * The day chosen by pickFirstDay; it stays null until then, so bookedDate and bookFirstFee
     * depend on that call.
     */
    private Calendar bookedDay;

    /**
     * Loads the doctors screen and taps the given button (direct or online visit) inside that
     * doctor's row; doctorRow throws AssertionError if no row carries the name.
     */
    private void openForm(String doctorName, int button) {
        main = doctorsScreen();
        click(doctorRow(main, doctorName).findViewById(button));
        DialogFragment fragment = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("appointment");
        form = fragment.getView();
    }

    private List<String> rows(int listId) {
        RecyclerView list = form.findViewById(listId);
        // The list fills after an asynchronous answer, so rows are read only once one is laid out;
        // texts flattens every row's strings in order, e.g. three fee rows give nine strings.
        waitFor("rows", () -> list.getChildCount() > 0);
        return texts(list);
    }

    /** Opens the date picker and takes its first selectable day; returns the weekdays it offers. */
    private int[] pickFirstDay() {
        click(form.findViewById(R.id.appointment_date));
        // This is the wdullaer picker, found by its fragment tag, not a platform dialog.
        DatePickerDialog picker = (DatePickerDialog) main.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        Calendar[] days = picker.getSelectableDays();
        // Index 0 is the earliest selectable day; an empty array would throw here.
        bookedDay = days[0];
        // The selection goes through the picker's own day callback and then its OK button, so the
        // form receives the date the way a user pick delivers it.
        picker.onDayOfMonthSelected(bookedDay.get(Calendar.YEAR), bookedDay.get(Calendar.MONTH), bookedDay.get(Calendar.DAY_OF_MONTH));
        click(picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
        // Collapses all selectable days to distinct Calendar weekday numbers in ascending order,
        // with Sunday as 1; a Sunday, Tuesday and Thursday chamber over several weeks gives {1, 3,
        // 5}.
        return java.util.Arrays.stream(days).mapToInt(d -> d.get(Calendar.DAY_OF_WEEK)).distinct().sorted().toArray();
    }

    private String bookedDate() {
        // Same pattern and US locale as the form's date text (full weekday, two-digit day, short
        // month, four-digit year), so the strings compare equal.
        return new SimpleDateFormat("EEEE, dd-MMM-yyyy", Locale.US).format(bookedDay.getTime());
    }

    /** Taps the book button of the first fee, then Yes in the confirmation. */
    private void bookFirstFee() {
        RecyclerView fees = form.findViewById(R.id.recycler_fee_amt);
        waitFor("the fees", () -> fees.getChildCount() > 0);
        click(fees.getChildAt(0).findViewById(R.id.btn_appointment));
        // The confirmation is taken as the latest dialog, so nothing else may open between the tap
        // and this lookup.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(bookedDate(), text(confirm.getWindow().getDecorView(), R.id.tv_appointed_date));
        click(confirm.findViewById(R.id.btn_yes));
    }

    private void chooseChamber(int position) {
        Spinner chambers = form.findViewById(R.id.chamber_spinner);
        waitFor("the chambers", () -> chambers.getCount() > 0);
        // Position 0 is the "Select Chamber" prompt, so position 1 is the first real chamber.
        chambers.setSelection(position);
        idle();
    }

    @Test
    public void directAppointmentIsRequested() {
        openForm("Dr. Rahim Uddin", R.id.btn_direct_visit);
        assertEquals("Direct Appointment", text(form, R.id.dialog_title));
        Spinner chambers = form.findViewById(R.id.chamber_spinner);
        // Choosing chamber 1 loads its address, time slots and fees checked below.
        chooseChamber(1);
        assertEquals(List.of("Select Chamber", "Green Life Chamber", "City Heart Clinic"),
                List.of(chambers.getItemAtPosition(0).toString(), chambers.getItemAtPosition(1).toString(), chambers.getItemAtPosition(2).toString()));
        assertEquals("32 Green Road, Dhaka", text(form, R.id.tv_chamber_address));
        // Each slot row contributes a weekday and a time range, giving six strings for three rows.
        assertEquals(List.of("SUNDAY", "10:00 AM-01:00 PM", "TUESDAY", "10:00 AM-01:00 PM", "THURSDAY", "10:00 AM-01:00 PM"), rows(R.id.recycler_time_slot));
        assertEquals(List.of("Primary", "800.0 TK", "Book", "Followup", "500.0 TK", "Book", "Report", "300.0 TK", "Book"), rows(R.id.recycler_fee_amt));

        // Booking before any date is chosen must only show the toast.
        click(((RecyclerView) form.findViewById(R.id.recycler_fee_amt)).getChildAt(0).findViewById(R.id.btn_appointment));
        assertTrue(ShadowToast.showedToast("Please Select Appointment Date"));

        // The offered weekdays 1, 3 and 5 are Sunday, Tuesday and Thursday, matching the slot list
        // above.
        assertTrue(java.util.Arrays.equals(new int[]{1, 3, 5}, pickFirstDay()));
        assertEquals(bookedDate(), text(form, R.id.appointment_date));
        bookFirstFee();
        // A direct request comes back with the status "Need Approval".
        Dialog request = waitForDialogWith(R.id.tv_status);
        assertEquals("Need Approval", text(request.getWindow().getDecorView(), R.id.tv_status));
        assertEquals("Abdul Karim", text(request.getWindow().getDecorView(), R.id.tv_patient_name));

        // accepted at once and unpaid: it waits in the to-pay list
        open(main, R.id.nav_appointment);
        click(main.findViewById(R.id.radio_to_pay));
        RecyclerView toPay = main.findViewById(R.id.rcv_to_pay_apt);
        // The to-pay list is expected to grow to three entries with the new booking.
        waitFor("the to-pay list", () -> toPay.getAdapter() != null && toPay.getAdapter().getItemCount() == 3);
        // A holder is created and bound to adapter position 2 directly, so the new entry is read
        // whether or not it is laid out; view type 0 is assumed.
        RecyclerView.ViewHolder row = toPay.getAdapter().createViewHolder(toPay, 0);
        toPay.getAdapter().bindViewHolder(row, 2);
        assertEquals(bookedDate(), text(row.itemView, R.id.tv_consult_date));
    }

    @Test
    public void fullChamberHasNoSlot() {
        // The same booking path for Dr. Karima Begum's first chamber ends in the no-slot failure
        // dialog instead of a request.
        openForm("Dr. Karima Begum", R.id.btn_direct_visit);
        chooseChamber(1);
        pickFirstDay();
        bookFirstFee();
        Dialog failed = waitForDialogWith(R.id.tv_failed_msg);
        assertEquals("There is no available slot, please try later", text(failed.getWindow().getDecorView(), R.id.tv_failed_msg));
    }

    /** Books Dr. Rahim Uddin online and taps Pay now; returns the request dialog. */
    private Dialog bookOnlineAndPay() {
        openForm("Dr. Rahim Uddin", R.id.btn_oniline_visit);
        assertEquals("Online Appointment", text(form, R.id.dialog_title));
        // Online visits hide the chamber card, so no chamber is chosen before the fees load.
        assertEquals(View.GONE, form.findViewById(R.id.chamber_card).getVisibility());
        assertEquals(List.of("Primary", "800.0 TK", "Book", "Followup", "500.0 TK", "Book", "Report", "300.0 TK", "Book"), rows(R.id.recycler_fee_amt));
        pickFirstDay();
        assertEquals(View.VISIBLE, form.findViewById(R.id.pref_layout).getVisibility());
        bookFirstFee();
        Dialog request = waitForDialogWith(R.id.tv_status);
        // An online request starts unpaid and carries the first fee, 800.0.
        assertEquals("Not Paid", text(request.getWindow().getDecorView(), R.id.tv_status));
        assertEquals("800.0 Tk", text(request.getWindow().getDecorView(), R.id.tv_consult_fee));
        click(request.findViewById(R.id.btn_pay));
        Dialog payment = waitForDialogWith(R.id.btn_pay_now);
        assertEquals("800.0 Tk", text(payment.getWindow().getDecorView(), R.id.tv_fee_amt));
        click(payment.findViewById(R.id.btn_pay_now));
        // Returns the request dialog; callers wait instead for the outcome dialog that follows Pay
        // now.
        return request;
    }

    @Test
    public void onlineAppointmentUnpaid() {
        bookOnlineAndPay();
        Dialog failed = waitForDialogWith(R.id.tv_failed_msg);
        assertEquals("Payment Failed", text(failed.getWindow().getDecorView(), R.id.tv_failed_msg));
    }

    @Test
    @Config(shadows = PaidGateway.class)
    public void onlineAppointmentPaid() {
        bookOnlineAndPay();
        // With PaidGateway shadowing the payment, the success dialog shows serial 1 and the slot's
        // start time of 10:00 AM.
        Dialog success = waitForDialogWith(R.id.tv_serial_number);
        View view = success.getWindow().getDecorView();
        assertEquals("1", text(view, R.id.tv_serial_number));
        assertEquals("Dr. Rahim Uddin", text(view, R.id.tv_doctor_name));
        assertEquals("Abdul Karim", text(view, R.id.tv_patient_name));
        assertEquals(bookedDate(), text(view, R.id.tv_consult_date));
        assertEquals("10:00 AM", text(view, R.id.tv_consult_time));
    }

    @Test
    public void formKeepsItsDoctorWhenRecreated() {
        openForm("Dr. Rahim Uddin", R.id.btn_direct_visit);
        main = recreate();
        // The form is found again by its tag after recreate; the doctor and title must come back
        // from the restored fragment.
        form = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("appointment")).getView();
        assertEquals("Dr. Rahim Uddin", text(form, R.id.doctor_name));
        assertEquals("Direct Appointment", text(form, R.id.dialog_title));
    }

    @Test
    public void closingTheFormBeforeItsChambersLoadIsSafe() {
        main = doctorsScreen();
        FragmentManager manager = main.getSupportFragmentManager();
        // Both taps go through clickNow with the fragment manager, so the form opens and closes
        // before its chambers answer.
        clickNow(doctorRow(main, "Dr. Rahim Uddin").findViewById(R.id.btn_direct_visit), manager);
        clickNow(((DialogFragment) manager.findFragmentByTag("appointment")).getView().findViewById(R.id.btn_close), manager);
        // the closed form's chambers answer first, then the new form's
        click(doctorRow(main, "Dr. Rahim Uddin").findViewById(R.id.btn_direct_visit));
        form = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("appointment")).getView();
        // Selecting a chamber in the new form must still work after the closed form's late answer.
        chooseChamber(1);
    }
}
