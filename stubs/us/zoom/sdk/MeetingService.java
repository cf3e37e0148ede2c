// Stand-in for the Zoom meeting SDK (a meeting and sign-in service that no registry serves).
package us.zoom.sdk;

// Joining records the meeting and reports its status to the listeners; no meeting is held.
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MeetingService {
    private final List<MeetingServiceListener> listeners = new ArrayList<>();
    private MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;
    private JoinMeetingParams joinedMeeting;
    private long instantMeetingNo = 8100000000L;

    public void addListener(MeetingServiceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        joinedMeeting = params;
        setStatus(MeetingStatus.MEETING_STATUS_CONNECTING);
        setStatus(MeetingStatus.MEETING_STATUS_INMEETING);
        return 0;
    }

    public int startInstantMeeting(Context context, InstantMeetingOptions options) {
        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = String.valueOf(++instantMeetingNo);
        return joinMeetingWithParams(context, params, null);
    }

    public void leaveCurrentMeeting(boolean end) {
        joinedMeeting = null;
        setStatus(MeetingStatus.MEETING_STATUS_IDLE);
    }

    /** The meeting joined last, or null when none is joined. */
    public JoinMeetingParams getJoinedMeeting() {
        return joinedMeeting;
    }

    public MeetingStatus getMeetingStatus() {
        return status;
    }

    private void setStatus(MeetingStatus newStatus) {
        status = newStatus;
        for (MeetingServiceListener listener : new ArrayList<>(listeners)) {
            listener.onMeetingStatusChanged(newStatus, 0, 0);
        }
    }
}
