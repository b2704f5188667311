package net.duohuo.magappx.common.dataview.model;

/**
 * An advertisement of a place; shown only between beginTime and endTime (epoch seconds,
 * JSON begin_time / end_time).
 */
public class PicAd {
    public long beginTime;
    public long endTime;
}
