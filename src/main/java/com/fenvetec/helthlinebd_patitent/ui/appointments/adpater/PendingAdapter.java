/*
 * Shows consultation requests that are still waiting on approval in a RecyclerView, one
 * item_pending row per entry. Each row shows the request date, doctor name, speciality and
 * consultation type, plus a status sentence chosen from the request status code. Rows have no
 * click handling.
 */
package com.fenvetec.helthlinebd_patitent.ui.appointments.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultReq;

import java.util.List;

public class PendingAdapter extends RecyclerView.Adapter<PendingAdapter.PendingView> {

    private List<PatConsultReq> reqList;

    public PendingAdapter(List<PatConsultReq> reqList) {
        this.reqList = reqList;
    }

    @Override
    public PendingView onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending,parent,false);
        return new PendingView(mView);
    }

    @Override
    public void onBindViewHolder(PendingView holder, int position) {

        PatConsultReq consultReq = reqList.get(position);

        // A null entry is skipped, leaving the recycled row's previous texts in place.
        if (consultReq != null){

            String consultDate = consultReq.getConsultDate() == null ? "" : consultReq.getConsultDate();
            String doctorName = consultReq.getDoctorName() == null ? "" : consultReq.getDoctorName();
            String doctorType = consultReq.getDoctorSpeciality() == null ? "" : consultReq.getDoctorSpeciality();
            String consultType = consultReq.getConsultTypeName();
            // Only status 2 gives the refusal text. For example, status 1 or null shows "Please
            // wait for your request approval.", while status 2 shows "Sorry, Your Request is not
            // accepted".
            String txtStatus = consultReq.getReqStatus() == null || consultReq.getReqStatus() != 2 ? "Please wait for your request approval." : "Sorry, Your Request is not accepted";

            holder.tvConsultDate.setText(consultDate);
            holder.tvDoctorName.setText(doctorName);
            holder.tvDoctorSpeciality.setText(doctorType);
            holder.tvConsultType.setText(consultType);
            holder.tvReqStatus.setText(txtStatus);


        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter can be attached before any data arrives.
        return reqList == null ? 0 :reqList.size();
    }

    static class PendingView extends RecyclerView.ViewHolder{

        private TextView tvConsultDate;
        private TextView tvDoctorName;
        private TextView tvDoctorSpeciality;
        private TextView tvConsultType;
        private TextView tvReqStatus;

        public PendingView(View mView) {
            super(mView);

            this.tvConsultDate = mView.findViewById(R.id.tv_consult_date);
            this.tvDoctorName = mView.findViewById(R.id.tv_doctor_name);
            this.tvDoctorSpeciality = mView.findViewById(R.id.tv_doctor_speciality);
            this.tvConsultType = mView.findViewById(R.id.tv_consult_type);
            this.tvReqStatus = mView.findViewById(R.id.tv_req_status);
        }
    }
}
