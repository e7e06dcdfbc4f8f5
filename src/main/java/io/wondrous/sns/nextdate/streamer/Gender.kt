/*
 * Gender choices whose constant names the filter stores and compares as strings.
 */
package io.wondrous.sns.nextdate.streamer

enum class Gender {
    BOTH, FEMALE, MALE
}
