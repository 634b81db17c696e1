/*
 * Limits a Swing document to at most five characters shaped like HH:mm. insertString accepts text
 * that matches the loose shape pattern and keeps the total within five characters. replace checks
 * each single character against the rule for its position, accepts five-character text on shape
 * alone, and applies the same length cap after removing the replaced range.
 */
package com.renvorio.ris.client.lta.retake;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * Restricts the input of text fields to a time in the form HH:mm.
 */
public class TimeDocumentFilter extends DocumentFilter {

    private final Pattern hourDigit1Pattern = Pattern.compile("[0-2]{1}");
    private final Pattern hourDigit2Pattern = Pattern.compile("[0-9]{1}");
    private final Pattern hourDigit2BisPattern = Pattern.compile("[0-4]{1}");
    private final Pattern timeDigit1Pattern = Pattern.compile("[0-5]{1}");
    /**
     * Up to two digits, an optional colon, then up to two digits; "12:34", "123" and the empty
     * string all match, but "1:2:3" does not.
     */
    private final Pattern inputPattern  = Pattern.compile("[0-9]{0,2}:?[0-9]{0,2}");

    @Override
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
        if (!isValidTime(text)) return;
        // For example, inserting "45" into "12:3" would give six characters, so the insert is
        // dropped.
        if (exceedsLength(fb, offset, text)) return;
        super.insertString(fb, offset, text, attr);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        // The resulting length is the current length minus the replaced length plus the new
        // length. Replacing one character of "12:34" with one character keeps 5 and passes, while
        // inserting one character without replacing any gives 6 and fails.
        if (isValidText(fb, offset, text)
                && getCurrent(fb).length() - length + (text == null ? 0 : text.length()) <= 5) {
            super.replace(fb, offset, length, text, attrs);
        }
    }

    // verify every possible input + positioning
    private boolean isValidText(FilterBypass fb, int offset, String text) throws BadLocationException {
        // Null or empty text is always accepted. Five-character text is treated as a whole time and
        // checked only against the shape pattern. Anything else is checked as one character at its offset.
        if (text == null || text.isEmpty()) {
            return true;
        }
        if (text != null && text.trim().length() == 5) {
            return isValidTime(text);
        }
        else {
            // For example, with '2' already first, a digit typed at offset 1 must be 0 to 4, so
            // "24" passes and "25" is refused; after '0' or '1', any digit passes.
            return (offset == 0 && validHourDigit1(text)) || (offset == 1 && validHourDigit2(text, getDigit(fb,0))) ||
                (offset == 2 && isColon(text)) || (offset == 3 && validTimeDigit1(text)) || (offset == 4 && validTimeDigit2(text));
        }
    }

    private boolean isColon(String text) {
        return text.equals(":");
    }

    private boolean isValidTime(String text) {
        return inputPattern.matcher(text).matches();
    }

    private boolean exceedsLength(FilterBypass fb, int offset, String text) throws BadLocationException {
        String current = getCurrent(fb);
        StringBuilder sb = new StringBuilder(current).insert(offset, text);  // create mutable replica + attempted insert into it
        return sb.length() > 5;
    }

    private String getCurrent(FilterBypass fb) throws BadLocationException {
        Document doc = fb.getDocument();
        return doc.getText(0, doc.getLength());
    }

    private char getDigit(FilterBypass fb, int offset) throws BadLocationException {
        String current = getCurrent(fb);
        // An offset beyond the current length raises a RuntimeException, which propagates out of
        // replace.
        if (current.length() >= offset) {
            return current.charAt(offset);
        }
        else {
            throw new RuntimeException("Invalid digit range");
        }
    }

    private boolean validHourDigit1(String digit) {
        return hourDigit1Pattern.matcher(digit).matches();
    }

    private boolean validHourDigit2(String digit, char hourDigit1) {
        if (hourDigit1 == '0' || hourDigit1 == '1') {
            return hourDigit2Pattern.matcher(digit).matches();
        }
        else {
            return hourDigit2BisPattern.matcher(digit).matches();
        }
    }

    private boolean validTimeDigit1(String digit) {
        return timeDigit1Pattern.matcher(digit).matches();
    }

    private boolean validTimeDigit2(String digit) {
        return hourDigit2Pattern.matcher(digit).matches();
    }
}
