package io.wondrous.sns.broadcast.service
