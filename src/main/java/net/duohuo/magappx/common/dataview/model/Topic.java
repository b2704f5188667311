/*
 * A plain holder for one show topic as parsed from the server, exposed through getters with no
 * logic. circleId and circleName name the topic's circle, and createTime stays an unparsed string.
 */
package net.duohuo.magappx.common.dataview.model;

/**
 * A show topic (data of show/topicInfo): {"name":"#早餐#","circle_id":3,"circle_name":"晒生活",
 * "icon":..,"info":"120人参与","pic":..,"des":..,"create_time":"2017-05-01"}.
 */
public class Topic {
    public String name;
    /**
     * This is an int, so a missing circle_id reads as 0.
     */
    public int circleId;
    public String circleName;
    public String icon;
    public String info;
    public String pic;
    public String des;
    public String createTime;

    public String getName() {
        return name;
    }

    public int getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getIcon() {
        return icon;
    }

    public String getInfo() {
        return info;
    }

    public String getPic() {
        return pic;
    }

    public String getDes() {
        return des;
    }

    public String getCreateTime() {
        return createTime;
    }
}
