/*
 * Holds a chart's shared state: one ChartContext, a fixed-length DataSeries array, and the
 * background, titles, legend, axes and renderer that draw it. Constructors store the name or
 * locale and then call init, which subclasses override to build the parts. Each setter copies the
 * current context, background and series array into the part it receives, so parts must be set
 * after the things they capture. The add methods append at seriesCount until maxSeries is reached,
 * and removeItem shifts later entries left so live series stay in slots 0 to seriesCount-1. drawOn
 * paints into an off-screen buffer sized to the component and copies it to the screen.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

public abstract class PlotBase implements ChartApi, Serializable 
{
   /**
    * Runs before any constructor body, so the name-taking constructors overwrite this default
    * before init is called.
    */
   String title = getCaption(1);

   protected Graphics graphics;
   
   protected boolean showLegend = false;
   protected int width = 640;
   protected int height = 480;
   
   protected boolean showXAxis = true;
   protected boolean showYAxis = true;

   protected ChartContext model;
   protected DataSeries[] series;
   protected Background background;
   protected ChartTitles titles;
   protected Drawable legend;
   protected Axis2 xAxis;
   protected Axis2 yAxis;
   protected SeriesRenderer renderer;
   
   Locale loc;
    
   protected int seriesCount = 0;
   
   /**
    * The series array length is fixed from this value when allocateSeries runs, and the add
    * methods compare seriesCount against it.
    */
   public static int maxSeries = 40;

   public static final String CAPTION = decode("");

   /**
    * getCaption reads these by index: 0 is the overflow message for most add methods, 1 the
    * default title, and 2 the overflow message for candle and pie series.
    */
   private static String[] captions = { decode(""), decode(""), decode("") };
   
   public PlotBase()
   {
      // Because init runs inside the constructor, a subclass override executes before that
      // subclass's own field initializers.
      init();
   }
   
   public PlotBase(String name)
   {
      title = name;
      init();
   }
   
   public PlotBase(String name, Locale loc)
   {
      // The locale is stored before init so that createModel can copy it into the new context.
      this.loc = loc;
      title = name;
      init();
   }
   
   public PlotBase(Locale locale)
   {
      loc = locale;
      init();
   }
   
	public void addLine(String name, double[] ys)
	{
		// When full the series is dropped and the message is printed with the limit appended; with
		// maxSeries 40 and 40 series held, a 41st call changes nothing.
		if (seriesCount<maxSeries)
		{
         // The new series gets its slot index and the shared context.
         series[seriesCount] = new DataSeries(name, ys, seriesCount, model);
         seriesCount++;
		}
		else System.out.println(getCaption(0)+maxSeries);
	}
	
	public void addSeries2(String name, double[] ys)
	{
	   addLine(name, ys);
	}
	
	public void addScatter(String name, double[] xs, double[] ys)
	{
	   if (seriesCount<maxSeries)
		{
		   series[seriesCount] = new DataSeries(name, xs, ys, seriesCount, model);
			seriesCount++;
		}
		else System.out.println(getCaption(0)+maxSeries);
	}
	
	public void addBars(String name, double[] xs, double[] ends, double[] starts)
	{
	   if (seriesCount<maxSeries)
		{
		   series[seriesCount] = new DataSeries(name, xs, ends, starts, seriesCount, model);
		   seriesCount++;
		}
		else System.out.println(getCaption(0)+maxSeries);
	}
	
	public void addCandle(String name, double[] x, double[] close, double[] low, double[] high)
	{
	   if (seriesCount<maxSeries)
		{
	   	series[seriesCount] = new DataSeries(name, x, close, low, high, seriesCount, model);
	   	seriesCount++;
		}
		else System.out.println(getCaption(2)+maxSeries);
	}
	
	public void addBubbles(String name, double[] xs, double[] ys, double[] sizes, String[] labels)
	{
	   if (seriesCount<maxSeries)
		{
	   	series[seriesCount] = new DataSeries(name, xs, ys, sizes, labels, seriesCount, model);
	   	seriesCount++;
		}
		else System.out.println(getCaption(0)+maxSeries);
	}
	
	public void addLabeledBars(String name, double[] xs, double[] ys, String[] labels)
	{
	   if (seriesCount<maxSeries)
		{
	   	series[seriesCount] = new DataSeries(name, xs, ys, labels, seriesCount, model);
	   	seriesCount++;
		}
		else System.out.println(getCaption(0)+maxSeries);
	}

	public void addPie(String name, double[] values, String[] labels)
	{
	   if (seriesCount<maxSeries)
		{
	   	series[seriesCount] = new DataSeries(name, values, labels, seriesCount, model);
	   	seriesCount++;
		}
		else System.out.println(getCaption(2)+maxSeries);
	}
	
	public void addSeries(String name, Date[] dates, double[] ys)
	{
	   double[] xs = new double[dates.length];
	   // Each date becomes epoch milliseconds, so the series is stored as a scatter series with
	   // numeric x values.
	   for (int i=0; i<xs.length;i++) xs[i] = dates[i].getTime();
	   addScatter(name, xs, ys);
	}
	
	public void addItem(DataSeries series)
	{
		if (seriesCount<maxSeries)
		{
			this.series[seriesCount] = series;
			// Unlike the other add methods, this rebinds a series that was built elsewhere to this
			// plot's context.
			series.setScale(model);
			seriesCount++;
		}
		else System.out.println(getCaption(0)+maxSeries);
	}

	public void addLabel(String name)
	{
		// Only the first series with a matching name is removed.
		for (int i=0; i<seriesCount; i++)
		{
			if (series[i].name.equals(name))
			{
				removeItem(series[i]);
				return;
			}
		}
	}
	
	public void removeItem(DataSeries s)
	{
		for (int i=0; i<seriesCount; i++)
		{
			if (series[i] == s)
			{
				series[i] = null;
				// Shifting runs to the end of the array, not just to seriesCount; removing B from
				// [A, B, C] leaves [A, C, null] with seriesCount 2.
				for (int j=i+1; j<series.length; j++)
					series[j-1] = series[j];
				series[series.length - 1] = null;
				seriesCount--;
				return;
			}
		}
	}

	public void reset()
	{
		// The refresher is reset only while refreshing is enabled on the context.
		if (model.refreshEnabled) model.refresher.reset();
	}
	
   public void paint(Graphics g)
   {
      if (model.refreshEnabled) model.refresher.reset();
   }  
    
  protected void paintLayers(Graphics g)
	{
		if (xAxis!=null)
		{
		   // Drawing on a translated copy keeps the caller's Graphics unchanged; with depthX 10
		   // and depthY 5, right or top axes are drawn 10 pixels right and 5 pixels up.
		   Graphics saved = g;
         
         // the right and top axes are drawn shifted by the depth offset
         if (model.depthEnabled && 
            (xAxis.getSide()==Axis3.RIGHT || 
            xAxis.getSide()==Axis3.TOP)) 
         {
            g = g.create();
            g.translate(model.depthX,-model.depthY);
         }
         
         try
         {
            Axis3 x = (Axis3)xAxis;
            if (x.drawAxisLine) x.drawAxisLine(g);
		      x.paintOverlays(g);
         }
         catch (Exception e) {}
      	
		   // Only a copy created above is disposed; the caller's Graphics is never disposed here.
		   if (g != saved) g.dispose();
		   g = saved;
		}
		
		
		if (yAxis!=null)
		{
			Graphics saved = g;
			
			if (model.depthEnabled && 
			   (yAxis.getSide()==Axis3.TOP || 
			   yAxis.getSide()==Axis3.RIGHT)) 
			{
				g = g.create();
				g.translate(model.depthX,-model.depthY);
			}
			
			try
         {
   			Axis3 y = (Axis3)yAxis;
   			if (y.drawAxisLine) y.drawAxisLine(g);
   			y.paintOverlays(g);
         }
         catch (Exception e) {}

			if (g != saved) g.dispose();
			g = saved;
		}
	}
   public ChartTitles getTitles()
   {
      return titles;
   }
   
   public SeriesRenderer getAxes()
   {
      return renderer;
   }
   
	public DataSeries getSeriesByName(String name)
	{
	   // Scans the whole array and skips empty slots, returning the first name match or null.
	   for (int i=0; i<series.length; i++)
			if (series[i]!=null 
			&& series[i].name.equals(name))
				return series[i];
		return null;
	}

   public DataSeries[] getItems()
   {
      return series;
   }

	public Scale getScale()
	{
		return model.getScale();
	}
	
   public ChartContext getPlotArea()
   {
      return model;
   }
   
   public int getWidth()
   {
      return model.width;
   }
   
   public Image getImage()
   {
      return model.getImage();
   }
   
	public Drawable getLegend()
	{
		return legend;
	}
  
   public String getName()
   {
      return title;
   }
   
   public int getHeight()
   {
      return model.height;
   }
   
   public Background getLayout()
   {
      return background;
   }
   
   public OutlinedText getPalette()
   {
      return model.palette;
   }
   
   public boolean isVisible()
   {
      return model.isVisible();
   }
   
   public int getCount()
   {
      return model.width;
   }
   
   public Axis2 getXRange()
   {
      return xAxis;
   }
   
   /**
    * setHeight and getIndex both work on depthX, while setIndex and getSize work on depthY.
    */
   public int getIndex()
   {
      return model.depthX;
   }
   
   public Axis2 getYRange()
   {
     return yAxis;
   }
   
   public int getSize()
   {
      return model.depthY;
   }
	
   public boolean containsSeries(DataSeries series)
   {
      for (int i=0; i<this.series.length; i++)
         if (this.series[i]==series) return true;
      return false;
   }
   
   protected void init()
   {
   }
   
   protected void allocateSeries()
   {
      // Must run before the axes, renderer and legend are set, because they keep this array
      // reference and see later additions through it.
      series = new DataSeries[maxSeries];
   }
   
   protected void createModel()
   {
      model = new ChartContext();   
      // Without a locale the context keeps its own default.
      if (loc!=null) model.locale = loc;
   }

   public boolean isAnimated() 
   {
      return showXAxis;
   }

   public boolean isEnabled() 
   {
      return model.depthEnabled;
   }

   public boolean isLocked() 
   {
      return model.refreshEnabled;
   }

   public boolean isRendering() 
   {
      return showYAxis;
   }
   
   public void repaint()
   {
      reset();
   }
   
   public void drawOn(Component c, Graphics g)
   {
      Dimension d = c.getSize();
    
      // The buffer is rebuilt when absent or when the component size differs; resizing from
      // 640x480 to 800x600 makes a new buffer, palette and size.
      if ((model.buffer==null) 
         || (d.width != model.buffer.getWidth(null)) 
         || (d.height != model.buffer.getHeight(null)))
      {
         model.buffer = c.createImage(d.width, d.height);
         setPalette(new OutlinedText(c));
      	setSize(d.width, d.height);
      }
      
      // Each paint goes to the buffer first and is then copied at the origin in one drawImage
      // call.
      Graphics bg = model.buffer.getGraphics();
      paint(bg);
      bg.dispose();
      g.drawImage(model.buffer, 0, 0, null);
   }

   public void paintContents(Graphics g)
   {
      paint(g);
   }

   public void setSize(int width, int height)
   {
      model.height = height;
      // Background, titles and legend are each notified only when present.
      if (background!=null) background.onSizeChanged(width, height);
      if (titles!=null) titles.onSizeChanged(width, height);
      if (legend!=null) legend.onSizeChanged(width, height);
      
      model.width = width;
      model.height = height;
      this.width = width;
      this.height = height;
   }
   
   public void setController(ChartTitles titles)
   {
      this.titles = titles;
      // Needs the context from createModel, since the titles and their backdrop are bound to it.
      this.titles.owner = model;
      this.titles.backdrop.area = model;
   }
   
   public void setAxes(SeriesRenderer axes)
   {
      // The renderer keeps references to the current parts; setXRange and setYRange later update
      // its axes, but setAxis does not.
      axes.background = background;
      axes.xAxis = xAxis;
      axes.yAxis = yAxis;
      axes.series = series;
      axes.model = model;
      renderer = axes;
   }

	public void setScale(Scale scale)
	{
		model.setScale(scale);
	}
	
   public void setModel(ChartContext model)
   {
      this.model = model;
      
      // One try block covers every step, so a failure at any step skips the rebinding after it.
      try
      {
         renderer.model = model;
         background.context = model;
         background.fill.area = model;
         titles.owner = model;
         titles.backdrop.area = model;
         
         if (legend!=null && legend instanceof ItemListLayout)
         {
            ((ItemListLayout)legend).area = model;
            ((ItemListLayout)legend).style.area = model;
         }
         
         for (int i=0; i<series.length; i++)
         {
            if (series[i]!=null) series[i].setScale(model);
         }
      }
      catch (Exception e) {}
   }
   
   public void setCount(int height)
   {
      this.height = height;
      setSize(width, this.height);
   }
   
   public void setImage(Image im)
   {
      model.setImage(im);
   }
   
   public void setLayout(Drawable legend)
   {
      this.legend = legend;
      
      // Only an ItemListLayout legend is bound to the series array and context; any other Drawable
      // is just stored.
      if (this.legend instanceof ItemListLayout)
      {
         ((ItemListLayout)this.legend).items = series;
         ((ItemListLayout)this.legend).area = model;
         ((ItemListLayout)this.legend).style.area = model;
      }
   }
   
   public void setVisible(boolean visible)
   {
      // Sets showLegend only; isVisible reads the context's visibility instead.
      showLegend = visible; 
   }
   
   public void setName(String name)
   {
      title = name;
   }
   
   public void setAxis(Background background)
   {
      this.background = background;
      this.background.context = model;
      this.background.fill.area = model;
   }
   
   public void setPalette(OutlinedText palette)
   {
      model.palette = palette;
   }
   
   public void setEnabled(boolean enabled)
   {
      model.depthEnabled = enabled;
   }
   
   public void setLocked(boolean locked)
   {
      model.setLocked(locked);
   }
   
   public void setWidth(int width)
   {
      this.width = width;
      setSize(this.width, height);
   }
   
   public void setXRange(Axis2 axis)
   {
      xAxis = axis;
      
      // If the axis is not an Axis3, the cast throws and is swallowed, leaving the axis stored but
      // not bound to the context or series.
      try
      {
         Axis3 x = (Axis3)xAxis;
         x.context = model;
         x.labelRenderer.area = model;
         x.tickRenderer.area = model;
         x.gridRenderer.area = model;
         x.plot = this.background;
         x.dataSets = series;
         // The same Axis3 type serves both axes, and this flag tells it which one it is.
         x.isXAxis = true;
         if (renderer!=null) renderer.xAxis = xAxis;
      }
      catch (Exception e) {} 
   }
 
   public void setAnimated(boolean flag)
   {
      showXAxis = flag;
   }
   
   public void setHeight(int n)
   {
      model.depthX = n;
   }
   
   public void setYRange(Axis2 axis)
   {
      yAxis = axis;
      
      try
      {
			Axis3 y = (Axis3)yAxis;
			y.context = model;
			y.labelRenderer.area = model;
			y.tickRenderer.area = model;
			y.gridRenderer.area = model;
			y.plot = this.background;
			y.dataSets = series;
			y.isXAxis = false;
			if (renderer!=null) renderer.yAxis = yAxis;
      }
      catch (Exception e) {}
   }

   public void setRendering(boolean flag)
   {
      showYAxis = flag;
   }
   
   public void setIndex(int n)
   {
      model.depthY = n;
   }

    /* String messages */
   private static String getCaption(int index)
   {
      // Indexes 0 to 2 are used, matching the captions array.
      return captions[index];
   }

   private static String decode(String text)
   {
      // Each character is XORed with a key chosen by its position modulo 5, and the result is
      // interned.
      char[] byteString = text.toCharArray();
      for(int i=0;i<byteString.length;i++)
      {
         int key;
         switch(i%5)
         {
             case 0: key=98;
                 break;
             case 1: key=41;
                 break;
             case 2: key=45;
                 break;
             case 3: key=37;
                 break;
             default: key=32;
              break;
         }
         byteString[i]=(char)(byteString[i]^key);
      }
      return new String(byteString).intern();
   }
}
