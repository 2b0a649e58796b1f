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
		if (lastGraphics == null)
		{
			return;
		}

		paint(lastGraphics);
	}

	public void paint(Graphics g)
	{
		if (g == null)
		{
			return;
		}

		super.reset();
		background.paint(g);
		plotArea.paint(g);

		if (xAxisVisible)
		{
			xAxis.paint(g);
		}
		else
		{
			xAxis.refresh();
		}

		if (yAxisVisible)
		{
			yAxis.paint(g);
		}
		else
		{
			yAxis.refresh();
		}

		model4.paint(g);
		super.paintLayers(g);

		if (legendVisible)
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
		setPlotArea(new Background());
		setController(new ChartTitles());
		allocateSeries();
		initialize();
		model4 = new PlotLabelRenderer();
		model4.visible = false;
		addPlot(model4);
		setItemLayout(new ItemListLayout());
		setChartSize(640, 480);
	}

	public void setModel(PlotLabelRenderer ren)
	{
		model4 = ren;
		addPlot(model4);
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
