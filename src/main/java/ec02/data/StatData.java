package ec02.data;

import ec02.af.enums.EStatType;

/**
 * A stat queued for the EQSTAT raw data.
 */
public class StatData
{
	private String name;
	private EStatType type;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * The type as written into the stats element; "" for a stat queued without one.
	 */
	public String getType()
	{
		return (type == null) ? "" : type.name();
	}

	public void setType(EStatType type)
	{
		this.type = type;
	}
}
