/*
 * Checks the consultation history list and the prescription dialog each row opens, for the seeded
 * account. history logs in, opens the consultation screen, waits for two rows and sets main.
 * prescription taps a row, finds the dialog by the tag "Tag" and waits until its progress view is
 * gone and medicines are listed. Tests then read the dialog's sections, close it normally or
 * before it loads, or recreate the activity and find it again by the same tag.
 */
package com.fenvetec.helthlinebd_patitent;

import static com.fenvetec.helthlinebd_patitent.DoctorsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

/**
 * The consultation history and a consultation's prescription (ConsultFragment, PrescriptionFragment).
 */
public class ConsultationTest extends AppTest {
    private MainActivity main;

    private RecyclerView history() {
        main = logIn(SEEDED_MOBILE, PASSWORD);
        open(main, R.id.nav_consultation);
        RecyclerView history = main.findViewById(R.id.consult_history);
        // Exactly two seeded consultations are expected.
        waitFor("the history", () -> history.getChildCount() == 2);
        return history;
    }

    /** Taps a consultation and waits for its prescription to load. */
    private View prescription(RecyclerView history, int row) {
        click(history.getChildAt(row));
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Tag");
        View view = dialog.getView();
        // Both conditions together mean the sections are read only after the answer is bound, not
        // just after the progress view hides.
        waitFor("the prescription", () -> view.findViewById(R.id.prescription_progress).getVisibility() == View.GONE
                && ((RecyclerView) view.findViewById(R.id.pres_medicine_list)).getChildCount() > 0);
        return view;
    }

    @Test
    public void historyAndItsPrescription() {
        RecyclerView history = history();
        // The first seeded consultation was ten days before today and is shown with this date
        // pattern plus its time.
        String tenDaysAgo = LocalDate.now().minusDays(10).format(DateTimeFormatter.ofPattern("EEEE, dd-MMM-yyyy", Locale.US));
        // The row's texts in order: serial, date and time, doctor, speciality and fee type.
        assertEquals(List.of("3", tenDaysAgo + " 10:30 AM", "Dr. Rahim Uddin", "Cardiology", "Primary"),
                texts(history.getChildAt(0)));
        assertEquals("Dr. Sultana Akter", text(history.getChildAt(1), R.id.tv_doctor_name));

        View view = prescription(history, 0);
        assertEquals("Consult By :: Dr. Rahim Uddin", text(view, R.id.tv_doctor_name));
        assertEquals("Date :: " + tenDaysAgo + " 10:30 AM", text(view, R.id.tv_appointed_date));
        // Each medicine contributes four texts: name, strength, frequency line and duration.
        assertEquals(List.of("Napa", "500 mg", "Frequency :: 1+0+1 after meal", "7 Days",
                "Seclo", "20 mg", "Frequency :: 1+0+0 before meal", "1 Month"), texts(view.findViewById(R.id.pres_medicine_list)));
        assertEquals(List.of("Walk 30 minutes a day", "Avoid salty food"), texts(view.findViewById(R.id.pres_advice_list)));
        assertEquals(List.of("CBC", "ECG"), texts(view.findViewById(R.id.pres_investigation_list)));

        click(view.findViewById(R.id.btn_close));
        // Closing removes the dialog fragment, so its tag finds nothing.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Tag"));
    }

    @Test
    public void emptySectionIsHiddenWithItsTitle() {
        View view = prescription(history(), 1);
        // The second consultation has no advice, so both the advice title and list are hidden
        // while the medicine section stays.
        assertEquals(View.GONE, view.findViewById(R.id.tv_advice_title).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.pres_advice_list).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_medicine_title).getVisibility());
        assertEquals(List.of("Skin scraping"), texts(view.findViewById(R.id.pres_investigation_list)));
    }

    @Test
    public void closingBeforeThePrescriptionLoadsIsSafe() {
        RecyclerView history = history();
        FragmentManager manager = main.getSupportFragmentManager();
        // Both taps go through clickNow so the dialog closes before its request answers; the
        // "Prescription" toast then shows the late answer still arrived.
        clickNow(history.getChildAt(0), manager);
        clickNow(((DialogFragment) manager.findFragmentByTag("Tag")).getView().findViewById(R.id.btn_close), manager);
        waitFor("the prescription's answer", () -> ShadowToast.showedToast("Prescription"));
    }

    @Test
    public void prescriptionKeepsItsConsultationWhenRecreated() {
        prescription(history(), 0);
        main = recreate();
        // After recreate the dialog is found again by tag and must still show the same
        // consultation's doctor.
        View view = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Tag")).getView();
        assertEquals("Consult By :: Dr. Rahim Uddin", text(view, R.id.tv_doctor_name));
    }
}
