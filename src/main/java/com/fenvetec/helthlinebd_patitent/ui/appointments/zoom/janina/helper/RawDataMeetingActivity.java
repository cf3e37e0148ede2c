package com.fenvetec.helthlinebd_patitent.ui.appointments.zoom.janina.helper;

import com.fenvetec.helthlinebd_patitent.ui.appointments.zoom.MyMeetingActivity;

/**
 * The in-meeting screen opened when the raw-data setting is on; it is the same screen.
 */
public class RawDataMeetingActivity extends MyMeetingActivity {
}
