/*
 * Answers XPath queries against one XML message at a time. setXMLMessage stores the text, setXPath
 * stores the query, processXPath runs it, and getInnerText and getNodeList read the last result.
 * The parsed tree is kept between queries and is dropped only when a new message is set.
 */
package ec02.utils;

import ec02.enums.EInstanceMode;
import ec02.exception.MessageParserException;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Evaluates an XPath over an XML message. The document is parsed once per message, without
 * comments and without whitespace-only text, so each child of an element is an element.
 */
public class MessageParser
{
	private EInstanceMode instanceMode;
	private String xmlMessage;
	private String xPath;
	private Document document;
	private NodeList nodeList;
	private String innerText = "";

	public MessageParser(EInstanceMode instanceMode)
	{
		this.instanceMode = instanceMode;
	}

	public void setXMLMessage(String xmlMessage)
	{
		this.xmlMessage = xmlMessage;
		// Dropping the tree makes the next processXPath parse the new text instead of querying the
		// old message.
		this.document = null;
	}

	public void setXPath(String xPath)
	{
		this.xPath = xPath;
	}

	public void processXPath() throws MessageParserException
	{
		if (xmlMessage == null)
		{
			// Thrown before any parsing, so innerText and nodeList keep the previous query's
			// result.
			throw new MessageParserException("no XML message to read in " + instanceMode + " mode", null);
		}
		try
		{
			if (document == null)
			{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setIgnoringComments(true);
				document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xmlMessage)));
				removeBlankText(document);
			}
			// An expression that does not compile, or that yields something other than a node set
			// such as count(//a), throws here and is rethrown as MessageParserException.
			nodeList = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xPath, document, XPathConstants.NODESET);
		}
		catch (Exception e)
		{
			throw new MessageParserException("cannot process " + xPath + " : " + e.getMessage(), e);
		}
		// This line is outside the try, so a failed query leaves innerText as it was. For
		// <a><b>x</b><b>y</b></a> and //b it gives x.
		innerText = (nodeList.getLength() > 0) ? nodeList.item(0).getTextContent() : "";
	}

	private static void removeBlankText(Node node)
	{
		Node child = node.getFirstChild();
		while (child != null)
		{
			// The sibling is taken before removal, because a removed node no longer has a sibling
			// to move on to.
			Node next = child.getNextSibling();
			if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty())
			{
				node.removeChild(child);
			}
			else
			{
				removeBlankText(child);
			}
			child = next;
		}
	}

	/**
	 * The text of the first node matched, "" when nothing matches.
	 */
	public String getInnerText()
	{
		return innerText;
	}

	public NodeList getNodeList()
	{
		return nodeList;
	}
}
