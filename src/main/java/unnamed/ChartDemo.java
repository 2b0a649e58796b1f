/*
 * Chart2 variant whose init does its own setup without calling the superclass init: model first,
 * then background, titles, series slots, defaults, renderer, label layout and a 640 by 480 size.
 */
package unnamed;

import java.util.Locale;

public class ChartDemo extends Chart2 {

  public ChartDemo() {
  }

  public ChartDemo(String title) {
	super(title);
  }

  protected void init() {
	createModel();
	setAxis(new Background());
	setController(new ChartTitles());
	allocateSeries();
	setupDefaults();
	setAxes(new SeriesChart2());
	setLayout(new MultiLineLabelRenderer());
	setSize(640, 480);
  }

  public ChartDemo(String str, Locale locale) {
	super(str, locale);
  }
  public ChartDemo(Locale locale) {
	super(locale);
  }
}
