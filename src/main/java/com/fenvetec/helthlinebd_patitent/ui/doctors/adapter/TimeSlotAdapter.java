/*
 * Shows a doctor's consultation schedule, one read-only row per DrConsultTime, with DayUtils
 * turning the day number into a name and the visit start and end joined by a hyphen.
 */
package com.fenvetec.helthlinebd_patitent.ui.doctors.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.dto.DrConsultTime;
import com.fenvetec.helthlinebd_patitent.utils.DayUtils;

import java.util.List;

public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.TimeViewHolder>{
    private List<DrConsultTime> timeSlots;

    public TimeSlotAdapter(List<DrConsultTime> timeSlots) {
        this.timeSlots = timeSlots;
    }

    @NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dr_schedule, parent, false);
        return new TimeViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {

        var schedule = timeSlots.get(position);
        // A null entry returns early, so a reused row keeps the day and time it showed before.
        if(schedule == null)return;

        String dayName = DayUtils.weekOfDayToStringDay(schedule.getConsultDayNo());
        // Plain concatenation: a start of "10:00" and an end of "12:00" give "10:00-12:00", and a
        // null side appears as "null".
        String timeSlot = (schedule.getVisitStart() + "-" + schedule.getVisitEnd());

        holder.tvDay.setText(dayName);
        holder.tvTimeSlot.setText(timeSlot);

    }

    @Override
    public int getItemCount() {
        return timeSlots.size();
    }

    static class TimeViewHolder extends RecyclerView.ViewHolder{

        private TextView tvDay;
        private TextView tvTimeSlot;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_day);
            tvTimeSlot = itemView.findViewById(R.id.tv_time_slot);
        }
    }
}
