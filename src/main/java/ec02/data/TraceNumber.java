package ec02.data;

import java.util.ArrayList;

/**
 * The warm Trace element: its type, the trace file and the numbers to trace.
 */
public class TraceNumber
{
	private String type;
	private String directory;
	private String fileName;
	private ArrayList<String> numbers = new ArrayList<String>();

	public void setType(String type)
	{
		this.type = type;
	}

	public void setDirectory(String directory)
	{
		this.directory = directory;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public void addNumber(String number)
	{
		numbers.add(number);
	}

	public String getFullPathFile()
	{
		return directory + "/" + fileName;
	}
}
