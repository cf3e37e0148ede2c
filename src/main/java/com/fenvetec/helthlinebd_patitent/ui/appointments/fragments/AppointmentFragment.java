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

        /* #--- Add upcoming appointments fragment as default --- #*/
        getParentFragmentManager().beginTransaction().
                add(R.id.apt_layout,new UpAppointmentFragment())
                .addToBackStack(null)
                .commit();

        /* #--- Implement radio button listener --- #*/

        radioGroup.setOnCheckedChangeListener(((group, checkedId) -> {

            Log.d("TAG", "onCreateView: "+checkedId);

            /* #--- Pending Appointments --- #*/
            if (checkedId == R.id.radio_pending) {
                getParentFragmentManager().beginTransaction().
                        add(R.id.apt_layout, new PendingFragment())
                        .addToBackStack(null)
                        .commit();
            } else if (checkedId == R.id.radio_to_pay) {

                /* #--- To Pay Appointments --- #*/
                getParentFragmentManager().beginTransaction().
                        add(R.id.apt_layout,new PayFragment())
                        .addToBackStack(null)
                        .commit();
            } else {

                /* #--- Upcoming Appointments --- #*/
                getParentFragmentManager().beginTransaction().
                        add(R.id.apt_layout, new UpAppointmentFragment())
                        .addToBackStack(null)
                        .commit();
            }
        }));



        return view;
    }
}
