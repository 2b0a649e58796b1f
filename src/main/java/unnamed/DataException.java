/*
 * Checked exception for data errors that can wrap another Exception; getException returns that
 * cause cast back to Exception, or null when none was given.
 */
package unnamed;

public class DataException extends Exception
{
	public DataException()
	{
		super();
	}

	public DataException(Exception cause)
	{
		super(cause);
	}

	public DataException(String s)
	{
		super(s);
	}

	public DataException(String s, Exception cause)
	{
		super(s, cause);
	}

	public Exception getException()
	{
		return (Exception) getCause();
	}
}
