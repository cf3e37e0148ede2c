// Stand-in for the Zoom meeting SDK (a meeting and sign-in service that no registry serves).
package us.zoom.sdk;

public class SmsService {
    private boolean realNameUIShown;

    public void enableZoomAuthRealNameMeetingUIShown(boolean shown) {
        realNameUIShown = shown;
    }
}
