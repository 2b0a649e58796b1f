package unnamed;

import java.util.Properties;

public class ChartApplet extends AppletBase {

  private static String[] parameterNames =
    {""    ,
     ""    };

  public ChartApplet() {
  }

  public ChartApplet(Properties p) {
    properties = new Properties(p);
  }

  public void readParameters () {
    ChartModel model = (ChartModel) chart;
    DateAxis2 axis = (DateAxis2) model.getXAxis();
    setAxis(axis);
    String s = getParameter(parameterNames[0]);
    if (s != null) {
      model.getYAxis().setStepSize(Double.valueOf(s).doubleValue());
    }
    s = getParameter(parameterNames[1]);
    if (s != null) {
      model.getYAxis().setTickCount(Integer.parseInt(s));
    }
  }

  public void buildChart() {
    prepareBuild();
    chart = new ChartModel(chartConfig);
    configureChart();
    finishBuild();
  }
}
