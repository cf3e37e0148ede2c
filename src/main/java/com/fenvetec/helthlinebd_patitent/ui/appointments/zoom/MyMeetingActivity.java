/*
 * Reads the joined meeting and its status from the SDK's meeting service once in onCreate, shows
 * them, and on the button leaves the meeting and closes the screen.
 */
package com.fenvetec.helthlinebd_patitent.ui.appointments.zoom;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetec.helthlinebd_patitent.R;

import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

/**
 * The in-meeting screen: the meeting's number and status, and a button that leaves it.
 */
public class MyMeetingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_meeting);
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        JoinMeetingParams meeting = meetingService.getJoinedMeeting();
        TextView tvMeetingNumber = findViewById(R.id.tv_meeting_number);
        TextView tvMeetingStatus = findViewById(R.id.tv_meeting_status);
        // With no joined meeting, the number field shows empty instead of failing on
        // meeting.meetingNo.
        tvMeetingNumber.setText(meeting == null ? "" : meeting.meetingNo);
        // The status is shown in its string form and is not refreshed while the screen stays open.
        tvMeetingStatus.setText(String.valueOf(meetingService.getMeetingStatus()));
        findViewById(R.id.btn_leave).setOnClickListener(v -> {
            meetingService.leaveCurrentMeeting(false);
            finish();
        });
    }
}
