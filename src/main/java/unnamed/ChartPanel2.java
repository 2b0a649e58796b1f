package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Locale;

/**
 * Creates a simple pie chart with predefined format objects.
 */

public class ChartPanel2 extends PlotBase {

  PieChart pieChart;


  /**
   * Creates a default pie chart.
   */

  public ChartPanel2() {
  }


  /**
   * Initializes a default pie plot with the specified title.
   */

  public ChartPanel2(String title) {
    super(title);
  }


  /**
   * Adds a one-dimensional data lineset to the pie chart.
   */

  public void addLine(String name, double[] values) {

    // create the auto-scaling pie
    pieChart.pieSeries
      = new DataSeries(name, values, true, model);

    series[0] = pieChart.pieSeries;
    // setup the layout for this pie
    ((LabelGrid) legend).labelSeries = pieChart.pieSeries;

    seriesCount = 1;
  }


  /**
   * Adds a labelled data series to the pie chart.  The layout must
   * be a LabelGrid.
   */

  public void addPie(String name, double[] values, String[] labels) {

    // create the auto-scaling pie
    pieChart.pieSeries
      = new DataSeries(name, values, labels, true,
                       model);
    series[0] = pieChart.pieSeries;
    
    // setup the layout for this pie
    ((LabelGrid) legend).labelSeries = pieChart.pieSeries;
    
    seriesCount = 1;
  }

  /**
   * Adds a series and makes it the data of the pie.
   */

  public void addItem(DataSeries item) {

    super.addItem(item);
    // sets the series
    pieChart.pieSeries = item;
  }


  /**
   * Draws the content of the pie chart.
   */

  public void paint(final Graphics destination) {

    if (destination == null) return;
    // reinitializes control parameters
    super.reset();
    
    // first paint the pie background
    titles.paint(destination);
    pieChart.pieSeries = series[0];
    pieChart.paint(destination);
    // render text in this pie
    if (showLegend) {
      legend.paint(destination);
    }
  }


  /**
   * Obtains the pie chart plotter.
   *
   * @return the associated pie chart plotter object
   */

  public PieChart getModel() {
    return pieChart;
  }


  /**
   * Defines a pie chart with formatting elements and inserts empty
   * buffers into internal data structures.
   */

  protected void init() {

    // allocate arrays
    createModel();
    // creates background and plot titles
    setController(new ChartTitles());
    setAxis(new Background());
    // allocate buffers
    allocateSeries();
    // assign the pie chart format
    pieChart = new PieChart();
    setAxes(pieChart);
    // set layout info for legend labels
    setLayout(new LabelGrid());
    ((ItemListLayout) legend).setOriginX(0.0);
    ((ItemListLayout) legend).setOriginY(0.0);
    ((ItemListLayout) legend).setBorderVisible(false);
    // assign container default dimensions
    this.setSize(640, 480);
  }


  /**
   * Assigns the plot semantics for the chart.  This must be a
   * PieChart.
   */

  public void setAxes(SeriesRenderer plot) {
    super.setAxes(plot);
    // static cast to pie format
    pieChart = (PieChart) renderer;
    // assign model to pie plotter
    pieChart.labelPainter.area = model;
  }


  /**
   * Assigns a pie model to the pie chart.
   */

  public void setModel(PieChart pieChart) {
    this.pieChart = pieChart;
    this.setAxes(pieChart);
  }


  /**
   * Assigns a color to a point of the series; invalid indexes are ignored.
   */

  public void setSeriesColor(int index, Color newcol) {
    try {
      this.series[0].getPoint(index).getStyle().setFillColor(newcol);
    } catch (Exception e) {
      return;
    }
  }


  /*  ----------------  Initialization -----------------------  */


  /**
   * Creates a chart dynamically, using the specified text
   * resources.
   */

  public ChartPanel2(String resource, Locale locale) {
    super(resource, locale);
  }


  /**
   * Uses standard chart initialization.
   */

  public ChartPanel2(Locale locale) {
    super(locale);
  }


}
