package ec02.utils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XML
{
	/**
	 * Escapes & < > " and ' for XML text and attribute values; null stays null.
	 */
	public static String encode(String text)
	{
		if (text == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray())
		{
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The value of the first attribute of that name in the text, "" when there is none.
	 */
	public static String extractValueFromAttribute(String xml, String attribute)
	{
		if (xml == null)
		{
			return "";
		}
		Matcher matcher = Pattern.compile("(?<![\\w.:-])" + Pattern.quote(attribute) + "\\s*=\\s*(\"([^\"]*)\"|'([^']*)')").matcher(xml);
		if (!matcher.find())
		{
			return "";
		}
		return (matcher.group(2) != null) ? matcher.group(2) : matcher.group(3);
	}

	/**
	 * Puts the value of each key's attribute into the map.
	 */
	public static void extractValueFromAttribute(String xml, Map<String, String> attributes)
	{
		for (Map.Entry<String, String> entry : attributes.entrySet())
		{
			entry.setValue(extractValueFromAttribute(xml, entry.getKey()));
		}
	}
}
