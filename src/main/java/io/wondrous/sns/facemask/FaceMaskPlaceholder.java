package io.wondrous.sns.facemask;

/**
 * Empty placeholder class.
 */
class FaceMaskPlaceholder {

}
