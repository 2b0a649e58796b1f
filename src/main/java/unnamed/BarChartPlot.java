package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Draws each series as vertical bars. At each x slot the bars of all series sit side by side, and
 * together they span barWidth times slotWidth.
 */
public class BarChartPlot extends SeriesRenderer {
	protected double barWidth = 0.8;
	protected double baseline = 0.0;
	protected double slotWidth = 1.0;

	protected boolean uniform = true;

	/** True if drawing should be clipped to the plotting area */
	boolean clip = false;

	// Scaling parameters

	double axisMinX;

	double axisMaxX;

	double axisMinY;

	double axisMaxY;

	
	double extraMargin;

	/** Maps data coordinates to the plotting area */
	protected CoordinateMapper mapper;

	protected boolean numericLabels = false;

	protected boolean showErrorBars = false;

	public BarChartPlot() {
	}

	public BarChartPlot(DataSeries[] d, Axis2 xa, Axis2 ya, Background a)
	{
		series = d;
		xAxis = xa;
		yAxis = ya;
		background = a;
		model = background.context;
	}


	/** Update mapping between coordinate spaces */
	protected void updateBounds() {
		axisMinX = xAxis.getMin();
		axisMaxX = xAxis.getMax();
		axisMinY = yAxis.getMin();
		axisMaxY = yAxis.getMax();
		mapper = new CoordinateMapper(
				axisMinX,
				axisMinY,
				axisMaxX,
				axisMaxY, 
				background.transform.toPoint(background.xMin, background.yMin),
				background.transform.toPoint(background.xMax, background.yMax));
		// Set the mappers to apply logarithmic scaling if required
		mapper.logX = xAxis.isLogarithmic();
		mapper.logY = yAxis.isLogarithmic();
	}

	protected int countSeries() {
		int i = 0;
		while (i < series.length)
		{
			if (series[i] == null) return i;
			i++;
		}
		return i;
	}

	protected void drawLabel(Graphics g, double width, int i, int j)
	{
		// Half of the whole bar group, so the group is centred on the slot. With barWidth 0.8 and
		// slotWidth 1 this is 0.4.
		double halfWidth = 0.5 * slotWidth *this.barWidth;
		double xValue;
		double yValue;
		DataPoint pt = series[i].getPoint(j);
		// Uniform mode places point j at x = j and ignores startValue. With two series, wi = 0.4
		// and j = 3, series 0 spans 2.6 to 3.0 and series 1 spans 3.0 to 3.4.
		if (uniform) 
			xValue = j - halfWidth + width * i;
		else
			xValue = pt.startValue - halfWidth
				+ width * slotWidth* i;
		double xValue2 = xValue + width*slotWidth;
		yValue = pt.endValue;
		// Allow space for error bars if they exist
		if (showErrorBars && pt.minValue != Double.NEGATIVE_INFINITY)
			yValue += pt.minValue;
		// Choose the label text
		String cap;
		// numericLabels forces the formatted value even when the point has its own label.
		if ((pt.label==null) || numericLabels)
		{
			cap = formatValue(pt.endValue);
		}
		else cap = pt.label;
		g.setFont(series[i].font);
		g.setColor(series[i].color);
		FontMetrics fm = g.getFontMetrics();
		Point b = mapper.toPoint(xValue + (xValue2-xValue)/2, yValue);
		// The label goes 2 pixels beyond the bar end, with the anchor flipped for bars below the
		// baseline.
		if (pt.endValue < baseline)
			series[i].style.drawText(g, b.x, b.y - 2, PlotElement.ANCHOR_START, orientation, fm, cap);
		else
			series[i].style.drawText(g, b.x, b.y + 2, PlotElement.ANCHOR_END, orientation, fm, cap);
	}


	protected void drawBar(Graphics g,
			double width,
			int i,
			int j, boolean drawHighlighted)
	{
		double yValue;
		double derrLower;
		double xValue;
		double xValue2;
		double yBase;
		double offs = 0.5*slotWidth*barWidth;
		DataPoint pt = this.series[i].getPoint(j);
		if (uniform) 
			xValue = j - offs + width*i;
		else
			xValue = pt.startValue - offs + slotWidth* width * i;
		xValue2 = xValue + width * slotWidth;
		try
		{
			yValue = pt.endValue;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			return;
		}
		// A point whose label is exactly "D" draws no bar and registers no hit region. drawLabel
		// still draws its label.
		if ("D".equals(pt.label))
		{
			return;
		}
		yBase = baseline;
		
		// Map the real value to a graphics coordinate
		Point a = mapper.toPoint(xValue, yBase);
		Point b = mapper.toPoint(xValue2, yValue);
		// Make the bar at least one pixel wide and high
		if (b.x-a.x<1) b.translate(1,0);
		if (b.y-a.y<1 && yValue!=yBase) b.translate(0,1);

		// Draw the shape in series colour if regular bar graph, otherwise in pt.highlighted colour 
		if (!drawHighlighted) series[i].style.fillBox(g, a, b);
		else pt.style.fillBox(g, a, b);

		//draw error bars
		if (showErrorBars && pt.minValue != Double.NEGATIVE_INFINITY) {
			derrLower = pt.minValue;
			Point c = mapper.toPoint(xValue + width * slotWidth/2, pt.endValue + derrLower);
			int cap = (b.x - a.x)/4;
			if (cap == 0) cap = 1;
			series[i].style.drawLine(g, c.x, b.y, c.x, c.y);
			series[i].style.drawLine(g, c.x - cap, c.y, c.x + cap, c.y);
			// Moves b to the end of the error bar so the hit region below also covers the error
			// bar.
			b.translate(0, c.y - b.y);
		}
		// A highlighted pass registers the point before its series, a normal pass does the
		// reverse. The plot itself is always registered last.
		if (visible && model.refreshEnabled) {
			if (drawHighlighted) {
				model.refresher.addRegion(pt, a, b);
				model.refresher.addRegion(series[i], a, b);
			}
			else {
				model.refresher.addRegion(series[i], a, b);
				model.refresher.addRegion(pt, a, b);
			}
			model.refresher.addRegion(this, a, b);
		}
	}


	/**
	 * Draws a pseudo-3D bar: the front face, then a side face, then a top or base face, each
	 * shifted by model.depthX and model.depthY. The style belongs to the series or point, so every
	 * attribute changed here is restored before returning.
	 */
	protected void drawShadedBar(Graphics g, double width, int i, int j, boolean highlighted)
	{
		double yValue;
		double xValue;
		double xValue2;
		double yBase;

		PlotElement style = null;
		// Shaded region points
		Point[] ptz = new Point[4];
		double offs = 0.5*slotWidth*barWidth;

		DataPoint pt = series[i].getPoint(j);
		if (uniform) 
			xValue = j - offs + width*i;
		else
			xValue = pt.startValue - offs + slotWidth* width * i;
		xValue2 = xValue + width*slotWidth;
		try {
			yValue = pt.endValue;
		}
		catch (Exception e) {return;}
		yBase =baseline;
		ptz[0] = mapper.toPoint(xValue, yBase);
		ptz[1] = mapper.toPoint(xValue2, yValue);
		// Pick the style and draw the front face
		try
		{
			if (!highlighted)
				style = series[i].style;
			else 
				style = pt.style;
		} catch (ArrayIndexOutOfBoundsException e) {style = series[i].style;}
		style.fillBox(g, ptz[0], ptz[1]);

		// Highlighting
		if (visible && model.refreshEnabled)
		{
			if (highlighted) {
				model.refresher.addRegion(pt, ptz[0], ptz[1]);
				model.refresher.addRegion(series[i], ptz[0], ptz[1]);
			}
			else {
				model.refresher.addRegion(series[i], ptz[0], ptz[1]);
				model.refresher.addRegion(pt, ptz[0], ptz[1]);
			}
			model.refresher.addRegion(this, mapper.toPoint(xValue, yBase),
					mapper.toPoint(xValue2, yValue));
		}

		// Side shade
		// Load up the shadow/highlight colors
		Color c = style.fillColor;
		style.fillColor = c.darker();
		Color tc = style.getTextColor();
		style.setTextColor(tc.darker());
		// Points of the polygon to use as bar side
		ptz[0] = mapper.toPoint(xValue2, yBase);
		ptz[1] = mapper.toPoint(xValue2, yValue);
		// Points of polygon describing shadow vertex to joint top to face
		ptz[2] = new Point(ptz[1].x + model.depthX, ptz[1].y + model.depthY);
		ptz[3] = new Point(ptz[0].x + model.depthX, ptz[0].y + model.depthY);
		// Draw filled polygon to represent side shade
		style.fillPolygon(g, ptz);
		// Temporarily replace a zero mode for the remaining face
		int savedMode = style.mode;
		// While the last face is drawn, MODE_DEFAULT is swapped for -1. The saved mode is put back
		// below.
		if (savedMode == PlotElement.MODE_DEFAULT)
			style.mode = -1;
		// A bar above the baseline gets a top face at its value. Otherwise the face is drawn at
		// the baseline. The top face reuses the side's far corners.
		if (yValue > yBase) {
			// Top face
			ptz[0] = mapper.toPoint(
					xValue, yValue);
			ptz[3].x = ptz[0].x + model.depthX;
			ptz[3].y = ptz[0].y + model.depthY;
			style.fillPolygon(g, ptz);
		}
		else {
			// Base face
			ptz[0] = mapper.toPoint(xValue, yBase);
			ptz[1] = mapper.toPoint(xValue2, yBase);
			ptz[2].x = ptz[1].x + model.depthX;
			ptz[2].y = ptz[1].y + model.depthY;
			ptz[3].x = ptz[0].x + model.depthX;
			ptz[3].y = ptz[0].y + model.depthY;
			style.fillPolygon(g, ptz);
		}
		// Return the attributes to the original settings
		style.mode = savedMode;
		style.fillColor = c;
		style.setTextColor(tc);
	}



	/**
	 * Only series before the first null are drawn. Each bar gets barWidth / count of the slot.
	 */
	protected void drawBars(Graphics g, boolean highlighted)
	{
		double wi;
		int count;
		int points = 0;

		// Work out how many series are actually used
		count = countSeries();
		// Work out how many points in the largest series
		for (int i = 0; i < count; i++)
			if (points < series[i].points.size())
				points = series[i].points.size();

		wi = barWidth / count;

		// Work out the slot width in the case of non-uniform series
		if (uniform) slotWidth = 1;
		else if (series[0]!=null) // If dataseries exist
		{
			try {
				// The slot width is the spacing of the first two points of series 0, e.g. start
				// values 10 and 15 give 5. With a single point it is (start - axisMinX) / 4, e.g.
				// (8 - 0) / 4 = 2. With no point it is 1. axisMinX must already be set by
				// updateBounds.
				slotWidth = series[0].getPoint(1).startValue - series[0].getPoint(0).startValue;
			}
			catch (Exception e)  // Catch errors where there is only one datapoint 
			{
				try
				{
					slotWidth = (series[0].getPoint(0).startValue - axisMinX) / 4;
				}
				catch (Exception e2) {this.slotWidth = 1;}
			}
		}

		// Without depth, bars are drawn series by series. With depth, they are drawn point by
		// point across all series, skipping series shorter than j.
		if (!model.depthEnabled)
		{
			// Draw each series for non-stacked type
			for (int i = 0; i < count; i++)
				for (int j = 0; j < series[i].points.size(); j++)
					drawBar(g, wi, i, j, highlighted);
		}
		else
		{
			for (int j = 0; j < points; j++)
				for (int i = 0; i < count; i++)
					if (j < series[i].points.size())
						drawShadedBar(g, wi, i, j, highlighted);
		}

		// Draw numeric labels on top of the bars if enabled
		if (grouping)
		{
			for (int i = 0; i < count; i++)
				for (int j = 0; j < series[i].points.size(); j++)
					drawLabel(g, wi, i, j);
		}

	}

	private void paintPlot(Graphics g, boolean highlighted)
	{
		if (g == null) return; // Can't plot to an invalid graphics context

		updateBounds();

		// Save the user-given value for the baseline
		double oldBase = baseline;

		// If the ordinate is a logarithmic axis and the baseline value is at or below zero,
		// then force-correct the baseline value.		
		if (yAxis.isLogarithmic() && baseline <= 0) 
			baseline = yAxis.getMin();

		// Set up clipping region if needed, so we don't plot outside the bounds
		if (clip)
		{
			// Clips a copy so the caller's Graphics keeps its own clip. The y coordinate is
			// flipped against model.height.
			g = g.create();
			Point a = background.transform.toPoint(background.xMin, background.yMin);
			Point b = background.transform.toPoint(background.xMax, background.yMax);
			g.clipRect(a.x, model.height - b.y, b.x - a.x, b.y - a.y);
		}
		drawBars(g, highlighted);
		if (clip)
			g.dispose();

		// Set back the user-given value - no destructive changes here.
		baseline = oldBase;
	}

	/**
	 * Painting temporarily changes baseline, slotWidth and mapper, so paint calls are serialized.
	 */
	public synchronized void paint(Graphics g)
	{
		paintPlot(g, false);
	}

	public synchronized void paintHighlighted(Graphics g)
	{
		paintPlot(g, true);
	}

	/**
	 * Draws one series across the full barWidth. It does not call updateBounds and uses the mapper
	 * from the most recent paint.
	 */
	protected synchronized void drawSeries(Graphics g, int seriesNo, boolean highlighted)
	{
		if (!model.depthEnabled)
		{
			for (int i = 0; i < series[seriesNo].points.size(); i++)
				drawBar(g, barWidth, seriesNo, i, highlighted);
		}
		else
		{
			for (int i = 0; i < series[seriesNo].points.size(); i++)
				drawShadedBar(g, barWidth, seriesNo, i, highlighted);
		}
		// Draw numeric labels on top of the bars if enabled
		if (grouping)
		{
			for (int i = 0; i < series[seriesNo].points.size(); i++)
				drawLabel(g, barWidth, seriesNo, i);
		}

	}


	public double getBaseline() {
		return baseline;
	}

	public double getBarWidth() {
		return barWidth;
	}

	public boolean getClip() {
		return clip;
	}

	public boolean getShowErrorBars() {
		return showErrorBars;
	}

	public boolean getNumericLabels() {
		return numericLabels;
	}

	public boolean getUniform() {
		return uniform;
	}

	public void setBaseline(double baseline) {
		this.baseline = baseline;
	}

	public void setBarWidth(double barWidth) {
		this.barWidth = barWidth;
	}

	public void setClip(boolean clip) {
		this.clip = clip;
	}

	public void setShowErrorBars(boolean showErrorBars) {
		this.showErrorBars = showErrorBars;
	}

	public void setUniform(boolean uniform) {
		this.uniform = uniform;
	}

	public void setNumericLabels(boolean numericLabels) {
		this.numericLabels = numericLabels;
	}

}
