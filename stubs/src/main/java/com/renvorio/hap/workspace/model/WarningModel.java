/* Stand-in for the host platform's warning model: the title, instructions, message and up to three button texts of a warning. */
package com.renvorio.hap.workspace.model;

public class WarningModel {

	private final String title;
	private final String mainInstruction;
	private final String supplementalInstruction;
	private final String message;
	private final String button1;
	private final String button2;
	private final String button3;

	public WarningModel(String title, String message, String button1, String button2, String button3) {
		this(title, null, null, message, button1, button2, button3);
	}

	public WarningModel(String title, String mainInstruction, String supplementalInstruction, String message,
			String button1, String button2, String button3) {
		this.title = title;
		this.mainInstruction = mainInstruction;
		this.supplementalInstruction = supplementalInstruction;
		this.message = message;
		this.button1 = button1;
		this.button2 = button2;
		this.button3 = button3;
	}

	public String getTitle() {
		return title;
	}

	public String getMainInstruction() {
		return mainInstruction;
	}

	public String getSupplementalInstruction() {
		return supplementalInstruction;
	}

	public String getMessage() {
		return message;
	}

	public String getButton1() {
		return button1;
	}

	public String getButton2() {
		return button2;
	}

	public String getButton3() {
		return button3;
	}
}
