/*
 * Static helper passing id, name and importance straight to the NotificationChannel constructor.
 */
package app.home;

import android.app.NotificationChannel;

public abstract class NotificationChannels {

    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
