/*
 * Shows the medicines of a prescription in a RecyclerView, one item_pres_medi row per entry. Each
 * bind builds four texts: the name, the strength, a frequency line with a bold label rendered from
 * HTML, and a duration with a unit taken from the duration type code.
 */
package com.fenvetec.helthlinebd_patitent.ui.Consultation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.dto.PatMedicine;

import java.util.List;

public class PresMedAdapter extends RecyclerView.Adapter<PresMedAdapter.MedicineView> {

    private List<PatMedicine> medicineList;

    public PresMedAdapter(List<PatMedicine> medicineList) {
        this.medicineList = medicineList;
    }

    @Override
    public MedicineView onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pres_medi,parent,false);
        return new MedicineView(mView);
    }

    @Override
    public void onBindViewHolder(MedicineView holder, int position) {
        PatMedicine medicine = medicineList.get(position);
        if (medicine != null){

            String medicineName = medicine.getMedicineName();
            String strengthName = medicine.getStrength();
            String frequncy = medicine.getMediFrequency();
            // A null instruction becomes empty, so the frequency line ends with a trailing space
            // instead of the word "null".
            String instruction = medicine.getInstruction() == null ? "" : medicine.getInstruction();
            String durationTime = medicine.getDuration();
            // Only a code other than "D" (any case) gives "Month"; null or "d" gives "Days". For
            // example, duration "7" with type "D" is shown as "7 Days", and with type "M" as "7
            // Month".
            String durationTimeUnit = (medicine.getDurationType() == null || medicine.getDurationType().equalsIgnoreCase("D")) ? "Days":"Month";
            String startMedi = medicine.getContinueFG() == null || medicine.getContinueFG().equalsIgnoreCase("N") ? "No":"Yes";

            holder.tvMedicineName.setText(medicineName);
            holder.tvStrength.setText(strengthName);
            // For example, frequency "1+0+1" with instruction "after meal" becomes
            // "<b>Frequency</b> :: 1+0+1 after meal". HtmlCompat then renders "Frequency" in bold
            // and drops the tag.
            String frequencyTime = "<b>Frequency</b> :: " + frequncy + " " + instruction;
            holder.tvFrequency.setText(HtmlCompat.fromHtml(frequencyTime, HtmlCompat.FROM_HTML_MODE_LEGACY));
            // The two parts are joined with one space.
            holder.tvDuration.setText(String.format("%s %s",durationTime,durationTimeUnit));
        }
    }

    @Override
    public int getItemCount() {
        return medicineList.size();
    }

    static class MedicineView extends RecyclerView.ViewHolder{
         private TextView tvMedicineName;
         private TextView tvStrength;
         private TextView tvFrequency;
         private TextView tvDuration;


        public MedicineView(View mView) {
            super(mView);
            this.tvMedicineName = mView.findViewById(R.id.tv_medicine_name);
            this.tvStrength = mView.findViewById(R.id.tv_strength);
            this.tvFrequency = mView.findViewById(R.id.tv_frequency);
            this.tvDuration = mView.findViewById(R.id.tv_duration);

        }
    }
}
