package com.norvevik.vidoo.sns.di

/**
 * Forwards each HTTP log line to m.a.b_2.b unchanged.
 */
internal object OkHttpLogger : h.b.a_2.b_2 {
    override fun a(msg: String) {
        m.a.b_2.b(msg)
    }
}
