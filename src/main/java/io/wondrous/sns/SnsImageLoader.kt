package io.wondrous.sns

/** The image loader under the name some screens use. */
typealias SnsImageLoader = ImageLoader
