/*
 * Serialises an EquinoxProperties object into a single outgoing EquinoxMessage XML string. The
 * full constructor copies queued logs, stats, alarms and E01 commands from a DataBuffer into
 * fields. buildMessage then writes the header attributes and each raw data element, followed by
 * one extra EquinoxRawData block per flagged queue and finally the EquinoxInstance, and stores the
 * text for getResultMessage. equinoxProperties must be set, by constructor or setter, before
 * buildMessage is called. The static helpers turn an incoming message into an error reply, or turn
 * properties into a reject reply by running a bare builder.
 */
package ec02.utils;

import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.data.KeyObject;
import ec02.config.ConfigLoader;
import ec02.data.AlarmData;
import ec02.data.CallerFacade;
import ec02.data.E01Data;
import ec02.data.LogData;
import ec02.data.StatData;
import ec02.enums.ECommandName;
import ec02.exception.MessageBuilderException;
import ec02.exception.NumberConversionException;
import ec02.interfaces.constant.IConstant;

import java.util.List;
import java.util.Map;

/**
 * the process use for analysis and convert EquinoxRawData object to string and store in memory
 */
public class MessageBuilder
        implements IConstant {

    /**
     * Stays empty until buildMessage completes; getResultMessage returns whatever was built last.
     */
    private String resultMessage = "";
    private EquinoxProperties equinoxProperties;
    //queue
    private List<LogData> logs;
    private List<AlarmData> alarms;
    private List<StatData> stats;
    /**
     * Used as the invoke attribute of the E01 block. It stays default_invoke unless the buffer
     * supplies a non-empty invoke or setE01Invoke replaces it.
     */
    private String e01Invoke = "default_invoke";
    private String e01Resource = "";
    /**
     * The has* flags gate the extra blocks in buildMessage. They stay false for the no-argument
     * constructor, so such a builder emits only raw data and the instance element.
     */
    private boolean hasLog = false;
    private boolean hasAlarm = false;
    private boolean hasStat = false;
    private boolean hasE01ListCommand = false;
    private List<E01Data> e01ListCommandDatas;
    private String applicationName = "";

    public MessageBuilder() {
    }

    public MessageBuilder(EquinoxProperties equinoxProperties, DataBuffer dataBuffer) {
        this.equinoxProperties = equinoxProperties;
        // The assignment inside each condition records the flag and fetches the queue only when it
        // is set. A false flag leaves that list null, and its gen method is then never reached.
        if (hasLog = dataBuffer.hasLog()) {
            this.logs = dataBuffer.getLog();
        }
        if (hasStat = dataBuffer.hasStat()) {
            this.stats = dataBuffer.getStat();
        }
        if (hasAlarm = dataBuffer.hasAlarm()) {
            this.alarms = dataBuffer.getAlarm();
        }

        if (dataBuffer.getInvoke() != null && !dataBuffer.getInvoke().isEmpty()) {
            e01Invoke = dataBuffer.getInvoke();
        }
        e01Resource = dataBuffer.getE01Resource();
        applicationName = equinoxProperties.getApplicationName();
        // The E01 list is stored whether or not it is empty; only the flag decides whether genE01
        // runs.
        hasE01ListCommand = (!dataBuffer.getE01ListCommands().isEmpty() && (dataBuffer.getE01ListCommands().size() > 0));
        e01ListCommandDatas = dataBuffer.getE01ListCommands();
    }

    public void setlogs(List<LogData> logs) {
        this.logs = logs;
    }

    public void setAlarms(List<AlarmData> alarms) {
        this.alarms = alarms;
    }

    public void setStats(List<StatData> stats) {
        this.stats = stats;
    }

    public void buildMessage()
            throws MessageBuilderException {
        // The declared tis-620 encoding is only text in the prolog; the result is a Java String
        // and no bytes are encoded here.
        StringBuffer sbResultMessage = new StringBuffer("<?xml version=\"1.0\" encoding=\"tis-620\" ?>");
        // The timeout attribute carries the real timeout only when the update flag is set;
        // otherwise it carries the literal none.
        String timeoutAttrValue = equinoxProperties.getTimeoutUpdateFlag() ? equinoxProperties.getTimeout() : "none";
        //EquinoxMessage
        sbResultMessage.append("<EquinoxMessage ");
        /* Diagnosis information */
        sbResultMessage.append("diag").append("=\"").append(equinoxProperties.getDiag()).append("\" ");
        /* Message sender */
        sbResultMessage.append("from").append("=\"").append(equinoxProperties.getFrom()).append("\" ");
        /* Return code */
        sbResultMessage.append("ret").append("=\"").append(equinoxProperties.retriveRet()).append("\" ");
        /* Session ID */
        sbResultMessage.append("session").append("=\"").append(equinoxProperties.getSession()).append("\" ");
        /* Route information */
        sbResultMessage.append("via").append("=\"").append(equinoxProperties.getVia()).append("\" ");
        /* Timeout information */
        sbResultMessage.append("timeout").append("=\"").append(timeoutAttrValue).append("\" ");
        sbResultMessage.append(">");
        //RawData
        List<EquinoxRawData> eqRawDatas = equinoxProperties.getRawDatas();
        Map<String, String> attributes = null;
        if (eqRawDatas != null && !eqRawDatas.isEmpty()) {
            //loop eqRawDatas
            boolean isContentWithXMLTag = false;
            for (int i = 0, raws = eqRawDatas.size(); i < raws; i++) {
                isContentWithXMLTag = false;
                sbResultMessage.append("<EquinoxRawData ");       //EquinoxRawDataStart
                EquinoxRawData equinoxRawData = eqRawDatas.get(i);
                attributes = equinoxRawData.getRawDataAttributes();
                //attributes
                for (Map.Entry<String, String> entry : attributes.entrySet()) {
                    sbResultMessage.append(entry.getKey()).append("=\"");
                    // Attribute values are XML-encoded only when CallerFacade reports that
                    // outgoing encoding is on; otherwise they are written as stored.
                    sbResultMessage.append(CallerFacade.isOutgoingMsgEncode() ? XML.encode(entry.getValue()) : entry.getValue());
                    sbResultMessage.append("\" ");
                    // For ctype text/html the body is moved into a val attribute, trimmed and
                    // XML-encoded regardless of the outgoing setting, unless a val attribute
                    // already exists. The flag then suppresses the normal body below.
                    if (entry.getKey().equals("ctype")) {
                        if (entry.getValue().equals("text/html")) {
                            isContentWithXMLTag = true;
                            if (!attributes.containsKey("val")) {
                                sbResultMessage.append("val" + "=\"");
                                sbResultMessage.append(XML.encode(equinoxRawData.getRawDataMessage().trim()));
                                sbResultMessage.append("\" ");
                            }
                        }
                    }
                }
                // When the raw data has no invoke attribute, a default_invoke one is added before
                // the start tag is closed.
                if (!attributes.containsKey("invoke")) {
                    sbResultMessage.append(" ").append("invoke").append("=\"").append("default_invoke").append("\" >");
                } else {
                    sbResultMessage.append(">");
                }
                if (!isContentWithXMLTag) {
                    // Non-HTML bodies are inserted without encoding, so their content must already
                    // be valid XML text.
                    sbResultMessage.append(equinoxRawData.getRawDataMessage());
                }
                sbResultMessage.append("</EquinoxRawData>");
            }
        }
        //LOG DATA FACADE
        if (hasLog) {
            // The extra blocks follow the raw data in a fixed order: log, stat, alarm, then E01.
            genlog(sbResultMessage);
        }
        if (hasStat) {
            genStat(sbResultMessage);
        }
        if (hasAlarm) {
            genAlarm(sbResultMessage);
        }
        if (hasE01ListCommand) {
            genE01(sbResultMessage);
        }

        // The instance value joins state, instance and sequence with ::. For example, state "W",
        // instance "abc" and seq 3 give val="W::abc::3". Only the instance part is subject to
        // encoding.
        sbResultMessage.append("<EquinoxInstance><value val=\"");
        sbResultMessage.append(equinoxProperties.getState());
        sbResultMessage.append("::");
        sbResultMessage.append(CallerFacade.isOutgoingMsgEncode()
                ? XML.encode(equinoxProperties.getInstance()) : equinoxProperties.getInstance());
        sbResultMessage.append("::");
        sbResultMessage.append(equinoxProperties.getInstanceSeq());
        sbResultMessage.append("\" ");
        sbResultMessage.append("/>");
        //EquinoxInstance END
        sbResultMessage.append("</EquinoxInstance>");
        //EquinoxMessage END
        sbResultMessage.append("</EquinoxMessage>");
        this.resultMessage = sbResultMessage.toString();
    }

    /**
     * Writes one EquinoxRawData addressed to <application>.E06.0 with name EQLOG and type noreply,
     * holding one log element per queued entry. Encoding of the log value follows ConfigLoader's
     * setting rather than CallerFacade's.
     */
    private void genlog(StringBuffer sbResultMessage) {
        sbResultMessage.append("<EquinoxRawData ");
        sbResultMessage.append("to").append("=\"");
        sbResultMessage.append(applicationName).append(".").append("E06.0").append("\" ");
        sbResultMessage.append("name").append("=\"");
        sbResultMessage.append("EQLOG").append("\" ");
        sbResultMessage.append("type").append("=\"");
        sbResultMessage.append("noreply").append("\" ");
        sbResultMessage.append(">");
        LogData l = null;
        // Locking the list object stops writers that synchronize on the same list from changing it
        // mid-loop; the size is read once inside the lock.
        synchronized (logs) {
            for (int i = 0, logSize = logs.size(); i < logSize; i++) {
                l = logs.get(i);
                sbResultMessage.append("<log ").append("name").append("=\"").append(l.getName()).append("\" ").append("value").append("=\"").append(ConfigLoader.getInstance().isOutgoingMsgEncode() ? XML.encode(l.getlog()) : l.getlog()).append("\"/>");
            }
        }
        sbResultMessage.append("</EquinoxRawData>");

        if (ECLog.isDebugEnable()) {
            ECLog.d("Log called : " + logs.size());
        }
    }

    /**
     * Same wrapper as genlog but addressed to <application>.E03.0 with name EQALARM. Each alarm
     * also carries its severity, category and type names.
     */
    private void genAlarm(StringBuffer sbResultMessage) {
        sbResultMessage.append("<EquinoxRawData ");
        sbResultMessage.append("to").append("=\"");
        sbResultMessage.append(applicationName).append(".").append("E03.0").append("\" ");
        sbResultMessage.append("name").append("=\"");
        sbResultMessage.append("EQALARM").append("\" ");
        sbResultMessage.append("type").append("=\"");
        sbResultMessage.append("noreply").append("\" ");
        sbResultMessage.append(">");
        AlarmData data = null;
        synchronized (alarms) {
            for (int i = 0, alarmSize = alarms.size(); i < alarmSize; i++) {
                data = alarms.get(i);
                String msg = "";
                // The value parts are joined with |, so {"A","B","C"} becomes A|B|C. A single part
                // has no separator, and an empty array gives an empty value.
                for (int a = 0; a < data.getValue().length; a++) {
                    msg += data.getValue()[a];
                    if (a != data.getValue().length - 1) {
                        msg += "|";
                    }
                }
                sbResultMessage.append("<alarm ").append("name" + "=\"").append(data.getName()).append("\" ").append("value" + "=\"").append(ConfigLoader.getInstance().isOutgoingMsgEncode() ? XML.encode(msg) : msg).append("\" ").append("severity=\"").append(data.getAlarmSeverity().getSeverityName()).append("\" ").append("category=\"").append(data.getAlarmCategory().getCategoryName()).append("\" ").append("type=\"").append(data.getAlarmType().getType()).append("\" ").append("/>");
            }
        }

        sbResultMessage.append("</EquinoxRawData>");
        if (ECLog.isDebugEnable()) {
            ECLog.d("Alarm called : " + alarms.size());
        }
    }

    /**
     * Same wrapper addressed to <application>.E04.0 with name EQSTAT. Each stats element carries
     * only name and type, with no encoding applied.
     */
    private void genStat(StringBuffer sbResultMessage) {

        sbResultMessage.append("<EquinoxRawData ");
        sbResultMessage.append("to").append("=\"");
        sbResultMessage.append(applicationName).append(".").append("E04.0").append("\" ");
        sbResultMessage.append("name").append("=\"");
        sbResultMessage.append("EQSTAT").append("\" ");
        sbResultMessage.append("type").append("=\"");
        sbResultMessage.append("noreply").append("\" ");
        sbResultMessage.append(">");
        StatData data = null;
        synchronized (stats) {
            for (int i = 0, statSize = stats.size(); i < statSize; i++) {
                data = stats.get(i);
                sbResultMessage.append("<stats ").append("name" + "=\"").append(data.getName()).append("\" ").append("type" + "=\"").append(data.getType()).append("\"").append("/>");
            }
        }

        sbResultMessage.append("</EquinoxRawData>");
        if (ECLog.isDebugEnable()) {
            ECLog.d("Stat called : " + stats.size());
        }
    }

    private void genE01(StringBuffer sbResultMessage) {
        // With applicationName APP and e01Resource 7 the block goes to APP.E01.7; a null or empty
        // resource falls back to APP.E01.0.
        String to = "";
        /*     to     */
        if (e01Resource != null && !e01Resource.isEmpty()) {
            to = applicationName + ".E01." + e01Resource;
        } else {
            to = applicationName + "." + "E01.0";
        }
        // The E01 block is sent as type request with name and ctype db, unlike the noreply log,
        // stat and alarm blocks, and it carries e01Invoke.
        sbResultMessage.append("<EquinoxRawData ");
        sbResultMessage.append("to").append("=\"");
        sbResultMessage.append(to).append("\" ");
        /*     name    */
        sbResultMessage.append("name").append("=\"");
        sbResultMessage.append("db").append("\" ");
        /*     ctype    */
        sbResultMessage.append("ctype").append("=\"");
        sbResultMessage.append("db").append("\" ");
        /*     type    */
        sbResultMessage.append("type").append("=\"");
        sbResultMessage.append("request").append("\" ");
        /*     invoke    */
        sbResultMessage.append("invoke").append("=\"");
        sbResultMessage.append(e01Invoke).append("\" ");

        sbResultMessage.append(">");
        genE01ListCommands(sbResultMessage);
        sbResultMessage.append("</EquinoxRawData>");

    }

    /**
     * Each command becomes one of three shapes, chosen in this order: ext-message when isExtends
     * is true, atomic when isAtomic is true, otherwise a message with nested foreign elements.
     */
    private void genE01ListCommands(StringBuffer sbResultMessage) {
        synchronized (e01ListCommandDatas) {
            E01Data e01Data = null;
            int e01CommandListSize = e01ListCommandDatas.size();
            String commandName = "";
            String id = "";
            for (int i = 0; i < e01CommandListSize; i++) {
                e01Data = e01ListCommandDatas.get(i);
                id = e01Data.getId();
                commandName = e01Data.getCmdName();
                if (e01Data.isExtends()) {
                    StringBuilder sbKey = new StringBuilder();
                    KeyObject koKey = e01Data.getKeyObject();
                    int keySize = koKey.getKeySize();
                    for (int k = 0; k < keySize; k++) {
                        if (k == 0) {
                            sbKey.append(chkKey(koKey.getKey(k)));
                        } else {
                            sbKey.append(koKey.getKey(k));
                        }
                        if (k != koKey.getKeySize() - 1) {
                            sbKey.append(",");
                        }
                    }
                    sbResultMessage.append("<ext-message ").
                            append("command=\"").
                            append(commandName).append("\" ").
                            append("id=\"").
                            append(id).append("\" ").
                            append("objecttype=\"").
                            append(e01Data.getKeyObject().getObjectType()).append("\" ").
                            append("key=\"").
                            append(sbKey.toString()).append("\" ").
                            append("data=\"").
                            append(CallerFacade.isOutgoingMsgEncode() ? XML.encode(e01Data.getData()) : e01Data.getData()).append("\"").
                            append("/>");
                } else if (e01Data.isAtomic()) {
                    sbResultMessage.append("<atomic ").
                            append("command=\"").
                            append(commandName).append("\"").
                            append(" name=\"").
                            append(e01Data.getAtomicName()).append("\"");
                    // Only an INCREASE command, matched case-insensitively, gets value and the
                    // optional min and max; other atomic commands carry just command and name.
                    if (commandName.equalsIgnoreCase(ECommandName.INCREASE.name())) {
                        sbResultMessage.append(" value=\"").
                                append(e01Data.getAtomicValue()).append("\"");

                        if (e01Data.getAtomicMin() != null) {
                            sbResultMessage.append(" ").append("min").append("=\"").
                                    append(e01Data.getAtomicMin().toString()).append("\"");
                        }
                        if (e01Data.getAtomicMax() != null) {
                            sbResultMessage.append(" ").append("max").append("=\"").
                                    append(e01Data.getAtomicMax().toString()).append("\"");
                        }

                    }
                    sbResultMessage.append(" ").
                            append("/>");
                } else {
                    int keySize = e01Data.getEKeyObjects().size();
                    // The first key object opens the message element, and each later one opens a
                    // foreign nested inside the previous one. Each writes objecttype and key0 to
                    // key4, with key0 run through chkKey.
                    for (int k = 0; k < keySize; k++) {
                        if (k == 0) {
                            sbResultMessage.append("<message ").
                                    append("command=\"").
                                    append(commandName).append("\" ").
                                    append("id=\"").
                                    append(id).append("\" ");
                        } else {
                            sbResultMessage.append("<foreign ");
                        }
                        sbResultMessage.append("objecttype =\"").
                                append(e01Data.getEKeyObjects().get(k).getObjectType()).append("\" ").
                                append("key0=\"").
                                append(chkKey(e01Data.getEKeyObjects().get(k).getKey0())).append("\" ").
                                append("key1=\"").
                                append(e01Data.getEKeyObjects().get(k).getKey1()).append("\" ").
                                append("key2=\"").
                                append(e01Data.getEKeyObjects().get(k).getKey2()).append("\" ").
                                append("key3=\"").
                                append(e01Data.getEKeyObjects().get(k).getKey3()).append("\" ").
                                append("key4=\"").
                                append(e01Data.getEKeyObjects().get(k).getKey4()).append("\" ").
                                append(">");
                        // The data element is written only inside the innermost element.
                        if (k == keySize - 1) {
                            sbResultMessage.append("<data value=\"").
                                    append(CallerFacade.isOutgoingMsgEncode() ? XML.encode(e01Data.getData()) : e01Data.getData()).
                                    append("\"/>");
                        }
                    }
                    // keySize minus one foreign closers are needed. For example, three key objects
                    // give <message><foreign><foreign><data/></foreign></foreign></message>.
                    for (int foreigns = 1; foreigns < keySize; foreigns++) {
                        sbResultMessage.append("</foreign>");
                    }

                    sbResultMessage.append("</message>");
                }
            }
        }
    }

    public String getResultMessage() {
        return this.resultMessage;
    }

    public void setEquinoxProperties(EquinoxProperties equinoxProperties) {
        this.equinoxProperties = equinoxProperties;
    }

    /**
     * @return the e01Invoke
     */
    public String getE01Invoke() {
        return e01Invoke;
    }

    /**
     * @param e01Invoke the e01Invoke to set
     */
    public void setE01Invoke(String e01Invoke) {
        this.e01Invoke = e01Invoke;
    }

    /**
     * Converts an IPv4 key to a bit string by concatenating NumberConversion.DecimalToBinary for
     * each octet. A key with a prefix length keeps only that many leading characters, and any
     * other key is returned as is.
     */
    private String chkKey(String keyName) {
        String newKey = "";

        //IP Address
        if (RegularMachine.matches(EC_REGEX_IPV4, keyName)) {
            String[] tmpKey = keyName.split("\\.");
            StringBuilder sbKey = new StringBuilder();

            // A conversion failure is logged as a warning and leaves the empty string as the
            // result.
            try {
                if (tmpKey.length == 4) {
                    sbKey.append(NumberConversion.DecimalToBinary(tmpKey[0]));
                    sbKey.append(NumberConversion.DecimalToBinary(tmpKey[1]));
                    sbKey.append(NumberConversion.DecimalToBinary(tmpKey[2]));
                    sbKey.append(NumberConversion.DecimalToBinary(tmpKey[3]));
                    newKey = sbKey.toString();
                }
            } catch (NumberConversionException ex) {
                ECLog.w("", ex);
            }
        } else if (RegularMachine.matches(EC_REGEX_IPV4_WITH_SUBNET, keyName)) {
            // IP address with prefix length: keep only the leading bits
            String[] tmpKey = keyName.split("/");
            String ipKey = tmpKey[0];
            String rangeKey = tmpKey[1];
            tmpKey = ipKey.split("\\.");
            StringBuilder sbKey = new StringBuilder();
            try {
                if (tmpKey.length == 4) {
                    sbKey.append(NumberConversion.DecimalToBinary(tmpKey[0]));
                    sbKey.append(NumberConversion.DecimalToBinary(tmpKey[1]));
                    sbKey.append(NumberConversion.DecimalToBinary(tmpKey[2]));
                    sbKey.append(NumberConversion.DecimalToBinary(tmpKey[3]));
                    // Integer.valueOf on the prefix and the substring may also throw; the broader
                    // catch below turns those into a warning and an empty key too.
                    newKey = sbKey.toString().substring(0, Integer.valueOf(rangeKey));
                }
            } catch (Exception ex) {
                ECLog.w("", ex);
            }
        } else {
            newKey = keyName;
        }
        return newKey;
    }

    /**
     * Turns an incoming message into an error reply by regex edits on its text; a null or empty
     * message is returned unchanged.
     */
    public static String createErrorMessage(String message) {
        String _from, _to;
        _from = _to = "";
        if (ECValidation.isNotNullOrEmpty(message)) {
            /*
             * The reply goes back to the original sender and comes from the application's ES00
             */
            _to = XML.extractValueFromAttribute(message, "from");
            // The reply's sender is the first dot-separated part of the old from plus .ES00. For
            // example, from APP.E01.0 gives to APP.E01.0 and from APP.ES00. An empty from leaves
            // both empty.
            if (!_to.isEmpty()) {
                _from = _to.split("[.]")[0];
                _from += "." + "ES00";
            }

            // A one- or two-digit ret becomes 1, request becomes response, and a blank diag gets a
            // fixed text. The to and from values are replaced only when they consist of word
            // characters and dots.
            message = message.replaceAll("\\sret=['\"][0-9]{1,2}[\"']\\s+", " ret=\"1\" ").
                    replaceAll("type=[\"']request[\"']", " type=\"response\" ").
                    replaceAll("diag=[\"'][\\s]*[\"']", " diag=\"ec02 internal error\" ").
                    replaceAll("\\sto=['\"][\\w\\d.]*['\"]\\s", " to=\"" + _to + "\" ").
                    replaceAll("\\sfrom=['\"][\\w\\d.]*['\"]\\s", " from=\"" + _from + "\" ");
        }
        return message;
    }

    /**
     * Changes the given properties in place: ret 2, a fixed diag, sender <application>.ES00, and
     * every raw data readdressed to its orig with type response.
     */
    public static String createRejectMessage(EquinoxProperties equinoxProperty) throws MessageBuilderException {

        if (equinoxProperty == null) {
            throw new MessageBuilderException("equinox property is null");
        }

        String _from;
        equinoxProperty.setRet("2");
        equinoxProperty.setDiag("application error");
        _from = equinoxProperty.getApplicationName() + "." + "ES00";
        equinoxProperty.setFrom(_from);

        EquinoxRawData equinoxRawData = null;
        List<EquinoxRawData> equinoxRaws = equinoxProperty.getRawDatas();
        for (int i = 0, s = equinoxRaws.size(); i < s; i++) {
            equinoxRawData = equinoxRaws.get(i);
            equinoxRawData.setTo(equinoxRawData.getOrig());
            equinoxRawData.setType("response");
            try {
                // orig is removed after its value has been copied into to. A failure here is only
                // logged, so the remaining raw data are still converted.
                equinoxRawData.removeAttr("orig");
            } catch (Exception e) {
                ECLog.w(e);
            }
        }

        // A builder from the no-argument constructor has all queue flags false, so the reply
        // contains only the raw data and the instance element.
        MessageBuilder mb = new MessageBuilder();
        mb.setEquinoxProperties(equinoxProperty);
        mb.buildMessage();
        return mb.getResultMessage();
    }
}
