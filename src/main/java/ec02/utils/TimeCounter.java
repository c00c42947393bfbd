package ec02.utils;

/**
 * Elapsed times of one call, for the debug log. The host makes one per call.
 */
public class TimeCounter
{
	private long lastStamp = System.currentTimeMillis();
	private long afStartTime = lastStamp;

	/**
	 * Marks the start of the model's run.
	 */
	public void afStart()
	{
		afStartTime = System.currentTimeMillis();
		lastStamp = afStartTime;
	}

	/**
	 * Milliseconds from the previous stamp to now; now becomes the previous stamp.
	 */
	public long getPeriodTimeMillis(long now)
	{
		long period = now - lastStamp;
		lastStamp = now;
		return period;
	}

	/**
	 * Logs the time the model took since afStart.
	 */
	public void stampApplicationTime()
	{
		ECLog.d("application time :: " + (System.currentTimeMillis() - afStartTime));
	}
}
