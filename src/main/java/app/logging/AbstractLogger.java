package app.logging;

/**
 * Abstract log target that implements the formatMessage method.
 */
abstract class AbstractLogger implements LogTarget {

  protected String formatMessage(String message, Object... args) {
    return args.length != 0 ? String.format(message, args) : message;
  }

}
