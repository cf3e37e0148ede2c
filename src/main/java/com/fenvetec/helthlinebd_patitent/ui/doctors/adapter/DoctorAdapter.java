/*
 * Backs an expandable list in which each group is a DoctorDto showing its speciality and each
 * child is one Doctor from that group's doctor list. The counts and both view methods index into
 * the same doctorGroupList by position, so the list must stay in step with what the list view last
 * counted. Child rows send taps on their two buttons to the DoctorListener given at construction,
 * passing the Doctor bound to that row.
 */
package com.fenvetec.helthlinebd_patitent.ui.doctors.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.dto.Doctor;
import com.fenvetec.helthlinebd_patitent.dto.DoctorDto;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Objects;

public class DoctorAdapter extends BaseExpandableListAdapter {
    /**
     * May be null; the counts then report zero groups.
     */
    private List<DoctorDto> doctorGroupList;
    private DoctorListener listener;

    /**
     * The adapter takes no action on a tap itself; the host decides what each appointment type
     * does.
     */
    public interface DoctorListener {
        void onOnlineAppointmentClick(Doctor doctor);
        void onDirectAppointmentClick(Doctor doctor);
    }

    public DoctorAdapter(List<DoctorDto> doctorGroupList,DoctorListener listener) {
        this.doctorGroupList = doctorGroupList;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return doctorGroupList == null ? 0 : doctorGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null DoctorDto or a null doctor list counts as zero children, so that group expands to
        // nothing.
        if (doctorGroupList == null)return 0;
        DoctorDto dto = doctorGroupList.get(groupPosition);
        if (dto != null && dto.getDoctorList() != null) {
            return dto.getDoctorList().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Callers asking the adapter for a group object get null; the view methods read
        // doctorGroupList directly instead.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position serves as the id; with hasStableIds false, the list view does not rely on
        // ids across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A new header is inflated on every call and convertView is not reused, so the fade-in
        // below plays on each newly built header.
        View groupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_doctor, parent, false);
        TextView specialText = groupView.findViewById(R.id.specialist_type);


        // get group data from list
        DoctorDto groupData = doctorGroupList.get(groupPosition);
        // A null dto or speciality leaves the header text blank rather than failing.
        String speciality = "";
        if (groupData != null && groupData.getSpeciality() != null) {
            speciality = groupData.getSpeciality();
        }
        specialText.setText(speciality);
        try {
            // If starting the animation throws, the error is logged and the header is still
            // returned, just without the animation.
            YoYo.with(Techniques.FadeInLeft).duration(700).repeat(0).playOn(Objects.requireNonNull(groupView));
        }catch (Exception e){
            Log.e("TAG", "showAppointmentForm: " + e.getMessage() );
        }

        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_doctor, parent, false);
        TextView tvDoctorName = childView.findViewById(R.id.doctor_name);
        TextView tvDegree = childView.findViewById(R.id.doctor_degree);
        TextView tvDoctorSpeciality = childView.findViewById(R.id.doctor_speciality);
        MaterialButton btnAppointment = childView.findViewById(R.id.btn_oniline_visit);
        MaterialButton btnDirect = childView.findViewById(R.id.btn_direct_visit);


        // get group data from list
        DoctorDto groupData = doctorGroupList.get(groupPosition);
        // A missing group or doctor list returns the row with the layout's own default texts and
        // with no button listeners.
        if (groupData == null || groupData.getDoctorList() == null) return childView;

        // get child list data from group data
        List<Doctor> childList = groupData.getDoctorList();

        // get actual data by position from child list
        Doctor doctor = childList.get(childPosition);
        if (doctor == null)return childView;

        // Each field falls back to a placeholder label when null or empty; for example, a doctor
        // whose degree is "" shows "Doctor Degree".
        String doctorName = doctor.getDoctorName() != null && !doctor.getDoctorName().isEmpty() ? doctor.getDoctorName() : "Doctor Name";
        String doctorDegree = doctor.getDegree() != null && !doctor.getDegree().isEmpty() ? doctor.getDegree() : "Doctor Degree";
        String doctorSpeciality = doctor.getSpecialityName() != null && !doctor.getSpecialityName().isEmpty() ? doctor.getSpecialityName() : "Speciality";

        tvDoctorName.setText(doctorName);
        tvDegree.setText(doctorDegree);
        tvDoctorSpeciality.setText(doctorSpeciality);


        // Each lambda captures this row's Doctor, so a tap reports the doctor the row was built
        // for.
        btnAppointment.setOnClickListener(view -> listener.onOnlineAppointmentClick(doctor));
        btnDirect.setOnClickListener(view -> listener.onDirectAppointmentClick(doctor));

        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; the only interaction is through the two buttons.
        return false;
    }
}
