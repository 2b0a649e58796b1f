/*
 * Draws a bubble plot. Each point's startValue and endValue give the centre through the mapper,
 * and its minValue, doubled and multiplied by scale, gives the bubble's pixel width and height.
 * Bubbles are drawn as 100-point polygons, filled or outlined. With autoScale on, each paint
 * recomputes scale from the largest z over all series, so bubbles keep a size relative to the plot
 * area. When grouping is set, labels are drawn after all bubbles.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class ScatterRenderer extends BarChartPlot
{
	static final int START_ANGLE = 0;
	static final int FULL_CIRCLE = 360;
	/**
	 * Pixels per unit of doubled z; set by computeScale when autoScale is on, otherwise by
	 * setScale.
	 */
	double scale = 1.0d;
	double originX;
	double originY;
	double extentX;
	double extentY;
	protected boolean autoScale = true;
	/**
	 * Share of the plot extent the biggest bubble should span under automatic scaling.
	 */
	public double fillRatio = 0.25;
	public boolean filled = true;
	private static final int SAMPLE_COUNT = 100;

	public ScatterRenderer()
	{
		super();
	}

	public ScatterRenderer(DataSeries[] dataArray, Axis2 x_axis, Axis2 y_axis,
		Background a_bounds)
	{
		super(dataArray, x_axis, y_axis, a_bounds);
	}

	/**
	 * Counts series up to the first null slot; any series after a null are not drawn or scaled.
	 */
	protected int countSeries()
	{
		int i;

		for (i = 0; i < series.length; i++)
		{
			if (series[i] == null)
			{
				break;
			}
		}

		return i;
	}

	/**
	 * For example, z 5 doubles to 10, and with scale 3 the bubble is 30 by 30 pixels, centred on
	 * the mapped point.
	 */
	protected void drawPoint(Graphics g, int seriesIndex, int index)
	{
		Point size;
		Point start;
		int allocSize;

		DataPoint data = this.series[seriesIndex].getPoint(index);

		double sx = data.startValue;
		double sy = data.endValue;
		double sz = data.minValue;

		allocSize = 2;
		sz *= allocSize;
		start = super.mapper.toPoint(sx, sy);
		size = new Point((int) (sz * scale), (int) (sz * scale));

		if (filled)
		{
			drawShape(this.series[seriesIndex].style, g, start, size);
		}
		else
		{
			drawShapeOutline(this.series[seriesIndex].style, g, start, size);
		}

		// Registers the full circle as a hint region three times, for the series, the point and
		// this renderer.
		if (this.visible && model.refreshEnabled)
		{
			model.refresher.addArc(this.series[seriesIndex], start, size, START_ANGLE,
				FULL_CIRCLE);
			model.refresher.addArc(this.series[seriesIndex].getPoint(index), start, size,
				START_ANGLE, FULL_CIRCLE);
			model.refresher.addArc(this, start, size, START_ANGLE, FULL_CIRCLE);
		}
	}

	/**
	 * Uses the point's label, or else its formatted z value. The text is centred horizontally on
	 * the bubble centre and shifted up by half the font's maximum ascent.
	 */
	protected void drawLabel(Graphics g, int seriesIndex, int index)
	{
		String str;
		FontMetrics fontMetrics;
		Point point;

		DataPoint data = series[seriesIndex].getPoint(index);
		String label = data.getLabel();

		if (label != null)
		{
			str = label;
		}
		else
		{
			str = formatValue(data.getMinValue());
		}

		fontMetrics = g.getFontMetrics();
		point = super.mapper.toPoint(data.getStartValue(), data.getEndValue());
		series[seriesIndex].getAxis().drawTextLine(g,
			point.x - (fontMetrics.stringWidth(str) / 2),
			point.y - (fontMetrics.getMaxAscent() / 2), str);
	}

	protected void drawSeries(Graphics g)
	{
		int i;
		int j;

		int seriesCount = countSeries();

		for (i = 0; i < seriesCount; i++)
		{
			for (j = 0; j < series[i].points.size(); j++)
			{
				drawPoint(g, i, j);
			}
		}

		// Labels come in a second pass so no later bubble covers them.
		if (this.grouping)
		{
			for (i = 0; i < seriesCount; i++)
			{
				g.setFont(series[i].getFont());
				g.setColor(series[i].getColor());

				for (j = 0; j < series[i].getPoints().size(); j++)
				{
					drawLabel(g, i, j);
				}
			}
		}
	}

	public void paint(Graphics g)
	{
		// Bounds are updated first, and the scale before drawing, because drawPoint reads scale.
		updateBounds();

		if (autoScale)
		{
			computeScale();
		}

		drawSeries(g);
	}

	public boolean isAutoScale()
	{
		return autoScale;
	}

	protected void computeScale()
	{
		int seriesIndex;
		double value;
		double zmax = 0.0d;
		int seriesCount = countSeries();

		for (seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++)
		{
			value = series[seriesIndex].maxZ();

			if (value > zmax)
			{
				zmax = value;
			}
		}

		// pixel extent of the plot area in each direction
		double rangex = model.getWidth() * (background.xMax - background.xMin);
		double rangey = model.getHeight() * (background.yMax - background.yMin);

		// For example, extents 400 by 300, zmax 10 and fillRatio 0.25 give 0.5 / (20/400 +
		// 20/300), about 4.29. The largest bubble is then about 2*10*4.29, or 86 pixels, across.
		// If no series has a positive maxZ, zmax stays 0 and the division gives an infinite scale.
		scale = 2 * fillRatio / ((2 * zmax) / rangex + (2 * zmax) / rangey);
	}

	public double getScale()
	{
		return scale;
	}

	public void setAutoScale(boolean autoScale)
	{
		this.autoScale = autoScale;
	}

	public void setScale(double scale)
	{
		this.scale = scale;
	}

	protected void drawShape(PlotElement element, Graphics g, Point start, Point size)
	{
		renderShape(true, element, g, start, size);
	}

	protected void drawShapeOutline(PlotElement element, Graphics g, Point start, Point size)
	{
		renderShape(false, element, g, start, size);
	}

	/**
	 * Samples 100 points around an ellipse centred on start. The half sizes use integer division,
	 * so a width of 31 gives a radius of 15. Float coordinates go to the element's renderer when
	 * it has one, and rounded integer points go to the element's own polygon drawing otherwise.
	 */
	protected void renderShape(boolean fill, PlotElement element, Graphics g, Point start, Point size)
	{
		int i;
		int j;

		double theta;
		final double delta_theta = 2 * Math.PI / SAMPLE_COUNT;
		Point[] p = new Point[SAMPLE_COUNT];
		float[] xs = new float[SAMPLE_COUNT];
		float[] ys = new float[SAMPLE_COUNT];
		theta = 0;

		for (i = 0, j = 0; i < SAMPLE_COUNT; theta += delta_theta, i++, j++)
		{
			double x1 = start.x + Math.cos(theta) * (size.x / 2);
			double y1 = start.y + Math.sin(theta) * (size.y / 2);
			xs[j] = (float) x1;
			ys[j] = (float) y1;
			p[i] = new Point((int) Math.round(x1), (int) Math.round(y1));
		}

		if (fill)
		{
			if (element.getRenderer() != null)
			{
				element.getRenderer().fillArea(g, xs, ys);
			}
			else
			{
				element.fillPolygon(g, p);
			}
		}
		else
		{
			// The polyline does not close itself, so a separate line joins the last sample back to
			// the first.
			element.drawPolyline(g, p);
			element.drawLineBetween(g, p[0], p[p.length - 1]);
		}
	}
}
