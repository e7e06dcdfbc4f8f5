/*
 * Declares an empty class with no fields or methods.
 */
package com.evdedex.tracker.common;

public class Constants {
}
