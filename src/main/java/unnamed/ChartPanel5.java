/*
 * Chart panel with a date axis along the bottom and a numeric y axis, both allowed to start away
 * from zero. Series values are drawn by a PlotLabelRenderer held in chartModel. init builds the
 * model, background, titles, series storage and axes before it creates and registers chartModel.
 * paint draws titles, then background, axes, chartModel and layers, with the legend last on top.
 */
package unnamed;

import java.awt.Graphics;
import java.util.Locale;

public class ChartPanel5 extends PlotBase
{
	PlotLabelRenderer chartModel;

	public ChartPanel5()
	{
		super();
	}

	public ChartPanel5(String title)
	{
		super(title);
	}

	public void reset()
	{
		// reset repaints only after a Graphics has been kept; before that it does nothing.
		if (graphics == null)
		{
			return;
		}

		paint(graphics);
	}

	public void paint(Graphics g)
	{
		if (g == null)
		{
			return;
		}

		super.reset();
		titles.paint(g);
		background.paint(g);

		if (showXAxis)
		{
			xAxis.paint(g);
		}
		else
		{
			// A hidden axis is refreshed instead of painted, so it is still updated on each pass.
			xAxis.refresh();
		}

		if (showYAxis)
		{
			yAxis.paint(g);
		}
		else
		{
			yAxis.refresh();
		}

		chartModel.paint(g);
		super.paintLayers(g);

		if (showLegend)
		{
			legend.paint(g);
		}
	}

	public PlotLabelRenderer getModel()
	{
		return chartModel;
	}

	protected void initialize()
	{
		setXRange(new DateAxis2());
		setYRange(new Axis3());
		xAxis.setStartFromZero(false);
		xAxis.setSide(Axis3.BOTTOM);
		yAxis.setStartFromZero(false);
	}

	protected void init()
	{
		createModel();
		setAxis(new Background());
		setController(new ChartTitles());
		allocateSeries();
		initialize();
		chartModel = new PlotLabelRenderer();
		chartModel.uniform = false;
		setAxes(chartModel);
		setLayout(new ItemListLayout());
		setSize(640, 480);
	}

	/**
	 * The renderer must also be passed to setAxes; assigning the field alone would not register it
	 * with the panel.
	 */
	public void setModel(PlotLabelRenderer ren)
	{
		chartModel = ren;
		setAxes(chartModel);
	}

	public ChartPanel5(String title, Locale locale)
	{
		super(title, locale);
	}

	public ChartPanel5(Locale locale)
	{
		super(locale);
	}
}
