/*
 * Lists the signed-in user's pending appointment requests. The stored UserNo is turned into a
 * number and sent to the consult repository, and the returned list is bound to the recycler view
 * through PendingAdapter. A missing response or list shows a snackbar instead of rows.
 */
package com.fenvetec.helthlinebd_patitent.ui.appointments.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.repository.local.PrefUtils;
import com.fenvetec.helthlinebd_patitent.repository.network.ConsultRepo;
import com.fenvetec.helthlinebd_patitent.ui.appointments.adpater.PendingAdapter;
import com.google.android.material.snackbar.Snackbar;

public class PendingFragment extends Fragment {


    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public PendingFragment() {
        // Required empty public constructor
    }




    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_pending, container, false);

        /* #--- initiate --- #*/
        RecyclerView rcPendingApt = view.findViewById(R.id.rcv_pending_appointments);

        /* #--- invoke method --- #*/
        String userNo = PrefUtils.getStringData(requireActivity(), "UserNo");
        // A null or empty UserNo becomes 0. Other values go through Long.parseLong, e.g. "42"
        // becomes 42L, and a non-numeric string throws NumberFormatException here before any
        // request is made.
        long userNoLong = (userNo == null || userNo.length() == 0) ? 0 : Long.parseLong(userNo);
        ConsultRepo.getPendingReq(userNoLong, patPendingRequestApiResponse -> {

            /* #--- response null check --- #*/
            if (patPendingRequestApiResponse != null && patPendingRequestApiResponse.getListResponse() != null) {

                /* #--- initiate Adapter --- #*/
                PendingAdapter pendingAdapter = new PendingAdapter(patPendingRequestApiResponse.getListResponse());

                /* #--- set adapter in recycler view --- #*/
                rcPendingApt.setLayoutManager(new LinearLayoutManager(rcPendingApt.getContext()));
                // The layout manager and adapter are set only once data arrives, so the list stays
                // empty until then and after a failure. An empty but non-null list also takes this
                // path, with no snackbar. The context comes from the recycler view itself, not
                // from the activity.
                rcPendingApt.setHasFixedSize(true);
                rcPendingApt.setAdapter(pendingAdapter);
            } else {


                /* #--- snackbar for data not found --- #*/
                Snackbar.make(rcPendingApt, "No Pending Appointment Request Found",
                        Snackbar.LENGTH_SHORT).show();

            }

        });


        return view;
    }


}
