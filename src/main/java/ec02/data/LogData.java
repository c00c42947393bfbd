package ec02.data;

/**
 * A line queued for the EQLOG raw data.
 */
public class LogData
{
	private String name;
	private String log;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getlog()
	{
		return log;
	}

	public void setlog(String log)
	{
		this.log = log;
	}
}
