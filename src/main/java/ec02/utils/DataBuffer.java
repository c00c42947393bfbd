package ec02.utils;

import ec02.data.AlarmData;
import ec02.data.E01Data;
import ec02.data.LogData;
import ec02.data.StatData;

import java.util.ArrayList;
import java.util.List;

/**
 * What one request queues for the outgoing message: E01 commands with their invoke and service,
 * alarms, stats and EQ logs.
 */
public class DataBuffer
{
	private List<E01Data> e01ListCommands = new ArrayList<E01Data>();
	private List<AlarmData> alarms = new ArrayList<AlarmData>();
	private List<StatData> stats = new ArrayList<StatData>();
	private List<LogData> logs = new ArrayList<LogData>();
	private String invoke;
	/**
	 * The E01 service: kept by GlobalData.configService, read as the resource of the E01 raw data.
	 */
	private String e01Service;

	public void putE01ListCommands(E01Data e01Data)
	{
		e01ListCommands.add(e01Data);
	}

	public List<E01Data> getE01ListCommands()
	{
		return e01ListCommands;
	}

	public void putAlarm(AlarmData alarm)
	{
		alarms.add(alarm);
	}

	public boolean hasAlarm()
	{
		return !alarms.isEmpty();
	}

	public List<AlarmData> getAlarm()
	{
		return alarms;
	}

	public void putStat(StatData stat)
	{
		stats.add(stat);
	}

	public boolean hasStat()
	{
		return !stats.isEmpty();
	}

	public List<StatData> getStat()
	{
		return stats;
	}

	public void putlog(LogData log)
	{
		logs.add(log);
	}

	public boolean hasLog()
	{
		return !logs.isEmpty();
	}

	public List<LogData> getLog()
	{
		return logs;
	}

	public String getInvoke()
	{
		return invoke;
	}

	public void setInvoke(String invoke)
	{
		this.invoke = invoke;
	}

	public void keepE01Service(String service)
	{
		this.e01Service = service;
	}

	public String getE01Resource()
	{
		return e01Service;
	}
}
