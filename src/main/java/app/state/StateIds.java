/*
 * Holds six int id constants in rising order, and content equals ViewIds.content, so either name
 * yields 2131361952.
 */
package app.state;

public final class StateIds {
  public static final int content = 2131361952;

  public static final int error_network = 2131362020;

  public static final int error_title = 2131362021;

  public static final int error_unknown = 2131362022;

  public static final int loading = 2131362139;

  public static final int tap_to_retry = 2131363119;
}
