package net.duohuo.magappx.common.dataview.model;

/**
 * One choice of an ActionSheet: the text shown and the id given back.
 */
public class ActionItem {
    private String name;
    private String id;

    public ActionItem(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
