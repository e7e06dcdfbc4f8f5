package com.norvevik.vidoo.base.glide

/**
 * Fully qualified because this class has the same simple name.
 */
@com.norvevik.vidoo.base.glide.GlideModule
class GlideModule : com.bumptech.glide.d.a_2() {
    override fun a() = false
}
