/*
 * Draws gauge markers on an arc scale, one per data series, from each series' first point. paint
 * walks the series array and calls drawMarker, which turns the value into an angle on the scale
 * and a tip point at half the radius. It then passes both to the arrow, line, needle or range-bar
 * routine chosen by mode. Angles are worked out in degrees and converted to radians for the
 * trigonometry; positions are in scale coordinates and become pixels through the background
 * transform. A value label is added at the tip when grouping is set.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

public class GaugePlot extends SeriesRenderer implements Serializable {

	/**
	 * Selects the marker drawn in drawMarker: 0 arrow, 1 plain line, 2 filled needle, 3 pie-shaped
	 * range bar; any other value draws no marker, though the value label is still drawn when
	 * grouping is set.
	 */
	int mode = 0; // NEEDLE
	double startOffset = 0;
	/**
	 * Supplies the centre, radii, start and sweep angles and value range; if it is null at draw
	 * time, drawMarker takes it from yAxis when that is an ArcScale, and otherwise skips the
	 * series.
	 */
	ArcScale gauge;

	public GaugePlot() {}

	public GaugePlot(DataSeries[] d, ArcScale gauge, Background a)
	{
		series = d;
		this.gauge = gauge;
		background = a;
		model = a.context;
	}

	/**
	 * Draws the shaft from centre to tip, then two barbs from the tip back to points at 0.45 of
	 * the radius, PI/30 (6 degrees) either side of the needle angle, which is given in radians.
	 */
	private void drawArrowHead(Graphics g, int i, double centerX, double centerY, double tipX, double tipY, double angle)
	{
		series[i].style.drawLineBetween(g, background.transform.toPoint(centerX, centerY), background.transform.toPoint(tipX, tipY));
		double angle1 = angle - Math.PI/30;
		double x1 = gauge.centerX + gauge.radiusX*0.45*Math.cos(angle1);
		double y1 = gauge.centerY + gauge.radiusY*0.45*Math.sin(angle1);
		series[i].style.drawLineBetween(g, background.transform.toPoint(tipX, tipY), background.transform.toPoint(x1, y1));
		// The other side of the arrowhead
		angle1 = angle - Math.PI/30 + 2*Math.PI/30;
		x1 = gauge.centerX + gauge.radiusX*0.45*Math.cos(angle1);
		y1 = gauge.centerY + gauge.radiusY*0.45*Math.sin(angle1);
		series[i].style.drawLineBetween(g,  background.transform.toPoint(tipX, tipY), background.transform.toPoint(x1, y1));
	}

	private void drawNeedle(Graphics g, int i, double tipX, double tipY, double angle)
	{
		Point p[] = new Point[5];
		double k = Math.PI / 2;
		double w = 0.01;
		// Calculate the off-angle build points
		double pt1X = gauge.centerX + w * Math.cos(angle + k);
		double pt1Y = gauge.centerY + w * Math.sin(angle + k);
		double pt2X = gauge.centerX + w * Math.cos(angle - k);
		double pt2Y = gauge.centerY + w * Math.sin(angle - k);
		// Calculate the far side of the needle
		double pt3X = pt2X + gauge.radiusX * 0.45 * Math.cos(angle);
		double pt3Y = pt2Y + gauge.radiusY * 0.45 * Math.sin(angle);
		double pt4X = pt1X + gauge.radiusX * 0.45 * Math.cos(angle);
		double pt4Y = pt1Y + gauge.radiusY * 0.45 * Math.sin(angle);
		// Load up the polygon points, converting display coordinates
		p[0] = background.transform.toPoint(pt1X, pt1Y);
		p[1] = background.transform.toPoint(pt2X, pt2Y); // Other side of the mount
		p[2] = background.transform.toPoint(pt3X, pt3Y); // One wing
		p[3] = background.transform.toPoint(tipX, tipY); // Sharp point
		p[4] = background.transform.toPoint(pt4X, pt4Y); // The other side of needle

		series[i].style.fillPolygon(g, p);
	}



	protected void drawValueLabel(Graphics g, int i, double tipX, double tipY, double angle)
	{
		String cap;
		Point pt = background.transform.toPoint(tipX, tipY);
		DataPoint p = series[i].getPoint(0);
		if (p.label != null)
		{
			cap = p.label;
		}
		else
		{
			cap = formatValue(p.endValue);
		}
		g.setFont(series[i].font);
		g.setColor(series[i].color);
		FontMetrics fm = g.getFontMetrics();
		int align = PlotElement.ANCHOR_END;
		int offset = 5;
		// The angle here is in degrees; strictly between 180 and 360 the text is anchored at its
		// start with a -5 pixel offset, and elsewhere it is anchored at its end with +5.
		if ((angle > 180) && (angle < 360)) {align = PlotElement.ANCHOR_START; offset = - 5;}
		series[i].style.drawText(g, pt.x, pt.y + offset, align, 0, fm, cap);
	}

	protected void drawMarker(int i, Graphics g)
	{
		double value;
		double angle;
		double offAngle;
		double tipX;
		double tipY;
		double centerX;
		double centerY;

		// Update markers if required
		value = series[i].getPoint(0).endValue;
		if (gauge == null) 
		{
			if (!(this.yAxis instanceof ArcScale)) return;
			gauge = (ArcScale) this.yAxis;
		}
		// Calculate where to draw the line
		centerX = gauge.centerX;
		centerY = gauge.centerY;

		// Values map linearly onto the arc, with min at startAngle+sweepAngle and max at
		// startAngle; e.g. start 0, sweep 180, min 0, max 100 and value 25 give a factor of 1.8
		// and an angle of 180-45=135 degrees, or 3PI/4 radians.
		double range = (gauge.max - gauge.min);
		double scalingFactor = gauge.sweepAngle / range;
		double d = (double) gauge.startAngle + gauge.sweepAngle;
		angle = d - (value - gauge.min) * scalingFactor;
		offAngle = angle;
		double angleRad = (offAngle / 360) * 2 * Math.PI;
		tipX = gauge.centerX + gauge.radiusX * 0.5 * Math.cos(angleRad);
		tipY = gauge.centerY + gauge.radiusY * 0.5 * Math.sin(angleRad);

		switch (mode) {
		case 0: // NEEDLE
			drawArrowHead(g, i, centerX, centerY, tipX, tipY, angleRad);
			break;
		case 1: // CLASSIC
			series[i].style.drawLineBetween(g, background.transform.toPoint(centerX, centerY), background.transform.toPoint(tipX, tipY));
			break;
		case 2: // HAND
			drawNeedle(g,  i, tipX, tipY, angleRad);
			break;
		case 3: // RANGE BAR
			drawRangeBar(g, i, (int) offAngle);
			break;
		}
		if (grouping) drawValueLabel(g, i, tipX, tipY, angle);
	}

	protected void drawRangeBar(Graphics g, int i, int angle)
	{
		// Works out the start and extent of the filled arc in degrees: with a positive sweep it
		// runs from the marker to the end of the sweep (start 0, sweep 180, marker 135 gives start
		// 135, extent 45); with a negative sweep it starts at startAngle+sweepAngle and runs to
		// the marker.
		int c1;
		if (gauge.sweepAngle < 0)
		{
			c1 = gauge.startAngle + gauge.sweepAngle;
			angle = angle - c1;
		}
		else
		{
			c1 = angle;
			angle = gauge.startAngle + gauge.sweepAngle - angle;
		}




		series[i].style.drawPie(g, background.transform.toPoint(gauge.centerX, gauge.centerY),
				background.transform.toPoint(gauge.radiusX, gauge.radiusY),
				c1, angle);
	}



	public synchronized void paint(Graphics g) {
		if (g == null) return;
		int i = 0;
		// Series are drawn in order up to the end of the array or the first null entry; a null
		// Graphics draws nothing.
		while ((i < series.length) && (series[i] != null))
		{
			drawMarker(i, g);
			i++;
		}
	}

	public double getStartOffset() {
		return startOffset;
	}

	public int getMode() {
		return mode;
	}

	public void setStartOffset(double startOffset) {
		this.startOffset = startOffset;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
}
