/*
 * Paints series outlines, filled areas and bars for one PlotElement, and draws multi-line and
 * rotated labels. Points arrive with y growing upward and are flipped against style.area.height
 * before drawing. Fills use either a GradientPaint, built at the origin and rebuilt only when the
 * filled extent changes, or a TexturePaint built once from the style's image or a 6-pixel hatch
 * tile. style.mode chooses between them. Lines use a Stroke built on first use from the style's
 * width and dash index and then kept; the overrides set by callers take effect on the next draw.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;

public class SeriesPainter {

  static float[] dashLong     = new float[] { 5.0f                    };
  static float[] dashDot      = new float[] { 2.0f                    };
  static float[] dashCompound = new float[] { 2.0f, 2.0f, 5.0f, 2.0f  };

  private static String debugMessage = "";

  /**
   * Indexed by style.dashStyle in drawPolyline; an index outside 0..2 throws inside the try there,
   * and the catch falls back to a plain solid stroke of the same width.
   */
  float[][] dashPatterns =  { dashLong,  dashDot, dashCompound };

  /**
   * Second gradient colour and the hatch background; style.fillColor supplies the first gradient
   * colour and the hatch line colour.
   */
  Color fillColor = Color.white;

  GradientPaint gradientPaint;
  GradientPaint gradientOverride = null;
  /**
   * Extent (height or width, by gradientMode) that gradientPaint was last built for; the starting
   * -1 never equals a real extent, so the first fill always builds a gradient.
   */
  int cachedHeight = -1;

  /**
   * HALF modes make a cyclic gradient that reaches fillColor at half the extent and returns to
   * style.fillColor at the far edge; the plain modes run once across the whole extent.
   */
  static public final int FILL_MODE_HALF_X  = 0;
  static public final int FILL_MODE_HALF_Y  = 1;
  static public final int FILL_MODE_Y       = 2;
  static public final int FILL_MODE_X       = 3;

  protected int gradientMode = FILL_MODE_Y;

  TexturePaint texturePaint;
  TexturePaint alternatePaint;

  Stroke basicStroke;
  Stroke strokeOverride;

  /**
   * HATCH_NONE gives a solid tile of style.fillColor; the other types draw style.fillColor lines
   * on a fillColor background.
   */
  static public final int HATCH_NONE          = -1;
  static public final int HATCH_HORIZONTAL    = 0;
  static public final int HATCH_VERTICAL      = 1;
  static public final int HATCH_DIAGONAL_DOWN = 2;
  static public final int HATCH_DIAGONAL_UP   = 3;
  static public final int HATCH_CROSS         = 4;

  protected int hatchType = HATCH_NONE;
  PlotElement style = null;

  public SeriesPainter(PlotElement style) {
    this.style = style;
  }

  /**
   * The gradient starts at the origin, so callers translate g to the shape's minimum corner before
   * filling. Example: FILL_MODE_HALF_Y with height 40 gives a cyclic gradient from (0,0) to
   * (0,20). An override replaces the computed gradient and leaves cachedHeight as it was; an
   * unknown mode leaves gradientPaint unchanged.
   */
  private void updateGradient(int height) {
    if (gradientOverride != null) {  // permit custom gradient definitions
      gradientPaint = gradientOverride;
      return;
    }
    cachedHeight = height;
    switch (gradientMode) {
      case FILL_MODE_HALF_X:
        gradientPaint = new GradientPaint(0,0,style.fillColor,cachedHeight/2,0,fillColor,true); break;
      case FILL_MODE_HALF_Y:
        gradientPaint = new GradientPaint(0,0,style.fillColor,0,cachedHeight/2,fillColor,true); break;
      case FILL_MODE_Y:
        gradientPaint = new GradientPaint(0,0,style.fillColor,0,cachedHeight,fillColor,false);   break;
      case FILL_MODE_X:
        gradientPaint = new GradientPaint(0,0,style.fillColor,cachedHeight,0,fillColor,false);   break;
      default:
    }
  }

  /**
   * Runs once: a non-null texturePaint, including one given to setTexturePaint, is kept. An image
   * whose size is unknown or zero (getWidth returns -1 while loading) leaves texturePaint null, so
   * the next call tries again.
   */
  protected void buildTexture() {
    int hatchSize = 6;

    if (texturePaint != null ) {
      return;
    }

    if (style.image != null) {
      BufferedImage img = null;

      int width   = style.image.getWidth(null);
      int height  = style.image.getHeight(null);

      if (width < 1 || height < 1) { return; }

      // TexturePaint needs a BufferedImage, so any other image is copied into an RGB buffer; that
      // buffer has no alpha channel.
      if (style.image instanceof BufferedImage) {
        img = (BufferedImage) style.image;
      } else {
        System.out.println(debugMessage);
        img = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.drawImage(style.image,0,0,null);
        g.dispose();
      }
      Rectangle r = new Rectangle(0,0,width,height);

      texturePaint =  new TexturePaint(img,r);
      return;
    }

    // The 6x6 tile repeats across the fill; a line through the middle or corner to corner meets
    // the next tile's line.
    BufferedImage img = new BufferedImage(hatchSize,hatchSize,BufferedImage.TYPE_INT_RGB);
    Graphics g = img.createGraphics();

    if (hatchType == HATCH_NONE) {
      g.setColor(style.fillColor);
    } else {
      g.setColor(fillColor);
    }
    g.fillRect(0,0,hatchSize,hatchSize);

    g.setColor(style.fillColor);

    switch (hatchType) {
      case HATCH_HORIZONTAL:
        g.drawLine(0,hatchSize/2,hatchSize,hatchSize/2);
        break;
      case HATCH_VERTICAL:
        g.drawLine(hatchSize/2,0,hatchSize/2,hatchSize);
        break;
      case HATCH_DIAGONAL_DOWN:
        g.drawLine(0,0,hatchSize-1,hatchSize-1);
        break;
      case HATCH_DIAGONAL_UP:
        g.drawLine(0,hatchSize-1,hatchSize-1,0);
        break;
      case HATCH_CROSS:
        g.drawLine(0,hatchSize-1,hatchSize-1,0);
        g.drawLine(0,0,hatchSize,hatchSize);
        break;
      default:
    }
    g.dispose();

    Rectangle r = new Rectangle(0,0,hatchSize,hatchSize);

    texturePaint =  new TexturePaint(img,r);
  }

  public void drawSegment(Graphics g, Point p1, Point p2) {
    Point[] p = { p1, p2 };
    drawPolyline((Graphics2D) g, p);
  }

  /**
   * Any strokeOverride is copied into basicStroke on every call, while a stroke built from the
   * style is cached, so later changes to style.lineWidth or dashStyle are not seen. The caller's
   * stroke is restored after drawing. Example: area height 100 and point y 30 draw at device y 70.
   */
  final public void drawPolyline(Graphics2D g, Point[] p) {

    if (strokeOverride != null) { // set only if caller has set it
      basicStroke = strokeOverride;
    }

    if ( basicStroke == null) {
      try {
        if (style.dashStyle != -1 ) {
          basicStroke = new BasicStroke(
            style.lineWidth,
            BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER,
            10.0f,
            dashPatterns[style.dashStyle], 0);
        } else {
          basicStroke = new BasicStroke(style.lineWidth);
        }
      } catch (Exception e) {
        basicStroke = new BasicStroke(style.lineWidth);
      }
    }

    Stroke stroke = g.getStroke();
    g.setStroke(basicStroke);
    int vx[] = new int[p.length];
    int vy[] = new int[p.length];
    for (int i=0;i<p.length;i++) {
      vx[i] = p[i].x;
      vy[i] = style.area.height - p[i].y;
    }
    g.drawPolyline(vx,vy,p.length);
    g.setStroke(stroke);
  }

  /**
   * x and y must be the same length and not empty, or an index throws. In default mode the
   * coordinates are rounded to Points and fillAreaGradient does the fill, so the general fill
   * below is skipped; alternate mode fills with the texture; any other mode fills with solid
   * style.fillColor.
   */
  public void fillArea(Graphics g,float x[],float y[]) {

    GeneralPath poly = new GeneralPath();
    poly.moveTo(x[0],style.area.height - y[0]);
    for (int i=1;i<x.length;i++) {
      poly.lineTo(x[i],style.area.height - y[i]);
     }
     if (style.mode == PlotElement.MODE_ALTERNATE) {
      buildTexture();
      ((Graphics2D) g).setPaint(texturePaint);
    } else if (style.mode == PlotElement.MODE_DEFAULT) {
      Point[] p = new Point[x.length];

      for (int i=0;i<x.length;i++) {
        p[i] = new Point(Math.round(x[i]),Math.round(y[i]));
      }
      fillAreaGradient((Graphics2D) g,p);
     } else {
      g.setColor(style.fillColor);
    }
     if (style.mode != PlotElement.MODE_DEFAULT) ((Graphics2D) g).fill(poly);
     if (style.outlined) {
       // The fill closes the path implicitly, but draw does not, so the path is closed here for
       // the outline.
       poly.closePath();
       g.setColor(style.lineColor);
       ((Graphics2D) g).draw(poly);
     }
   }

  /**
   * Unlike fillArea, every non-default mode fills with the texture. The outline is the style's own
   * polyline plus a closing line from the last point to the first, so p must not be empty.
   */
  public void drawSeries (Graphics g, Point[] p) {

    if (style.mode == PlotElement.MODE_DEFAULT) {
      fillAreaGradient((Graphics2D) g,p);
    } else {
      fillAreaTexture((Graphics2D) g,p);
    }

    if (style.outlined) {
      style.drawPolyline(g, p);
      style.drawLineBetween(g, p[0], p[p.length-1]);
    }
  }

  public void strokePoints (Graphics g, Point[] p) {
    drawPolyline((Graphics2D) g,p);
  }

  /**
   * Splits s on '|' into lines, but only the rotation 0 and out-of-range branches draw line by
   * line; other angles draw the whole string as one rotated string after the switch. Rotation is
   * in degrees, counterclockwise for positive values because the angle is negated for y-down
   * device space. Rotations below -90 or at 90 and above are drawn turned by exactly 90 degrees.
   * Nothing is drawn when the colour is NO_COLOR (compared by reference) or when align is unknown.
   */
  static public void drawRotatedText(Graphics g,int x,int y,int align,
    int rotation,FontMetrics metrics, String s, ChartContext c) {

    int shiftx = 0;
    int shifty = 0;

    if (g.getColor() == PlotElement.NO_COLOR) {
      return;
    }

    StringTokenizer st = new StringTokenizer(s,"|");
    int lines = st.countTokens();
    int defaultLead = metrics.getMaxAscent();

    switch (align) {
      case PlotElement.ANCHOR_START: {
        if (rotation == 0) {
          shifty = 0;
          while (st.hasMoreElements()) {
            String l = st.nextToken();
            drawText(
              g,
              x - metrics.stringWidth(l)/2,
              y - defaultLead * 1 + shifty,
              l,
              c);
            // Line step is ascent + ascent/5 + 1; with ascent 10, each line sits 13 pixels below
            // the previous one.
            shifty -= defaultLead + defaultLead/5+1;
          }
          return;
        } else if (rotation < -90 || rotation >= 90 ) {
          // out of range: draw the lines turned by 90 degrees
          double a = -(90 / 360.0) * Math.PI * 2.0;
          ((Graphics2D) g).rotate(a,x,c.height-y);
          // Centres the block on y: for 3 lines at ascent 10, (13*2 - 10)/2 = 8 is the first
          // line's offset.
          int lead = ((defaultLead + (defaultLead/5+1)) * (lines-1) - defaultLead) / 2;
          while (st.hasMoreElements()) {
            String l = st.nextToken();
            drawText(
              g,
              x - metrics.stringWidth(l),
              y + lead,
              l,
              c);
            lead -= defaultLead + defaultLead/5+1;
          }
          ((Graphics2D) g).rotate(-a,x,c.height-y);
          return;
        }
        // These shifts come from the rotated bounding box and move the single string drawn after
        // the switch.
        Rectangle r = c.palette.getTextBoundsWithMetrics(s,x,c.height-y,rotation,metrics);
         if (rotation == 90) {
           shiftx =  metrics.getMaxAscent()/2;
           shifty =  r.height;
         } else if (rotation > 0) {
           shiftx = -r.width+metrics.getMaxAscent();
           shifty =  r.height;
         } else {
           shiftx = -metrics.getMaxAscent()/2;
           shifty = metrics.getMaxAscent()/2;
         }
        break;
      }
      case PlotElement.ANCHOR_MIDDLE: {
        if (rotation == 0) {
          shifty = ((defaultLead + (defaultLead/5+1)) * (lines-1) - defaultLead) / 2;
          while (st.hasMoreElements()) {
            String l = st.nextToken();
            drawText(
              g,x - metrics.stringWidth(l),
              y + shifty,
              l,
              c);
            shifty -= defaultLead + defaultLead/5+1;
          }
          return;
        } else if (rotation < -90 || rotation >= 90) {
          double a = -(90 / 360.0) * Math.PI * 2.0;
          ((Graphics2D) g).rotate(a,x,c.height-y);
          // lines is reused as the running offset, starting at the full block height (lines-1) *
          // step.
          lines = (lines-1) * (defaultLead + (defaultLead/5+1));
          while (st.hasMoreElements()) {
            String l = st.nextToken();
            drawText(
              g,
              x - metrics.stringWidth(l)/2,
              y + lines,
              l,
              c);
            lines -= defaultLead + defaultLead/5 + 1;
          }
          ((Graphics2D) g).rotate(-a,x,c.height-y);
          return;
        } else {
          Rectangle r = c.palette.getTextBoundsWithMetrics(s,x,c.height-y,rotation,metrics);
          shiftx = -r.width;
         if (rotation == 90) {
           shifty = metrics.stringWidth(s) / 2;
           shiftx = 0;
         } else if (rotation == -90) {
           shifty = -metrics.stringWidth(s) / 2;
           shiftx = -metrics.getMaxAscent();
         } else if (rotation > 0) {
           shifty = r.height - metrics.getMaxAscent()/2;
         } else {
           shifty = metrics.getMaxAscent() - r.height;
         }
        }
        break;
      }
      case PlotElement.ANCHOR_END: {
        if (rotation == 0) {
          // The first line sits (lines-1) steps above y, so the last line ends on y.
          int lead = (defaultLead + (defaultLead/5+1)) * (lines-1);
          while (st.hasMoreElements()) {
            String l = st.nextToken();
            drawText(
              g,
              x - metrics.stringWidth(l)/2,
              y + lead,
              l,
              c);
            lead -= defaultLead + defaultLead/5+1;
          }
          return;
        } else if (rotation < -90 || rotation >= 90 ) {
          double a = -(90 / 360.0) * Math.PI * 2.0;
          ((Graphics2D) g).rotate(a,x,c.height-y);
          int lead = ((defaultLead + (defaultLead/5+1)) * (lines-1) - defaultLead) / 2;
          while (st.hasMoreElements()) {
            drawText(
              g,
              x,
              y + lead,
              st.nextToken(),
              c);
            lead -= defaultLead + defaultLead/5+1;
          }
          ((Graphics2D) g).rotate(-a,x,c.height-y);
          return;
        }
        Rectangle r = c.palette.getTextBoundsWithMetrics(s,x,c.height-y,rotation,metrics);
        if (rotation == 90) {
          shiftx = 0;
        }
        if (rotation == -90) {
          shiftx = -metrics.getMaxAscent()/2;
          shifty = -r.height;
        } else if (rotation < 0) {
          shiftx = -r.width + metrics.getMaxAscent()/2;
          shifty = metrics.getMaxAscent() - r.height;
        }
        break;
      }
      case PlotElement.ANCHOR_JUSTIFY: {
        if (rotation == 0) {
          shifty = ((defaultLead + (defaultLead/5+1)) * (lines-1) - defaultLead) / 2;
          while (st.hasMoreElements()) {
            drawText(
              g,
              x,
              y + shifty,
              st.nextToken(),
              c);
            shifty -= defaultLead + defaultLead/5+1;
          }
          return;
        } else if (rotation < -90 || rotation >= 90 ) {
          double a = -(90 / 360.0) * Math.PI * 2.0;
          ((Graphics2D) g).rotate(a,x,c.height-y);
          while (st.hasMoreElements()) {
            String l = st.nextToken();
            drawText(
              g,
              x - metrics.stringWidth(l)/2,
              y - defaultLead * 1 + shifty,
              l,
              c);
            shifty -= defaultLead + defaultLead/5+1;
          }
          ((Graphics2D) g).rotate(-a,x,c.height-y);
          return;
        }
        c.palette.getTextBoundsWithMetrics(s,x,c.height-y,rotation,metrics);
        if (rotation > 0) {
          shiftx = metrics.getMaxAscent();
        } else {
          shiftx = 0;
        }
        if (rotation == 90) {
          shifty = metrics.stringWidth(s) / 2;
        } else if (rotation == -90) {
          shifty = -metrics.stringWidth(s) / 2;
          shiftx = 0;
        }
        break;
      }
      default:
        return;
      }

    // Shifts, rotates about the anchor in device coordinates, draws, then undoes both steps in
    // reverse order, so g is left as it was.
    double angle = -(rotation / 360.0) * Math.PI * 2.0;

    g.translate(shiftx,shifty);
    ((Graphics2D) g).rotate(angle,x,c.height-y);
    g.drawString(s,x,c.height-y);
    ((Graphics2D) g).rotate(-angle,x,c.height-y);
    g.translate(-shiftx,-shifty);
  }

  /**
   * y is chart-up and is flipped against the ChartContext height, not the style's area height.
   */
  protected static void drawText(Graphics g,
    int x,int y,String s,ChartContext c) {

    if (g.getColor() == PlotElement.NO_COLOR) {
        return;
    }
    g.drawString(s,x,c.height - y);
  }

  /**
   * Finds the device-space bounding box, and rebuilds the gradient only when the extent along the
   * gradient axis has changed. The polygon is moved so its minimum corner is at the origin, and g
   * is translated back by the same amount, so the origin-based gradient starts at the shape's
   * edge. Example: device y from 20 to 60 gives extent 40; the points move up by 20 and g is
   * translated down by 20, then restored.
   */
  public void fillAreaGradient(Graphics2D g,Point[] v) {

    int xmin = Integer.MAX_VALUE;
    int xmax = Integer.MIN_VALUE;
    int ymin = Integer.MAX_VALUE;
    int ymax = Integer.MIN_VALUE;

    int x[] = new int[v.length];
    int y[] = new int[v.length];

    for (int i=0;i<v.length;i++) {
      x[i] = v[i].x;
      y[i] =  style.area.height - v[i].y;
      xmin = Math.min(xmin,x[i]);
      xmax = Math.max(xmax,x[i]);
      ymin = Math.min(ymin,y[i]);
      ymax = Math.max(ymax,y[i]);
    }

    if (gradientMode == FILL_MODE_HALF_X ||
        gradientMode == FILL_MODE_X  ) {  // support side by side gradients
        if (xmax-xmin != cachedHeight || gradientPaint == null) {
       updateGradient(xmax-xmin);
      }
      for (int i=0;i<x.length;i++) {
        x[i] -= xmin;
      }
        g.translate(xmin,0);
      g.setPaint(gradientPaint);
      g.fillPolygon(x,y,v.length);
      g.translate(-xmin,0);
    } else {
      if (ymax-ymin != cachedHeight || gradientPaint == null) {
       updateGradient(ymax-ymin);
      }
      for (int i=0;i<y.length;i++) {
        y[i] -= ymin;
      }
        g.translate(0,ymin);
      g.setPaint(gradientPaint);
      g.fillPolygon(x,y,v.length);
      g.translate(0,-ymin);
    }
  }

  public void fillAreaTexture(Graphics2D g,Point[] v) {

       buildTexture();

     int x[] = new int[v.length];
     int y[] = new int[v.length];

     for (int i=0;i<v.length;i++) {
      x[i] = v[i].x;
      y[i] =  style.area.height - v[i].y;
     }

     g.setPaint(texturePaint);
     g.fillPolygon(x,y,v.length);
   }

 /**
  * Default mode fills with the gradient; any other mode fills with the texture.
  */
 public void fillBar(Graphics g,Point a,Point b) {
   if (style.mode == PlotElement.MODE_DEFAULT) {
    fillBarGradient((Graphics2D) g,a,b);
  } else {
    fillBarTexture((Graphics2D) g,a,b);
  }
 }

  /**
   * a and b are opposite corners in any order. After sorting, b.y is the top in chart coordinates,
   * so style.area.height - b.y is the device top. In Y modes g is translated to the bar top so the
   * gradient begins there. Example: area height 200 and bar y 50..120 give device top 80 and
   * height 70.
   */
  public void fillBarGradient(Graphics2D g,Point a,Point b) {
    a = new Point(a); b = new Point(b); // the caller keeps its points
    int xmin, xmax;

    if (a.x > b.x) {
      xmin = b.x; xmax = a.x;
    } else {
      xmin = a.x; xmax = b.x;
    }

    if (a.y > b.y) {
      int t = b.y;
      b.y = a.y;
      a.y = t;
    }

    if (gradientMode == FILL_MODE_HALF_X ||  // side by side gradients
        gradientMode == FILL_MODE_X  ) {
      if (xmax-xmin != cachedHeight || gradientPaint == null) {
       updateGradient(xmax-xmin);
      }
      g.setPaint(gradientPaint);
       g.translate (xmin,0);
      g.fillRect(0,
        style.area.height - b.y, xmax-xmin, b.y - a.y);
       g.translate (-xmin,0);
    } else {
      if (b.y-a.y != cachedHeight || gradientPaint == null) {
       updateGradient(b.y-a.y);
      }
      g.setPaint(gradientPaint);
       g.translate (0,style.area.height - b.y);
      g.fillRect(xmin, 0, xmax - xmin, b.y - a.y);
       g.translate (0,-(style.area.height - b.y));
    }

    if (style.outlined) {
      // The outline is skipped when lineColor is NO_COLOR; the fill is already drawn.
      if (style.lineColor == PlotElement.NO_COLOR) {
        return;
      }
      g.setColor(style.lineColor);
      g.drawLine(xmin,style.area.height - b.y,xmin,style.area.height - a.y);
      g.drawLine(xmax,style.area.height - b.y,xmax,style.area.height - a.y);
      g.drawLine(xmin,style.area.height - b.y,xmax,style.area.height - b.y);
      g.drawLine(xmin,style.area.height - a.y,xmax,style.area.height - a.y);
    }
  }

  /**
   * The texture is anchored at the device origin, not at the bar, so neighbouring bars show one
   * continuous pattern.
   */
  public void fillBarTexture(Graphics2D g,Point a,Point b) {
    a = new Point(a); b = new Point(b); // the caller keeps its points

    buildTexture();

    int xmin, xmax;

    if (a.x > b.x) {
      xmin = b.x; xmax = a.x;
    } else {
      xmin = a.x; xmax = b.x;
    }

    if (a.y > b.y) {
      int t = b.y;
      b.y = a.y;
      a.y = t;
    }

    g.setPaint(texturePaint);
    g.fillRect(xmin, style.area.height - b.y, xmax - xmin, b.y - a.y);

    if (style.outlined) {
      if (style.lineColor == PlotElement.NO_COLOR) {
         return;
      }
      g.setColor(style.lineColor);
      g.drawLine(xmin,style.area.height - b.y,xmin,style.area.height - a.y);
      g.drawLine(xmax,style.area.height - b.y,xmax,style.area.height - a.y);
      g.drawLine(xmin,style.area.height - b.y,xmax,style.area.height - b.y);
      g.drawLine(xmin,style.area.height - a.y,xmax,style.area.height - a.y);
    }
  }

  public GradientPaint getGradientOverride() {
    return gradientOverride;
  }

  public TexturePaint getAlternatePaint() {
    return alternatePaint;
  }

  /**
   * Used the next time updateGradient runs.
   */
  public void setGradientOverride(GradientPaint gp) {
    gradientOverride = gp;
  }

  /**
   * Copied into basicStroke at the start of each drawPolyline; setting null later keeps the last
   * override as basicStroke.
   */
  public void setStrokeOverride(Stroke s) {
    strokeOverride = s;
  }

  public void setAlternatePaint(TexturePaint tp) {
    alternatePaint = tp;
  }

  /**
   * Since buildTexture keeps any non-null texture, this replaces the image or hatch tile for all
   * later texture fills.
   */
  public void setTexturePaint(TexturePaint tp) {
    texturePaint = tp;
  }


}
