/*
 * Keeps an ordered table of records, each five strings: type, label, name, value and extra. They
 * are stored flat in one array, so record i occupies slots i*5 to i*5+4. Records can be read and
 * changed by position, or found by name or by the type and label pair. Those lookups scan linearly
 * and return the first match. The array starts at room for five records and doubles when full.
 */
package unnamed;

public class RecordTable implements RecordSource
{
	/**
	 * Number of records in use; data may hold more slots than count*5.
	 */
	int count;
	String[] data;

	private static final String indexMessage = "";

	public RecordTable()
	{
		count = 0;
		data = null;
	}

	public RecordTable(RecordSource source)
	{
		copyFrom(source);
	}

	/**
	 * Appends at the end without checking for duplicates, so lookups find the earlier record with
	 * the same name or pair.
	 */
	public void add(String type, String label, String name, String value,
		String description)
	{
		ensureCapacity(count + 1);

		data[count * 5] = type;
		data[count * 5 + 1] = label;
		data[count * 5 + 2] = name;
		data[count * 5 + 3] = value;
		data[count * 5 + 4] = description;

		count++;
	}

	private void throwIndexError(int index) throws ArrayIndexOutOfBoundsException
	{
		// The exception text is indexMessage followed by the bad index.
		throw new ArrayIndexOutOfBoundsException((new StringBuffer(indexMessage)).append(
			index).toString());
	}

	/**
	 * Only resets count; the capacity and the old strings stay until overwritten.
	 */
	public void clear()
	{
		count = 0;
	}

	/**
	 * Grows data by doubling until it holds cnt records. For example, adding a 6th record needs 30
	 * slots, so a 25-slot array becomes 50 and the 25 used slots are copied.
	 */
	private void ensureCapacity(int cnt)
	{
		int s;

		// an empty array (e.g. after copying an empty source) cannot grow by doubling
		if (cnt > 0 && (data == null || data.length == 0))
		{
			data = new String[5 * 5];
		}

		s = data.length;

		if (s >= cnt * 5)
		{
			return;
		}

		while (s < cnt * 5)
		{
			s *= 2;
		}

		String[] newData = new String[s];

		System.arraycopy(data, 0, newData, 0, count * 5);
		data = newData;
	}

	/**
	 * Compares with equals on the stored name, so a record with a null name throws
	 * NullPointerException when the scan reaches it.
	 */
	public int indexOf(String name)
	{
		int index;
		int limit = count * 5;

		for (index = 0; index < limit; index += 5)
		{
			if (data[index + 2].equals(name))
			{
				return index / 5;
			}
		}

		return -1;
	}

	/**
	 * The type is compared before the label, and both stored values must be non-null for the scan
	 * to pass them.
	 */
	public int indexOfPair(String type, String label)
	{
		int index;
		int limit = count * 5;

		for (index = 0; index < limit; index += 5)
		{
			if (data[index].equals(type) && data[index + 1].equals(label))
			{
				return index / 5;
			}
		}

		return -1;
	}

	public int size()
	{
		return count;
	}

	/**
	 * Getters return null for an out-of-range index, while the setters and remove throw.
	 */
	public String getLabel(int index)
	{
		if (index < 0 || index >= count)
		{
			return null;
		}

		return data[index * 5 + 1];
	}

	public String getName(int index)
	{
		if (index < 0 || index >= count)
		{
			return null;
		}

		return data[index * 5 + 2];
	}

	public String getValue(int index)
	{
		if (index < 0 || index >= count)
		{
			return null;
		}

		return data[index * 5 + 3];
	}

	public String getValueByName(String name)
	{
		int index;
		int limit = count * 5;

		for (index = 0; index < limit; index += 5)
		{
			if (data[index + 2].equals(name))
			{
				return data[index + 3];
			}
		}

		return null;
	}

	public String getValueByPair(String type, String label)
	{
		int index;
		int limit = count * 5;

		for (index = 0; index < limit; index += 5)
		{
			if (data[index].equals(type) && data[index + 1].equals(label))
			{
				return data[index + 3];
			}
		}

		return null;
	}

	public String getType(int index)
	{
		if (index < 0 || index >= count)
		{
			return null;
		}

		return data[index * 5];
	}

	public String getExtra(int index)
	{
		if (index < 0 || index >= count)
		{
			return null;
		}

		return data[index * 5 + 4];
	}

	public String getExtraByName(String name)
	{
		int index;
		int limit = count * 5;

		for (index = 0; index < limit; index += 5)
		{
			if (data[index + 2].equals(name))
			{
				return data[index + 4];
			}
		}

		return null;
	}

	public String getExtraByPair(String type, String label)
	{
		int index;
		int limit = count * 5;

		for (index = 0; index < limit; index += 5)
		{
			if (data[index].equals(type) && data[index + 1].equals(label))
			{
				return data[index + 4];
			}
		}

		return null;
	}

	/**
	 * Clears the record's five slots, then shifts every later record down by five. For example,
	 * removing record 0 of 3 copies 10 slots from position 5 to 0.
	 */
	public void remove(int index)
	{
		if (index < 0 || index >= count)
		{
			// throwIndexError always throws, so the writes below run only for a valid index.
			throwIndexError(index);
		}

		data[index * 5] = null;
		data[index * 5 + 1] = null;
		data[index * 5 + 2] = null;
		data[index * 5 + 3] = null;
		data[index * 5 + 4] = null;

		if (index < count - 1)
		{
			System.arraycopy(data, (index + 1) * 5, data, index * 5,
				(count - index - 1) * 5);
		}

		count--;
	}

	public void set(int index, String type, String label, String name,
		String value, String description)
	{
		if (index < 0 || index >= count)
		{
			throwIndexError(index);
		}

		data[index * 5] = type;
		data[index * 5 + 1] = label;
		data[index * 5 + 2] = name;
		data[index * 5 + 3] = value;
		data[index * 5 + 4] = description;
	}

	/**
	 * Replaces data with an array sized exactly for the source, so the next add has to grow it.
	 */
	public void copyFrom(RecordSource source)
	{
		int index;
		clear();
		count = source.size();
		data = new String[count * 5];

		for (index = 0; index < count; index++)
		{
			data[index * 5] = source.getType(index);
			data[index * 5 + 1] = source.getLabel(index);
			data[index * 5 + 2] = source.getName(index);
			data[index * 5 + 3] = source.getValue(index);
			data[index * 5 + 4] = source.getExtra(index);
		}
	}

	public void setLabel(int index, String label)
	{
		if (index < 0 || index >= count)
		{
			throwIndexError(index);
		}

		data[index * 5 + 1] = label;
	}

	public void setName(int index, String name)
	{
		if (index < 0 || index >= count)
		{
			throwIndexError(index);
		}

		data[index * 5 + 2] = name;
	}

	public void setValue(int index, String value)
	{
		if (index < 0 || index >= count)
		{
			throwIndexError(index);
		}

		data[index * 5 + 3] = value;
	}

	public void setType(int index, String type)
	{
		if (index < 0 || index >= count)
		{
			throwIndexError(index);
		}

		data[index * 5] = type;
	}

	public void setExtra(int index, String extra)
	{
		if (index < 0 || index >= count)
		{
			throwIndexError(index);
		}

		data[index * 5 + 4] = extra;
	}
}
