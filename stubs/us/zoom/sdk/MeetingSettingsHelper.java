// Stand-in for the Zoom meeting SDK (a meeting and sign-in service that no registry serves).
package us.zoom.sdk;

public class MeetingSettingsHelper {
    private boolean enable720p;
    private boolean showElapseTime;
    private InMeetingNotificationHandle notificationHandle;

    public void enable720p(boolean enable) {
        enable720p = enable;
    }

    public void enableShowMyMeetingElapseTime(boolean enable) {
        showElapseTime = enable;
    }

    /** The stand-in has no customised meeting screen of its own. */
    public boolean isCustomizedMeetingUIEnabled() {
        return false;
    }

    public void setCustomizedNotificationData(Object notificationData, InMeetingNotificationHandle handle) {
        notificationHandle = handle;
    }
}
