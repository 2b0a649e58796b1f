/*
 * Configures a bar-chart plot whose init override, run from the base constructors, puts a date x
 * axis on the left and the y axis on the bottom, then adds a bar renderer and an item-list legend.
 */
package unnamed;

import java.util.Locale;

/**
  * Default plot that renders its series as bars.
  */ 
public class DefaultPlot extends ChartView
{
	public DefaultPlot()
	{
		super();
	}
	
	public DefaultPlot(String name)
	{
		super(name);
	}
	
	public DefaultPlot(Locale loc)
	{
		super(loc);
	}
	
	public DefaultPlot(String name, Locale loc)
	{
		super(name, loc);
	}
   
   protected void setupAxes() 
   {
      setXRange(new DateAxis2());
      xAxis.setSide(Axis3.LEFT);
      xAxis.setStartFromZero(true);
      
      setYRange(new BoundedModel());
      yAxis.setStartFromZero(true);
      yAxis.setSide(Axis3.BOTTOM);
   }

   protected void init() 
   {
      // The order matters: the axes capture the series array and background, so both must exist
      // first, and setSize runs last so every part is told the size.
      createModel();
      setAxis(new Background());
      setController(new ChartTitles());
      allocateSeries();
      setupAxes();
      
      content = new BarChartRenderer();
      content.uniform = false;
      setAxes(content);
      
      setLayout(new ItemListLayout());
      
      setSize(640, 480);
   }
}
