package unnamed;

import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

/**
 * The base of the chart applets. An applet container (or a program, through the
 * Properties constructor of a subclass) gives the parameters; init() builds the chart
 * through the subclass's hooks: buildChart() calls prepareBuild(), creates the chart,
 * and calls finishBuild(), which loads the chart's series from the comma-separated
 * source named by the "data" parameter; then readParameters() applies the subclass's
 * parameters. paint() draws the chart. It is the AppHost the data loader works with.
 */
public abstract class AppletBase extends Applet implements AppHost {

  /** The parameters when run outside a browser, or null to ask the applet container. */
  protected Properties properties;
  /**
   * Null until buildChart() runs, so the methods that use it need init() first.
   */
  protected ChartApi chart;
  protected Locale locale;
  private NamedValues listener;

  /**
   * The chart must exist before readParameters() applies settings to it.
   */
  public void init() {
    buildChart();
    readParameters();
  }

  /** Creates the chart, between prepareBuild() and finishBuild(). */
  public abstract void buildChart();

  /** Applies the subclass's parameters to the built chart. */
  public abstract void readParameters();

  /** The parameter from the properties if they were given, else from the applet container; null if absent. */
  public String getParameter(String name) {
    // Once properties are given, the container is never asked, even for absent names.
    if (properties != null)
      return properties.getProperty(name);
    return super.getParameter(name);
  }

  /** Before the chart is created: takes the applet's locale for it. */
  protected void prepareBuild() {
    locale = getLocale();
  }

  /** Right after the chart is created; no settings by default. */
  protected void configureChart() {
  }

  /** Loads the chart's series from the source named by the "data" parameter, and shows the legend. */
  protected void finishBuild() {
    String source = getParameter("data");
    // Without "data" the chart has no series, but the legend is still shown.
    if (source != null)
      new TokenizedSeries(chart, this).load(source);
    chart.setVisible(true);
  }

  /** Makes the date axis the chart's X axis, scaled from the chart's series. */
  protected void setAxis(DateAxis2 axis) {
    chart.setXRange(axis);
  }

  public void paint(Graphics g) {
    chart.drawOn(this, g);
  }

  public void setListener(NamedValues listener) {
    this.listener = listener;
  }

  public NamedValues getListener() {
    return listener;
  }

  public Image loadImage(String name) {
    URL url = locate(name);
    // Null if the name makes no URL. Toolkit.getImage loads lazily, so a missing file is not
    // reported here.
    return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
  }

  /** Opens the named URL or file (relative names as in locate); null if it cannot be opened. */
  public InputStream openResource(final String filename) {
    URL url = locate(filename);
    try {
      // A failure to open returns null, as a bad name does; the caller must close the stream.
      return url == null ? null : url.openStream();
    } catch (IOException e) {
      return null;
    }
  }

  public void setTitle(String title) {
    chart.getTitles().setTitle(title);
  }

  /** The series in the chart's slot index, or null. */
  public DataSeries getSlot(ChartApi context, int index) {
    DataSeries[] items = context.getItems();
    // An index past the end gives null; a negative one throws.
    return index < items.length ? items[index] : null;
  }

  /** The URL of a name: relative to the applet's code base, or outside a browser to the working directory. */
  URL locate(String name) {
    try {
      // Relative names resolve against the working directory or the code base, and a full URL in
      // name ignores the base.
      return new URL(properties != null ? new File("").toURI().toURL() : getCodeBase(), name);
    } catch (MalformedURLException e) {
      return null;
    }
  }
}
