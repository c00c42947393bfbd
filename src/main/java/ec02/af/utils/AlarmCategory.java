package ec02.af.utils;

/**
 * Alarm values written as text into the alarm element of the EQALARM raw data.
 */
public enum AlarmCategory
{
	COMMUNICATION,
	QOS,
	PROCESSING,
	EQUIPMENT,
	ENVIRONMENT;

	public String getCategoryName()
	{
		return name();
	}
}
