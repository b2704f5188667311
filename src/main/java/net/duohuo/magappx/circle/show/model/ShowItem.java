package net.duohuo.magappx.circle.show.model;

/**
 * A row of the show lists (DataPageAdapter type "show_item"): the same fields as the detail's show.
 */
public class ShowItem extends ShowDetail {
}
