package unnamed;

import java.util.Locale;

/**
 * A stacked-area chart built like ChartPanel5: a category X axis at the bottom,
 * a BoundedModel Y axis that spans the stacked totals, and a StackedAreaChart.
 * PlotPanel2 draws it, with chosen series as bars on a second Y axis.
 */
public abstract class ChartPanel4 extends PlotBase
{
	StackedAreaChart chartModel;

	public ChartPanel4()
	{
		super();
	}

	public ChartPanel4(String title)
	{
		super(title);
	}

	public ChartPanel4(String title, Locale locale)
	{
		super(title, locale);
	}

	public ChartPanel4(Locale locale)
	{
		super(locale);
	}

	protected void initialize()
	{
		// Categories span the points, while the Y range has to bound the stacked totals rather
		// than single values.
		setXRange(new GridLayer());
		setYRange(new BoundedModel());
		xAxis.setSide(Axis3.BOTTOM);
	}

	protected void init()
	{
		createModel();
		setAxis(new Background());
		setController(new ChartTitles());
		allocateSeries();
		// Subclasses may override initialize() to change the axes; it runs before the renderer is
		// set.
		initialize();
		// Kept in a field so subclasses can reach the stacked renderer by its own type.
		chartModel = new StackedAreaChart();
		setAxes(chartModel);
		setLayout(new ItemListLayout());
		setSize(640, 480);
	}
}
