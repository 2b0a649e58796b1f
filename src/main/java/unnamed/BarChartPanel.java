/*
 * Bar chart panel that collects data series up to a fixed cap and paints its parts in a set order:
 * titles, background, axes, highlighted bars, layered content, then the legend. When region
 * refresh is on, the refresher is reset before anything is drawn.
 */
package unnamed;

import java.awt.Graphics;
import java.util.Locale;

public class BarChartPanel extends ChartPanel6 {

  public BarChartPanel() {
  }

  public BarChartPanel(String title) {
	super(title);
  }

  public void addLine(String name, double[] xValues) {
	// Once seriesCount reaches PlotBase.maxSeries, further series are dropped without any error.
	if (seriesCount < PlotBase.maxSeries) {
	  series[seriesCount] = new DataSeries(name, xValues, true, model);
	  seriesCount++;
	}
  }

  public void addPie(String name, double[] data, String[] labels) {
	if (seriesCount < PlotBase.maxSeries) {
	  series[seriesCount] = new DataSeries(name, data, labels, true, model);
	  seriesCount++;
	}
  }

  protected void init() {
	super.init();
	setLayout(new LabelGrid());
  }

  /**
   * Reapply the current view
   */
  public void reset() {
	if (view == null) {
	  return;
	}
	setView(view); 
  }

  public void paint(Graphics g) {
	if (g == null) {
	  return;
	}

	if (model.refreshEnabled) {
	  model.refresher.reset();
	}
	titles.paint(g);
	background.paint(g);

	// See if we should paint sections
	if (showXAxis) {
	  xAxis.paint(g);
	}
	else {
	  xAxis.refresh();
	}
	if (showYAxis) {
	  // The renderer must be a BarChartPlot, or the cast below throws.
	  yAxis.paint(g);
	}
	else {
	  yAxis.refresh();
	}

	((BarChartPlot) renderer).paintHighlighted(g);

	super.paintLayers(g);

	// The legend is drawn last, so it sits over the plotted layers.
	if (showLegend) {
	  legend.paint(g);
	}
  }

  public BarChartPanel(String str, Locale locale) {
	super(str, locale);
  }

  public BarChartPanel(Locale locale) {
	super(locale);
  }
}
