package ec02.data;

import java.util.HashMap;

/**
 * One warm AFLOG element: the log's name and its children's values by element name.
 */
public class AFLogConf
{
	private String logName = "";
	private HashMap<String, String> properties = new HashMap<String, String>();

	public String getLogName()
	{
		return logName;
	}

	public void setLogName(String logName)
	{
		this.logName = logName;
	}

	public void addProperty(String name, String value)
	{
		properties.put(name, value);
	}

	/**
	 * "" for a property that was not given.
	 */
	public String getProperties(String name)
	{
		String value = properties.get(name);
		return (value == null) ? "" : value;
	}
}
