package io.wondrous.sns.conversation;

/**
 * Used to signal events.
 */
public class Trigger {
}
