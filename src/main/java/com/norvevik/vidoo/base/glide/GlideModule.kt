package com.norvevik.vidoo.base.glide

/**
 * Fully qualified because this class has the same simple name as the annotation.
 */
@com.bumptech.glide.annotation.GlideModule
class GlideModule : com.bumptech.glide.module.AppGlideModule() {
    override fun isManifestParsingEnabled() = false
}
