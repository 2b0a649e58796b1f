/*
 * Bar plot that draws each labeled point as a vertical line from its low value to its high value,
 * with a short horizontal tick at its close value pointing right. Value labels are suppressed, and
 * shaded bars are drawn the same way as plain ones. When the plot is visible and refreshing is
 * enabled, each drawn span is registered with the model's refresher.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Point;

public class PlotLabelRenderer extends BarChartPlot {
    public PlotLabelRenderer() {
        super();
    }

    public PlotLabelRenderer(DataSeries[] data, Axis2 axis, Axis2 over, Background back) {
        super(data, axis, over, back);
    }

    protected void drawBar(Graphics paper, double width, int seriesIndex, int pointIndex, boolean highlighted) {
        double x, high, low, close, cx;
        // Tick width is half the per-point width, clamped to 2 to 5 pixels; with width 640 and 40
        // points, 640/40/2 gives 8, which clamps to 5.
        int barW = Math.min(Math.max(model.getWidth() / series[0].getPoints().size()/2,2),5);
        try {
            // Points whose label is the empty string are skipped; a null label is still drawn.
            if ("".equals(series[seriesIndex].getPoint(pointIndex).label)) return;
            // On a uniform axis the point index is the x position; otherwise the point's own start
            // value is used.
            if (!this.uniform)
            x = series[seriesIndex].getPoint(pointIndex).startValue;
            else
               x = pointIndex;
            low = series[seriesIndex].getPoint(pointIndex).minValue;
            high = series[seriesIndex].getPoint(pointIndex).maxValue;
            close = series[seriesIndex].getPoint(pointIndex).endValue;
            cx = x;
        } catch (ArrayIndexOutOfBoundsException e) {
            // An index outside the arrays skips this point instead of aborting the paint.
            return;
        }

        series[seriesIndex].style.drawLineBetween(paper, mapper.toPoint(x, low),
                                          mapper.toPoint(cx, high));

        Point tick1 = mapper.toPoint(x, close);
        Point tick2 = new Point(tick1.x + barW, tick1.y);

        series[seriesIndex].style.drawLineBetween(paper, tick1, tick2);
        // The same low-to-high span is registered three times, keyed by the series, the point and
        // this plot.
        if (visible && model.refreshEnabled) {
            model.refresher.addRegion(series[seriesIndex],
                                        mapper.toPoint(x, low),
                                        mapper.toPoint(cx, high));

            model.refresher.addRegion(series[seriesIndex            ].getPoint(pointIndex),
                                            mapper.toPoint(x, low),
                              mapper.toPoint(cx, high));
            model.refresher.addRegion(this,
                              mapper.toPoint(x, low),
                              mapper.toPoint(cx, high));
        }
    }

    /**
     * Overridden so the inherited label drawing does not run for this plot.
     */
    @Override
    protected void drawLabel(Graphics paper, double width, int seriesIndex, int pointIndex) {
        // nop
    }

    /**
     * The highlighted flag is passed through, but drawBar does not use it, so shaded and plain
     * bars look alike.
     */
    protected void drawShadedBar(Graphics paper, double width, int seriesIndex,
                                    int pointIndex, boolean highlighted) {
        drawBar(paper, width, seriesIndex, pointIndex, highlighted);
    }
}
