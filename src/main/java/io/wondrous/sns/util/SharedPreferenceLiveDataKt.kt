package io.wondrous.sns.util
