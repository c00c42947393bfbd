/*
 * Holds one raw data element as a name-to-value attribute map plus a body; named getters such as
 * getTo and getType read fixed keys of that same map, so setType("x") and
 * addRawDataAttribute("type", "x") have the same effect.
 */
package ec02.af.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One EquinoxRawData element: its attributes in incoming order, its body and its raw event type.
 */
public class EquinoxRawData
{
	/**
	 * Insertion-ordered: re-adding a name replaces its value but keeps its first position.
	 */
	private Map<String, String> attributes = new LinkedHashMap<String, String>();
	/**
	 * Starts as "", so a raw data with no body has an empty message, not null.
	 */
	private String rawMessage = "";
	private String rawEventType;
	private String rawDataCDATAElement;

	public void addRawDataAttribute(String name, String value)
	{
		attributes.put(name, value);
	}

	public String getRawDataAttribute(String name)
	{
		return attributes.get(name);
	}

	/**
	 * Returns the map itself, not a copy; changes made through it change this raw data.
	 */
	public Map<String, String> getRawDataAttributes()
	{
		return attributes;
	}

	public boolean hasAttr(String name)
	{
		return attributes.containsKey(name);
	}

	public void removeAttr(String name)
	{
		attributes.remove(name);
	}

	public String getTo()
	{
		return attributes.get("to");
	}

	public void setTo(String to)
	{
		attributes.put("to", to);
	}

	public String getName()
	{
		return attributes.get("name");
	}

	public String getType()
	{
		return attributes.get("type");
	}

	public void setType(String type)
	{
		attributes.put("type", type);
	}

	public String getCType()
	{
		return attributes.get("ctype");
	}

	public String getRet()
	{
		return attributes.get("ret");
	}

	public String getOrig()
	{
		return attributes.get("orig");
	}

	public void setRawMessage(String rawMessage)
	{
		this.rawMessage = rawMessage;
	}

	public String getRawDataMessage()
	{
		return rawMessage;
	}

	public void setRawEventType(String rawEventType)
	{
		this.rawEventType = rawEventType;
	}

	public String getRawEventType()
	{
		return rawEventType;
	}

	/**
	 * The opening EquinoxRawData tag as it stood in the incoming text.
	 */
	public void setRawDataCDATAElement(String rawDataCDATAElement)
	{
		this.rawDataCDATAElement = rawDataCDATAElement;
	}
}
