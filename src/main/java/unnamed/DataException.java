package unnamed;

public class DataException extends Exception
{
	public DataException()
	{
		super();
	}

	public DataException(Exception cause)
	{
		super();
	}

	public DataException(String s)
	{
		super(s);
	}

	public DataException(String s, Exception cause)
	{
		super();
	}

	public Exception getException()
	{
		return null;
	}
}
