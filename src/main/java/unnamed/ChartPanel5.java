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
		controller.paint(g);
		axis.paint(g);

		if (visible)
		{
			leftSection.paint(g);
		}
		else
		{
			leftSection.refresh();
		}

		if (enabled)
		{
			rightSection.paint(g);
		}
		else
		{
			rightSection.refresh();
		}

		chartModel.paint(g);
		super.paintLayers(g);

		if (translated)
		{
			layout.paint(g);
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
		leftSection.setStartFromZero(false);
		leftSection.setSide(Axis3.BOTTOM);
		rightSection.setStartFromZero(false);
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
