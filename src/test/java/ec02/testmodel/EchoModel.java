package ec02.testmodel;

import ec02.af.abstracts.AbstractAF;
import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;

import java.util.ArrayList;
import java.util.List;

/**
 * Test model: answers each request raw data at its orig with "echo:" + its body, and counts the
 * requests of the session in its instance.
 */
public class EchoModel extends AbstractAF
{
	private List<EquinoxRawData> requests = new ArrayList<EquinoxRawData>();
	private int count;

	public Object extractInstance(String instance) throws Exception
	{
		count = (instance == null || instance.isEmpty()) ? 0 : Integer.parseInt(instance);
		requests.clear();
		return this;
	}

	public void extractRawData(Object instance, List<EquinoxRawData> rawDatas) throws Exception
	{
		for (EquinoxRawData raw : rawDatas)
		{
			if ("request".equals(raw.getType()))
			{
				requests.add(raw);
			}
		}
	}

	public ECDialogue actionProcess(EquinoxProperties properties, List<EquinoxRawData> rawDatas, Object instance) throws Exception
	{
		count += requests.size();
		properties.setState("active");
		return new ECDialogue(properties);
	}

	public ArrayList<EquinoxRawData> constructRawData(Object instance) throws Exception
	{
		ArrayList<EquinoxRawData> answers = new ArrayList<EquinoxRawData>();
		for (EquinoxRawData request : requests)
		{
			EquinoxRawData answer = new EquinoxRawData();
			answer.addRawDataAttribute("to", request.getOrig());
			answer.addRawDataAttribute("name", request.getName());
			answer.addRawDataAttribute("type", "response");
			answer.addRawDataAttribute("ctype", request.getCType());
			answer.setRawMessage("echo:" + request.getRawDataMessage());
			answers.add(answer);
		}
		return answers;
	}

	public String composeInstance(Object instance) throws Exception
	{
		return String.valueOf(count);
	}
}
