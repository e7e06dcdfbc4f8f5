/*
 * Enumerates two pick sources, gallery and Facebook.
 */
package com.norvevik.android.pickapp.model

enum class PickType {
  GALLERY,
  FACEBOOK
}
