/*
 * Counts the requests of a session, carried between messages in the instance string, and answers
 * each request raw data with the new count. extractInstance turns the instance into a Session,
 * extractRawData collects its requests, actionProcess raises the count and queues it for E01,
 * constructRawData builds the answers and composeInstance writes the count back, so the Session is
 * the state these calls share. For instance "2" and one request, the answer body is "count 3" and
 * the outgoing instance "3".
 */
package example;

import ec02.af.abstracts.AbstractAF;
import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.data.GlobalData;
import ec02.af.data.KeyObject;
import ec02.af.utils.AlarmCategory;
import ec02.af.utils.AlarmSeverity;
import ec02.af.utils.AlarmType;
import ec02.enums.ELogLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * The application developer's part: answers each request with the number of requests of its
 * session, kept in the instance, and stores that number through E01.
 */
public class CounterModel extends AbstractAF
{
	private static class Session
	{
		int count;
		List<EquinoxRawData> requests = new ArrayList<EquinoxRawData>();
	}

	public Object extractInstance(String instance) throws Exception
	{
		Session session = new Session();
		// Null or empty starts at 0; text that is not an int makes parseInt throw.
		session.count = (instance == null || instance.isEmpty()) ? 0 : Integer.parseInt(instance);
		return session;
	}

	public void extractRawData(Object instance, List<EquinoxRawData> rawDatas) throws Exception
	{
		for (EquinoxRawData raw : rawDatas)
		{
			// Only a type of exactly "request" is kept; a raw data with no type is skipped, not an
			// error.
			if ("request".equals(raw.getType()))
			{
				((Session) instance).requests.add(raw);
			}
		}
	}

	public ECDialogue actionProcess(EquinoxProperties properties, List<EquinoxRawData> rawDatas, Object instance) throws Exception
	{
		Session session = (Session) instance;
		session.count++;
		GlobalData db = getUtils().getGlobalData();
		if (db.isRecieve())
		{
			getUtils().writeLocalLog("counter", "stored count " + db.getData() + ", result " + db.getResultCode() + " " + db.getDescription());
		}
		db.setTransactionId("counter");
		KeyObject key = new KeyObject("counter", new String[] { properties.getSession() });
		// Keyed by session, so each session stores its own count, the value after this request.
		db.replace(key, String.valueOf(session.count), "count");
		getUtils().incrementStats("requests");
		getUtils().raiseAlarm("counter", new String[] { properties.getSession(), String.valueOf(session.count) }, AlarmSeverity.WARNING, AlarmCategory.PROCESSING, AlarmType.SET);
		getUtils().writeLog("counter", "request " + session.count + " of " + properties.getSession());
		getUtils().writeLocalLog(ELogLevel.INFO, "counter", "request " + session.count + " of " + properties.getSession());
		properties.setState("active");
		properties.setTimeout("30");
		return new ECDialogue(properties);
	}

	public ArrayList<EquinoxRawData> constructRawData(Object instance) throws Exception
	{
		Session session = (Session) instance;
		ArrayList<EquinoxRawData> answers = new ArrayList<EquinoxRawData>();
		// One answer per collected request, all with the same count; no requests gives an empty
		// list.
		for (EquinoxRawData request : session.requests)
		{
			EquinoxRawData answer = new EquinoxRawData();
			answer.addRawDataAttribute("to", request.getOrig());
			answer.addRawDataAttribute("name", request.getName());
			answer.addRawDataAttribute("type", "response");
			answer.addRawDataAttribute("ctype", request.getCType());
			answer.addRawDataAttribute("invoke", request.getRawDataAttribute("invoke"));
			answer.setRawMessage("count " + session.count);
			answers.add(answer);
		}
		return answers;
	}

	public String composeInstance(Object instance) throws Exception
	{
		return String.valueOf(((Session) instance).count);
	}
}
