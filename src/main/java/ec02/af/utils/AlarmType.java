package ec02.af.utils;

/**
 * Alarm values written as text into the alarm element of the EQALARM raw data.
 */
public enum AlarmType
{
	SET,
	CLEAR;

	public String getType()
	{
		return name();
	}
}
