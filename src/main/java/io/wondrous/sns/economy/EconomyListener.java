/*
 * Callback for economy broadcasts; subclasses must handle reset, while update does nothing by
 * default.
 */
package io.wondrous.sns.economy;

public abstract class EconomyListener {

    public abstract void onReset();

    public void onUpdate() {}

}
