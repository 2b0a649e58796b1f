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

    protected void drawBar(Graphics paper, double x, int seriesCount, int barCount, boolean uniform) {
        double ax, bx, ay, by, cx;
        int barW = Math.min(Math.max(model.getWidth() / series[0].getPoints().size()/2,2),5);
        try {
            if ("".equals(series[seriesCount].getPoint(barCount).label)) return;
            if (!this.uniform)
            ax = series[seriesCount].getPoint(barCount).startValue;
            else
               ax = barCount;
            ay = series[seriesCount].getPoint(barCount).minValue;
            bx = series[seriesCount].getPoint(barCount).maxValue;
            by = series[seriesCount].getPoint(barCount).endValue;
            cx = ax;
        } catch (ArrayIndexOutOfBoundsException e) {
            return;
        }

        series[seriesCount].axis.drawLineBetween(paper, mapper.toPoint(ax, ay),
                                          mapper.toPoint(cx, bx));

        Point tick1 = mapper.toPoint(ax, by);
        Point tick2 = new Point(tick1.x + barW, tick1.y);

        series[seriesCount].axis.drawLineBetween(paper, tick1, tick2);
        if (visible && model.refreshEnabled) {
            model.refresher.addRegion(series[seriesCount],
                                        mapper.toPoint(ax, ay),
                                        mapper.toPoint(cx, bx));

            model.refresher.addRegion(series[seriesCount            ].getPoint(barCount),
                                            mapper.toPoint(ax, ay),
                              mapper.toPoint(cx, bx));
            model.refresher.addRegion(this,
                              mapper.toPoint(ax, ay),
                              mapper.toPoint(cx, bx));
        }
    }

    @Override
    protected void drawLabel(Graphics paper, double x, int seriesCount, int barCount) {
        // nop
    }

    protected void drawShadedBar(Graphics paper, double x, int seriesCount,
                                    int barCount, boolean uniform) {
        drawBar(paper, x, seriesCount, barCount, uniform);
    }
}
