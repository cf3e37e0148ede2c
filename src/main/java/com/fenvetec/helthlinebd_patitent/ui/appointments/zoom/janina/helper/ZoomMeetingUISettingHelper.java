/*
 * Builds Zoom SDK option objects from one shared static StartMeetingOptions template.
 * getMeetingOptions returns the template itself, so callers can change it. The start, join and
 * instant getters each create a new options object and copy the template's current field values
 * into it through fillMeetingOption.
 */
package com.fenvetec.helthlinebd_patitent.ui.appointments.zoom.janina.helper;

import us.zoom.sdk.InstantMeetingOptions;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.MeetingOptions;
import us.zoom.sdk.StartMeetingOptions;

public class ZoomMeetingUISettingHelper {
    /**
     * Shared template that every getter reads. Changes made through getMeetingOptions reach only
     * option objects built after the change, because the copy happens when an object is built.
     */
    private static StartMeetingOptions meetingOptions = new StartMeetingOptions();

    public static StartMeetingOptions getMeetingOptions() {
        return meetingOptions;
    }

    public static StartMeetingOptions getStartMeetingOptions() {
        StartMeetingOptions opts = new StartMeetingOptions();
        fillMeetingOption(opts);
        return opts;
    }

    public static JoinMeetingOptions getJoinMeetingOptions() {
        JoinMeetingOptions opts = new JoinMeetingOptions();
        fillMeetingOption(opts);
        // no_audio is copied only here, so start and instant options keep their own default for
        // it.
        opts.no_audio = meetingOptions.no_audio;
        return opts;
    }

    /**
     * Every copied field is declared on the common MeetingOptions base, which is why one method
     * can fill all three subclasses. It returns the object it was given, but the callers ignore
     * the return value.
     */
    private static MeetingOptions fillMeetingOption(MeetingOptions opts){
        opts.no_driving_mode = meetingOptions.no_driving_mode;
        opts.no_invite = meetingOptions.no_invite;
        opts.no_meeting_end_message = meetingOptions.no_meeting_end_message;
        opts.no_titlebar = meetingOptions.no_titlebar;
        opts.no_bottom_toolbar = meetingOptions.no_bottom_toolbar;
        opts.no_dial_in_via_phone = meetingOptions.no_dial_in_via_phone;
        opts.no_dial_out_to_phone = meetingOptions.no_dial_out_to_phone;
        opts.no_disconnect_audio = meetingOptions.no_disconnect_audio;
        opts.no_share = meetingOptions.no_share;
        opts.invite_options = meetingOptions.invite_options;
        opts.no_video = meetingOptions.no_video;
        opts.meeting_views_options = meetingOptions.meeting_views_options;
        opts.no_meeting_error_message = meetingOptions.no_meeting_error_message;
        opts.participant_id = meetingOptions.participant_id;

        return opts;
    }

    public static InstantMeetingOptions getInstantMeetingOptions() {
        InstantMeetingOptions opts = new InstantMeetingOptions();
        fillMeetingOption(opts);
        return opts;
    }
}
