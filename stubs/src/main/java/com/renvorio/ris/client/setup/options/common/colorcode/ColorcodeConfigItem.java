/*
 * Stand-in for the options' colour coding of list rows (the value of the option "colorcodeSetup"), read from
 * its XML:
 *   <colorCoding enabled="true" screen="search screen id">
 *     <rule color="#rrggbb"><restriction parameter="..." operator="IS" value="..."/>...</rule>...
 *   </colorCoding>
 * Each rule colours the rows matching all its restrictions; the rules are the conjunctions of the query
 * instance, their colours the defined colour codes, in order. The filter definitions are those of the search
 * screen; the configured ones those the rules restrict.
 */
package com.renvorio.ris.client.setup.options.common.colorcode;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.renvorio.hap.base.types.Color;
import com.renvorio.hap.query.service.common.Operator;
import com.renvorio.hap.query.service.common.Restriction;
import com.renvorio.hap.query.service.common.RestrictionConjunction;
import com.renvorio.hap.query.service.common.RestrictionDisjunction;
import com.renvorio.hap.systemsettings.config.ExtendedConfigItem;
import com.renvorio.ris.client.genericsearch.integration.GenericSearchIntegration;
import com.renvorio.ris.client.platform.model.query.QueryInstance;
import com.renvorio.ris.client.platform.ui.generic.selection.FilterDefinition;
import com.renvorio.ris.client.platform.ui.generic.selection.SearchScreenDefinition;

public class ColorcodeConfigItem {

	private static final Logger LOGGER = Logger.getLogger(ColorcodeConfigItem.class);

	private final String value;
	private boolean enableColoredRows;
	private String screen;
	private final List<Color> colors = new ArrayList<>();
	private final QueryInstance queryInstance = new QueryInstance(null);

	@SuppressWarnings("rawtypes")
	public ColorcodeConfigItem(ExtendedConfigItem config) {
		value = config.getValue() == null ? "" : config.getValue().toString();
		RestrictionDisjunction rules = new RestrictionDisjunction();
		queryInstance.setRestrictionDisjunction(rules);
		if (value.trim().isEmpty()) {
			return;
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(value.getBytes(StandardCharsets.UTF_8)));
			Element root = document.getDocumentElement();
			enableColoredRows = !"false".equalsIgnoreCase(root.getAttribute("enabled"));
			screen = root.getAttribute("screen");
			NodeList ruleElements = root.getElementsByTagName("rule");
			for (int i = 0; i < ruleElements.getLength(); i++) {
				Element rule = (Element) ruleElements.item(i);
				java.awt.Color color = java.awt.Color.decode(rule.getAttribute("color"));
				colors.add(new Color(color.getRed(), color.getGreen(), color.getBlue()));
				List<Restriction> restrictions = new ArrayList<>();
				NodeList restrictionElements = rule.getElementsByTagName("restriction");
				for (int j = 0; j < restrictionElements.getLength(); j++) {
					Element restriction = (Element) restrictionElements.item(j);
					String operator = restriction.getAttribute("operator");
					restrictions.add(new Restriction(restriction.getAttribute("parameter"),
							operator.isEmpty() ? Operator.IS : Operator.valueOf(operator), restriction.getAttribute("value")));
				}
				rules.getRestrictionConjunctions().add(new RestrictionConjunction(restrictions));
			}
		} catch (Exception e) {
			LOGGER.error("Cannot read the colour coding " + value, e);
		}
	}

	/** The option's value (the XML). */
	public String getValue() {
		return value;
	}

	public boolean isEnableColoredRows() {
		return enableColoredRows;
	}

	/** The colours of the rules, in order. */
	public List<Color> getDefinedColorCodes() {
		return colors;
	}

	/** The rules: one conjunction of restrictions per rule. */
	public QueryInstance getQueryInstance() {
		return queryInstance;
	}

	/** The filter definitions of the search screen. */
	public List<FilterDefinition> getFilterDefinitions() {
		if (screen == null || screen.isEmpty()) {
			return new ArrayList<>();
		}
		SearchScreenDefinition definition = new GenericSearchIntegration().loadSearchScreenDefinition(screen);
		return definition == null ? new ArrayList<>() : new ArrayList<>(definition.getFilterDefinitions());
	}

	/** The filter definitions of the parameters the rules restrict. */
	public List<FilterDefinition> getConfiguredFilterDefinitions() {
		Set<String> parameters = new HashSet<>();
		queryInstance.getRestrictionDisjunction().getRestrictionConjunctions()
				.forEach(rule -> rule.getRestrictions().forEach(restriction -> parameters.add(restriction.getParameter())));
		return getFilterDefinitions().stream().filter(filter -> parameters.contains(filter.getParam())).collect(Collectors.toList());
	}
}
