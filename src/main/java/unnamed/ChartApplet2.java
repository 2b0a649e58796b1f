/*
 * Applet that builds a line chart and sets its compact mode from two flag parameters. buildChart
 * creates the chart with a gapped line renderer between prepareBuild and finishBuild. It then
 * clears the label of every point whose start or end value is negative infinity.
 */
package unnamed;

import java.util.Properties;

public class ChartApplet2 extends AppletBase {

  public ChartApplet2() {
  }

  public ChartApplet2(Properties parameters) {
	// The given properties act as defaults of a new Properties object, so later puts go into the
	// new object and leave them unchanged.
	properties = new Properties(parameters);
  }

  public void readParameters() {
	Chart2 chart2 = (Chart2) chart;

	String value;
	// Only whether each flag is present matters; its value is ignored. If both are given,
	// compactOff is read second and wins, leaving compact mode off.
	value = getParameter(paramNames[1]);
	if (value != null) {
	  chart2.setCompact(true);
	}

	value = getParameter(paramNames[0]);

	if (value != null) {
	  chart2.setCompact(false);
	}

  }

  public void buildChart() {
	prepareBuild();
	chart = new Chart2(paramNames[2], locale);
	chart.setAxes(new GappedLineRenderer());
	finishBuild();

	DataSeries[] series = chart.getItems();

	// Slots in the series array may be null and are skipped.
	for (int i = 0; i < series.length; i++) {
	  if (series[i] != null) {
		for (int j = 0; j < series[i].getPoints().size(); j++) {
		  DataPoint point = series[i].getPoint(j);
		  if (point.getStartValue() == Double.NEGATIVE_INFINITY || point.getEndValue() == Double.NEGATIVE_INFINITY) {
			point.setLabel("");
		  }
		}
	  }
	}
  }

  private static String[] paramNames;
  static {
	String[] names = new String[3];
	names[0] = "compactOff";
	names[1] = "compactOn";
	names[2] = "Line chart";
	paramNames = names;
  }

  // Reverses the XOR applied to the stored strings
  private static String decode(String s) {
	char[] chars = s.toCharArray();
	int i = 0;
	if (chars.length == 0) return "";
	do {
	  int key;
	  switch (i % 5) {
		case 0:
		  key = 1;
		  break;
		case 1:
		  key = 50;
		  break;
		case 2:
		  key = 108;
		  break;
		case 3:
		  key = 7;
		  break;
		default:
		  key = 40;
		  break;
	  }
	  chars[i] = (char) (chars[i] ^ key);
	  i++;
	} while (i < chars.length);
	return new String(chars).intern();
  }
}
