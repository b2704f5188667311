package net.duohuo.magappx.common.dataview.model;

/**
 * A row with an icon, a name, a text (des, else info) and a link.
 */
public class IconName {
    public String iconPath;
    public String name;
    public String des;
    public String info;
    public String link;

    public String getIconPath() {
        return iconPath;
    }

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public String getInfo() {
        return info;
    }

    public String getLink() {
        return link;
    }
}
