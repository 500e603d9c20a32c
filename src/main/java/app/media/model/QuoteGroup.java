package app.media.model;

import java.util.ArrayList;

/**
 * Groups CategoryInfo entries; items stays null until assigned, so callers must check before
 * iterating.
 */
public class QuoteGroup {

    public long groupId;
    public String groupName;
    public long updatedAt;
    public ArrayList<CategoryInfo> items;
}
