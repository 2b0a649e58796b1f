package unnamed;

/**
 * Owner of a lookup: the object that creates a DelegatingLookup
 * and hands it the record source to show.
 */

public interface LookupOwner {
}
