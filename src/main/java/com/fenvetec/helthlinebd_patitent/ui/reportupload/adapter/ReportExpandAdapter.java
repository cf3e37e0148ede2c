/*
 * Feeds an expandable list with consultations as groups and each consultation's reports as
 * children. Group rows show doctor, speciality, patient, meeting time and report count, and child
 * rows show a test name with view and add icons. Every row reads reportList directly by position,
 * since getGroup and getChild return null and supply no data. Taps are passed to the
 * ReportListener: viewing sends one report's image list, and adding sends the whole consultation,
 * leaving the caller to act on it.
 */
package com.fenvetec.helthlinebd_patitent.ui.reportupload.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.dto.PatConsultation;
import com.fenvetec.helthlinebd_patitent.dto.PatInvstScan;
import com.fenvetec.helthlinebd_patitent.dto.ReportDTO;

import java.util.List;

public class ReportExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference, not copied, so the caller's list decides what each position shows.
     */
    private List<PatConsultation> reportList;
    private ReportListener listener;
    /**
     * Used only to resolve the grey tint colour for reports without images.
     */
    private Activity activity;

    public ReportExpandAdapter(List<PatConsultation> reportList, Activity activity,ReportListener reportListener) {
        this.reportList = reportList;
        this.listener = reportListener;
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so the list never asks getChildrenCount or the view
        // methods for a position in a null list.
        return reportList == null ? 0 : reportList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PatConsultation patConsultation = reportList.get(groupPosition);
        // A null consultation or a null report list both count as no children, so such a group
        // expands to nothing.
        return (patConsultation == null || patConsultation.getReports() == null) ? 0 : patConsultation.getReports().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, so a row's id changes whenever the list is
        // reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so text set for an earlier group never shows up in
        // another row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_group, parent, false);
        PatConsultation data = reportList.get(groupPosition);
        String doctorName = data.getDoctorName() == null ? "" : data.getDoctorName();
        String dr_speciality = data.getDoctorSpeciality() == null ? "" : data.getDoctorSpeciality();
        String patientName = data.getPatitentName() == null ? "" : data.getPatitentName();
        String meetingTime = data.getMeetingTime() == null ? "" : data.getMeetingTime();
        // A null report list shows an empty count, while an empty list shows "0", so the two cases
        // look different in the row.
        String total_report = data.getReports() == null ? "" : data.getReports().size() + "";

        // The label is wrapped in a bold tag and then rendered by HtmlCompat, so only the label is
        // bold and the value stays plain.
        String patNameBold = "<b>Patient :: </b>" + patientName;
        String meetBold = "<b>Meet :: </b>" + meetingTime;
        String reportBold = "<b>Total Report :: </b>" + total_report;

        TextView tvDrName = v.findViewById(R.id.tv_doctor_name);
        TextView dr_specialities = v.findViewById(R.id.tv_dr_speciality);
        TextView tvPatientName = v.findViewById(R.id.tv_patient_name);
        TextView tvMeetDate = v.findViewById(R.id.tv_meet_date);
        TextView tvTotalReport = v.findViewById(R.id.tv_total_report);
        // This icon is looked up but gets no listener here, so tapping it does nothing.
        ImageView reportView = v.findViewById(R.id.view_all_report);


        tvDrName.setText(doctorName);
        dr_specialities.setText(dr_speciality);
        tvPatientName.setText(HtmlCompat.fromHtml(patNameBold, HtmlCompat.FROM_HTML_MODE_LEGACY));
        tvMeetDate.setText(HtmlCompat.fromHtml(meetBold, HtmlCompat.FROM_HTML_MODE_LEGACY));
        tvTotalReport.setText(HtmlCompat.fromHtml(reportBold, HtmlCompat.FROM_HTML_MODE_LEGACY));


        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // A fresh inflate means the grey tint and listeners set below cannot carry over from a
        // previously shown child.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_chiled, parent, false);
        PatConsultation patConsultation = reportList.get(groupPosition);
        // A null report list, or a null entry at this position, leaves data null, and the row
        // keeps its layout defaults with no click handlers.
        ReportDTO data = patConsultation.getReports()==null?null:patConsultation.getReports().get(childPosition);
        TextView tvTestName = v.findViewById(R.id.tv_test_name);
        ImageView viewSingleReport = v.findViewById(R.id.view_single_report);
        ImageView addNewReport = v.findViewById(R.id.add_new_report);

        if(data != null) {

            String testName = data.getTestName() == null ? "" : data.getTestName();
            // The instruction is read but not displayed in this row.
            String instruction = data.getPatInstruction() == null ? "" : data.getPatInstruction();
            tvTestName.setText(testName);

           List<PatInvstScan> imageLinkList = data.getReportImageLinkList();
            // The view icon responds only when the report has at least one image link, and the
            // whole list is handed to the listener.
            if (imageLinkList != null && !imageLinkList.isEmpty()) {
                viewSingleReport.setOnClickListener(view -> listener.onReportShowClick(imageLinkList));
            }else {
                // With no images, the icon is tinted grey and gets no click listener, so it looks
                // and acts disabled.
                viewSingleReport.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.hs__color_FFADB0B0)));
            }
            // Adding works on the whole consultation rather than this one report, so every child
            // of a group sends the same object.
            addNewReport.setOnClickListener(view -> listener.onReportAddClick(patConsultation));


        }

        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface ReportListener {
        void onReportShowClick(List<PatInvstScan> linkList);
        void onReportAddClick(PatConsultation consultation);
    }
}
