/*
 * Builds a LocalizedChartPanel for the applet's locale between the base class's prepare and finish
 * steps, and applies optional y-axis tick spacing and tick count read from parameters.
 */
package unnamed;

import java.util.Properties;

public class ChartApplet extends AppletBase {

  private static String[] parameterNames =
    {"yAxisStep"    ,
     "yAxisTickCount"    };

  public ChartApplet() {
  }

  public ChartApplet(Properties p) {
    properties = new Properties(p);
  }

  /**
   * Expects chart to already be a LocalizedChartPanel with a DateAxis2 x range and an Axis3 y
   * range, as buildChart creates. A missing parameter leaves that setting as it was; a malformed
   * number throws NumberFormatException.
   */
  public void readParameters () {
    LocalizedChartPanel model = (LocalizedChartPanel) chart;
    DateAxis2 axis = (DateAxis2) model.getXRange();
    setAxis(axis);
    String s = getParameter(parameterNames[0]);
    if (s != null) {
      ((Axis3) model.getYRange()).setTickSpacing(Double.valueOf(s).doubleValue());
    }
    s = getParameter(parameterNames[1]);
    if (s != null) {
      ((Axis3) model.getYRange()).setTickCount(Integer.parseInt(s));
    }
  }

  public void buildChart() {
    prepareBuild();
    chart = new LocalizedChartPanel(locale);
    configureChart();
    finishBuild();
  }
}
