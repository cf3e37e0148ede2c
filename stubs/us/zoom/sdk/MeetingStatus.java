// Stand-in for the Zoom meeting SDK (a meeting and sign-in service that no registry serves).
package us.zoom.sdk;

public enum MeetingStatus {
    MEETING_STATUS_IDLE, MEETING_STATUS_CONNECTING, MEETING_STATUS_INMEETING
}
