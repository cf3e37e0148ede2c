/*
 * Singleton that holds at most one floating view. showMeetingWindow first detaches any earlier
 * window, even one on another activity, then adds a new in-meeting label to the top end of the
 * given activity's content frame. hiddenMeetingWindow takes the label off its parent.
 */
package com.fenvetec.helthlinebd_patitent.ui.appointments.zoom.janina.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvetec.helthlinebd_patitent.R;
import com.fenvetec.helthlinebd_patitent.ui.appointments.zoom.MyMeetingActivity;

/**
 * A small in-meeting view over an activity; tapping it returns to the meeting screen.
 */
public class MeetingWindowHelper {
    private static MeetingWindowHelper instance;
    private View meetingWindow;

    private MeetingWindowHelper() {
    }

    public static synchronized MeetingWindowHelper getInstance() {
        if (instance == null) {
            instance = new MeetingWindowHelper();
        }
        return instance;
    }

    public void showMeetingWindow(Activity activity) {
        // Passing false detaches the old view without clearing the field, which is overwritten
        // below anyway.
        hiddenMeetingWindow(false);
        TextView window = new TextView(activity);
        window.setText(R.string.in_meeting);
        window.setBackgroundResource(R.color.colorAccent);
        window.setOnClickListener(v -> {
            Intent intent = new Intent(activity, MyMeetingActivity.class);
            // REORDER_TO_FRONT brings an existing meeting screen forward instead of starting a
            // second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(window, params);
        meetingWindow = window;
    }

    /**
     * Removes the view; destroy also forgets it.
     */
    public void hiddenMeetingWindow(boolean destroy) {
        // The parent check makes repeated calls harmless once the view is already detached.
        if (meetingWindow != null && meetingWindow.getParent() != null) {
            ((ViewGroup) meetingWindow.getParent()).removeView(meetingWindow);
        }
        if (destroy) {
            meetingWindow = null;
        }
    }
}
