/*
 * Three int constants, all blank finals assigned in the static block. They are not compile-time
 * constants and are read at run time by callers.
 */
package c.g.resources;

public final class LabelResources {
    public static final int pickpic_label_selection_count;
    public static final int pickpic_label_selection_max;
    public static final int pickpic_label_selection_more;

    static {
        // Each field must be assigned exactly once here for the class to compile.
        pickpic_label_selection_count = 2131755008;
        pickpic_label_selection_max = 2131755009;
        pickpic_label_selection_more = 2131755010;
    }
}
