/*
 * Chart panel that keeps a visibility flag for each series slot and repartitions the series every
 * time it paints and whenever either getter is called. Hidden series go to the y axis and the axes
 * plot, while visible series go to a right-side axis and a painter that draws them against the x
 * axis. All flags start false, so every series starts hidden until setVisible turns it on. There
 * is room for 20 series.
 */
package unnamed;

import java.awt.Graphics;
import java.util.Locale;

public class SeriesVisibilityChart extends LocalizedChartPanel {
    /* splits the series into visible and hidden arrays according to per-series visibility flags */

    Axis2 visibleData;
    SeriesChart2 painter;
    DataSeries visibleSeries[];
    boolean visibility[];
    DataSeries hiddenSeries[];

    private void partitionSeries() {
        // Both arrays are cleared and refilled in place, so entries left from an earlier split do
        // not remain.
        for (int i = 0; i < visibleSeries.length; i++) visibleSeries[i] = hiddenSeries[i] = null;

        int hidden = 0; //hidden count
        int visible = 0; // visible count

        // Both arrays are filled compactly in their original order; flags [true,false,true] give
        // visible [s0,s2] and hidden [s1]. The series array must have at least as many slots as
        // there are flags.
        for (int i = 0; i < visibility.length; i++) {
            if (visibility[i]) {
                visibleSeries[visible] = series[i];
                visible++;
            } else {
                hiddenSeries[hidden] = series[i];
                hidden++;
            }
        }

        // The hidden series go to the left y axis and the axes plot, and the visible ones go to
        // the right-side axis.
        yAxis.setDataSets(hiddenSeries);
        visibleData.setDataSets(visibleSeries);
        getAxes().setSeries(hiddenSeries);
    }

    public DataSeries[] getVisibleSeries() {
        partitionSeries();
        return visibleSeries;
    }

    public DataSeries[] getHiddenSeries() {
        partitionSeries();
        return hiddenSeries;
    }

    /**
     * The change takes effect at the next partition; seriesNumber must be below the flag count of
     * 20.
     */
    public synchronized void setVisible(int seriesNumber, boolean visible) {
        visibility[seriesNumber] = visible;
    }

    /**
     * Updates for the latest scale values and paint elements on the screen
     *
     * @param paper a paint context (graphics, paint on)
     */
    @Override
    public void paint(Graphics paper) {
        // The series are split before anything is drawn, so every axis and plot paints the current
        // split.
        partitionSeries();
        if (isVisible()) getScale().reset();

        titles.paint(paper);

        background.paint(paper);
        if (showXAxis) xAxis.paint(paper);
        else xAxis.refresh();
        if (showYAxis) yAxis.paint(paper);
        else yAxis.refresh();
        if (showLegend) legend.paint(paper);
        visibleData.paint(paper);
        getAxes().paint(paper);
        // The painter's left section is pointed back at xAxis if it was replaced.
        if (painter.getLeftSection() != xAxis) painter.setLeftSection(xAxis);
        painter.paint(paper);
        super.paintLayers(paper);
        try {
            Axis3 v = (Axis3) visibleData;
            if (v.drawAxisLine)
                v.drawAxisLine(paper);
            ((Axis3)visibleData).paintOverlays(paper);
        } catch (Exception e) // visibleData may not be an Axis3
        {
        }
    }

    public Axis2 getVisibleData() {
        return visibleData;
    }

    public SeriesChart2 getPainter() {
        return painter;
    }

    protected void setupDefaults() {
        super.setupDefaults();
        // The three arrays share a capacity of 20, and partitionSeries relies on their matching
        // lengths.
        visibleSeries = new DataSeries[20];
        hiddenSeries = new DataSeries[20];
        visibility = new boolean[20];
        for (int i = 0; i < visibility.length; i++) visibility[i] = false;

        // The y axis is built over the full series array, and each partition then narrows it to
        // the hidden series.
        yAxis = new Axis3(series, false, background);
        visibleData = new Axis3(visibleSeries, false, background);
        visibleData.setSide(Axis3.RIGHT);

        // The painter plots the visible series against the x axis and the right-side axis.
        painter = new SeriesChart2(visibleSeries, xAxis, visibleData, background);
    }

    public void setVisibleData(Axis2 visibleData) {
        // A replacement that is not an Axis3 is still painted, but its axis line and overlays are
        // skipped.
        this.visibleData = visibleData;
    }

    public void setPainter(SeriesChart2 painter) {
        this.painter = painter;
    }

    public SeriesVisibilityChart() {
        super();
    }

    public SeriesVisibilityChart(String title) {
        super(title);
    }

    public SeriesVisibilityChart(String title, Locale locale) {
        super(title, locale);
    }

    public SeriesVisibilityChart(Locale locale) {
        super(locale);
    }
}
