package unnamed;

import java.util.Locale;

/**
 * Creates a bar chart with predefined format objects.
 */

public class DefaultChart extends ChartPanel6 {


  /**
   * Creates a default chart renderer.
   */

  public DefaultChart() {
  }


  /**
   * Creates a bar plot and assigns an optional title.
   */

  public DefaultChart(String title) {
    super(title);
  }


  /**
   * Creates the chart's components and default formats.
   */

  protected void init() {

    // allocate array memory
    createModel();
    // creates background and plot titles
    setAxis(new Background());

    setController(new ChartTitles());
    // allocate storage and formats
    allocateSeries();
    // setup default format
    setupDefaults();
    // segment format
    view = new BarRenderer3();
    setAxes(view);
    // configure layout engine
    setLayout(new ItemListLayout());
    // assign container default dimensions
    this.setSize(640, 480);
  }


  /**
   * Assigns the default formats.
   */

  protected void setupDefaults() {

    setXRange(new GridLayer());

    xAxis.setStartFromZero(true);
    xAxis.setSide(Axis3.BOTTOM);
    // set spatial format
    setYRange(new BoundedModel());
    yAxis.setStartFromZero(true);
  }


  /**
   * Creates a chart dynamically, using the specified text resources.
   */

  public DefaultChart(String resource, Locale locale) {
    super(resource, locale);
  }


  /**
   * Creates a chart using locale.
   */

  public DefaultChart(Locale locale) {
    super(locale);
  }


}
