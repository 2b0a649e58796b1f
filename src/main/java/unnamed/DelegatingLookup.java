package unnamed;

/**
 * Exposes a record source through the lookup interface.
 */

final class DelegatingLookup implements StringTable2 {


  /**
   * Owner of this lookup.
   */

  private final LookupOwner owner;

  /**
   * Wrapped record source.
   */

  private RecordSource delegate;


  /**
   * Creates a lookup for the given owner.
   */

  DelegatingLookup(LookupOwner owner) {
    this.owner = owner;
  }


  /**
   * Returns the number of available options in the lookup.
   */

  public int size() {
    return delegate.size();
  }


  /**
   * Returns the label of the element.
   */

  public String getLabel(int index) {
    return delegate.getLabel(index);
  }


  /**
   * Returns the value of the element.
   */

  public String getValue(int index) {
    return delegate.getValue(index);
  }


  /**
   * Returns the value corresponding to a particular name.
   */

  public String findValue(String name) {
    return delegate.getValueByName(name);
  }


  /**
   * Returns the element's description.
   */

  public String getDescription(int index) {
    return delegate.getExtra(index);
  }


  /**
   * Obtains a description, given its name.
   */

  public String findDescription(String name) {
    return delegate.getExtraByName(name);
  }


  /**
   * Assigns the record source to the lookup.
   */

  void setDelegate(RecordSource delegate) {
    this.delegate = delegate;
  }


}
