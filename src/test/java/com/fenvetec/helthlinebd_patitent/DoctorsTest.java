/*
 * Static helpers here drive and read the doctors screen and are reused by the other tests.
 * doctorsScreen logs in and waits for two speciality groups; groups and doctorRow build each row
 * view from the expandable list's adapter; text reads a TextView. Tests choose spinner positions,
 * pick a chamber date in the platform DatePickerDialog and tap search, then compare the groups
 * shown as a sorted set of "speciality: doctor, doctor" strings. They cover search by speciality,
 * doctor, weekday and their combinations, recreation, and searching with the backend stopped.
 */
package com.fenvetec.helthlinebd_patitent;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenvetec.helthlinebd_patitent.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Finding doctors on MainActivity's doctors screen, and booking from it.
 */
public class DoctorsTest extends AppTest {

    public static MainActivity doctorsScreen() {
        MainActivity main = logIn(SEEDED_MOBILE, PASSWORD);
        open(main, R.id.nav_doctors);
        // Two groups, Cardiology and Dermatology, mean the seeded doctors have loaded.
        waitFor("the doctors", () -> groups(main).size() == 2);
        return main;
    }

    private static ExpandableListAdapter adapter(MainActivity main) {
        return ((ExpandableListView) main.findViewById(R.id.doctor_Group)).getExpandableListAdapter();
    }

    /** Each group shown, as "speciality: doctor, doctor". */
    public static Set<String> groups(MainActivity main) {
        // A TreeSet sorts and merges equal entries, so screen order is not compared and a repeated
        // group would count once.
        Set<String> groups = new TreeSet<>();
        ExpandableListAdapter adapter = adapter(main);
        // Before the adapter is set nothing is shown, so an empty set is returned instead of
        // failing.
        if (adapter == null) return groups;
        ExpandableListView list = main.findViewById(R.id.doctor_Group);
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            List<String> doctors = new ArrayList<>();
            for (View row : doctorRows(main, g)) {
                doctors.add(text(row, R.id.doctor_name));
            }
            groups.add(text(adapter.getGroupView(g, false, null, list), R.id.specialist_type) + ": " + String.join(", ", doctors));
        }
        return groups;
    }

    /** The doctor rows of a group, as the list shows them. */
    private static List<View> doctorRows(MainActivity main, int group) {
        ExpandableListAdapter adapter = adapter(main);
        ExpandableListView list = main.findViewById(R.id.doctor_Group);
        List<View> rows = new ArrayList<>();
        for (int c = 0; c < adapter.getChildrenCount(group); c++) {
            // Each view is built by the adapter with no view to reuse, so rows of collapsed groups
            // are read too.
            rows.add(adapter.getChildView(group, c, false, null, list));
        }
        return rows;
    }

    /** The row of a doctor in the list, as the list shows it. */
    public static View doctorRow(MainActivity main, String doctorName) {
        for (int g = 0; g < adapter(main).getGroupCount(); g++) {
            for (View row : doctorRows(main, g)) {
                // The first matching name in group order wins.
                if (text(row, R.id.doctor_name).equals(doctorName)) return row;
            }
        }
        throw new AssertionError("No row for " + doctorName);
    }

    public static String text(View root, int id) {
        // The id must name a TextView under root, or the cast or the null lookup throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void select(MainActivity main, int spinnerId, int position) {
        ((Spinner) main.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    private static void pickDate(MainActivity main, LocalDate date) {
        click(main.findViewById(R.id.tv_chamber_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The platform picker counts months from zero, hence the minus one.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void search(MainActivity main) {
        click(main.findViewById(R.id.tv_search));
    }

    /**
     * Whole groups as groups() renders them, with doctors in list order.
     */
    private static final String ALL_CARDIOLOGY = "Cardiology: Dr. Rahim Uddin, Dr. Karima Begum";
    private static final String ALL_DERMATOLOGY = "Dermatology: Dr. Sultana Akter";

    @Test
    public void findDoctorsBySpeciality() {
        MainActivity main = doctorsScreen();
        assertEquals(Set.of(ALL_CARDIOLOGY, ALL_DERMATOLOGY), groups(main));

        select(main, R.id.sp_dr_specialty, 1);
        Spinner doctors = main.findViewById(R.id.sp_dr_name);
        // Three entries: the prompt plus the two cardiology doctors.
        assertEquals(3, doctors.getCount());
        assertEquals("Select Cardiology Doctor", doctors.getItemAtPosition(0).toString());
        search(main);
        assertEquals(Set.of(ALL_CARDIOLOGY), groups(main));

        click(main.findViewById(R.id.tv_show_all));
        assertEquals(Set.of(ALL_CARDIOLOGY, ALL_DERMATOLOGY), groups(main));
        // Show all also resets the date text to its "Date" prompt.
        assertEquals("Date", text(main.getWindow().getDecorView(), R.id.tv_chamber_date));
    }

    @Test
    public void searchBranches() {
        MainActivity main = doctorsScreen();
        // next() returns a day strictly after today, so both dates are in the future.
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SUNDAY));
        LocalDate saturday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY));

        // a doctor alone
        select(main, R.id.sp_dr_name, 3);
        // Position 3 of the unfiltered doctor spinner gives only Dermatology's doctor.
        search(main);
        assertEquals(Set.of(ALL_DERMATOLOGY), groups(main));

        // a speciality and one of its doctors
        select(main, R.id.sp_dr_specialty, 1);
        select(main, R.id.sp_dr_name, 2);
        search(main);
        assertEquals(Set.of("Cardiology: Dr. Karima Begum"), groups(main));

        // a date alone: whose chamber sits that weekday
        click(main.findViewById(R.id.tv_show_all));
        pickDate(main, sunday);
        search(main);
        // Only Dr. Rahim Uddin has a chamber on Sunday.
        assertEquals(Set.of("Cardiology: Dr. Rahim Uddin"), groups(main));
        pickDate(main, saturday);
        search(main);
        assertEquals(Set.of("Cardiology: Dr. Karima Begum", ALL_DERMATOLOGY), groups(main));

        // a date and a speciality
        select(main, R.id.sp_dr_specialty, 2);
        search(main);
        assertEquals(Set.of(ALL_DERMATOLOGY), groups(main));

        // a date and a doctor whose chamber does not sit that day
        select(main, R.id.sp_dr_specialty, 0);
        select(main, R.id.sp_dr_name, 1);
        search(main);
        // Position 1 of the unfiltered doctor spinner is a doctor missing from the Saturday result
        // above, so nothing matches.
        assertEquals(Set.of(), groups(main));
    }

    @Test
    public void recreatedScreenShowsEachSpecialityOnce() {
        doctorsScreen();
        MainActivity main = recreate();
        // Counts are read directly because groups() would merge a repeated speciality; 3 spinner
        // entries are the prompt plus two specialities.
        assertEquals(2, adapter(main).getGroupCount());
        assertEquals(3, ((Spinner) main.findViewById(R.id.sp_dr_specialty)).getCount());
    }

    @Test
    public void searchBeforeTheDoctorsLoadShowsNothing() {
        MainActivity main = logIn(SEEDED_MOBILE, PASSWORD);
        // With the backend stopped before the screen opens, the doctors never load, so searching
        // must show no groups.
        stopBackend();
        open(main, R.id.nav_doctors);
        search(main);
        assertEquals(Set.of(), groups(main));
    }
}
