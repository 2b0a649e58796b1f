/*
 * Draws each series in the series array, up to the first null entry, as a line chart over two
 * axes. Data values are mapped to pixels through a CoordinateMapper that is rebuilt from the axes'
 * current ranges on every paint. paintSeries walks the series from last to first, drawing the
 * polyline (or, with depth enabled, a ribbon of offset quads) and then the markers; with grouping
 * it draws all point labels after the final pass, and paintOne does the same for a single series.
 * When the renderer is visible and the model's refresh is on, each drawn shape is registered with
 * the refresher as a region for the series, the point or this renderer.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

public class SeriesChart2 extends SeriesRenderer implements Serializable {
	
	/**
	 * Number of series before the first null entry, set again by each paint call; drawSeries
	 * divides the depth offset by it.
	 */
	protected int seriesCount;
	
	/**
	 * customText makes labels show the formatted end value even when a point has its own label;
	 * pointMode draws each point with its own style.
	 */
	protected boolean customText = false, pointMode = false;
	
	/**
	 * clipped limits drawing to the background's plot rectangle; highlight is the mode paint()
	 * passes on, in which only markers are drawn.
	 */
	boolean clipped = false, highlight;

	public SeriesChart2() {}
	
	CoordinateMapper coords;
	
	/**
	 * Axis ranges captured by computeTransform for the current paint.
	 */
	double xMin, xMax, yMin, yMax;
	
	/**
	 * The refresh and depth settings used while drawing come from background.context, which is
	 * stored here as model.
	 */
	public SeriesChart2(DataSeries[] s, Axis2 xAxis, Axis2 yAxis, Background chart)
	{
		series = s;
		this.xAxis = xAxis;
		this.yAxis = yAxis;
		background = chart;
		model = background.context;
	}

	/**
	 * Rebuilds coords from the axes' current ranges onto the pixel corners of the background's
	 * plot rectangle, copying log scaling from each axis; both paint paths call it first, so any
	 * axis changes since the last paint are picked up.
	 */
	protected void computeTransform()
	{
		xMin = xAxis.getMin();
		xMax = xAxis.getMax();
		yMin = yAxis.getMin();
		yMax = yAxis.getMax();
		coords = new CoordinateMapper(
			xMin,
			yMin,
			xMax,
			yMax,
			background.transform.toPoint(background.xMin, background.yMin),
			background.transform.toPoint(background.xMax, background.yMax)
		);
		coords.logX = xAxis.isLogarithmic();
		coords.logY = yAxis.isLogarithmic();
	}
	
	// the series array is terminated by the first null entry
	private synchronized int countSeries()
	{
		int k = 0;
		while(k < series.length)
		{
			if(series[k] == null)
				break;
			k++;
		}
		return k;
	}
	
	/**
	 * The label is anchored at the point's (startValue, endValue) mapped to pixels, 2 pixels
	 * further along y, and uses font metrics from g, so the caller must set the font first, as
	 * drawLabels does.
	 */
	protected void drawLabel(Graphics g,
		int seriesIndex, int point)
	{
		DataPoint pt = series[seriesIndex].getPoint(point);
		String label;
		// A point's own label is used unless customText is set or the label is null; otherwise
		// endValue is formatted.
		if (pt.label != null && !customText)
			label = pt.label;
		else
			label = formatValue(pt.endValue);
		FontMetrics fontMetrics = g.getFontMetrics();
		Point p = coords.toPoint(pt.startValue, pt.endValue);
		series[seriesIndex].style.drawText(g,
			p.x,
			p.y + 2,
			PlotElement.ANCHOR_END,
			orientation,
			fontMetrics,
			label);
	}
	
	/**
	 * Sets each series' font and color before drawing its labels and stops at the first null
	 * entry, matching countSeries.
	 */
	protected void drawLabels(Graphics g)
	{
		int k = 0;
		while(k < series.length && series[k] != null)
		{
			g.setFont(series[k].font);
			g.setColor(series[k].color);
			for(int i = 0; i < series[k].points.size(); i++)
			{
				this.drawLabel(g, k, i);
			}
			k++;
		}
	}
	
	protected void drawSeries(Graphics g, int seriesIndex) {
		double x[] = series[seriesIndex].getX();
		double y[] = series[seriesIndex].getY();
		  
		if(model.depthEnabled)
		{
			// each segment becomes a quad shifted by the series' share of the depth offset
			int xOffset = model.depthX / seriesCount;
			int yOffset = model.depthY / seriesCount;
			// Series i sits i offsets deep: with depthX 30 and three series, xOffset is 10 and
			// series 2 is shifted 20 pixels. Each quad runs from point k, to point k pushed one
			// offset further, to point k+1 pushed further, to point k+1, giving a ribbon one
			// offset thick; a series with fewer than two points draws nothing.
			int xl = seriesIndex * xOffset;
			int yl = seriesIndex * yOffset;
			Point[] points = new Point[4];
			for(int k = 0; k < x.length - 1; k++) {
				points[0] = coords.toPoint(x[k], y[k]);
				points[0].translate(xl, yl);
				points[1] = new Point(points[0].x + xOffset, points[0].y + yOffset);
				points[3] = coords.toPoint(x[k + 1], y[k + 1]);
				points[3].translate(xl, yl);
				points[2] = new Point(points[3].x + xOffset, points[3].y + yOffset);
				series[seriesIndex].style.fillPolygon(g, points);
				// Hit regions are registered for the series and for this renderer, only when the
				// renderer is visible and the model's refresh is on.
				if(visible && model.refreshEnabled)
				{
					model.refresher.addRegion(series[seriesIndex], points);
					model.refresher.addRegion(this, points);
				}
			}
		}
		else
		{
			Point[] points = coords.toPoints(x, y);
			series[seriesIndex].style.drawPolyline(g, points);
			
			if(visible && model.refreshEnabled)
			{
				model.refresher.addRegion(series[seriesIndex], points);
				model.refresher.addRegion(this, points);
			}
		}
	}
	
	/**
	 * Draws from the last series to the first, so lower-indexed series end up on top; with
	 * highlight set, only markers are drawn.
	 */
	protected synchronized void paintSeries(Graphics g, boolean highlight)
	{
		Graphics h = g;
		seriesCount = countSeries();
		computeTransform();
		if(clipped)
		{
			// Clipping is applied to a copy of a copy: the intermediate copy is disposed at once
			// and only h, disposed at the end, carries the clip, so the caller's g keeps its own
			// clip.
			h = g.create();
			Point topLeft = background.transform.toPoint(background.xMin, background.yMin);
			Point bottomRight = background.transform.toPoint(background.xMax, background.yMax);
			
			Graphics outer = h;
			h = h.create();
			outer.dispose();
			h.clipRect
			(
				topLeft.x,
				model.height - bottomRight.y,

				bottomRight.x - topLeft.x,
				bottomRight.y - topLeft.y + 1
			);
		}
		for(int i = 0; i < seriesCount; i++) {
			// draw line
			if(highlight)
			{
				this.drawMarkers(h, seriesCount - 1 - i);
			}
			else
			{
				drawSeries(h, seriesCount - 1 - i);
				drawMarkers(h, seriesCount - 1 - i);
			}
			// Labels for all series are drawn once, after the final series, so they lie over every
			// line.
			if(grouping && i == seriesCount - 1)
			{
				drawLabels(h);
			}
		}
		if(clipped)
			h.dispose();
	}
	
	protected void drawMarkers(Graphics g, int seriesIndex)
	{
		// With no pointMode, image or symbol, an invisible renderer returns at once, while a
		// visible one draws no marks but still registers hit regions.
		boolean drawMarks = true;
		
		if(!pointMode && series[seriesIndex].style.image == null && series[seriesIndex].style.symbolType == PlotElement.SYMBOL_NONE)
		{
			if(!visible)
			{
				return;
			}
			drawMarks = false;
		}
		if(pointMode)
			drawMarks = false;
		
		double x[] = series[seriesIndex].getX();
		double y[] = series[seriesIndex].getY();
		int width, height;
		// Hit boxes take the image's size when an image is drawn, and 8 by 8 pixels otherwise.
		if(drawMarks && series[seriesIndex].style.image != null)
		{
			width = series[seriesIndex].style.image.getWidth(null);
			height = series[seriesIndex].style.image.getHeight(null);
		}
		else
		{
			width = 8;
			height = 8;
			// In pointMode each point is drawn from its own style, as its image if it has one,
			// otherwise as a single symbol.
			if(pointMode)
			{
				Point[] pt = coords.toPoints(x, y);
				Point[] single = new Point[1];
				for(int k = 0; k < x.length; k++)
				{
					PlotElement element = series[seriesIndex].getPoint(k).style;
					if(element.image != null)
						element.drawImage(g, pt[k]);
					else
					{
						single[0] = pt[k];
						element.drawSymbols(g, single);
					}
				}
			}
			else
				series[seriesIndex].style.drawSymbols(g, coords.toPoints(x, y));
		}
		for(int k = 0; k < y.length; k++) {
			if(drawMarks)
				series[seriesIndex].style.drawImage(g, coords.toPoint(x[k], y[k]));
				
			// Each hit box is centred on its point: point (100, 50) with an 8 by 8 box gives
			// corners (96, 46) and (104, 54), registered for the series, the point and this
			// renderer.
			if(visible && model.refreshEnabled)
			{
				Point start = coords.toPoint(x[k], y[k]);
				start.translate(width/2, height/2);
				Point startCorner = new Point(start.x - width, start.y - height);
				model.refresher.addRegion(series[seriesIndex], startCorner, start);
				model.refresher.addRegion(series[seriesIndex].getPoint(k), startCorner, start);
				model.refresher.addRegion(this, startCorner, start);
			}
		}
	}
	
	/**
	 * Ignores a null Graphics and paints every series in the mode set by setHighlight.
	 */
	public void paint(Graphics g) {
		if(g == null)
			return;
		paintSeries(g, highlight);
	}
	
	/**
	 * Draws one series by index with the same transform, clipping and highlight rules as
	 * paintSeries, though with grouping the labels of all series are drawn, not just this one's.
	 * When clipped, g is replaced by a clipped copy that is disposed here, so the caller's
	 * Graphics is left unchanged.
	 */
	synchronized void paintOne(Graphics g, int index, boolean highlight)
	{
		computeTransform();
			
		seriesCount = countSeries();
		
		if(clipped)
		{
			Point topLeft = background.transform.toPoint(background.xMin, background.yMin);
			Point bottomRight = background.transform.toPoint(background.xMax, background.yMax);
			g = g.create();
			g.clipRect
			(
				topLeft.x,
				model.height - bottomRight.y,

				bottomRight.x - topLeft.x,
				bottomRight.y - topLeft.y
			);
		}
		if(highlight) {
			drawMarkers(g, index);
		}
		else
		{
			drawSeries(g, index);
			drawMarkers(g, index);
		}
		if(grouping)
		{
			drawLabels(g);
		}
		if(clipped)
			g.dispose();
	}

	public boolean isClipped() {
		return clipped;
	}

	public DataSeries[] getSeries() {
		return series;
	}

	public boolean isPointMode() {
		return pointMode;
	}

	public Background getChart() {
		return background;
	}

	public boolean isCustomText() {
		return customText;
	}

	public boolean isHighlight() {
		return highlight;
	}

	public void setClipped(boolean clipped) {
		this.clipped = clipped;
	}

	public void setPointMode(boolean pointMode) {
		this.pointMode = pointMode;
	}

	public void setHighlight(boolean highlight) {
		this.highlight = highlight;
	}

	public void setCustomText(boolean customText) {
		this.customText = customText;
	}
}
