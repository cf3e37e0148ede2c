/*
 * Shows the investigations (tests) of a prescription in a RecyclerView, one
 * item_pres_investigation row per entry, with the test name as its only text. The adapter holds
 * the caller's list by reference, so later changes appear only after the owner notifies the
 * adapter.
 */
package com.fenvetec.helthlinebd_patitent.ui.Consultation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.dto.PatInvestigation;

import java.util.List;

public class PresInvestigationAdapter extends RecyclerView.Adapter<PresInvestigationAdapter.InvestigationView> {

    private List<PatInvestigation> investigationList;

    public PresInvestigationAdapter(List<PatInvestigation> investigationList) {
        this.investigationList = investigationList;
    }

    @Override
    public InvestigationView onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pres_investigation,parent,false);
        return new InvestigationView(mView);
    }

    @Override
    public void onBindViewHolder(InvestigationView holder, int position) {
      PatInvestigation investigation = investigationList.get(position);
      // A null entry leaves the row untouched, so a recycled row can still show the test name it
      // was bound to before.
      if (investigation != null){
          holder.tvInvestigationName.setText(investigation.getTestName());
      }
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the constructor must be given a non-null list.
        return investigationList.size();
    }

    static class InvestigationView extends RecyclerView.ViewHolder{
        private TextView tvInvestigationName;

        public InvestigationView(View mView) {
            super(mView);
            this.tvInvestigationName = mView.findViewById(R.id.tv_investigation_name);
        }
    }
}
