// Stand-in for the Zoom meeting SDK (a meeting and sign-in service that no registry serves).
package us.zoom.sdk;

// No meeting screen is shown here, so the settings have nothing to change.
public class MeetingSettingsHelper {
    public void enable720p(boolean enable) {
    }

    public void enableShowMyMeetingElapseTime(boolean enable) {
    }

    /** The stand-in has no customised meeting screen of its own. */
    public boolean isCustomizedMeetingUIEnabled() {
        return false;
    }

    public void setCustomizedNotificationData(Object notificationData, InMeetingNotificationHandle handle) {
    }
}
