package ec02.testmodel;

import ec02.af.abstracts.AbstractAF;
import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;

import java.util.ArrayList;
import java.util.List;

/**
 * Test model steered by the first raw data's name: "throw" changes its body and throws,
 * "nodialogue" returns no dialogue, "bad" answers without ctype. Otherwise each raw data is sent
 * back to its orig with its body and invoke; properties and instance stay as they came.
 */
public class RulesModel extends AbstractAF
{
	private List<EquinoxRawData> raws;
	private String instance;

	public Object extractInstance(String instance) throws Exception
	{
		this.instance = instance;
		return this;
	}

	public void extractRawData(Object instance, List<EquinoxRawData> rawDatas) throws Exception
	{
		raws = rawDatas;
	}

	public ECDialogue actionProcess(EquinoxProperties properties, List<EquinoxRawData> rawDatas, Object instance) throws Exception
	{
		String name = rawDatas.get(0).getName();
		if ("throw".equals(name))
		{
			rawDatas.get(0).setRawMessage("changed");
			throw new IllegalStateException(name);
		}
		return "nodialogue".equals(name) ? null : new ECDialogue(properties);
	}

	public ArrayList<EquinoxRawData> constructRawData(Object instance) throws Exception
	{
		ArrayList<EquinoxRawData> answers = new ArrayList<EquinoxRawData>();
		for (EquinoxRawData raw : raws)
		{
			EquinoxRawData answer = new EquinoxRawData();
			answer.addRawDataAttribute("to", raw.getOrig());
			answer.addRawDataAttribute("name", raw.getName());
			answer.addRawDataAttribute("type", "response");
			if (!"bad".equals(raw.getName()))
			{
				answer.addRawDataAttribute("ctype", raw.getCType());
			}
			if (raw.hasAttr("invoke"))
			{
				answer.addRawDataAttribute("invoke", raw.getRawDataAttribute("invoke"));
			}
			answer.setRawMessage(raw.getRawDataMessage());
			answers.add(answer);
		}
		return answers;
	}

	public String composeInstance(Object instance) throws Exception
	{
		return this.instance;
	}
}
