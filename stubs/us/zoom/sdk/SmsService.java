// Stand-in for the Zoom meeting SDK (a meeting and sign-in service that no registry serves).
package us.zoom.sdk;

// No meeting screen is shown here, so the setting has nothing to change.
public class SmsService {
    public void enableZoomAuthRealNameMeetingUIShown(boolean shown) {
    }
}
