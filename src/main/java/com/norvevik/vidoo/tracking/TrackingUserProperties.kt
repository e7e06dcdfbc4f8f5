/*
 * Lists the keys for user analytics properties, and each constant carries the snake_case string
 * sent to the tracking service. The tracker reads Gender, Age, HomeCountry, RegDate and
 * SocialLogin through type when it builds Amplitude user properties.
 */
package com.norvevik.vidoo.tracking

/**
 * type is the literal property name; changing it changes what the analytics service receives,
 * while renaming a constant does not.
 */
enum class TrackingUserProperties(val type: String) {
    Gender("gender"),
    Age("age"),
    HomeCountry("home_country"),
    HomeCity("home_city"),
    CurrentCountry("current_country"),
    CurrentCity("current_city"),
    GenderLooking("gender_looking"),
    AgeLookingFrom("age_looking_from"),
    AgeLookingTo("age_looking_to"),
    InterestedIn("interested_in"),
    Freetext("freetext"),
    Network("network"),
    Campaign("campaign"),
    Adgroup("adgroup"),
    Creative("creative"),
    RegDate("reg_date"),
    SocialLogin("social_login"),
    Verified("verified"),
    Premium("premium"),
    CreditBalance("credit_balance"),
    AdjustId("adjust_id"),
    AdjustTrackerName("adjust_tracker_name"),
    AdjustClickLabel("adjust_click_label"),
    Email("email"),
    ProfilePicture("profile_picture"),
    PictureUploaded("picture_uploaded"),
    USERNAME("username");
}
