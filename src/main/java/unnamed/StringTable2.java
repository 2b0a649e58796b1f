package unnamed;

/**
 * A list of labelled entries, each with a value and a description,
 * read by index or found by name.
 */

public interface StringTable2 {

  public int size();

  public String getLabel(int index);

  public String getValue(int index);

  /**
   * Looks the entry up by name instead of by index.
   */
  public String findValue(String name);

  public String getDescription(int index);

  public String findDescription(String name);

}
