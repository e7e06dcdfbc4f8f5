package com.norvevik.android.pickcore.model

/**
 * A picture folder of the media store; a null id stands for all folders.
 */
data class Gallery(val id: String?, val name: String)
