/*
 * Stand-in for the options' quick tag configuration (the value of the option "quickTagSetup"), read from its XML:
 *   <quickTags>
 *     <quickTag sequence="1" active="true" level="study|order" locations="TaskToolbar,ContextMenu"
 *               definition="attachment definition code" tag="clinical object code"/>
 *   </quickTags>
 * The definition and tag are the server's AttachmentDefinition and ClinicalObject records of those codes;
 * entries whose definition or tag the server does not hold are left out.
 */
package com.renvorio.ris.client.setup.options.common.quicktag;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.renvorio.hap.sdo.DataObject;
import com.renvorio.hap.systemsettings.core.quicktag.QuickTagLocation;
import com.renvorio.ris.client.domainmodel.ris.AttachmentDefinition;
import com.renvorio.ris.client.domainmodel.ris.ClinicalObject;
import com.renvorio.ris.common.server.InMemoryServer;

public class QuickTagConfigurationUsage {

	private static final Logger LOGGER = Logger.getLogger(QuickTagConfigurationUsage.class);

	private final List<QuickTagConfigurationItemWithBo> items;

	private QuickTagConfigurationUsage(List<QuickTagConfigurationItemWithBo> items) {
		this.items = items;
	}

	public static QuickTagConfigurationUsage newConfiguration(String xml) {
		List<QuickTagConfigurationItemWithBo> items = new ArrayList<>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			NodeList entries = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
					.getElementsByTagName("quickTag");
			for (int i = 0; i < entries.getLength(); i++) {
				Element entry = (Element) entries.item(i);
				AttachmentDefinition definition = find("AttachmentDefinition", entry.getAttribute("definition"), AttachmentDefinition.class);
				ClinicalObject tag = find("ClinicalObject", entry.getAttribute("tag"), ClinicalObject.class);
				if (definition == null || tag == null) {
					LOGGER.warn("Quick tag " + entry.getAttribute("definition") + "/" + entry.getAttribute("tag") + " is not known to the server");
					continue;
				}
				List<QuickTagLocation> locations = new ArrayList<>();
				for (String location : entry.getAttribute("locations").split(",")) {
					for (QuickTagLocation candidate : QuickTagLocation.values()) {
						if (candidate.name().equalsIgnoreCase(location.trim())) {
							locations.add(candidate);
						}
					}
				}
				items.add(new QuickTagConfigurationItemWithBo(parseInt(entry.getAttribute("sequence"), i), !"false".equalsIgnoreCase(entry.getAttribute("active")),
						"order".equals(entry.getAttribute("level").toLowerCase(Locale.ROOT)) ? QuickTagConfigurationItemWithBo.Level.ORDER : QuickTagConfigurationItemWithBo.Level.STUDY,
						locations, definition, tag));
			}
		} catch (Exception e) {
			LOGGER.error("Cannot read the quick tag configuration", e);
		}
		items.sort(Comparator.comparingInt(QuickTagConfigurationItemWithBo::getSequence));
		return new QuickTagConfigurationUsage(items);
	}

	/** The active entries in their sequence. */
	public List<QuickTagConfigurationItemWithBo> getActiveItems() {
		return items.stream().filter(QuickTagConfigurationItemWithBo::isActive).collect(Collectors.toList());
	}

	private static int parseInt(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static <T extends DataObject> T find(String type, String code, Class<T> javaType) {
		for (DataObject candidate : InMemoryServer.getInstance().find(type, o -> Objects.equals(((DataObject) o).getString("code"), code))) {
			if (javaType.isInstance(candidate)) {
				return javaType.cast(candidate);
			}
		}
		return null;
	}
}
