package io.wondrous.sns.feed2
