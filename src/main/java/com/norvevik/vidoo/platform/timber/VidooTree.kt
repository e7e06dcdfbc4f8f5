/*
 * A debug Timber tree whose tags point at the outer class file, line and method of the logging
 * call.
 */
package com.norvevik.vidoo.platform.timber

import timber.log.Timber

class VidooTree : Timber.DebugTree() {

    // Tag format: (OuterClass.kt:line)#method
    override fun createStackElementTag(element: StackTraceElement): String? {
        val tag = super.createStackElementTag(element)
        val className = tag?.split("\$")?.getOrNull(0)
        return "($className.kt:${element.lineNumber})#${element.methodName}"
    }

}
