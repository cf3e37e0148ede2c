/*
 * Lazily created singleton whose one job is to start the meeting SDK: initSDK builds init
 * parameters with the domain taken from string resources and passes them, together with the
 * caller's listener, to the SDK's initialize call.
 */
package com.fenvetec.helthlinebd_patitent.ui.appointments.zoom;

import android.content.Context;

import com.fenvetec.helthlinebd_patitent.R;

import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Initialises the meeting SDK with the settings in the app's resources.
 */
public class InitAuthSDKHelper {
    private static InitAuthSDKHelper instance;

    private InitAuthSDKHelper() {
    }

    /**
     * synchronized, so two threads cannot each create an instance.
     */
    public static synchronized InitAuthSDKHelper getInstance() {
        if (instance == null) {
            instance = new InitAuthSDKHelper();
        }
        return instance;
    }

    public void initSDK(Context context, ZoomSDKInitializeListener listener) {
        ZoomSDKInitParams initParams = new ZoomSDKInitParams();
        initParams.domain = context.getString(R.string.meeting_sdk_domain);
        ZoomSDK.getInstance().initialize(context, listener, initParams);
    }
}
