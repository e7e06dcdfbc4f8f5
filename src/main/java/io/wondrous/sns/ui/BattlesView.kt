package io.wondrous.sns.ui
