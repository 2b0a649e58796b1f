package unnamed;

import java.awt.Graphics;
import java.util.Locale;

public class PanelView extends LocalizedChartPanel {

    /**
     * Series mode: the series is drawn by the main renderers.
     */
    public static final int MODE_SINGLE = 0;

    /**
     * Series mode: the series is drawn by a scale renderer and turns on its axis.
     */
    public static final int MODE_MULTI = 1;
    Axis2 primaryAxis;

    SeriesChart2 titleRenderer;
    OffsetSegmentRenderer rightScale;
    OffsetSegmentRenderer leftScale;
    DataSeries[] visibleLeft;
    DataSeries[] visibleRight;
    DataSeries[] leftItems;
    DataSeries[] rightItems;

    DataSeries[] visibleItems;
    DataSeries[] hiddenItems;
    boolean[] selected;
    int[] modes;

    /**
     * Filters the series into the appropriate groups.
     */
    private void sortItems() {
        int hiddenIndex = 0;
        int visibleIndex = 0;
        int leftIndex = 0;
        int rightIndex = 0;
        int visibleLeftIndex = 0;
        int visibleRightIndex = 0;
        // clear the previous groups
        for (int i = 0; i < visibleItems.length; i++)
            visibleItems[i] = hiddenItems[i] = visibleLeft[i] = visibleRight[i] = leftItems[i] = rightItems[i] = null;
        // The default renderer draws the left items
        renderer.series = leftItems;

        for (int i = 0; i < visibleItems.length; i++) {
            DataSeries dataSeries = this.series[i];

            // Determine location
            if (selected[i]) {
                visibleItems[visibleIndex] = dataSeries;
                visibleIndex++;

                // Move series to correct renderer
                if (modes[i] == MODE_SINGLE) {
                    rightItems[rightIndex++] = dataSeries;
                } else {
                    visibleRight[visibleRightIndex++] = dataSeries;
                    primaryAxis.setStartFromZero(true);
                }
            } else {
                hiddenItems[hiddenIndex] = dataSeries;
                hiddenIndex++;

                if (modes[i] == MODE_SINGLE) {
                    leftItems[leftIndex++] = dataSeries;
                } else {
                    visibleLeft[visibleLeftIndex++] = dataSeries;
                    yAxis.setStartFromZero(true);
                }
            }
        }
    }

    /**
     * Sets whether or not a series should be visible.
     */
    public synchronized void setSelected(int index, boolean value) {
        selected[index] = value;
    }

    public void paint(Graphics g) {
        // Sort the series before anything is drawn.
        sortItems();
        if (isVisible()) {
            getScale().reset();
        }

        titles.paint(g);
        background.paint(g);
        if (showXAxis) {
            xAxis.paint(g);
        }
        else xAxis.refresh();
        if (showYAxis) {
            yAxis.paint(g);
        }
        else yAxis.refresh();
        if (showLegend) {
            legend.paint(g);
        }
        primaryAxis.paint(g);
        rightScale.paint(g);
        leftScale.paint(g);
        getAxes().paint(g);
        titleRenderer.paint(g);

        super.paintLayers(g);

        try {
            Axis3 axis = (Axis3) primaryAxis;

            // Draw axis line if needed
            if (axis.drawAxisLine) {
                axis.drawAxisLine(g);
            }
            axis.paintOverlays(g);
        } catch (Exception e) { // Ignored

        }
    }

    /**
     * Gets the primary axis.
     *
     * @return an axis
     */
    public Axis2 getPrimaryAxis() {
        return primaryAxis;
    }

    /**
     * Gets the renderer responsible for rendering the primary chart.
     *
     * @return the renderer
     */
    public SeriesChart2 getTitleRenderer() {
        return titleRenderer;
    }

    /**
     * Gets the renderer for the left scale.
     *
     * @return the renderer
     */
    public OffsetSegmentRenderer getLeftScale() {
        return leftScale;
    }

    /**
     * Gets the renderer for the right scale.
     *
     * @return the renderer
     */
    public OffsetSegmentRenderer getRightScale() {
        return rightScale;
    }

    protected void setupDefaults() {
        super.setupDefaults();
        int maxItems = 20; // Max number of items that can be shown

        // Instantiate arrays
        selected = new boolean[maxItems];
        modes = new int[maxItems];

        hiddenItems = new DataSeries[maxItems];
        visibleItems = new DataSeries[maxItems];

        visibleLeft = new DataSeries[maxItems];
        visibleRight = new DataSeries[maxItems];

        leftItems = new DataSeries[maxItems];
        rightItems = new DataSeries[maxItems];

        // Fill with default values
        for (int i = 0; i < maxItems; i++) {
            selected[i] = false;
            modes[i] = MODE_SINGLE;
        }

        // instantiate default axes and renderers
        yAxis = new Axis3(hiddenItems, false, background);
        primaryAxis = new Axis3(visibleItems, false, background);
        primaryAxis.setSide(Axis3.RIGHT);

        titleRenderer = new SeriesChart2(rightItems, xAxis, primaryAxis, background);

        rightScale = new OffsetSegmentRenderer(visibleLeft, xAxis, yAxis, background);
        rightScale.uniform = false;

        leftScale = new OffsetSegmentRenderer(visibleRight, xAxis, primaryAxis, background);
        leftScale.uniform = false;
    }

    /**
     * Sets the primary axis.
     */
    public void setPrimaryAxis(Axis2 axis) {
        primaryAxis = axis;
    }

    /**
     * Sets the renderer responsible for rendering the primary chart.
     */
    public void setTitleRenderer(SeriesChart2 renderer) {
        titleRenderer = renderer;
    }

    /**
     * Sets the renderer for the left scale.
     */
    public void setLeftScale(OffsetSegmentRenderer scale) {
        leftScale = scale;
    }


    /**
     * Sets the mode for the series at the given index.
     *
     * @param index the series index
     * @param mode  either <code>PanelView.MODE_SINGLE</code> or <code>
     *              PanelView.MODE_MULTI</code>
     */
    public void setMode(int index, int mode) {
        if (mode == MODE_SINGLE || mode == MODE_MULTI) {
            try {
                modes[index] = mode;
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Sets the renderer for the right scale.
     */
    public void setRightScale(OffsetSegmentRenderer scale) {
        rightScale = scale;
    }


    /**
     * Constructs a new PanelView with the default locale
     */
    public PanelView() {
        super();
    }

    public PanelView(String s) {
        super(s);
    }

    /**
     * Constructs a new PanelView.
     */
    public PanelView(String s, Locale locale) {
        super(s, locale);
    }

    public PanelView(Locale locale) {
        super(locale);
    }


}
