/*
 * Builds a chart titled with a heading and holding two four-value series, sizes it to 640 by 480,
 * paints it onto an RGB image of the same size, and writes that image as PNG.
 */
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import unnamed.ChartPanel6;

/** Draws a clustered bar chart of two series into a PNG file (default bars.png). */
public class BarChartExample {
    public static void main(String[] args) throws Exception {
        ChartPanel6 chart = new ChartPanel6();
        chart.getTitles().setTitle("Sales per quarter");
        chart.addLine("2023", new double[] {4, 7, 5, 9});
        chart.addLine("2024", new double[] {6, 8, 3, 10});
        chart.setVisible(true); // draw the legend
        chart.setSize(640, 480);

        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        chart.paint(g);
        g.dispose();

        // The first argument, if there is one, names the output file; otherwise it is bars.png in
        // the working directory.
        File out = new File(args.length > 0 ? args[0] : "bars.png");
        ImageIO.write(image, "png", out);
        System.out.println("wrote " + out);
    }
}
