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
	if (seriesCount < PlotBase.maxSeries) {
	  series[seriesCount] = new DataSeries(name, xValues, true, context);
	  seriesCount++;
	}
  }

  public void addPie(String name, double[] data, String[] labels) {
	if (seriesCount < PlotBase.maxSeries) {
	  series[seriesCount] = new DataSeries(name, data, labels, true, context);
	  seriesCount++;
	}
  }

  protected void init() {
	super.init();
	setView(new LabelGrid());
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

	if (context.refreshEnabled) {
	  context.refresher.reset();
	}
	background.paint(g);
	titles.paint(g);

	// See if we should paint sections
	if (leftVisible) {
	  leftSection.paint(g);
	}
	else {
	  leftSection.refresh();
	}
	if (rightVisible) {
	  rightSection.paint(g);
	}
	else {
	  rightSection.refresh();
	}

	((BarChartPlot) renderer).paintHighlighted(g);

	super.paintLayers(g);

	if (legendVisible) {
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
