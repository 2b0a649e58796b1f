package unnamed;

/**
 * The category axis of bar charts: one slot per point of the longest data set,
 * labelled with the points' labels, or else their index. With startFromZero the
 * range runs from -0.5 to n - 0.5, so that each bar stands centred in its slot.
 */
public class GridLayer extends Axis3 {

    public GridLayer() {
        super();
    }

    public GridLayer(DataSeries[] sets, boolean isXAxis, Background plot) {
        super(sets, isXAxis, plot);
    }

    public void refresh() {
        int n = 0;
        for (int i = 0; i < countDataSets(); i++)
            n = Math.max(n, dataSets[i].points.size());
        // With 4 points, startFromZero gives -0.5 to 3.5 in 4 slots; otherwise the axis runs from
        // 0 to 3 in 3 divisions.
        if (startFromZero) {
            min = -0.5;
            divisions = Math.max(1, n);
        } else {
            min = 0.0;
            // There is always at least one division, so an empty or one-point axis still has a
            // nonzero range.
            divisions = Math.max(1, n - 1);
        }
        max = min + divisions;
        majorTicks = divisions;
        tickCount = divisions;
        minorTicks = divisions;
        tickStep = 1.0;
    }

    /** With startFromZero, labels stand in the middle of their slots. */
    protected int toPixel(int tickDivision, int mode) {
        int pixel = super.toPixel(tickDivision, mode);
        // Shifted by half a unit so each label sits at the centre of its slot.
        if (startFromZero && mode == LABEL_MODE)
            pixel += (int) (pixelsPerUnit / 2);
        return pixel;
    }

    /** The label of point i of the first data set that has one, else i. */
    protected String formatLabel(double value, int i) {
        // Sets are tried in order, so a set that is too short or has no label defers to the next
        // one.
        for (int s = 0; s < countDataSets(); s++)
            if (i < dataSets[s].points.size() && dataSets[s].getPoint(i).label != null)
                return dataSets[s].getPoint(i).label;
        return formatValue(i);
    }
}
