/* Stand-in for the host platform's choices of minutes without use after which the workstation locks (0: never). */
package com.renvorio.hap.systemsettings.core;

public enum LockWorkStationTime implements IOptionValue {
	Never(0), Minutes5(5), Minutes10(10), Minutes15(15), Minutes30(30), Minutes60(60);

	private final long minutes;

	LockWorkStationTime(long minutes) {
		this.minutes = minutes;
	}

	@Override
	public Long getValue() {
		return minutes;
	}

	@Override
	public String getLabel() {
		return minutes == 0 ? "Never" : minutes + " min";
	}

	/** The choice for the stored number of minutes; Never when no choice has it. */
	public static LockWorkStationTime toLockWorkStationTime(long minutes) {
		for (LockWorkStationTime time : values()) {
			if (time.minutes == minutes) {
				return time;
			}
		}
		return Never;
	}

	@Override
	public String toString() {
		return getLabel();
	}
}
