/*
 * Screen with two meeting SDK actions: start an instant meeting, or join the meeting whose number
 * is in the text field, using the password passed in the intent. Either action opens
 * MyMeetingActivity only when the SDK call returns 0; any other result leaves the user on this
 * screen with no message.
 */
package com.fenvetec.helthlinebd_patitent.ui.appointments.zoom.janina.helper;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.ui.appointments.zoom.MyMeetingActivity;

import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.ZoomSDK;

/**
 * For a signed-in meeting user: start an instant meeting, or join one by its number.
 */
public class LoginUserStartJoinMeetingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_user_start_join);
        EditText etMeetingNo = findViewById(R.id.et_meeting_no);
        // An upcoming consultation hands over its meeting number and password.
        etMeetingNo.setText(getIntent().getStringExtra("meetingNo"));
        findViewById(R.id.btn_start_instant).setOnClickListener(v -> {
            if (ZoomSDK.getInstance().getMeetingService()
                    .startInstantMeeting(this, ZoomMeetingUISettingHelper.getInstantMeetingOptions()) == 0) {
                startActivity(new Intent(this, MyMeetingActivity.class));
            }
        });
        findViewById(R.id.btn_join).setOnClickListener(v -> {
            JoinMeetingParams params = new JoinMeetingParams();
            // The number is read when the button is tapped, so edits to the prefilled field take
            // effect, and surrounding spaces are trimmed.
            params.meetingNo = etMeetingNo.getText().toString().trim();
            // A missing meetingPW extra becomes an empty password instead of null.
            params.password = getIntent().getStringExtra("meetingPW") == null ? "" : getIntent().getStringExtra("meetingPW");
            if (ZoomSDK.getInstance().getMeetingService()
                    .joinMeetingWithParams(this, params, ZoomMeetingUISettingHelper.getJoinMeetingOptions()) == 0) {
                startActivity(new Intent(this, MyMeetingActivity.class));
            }
        });
    }
}
