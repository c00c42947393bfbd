/*
 * Tests the E01 database commands in two ways. Some tests pass whole messages through
 * EC02Controller, with the e01 test configuration loaded once, and check the test model's last
 * GlobalData and the outgoing text. The other tests queue commands on a GlobalData over a bare
 * DataBuffer and render them with MessageBuilder.
 */
package ec02.af.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ec02.config.ConfigLoader;
import ec02.controller.EC02Controller;
import ec02.data.E01Data;
import ec02.testmodel.E01Model;
import ec02.utils.DataBuffer;
import ec02.utils.MessageBuilder;
import ec02.utils.TimeCounter;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class E01CommandsTest
{
	private static final String IP = "00001010000000000000000000000001";
	/**
	 * Tail of a message element whose keys 2 to 4 were not set.
	 */
	private static final String NULLS = "key2=\"NULL\" key3=\"NULL\" key4=\"NULL\" >";

	@BeforeClass
	public static void load() throws Exception
	{
		try (InputStream in = E01CommandsTest.class.getResourceAsStream("/e01-test.xml"))
		{
			assertTrue(ConfigLoader.getInstance().firstLoad(new String(in.readAllBytes(), StandardCharsets.UTF_8), "test", "ES02", "0"));
		}
	}

	private static String process(String db)
	{
		// Wraps the given raw data as if test.E01.0 had sent it and returns the controller's whole
		// reply message.
		return new EC02Controller().process("<EquinoxMessage from=\"test.E01.0\" via=\"test.ES02.0\" session=\"s1\" ret=\"0\" diag=\"\">" + db
				+ "<EquinoxInstance><value val=\"active::i::1\"/></EquinoxInstance></EquinoxMessage>", 8192, new TimeCounter());
	}

	private static String build(DataBuffer buffer) throws Exception
	{
		EquinoxProperties properties = new EquinoxProperties();
		// The application name becomes the test part of the to attribute, test.E01.n.
		properties.setApplicationName("test");
		MessageBuilder builder = new MessageBuilder(properties, buffer);
		builder.buildMessage();
		return builder.getResultMessage();
	}

	@Test
	public void modelReadsResponseAndQueuesCommands()
	{
		String out = process("<EquinoxRawData name=\"db\" ctype=\"db\" type=\"response\" ret=\"1\" invoke=\"m1\"><message command=\"search\" id=\"c\" resultcode=\"0\" description=\"ok\" objecttype=\"t\" key0=\"" + IP + "\"><data value=\"7\"/></message></EquinoxRawData>");
		GlobalData db = E01Model.last;
		assertTrue(db.isRecieve());
		assertEquals("search|0|ok|m1|R1|response|10.0.0.1", db.getCmdName() + "|" + db.getResultCode() + "|" + db.getDescription() + "|" + db.getMessageId() + "|"
				+ db.getGlobaldataMessageType() + "|" + db.getGlobaldataEventType() + "|" + db.getDataResult().get("c").getKeyObject().getKey0());
		assertTrue(out, out.contains("<EquinoxRawData to=\"test.E01.0\" name=\"db\" ctype=\"db\" type=\"request\" invoke=\"m1\" ><message command=\"add\" id=\"null\" objecttype =\"t\" key0=\""
				+ IP + "\" key1=\"NULL\" " + NULLS + "<data value=\"7\"/></message><atomic command=\"increase\" name=\"n\" value=\"1\" /></EquinoxRawData><EquinoxInstance>"));
	}

	@Test
	public void responseEntriesAreKeyedByIdOrPosition()
	{
		// With no raw data, the model's output carries the data value none.
		assertTrue(process("").contains("<data value=\"none\"/>"));
		// Entries with an id are keyed by that id. The ext-message with id null and the atomic are
		// keyed by their 1-based positions, 2 and 3. The foreign key is decoded from binary to
		// 192.168.0.1.
		process("<EquinoxRawData name=\"db\" ret=\"0\" invoke=\"m2\"><message command=\"search\" id=\"a\" objecttype=\"t\" key0=\"x\"><foreign objecttype=\"f\" key0=\"11000000101010000000000000000001\"/><data value=\"d1\"/></message>"
				+ "<ext-message command=\"add\" id=\"null\" objecttype=\"o\" key=\"k,l\" data=\"d2\"/><atomic command=\"increase\" name=\"n\" value=\"3\" max=\"9\"/></EquinoxRawData>");
		GlobalData db = E01Model.last;
		Map<String, E01Data> map = db.getDataResult();
		E01Data m = map.get("a");
		E01Data e = map.get("2");
		E01Data a = map.get("3");
		assertEquals("3|R0|m2|", db.getDataResultSet().size() + "|" + db.getGlobaldataMessageType() + "|" + db.getMessageId() + "|" + db.getData());
		assertEquals("search|x|f|192.168.0.1|d1", m.getCmdName() + "|" + m.getKeyObject().getKey0() + "|" + m.getEKeyObjects().get(1).getObjectType() + "|"
				+ m.getEKeyObjects().get(1).getKey0() + "|" + m.getData());
		assertEquals("add|o|k|l|d2", e.getCmdName() + "|" + e.getKeyObject().getObjectType() + "|" + e.getKeyObject().getKey(0) + "|" + e.getKeyObject().getKey(1) + "|" + e.getData());
		// A missing min attribute leaves getAtomicMin null.
		assertEquals("increase|n|3|null|9", a.getCmdName() + "|" + a.getAtomicName() + "|" + a.getAtomicValue() + "|" + a.getAtomicMin() + "|" + a.getAtomicMax());
	}

	@Test
	public void plainCommandsNestForeignKeysInCallOrder() throws Exception
	{
		DataBuffer buffer = new DataBuffer();
		GlobalData db = new GlobalData(buffer);
		// Service 1 routes the output to test.E01.1. The invoke t comes from the transaction id,
		// even though it is set after the first two commands.
		db.configService("1");
		db.setMessageId("m");
		ArrayList<KeyObject> keys = new ArrayList<KeyObject>(Arrays.asList(new KeyObject("a", new String[] { "x" }), new KeyObject("b", new String[] { "10.0.0.0/24" }),
				new KeyObject("c", new String[] { "z" })));
		// Expected to return 1 and then 2, one more for each queued command. The data <v> is
		// escaped as &lt;v&gt;.
		assertEquals(1, db.replaceWithMID(keys, "<v>"));
		assertEquals(2, db.deleteWithMID(new KeyObject("k")));
		db.setTransactionId("t");
		db.search(new KeyObject("t", new String[] { "10.0.0.1", "k1" }), "s");
		// The regex keeps only the EquinoxRawData element of the built message.
		assertEquals("<EquinoxRawData to=\"test.E01.1\" name=\"db\" ctype=\"db\" type=\"request\" invoke=\"t\" >"
				+ "<message command=\"replace\" id=\"null\" objecttype =\"a\" key0=\"x\" key1=\"NULL\" " + NULLS
				+ "<foreign objecttype =\"b\" key0=\"000010100000000000000000\" key1=\"NULL\" " + NULLS
				+ "<foreign objecttype =\"c\" key0=\"z\" key1=\"NULL\" " + NULLS + "<data value=\"&lt;v&gt;\"/></foreign></foreign></message>"
				+ "<message command=\"delete\" id=\"null\" objecttype =\"\" key0=\"k\" key1=\"NULL\" " + NULLS + "<data value=\"\"/></message>"
				+ "<message command=\"search\" id=\"s\" objecttype =\"t\" key0=\"" + IP + "\" key1=\"k1\" " + NULLS + "<data value=\"\"/></message></EquinoxRawData>",
				build(buffer).replaceAll(".*(<EquinoxRawData.*</EquinoxRawData>).*", "$1"));
	}

	@Test
	public void extendedAndAtomicCommands() throws Exception
	{
		DataBuffer buffer = new DataBuffer();
		GlobalData db = new GlobalData(buffer);
		// Keys without an object type are joined as k1,k2 in the ext-message, and d& is escaped.
		db.setKey("k1", "k2");
		db.setObjectType("o");
		db.setData("d&");
		db.add();
		db.delete("t", new String[] { "10.0.0.1", "x" }, "e");
		// A /8 network keeps one octet, 00001010.
		db.delete("t", new String[] { "10.0.0.0/8" }, "f");
		db.increase("n", 5, -1L, 9L);
		// A null min is left out of the atomic element.
		db.increase("p", 2, null, 7L);
		db.get("g");
		db.clear("c");
		String out = build(buffer);
		// With no service or transaction id set, the raw data goes to test.E01.0 with invoke
		// default_invoke.
		assertTrue(out, out.contains("<EquinoxRawData to=\"test.E01.0\" name=\"db\" ctype=\"db\" type=\"request\" invoke=\"default_invoke\" >"
				+ "<ext-message command=\"add\" id=\"null\" objecttype=\"o\" key=\"k1,k2\" data=\"d&amp;\"/><ext-message command=\"delete\" id=\"e\" objecttype=\"t\" key=\"" + IP
				+ ",x\" data=\"\"/><ext-message command=\"delete\" id=\"f\" objecttype=\"t\" key=\"00001010\" data=\"\"/><atomic command=\"increase\" name=\"n\" value=\"5\" min=\"-1\" max=\"9\" /><atomic command=\"increase\" name=\"p\" value=\"2\" max=\"7\" />"
				+ "<atomic command=\"get\" name=\"g\" /><atomic command=\"clear\" name=\"c\" /></EquinoxRawData>"));
		// keys given without an object type are all counted
		assertArrayEquals(new String[] { "k1", "k2" }, new KeyObject("k1", "k2").getKeySet());
		assertEquals(0, new KeyObject().getKeySet().length);
	}
}
