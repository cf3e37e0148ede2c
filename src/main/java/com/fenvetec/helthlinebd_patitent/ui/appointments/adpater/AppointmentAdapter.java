/*
 * Lists a patient's consultations in a RecyclerView, one item_consult row per entry, showing the
 * serial number, meeting time, doctor name, speciality and consultation type. Null fields become
 * empty text. The type flag given at construction decides where a tap is handled: for a "U" list
 * with pay method 0 only the camera button reacts. Otherwise the whole row reacts and the camera
 * button is hidden. Either way, the tap reports the consultation to the AppointmentListener.
 */
package com.fenvetec.helthlinebd_patitent.ui.appointments.adpater;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultation;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.AppointmentView> {

    private List<PatConsultation> consultationList;
    private AppointmentListener listener;
    /**
     * Compared case-insensitively with "U". Null or any other value sends every row down the
     * whole-row click path.
     */
    String typeFlag;

    public interface AppointmentListener{
        void onAppointmentClick(PatConsultation consultation);
    }

    public AppointmentAdapter(List<PatConsultation> consultationList,String typeFlag,AppointmentListener listener) {
        this.consultationList = consultationList;
        this.listener = listener;
        this.typeFlag = typeFlag;
    }

    @Override
    public AppointmentView onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consult,parent,false);
        try {
            // The roll-in animation runs once, when a row view is inflated. Rows reused for other
            // positions are rebound without it, so only newly created rows animate. A failure to
            // animate is logged and does not stop the row from being created.
            YoYo.with(Techniques.RollIn)
                    .repeat(0)
                    .duration(800)
                    .playOn(mView);
        }catch (Exception e){
            Log.d("TAG", "onCreateViewHolder: "  + e.getMessage());
        }

        return new AppointmentView(mView);
    }

    @Override
    public void onBindViewHolder(AppointmentView holder, int position) {
        PatConsultation patConsultation = consultationList.get(position);

        if (patConsultation != null){
            String consultTime = patConsultation.getMeetingTime() == null ? "" : patConsultation.getMeetingTime();
            String doctorName =  patConsultation.getDoctorName() == null ? "" : patConsultation.getDoctorName();
            String doctorType =  patConsultation.getDoctorSpeciality() == null ? "" : patConsultation.getDoctorSpeciality();
            String consultType = patConsultation.getConsultTypeName() == null ? "" : patConsultation.getConsultTypeName();
            // The serial number is numeric, so it is converted to text. A null serial shows an
            // empty field.
            String serialNo = patConsultation.getSerialNo() == null ? "" : String.valueOf(patConsultation.getSerialNo());

            holder.tvSerialNo.setText(serialNo);
            holder.tvConsultDate.setText(consultTime);
            holder.tvDoctorName.setText(doctorName);
            holder.tvDoctorSpeciality.setText(doctorType);
            holder.tvConsultType.setText(consultType);

            // the camera button is only active for upcoming items with pay method 0
            if (typeFlag != null && typeFlag.equalsIgnoreCase("U") && patConsultation.getPayMethod() != null && patConsultation.getPayMethod() == 0) {

                holder.vidCam.setVisibility(View.VISIBLE);
                // The lambda captures this position's consultation, so the camera button reports
                // the item it was last bound to.
                holder.vidCam.setOnClickListener(v -> listener.onAppointmentClick(patConsultation));
                // the camera joins here, so a recycled row drops the row listener of its last item
                holder.itemView.setOnClickListener(null);

            }else {
                // INVISIBLE keeps the button's space in the layout, so rows line up whether or not
                // the camera shows.
                holder.vidCam.setVisibility(View.INVISIBLE);
                // This path covers both non-"U" lists and upcoming items whose pay method is null
                // or not 0.
                holder.itemView.setOnClickListener(v -> listener.onAppointmentClick(patConsultation));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list is read directly here, so it must not be null.
        return consultationList.size();
    }

    static class AppointmentView extends RecyclerView.ViewHolder{
        private TextView tvSerialNo;
        private TextView tvConsultDate;
        private TextView tvDoctorName;
        private TextView tvDoctorSpeciality;
        private TextView tvConsultType;
        private ImageButton vidCam;

        public AppointmentView(View mView) {
            super(mView);
            tvSerialNo = mView.findViewById(R.id.tv_serial_number);
            tvConsultDate = mView.findViewById(R.id.tv_consult_date);
            tvDoctorName = mView.findViewById(R.id.tv_doctor_name);
            tvDoctorSpeciality = mView.findViewById(R.id.tv_doctor_speciality);
            tvConsultType = mView.findViewById(R.id.tv_consult_type);
            vidCam = mView.findViewById(R.id.vid_cam);
        }
    }
}
