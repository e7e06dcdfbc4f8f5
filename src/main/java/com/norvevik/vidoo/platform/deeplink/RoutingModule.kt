/*
 * Declares an empty class with no members or behavior.
 */
package com.norvevik.vidoo.platform.deeplink

class RoutingModule
