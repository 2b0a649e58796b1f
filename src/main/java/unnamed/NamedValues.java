package unnamed;

import java.util.Enumeration;

/**
 * Interface to a one-dimensional data structure.
 */

public interface NamedValues {

    /**
     * Returns an enumeration of the values contained in 
     * the vector.
     */
    public Enumeration elements () ;


    /**
     * Returns the name of the vector.
     */
    public String name () ;
}
