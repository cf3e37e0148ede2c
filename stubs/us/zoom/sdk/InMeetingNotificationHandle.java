// Stand-in for the Zoom meeting SDK (a meeting and sign-in service that no registry serves).
package us.zoom.sdk;

import android.content.Context;
import android.content.Intent;

public interface InMeetingNotificationHandle {
    boolean handleReturnToConfNotify(Context context, Intent intent);
}
