/*
 * Hosts the patient app's main screens in one fragment container and swaps them as the bottom
 * navigation menu is used. onCreate wires the menu listener, which turns the chosen item into a
 * new fragment through screenFor and hands it to showScreen, and showScreen replaces whatever
 * fragment the container holds.
 */
package com.fenvetec.helthlinebd_patitent.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.ui.Consultation.ConsultFragment;
import com.fenvetec.helthlinebd_patitent.ui.appointments.fragments.AppointmentFragment;
import com.fenvetec.helthlinebd_patitent.ui.doctors.DoctorsFragment;
import com.fenvetec.helthlinebd_patitent.ui.home.HomeFragment;
import com.fenvetec.helthlinebd_patitent.ui.reportupload.ReportUploadFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Hosts the app's screens; the navigation menu switches between them and each sets its own title.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(item -> {
            showScreen(screenFor(item.getItemId()));
            return true;
        });
        // Only on a fresh start; after recreation the fragment manager restores the previous
        // screen, and adding Home here would replace it.
        if (savedInstanceState == null) {
            showScreen(new HomeFragment());
        }
    }

    /**
     * Each call builds a new fragment, and any id not matched here falls back to HomeFragment.
     */
    private Fragment screenFor(int itemId) {
        if (itemId == R.id.nav_doctors) {
            return new DoctorsFragment();
        } else if (itemId == R.id.nav_consultation) {
            return new ConsultFragment();
        } else if (itemId == R.id.nav_appointment) {
            return new AppointmentFragment();
        } else if (itemId == R.id.nav_report) {
            return new ReportUploadFragment();
        }
        return new HomeFragment();
    }

    private void showScreen(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment, fragment)
                .commit();
    }
}
