/*
 * Restricts a text field to time input of hours, colon and minutes, at most five characters, by
 * checking each insertion or replacement before passing it on to the document.
 */
package com.renvorio.ris.client.lta.retake;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

public class RetakeTaskTimeDocumentFilter extends DocumentFilter {

  /**
   * Up to two digits, an optional colon, then up to two digits. It matches the empty string and
   * values like "12:30" or "7", but rejects letters or a second colon. It is matched against the
   * inserted fragment, not the whole resulting text.
   */
  private final Pattern inputPattern = Pattern.compile("[0-9]{0,2}:?[0-9]{0,2}");


  @Override
  public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
      throws BadLocationException {

    if (!isValidTime(text)) {
      return;
    }

    if (exceedsLength(fb, offset, text)) {
      return;
    }

    super.insertString(fb, offset, text, attr);

  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * javax.swing.text.DocumentFilter#replace(javax.swing.text.DocumentFilter.FilterBypass, int, int,
   * java.lang.String, javax.swing.text.AttributeSet)
   */
  @Override
  public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
      throws BadLocationException {

    String current = getCurrent(fb);
    // The document text with the replaced range removed; the length limit is checked on this plus
    // the new text.
    String remaining = current.substring(0, offset) + current.substring(offset + length);
    if (text == null) {
      text = "";
    }

    // fix if colon has been erased
    if (offset == 2 && !text.startsWith(":") && remaining.indexOf(':') < 0) {
      // Replacing at offset 2, just after the hour, gets a colon prepended when none remains. The
      // pattern and length checks apply to the result.
      text = ":" + text;
    }

    // Example: with "12" present, typing "3" at offset 2 becomes ":3", and 2 + 2 = 4 characters
    // stays within the limit of 5, giving "12:3".
    if (!isValidTime(text) || remaining.length() + text.length() > 5) {
      return;
    }

    super.replace(fb, offset, length, text, attrs);
  }


  private boolean isValidTime(String text) {
    return inputPattern.matcher(text).matches();
  }

  private boolean exceedsLength(FilterBypass fb, int offset, String text)
      throws BadLocationException {
    String current = getCurrent(fb);
    StringBuilder sb = new StringBuilder(current).insert(offset, text);
    return sb.length() > 5;
  }

  private String getCurrent(FilterBypass fb) throws BadLocationException {
    Document doc = fb.getDocument();
    return doc.getText(0, doc.getLength());
  }

}
