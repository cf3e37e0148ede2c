// Stand-in for the Zoom meeting SDK (a meeting and sign-in service that no registry serves).
package us.zoom.sdk;

// Initialising succeeds, no user is ever signed in and meetings are only recorded, not held.
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ZoomSDK {
    private static final ZoomSDK INSTANCE = new ZoomSDK();
    private final MeetingSettingsHelper settingsHelper = new MeetingSettingsHelper();
    private final MeetingService meetingService = new MeetingService();
    private final SmsService smsService = new SmsService();
    private final List<ZoomSDKAuthenticationListener> authListeners = new ArrayList<>();
    private boolean initialized;

    public static ZoomSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        initialized = true;
        listener.onZoomSDKInitializeResult(0, 0);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isLoggedIn() {
        return false;
    }

    /** No saved sign-in exists here, so this always fails (non-zero). */
    public int tryAutoLoginZoom() {
        return 1;
    }

    public boolean logoutZoom() {
        for (ZoomSDKAuthenticationListener listener : authListeners) {
            listener.onZoomSDKLogoutResult(0);
        }
        return false;
    }

    public void addAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        authListeners.add(listener);
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return settingsHelper;
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    public SmsService getSmsService() {
        return smsService;
    }
}
