package unnamed;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Stores the bounds, angle, end points and labels of one pie slice.
 */
class PieSlice {
	Vector labels = new Vector();
	Rectangle bounds;
	double angle = 0.0;
	Point start;
	Point end;
	boolean inFirstQuadrant = false;
	boolean inFourthQuadrant = false;
	boolean inSecondQuadrant = false;
	boolean inThirdQuadrant = false;

	/** Adds a label to this slice. */
	protected void addLabel(String item) {
		labels.addElement(item);
	}

	/** Shifts bounds and end point horizontally. */
	protected void shiftX(int dX) {
		bounds.translate(dX, 0);
		end.translate(dX, 0);
	}

	/** Shifts bounds and end point vertically. */
	protected void shiftY(int dY) {
		bounds.translate(0, dY);
		end.translate(0, dY);
	}

	/** Sets the angle in radians and marks the quadrant it falls in. */
	protected void setAngle(double radian) {
		angle = radian;
		if (radian >= (3 * Math.PI / 2) && radian <= 2 * Math.PI) {
			inFourthQuadrant = true;
		} else if (radian >= 0 && radian < Math.PI / 2) {
			inFirstQuadrant = true;
		} else if (radian >= Math.PI / 2 && radian < Math.PI) {
			inSecondQuadrant = true;
		} else {
			inThirdQuadrant = true;
		}
	}
}
