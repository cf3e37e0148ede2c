/*
 * Shows the advice entries of a prescription in a RecyclerView, one item_pres_advice row per
 * entry, with the advice name as the row's only text. The adapter keeps a reference to the
 * caller's list, so the owner must notify the adapter after changing that list.
 */
package com.fenvetec.helthlinebd_patitent.ui.Consultation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.dto.PatAdvice;

import java.util.List;

public class PresAdviceAdapter extends RecyclerView.Adapter<PresAdviceAdapter.AdviceView> {

    private List<PatAdvice> adviceList;

    public PresAdviceAdapter(List<PatAdvice> adviceList) {
        this.adviceList = adviceList;
    }

    @Override
    public AdviceView onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pres_advice,parent,false);
        return new AdviceView(mView);
    }

    @Override
    public void onBindViewHolder(AdviceView holder, int position) {
        // A null entry is skipped, so a recycled row keeps whatever advice text it last showed.
        PatAdvice patAdvice = adviceList.get(position);
        if (patAdvice != null){
            holder.tvAdvice.setText(patAdvice.getAdviceName());
        }
    }

    @Override
    public int getItemCount() {
        // The list is read directly here, so it must not be null when the adapter is attached.
        return adviceList.size();
    }

    static class  AdviceView extends RecyclerView.ViewHolder{
        private TextView tvAdvice;

        public AdviceView(View mView) {
            super(mView);
            this.tvAdvice = mView.findViewById(R.id.tv_advice);
        }
    }
}
