package unnamed;

/**
 * Read access to a list of records of five strings each
 * (type, label, name, value, extra), looked up by index or by name.
 */
public interface RecordSource
{
	int size();

	String getType(int index);

	String getLabel(int index);

	String getName(int index);

	String getValue(int index);

	String getExtra(int index);

	/**
	 * Looks a record up by its name instead of by its index.
	 */
	String getValueByName(String name);

	String getExtraByName(String name);
}
