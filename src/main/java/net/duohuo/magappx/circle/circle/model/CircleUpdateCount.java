package net.duohuo.magappx.circle.circle.model;

/**
 * DhDB row: the content count of a circle (catid) last seen by the user.
 */
public class CircleUpdateCount {
    public String catid;
    public String count;
}
