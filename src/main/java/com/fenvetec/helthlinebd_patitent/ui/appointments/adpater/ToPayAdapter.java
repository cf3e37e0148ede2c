/*
 * Shows consultation requests that are due for payment in a RecyclerView, one item_topay row per
 * entry. Each row shows the date, doctor, speciality, consultation type and a pay-before notice.
 * Null fields become empty text. A pay button is shown unless the pay method is 1, and tapping it
 * passes the request to the PayListener given at construction.
 */
package com.fenvetec.helthlinebd_patitent.ui.appointments.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultReq;

import java.util.List;

public class ToPayAdapter extends RecyclerView.Adapter<ToPayAdapter.PayView> {

    private List<PatConsultReq> toPayList;
    /**
     * Called with the row's request when its pay button is tapped. It is only reached through the
     * button set up in onBindViewHolder.
     */
    private PayListener listener;

    public interface PayListener{
        void onPayClick(PatConsultReq consultReq);
    }
    public ToPayAdapter(List<PatConsultReq> toPayList,PayListener listener) {
        this.toPayList = toPayList;
        this.listener = listener;
    }

    @Override
    public PayView onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topay,parent,false);
        return new PayView(mView);
    }

    @Override
    public void onBindViewHolder(PayView holder, int position) {
        PatConsultReq consultReq = toPayList.get(position);
        if (consultReq != null){
            String consultDate = consultReq.getConsultDate() == null ? "" : consultReq.getConsultDate();
            String doctorName = consultReq.getDoctorName() == null ? "" : consultReq.getDoctorName();
            String doctorType = consultReq.getDoctorSpeciality() == null ? "" : consultReq.getDoctorSpeciality();
            String consultType = consultReq.getConsultTypeName() == null ? "" : consultReq.getConsultTypeName();
            // The notice appears only when a due time exists. For example, due time "10:30"
            // becomes "Please pay before 10:30", and a null due time leaves the field blank.
            String expireTime = consultReq.getPayDueTime() == null ? "" : "Please pay before " + consultReq.getPayDueTime();

            holder.tvConsultDate.setText(consultDate);
            holder.tvDoctorName.setText(doctorName);
            holder.tvDoctorSpeciality.setText(doctorType);
            holder.tvConsultType.setText(consultType);
            holder.tvPayExpiryTime.setText(expireTime);

            // A null pay method counts as payable. For example, pay method 0 or null shows the
            // button, and pay method 1 hides it.
            if (consultReq.getPayMethod() == null || consultReq.getPayMethod() != 1) {
                holder.btnToPay.setVisibility(View.VISIBLE);
                // The listener is set again on every bind, so a recycled button always reports the
                // request now shown in its row.
                holder.btnToPay.setOnClickListener(v -> listener.onPayClick(consultReq));
            }else {
                // pay method 1 hides the pay button
                holder.btnToPay.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return toPayList == null ? 0 : toPayList.size();
    }

    static class PayView extends RecyclerView.ViewHolder {

        private TextView tvConsultDate;
        private ImageView btnToPay;
        private TextView tvDoctorName;
        private TextView tvDoctorSpeciality;
        private TextView tvConsultType;
        private TextView tvPayExpiryTime;

        public PayView(View mView) {
            super(mView);
            this.tvConsultDate = mView.findViewById(R.id.tv_consult_date);
            this.btnToPay = mView.findViewById(R.id.btn_to_pay);
            this.tvDoctorName = mView.findViewById(R.id.tv_doctor_name);
            this.tvDoctorSpeciality = mView.findViewById(R.id.tv_doctor_speciality);
            this.tvConsultType = mView.findViewById(R.id.tv_consult_type);
            this.tvPayExpiryTime = mView.findViewById(R.id.tv_pay_expiry_time);
        }
    }
}
