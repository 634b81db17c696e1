/*
 * Renders one cycle list entry as a patient banner made of a flat, indexed list of small label
 * renderers. At construction, getBuilderByElement turns each pattern element, in order, into a
 * builder that captures its display value from the data. Each builder yields either nothing, when
 * the value is null or empty, or a triple of gray leading text, the value, and gray trailing text.
 * The resulting list fixes the indices used by getConfig, fill, fillComponent and getValueAt.
 * Anonymized entries show "*****" in place of the name and of every patient ID kind.
 */
package com.renvorio.ris.client.lta.patientbanner.renderer;

import com.renvorio.hap.cyclelist.data.CycleListData;
import com.renvorio.hap.cyclelist.ui.Messages;
import com.renvorio.hap.cyclelist.ui.renderer.AbstractCycleListDataRenderer;
import com.renvorio.hap.systemsettings.core.DateTimeFormatter;
import com.renvorio.hap.systemsettings.core.PatientIdFormatter;
import com.renvorio.hap.systemsettings.core.displayname.PatientBannerPattern;
import com.renvorio.ris.client.lta.patientbanner.ui.PatientBannerLabel;
import com.renvorio.ris.client.platform.patientissuer.PatientIssuerHelper;
import com.google.common.collect.Lists;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class PatientBannerRenderer extends AbstractCycleListDataRenderer {

	protected PatientBannerPattern pattern;
	protected String otherPatientIdIssuer;

	protected DateTimeFormatter dateFormatter;
	protected PatientIdFormatter patientIdFormatter;
	protected PatientIdFormatter otherPatientIdFormatter;
	/**
	 * Label shown for the other-ID issuer. It is null when the short constructor is used.
	 */
	protected String otherPatientIdLabel;

	/**
	 * Maps each renderer index to the same index as a string; for example, three renderers give
	 * {0:"0", 1:"1", 2:"2"}.
	 */
	protected Map<Integer, String> config;
	/**
	 * The constructor replaces this initial list with the result of buildLabelRenderers.
	 */
	protected List<ILabelRenderer> labelRenderers = new ArrayList<>();

	public PatientBannerRenderer(CycleListData data, PatientBannerPattern pattern, String otherPatientIDsIssuer,
								 DateTimeFormatter dateTimeFormatter, PatientIdFormatter patientIdFormatter) {
		// Uses the main ID formatter for other IDs as well and passes no other-ID label, so a
		// LABEL_OTHERPID element renders nothing through this constructor.
		this(data, pattern, otherPatientIDsIssuer, dateTimeFormatter, patientIdFormatter, patientIdFormatter, null);
	}

	public PatientBannerRenderer(CycleListData data, PatientBannerPattern pattern, String otherPatientIDIssuer,
								 DateTimeFormatter dateTimeFormatter, PatientIdFormatter patientIdFormatter,
								 PatientIdFormatter otherPatientIdFormatter, String otherPatientIdLabel) {
		super(data);
		// otherPatientIdFormatter must be non-null whenever a VALUE_OTHERPID element meets a
		// non-empty ID map, because each of those IDs is passed through it.
		if (pattern == null || dateTimeFormatter == null || patientIdFormatter == null) {
			throw new NullPointerException();
		}
		this.pattern = pattern;
		this.otherPatientIdIssuer = otherPatientIDIssuer;
		this.dateFormatter = dateTimeFormatter;
		this.patientIdFormatter = patientIdFormatter;
		this.otherPatientIdFormatter = otherPatientIdFormatter;
		this.otherPatientIdLabel = otherPatientIdLabel;

		// Called from the constructor, so a subclass override runs before that subclass's own
		// field initializers. The builders read only the fields assigned just above.
		labelRenderers = buildLabelRenderers();

		config = new HashMap<>();
		// For example, a pattern with a name and an age, both present, yields six renderers, so
		// the map gets keys 0 to 5.
		for (int i = 0; i < labelRenderers.size(); i++) {
			config.put(i, "" + i);
		}
	}

	protected List<ILabelRenderer> buildLabelRenderers() {
		List<ILabelRenderer> renderers = new ArrayList<>();

		// Elements are handled in pattern order, so renderer indices follow the pattern. An
		// element with no value adds no indices, and the indices of later elements shift down.
		for (PatientBannerPattern.Element element : pattern.getElements()) {
			ILabelRendererBuilder builder = getBuilderByElement(element);
			renderers.addAll(builder.build());
		}
		return renderers;
	}

	protected ILabelRendererBuilder getBuilderByElement(PatientBannerPattern.Element element) {
		String fieldValue;
		boolean needAnonymize = data.isNeedAnonymize();
		// Every value is read from the data here, during construction, so the banner text is fixed
		// for the life of this renderer.
		switch (element.getField()) {
			case DISPLAY_NAME:
				fieldValue = needAnonymize ? "*****" : data.getPatientName();

				return new TextLabelRendererBuilder(element, fieldValue);
			case ICON_PATIENT_SEX:
				return new IconLabelRendererBuilder(element, data.getGenderIconUrl());
			case ICON_TASK_PRIORITY:
				return new IconLabelRendererBuilder(element, data.getPriorityLevelIconUrl());
			case PATIENT_AGE:
				return new TextLabelRendererBuilder(element, data.getAge());
			case PATIENT_DATE_OF_BIRTH:
				return new DateLabelRendererBuilder(element, data.getDateOfBirth());
			case PATIENT_ID:
				return new PatientIdRendererBuilder(element, needAnonymize);
			case OTHER_PATIENT_IDS:
				return new OtherPatientIDsLabelRendererBuilder(element, needAnonymize);
			case PATIENT_SEX:
				return new TextLabelRendererBuilder(element, data.getGender());
			case VALUE_PATIENT_ID:
				return new PatientIdValueRendererBuilder(element, needAnonymize, data.getPatientIdValue());
			case LABEL_PATIENT_ID:
				return new PatientIdLabelRendererBuilder(element, data.getPatientIdLabel());
			case VALUE_OTHERPID:
				return new OtherPatientIdValueRendererBuilder(element, needAnonymize, data.getAllPatientIdsByIssuer(otherPatientIdIssuer));
			case LABEL_OTHERPID:
				return new PatientIdLabelRendererBuilder(element, getOtherPatientIdLabel());
			case VALUE_ORDERPID:
				return new OrderPatientIdValueRendererBuilder(element, needAnonymize, data.getAllOrderPatientIdsGroupByIssuer());
			case LABEL_ORDERPID:
				return new PatientIdLabelRendererBuilder(element, getOrderPatientIdLabel());
			default:
				// A field without a case here makes construction of the whole renderer fail.
				throw new IllegalStateException();
		}
	}

	/**
	 * Returns the given label only when the data holds at least one ID for the other-ID issuer, so
	 * the label never appears without IDs to show beside it.
	 */
	protected String getOtherPatientIdLabel() {
		Map<String, Boolean> map = data.getAllPatientIdsByIssuer(otherPatientIdIssuer);
		return map != null && !map.isEmpty() ? otherPatientIdLabel : null;
	}

	protected String getOrderPatientIdLabel() {
		// isEmpty is called directly, so this path expects the data to return a non-null map.
		return data.getAllOrderPatientIdsGroupByIssuer().isEmpty() ? null : Messages.PatientBannerRenderer_Order_Patient_Id;
	}

	@Override
	public Map<Integer, String> getConfig() {
		return config;
	}

	@Override
	public void fill(JLabel label, int i) {
		// i must be an index of the list built at construction; an index out of range throws from
		// List.get.
		labelRenderers.get(i).fill(label);
	}

	@Override
	public JComponent fillComponent(int i) {
		// Both renderer classes in this file return null from getComponent.
		return labelRenderers.get(i).getComponent();
	}

	@Override
	public Object getValueAt(int i) {
		return labelRenderers.get(i).getValue();
	}

	// 渲染器构建器
	protected interface ILabelRendererBuilder {
		/**
		 * 可能需要多个渲染器
		 *
		 * @return 需要的渲染器列表
		 */
		List<ILabelRenderer> build();
	}

	// 文本渲染器构建器
	protected class TextLabelRendererBuilder implements ILabelRendererBuilder {
		private PatientBannerPattern.Element element;
		private String fieldValue;

		protected TextLabelRendererBuilder(PatientBannerPattern.Element element, String fieldValue) {
			this.element = element;
			this.fieldValue = fieldValue;
		}

		@Override
		public List<ILabelRenderer> build() {
			// Null and empty values both produce no renderers, so the element's leading and
			// trailing text disappear with it.
			if (fieldValue == null || fieldValue.length() == 0) {
				return new ArrayList<>();
			}

			ILabelRenderer leadingRenderer = new GrayTextLabelRenderer(element.getLeadingText());

			TextLabelRenderer valueRenderer = new TextLabelRenderer(fieldValue);
			// The value renderer alone is named, with the field's string form followed by _VALUE.
			// fill applies this name to the JLabel; the leading and trailing renderers stay
			// unnamed.
			valueRenderer.name = element.getField() + "_VALUE";

			ILabelRenderer tailingRenderer = new GrayTextLabelRenderer(element.getTailingText());

			return Arrays.asList(leadingRenderer, valueRenderer, tailingRenderer);
		}
	}

	// 灰色文本渲染器构建器
	protected class GrayTextLabelRendererBuilder implements ILabelRendererBuilder {
		private PatientBannerPattern.Element element;
		private String fieldValue;

		protected GrayTextLabelRendererBuilder(PatientBannerPattern.Element element, String fieldValue) {
			this.element = element;
			this.fieldValue = fieldValue;
		}

		@Override
		public List<ILabelRenderer> build() {
			// Same shape as TextLabelRendererBuilder, except that the value is also drawn gray;
			// the ID label builder uses it.
			if (fieldValue == null || fieldValue.length() == 0) {
				return new ArrayList<>();
			}
			ILabelRenderer leadingRenderer = new GrayTextLabelRenderer(element.getLeadingText());

			TextLabelRenderer valueRenderer = new GrayTextLabelRenderer(fieldValue);
			valueRenderer.name = element.getField() + "_VALUE";

			ILabelRenderer tailingRenderer = new GrayTextLabelRenderer(element.getTailingText());

			return Arrays.asList(leadingRenderer, valueRenderer, tailingRenderer);
		}
	}

	// 图标渲染器构建器
	protected class IconLabelRendererBuilder implements ILabelRendererBuilder {
		private PatientBannerPattern.Element element;
		private URL iconUrl;

		protected IconLabelRendererBuilder(PatientBannerPattern.Element element, URL iconUrl) {
			this.element = element;
			this.iconUrl = iconUrl;
		}

		@Override
		public List<ILabelRenderer> build() {
			// Only a missing URL hides the element. The icon itself is loaded from the URL on each
			// fill.
			if (iconUrl == null) {
				return new ArrayList<>();
			}
			ILabelRenderer leadingRenderer = new GrayTextLabelRenderer(element.getLeadingText());

			IconLabelRenderer valueRenderer = new IconLabelRenderer(iconUrl);
			valueRenderer.name = element.getField() + "_VALUE";

			ILabelRenderer tailingRenderer = new GrayTextLabelRenderer(element.getTailingText());

			return Arrays.asList(leadingRenderer, valueRenderer, tailingRenderer);
		}
	}

	// 日期渲染器构建器
	protected class DateLabelRendererBuilder implements ILabelRendererBuilder {

		private TextLabelRendererBuilder delegate;

		protected DateLabelRendererBuilder(PatientBannerPattern.Element element, Date dateValue) {
			String dateText = null;
			// A null date yields null text, which the delegate turns into no renderers.
			if (dateValue != null) {
				dateText = dateFormatter.formatDate(dateValue);
			}
			delegate = new TextLabelRendererBuilder(element, dateText);
		}

		@Override
		public List<ILabelRenderer> build() {
			return delegate.build();
		}
	}

	// 患者ID渲染器构建器，实际上是文本渲染器
	protected class PatientIdRendererBuilder implements ILabelRendererBuilder {

		private TextLabelRendererBuilder delegate;

		public PatientIdRendererBuilder(PatientBannerPattern.Element element, boolean needAnonymize) {
			String patientId = null;
			// When anonymized, the placeholder is shown even if the entry has no identity codes.
			if (needAnonymize) {
				patientId = "*****";
			} else {
				List<String> identityCodes = data.getIdentityCodes();
				// Only the first identity code is shown. getIdentityCodes must return a non-null
				// list here.
				if (!identityCodes.isEmpty()) {
					patientId = patientIdFormatter.format(identityCodes.get(0));
				}
			}

			delegate = new TextLabelRendererBuilder(element, patientId);
		}

		@Override
		public List<ILabelRenderer> build() {
			return delegate.build();
		}
	}

	// 包含患者ID值(X)渲染器构建器，实际上是文本渲染器
	protected class PatientIdValueRendererBuilder implements ILabelRendererBuilder {

		private TextLabelRendererBuilder delegate;

		@Override
		public List<ILabelRenderer> build() {
			return delegate.build();
		}

		public PatientIdValueRendererBuilder(PatientBannerPattern.Element element, boolean needAnonymize, String patientIdValue) {
			String patientId = null;
			if (needAnonymize) {
				patientId = "*****";
			} else {
				// A null value stays null, so the element is dropped instead of being formatted.
				patientId = patientIdValue == null ? null : patientIdFormatter.format(patientIdValue);
			}
			delegate = new TextLabelRendererBuilder(element, patientId);
		}
	}

	// 包含患者ID值(#0, #1, #2)渲染器构建器，实际上是文本渲染器
	protected class OtherPatientIdValueRendererBuilder implements ILabelRendererBuilder {

		private TextLabelRendererBuilder delegate;

		@Override
		public List<ILabelRenderer> build() {
			return delegate.build();
		}

		public OtherPatientIdValueRendererBuilder(PatientBannerPattern.Element element, boolean needAnonymize, Map<String, Boolean> otherPatientIds) {
			String patientId = null;
			if (needAnonymize) {
				patientId = "*****";
			} else {
				// Active IDs are inserted at the front, so they end up ahead of inactive ones and
				// in reverse iteration order. Inactive IDs keep iteration order and are wrapped in
				// parentheses. For example, entries A true, B false, C true give "C, A, (B)".
				List<String> otherPatientIdList = new LinkedList<>();
				if (otherPatientIds == null) {
					// A null map gives null text and an empty map gives an empty string; both
					// produce no renderers.
					patientId = null;
				} else {
					String formattedId;
					for (Map.Entry<String, Boolean> entry : otherPatientIds.entrySet()) {
						formattedId = otherPatientIdFormatter.format(entry.getKey());
						if (entry.getValue()) {
							otherPatientIdList.add(0, formattedId); // active为 false 的 id 放到列表最后
						} else {
							otherPatientIdList.add("(" + formattedId + ")");
						}
					}
					patientId = otherPatientIdList.stream().collect(Collectors.joining(", "));
				}
			}
			delegate = new TextLabelRendererBuilder(element, patientId);
		}
	}

	// 包含患者ID值(#0, #1, #2)渲染器构建器，实际上是文本渲染器
	protected class OrderPatientIdValueRendererBuilder implements ILabelRendererBuilder {

		private TextLabelRendererBuilder delegate;

		@Override
		public List<ILabelRenderer> build() {
			return delegate.build();
		}

		public OrderPatientIdValueRendererBuilder(PatientBannerPattern.Element element, boolean needAnonymize, Map<String, Map<String, Boolean>> orderPatientIds) {
			String patientId = null;
			if (needAnonymize) {
				patientId = "*****";
			} else {
				StringBuilder sb = new StringBuilder();
				int index = 0;
				// Each issuer's IDs form one segment, and segments are joined with ", ". The alias
				// and formatter are looked up per issuer, and orderPatientIds must be non-null
				// here.
				for (Map.Entry<String, Map<String, Boolean>> entry : orderPatientIds.entrySet()) {
					String issuer = entry.getKey();
					String alias = PatientIssuerHelper.INSTANCE.getOrderPatientAlias(issuer);
					PatientIdFormatter formatter = PatientIssuerHelper.INSTANCE.getPatientIDFormatter(issuer);
					if (index > 0) {
						sb.append(", ");
					}
					sb.append(buildOrderPatientIdString(alias, formatter, entry.getValue()));
					index++;
				}
				patientId = sb.toString();
			}

			delegate = new TextLabelRendererBuilder(element, patientId);
		}

		/**
		 * Inactive IDs come first, in parentheses, then active ones, each followed by " - " and
		 * the alias. For example, alias X, a formatter that leaves IDs unchanged and {1:false,
		 * 2:true} give "(1 - X), 2 - X".
		 */
		private String buildOrderPatientIdString(String alias, PatientIdFormatter formatter, Map<String, Boolean> idMap) {
			StringBuilder sb = new StringBuilder();
			List<String> inactiveIds = getIdsFilterByActive(false, idMap);
			List<String> activeIds = getIdsFilterByActive(true, idMap);
			sb.append(inactiveIds.stream().map(id -> "(" + formatter.format(id) + " - " + alias + ")").collect(Collectors.joining(", ")));
			// The separator is added only when both groups are non-empty, so no leading or
			// trailing comma appears.
			if (!inactiveIds.isEmpty() && !activeIds.isEmpty()) {
				sb.append(", ");
			}
			sb.append(activeIds.stream().map(id -> formatter.format(id) + " - " + alias).collect(Collectors.joining(", ")));
			return sb.toString();
		}

		private List<String> getIdsFilterByActive(boolean active, Map<String, Boolean> idMap) {
			List<String> ids = Lists.newArrayList();
			for (Map.Entry<String, Boolean> entry : idMap.entrySet()) {
				String id = entry.getKey();
				Boolean isActive = entry.getValue();
				// equals is called on the map value, so every active flag in idMap must be
				// non-null.
				if (isActive.equals(active)) {
					ids.add(id);
				}
			}
			return ids;
		}
	}

	// 患者ID标签渲染器构建器，实际上是灰色文本渲染器
	protected class PatientIdLabelRendererBuilder implements ILabelRendererBuilder {

		private GrayTextLabelRendererBuilder delegate;

		@Override
		public List<ILabelRenderer> build() {
			return delegate.build();
		}

		public PatientIdLabelRendererBuilder(PatientBannerPattern.Element element, String patientIdLabel) {
			delegate = new GrayTextLabelRendererBuilder(element, patientIdLabel);
		}
	}

	// 其它患者ID渲染器构建器，实际上是文本渲染器
	protected class OtherPatientIDsLabelRendererBuilder implements ILabelRendererBuilder {

		private TextLabelRendererBuilder delegate;

		public OtherPatientIDsLabelRendererBuilder(PatientBannerPattern.Element element, boolean needAnonymize) {
			String otherPatientIds = null;
			if (needAnonymize) {
				otherPatientIds = "*****";
			} else {
				// Unlike VALUE_OTHERPID, this text comes from the data already joined and is not
				// passed through this renderer's formatters.
				otherPatientIds = data.getOtherPatientIdsByIssuer(otherPatientIdIssuer);
			}
			delegate = new TextLabelRendererBuilder(element, otherPatientIds);
		}

		@Override
		public List<ILabelRenderer> build() {
			return delegate.build();
		}
	}

	// 标签渲染器
	protected interface ILabelRenderer {
		/**
		 * Writes this renderer's content into the given label; the outer fill calls it with the
		 * label for one index.
		 */
		void fill(JLabel label);

		// 独立的标签渲染器，目前应该不需要
		@Deprecated
		JComponent getComponent();

		Object getValue();
	}

	// 文本渲染器
	protected class TextLabelRenderer implements ILabelRenderer {
		private StringBuilder sb = new StringBuilder();
		/**
		 * The builders set this after construction. When it is null, fill leaves the label's
		 * existing name unchanged.
		 */
		private String name;

		protected TextLabelRenderer() {
			this("");
		}

		protected TextLabelRenderer(String text) {
			addText(text);
		}

		@Override
		public void fill(JLabel label) {
			String text = sb.toString();

			if (name != null) {
				label.setName(name);
			}
			label.setText(text);
			// An empty text hides the label, so leading or trailing text left empty in the pattern
			// is hidden instead of shown blank.
			label.setVisible(text.length() > 0);
		}

		/**
		 * Appends to the existing text and returns this renderer so calls can be chained.
		 */
		public TextLabelRenderer addText(String text) {
			sb.append(text);
			return this;
		}

		@Override
		public Object getValue() {
			return sb.toString();
		}

		@Override
		public JComponent getComponent() {
			return null;
		}
	}

	// 灰色文本渲染器
	protected class GrayTextLabelRenderer extends TextLabelRenderer {
		public GrayTextLabelRenderer() {
			super();
		}

		public GrayTextLabelRenderer(String text) {
			super(text);
		}

		@Override
		public void fill(JLabel label) {
			super.fill(label);
			// Applies the shared label color after the base fill has set the text, name and
			// visibility.
			label.setForeground(PatientBannerLabel.getLabelColor());
		}
	}

	// 图标渲染器
	protected class IconLabelRenderer implements ILabelRenderer {
		private URL iconUrl;
		private String name;

		protected IconLabelRenderer(URL iconUrl) {
			this.iconUrl = iconUrl;
		}

		@Override
		public void fill(JLabel label) {
			if (name != null) {
				label.setName(name);
			}
			label.setIcon(new ImageIcon(iconUrl));
			// Always shown, because the builder creates an icon renderer only when the URL is
			// non-null.
			label.setVisible(true);
		}

		@Override
		public Object getValue() {
			return iconUrl;
		}

		@Override
		public JComponent getComponent() {
			return null;
		}
	}
}
