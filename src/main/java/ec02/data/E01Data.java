package ec02.data;

import ec02.af.data.KeyObject;
import ec02.enums.ECommandName;

import java.util.ArrayList;
import java.util.List;

/**
 * One E01 database command or response entry: a plain message with its keys (the first one the
 * message, each further one a foreign), an extended message with one key object, or an atomic.
 */
public class E01Data
{
	private int seq;
	private String id;
	private ECommandName cmdName;
	private List<KeyObject> keyObjects = new ArrayList<KeyObject>();
	private String data = "";
	private String resultCode;
	private String description;
	private boolean extend = false;
	private boolean atomic = false;
	private String atomicName;
	private long atomicValue;
	private Long atomicMin;
	private Long atomicMax;

	public E01Data()
	{
	}

	public E01Data(String id)
	{
		this.id = id;
	}

	public E01Data(int seq)
	{
		this.seq = seq;
	}

	/**
	 * The single key and the key list are one list, so a key set here is also the first of
	 * getEKeyObjects.
	 */
	public void setKeyObject(KeyObject keyObject)
	{
		keyObjects = new ArrayList<KeyObject>();
		keyObjects.add(keyObject);
	}

	public KeyObject getKeyObject()
	{
		return keyObjects.isEmpty() ? null : keyObjects.get(0);
	}

	public void setKeyObjects(ArrayList<KeyObject> keyObjects)
	{
		this.keyObjects = keyObjects;
	}

	public void addKeyObjectToList(KeyObject keyObject)
	{
		keyObjects.add(keyObject);
	}

	public List<KeyObject> getEKeyObjects()
	{
		return keyObjects;
	}

	public void setCmdName(ECommandName cmdName)
	{
		this.cmdName = cmdName;
	}

	/**
	 * The command as written on the wire, e.g. "add".
	 */
	public String getCmdName()
	{
		return (cmdName == null) ? null : cmdName.name().toLowerCase();
	}

	public String getData()
	{
		return data;
	}

	public void setData(String data)
	{
		this.data = data;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getResultCode()
	{
		return resultCode;
	}

	public void setResultCode(String resultCode)
	{
		this.resultCode = resultCode;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void extendMessage()
	{
		extend = true;
	}

	public boolean isExtends()
	{
		return extend;
	}

	public void isAtomicMessage(boolean atomic)
	{
		this.atomic = atomic;
	}

	public boolean isAtomic()
	{
		return atomic;
	}

	public String getAtomicName()
	{
		return atomicName;
	}

	public void setAtomicName(String atomicName)
	{
		this.atomicName = atomicName;
	}

	public long getAtomicValue()
	{
		return atomicValue;
	}

	public void setAtomicValue(long atomicValue)
	{
		this.atomicValue = atomicValue;
	}

	public Long getAtomicMin()
	{
		return atomicMin;
	}

	public void setAtomicMin(Long atomicMin)
	{
		this.atomicMin = atomicMin;
	}

	public Long getAtomicMax()
	{
		return atomicMax;
	}

	public void setAtomicMax(Long atomicMax)
	{
		this.atomicMax = atomicMax;
	}
}
