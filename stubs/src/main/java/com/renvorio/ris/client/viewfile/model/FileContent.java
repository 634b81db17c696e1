/* Stand-in for the file viewer's file content: the bytes of a loaded file (and of its rotated pages), with its type. */
package com.renvorio.ris.client.viewfile.model;

import java.util.Locale;

public class FileContent {

	/** The kinds of files the viewer loads, by file name extension. */
	public enum FileType {
		PDF("pdf"), JPEG("jpg"), PNG("png"), TIFF("tif"), BMP("bmp"), GIF("gif");

		private final String fileExtension;

		FileType(String fileExtension) {
			this.fileExtension = fileExtension;
		}

		public String getFileExtension() {
			return fileExtension;
		}

		/** The type of a file by its name; null when the viewer does not load such files. */
		public static FileType forFileName(String fileName) {
			String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
			switch (extension) {
			case "jpeg":
				return JPEG;
			case "tiff":
				return TIFF;
			default:
				for (FileType type : values()) {
					if (type.fileExtension.equals(extension)) {
						return type;
					}
				}
				return null;
			}
		}
	}

	private final String name;
	private final byte[] content;
	private final FileType fileType;
	private byte[] rotatedContent;

	public FileContent(String name, byte[] content, FileType fileType) {
		this.name = name;
		this.content = content;
		this.fileType = fileType;
	}

	public String getName() {
		return name;
	}

	public byte[] getContent() {
		return content;
	}

	/** The content with the pages as rotated in the viewer; null when nothing was rotated. */
	public byte[] getRotatedContent() {
		return rotatedContent;
	}

	public FileType getFileType() {
		return fileType;
	}
}
