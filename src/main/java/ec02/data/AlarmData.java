/*
 * Plain holder for one queued alarm: its name, its values and its severity, category and type,
 * with no checks; value keeps the array it is given, so later changes to that array show here.
 */
package ec02.data;

import ec02.af.utils.AlarmCategory;
import ec02.af.utils.AlarmSeverity;
import ec02.af.utils.AlarmType;

/**
 * An alarm queued for the EQALARM raw data.
 */
public class AlarmData
{
	private String name;
	/**
	 * The values in caller order; null until set.
	 */
	private String[] value;
	private AlarmSeverity alarmSeverity;
	private AlarmCategory alarmCategory;
	private AlarmType alarmType;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String[] getValue()
	{
		return value;
	}

	public void setValue(String[] value)
	{
		this.value = value;
	}

	public AlarmSeverity getAlarmSeverity()
	{
		return alarmSeverity;
	}

	public void setAlarmSeverity(AlarmSeverity alarmSeverity)
	{
		this.alarmSeverity = alarmSeverity;
	}

	public AlarmCategory getAlarmCategory()
	{
		return alarmCategory;
	}

	public void setAlarmCategory(AlarmCategory alarmCategory)
	{
		this.alarmCategory = alarmCategory;
	}

	public AlarmType getAlarmType()
	{
		return alarmType;
	}

	public void setAlarmType(AlarmType alarmType)
	{
		this.alarmType = alarmType;
	}
}
