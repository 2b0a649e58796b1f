package unnamed;

import java.awt.Point;

/**
 * Horizontal clustered bars: BarChartPlot's side-by-side bars turned on their side.
 * The X axis (xAxis) runs up the left of the plot area and the values
 * run along the bottom, as in BarChartRenderer's transposed mapping.
 */
public class StandardBarPlot extends BarChartPlot {

	public StandardBarPlot() {
	}

	public StandardBarPlot(DataSeries[] d, Axis2 xa, Axis2 ya, Background a) {
		super(d, xa, ya, a);
	}

	/** Maps (x, value) as BarChartPlot computes them to (value, x) in pixels. */
	protected void updateBounds() {
		super.updateBounds();
		// Y values come first, so the mapper's horizontal range spans the values and its vertical
		// range spans X.
		mapper = new Transposed(axisMinY, axisMinX, axisMaxY, axisMaxX,
				background.transform.toPoint(background.xMin, background.yMin),
				background.transform.toPoint(background.xMax, background.yMax));
		// The log flags swap with the ranges.
		mapper.logX = yAxis.isLogarithmic();
		mapper.logY = xAxis.isLogarithmic();
	}

	/** A mapper whose arguments come in as (x, value) and are mapped as (value, x). */
	static class Transposed extends CoordinateMapper {
		Transposed(double x0, double y0, double x1, double y1, Point p0, Point p1) {
			super(x0, y0, x1, y1, p0, p1);
		}

		public Point toPoint(double x, double y) {
			// Swapping here turns every (x, value) call into a (value, x) mapping.
			return super.toPoint(y, x);
		}
	}
}
