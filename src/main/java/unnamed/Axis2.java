package unnamed;

import java.awt.Graphics;

/**
 * An axis of a chart: its range, scaled from the data sets it is given,
 * and its drawing on one side of the plot area. Axis3 implements it.
 */
public interface Axis2 {
    double getMin();

    double getMax();

    boolean isLogarithmic();

    int getSide();

    void setSide(int side);

    void paint(Graphics g);

    /** Recomputes the range and the ticks from the data sets. */
    void refresh();

    void setStartFromZero(boolean startFromZero);

    boolean isVisible();

    void setVisible(boolean autoRange);

    void setContext(ChartContext context);

    void setPlot(Background plot);

    /**
     * refresh() scales the range from these data sets.
     */
    void setDataSets(DataSeries[] dataSets);

    void setReversed(boolean isXAxis);
}
