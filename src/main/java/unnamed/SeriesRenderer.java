package unnamed;

import java.awt.Graphics;
import java.io.Serializable;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * The Class SeriesRenderer.
 */
public abstract class SeriesRenderer implements Serializable 
{
   
   /** The plot area. */
   protected Background background;

	/** The model. */
	protected ChartContext model;

	/** The X axis. */
	protected Axis2 xAxis;

	/** The Y axis. */
	protected Axis2 yAxis;

   /** The series. */
   protected DataSeries[] series;  

	/** The visible. */
	protected boolean visible = true;

	/** The orientation. */
	protected int orientation = 0;

	/** The type. */
	protected int type = 1;

	/** The grouping. */
	protected boolean grouping = false;

	/** The PRECISION. */
	protected int precision = 2;

	/** The format. */
	protected Format format = null;
	
	/** The number format. */
	NumberFormat numberFormat;
	
	/** Message printed when the locale's number format is missing. */
	private final static String MESSAGE = getMessage();
	
	/**
	 * Paint.
	 * 
	 * @param g the g
	 */
	public abstract void paint(Graphics g);

	/**
	 * Format value.
	 * 
	 * @param value the value
	 * 
	 * @return the string
	 */
	protected String formatValue(double value)
	{
		if (format!=null)
			return format.format(new Double(value));
		else 
		{
			if (numberFormat==null) initNumberFormat();
			return numberFormat.format(value);
		}
	}

   /**
    * Gets the series.
    * 
    * @return the series
    */
   public DataSeries[] getSeries()
   {
      return series;
   }

	/**
	 * Gets the format.
	 * 
	 * @return the format
	 */
	public Format getFormat()
	{
		return format;
	}

	/**
	 * Gets the orientation.
	 * 
	 * @return the orientation
	 */
	public int getOrientation()
	{
		return orientation;
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public int getType()
	{
		return type;
	}

	/**
	 * Gets the precision.
	 * 
	 * @return the precision
	 */
	public int getPrecision()
	{
		return precision;
	}

	/**
	 * Checks if is grouping.
	 * 
	 * @return true, if is grouping
	 */
	public boolean isGrouping()
	{
		return grouping;
	}

	/**
	 * Checks if is visible.
	 * 
	 * @return true, if is visible
	 */
	public boolean isVisible()
	{
		return visible;
	}

	/**
	 * Gets the left section.
	 * 
	 * @return the left section
	 */
	public Axis2 getLeftSection()
	{
		return xAxis;
	}

	/**
	 * Gets the right section.
	 * 
	 * @return the right section
	 */
	public Axis2 getRightSection()
	{
		return yAxis;
	}

   /**
    * Sets the series.
    * 
    * @param series the new series
    */
   public void setSeries(DataSeries[] series)
   {
      this.series = series;
      if (model==null) return;
      for (int i=0; i<series.length; i++)
      {
         if (series[i]!=null && series[i].context != model)
            series[i].setScale(model);
      }
   }
   
   /**
    * Sets the format.
    * 
    * @param format the new format
    */
   public void setFormat(Format format)
   {
      this.format = format;
   }
   
   /**
    * Sets the model.
    * 
    * @param model the new model
    */
   public void setModel(ChartContext model)
   {
      if (model==null) return;
      this.model = model;
      xAxis.setContext(model);
      yAxis.setContext(model);
      background.context = model;
      if (series!=null)
      {
         for (int i=0; i<series.length; i++)
         {
            if (series[i]!=null && series[i].context != model)
               series[i].setScale(model);
         }
      }
   }
   
   /**
    * Sets the orientation.
    * 
    * @param value the new orientation
    */
   public void setOrientation(int value)
   {
      orientation = value;
   }

	/**
	 * Sets the locale.
	 * 
	 * @param language the new locale
	 */
	public void setLocale(int language)
	{
		NumberFormat old = numberFormat;
		if (language == 2)
			numberFormat = NumberFormat.
				getNumberInstance(Locale.FRANCE);
		if (language == 1)
			numberFormat = NumberFormat.
				getNumberInstance(Locale.US);
		if (language == 0)
			numberFormat = NumberFormat.
				getNumberInstance();
		if (old != null && numberFormat != old)
		{
			numberFormat.setMinimumFractionDigits(old.getMinimumFractionDigits());
			numberFormat.setMaximumFractionDigits(old.getMaximumFractionDigits());
		}
	}
	
	/**
	 * Sets the precision.
	 * 
	 * @param precision the new precision
	 */
	public void setPrecision(int precision)
	{
		this.precision = precision;
		if (format!=null && format instanceof NumberFormat)
		{
			((NumberFormat)format).setMinimumFractionDigits(precision);
			((NumberFormat)format).setMaximumFractionDigits(precision);
		}
		
		if (numberFormat==null) initNumberFormat();
		if (precision != -1)
		{
			numberFormat.setMinimumFractionDigits(precision);
			numberFormat.setMaximumFractionDigits(precision);
		}
		else
		{
			numberFormat.setMinimumFractionDigits(0); // the digits of NumberFormat.getInstance(), in this format's locale
			numberFormat.setMaximumFractionDigits(3);
		}
	}
   
   /**
    * Sets the grouping.
    * 
    * @param grouping the new grouping
    */
   public void setGrouping(boolean grouping)
   {
      this.grouping = grouping;
   }

   /**
    * Sets the visible.
    * 
    * @param visible the new visible
    */
   public void setVisible(boolean visible)
   {
      this.visible = visible;
   }
   
   /**
    * Sets the left section.
    * 
    * @param axis the new left section
    */
   public void setLeftSection(Axis2 axis)
   {
      axis.setContext(model);
      axis.setPlot(this.background);
      axis.setDataSets(series);
      axis.setReversed(true);
      xAxis = axis;
   }
   
   /**
    * Sets the right section.
    * 
    * @param axis the new right section
    */
   public void setRightSection(Axis2 axis)
   {
      axis.setContext(model);
      axis.setPlot(this.background);
      axis.setDataSets(series);
      axis.setReversed(false);
      yAxis = axis;
   }

	/**
	 * Inits the number format.
	 */
	private void initNumberFormat()
	{
		try
		{
			numberFormat = NumberFormat.getInstance(model == null ? Locale.getDefault() : model.locale);
		} 
		catch (MissingResourceException ex)
		{
			System.out.println(MESSAGE);
			numberFormat = NumberFormat.getInstance();
		}		
	}
	
	/**
	 * Decodes the message.
	 * 
	 * @return the message
	 */
	private static String getMessage()
	{
		char[] byteString = "".toCharArray();
		for(int i=0;i<byteString.length;i++)
		{
			int key;
			switch(i%5)
			{
				case 0: key=3;
					break;
				case 1: key=84;
					break;
				case 2: key=61;
					break;
				case 3: key=13;
					break;
				default: key=42;
				 break;
			}
			byteString[i]=(char)(byteString[i]^key);
		}
		return new String(byteString).intern();
	}
}
