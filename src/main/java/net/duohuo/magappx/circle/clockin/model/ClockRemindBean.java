package net.duohuo.magappx.circle.clockin.model;

/**
 * DhDB row: the daily clock-in reminder of one circle (remind 1 = on).
 */
public class ClockRemindBean {
    public String circleId;
    public int remind;
    public int hour;
    public int minute;

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public boolean isRemind() {
        return remind == 1;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
