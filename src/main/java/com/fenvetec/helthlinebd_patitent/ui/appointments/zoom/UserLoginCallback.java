/*
 * Singleton that registers itself with the meeting SDK as its authentication listener on first
 * use, then fans each login, logout and identity-expiry event out to the added listeners in the
 * order they were added. No event reaches them until getInstance has run, because only the
 * constructor registers with the SDK.
 */
package com.fenvetec.helthlinebd_patitent.ui.appointments.zoom;

import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;

/**
 * Receives the meeting SDK's sign-in events and hands each to the listeners added here.
 */
public class UserLoginCallback implements ZoomSDKAuthenticationListener {
    private static UserLoginCallback instance;
    /**
     * Listeners stay for the life of the singleton; no method removes them.
     */
    private final List<ZoomDemoAuthenticationListener> listeners = new ArrayList<>();

    private UserLoginCallback() {
        ZoomSDK.getInstance().addAuthenticationListener(this);
    }

    public static synchronized UserLoginCallback getInstance() {
        if (instance == null) {
            instance = new UserLoginCallback();
        }
        return instance;
    }

    public void addListener(ZoomDemoAuthenticationListener listener) {
        // Duplicates are skipped by equals, so adding the same listener twice still delivers each
        // event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onZoomSDKLoginResult(long result) {
        for (ZoomDemoAuthenticationListener listener : listeners) {
            listener.onZoomSDKLoginResult(result);
        }
    }

    @Override
    public void onZoomSDKLogoutResult(long result) {
        for (ZoomDemoAuthenticationListener listener : listeners) {
            listener.onZoomSDKLogoutResult(result);
        }
    }

    @Override
    public void onZoomIdentityExpired() {
        for (ZoomDemoAuthenticationListener listener : listeners) {
            listener.onZoomIdentityExpired();
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {
        for (ZoomDemoAuthenticationListener listener : listeners) {
            listener.onZoomAuthIdentityExpired();
        }
    }

    /**
     * App-side counterpart of the SDK listener, mirroring its four events one to one.
     */
    public interface ZoomDemoAuthenticationListener {
        void onZoomSDKLoginResult(long result);

        void onZoomSDKLogoutResult(long result);

        void onZoomIdentityExpired();

        void onZoomAuthIdentityExpired();
    }
}
