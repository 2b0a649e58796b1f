package unnamed;

import java.util.Locale;

public class ChartDemo extends Chart2 {

  public ChartDemo() {
  }

  public ChartDemo(String title) {
	super(title);
  }

  protected void init() {
	initAxes();
	setAxis(new Background());
	setController(new ChartTitles());
	initLegend();
	setupDefaults();
	setAxes((SeriesRenderer) new DefaultSeriesRenderer());
	setRenderer(new MultiLineLabelRenderer());
	setSize(640, 480);
  }

  public ChartDemo(String str, Locale locale) {
	super(str, locale);
  }
  public ChartDemo(Locale locale) {
	super(locale);
  }
}
