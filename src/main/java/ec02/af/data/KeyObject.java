/*
 * Holds an ordered list of string keys and an optional object type in one HashMap. Each key is
 * stored under its decimal position ("0", "1", ...) and the type under "objectType". The
 * constructors and setKeyObject fill positions from 0 upward, and the fixed getters read single
 * positions. getKeySet and getObjectAndKey rebuild the sequence by walking the positions in order.
 * getKeySize works out the key count from the map size, so it assumes every entry other than the
 * type is a position.
 */
package ec02.af.data;

import ec02.interfaces.constant.IConstant;

import java.util.HashMap;

public class KeyObject implements IConstant
{
	private HashMap<String, String> contents = null;
	/**
	 * getKey0 to getKey4 return this for an absent position, while getKey(int) and getObjectType
	 * return an empty string instead.
	 */
	private final String defaultValue = "NULL";
	
	public KeyObject()
    {
        contents = new HashMap<String, String>();
    }
	
	public KeyObject(String... keys)
    {
        contents = new HashMap<String, String>(); 
		for (int i=0; i<keys.length;i++)
		{
			contents.put(String.valueOf(i), keys[i]);
		}       
    }

	public KeyObject(String objectType, String[] keys)
    {
        contents = new HashMap<String, String>(); 
        contents.put("objectType", objectType);
		

		for (int i=0; i<keys.length;i++)
		{
			contents.put(String.valueOf(i), keys[i]);
		}       
    }		
	
    public String getObjectType()
    {

        String s = contents.get("objectType");
        if(s == null)
            s = "";
        return s;
    }

 
    public void setObjectType(String s)
    {
        contents.put("objectType", s);
    }	
	
	
    public String getKey0()
    {
        String s = contents.get("0");
        if(s == null)
            s = defaultValue;
        return s;
    }

    public void setKey0(String key0)
    {
        contents.put("0", key0);
    }

    public String getKey1()
    {
        String s = contents.get("1");
        if(s == null)
            s = defaultValue;
        return s;
    }

	public void setKey1(String key1)
    {
        contents.put("1", key1);
    }

    public String getKey2()
    {
        String s = contents.get("2");
        if(s == null)
            s = defaultValue;
        return s;
    }

	public void setKey2(String key2)
    {
        contents.put("2", key2);
    }

    public String getKey3()
    {
        String s = contents.get("3");
        if(s == null)
            s = defaultValue;
        return s;
    }

	public void setKey3(String key3)
    {
        contents.put("3", key3);
    }

    public String getKey4()
    {
        String s = contents.get("4");
        if(s == null)
            s = defaultValue;
        return s;
    }

	public void setKey4(String key4)
    {
        contents.put("4", key4);
    }

    public String getKey(int keyIndex)
    {
        String s = contents.get(String.valueOf(keyIndex));
        if(s == null)
            s = "";
        return s;
    }

	
	public void setKey(String keyIndex, String keyValue)
    {
        contents.put(keyIndex, keyValue);
    }	
	
	/**
	 * Overwrites positions 0 to length-1 and leaves any higher positions that are already present
	 * in place.
	 */
	public void setKeyObject(String[] keyValues)
    {
		for (int i=0; i<keyValues.length;i++)
		{
			contents.put(String.valueOf(i), keyValues[i]);
		}
    }
	
	public String[] getKeySet()
    {
		// Positions are read from 0 upward, so if only "0" and "2" are set the size is 2 and the
		// result is {value0, null}.
		String[] s = new String[getKeySize()];
		
		for(int i=0; i<getKeySize(); i++)
		{
			s[i] = contents.get(String.valueOf(i));
		}
        return s;
    }

	public String getObjectAndKey()
    {
        StringBuilder sb = null;
        if(contents.containsKey("objectType"))
        {
           String s = contents.get("objectType");
           sb = new StringBuilder(s);
        }else
        {
           sb = new StringBuilder();	
        }
		
		String key = null;
		// The bound is the whole map size, objectType included, and containsKey skips absent
		// positions. For example, type "ACC" with keys "a" and "b" gives "ACC|a|b"; without a type
		// the result starts with the separator, as in "|a|b".
		for (int i=0; i<contents.size(); i++)
		{
			key = String.valueOf(i);
			if(contents.containsKey(key))
			{
				sb.append("|").append(contents.get(key));
			}
		}
		
        return sb.toString();
    }
	
	/**
	 * The map size less the objectType entry, e.g. objectType plus two keys gives 2.
	 */
	public int getKeySize()
    {
        return contents.containsKey("objectType") ? contents.size() - 1 : contents.size();
    }
}
