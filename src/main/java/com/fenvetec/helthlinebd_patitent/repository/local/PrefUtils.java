/*
 * Persists string values in one private SharedPreferences file and rebuilds the patient list from
 * JSON kept under the PATIENT_LIST key. Each accessor reopens the file from the Context it is
 * given and stores the handle in the shared static field, so no setup call is needed first;
 * getPatientList reads through getStringData and hands the text to Gson.
 */
package com.fenvetec.helthlinebd_patitent.repository.local;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenvetec.helthlinebd_patitent.dto.Patient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PrefUtils {

    private static final String PREFERENCE_NAME = "BillPref";
    public static final String USER_NO = "UserNo";
    public static final String USER_TYPE = "UserType";
    public static final String USER_EMAIL = "email";
    public static final String PATIENT_LIST = "PatientList";
    public static final String USER_MOBILE = "MobileNo";
    public static final String REG_PHONE = "RegPhoneNo";



    private static SharedPreferences sharedpreferences;

    private PrefUtils(){

    }

    //String Data Save
    public static void saveStringData(Context context, String key, String value){
        sharedpreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(key,value);
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getStringData right after this sees the new value.
        editor.apply();
    }

    //String Data Get
    public static String getStringData(Context context, String key){
        sharedpreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // An absent key yields the empty string rather than null.
        if (sharedpreferences.contains(key)){
            return sharedpreferences.getString(key,"");
        }
        return "";
    }

    public static List<Patient> getPatientList(Activity activity){
        Type type = new TypeToken<ArrayList<Patient>>(){}.getType();
        // If nothing was saved under PATIENT_LIST, the empty string goes to Gson, which returns
        // null for empty input, so callers get null rather than an empty list.
        List<Patient> patientList = new Gson().fromJson(getStringData(activity,PATIENT_LIST), type);
        return patientList;
    }
}
