/* Stand-in for the host platform's choices of hours a locked workstation waits before logging off (0: never). */
package com.renvorio.hap.systemsettings.core;

public enum LogOffWorkStationTime implements IOptionValue {
	Never(0), Hours1(1), Hours2(2), Hours4(4), Hours8(8), Hours12(12), Hours24(24);

	private final long hours;

	LogOffWorkStationTime(long hours) {
		this.hours = hours;
	}

	@Override
	public Long getValue() {
		return hours;
	}

	@Override
	public String getLabel() {
		return hours == 0 ? "Never" : hours + " h";
	}

	/** The choice for the stored number of hours; Never when no choice has it. */
	public static LogOffWorkStationTime toLogOffWorkStationTime(long hours) {
		for (LogOffWorkStationTime time : values()) {
			if (time.hours == hours) {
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
