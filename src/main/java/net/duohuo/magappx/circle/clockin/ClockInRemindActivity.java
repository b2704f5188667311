/*
 * Lets the user turn a daily punch-card reminder for one circle on or off and choose its time. A
 * ClockRemindBean row in DhDB, keyed by circleId, holds the on/off flag, hour and minute. initView
 * loads that row, or creates and saves it from the remindtime extra. Each toggle or time pick
 * saves the row, then schedules or cancels the alarm through RemindComp, using the circle id as
 * the alarm id. onDestroy fires "clockInRemind" on the EventBus.
 */
package net.duohuo.magappx.circle.clockin;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.TimeZone;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.comp.RemindComp;
import net.duohuo.magappx.circle.clockin.model.ClockRemindBean;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("clockInRemind")
public class ClockInRemindActivity extends MagBaseActivity {
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.clockIn_re_tb)
    ToggleButton clockInReTb;
    @Extra
    String circleId;

    @Inject
    DhDB db;
    ClockRemindBean clockRemindBean;

    /**
     * Minutes since midnight; the default "0" gives 00:00.
     */
    @Extra(def = "0")
    String remindtime;
    int hour = 0;
    int minute = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockinremind_activity);
        initView();
    }

    private void initView() {
        getNavigator().setTitle("设置提醒");
        clockRemindBean = db.queryFrist(ClockRemindBean.class, "circleId = ?", circleId);

        // For example, 510 gives hour 8 and minute 30. A non-numeric value throws
        // NumberFormatException.
        hour = Integer.parseInt(remindtime) / 60;
        minute = Integer.parseInt(remindtime) % 60;
        // A stored row overrides the extra, so the saved time and toggle state are restored.
        if (clockRemindBean != null) {
            clockInReTb.setChecked(clockRemindBean.isRemind());
            tvRemind.setText(String.format("%02d:%02d",clockRemindBean.hour,clockRemindBean.minute));
            hour = clockRemindBean.hour;
            minute = clockRemindBean.minute;
        } else {
            clockRemindBean = new ClockRemindBean();
            clockRemindBean.setCircleId(circleId);
            clockRemindBean.setRemind(clockInReTb.isChecked() ? 1 : 0);
            clockRemindBean.setHour(hour);
            clockRemindBean.setMinute(minute);
            db.save(clockRemindBean);
            tvRemind.setText(String.format("%02d:%02d", hour, minute));
        }
    }


    @OnClick(R.id.tv_remind)
    public void showTimerPicer() {
        // The time can be changed only while the reminder is switched on.
        if (!clockInReTb.isChecked()) {
            return;
        }

        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int mhour, int mminute) {
                tvRemind.setText(String.format("%02d:%02d", mhour, mminute));
                hour = mhour;
                minute = mminute;
                clockRemindBean.setMinute(minute);
                clockRemindBean.setHour(hour);
                db.save(clockRemindBean);
                addRemind();
            }
        }, hour, minute, true);

        timePickerDialog.show();
    }

    @OnClick(R.id.clockIn_re_tb)
    public void onCheck() {
        clockRemindBean.setRemind(clockInReTb.isChecked() ? 1 : 0);
        db.save(clockRemindBean);
        if (clockInReTb.isChecked()) {
            addRemind();
        } else {
            removeRemind();
        }

    }

    /**
     * Sets the alarm for today at hour:minute, with seconds and milliseconds zeroed.
     */
    private void addRemind() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Bundle bundle = new Bundle();
        bundle.putString("circleId",circleId);
        // circleId must parse as an int; the same number is passed to cancelAlarm, which pairs the
        // two calls.
        RemindComp.addAlarm(getActivity(), calendar, Integer.parseInt(circleId),bundle);
    }

    private void removeRemind() {
        RemindComp.cancelAlarm(getActivity(), Integer.parseInt(circleId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ioc.get(EventBus.class).fireEvent("clockInRemind");
    }
}
