package unnamed;

import org.w3c.dom.Node;

/**
 * The Filter interface is implemented by classes that determine
 * whether or not an object should be accepted for further processing.
 */
public interface Filter
{
    /**
     * Decides whether a node is accepted.
     *
     * @return        true if the targeted node should be accepted.
     */
    public boolean accept(Node node);
}
