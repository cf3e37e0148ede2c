/*
 * Binds consultation fee entries to rows, each showing a consult type label, a fee amount and a
 * booking button whose tap hands that row's DrConsultFee to the FeeListener. RecyclerView reuses
 * rows, so each bind of a non-null entry sets both texts and the click listener again.
 */
package com.fenvetec.helthlinebd_patitent.ui.doctors.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.dto.DrConsultFee;
import com.google.android.material.button.MaterialButton;

import java.util.List;

public class FeeAdapter extends RecyclerView.Adapter<FeeAdapter.FeeViewHolder>{

    private List<DrConsultFee> feeList;
    private FeeListener listener;

    public interface FeeListener {
        void onBookClick(DrConsultFee drConsultFee);
    }

    public FeeAdapter(List<DrConsultFee> feeList, FeeListener listener) {
        this.feeList = feeList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consult_fee, parent, false);
        return new FeeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeeViewHolder holder, int position) {

        var fee = feeList.get(position);
        // A null entry returns early, so a reused row keeps the texts and click listener it last
        // had.
        if (fee == null)return;

        // A null consult type becomes 0, which matches no branch. Types other than 1 to 3 show
        // no name, so a recycled row drops the name it had.
        var cType = fee.getConsultType() == null ? 0 : fee.getConsultType();

        if (cType == 1){
            holder.tvConsultName.setText("Primary");
        } else if (cType == 2) {
            holder.tvConsultName.setText("Followup");
        }else if (cType == 3) {
            holder.tvConsultName.setText("Report");
        }else {
            holder.tvConsultName.setText("");
        }

        // A value of zero shows "Free"; any other value shows its text form followed by " TK", so
        // a fee whose text form is 500 shows "500 TK".
        String fee_amt = fee.getConsultFee().doubleValue() == 0.00 ? "Free" : String.format("%s TK", fee.getConsultFee());

        holder.tvFeeAmt.setText(fee_amt);

        // The listener is replaced on every bind, so a reused row reports its current entry rather
        // than an earlier one.
        holder.btnAppointment.setOnClickListener(view -> listener.onBookClick(fee));
    }

    @Override
    public int getItemCount() {
        return feeList.size();
    }

    /**
     * Looks up the three views once when a row is inflated, so binds do not search the layout
     * again.
     */
    static class FeeViewHolder extends RecyclerView.ViewHolder{

        private TextView tvConsultName;
        private TextView tvFeeAmt;
        private MaterialButton btnAppointment;

        public FeeViewHolder(@NonNull View itemView) {
            super(itemView);

            tvConsultName = itemView.findViewById(R.id.tv_consult_name);
            tvFeeAmt = itemView.findViewById(R.id.tv_fee_amt);
            btnAppointment = itemView.findViewById(R.id.btn_appointment);

        }
    }
}
