/*
 * Chart panel that splits its series by a per-slot flag between two y axes. Each paint refills
 * visibleSeries with the VISIBLE series and hiddenSeries with the rest. The visible ones are drawn
 * by a bar renderer against a right-hand axis; hiddenSeries goes to chartModel and the left yAxis.
 * The axes and renderer are built in initialize over these same two arrays. Because the arrays are
 * refilled in place, they pick up the new split without being rebuilt.
 */
package unnamed;

import java.awt.Graphics;
import java.util.Locale;

public class PlotPanel2 extends ChartPanel4
{
	Axis2 visibleAxis;
	BarChartPlot renderer;
	/**
	 * One VISIBLE or HIDDEN flag per series slot, 20 slots, all HIDDEN after initialize.
	 */
	int[] seriesVisible;
	DataSeries[] visibleSeries;
	DataSeries[] hiddenSeries;

	public static final int VISIBLE = 0;
	public static final int HIDDEN = 1;
	boolean inverted = false;

	/**
	 * Packs the series in their original order into the two arrays, with nulls after the last
	 * entry. For example, flags {HIDDEN, VISIBLE, HIDDEN} give visible [s1] and hidden [s0, s2].
	 * series must have at least as many slots as seriesVisible.
	 */
	private void partitionSeries()
	{
		int x;
		int vis = 0;
		int hid = 0;

		// Both arrays are cleared first, so series that have changed side leave no stale entries.
		for (x = 0; x < visibleSeries.length; x++)
		{
			visibleSeries[x] = null;
			hiddenSeries[x] = null;
		}

		chartModel.series = hiddenSeries;

		for (x = 0; x < seriesVisible.length; x++)
		{
			DataSeries sd = series[x];

			if (seriesVisible[x] == VISIBLE)
			{
				visibleSeries[vis++] = sd;
			}
			else
			{
				hiddenSeries[hid++] = sd;
			}
		}
	}

	public void paint(Graphics g)
	{
		partitionSeries();

		// The scale is reset only while the panel is visible.
		if (super.isVisible())
		{
			super.getScale().reset();
		}

		titles.paint(g);
		background.paint(g);

		if (showXAxis)
		{
			xAxis.paint(g);
		}

		if (showYAxis)
		{
			yAxis.paint(g);
		}

		if (showLegend)
		{
			legend.paint(g);
		}

		visibleAxis.paint(g);
		chartModel.paint(g);

		// inverted chooses the highlighted drawing of the visible series.
		if (inverted)
		{
			renderer.paintHighlighted(g);
		}
		else
		{
			renderer.paint(g);
		}

		super.paintLayers(g);

		// The axis line and overlays need Axis3 members. If visibleAxis is not an Axis3, the cast
		// throws, the exception is caught and this last step is skipped.
		try
		{
			Axis3 axis = (Axis3) visibleAxis;

			if (axis.drawAxisLine)
			{
				axis.drawAxisLine(g);
			}

			axis.paintOverlays(g);
		}
		catch (Exception ex)
		{
		}
	}

	public Axis2 getPlot()
	{
		return visibleAxis;
	}

	public BarChartPlot getRenderer()
	{
		return renderer;
	}

	public StackedAreaChart getModel()
	{
		return chartModel;
	}

	public boolean isInverted()
	{
		return inverted;
	}

	protected void initialize()
	{
		super.initialize();
		xAxis.setStartFromZero(true);
		seriesVisible = new int[20];
		hiddenSeries = new DataSeries[seriesVisible.length];
		visibleSeries = new DataSeries[seriesVisible.length];
		int x;

		for (x = 0; x < seriesVisible.length; x++)
		{
			seriesVisible[x] = HIDDEN;
		}

		// These are built over the arrays allocated just above, so they must stay after those
		// allocations.
		yAxis = new BoundedModel(hiddenSeries, false, background);
		visibleAxis = new Axis3(visibleSeries, false, background);
		visibleAxis.setSide(Axis3.RIGHT);
		visibleAxis.setStartFromZero(true);
		renderer = new BarChartPlot(visibleSeries, xAxis, visibleAxis, background);
	}

	public void setPlot(Axis2 plot)
	{
		this.visibleAxis = plot;
	}

	public void setRenderer(BarChartPlot renderer)
	{
		this.renderer = renderer;
	}

	/**
	 * Values other than VISIBLE or HIDDEN are ignored, and an out-of-range index is silently
	 * dropped. The flag takes effect on the next paint.
	 */
	public void setSeriesVisible(int index, int visible)
	{
		if (visible == VISIBLE || visible == HIDDEN)
		{
			try
			{
				seriesVisible[index] = visible;
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Returns -1 for an index outside the 20 slots.
	 */
	public int getSeriesVisible(int index)
	{
		try
		{
			return seriesVisible[index];
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	public void setInverted(boolean inv)
	{
		inverted = inv;
	}

	public PlotPanel2()
	{
		super();
	}

	public PlotPanel2(String title)
	{
		super(title);
	}

	public PlotPanel2(String title, Locale locale)
	{
		super(title, locale);
	}

	public PlotPanel2(Locale locale)
	{
		super(locale);
	}
}
