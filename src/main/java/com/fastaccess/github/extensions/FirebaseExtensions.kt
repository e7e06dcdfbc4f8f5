package com.fastaccess.github.extensions

import com.google.firebase.Timestamp
import java.util.Date

/** Milliseconds since the epoch as a Firestore timestamp. */
fun Long.toFirebaseTimestamp(): Timestamp = Timestamp(Date(this))
