/*
 * Looks up screen points recorded by the context's refresher, whose owners and points vectors are
 * parallel lists matched by index. Owners are compared by identity, not equals.
 */
package unnamed;

import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

public class PointLookup implements Serializable {

  ChartContext source;

  public PointLookup(ChartContext source) {
	this.source = source;
  }

  /**
   * Gets the points of the first recorded entry of a drawable object
   */
  public synchronized Point[] getPoints(Object obj) {
	Point[] p;
	Vector v = new Vector();
	for (int i = 0; i < source.refresher.owners.size(); i++) {
	  if (source.refresher.owners.elementAt(i) == obj) {
		p = (Point[]) source.refresher.points.elementAt(i);
		for (int l = 0; l < p.length; l++) {
		  v.addElement(p[l]);
		}
		// Setting i to the largest int minus one ends the loop after the first match: i++ then
		// gives Integer.MAX_VALUE, which fails the size test.
		i = Integer.MAX_VALUE - 1;
	  }
	}
	// No match, or a match with an empty array, yields null rather than an empty array.
	if (v.size() == 0) {
	  return null;
	}
	p = new Point[v.size()];
	for (int i = 0; i < v.size(); i++) {
	  p[i] = (Point) v.elementAt(i);
	}
	return p;
  }

  /**
   * Gets the point arrays of every recorded entry of a drawable object
   */
  public synchronized Point[][] getAllPoints(Object obj) {
	Point[][] p;
	Vector v = new Vector();
	for (int i = 0; i < source.refresher.owners.size(); i++) {
	  if (source.refresher.owners.elementAt(i) == obj) {
		// Each match adds the stored array itself, in recording order, so callers share those
		// arrays with the refresher.
		v.addElement(source.refresher.points.elementAt(i));
	  }
	}
	if (v.size() == 0) {
	  return null;
	}
	p = new Point[v.size()][];
	for (int i = 0; i < v.size(); i++) {
	  p[i] = (Point[]) v.elementAt(i);
	}
	return p;
  }
}
