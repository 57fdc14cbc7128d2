/*
 * Turns an XML configuration string into a TCContainer. The constructor strips tab characters and
 * rewrites constant names through TCSynonyms before keeping the text. parse then builds a DOM and
 * fills the container in a fixed order: header values, functions, store variables, then tags.
 * Functions must come before store variables and tag parameters, because getShadowValue looks
 * functions up by name in the container and only logs the ones it can't find. An exception stops
 * the remaining steps and is logged, and the partly filled container is still returned.
 */
package com.tagcommander.lib;

import android.util.Log;

import com.tagcommander.lib.enums.ETCRuleTypes;
import com.tagcommander.lib.enums.ETCTagType;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TCParser {
	/**
	 * Tab-free text with constant names already rewritten; parse turns it into bytes with the
	 * platform default charset.
	 */
	private final String configurationData;
	/**
	 * Filled step by step by the parse methods and returned by parse even when parsing fails part
	 * way.
	 */
	public final TCContainer container;
	/**
	 * One XPath object reused for every query made relative to a node, such as args, functions,
	 * parameters and condition/rule.
	 */
	private XPath xPath;
	public TCParser(String configurationData){
		if (null != configurationData) {
			configurationData = configurationData.replace("\t", "");
		}
		TCSynonyms synonyms = new TCSynonyms();
		this.configurationData = synonyms.replaceConstantsNames(configurationData);
		this.container = new TCContainer();
		this.xPath =  XPathFactory.newInstance().newXPath();
	}
	
	public TCContainer parse() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setIgnoringElementContentWhitespace(true);
			// Refuse external entities where the parser supports it
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
			}
			Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(configurationData.getBytes()));
			// parseHeader throws when frequency or id_site is missing or not numeric, so
			// functions, store and tags are then never read.
			parseHeader(doc);
			parseFunctions(doc);
			parseContainerStore(doc);
			parseTags(doc);
		} catch (Exception ex) {
			TCLogger.getInstance().logMessage("TCParser.parse: " + ex.getMessage(), Log.ASSERT);
		}
		return container;
	}
	/**
	 * Returns the first child's node value only when exactly one element of that name exists
	 * anywhere in the document. No match, several matches or an empty element all give "", and a
	 * first child that is itself an element gives null.
	 */
	public String getValueForNodeName(Document doc, String tagName) {
		NodeList nodeList = doc.getElementsByTagName(tagName);
		if (nodeList != null && nodeList.getLength() == 1) {
			Node cpnode = nodeList.item(0);
			Node child = cpnode.getFirstChild();
			if (null != child) {
				return child.getNodeValue();
			}
		}
		return "";
	}
	/**
	 * Gives "" rather than null when an XPath query found no node or the node is empty, so callers
	 * can call string methods on the result.
	 */
	private String getChildValue(Node node) {
		if (node != null && node.getFirstChild() != null) {
			return node.getFirstChild().getNodeValue();
		}
		return "";
	}
	/**
	 * Strips one pair of single quotes only when the string has at least two characters and starts
	 * and ends with a quote: "'abc'" becomes "abc", "''" becomes "", and "'" stays as is.
	 */
	private String removeQuotes(String currentString) {
		int length = currentString.length();
		if (length > 1 && currentString.substring(0, 1).equals("'") && currentString.substring(length - 1).equals("'"))
			currentString = currentString.substring(1, currentString.length() - 1);
		return currentString;
	}
	/**
	 * Scans the node's children in order. The first text child that is more than spaces is
	 * returned as the value, with its spaces kept. The first child with a null value (an element)
	 * is read as a functions block instead. Only space characters are removed for the test, so a
	 * text child holding a line break counts as a value. A node with no children yields "" and no
	 * functions.
	 */
	private TCShadowValue getShadowValue(Node node) {
		String defaultValue = "";
		List<TCFunction> functions = new ArrayList<>();
		try {
			//Handle Multiple Value nodes
				int nbChildValueNodes = node.getChildNodes().getLength();
				for (int j = 0; j < nbChildValueNodes ; j ++) {
					defaultValue = node.getChildNodes().item(j).getNodeValue();
						//Value may be null if <value/>
					if (null != defaultValue) {
						defaultValue = defaultValue.replace(" ", "");												
						if (!defaultValue.isEmpty()) {
							defaultValue = node.getChildNodes().item(j).getNodeValue();
							return new TCShadowValue(defaultValue, functions);
						}
					} else {//Means this value tag has a function
						// With no functions child, item(0) is null; the exception is caught below
						// and the result keeps the null defaultValue.
						NodeList valueChild = (NodeList) xPath.evaluate("functions", node, XPathConstants.NODESET);
						NamedNodeMap attr = valueChild.item(0).getAttributes();
						if (null != attr)
							defaultValue = attr.getNamedItem("in").getNodeValue(); 
						// Child nodes include the text between function elements; such nodes have
						// null attributes and are skipped below.
						valueChild = valueChild.item(0).getChildNodes();
						for (int i = 0; i < valueChild.getLength() ; i++) {
							attr = valueChild.item(i).getAttributes();
							if (null != attr) {
								String functionName = attr.getNamedItem("name").getNodeValue();
								// Needs parseFunctions to have filled container.functions already;
								// unknown names are logged and left out of the list.
								TCFunction function = container.getFunctionByName(functionName); 
								if (function == null) {
									TCLogger.getInstance().logMessage("TCParser.getShadowValue: Function "+functionName+ " not found in container",Log.ERROR);
								} else {
									functions.add(function);
								}
							}
						}
						return new TCShadowValue(defaultValue, functions);
					}
				}
		} catch (Exception ex) {
			TCLogger.getInstance().logMessage("TCParser.getShadowValue: " + ex.getMessage(), Log.ASSERT);
		}
		return new TCShadowValue(defaultValue, functions);
	}
	/**
	 * Double.valueOf and Integer.valueOf throw on the "" that getValueForNodeName returns for a
	 * missing or repeated element. A missing ip element simply leaves IP as "".
	 */
	void parseHeader(Document doc){
		String frequency = this.getValueForNodeName(doc, "frequency");
		this.container.frequency = Double.valueOf(frequency);

		String id_site = this.getValueForNodeName(doc, "id_site");
		this.container.siteID = Integer.valueOf(id_site);
		
		String IP = this.getValueForNodeName(doc, "ip");
		this.container.IP = IP;
	}
	public List<TCFunction> parseFunctions(Document configuration) {
		NodeList functionList = configuration.getElementsByTagName("function");
		// Keeps only function elements whose grandparent is the document's first child. That child
		// is the root element as long as nothing such as a comment comes before it. Deeper
		// function elements, such as those inside a value, are skipped. Results are appended, so a
		// second call adds duplicates.
		for(int i=0; functionList.item(i)!= null;i++){
			Node function = functionList.item(i);
			Node root = configuration.getFirstChild();
			if (function.getParentNode().getParentNode() == root){
				NamedNodeMap attr = function.getAttributes();
				if (null != attr) {
					String functionName = attr.getNamedItem("name").getNodeValue();
					String type = attr.getNamedItem("type").getNodeValue();
					List<String> arguments = getFunctionArguments(function);
					TCFunction newFunction = new TCFunction(functionName, ETCFunctionTypes.getTypeByName(type), arguments);
					container.functions.add(newFunction);
				}
			}
		}
		return container.functions;
	}
	/**
	 * Reads the first args child. Each element under it (text nodes have null attributes) gives
	 * its first child's text, in document order. An element with no children raises an exception,
	 * which is logged, and the arguments found so far are returned.
	 */
	private List<String> getFunctionArguments(Node function) {
		List<String> arguments = new ArrayList<>();
		try {
			NodeList args = (NodeList) xPath.evaluate("args", function, XPathConstants.NODESET);
			if (null != args.item(0)) {
				args = args.item(0).getChildNodes();
				for (int i = 0; i < args.getLength() ; i++) {
					Node arg = args.item(i);
					NamedNodeMap attr = arg.getAttributes();
					if (null != attr) {
						String argName = arg.getFirstChild().getNodeValue();
						if (null != argName) {
							arguments.add(argName);
						}
					}
				}
			}
		} catch (Exception ex) {
			TCLogger.getInstance().logMessage("TCParser.getFunctionArguments: " + ex.getMessage(),Log.ASSERT );
		}
		return arguments;
	}
	public TCDynamicStore parseContainerStore(Document configuration) {
		NodeList storeVarsList = configuration.getElementsByTagName("var");
		// Uses the same grandparent rule as parseFunctions: only var elements directly inside a
		// top-level section go into the store.
		for(int i=0; storeVarsList.item(i)!= null;i++){
			Node variable = storeVarsList.item(i);
			Node root = configuration.getFirstChild();
			if (variable.getParentNode().getParentNode() == root){
				NamedNodeMap attr = variable.getAttributes();
				if (null != attr) {
					String varName = attr.getNamedItem("name").getNodeValue();
					TCShadowValue shadowValue = getShadowValue(variable);
					container.put(varName, shadowValue);
				}
			}
		}
		return container.dynamicStore;
	}
	public List<TCTag> parseTags(Document configuration) {
		// getElementsByTagName finds tag elements at any depth, in document order.
		NodeList tagList = configuration.getElementsByTagName("tag");
		List<TCTag> tags = new ArrayList<>();
		try {
			// An exception ends the whole loop, but tags collected before it are still stored in
			// container.tags below.
			for(int i=0; tagList.item(i)!= null;i++){
				TCTag newTag = new TCTag();
				Node tag = tagList.item(i);
				setTagID(newTag, tag);
				if (newTag.ID.equalsIgnoreCase("HITCOUNTER")) {//If Sample configuration we want only the version
					setSampleVersion(tag);
				} else {
					setTagType(newTag, tag);
					setTagLib(newTag, tag);
					setTagCondition(newTag, tag);
					setTagURL(newTag, tag);
					setTagParameters(newTag, tag);
					// Tags without a lib id are dropped.
					if (checkTagValidity(newTag)) {
						tags.add(newTag);
					}
				}
			}
		} catch (Exception ex) {
			TCLogger.getInstance().logMessage("TCParser.parseTags: " + ex.getMessage(), Log.ASSERT);
		}
		container.tags = tags;
		return tags;
	}
	private void setTagID(TCTag newTag, Node tag) {
		NamedNodeMap attr = tag.getAttributes();
			if (null != attr) {
				newTag.ID = attr.getNamedItem("id").getNodeValue();
			}
	}
	/**
	 * Reads the first parameters child and keeps the text of the first param whose name is
	 * "version" in any letter case. It stops there, so later duplicates are ignored.
	 */
	private void setSampleVersion(Node tag) throws XPathExpressionException {
		NodeList parameters = (NodeList) xPath.evaluate("parameters", tag, XPathConstants.NODESET);
			if (null != parameters.item(0)) {
				parameters = parameters.item(0).getChildNodes();
				for (int i = 0; i < parameters.getLength() ; i++) {
					Node param = parameters.item(i);
					NamedNodeMap attr = param.getAttributes();
					if (null != attr) {
						String paramName = attr.getNamedItem("name").getNodeValue();
						String value = param.getFirstChild().getNodeValue();
						if (paramName.equalsIgnoreCase("version")) {
							container.sampleVersion = value;
							break;
						}
					}
				}
			}
	}
	/**
	 * "0" and "1" are the only codes mapped. Any other value, or "" from a missing type, leaves
	 * tagType at TCTag's default.
	 */
	private void setTagType(TCTag newTag, Node tag) throws XPathExpressionException {
		Node type = (Node) xPath.evaluate("type", tag, XPathConstants.NODE);
		String strType = getChildValue(type);
		if (strType.equals("0")) {
			newTag.tagType = ETCTagType.Analytics;
		} else if (strType.equals("1")) {
			newTag.tagType = ETCTagType.Advertisement;
		}
	}
	private void setTagLib(TCTag newTag, Node tag) throws XPathExpressionException {
		Node libID = (Node) xPath.evaluate("lib", tag, XPathConstants.NODE);
		newTag.libID = getChildValue(libID);
	}
	/**
	 * The var name is wrapped in hashes to match the tokens getDynamicVariables finds; for
	 * example, var "page" becomes "#page#". Each child of value is split by treatOperands. No
	 * value element gives a single "" operand. A missing var element throws, which ends parseTags'
	 * loop.
	 */
	private TCConditionOperation extractConditionOperation(Node node) throws XPathExpressionException {
		Node conditionVarName = (Node) xPath.evaluate("var", node, XPathConstants.NODE);
		String conditionVar = "#" + conditionVarName.getFirstChild().getNodeValue() + "#";
		List<String> conditionValues = new ArrayList<>();
		Node conditionValue = (Node) xPath.evaluate("value", node, XPathConstants.NODE);
		if (null != conditionValue) {
			for (int j = 0; j < conditionValue.getChildNodes().getLength() ; j ++) {
				List<String> operands = treatOperands(conditionValue.getChildNodes().item(j).getNodeValue());
				conditionValues.addAll(operands);
			}
		} else {
			conditionValues.add("");
		}
		TCConditionOperation currentOperation = new TCConditionOperation(conditionVar,conditionValues);
		return currentOperation;
	}
	/**
	 * Each rule takes its type from its name attribute. A rule with set children gets one
	 * operation per set; otherwise the rule itself holds var and value. A tag without rules still
	 * gets an empty TCCondition.
	 */
	private void setTagCondition(TCTag newTag, Node tag) throws XPathExpressionException {
		NodeList conditionRules = (NodeList) xPath.evaluate("condition/rule", tag, XPathConstants.NODESET);
		TCCondition condition = new TCCondition();
		for (int i = 0; i < conditionRules.getLength() ; i++) {
			Node node = conditionRules.item(i);
			NamedNodeMap conditionRuleAttr = node.getAttributes();
			String conditionRuleName = conditionRuleAttr.getNamedItem("name").getNodeValue();
			TCRule currentRule = new TCRule(ETCRuleTypes.getTypeFromString(conditionRuleName));
			NodeList setList = (NodeList) xPath.evaluate("set", node, XPathConstants.NODESET);
			int nbSet = setList.getLength();
			if (nbSet > 0) {
				for (int j = 0; j < nbSet ; j++) {
					Node set = setList.item(j);
					TCConditionOperation operation =  this.extractConditionOperation(set);
					currentRule.addOperation(operation);
				}
			} else {
				Node set = node;
				TCConditionOperation operation =  this.extractConditionOperation(set);
				currentRule.addOperation(operation);
			}
			condition.rules.add(currentRule);
		}
		newTag.condition = condition;
	}
	/**
	 * Removes one space on either side of each comma, splits on commas and strips quotes. For
	 * example, "'a', 'b' ,c" becomes a, b, c. Each replace runs once, so with ",  'b'" one space
	 * survives and " 'b'" keeps its quotes. split drops trailing empty parts, so "a," gives only
	 * a.
	 */
	public List<String> treatOperands(String operands) {
		List<String> treatedOperands = new ArrayList<>();
		operands = operands.replaceAll(", ", ",");
		operands = operands.replaceAll(" ,", ",");
		String [] operandsList = operands.split(",");
		for (String currentOp : operandsList) {
			treatedOperands.add(removeQuotes(currentOp));
		}
		return treatedOperands;
	}
	private void setTagURL(TCTag newTag, Node tag) throws XPathExpressionException {
		Node url = (Node) xPath.evaluate("url", tag, XPathConstants.NODE);
		// Every space is removed from the URL, and a missing url element gives "".
		newTag.url = this.getChildValue(url).replaceAll(" ", "");
	}
	/**
	 * More than one parameters child throws, which ends parseTags. Each element child becomes a
	 * shadow value keyed by its name attribute, with quotes stripped from the plain value only.
	 */
	private void setTagParameters(TCTag newTag, Node tag) throws Exception {
		NodeList parameters = (NodeList) xPath.evaluate("parameters", tag, XPathConstants.NODESET);
		if (parameters.getLength() > 1) {
			throw new Exception("Error in tag: " + newTag.ID + ", more than one parameters node");
		}
		if (null != parameters.item(0)) {
			parameters = parameters.item(0).getChildNodes();
			int paramLength = parameters.getLength();
			for (int i = 0; i < paramLength ; i++) {
				Node param = parameters.item(i);
				NamedNodeMap attr = param.getAttributes();
				if (null != attr) {
					String paramName = attr.getNamedItem("name").getNodeValue();
					TCShadowValue currentParameter = this.getShadowValue(param);
					currentParameter.variableValue = this.removeQuotes(currentParameter.variableValue);
					newTag.put(paramName, currentParameter);
				}
			}
		}
	}
	/**
	 * The lib id is the only field checked; type, URL and condition may be empty.
	 */
	private boolean checkTagValidity(TCTag tag) {
		if (tag.libID.isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * Finds hash-delimited names with their hashes: "a=#x#&b=#y#" gives "#x#" and "#y#". "##"
	 * doesn't match, because at least one non-hash character is needed.
	 */
	public static List<String> getDynamicVariables(String script) {
		return matchRegexp(script, "#[^#]+#");
	}
	/**
	 * A null script gives an empty list. The pattern is compiled on each call, and find resumes
	 * after each match, so the matches don't overlap and stay in order.
	 */
	public static List<String> matchRegexp(String script, String regexp) {
		List<String> matches = new ArrayList<>();
		if (null == script) {
			return matches;
		}
		Pattern matchFile = Pattern.compile(regexp);
		Matcher m = matchFile.matcher(script);

		while (m.find()) {
			matches.add(m.group());
		}
		return matches;
	}
}
