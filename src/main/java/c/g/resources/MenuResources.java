/*
 * A single int constant, assigned in the static block rather than inline, so callers read it at
 * run time.
 */
package c.g.resources;

public final class MenuResources {
    public static final int menu_pickpic;

    static {
        menu_pickpic = 2131623938;
    }
}
