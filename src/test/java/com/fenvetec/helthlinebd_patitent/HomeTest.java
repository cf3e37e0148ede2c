/*
 * Robolectric tests of the main screen reached by logging in. The drawer items switch the toolbar
 * title. The home screen fills an upcoming-consultation card and a last-prescription panel from
 * backend answers, or hides both for an account that has none. Those answers arrive after login,
 * so each check first waits on the view it reads before it compares text or visibility.
 */
package com.fenvetec.helthlinebd_patitent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.activity.MainActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

public class HomeTest extends AppTest {

    @Test
    public void everyScreenOpensFromTheMenuWithItsTitle() {
        MainActivity main = logIn(SEEDED_MOBILE, PASSWORD);
        assertEquals("Home", title(main));
        open(main, R.id.nav_doctors);
        assertEquals("Doctors", title(main));
        open(main, R.id.nav_consultation);
        assertEquals("Consultation", title(main));
        open(main, R.id.nav_appointment);
        assertEquals("Appointments", title(main));
        open(main, R.id.nav_report);
        assertEquals("Reports", title(main));
        open(main, R.id.nav_home);
        assertEquals("Home", title(main));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the list has laid out at least one child and only then reads its rows, so a list
     * that is meant to stay empty cannot be checked through this helper.
     */
    private static List<String> rows(MainActivity main, int listId) {
        RecyclerView list = main.findViewById(listId);
        waitFor("rows", () -> list.getChildCount() > 0);
        return texts(list);
    }

    @Test
    public void homeShowsTheNearestConsultationAndTheLastPrescription() {
        MainActivity main = logIn(SEEDED_MOBILE, PASSWORD);
        waitFor("the upcoming consultation", () -> !text(main, R.id.dr_name).isEmpty());
        // Locale.US keeps the weekday and month names in English on any device; the test expects
        // the nearest consultation two days after today, shown as full weekday, two-digit day,
        // short month and year.
        String day = LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("EEEE, dd-MMM-yyyy", Locale.US));
        assertEquals(day, text(main, R.id.up_coming_consult_date));
        assertEquals("11:00 AM", text(main, R.id.up_coming_consult_time));
        assertEquals("Dr. Rahim Uddin", text(main, R.id.dr_name));
        assertEquals("MBBS, FCPS (Cardiology)", text(main, R.id.dr_degree));
        assertEquals("Cardiology", text(main, R.id.dr_speciality));
        assertEquals(View.VISIBLE, main.findViewById(R.id.up_card).getVisibility());

        // The prescription panel is filled by its own answer, so it is waited for separately from
        // the card.
        waitFor("the last prescription", () -> main.findViewById(R.id.pres_view).getVisibility() == View.VISIBLE);
        assertEquals("Last Prescription", text(main, R.id.dialog_title));
        assertEquals("Doctor Name :: Dr. Rahim Uddin", text(main, R.id.tv_doctor_name));
        // Each medicine yields four rows in order (name, strength, frequency line, duration), so
        // two medicines give the eight strings below.
        List<String> medicines = rows(main, R.id.pres_medicine_list);
        assertEquals(List.of("Napa", "500 mg", "Frequency :: 1+0+1 after meal", "7 Days",
                "Seclo", "20 mg", "Frequency :: 1+0+0 before meal", "1 Month"), medicines);
        assertEquals(List.of("Walk 30 minutes a day", "Avoid salty food"), rows(main, R.id.pres_advice_list));
        assertEquals(List.of("CBC", "ECG"), rows(main, R.id.pres_investigation_list));
        assertEquals(View.GONE, main.findViewById(R.id.btn_close).getVisibility());
    }

    @Test
    public void homeHidesTheCardAndPrescriptionWithoutConsultations() {
        MainActivity main = logIn("01822222222", PASSWORD);
        waitFor("the card to hide", () -> main.findViewById(R.id.up_card).getVisibility() == View.GONE);
        // GONE may already hold before any answer comes back, so checking at once would prove
        // nothing; half a second of wall time gives the last-consultation request its chance to
        // change the panel first.
        long answered = System.currentTimeMillis() + 500;
        waitFor("the last consultation's answer", () -> System.currentTimeMillis() > answered);
        assertEquals(View.GONE, main.findViewById(R.id.pres_view).getVisibility());
        assertTrue(text(main, R.id.dr_name).isEmpty());
    }
}
