package com.evdedex.tracker.bean;

/**
 * A colour filter: a built-in one by name when the category is "inner", else a lookup image in
 * the assets folder filter/&lt;dir&gt;.
 */
public class AGFilter {
    private final String category;
    private final String name;
    private final String dir;

    /**
     * dir is only used when the category is not "inner".
     */
    public AGFilter(String category, String name, String dir) {
        this.category = category;
        this.name = name;
        this.dir = dir;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getDir() {
        return dir;
    }
}
