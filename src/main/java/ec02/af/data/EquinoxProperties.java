package ec02.af.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The EquinoxMessage attributes, its raw data and its instance state::instance::seq. The same
 * class serves the incoming and the outgoing message.
 */
public class EquinoxProperties implements Cloneable
{
	private String diag;
	private String via;
	private String from;
	private String ret;
	private String state;
	private String session;
	private String timeout;
	private String applicationName;
	private String instance = "";
	private String instanceSeq = "0";
	private boolean timeoutFlag = false;
	private boolean sequenceInstanceFlag = false;
	private boolean timeoutUpdateFlag = false;
	private List<EquinoxRawData> rawDatas = new ArrayList<EquinoxRawData>();

	/**
	 * The raw data list and each raw data are copied, so the copy keeps the incoming raw data
	 * whatever the model does to the original ones.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		EquinoxProperties copy = (EquinoxProperties) super.clone();
		if (rawDatas != null)
		{
			copy.rawDatas = new ArrayList<EquinoxRawData>();
			for (EquinoxRawData raw : rawDatas)
			{
				EquinoxRawData rawCopy = new EquinoxRawData();
				rawCopy.getRawDataAttributes().putAll(raw.getRawDataAttributes());
				rawCopy.setRawMessage(raw.getRawDataMessage());
				rawCopy.setRawEventType(raw.getRawEventType());
				copy.rawDatas.add(rawCopy);
			}
		}
		return copy;
	}

	public String getDiag()
	{
		return diag;
	}

	public void setDiag(String diag)
	{
		this.diag = diag;
	}

	public String getVia()
	{
		return via;
	}

	public void setVia(String via)
	{
		this.via = via;
	}

	public String getFrom()
	{
		return from;
	}

	public void setFrom(String from)
	{
		this.from = from;
	}

	public String retriveRet()
	{
		return ret;
	}

	public void setRet(String ret)
	{
		this.ret = ret;
	}

	public String getState()
	{
		return state;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public String getSession()
	{
		return session;
	}

	public void setSession(String session)
	{
		this.session = session;
	}

	public String getTimeout()
	{
		return timeout;
	}

	/**
	 * A timeout given here is written into the outgoing message; until one is given it reads
	 * "none".
	 */
	public void setTimeout(String timeout)
	{
		this.timeout = timeout;
		if (timeout != null)
		{
			timeoutUpdateFlag = true;
		}
	}

	public boolean getTimeoutUpdateFlag()
	{
		return timeoutUpdateFlag;
	}

	/**
	 * Marks the incoming message as a timeout (ret 4).
	 */
	public void tickTimeout()
	{
		timeoutFlag = true;
	}

	/**
	 * Marks the incoming instance as one that carried a sequence.
	 */
	public void tickSequenceInstance()
	{
		sequenceInstanceFlag = true;
	}

	public String getApplicationName()
	{
		return applicationName;
	}

	public void setApplicationName(String applicationName)
	{
		this.applicationName = applicationName;
	}

	public String getInstance()
	{
		return instance;
	}

	public void setInstance(String instance)
	{
		this.instance = instance;
	}

	public String getInstanceSeq()
	{
		return instanceSeq;
	}

	public void setInstanceSeq(String instanceSeq)
	{
		this.instanceSeq = instanceSeq;
	}

	public void increaseInstanceSeq()
	{
		instanceSeq = String.valueOf(Long.parseLong(instanceSeq.trim()) + 1);
	}

	public void addRawData(EquinoxRawData rawData)
	{
		rawDatas.add(rawData);
	}

	public List<EquinoxRawData> getRawDatas()
	{
		return rawDatas;
	}

	public void setRawData(List<EquinoxRawData> rawDatas)
	{
		this.rawDatas = rawDatas;
	}

	public int getRawDataSize()
	{
		return (rawDatas == null) ? 0 : rawDatas.size();
	}
}
