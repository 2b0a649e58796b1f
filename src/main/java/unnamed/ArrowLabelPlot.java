package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class ArrowLabelPlot extends BarChartPlot {

    boolean showArrows = true;
    int arrowWidth = 20;

    public ArrowLabelPlot() {
        super();
    }

    public ArrowLabelPlot(DataSeries[] myDataSets, Axis2 myAxis,
            Axis2 srcRangeIndicators, Background rangeLimiter) {

        super(myDataSets, myAxis, srcRangeIndicators, rangeLimiter);

    }

    protected void updateBounds() {
        /*
         * The safety range of the axis
         */
        double safetyRangeMin = xAxis.getMin();
        double safetyRangeMax = xAxis.getMax();
        double safetyRangeStart = yAxis.getMin();
        double safetyRangeStop = yAxis.getMax();

        Point y = new Point((int) (model.getWidth() * background.xMin),
                (int) (model.getHeight() * background.yMin)); // start
        Point yIntercept = new Point(
                (int) (model.getWidth() * background.xMax),
                (int) (model.getHeight() * background.yMax)); // end
        mapper = new CoordinateMapper(safetyRangeStart, safetyRangeMin,
                safetyRangeStop, safetyRangeMax, y, yIntercept);

    }

    protected void drawBar(Graphics g, double min, int counter, int i,
            boolean customStyle) {
        double horizontalMidPoint = barWidth * 0.5;

        DataPoint chartBar = series[counter].getPoint(i);
        double startSpot = counter - horizontalMidPoint;
        double stopSpot = startSpot + barWidth;
        double barMax = chartBar.getEndValue();
        double baseRef = chartBar.getMinValue();
        Point y = mapper.toPoint(baseRef, startSpot); // start
        Point yIntercept = mapper.toPoint(barMax, stopSpot); // end

        if (barMax < 0)
            yIntercept.x = y.x + arrowWidth;

        if ((yIntercept.y - y.y) < 1)
            yIntercept.translate(0, 1);
        if (barMax < 0) // draw a arrow shape
            if (customStyle)
                drawArrowShape(g, chartBar.getStyle(), y, yIntercept);
            else
                drawArrowShape(g, series[counter].getAxis(), y, yIntercept);
        else {
            if (!customStyle)
                series[counter].getAxis().fillBox(g, y, yIntercept);
            else
                chartBar.getStyle().fillBox(g, y, yIntercept);
        }

        if (visible && model.refreshEnabled) {
            model.refresher.addRegion(series[counter], y, yIntercept);
            model.refresher.addRegion(chartBar, y, yIntercept);
        }

    }

    private void drawArrowShape(Graphics g, PlotElement style, Point y,
            Point yIntercept) {
        int yIncr = (yIntercept.y - y.y) / 5;
        int xIncr = 2;
        Point[] arrowShape = new Point[8];
        arrowShape[0] = y;
        arrowShape[1] = new Point(y.x, yIntercept.y);
        arrowShape[2] = yIntercept;
        arrowShape[3] = new Point(yIntercept.x - xIncr, yIntercept.y - yIncr);
        arrowShape[4] = new Point(yIntercept.x + xIncr, yIntercept.y - 2
                * yIncr);
        arrowShape[5] = new Point(yIntercept.x - xIncr, yIntercept.y - 3
                * yIncr);
        arrowShape[6] = new Point(yIntercept.x + xIncr, yIntercept.y - 4
                * yIncr);
        arrowShape[7] = new Point(yIntercept.x, y.y);
        style.fillPolygon(g, arrowShape);
    }

    protected void drawLabel(Graphics g, double factor, int counter, int i) {
        double horizontalMidPoint = barWidth * 0.5;
        DataPoint chartBar = series[counter].getPoint(i);
        double startSpot = counter - horizontalMidPoint;
        double stopSpot = startSpot + barWidth;
        double barMax = chartBar.getEndValue();
        double baseRef = chartBar.getMinValue();
        Point y = mapper.toPoint(baseRef, startSpot); // start
        Point yIntercept = mapper.toPoint(barMax, stopSpot); // end

        if (barMax < 0)
            yIntercept.x = y.x + arrowWidth;

        if ((yIntercept.y - y.y) < 1)
            yIntercept.translate(0, 1);

        String txt;
        if (chartBar.getLabel() != null && !numericLabels)
            txt = chartBar.getLabel();
        else
            txt = formatValue(chartBar.getEndValue());
        g.setFont(series[counter].getFont());
        FontMetrics fm = g.getFontMetrics();
        Point loc = new Point((y.x + yIntercept.x) / 2, (y.y + yIntercept.y) / 2);

        loc.translate(0, 0 - (fm.getMaxAscent() / 2));

        g.setColor(series[counter].getColor());

        series[counter].getAxis().drawText(g, loc.x, loc.y,
                2, orientation, fm, txt);

    }

}
