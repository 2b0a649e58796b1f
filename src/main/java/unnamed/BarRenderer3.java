package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class BarRenderer3 extends BarChartPlot {

	public BarRenderer3() {
	}

	public BarRenderer3(DataSeries[] series, Axis2 axes, Axis2 axis, Background back) {
		super(series, axes, axis, back);
	}

	/**
	 * Draw a non-labelled bar
	 */
	protected void drawBar(Graphics g, double width, int seriesid, int pointid, boolean usePointStyle) {

		double half = barWidth * slotWidth * 0.5d;
		double x1, x2, y1 = 0, y2 = 0;
		PlotElement box;

		DataPoint point = series[seriesid].getPoint(pointid);
		// Get x values
		if (uniform) {
			x1 = pointid - half;
		}
		else {
			x1 = point.startValue - half;
		}
		x2 = x1 + (barWidth * slotWidth);
		// Calculate y values

		y1 = stackOffset(seriesid, pointid);
		try {
			y2 = y1 + point.endValue;
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			return;
		}

		// Select a point-specific or series style
		if (!usePointStyle) {
			box = series[seriesid].style;
		}
		else {
			box = point.style;
		}

		Point bar1 = mapper.toPoint(x1, y1);
		Point bar2 = mapper.toPoint(x2, y2);

		if (bar2.x - bar1.x < 1) {
			bar2.translate(1, 0);	
		}

		box.fillBox(g, bar1, bar2);

		if (visible && model.refreshEnabled) {
			model.refresher.addRegion(series[seriesid], bar1, bar2);
			model.refresher.addRegion(point, bar1, bar2);
		}
	}


	/**
	 * Label the bar with the value that it represents
	 */
	protected void drawLabel(Graphics g, double width, int seriesid, int pointid) {

		double half = barWidth * slotWidth * 0.5d;
		double x1, x2, y1, y2;
		Point point;
		String text;

		DataPoint datum = series[seriesid].getPoint(pointid);

		// Get x values
		if (uniform) {
			x1 = pointid - half;
		}
		else {
			x1 = datum.startValue - half;
		}
		x2 = x1 + (barWidth * slotWidth);
		// Calculate y values

		y1 = stackOffset(seriesid, pointid);
		y2 = y1 + datum.endValue;

		// Use any text label
		if (datum.label != null && !numericLabels) {
			text = datum.label;
		}
		else { // Use formatted number
			if (datum.endValue == 0) {
				return;
			}
			text = formatValue(datum.endValue);
		}

		// Label text in series' color and font
		g.setFont(series[seriesid].font);
		g.setColor(series[seriesid].color);
		FontMetrics fm = g.getFontMetrics();

		// Calculate a good starting point for the text
		point = mapper.toPoint(x1 + ((x2 - x1) / 2d), y1 + ((y2 - y1) / 2d));

		series[seriesid].style.drawText(g,
									   point.x, point.y,
									   PlotElement.ANCHOR_END, orientation, fm, text);
	}

	/**
	 * Draw a bar with a 3D effect
	 */
	protected void drawShadedBar(Graphics g, double width, int seriesid, int pointid, boolean usePointStyle) {

		double half = barWidth * slotWidth * 0.5d;
		double x1, x2, y1, y2;
		PlotElement box;
		Point[] bar = new Point[4];
		Color color;
		Color textColor;

		DataPoint point = series[seriesid].getPoint(pointid);
		// Get x values
		if (uniform) {
			x1 = pointid - half;
		}
		else {
			x1 = point.startValue - half;
		}
		x2 = x1 + (barWidth * slotWidth);
		// Calculate y values

		y1 = stackOffset(seriesid, pointid);
		try {
			y2 = y1 + point.endValue;
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			return;
		}

		// Select a point-specific or series style
		if (!usePointStyle) {
			box = series[seriesid].style;
		}
		else {
			box = point.style;
		}

		// Transform bar coords to position
		if (y1 < y2) {
			bar[0] = mapper.toPoint(x1, y1);
			bar[1] = mapper.toPoint(x2, y2);
		}
		else {
			bar[0] = mapper.toPoint(x1, y2);
			bar[1] = mapper.toPoint(x2, y1);
		}

		box.fillBox(g, bar[0], bar[1]);

		if (visible && model.refreshEnabled) {
			model.refresher.addRegion(series[seriesid], bar[0], bar[1]);
			model.refresher.addRegion(point, bar[0], bar[1]);
		}

		//----Shadows-----

		color = box.fillColor;
		box.fillColor = color.darker();
		textColor = box.getTextColor();
		box.setTextColor(textColor.darker());

		// Rear of bar
		// Back to front
		int frontX = bar[0].x;
		bar[0].x = bar[1].x;

		// Top
		bar[2] = new Point(bar[1].x + model.depthX,
						   bar[1].y + model.depthY);
		// Bottom
		bar[3] = new Point(bar[0].x + model.depthX,
						   bar[0].y + model.depthY);
		box.fillPolygon(g, bar);

		if (isLabelAbove(seriesid, pointid)) {
			// Now do bottom edge
			int mode = box.mode;
			if (mode == 0) {
				box.mode = -1;
			}
			bar[0].x = frontX;
			bar[0].y = bar[1].y;
			bar[3].x = bar[0].x + model.depthX;
			bar[3].y = bar[0].y + model.depthY;

			box.fillPolygon(g, bar);
			box.mode = mode;
		}

		//----General----

		box.fillColor = color;
		box.setTextColor(textColor);
	}

	protected double stackOffset(int series_id, int point_id) {
		double tmp = baseline;
		if (series[series_id].getPoint(point_id).endValue > baseline) {
			for (int s = 0; s < series_id; s++) {
				if (series[s].getPoint(point_id).endValue > baseline) {
					tmp += series[s].getPoint(point_id).endValue;
				}
			}
		}
		else {
			for (int s = 0; s < series_id; s++) {
				if (series[s].getPoint(point_id).endValue < baseline) {
					tmp += series[s].getPoint(point_id).endValue;
				}
			}
		}
		return tmp;
	}

	protected boolean isLabelAbove(int series_id, int point_id) {

		//top series anyway draw the label above

		if (series_id == countSeries() - 1 && series[series_id].getPoint(point_id).endValue > baseline) {
			return true;
		}

		//if there is at least one series above this one - no label

		if (series[series_id].getPoint(point_id).endValue == baseline) {
			//if series has zero value
			//draw label if some series below is at or above a positive baseline
			for (int s = series_id - 1; s >= 0; s--) {
				if (series[s].getPoint(point_id).endValue >= baseline && baseline > 0) {
					return true;
				}
			}
			return false; 
		}

		for (int s = series_id + 1; s < series.length && series[s] != null; s++) {
			if (series[s].getPoint(point_id).endValue > baseline) {
				return false;
			}
		}


		return true;
	}

}
