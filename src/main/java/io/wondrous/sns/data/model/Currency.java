/*
 * Holds one string constant, DIAMONDS, whose value is "DMD"; this class is not java.util.Currency.
 */
package io.wondrous.sns.data.model;

public class Currency {
    public static final String DIAMONDS = "DMD";
}
