package net.duohuo.magappx.circle.clockin.comp;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.Calendar;

import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.ClockinActivity;

/**
 * The daily clock-in reminder: an AlarmManager alarm repeating every day at the time given, whose
 * RemindReceiver (declared in the manifest) posts a notification opening the circle's clock-in
 * list. One alarm per id (the circle id).
 */
public class RemindComp {

    static final String CHANNEL = "clock_in_remind";

    /** Sets (or moves) alarm id to time, then every day; a time already past starts tomorrow. */
    public static void addAlarm(Context context, Calendar time, int id, Bundle bundle) {
        long at = time.getTimeInMillis();
        if (at <= System.currentTimeMillis()) {
            at += AlarmManager.INTERVAL_DAY;
        }
        Intent intent = new Intent(context, RemindReceiver.class);
        intent.putExtras(bundle);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, at, AlarmManager.INTERVAL_DAY, pending(context, id, intent));
    }

    public static void cancelAlarm(Context context, int id) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pending(context, id, new Intent(context, RemindReceiver.class)));
    }

    private static PendingIntent pending(Context context, int id, Intent intent) {
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Posts the reminder; tapping it opens the clock-in list of the extra "circleId". */
    public static class RemindReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String circleId = intent.getStringExtra("circleId");
            Intent open = new Intent(context, ClockinActivity.class);
            open.putExtra("circleId", circleId);
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent content = PendingIntent.getActivity(context, circleId == null ? 0 : circleId.hashCode(), open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, "打卡提醒", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL);
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText("今天还没有打卡哦，快去打卡吧")
                    .setContentIntent(content)
                    .setAutoCancel(true);
            manager.notify(circleId == null ? 0 : circleId.hashCode(), builder.build());
        }
    }
}
