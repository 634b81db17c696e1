/*
 * Holds localized QC task texts as public static strings, filled once from the named resource
 * bundle during class initialization.
 */
package com.renvorio.ris.client.lta.qctools.model;

import org.eclipse.osgi.util.NLS;

/**
 * <code>Message</code> Messages for <code>qctools</code>
 *
 */
@SuppressWarnings("javadoc")
public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.renvorio.ris.client.lta.qctools.model.messages"; //$NON-NLS-1$

	public static String QCTaskType_Delete;
	public static String QCTaskType_Fix;
	public static String QCTaskType_FixMerge;
	public static String QCTaskType_Segment;
	public static String QCTaskType_SegmentInfo1;
	/**
	 * QCModel uses this as a MessageFormat pattern, with the unmarked image count as its argument.
	 */
	public static String QCTaskType_SegmentInfo2;
	
	public static String QCTaskType_Split;
	public static String QCTaskType_SplitInfo1;
	public static String QCTaskType_SplitInfo2;
	
	public static String QCTaskType_SplitSegment;
	public static String QCTaskType_SplitSegmentEndInfo;

	public static String QCTaskType_MarkImages;
	public static String QCTaskType_TargetLabel;
	
	static {
		// NLS assigns each public static String field the bundle value whose key equals the field
		// name, so renaming a field requires renaming its key.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor stops instantiation, since only the static fields are used.
	 */
	private Messages() {
		// Hide constructor
	}
}
