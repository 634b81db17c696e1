/*
 * Stand-in for the host platform's option pane model: title, message type, icon, main instruction,
 * content, supplemental instruction and foldable details (each a text or a Swing component) and the
 * actions offered as buttons.
 */
package com.renvorio.hap.workspace.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;

import com.renvorio.hap.workspace.ui.HapOptionPane;

public class HapOptionPaneModel {

	private String title;
	private HapOptionPane.MessageType messageType = HapOptionPane.MessageType.INFORMATION_MESSAGE;
	private Icon contentIcon;
	private Object mainInstruction;
	private Object content;
	private Object supplementalInstruction;
	private List<Action> actions = new ArrayList<>();
	private String detailsTitleExpanded;
	private String detailsTitleCollapsed;
	private Object detailsContent;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public HapOptionPane.MessageType getMessageType() {
		return messageType;
	}

	public void setMessageType(HapOptionPane.MessageType messageType) {
		this.messageType = messageType;
	}

	public Icon getContentIcon() {
		return contentIcon;
	}

	public void setContentIcon(Icon contentIcon) {
		this.contentIcon = contentIcon;
	}

	public Object getMainInstruction() {
		return mainInstruction;
	}

	public void setMainInstruction(Object mainInstruction) {
		this.mainInstruction = mainInstruction;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public Object getSupplementalInstruction() {
		return supplementalInstruction;
	}

	public void setSupplementalInstruction(Object supplementalInstruction) {
		this.supplementalInstruction = supplementalInstruction;
	}

	/** The label of the details toggle while the details are shown. */
	public String getDetailsTitleExpanded() {
		return detailsTitleExpanded;
	}

	public void setDetailsTitleExpanded(String detailsTitleExpanded) {
		this.detailsTitleExpanded = detailsTitleExpanded;
	}

	/** The label of the details toggle while the details are folded away. */
	public String getDetailsTitleCollapsed() {
		return detailsTitleCollapsed;
	}

	public void setDetailsTitleCollapsed(String detailsTitleCollapsed) {
		this.detailsTitleCollapsed = detailsTitleCollapsed;
	}

	/** The details (a text or a Swing component), folded away until the user unfolds them; null for none. */
	public Object getDetailsContent() {
		return detailsContent;
	}

	public void setDetailsContent(Object detailsContent) {
		this.detailsContent = detailsContent;
	}

	public List<Action> getActions() {
		return actions;
	}

	public void setActions(List<? extends Action> actions) {
		this.actions = new ArrayList<>(actions);
	}
}
