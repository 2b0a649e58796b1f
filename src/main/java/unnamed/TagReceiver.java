package unnamed;

/**
 * A tag that takes the name/value pairs of the ParamTag tags nested in it.
 */

public interface TagReceiver {

  /**
   * Takes one parameter of a nested ParamTag.
   */

  void addParameter(String name, String value);
}
