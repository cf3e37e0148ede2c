/*
 * Shows doctors grouped by speciality in an expandable list, and lets the user narrow the list by
 * speciality, doctor and chamber date. Each view model response fills drGroupMainList with the
 * full groups and drGroupFilteredList with what the adapter shows, and feeds the two searchable
 * spinners. Search rebuilds the filtered list from the main list. It matches chamber weekdays when
 * a date is chosen and uses only the spinner picks otherwise, regrouping single doctors by
 * speciality name. Show All resets the controls and copies the main list back. The adapter wraps
 * drGroupFilteredList itself, so filters clear and refill that list and then call
 * notifyDataSetChanged, and never replace it.
 */
package com.fenvetec.helthlinebd_patitent.ui.doctors;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.activity.MainActivity;
import com.fenvetec.helthlinebd_patitent.dto.Chamber;
import com.fenvetec.helthlinebd_patitent.dto.Doctor;
import com.fenvetec.helthlinebd_patitent.dto.DoctorDto;
import com.fenvetec.helthlinebd_patitent.ui.doctors.adapter.DoctorAdapter;
import com.fenvetec.helthlinebd_patitent.utils.Util;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Implements DoctorListener so the adapter's row buttons can open the appointment dialog.
 */
public class DoctorsFragment extends Fragment implements DoctorAdapter.DoctorListener {
    private DoctorsViewModel doctorsViewModel;
    private ExpandableListView listView;
    private ProgressBar progressBar;
    private DoctorAdapter adapter;
    private FrameLayout rootLayout;
    private SearchableSpinner spinnerDr, spinnerDrSpeciality;
    /**
     * Index of the group that is open, or -1 when none is. configureExpandGroup uses it to keep at
     * most one group expanded.
     */
    private int lastExpandedPosition = -1;
    private TextView tvChamberDate, tvShowAll, tvSearch;
    /**
     * drGroupMainList holds the full response. drGroupFilteredList is the list object the adapter
     * displays, so its identity must not change.
     */
    private List<DoctorDto> drGroupMainList=new ArrayList<>(), drGroupFilteredList= new ArrayList<>();

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Casts the host to MainActivity. requireNonNull throws if that activity has no action
        // bar.
        Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar()).setTitle(R.string.menu_doctors);
        doctorsViewModel = new ViewModelProvider(this).get(DoctorsViewModel.class);
        View root = inflater.inflate(R.layout.fragment_doctors, container, false);

        // init must run first, because getAllDoctorsCat and configureExpandGroup use the views it
        // finds.
        init(root);
        getAllDoctorsCat();
        configureExpandGroup();

        // getDayOfWeek later reads this view's text, so a search filters by date only when that
        // text parses as dd-MM-yyyy.
        tvChamberDate.setOnClickListener(v -> Util.showDatePicker(requireActivity(), tvChamberDate));

        tvShowAll.setOnClickListener(v -> {
            drGroupFilteredList.clear();
            spinnerDrSpeciality.setSelection(0);
            spinnerDr.setSelection(0);
            // Resetting the text to the R.string.date placeholder makes getDayOfWeek return -1 on
            // the next search.
            tvChamberDate.setText(requireActivity().getString(R.string.date));
            drGroupFilteredList.addAll(drGroupMainList);
            // adapter stays null until the first response with a list arrives.
            if (adapter!=null)adapter.notifyDataSetChanged();
        });


        tvSearch.setOnClickListener(v -> {
            drGroupFilteredList.clear();
            // day is a Calendar.DAY_OF_WEEK value from 1 (Sunday) to 7 (Saturday), or -1 when no
            // date parses.
            int day= getDayOfWeek();
            Log.d("TAG", "onCreateView: dayOfWeek "+day);

            if(day>-1){// a date is selected
                // Example: with a speciality picked and the doctor spinner at its placeholder,
                // this keeps only doctors of that speciality whose chamber has a weekday field
                // equal to day.
                List<Doctor> li= getSearchableDoctors(day);
                Log.d("TAG", "onCreateView: li "+li.size());
                // The kept doctors are regrouped by speciality name. This yields new groups rather
                // than the server's groups.
                Map<String, List<Doctor>> filteredmap = generateDoctorsMap(li);
                generateMapToNestedList(filteredmap);
            }
            else {// no date selected
                // Position 0 in both spinners is the placeholder item that loadSpinner inserts;
                // -1 means the doctors never loaded, so nothing is selected either.
                if(spinnerDrSpeciality.getSelectedItemPosition()<=0 &&spinnerDr.getSelectedItemPosition()<=0) {
                    drGroupFilteredList.addAll(drGroupMainList);// Show All
                }else{
                    // Once both spinners hold loaded items, exactly one of these three flags
                    // holds, because the check above already ruled out both being at the
                    // placeholder.
                    boolean isSpAndDrSelect=spinnerDrSpeciality.getSelectedItemPosition()>0 &&spinnerDr.getSelectedItemPosition()>0;
                    boolean isSpSelect=spinnerDrSpeciality.getSelectedItemPosition()>0 && spinnerDr.getSelectedItemPosition()==0;
                    boolean isDrSelect=spinnerDrSpeciality.getSelectedItemPosition()==0 && spinnerDr.getSelectedItemPosition()>0;
                    Log.d("TAG", "onCreateView: isSpAndDrSelect "+isSpAndDrSelect+" isSpSelect "+isSpSelect+
                            " isDrSelect "+isDrSelect);
                    // The placeholders were built with only a name set. Their numbers are read
                    // here but compared only in branches where that spinner has a real pick.
                    DoctorDto doctorDtoSelected = (DoctorDto) spinnerDrSpeciality.getSelectedItem();
                    Doctor doctorSelected = (Doctor) spinnerDr.getSelectedItem();
                    Integer specialistNo= doctorDtoSelected.getSpeciallityNo();
                    Integer doctorNo = doctorSelected.getDoctorNo();
                    // After a speciality pick, the doctor spinner lists only that speciality's
                    // doctors. Matching both numbers still guards against a doctor number that
                    // appears under another speciality.
                    if(isSpAndDrSelect){ // keep doctors matching both speciality and doctor
                        List<Doctor> drList = new ArrayList<>();
                        for (DoctorDto doctorDtoMain : drGroupMainList){
                            List<Doctor> doctorList= doctorDtoMain.getDoctorList();
                            if (doctorList != null && !doctorList.isEmpty()) {
                                for (Doctor doctor:doctorList){
                                    if(Objects.equals(doctor.getSpecialityNo(), specialistNo) &&
                                            Objects.equals(doctor.getDoctorNo(), doctorNo)){
                                        drList.add(doctor);
                                    }
                                }
                            }
                        }
                        Map<String, List<Doctor>> filteredmap = generateDoctorsMap(drList);
                        generateMapToNestedList(filteredmap);

                    }
                    else if(isSpSelect) {// keep groups of the selected speciality
                        // Whole groups are reused from the main list, not rebuilt, so they keep
                        // the server's order and their own doctor lists.
                        for (DoctorDto doctorDtoMain : drGroupMainList) {
                            if (Objects.equals(doctorDtoMain.getSpeciallityNo(), specialistNo)) {
                                drGroupFilteredList.add(doctorDtoMain);
                            }
                        }
                    }
                    else if(isDrSelect){// keep doctors with the selected doctor number
                        // Collects every entry with the chosen doctor number from all groups, then
                        // regroups them by speciality name.
                        List<Doctor> drList = new ArrayList<>();
                        for (DoctorDto doctorDtoMain : drGroupMainList){
                            List<Doctor> doctorList= doctorDtoMain.getDoctorList();
                            if (doctorList != null && !doctorList.isEmpty()) {
                                for (Doctor doctor:doctorList){
                                    if( Objects.equals(doctor.getDoctorNo(), doctorNo)){
                                        drList.add(doctor);
                                    }
                                }
                            }
                        }
                        Log.d("TAG", "onCreateView: drList "+drList.size());
                        Map<String, List<Doctor>> filteredmap = generateDoctorsMap(drList);
                        generateMapToNestedList(filteredmap);
                    }
                }
            }
            // Runs for every branch, including an empty result, so the list always reflects the
            // cleared and refilled filtered list.
            if (adapter!=null)adapter.notifyDataSetChanged();
        });
        return root;
    }

    /**
     * Walks every doctor in the main list and skips those with no chamber. It keeps a doctor when
     * that doctor's chamber has selDay in one of its weekday fields and the doctor matches the
     * spinner picks. The four flags cover the four combinations of placeholder and real pick
     * across the two spinners, so at most one of them can be true.
     */
    private  List<Doctor> getSearchableDoctors(int selDay){
        List<Doctor> drList = new ArrayList<>();
        for (DoctorDto doctorDtoMain : drGroupMainList){
            List<Doctor> doctorList= doctorDtoMain.getDoctorList();
            if (doctorList != null && !doctorList.isEmpty()) {
                for (Doctor doctor:doctorList){
                    Chamber chamber = doctor.getChamber();
                    if (chamber!=null){
                        Integer drSpecialistNo=doctor.getSpecialityNo();
                        Integer drNo=doctor.getDoctorNo();

                        // The selected items are read again for each doctor. They do not change
                        // during the loop, so each pass sees the same values.
                        DoctorDto doctorDtoSelected = (DoctorDto) spinnerDrSpeciality.getSelectedItem();
                        Doctor doctorSelected = (Doctor) spinnerDr.getSelectedItem();
                        Integer specialistNo= doctorDtoSelected.getSpeciallityNo();
                        Integer doctorNo = doctorSelected.getDoctorNo();

                        // Example: speciality spinner at position 2, doctor spinner at 0, a doctor
                        // whose speciality number equals the pick, and a chamber whose getMon
                        // equals selDay. Then isSpAndDateSelect is true and the doctor is added.
                        boolean isAllSelect = spinnerDrSpeciality.getSelectedItemPosition()>0 &&spinnerDr.getSelectedItemPosition()>0 &&
                                Objects.equals(drSpecialistNo, specialistNo) && Objects.equals(drNo, doctorNo) && getSelectedDay(chamber, selDay);

                        boolean isSpAndDateSelect= spinnerDrSpeciality.getSelectedItemPosition()>0 &&spinnerDr.getSelectedItemPosition()==0 &&
                                Objects.equals(drSpecialistNo, specialistNo) && getSelectedDay(chamber, selDay);

                        boolean isDrAndDateSelect= spinnerDrSpeciality.getSelectedItemPosition()==0 &&spinnerDr.getSelectedItemPosition()>0 &&
                                Objects.equals(drNo, doctorNo) && getSelectedDay(chamber, selDay);

                        boolean isOnlyDateSelect= spinnerDrSpeciality.getSelectedItemPosition()==0 &&spinnerDr.getSelectedItemPosition()==0 &&
                         getSelectedDay(chamber, selDay);
                        Log.d("TAG", "onCreateView: bool isAllSelect "+isAllSelect+" isSpAndDateSelect "+isSpAndDateSelect+" isDrAndDateSelect "+
                                isDrAndDateSelect+" isOnlyDateSelect "+isOnlyDateSelect);

                        if(isAllSelect || isSpAndDateSelect || isDrAndDateSelect || isOnlyDateSelect){
                            drList.add(doctor);
                        }

                    }

                }
            }
        }
        return drList;
    }

    /**
     * Turns each map entry into a new DoctorDto and appends it to drGroupFilteredList. Groups come
     * out in HashMap iteration order, not server order.
     */
    private void generateMapToNestedList(Map<String, List<Doctor>> filteredmap) {
        Set<String> keyset = filteredmap.keySet();
        for (String specilist : keyset) {
            List<Doctor> docList = filteredmap.get(specilist);
            DoctorDto doctorDto = new DoctorDto();
            doctorDto.setSpeciality(specilist);
            // docList is never empty here, because generateDoctorsMap creates each list with one
            // doctor. The group number is taken from its first doctor.
            doctorDto.setSpeciallityNo(docList!=null && docList.get(0)!=null ? docList.get(0).getSpecialityNo() : 0);
            doctorDto.setDoctorList(docList);
            drGroupFilteredList.add(doctorDto);
        }
    }

    /**
     * Groups doctors by speciality name and keeps input order within each group. A null name forms
     * its own group, because HashMap accepts a null key.
     */
    private Map<String, List<Doctor>> generateDoctorsMap(List<Doctor> drList) {
        Map<String, List<Doctor>> filteredmap = new HashMap<>();

        for (Doctor doc : drList) {
            String specility = doc.getSpecialityName();
            if (!filteredmap.containsKey(specility)) {
                List<Doctor> docList = new ArrayList<>();
                docList.add(doc);
                filteredmap.put(specility, docList);
            } else {
                List<Doctor> docList = filteredmap.get(specility);
                docList.add(doc);
                filteredmap.put(specility, docList);
            }
        }
        return filteredmap;
    }

    /**
     * Returns true when any of the seven weekday fields equals selDay. Example: selDay 2 matches a
     * chamber whose getSat holds 2, not only one whose getMon does. Null fields are skipped before
     * unboxing.
     */
    private boolean getSelectedDay(Chamber chamber, int selDay) {
        boolean isDate=false;
        if (chamber!=null){
            if(chamber.getSat()!=null && chamber.getSat()==selDay) isDate=true;
            else if(chamber.getSun()!=null && chamber.getSun()==selDay) isDate=true;
            else if(chamber.getMon()!=null && chamber.getMon()==selDay) isDate=true;
            else if(chamber.getTue()!=null && chamber.getTue()==selDay) isDate=true;
            else if(chamber.getWed()!=null && chamber.getWed()==selDay) isDate=true;
            else if(chamber.getThu()!=null && chamber.getThu()==selDay) isDate=true;
            else if(chamber.getFri()!=null && chamber.getFri()==selDay) isDate=true;
        }
        return isDate;
    }

    @SuppressLint("SimpleDateFormat")
    private int getDayOfWeek() {
        int dayOfWeek=-1;
        Calendar calendar = new GregorianCalendar();

        String date= tvChamberDate.getText().toString();
        // Any text other than the placeholder is parsed. A parse failure is logged and leaves -1,
        // which is treated as no date.
        if(!date.equals(getString(R.string.date))){
            // A fixed locale keeps parsing independent of the device's default locale.
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            try {
                Date dt = format.parse(date);
                if(dt!=null){
                    calendar.setTime(dt);
                    dayOfWeek= calendar.get(Calendar.DAY_OF_WEEK);
                    Log.d("TAG", "onCreateView: "+dayOfWeek);
                }
            } catch (ParseException e) {
                Log.d("TAG", "onCreateView: "+e.getMessage());
            }
        }
        return dayOfWeek;
    }

    private void init(View root) {
        listView = root.findViewById(R.id.doctor_Group);
        progressBar = root.findViewById(R.id.doctor_progresbar);
        rootLayout = root.findViewById(R.id.doctor_root);
        spinnerDr = root.findViewById(R.id.sp_dr_name);
        spinnerDrSpeciality = root.findViewById(R.id.sp_dr_specialty);
        tvChamberDate = root.findViewById(R.id.tv_chamber_date);
        tvShowAll = root.findViewById(R.id.tv_show_all);
        tvSearch = root.findViewById(R.id.tv_search);
    }

    /**
     * Each delivered response replaces both lists and rebuilds the spinners and the adapter.
     */
    private void getAllDoctorsCat() {
        progressBar.setVisibility(View.VISIBLE);
        // Each delivered response replaces both lists, as LiveData delivers the last response
        // again to a recreated view. The toast shows the server message for every response.
        doctorsViewModel.getDoctors("EN").observe(getViewLifecycleOwner(), listApiResponse -> {
            if(listApiResponse!=null){
                List<DoctorDto> docGroupList = listApiResponse.getListResponse();
               Toast.makeText(getActivity(), listApiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                if (docGroupList!=null){
                    drGroupMainList.clear();
                    drGroupFilteredList.clear();
                    drGroupMainList.addAll(docGroupList);
                    drGroupFilteredList.addAll(docGroupList);
                    // loadSpinner inserts a placeholder at index 0 of the list it gets, so it gets
                    // a copy: the delivered response stays free of it.
                    loadSpinner(new ArrayList<>(docGroupList));
                    // A new adapter is made for each response, but it always wraps the same
                    // drGroupFilteredList object.
                    adapter= new DoctorAdapter(drGroupFilteredList, this);
                    listView.setAdapter(adapter);
                }
            }
            // Hidden after every delivery, including a null response or one without a list.
            progressBar.setVisibility(View.GONE);
        });
    }

    /**
     * Fills the speciality spinner from the copy, with a placeholder at 0. It fills the doctor
     * spinner from a flat list of all doctors, with a placeholder at 0. drList stays the full flat
     * list. drFilteredList backs the doctor spinner's adapter and is refilled by the speciality
     * listener.
     */
    private void loadSpinner(List<DoctorDto> docGroupList) {
        List<Doctor> drList= new ArrayList<>();
        List<Doctor> drFilteredList= new ArrayList<>();

        for (DoctorDto doctorDto: docGroupList){
            if(doctorDto.getDoctorList()!=null){
                drList.addAll(doctorDto.getDoctorList());
                drFilteredList.addAll(doctorDto.getDoctorList());
            }
        }

        DoctorDto dto=new DoctorDto();
        dto.setSpeciality("Select doctor speciality");
        // The placeholder has only its speciality text set, so position 0 means no speciality was
        // chosen.
        docGroupList.add(0, dto);
        // ArrayAdapter shows each item through its toString.
        ArrayAdapter <DoctorDto> arrSpecality= new ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, docGroupList);
        spinnerDrSpeciality.setAdapter(arrSpecality);

        Doctor dr=new Doctor();
        dr.setDoctorName("Select doctor");
        // The same dr object sits at index 0 of both lists. Renaming it in the listener also
        // renames drList's entry, which is why the else branch sets the text back.
        drList.add(0, dr);
        drFilteredList.add(0, dr);


        ArrayAdapter <Doctor> arrDrName= new ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, drFilteredList);
        spinnerDr.setAdapter(arrDrName);


        spinnerDrSpeciality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: picking position 2 maps to docGroupList.get(2), the second real group
                // because of the placeholder. The doctor list then becomes the placeholder plus
                // every doctor whose speciality number equals that group's.
                if(position>0){
                    DoctorDto dto = docGroupList.get(position);
                    drFilteredList.clear();
                    for (Doctor doctor : drList){
                        if(dto.getSpeciallityNo().equals(doctor.getSpecialityNo())){
                            drFilteredList.add(doctor);
                        }
                    }
                    dr.setDoctorName("Select "+dto.getSpeciality()+" Doctor");
                    drFilteredList.add(0, dr);
                    arrDrName.notifyDataSetChanged();
                    // Resets the doctor spinner to the placeholder, so a doctor picked under
                    // another speciality is not left selected.
                    spinnerDr.setSelection(0);
                }else {
                    drFilteredList.clear();
                    // drList starts with the placeholder, so after addAll index 0 is the
                    // placeholder again.
                    drFilteredList.addAll(drList);
                    drFilteredList.get(0).setDoctorName("Select doctor");
                    arrDrName.notifyDataSetChanged();
                    spinnerDr.setSelection(0);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    @Override
    public void onDirectAppointmentClick(Doctor doctor) {
        AppointmentDialogFragment appDialFrag = new AppointmentDialogFragment();
        // The third argument is 1 here and 2 in the online handler. That is the only difference
        // between the two handlers.
        appDialFrag.init(requireActivity(), doctor, 1);
        appDialFrag.show(getParentFragmentManager(), "appointment");
    }

    @Override
    public void onOnlineAppointmentClick(Doctor doctor) {
        AppointmentDialogFragment appDialFrag = new AppointmentDialogFragment();
        appDialFrag.init(requireActivity(), doctor, 2);
        appDialFrag.show(getParentFragmentManager(), "appointment");
    }

    private void configureExpandGroup() {
        // Expanding a group collapses the previously open one and scrolls to the new one, so only
        // one stays open. Expanding the same group again only updates the index.
        listView.setOnGroupExpandListener(groupPosition -> {
            if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                listView.collapseGroup(lastExpandedPosition);
                listView.smoothScrollToPosition(groupPosition);
            }
            lastExpandedPosition = groupPosition;
        });
    }
}
