package net.duohuo.magappx.chat.bean;

/**
 * What the option strip above the friend list shows: the number of pending friend requests.
 */
public class OptionData {

    private int apply_count;

    public int getApply_count() {
        return apply_count;
    }

    public void setApply_count(int apply_count) {
        this.apply_count = apply_count;
    }
}
