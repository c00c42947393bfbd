package ec02.af.utils;

/**
 * Alarm values written as text into the alarm element of the EQALARM raw data.
 */
public enum AlarmSeverity
{
	CRITICAL,
	MAJOR,
	MINOR,
	WARNING,
	CLEARED;

	public String getSeverityName()
	{
		return name();
	}
}
