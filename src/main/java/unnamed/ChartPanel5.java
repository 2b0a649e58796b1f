package unnamed;

import java.awt.Graphics;
import java.util.Locale;

public class ChartPanel5 extends PlotBase
{
	PlotLabelRenderer model4;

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

		model4.paint(g);
		super.paintLayers(g);

		if (showLegend)
		{
			legend.paint(g);
		}
	}

	public PlotLabelRenderer getModel()
	{
		return model4;
	}

	protected void initialize()
	{
		setXRange(new DateAxis2());
		setYRange(new Axis3());
		xAxis.setStartFromZero(false);
		xAxis.setSide(0);
		yAxis.setStartFromZero(false);
	}

	protected void init()
	{
		createModel();
		setAxis(new Background());
		setController(new ChartTitles());
		allocateSeries();
		initialize();
		model4 = new PlotLabelRenderer();
		model4.uniform = false;
		setAxes(model4);
		setLayout(new ItemListLayout());
		setSize(640, 480);
	}

	public void setModel(PlotLabelRenderer ren)
	{
		model4 = ren;
		setAxes(model4);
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
