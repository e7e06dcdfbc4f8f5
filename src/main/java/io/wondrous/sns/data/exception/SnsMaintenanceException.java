package io.wondrous.sns.data.exception;

/**
 * Exception thrown when invoking a Sns endpoint while the Sns server is under maintenance
 */
public class SnsMaintenanceException extends SnsException {
}
