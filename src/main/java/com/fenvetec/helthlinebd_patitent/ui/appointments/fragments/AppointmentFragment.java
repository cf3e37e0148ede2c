/*
 * Hosts the appointment screen as a container: a radio group chooses which of three child
 * fragments fills the apt_layout area, and the upcoming-appointments child is placed there as soon
 * as the view is built. Each switch replaces the current child through the child fragment manager,
 * so only one list fragment sits in that area at a time.
 */
package com.fenvetec.helthlinebd_patitent.ui.appointments.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fenvetec.helthlinebd_patitent.R;

public class AppointmentFragment extends Fragment {


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment, container, false);

        /* #--- initiate --- #*/
        RadioGroup radioGroup = view.findViewById(R.id.rg_apt);

        /* #--- Show upcoming appointments fragment as default --- #*/
        getChildFragmentManager().beginTransaction().
                replace(R.id.apt_layout,new UpAppointmentFragment())
                .commit();

        /* #--- Implement radio button listener --- #*/

        radioGroup.setOnCheckedChangeListener(((group, checkedId) -> {

            // Each change builds a new child fragment instance, so the chosen list loads again
            // every time its option is picked. Any checked id other than pending or to-pay falls
            // through to the upcoming branch.
            Log.d("TAG", "onCreateView: "+checkedId);

            /* #--- Pending Appointments --- #*/
            if (checkedId == R.id.radio_pending) {
                getChildFragmentManager().beginTransaction().
                        replace(R.id.apt_layout, new PendingFragment())
                        .commit();
            } else if (checkedId == R.id.radio_to_pay) {

                /* #--- To Pay Appointments --- #*/
                getChildFragmentManager().beginTransaction().
                        replace(R.id.apt_layout,new PayFragment())
                        .commit();
            } else {

                /* #--- Upcoming Appointments --- #*/
                getChildFragmentManager().beginTransaction().
                        replace(R.id.apt_layout, new UpAppointmentFragment())
                        .commit();
            }
        }));



        return view;
    }
}
