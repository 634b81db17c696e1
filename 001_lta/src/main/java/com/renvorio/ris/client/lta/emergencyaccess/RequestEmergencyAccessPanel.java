/*
 * Builds the Swing form for an emergency access request. It shows the current workflow performer's
 * display name (read-only), a password field, a hidden message line used for a caps-lock warning
 * or a login failure, and a mandatory free-text reason with a hidden error label. Label texts come
 * from a resource bundle. The owning HapOptionPane is resized whenever the caps-lock warning or
 * the error label appears or disappears. Callers read the input through the getters and toggle
 * validation feedback with setError and removeError.
 */
package com.renvorio.ris.client.lta.emergencyaccess;

import com.renvorio.agility.netboot.remote.UserCredentials;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.hap.ui.swing.plaf.basic.PasswordFieldDelegate;
import com.renvorio.hap.workspace.ui.HapOptionPane;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.ui.utility.FormatUtility;
import com.renvorio.ris.client.workflow.WorkflowContext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class RequestEmergencyAccessPanel extends JPanel {
	/**
	 * Last caps-lock state applied to the message label. It starts false, so setCapsLockOn acts
	 * only when the real state differs from it.
	 */
	boolean capsLockOn;
    
    /**
     * Option pane whose height adjustSize changes; it must be set before initComponents runs,
     * because that method ends by calling setCapsLockOn, which can resize it.
     */
    private HapOptionPane dialog;
    /**
     * Guards the one-time Tab and Shift+Tab registration in processKeyBinding.
     */
    private boolean keysSet = false;
    
    public RequestEmergencyAccessPanel(HapOptionPane dialog) {
        this.dialog = dialog;
    	initComponents();
    }

    @SuppressWarnings("unchecked")
	@Override
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        // The Tab bindings go into the WHEN_FOCUSED input map lazily, on the first key binding
        // processed; after that every call goes straight to the default handling.
        if(!keysSet) {
            getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "focusToNextComponent");
            getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK), "focusToPreviousComponent");
            keysSet = true;
        }
		return super.processKeyBinding(ks, e, condition, pressed);
    }

    private void passwordTextFocusGained(FocusEvent e) {
    	// Re-reads the real lock state on focus, since caps lock may have been toggled while
    	// another component or window had focus.
    	setCapsLockOn(Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK));
    }

    private void passwordTextKeyPressed(KeyEvent e) {
        // Only a press of caps lock itself refreshes the warning and is consumed; every other key
        // passes through untouched.
        if (e.getKeyCode() == KeyEvent.VK_CAPS_LOCK) {
        	setCapsLockOn(Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK));
            e.consume();
        }
    }

	public void adjustSize(int size) {
		// Keeps the width and sets the height to the preferred height plus size plus 10. For
		// example, preferred 300 and size 16 give 326. Because the height starts from the
		// preferred size each time, repeated calls do not accumulate.
		dialog.setSize(new Dimension(dialog.getWidth(), (int) (dialog.getPreferredSize().getHeight() + size + 10)));
		dialog.validate();
		dialog.repaint();
	}
	
	private void setCapsLockOn(boolean capsLockOn) {
        // Returning early on an unchanged state stops repeated focus and key events from resizing
        // the dialog every time.
        if(capsLockOn == this.capsLockOn) return;
        if(capsLockOn)
       		message.setText(Messages.RequestEmergencyAccessPanel_0);
       	else
       		message.setText("");
       	message.setVisible(capsLockOn);
       	this.capsLockOn = capsLockOn;
       	// Grows the dialog by the label's current bounds height, as last laid out.
       	adjustSize(message.getHeight());
	}

	private void initComponents() {
		/* read UI resource bundle */
		ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.emergencyaccess.messagesjfd");
		
		loginPanel = new JPanel();
		username = new JLabel();
		usernameText = new JLabel();
		password = new JLabel();
		passwordText = new JPasswordField();
        messagePanel = new JPanel();
		message = new JLabel();
		commentPanel = new JPanel();
		enterComment = new JLabel();
		errorText = new JLabel();
		scrollPane1 = new JScrollPane();
		comment = new JTextPane();

		/* build dynamic UI */
		setBorder(new EmptyBorder(5, 0, 5, 0));
		// Manual focus chain: panel, then passwordText, then comment.
		setNextFocusableComponent(passwordText);
		setVerifyInputWhenFocusTarget(false);
		setName("this");
		setLayout(new BorderLayout());

		loginPanel.setBorder(new EmptyBorder(5, 0, 5, 0));
		loginPanel.setFocusable(false);
		loginPanel.setRequestFocusEnabled(false);
		loginPanel.setVerifyInputWhenFocusTarget(false);
		loginPanel.setName("loginPanel");
		// Two rows: the username caption beside the display name, then the password caption beside
		// the password field, in the order they are added.
		loginPanel.setLayout(new GridLayout(2, 2, 0, 5));

		username.setText(bundle.getString("RequestEmergencyAccessPanel.username"));
		username.setHorizontalAlignment(SwingConstants.CENTER);
		username.setFocusable(false);
		username.setRequestFocusEnabled(false);
		username.setVerifyInputWhenFocusTarget(false);
		username.setName("username");
		loginPanel.add(username);

		usernameText.setHorizontalAlignment(SwingConstants.LEFT);
		usernameText.setBorder(new EmptyBorder(0, 0, 0, 5));
		usernameText.setAutoscrolls(false);
		usernameText.setFocusable(false);
		usernameText.setRequestFocusEnabled(false);
		usernameText.setVerifyInputWhenFocusTarget(false);
		usernameText.setName("usernameText");
		loginPanel.add(usernameText);

		password.setText(bundle.getString("RequestEmergencyAccessPanel.password"));
		password.setHorizontalAlignment(SwingConstants.CENTER);
		password.setFocusable(false);
		password.setRequestFocusEnabled(false);
		password.setVerifyInputWhenFocusTarget(false);
		password.setName("password");
		loginPanel.add(password);

		passwordText.setNextFocusableComponent(comment);
		passwordText.setVerifyInputWhenFocusTarget(false);
		passwordText.setName("passwordText");
		passwordText.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				passwordTextFocusGained(e);
			}
		});
		passwordText.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				passwordTextKeyPressed(e);
			}
		});
		loginPanel.add(passwordText);
		add(loginPanel, BorderLayout.NORTH);

		messagePanel.setFocusable(false);
		messagePanel.setRequestFocusEnabled(false);
		messagePanel.setVerifyInputWhenFocusTarget(false);
		messagePanel.setName("messagePanel");
		messagePanel.setLayout(new BorderLayout());

		message.setHorizontalAlignment(SwingConstants.CENTER);
		message.setVisible(false);
		message.setFocusable(false);
		message.setRequestFocusEnabled(false);
		message.setVerifyInputWhenFocusTarget(false);
		message.setName("message");
		messagePanel.add(message, BorderLayout.CENTER);
		add(messagePanel, BorderLayout.CENTER);

		commentPanel.setBorder(new EmptyBorder(5, 0, 5, 0));
		commentPanel.setRequestFocusEnabled(false);
		commentPanel.setFocusable(false);
		commentPanel.setVerifyInputWhenFocusTarget(false);
		commentPanel.setName("commentPanel");
		// Single column: enterComment in row 0, errorText in row 1, and the comment scroll pane in
		// row 2 with a minimum height of 153 pixels; the first column takes all extra width.
		commentPanel.setLayout(new GridBagLayout());
		((GridBagLayout)commentPanel.getLayout()).columnWidths = new int[] {0, 0};
		((GridBagLayout)commentPanel.getLayout()).rowHeights = new int[] {0, 0, 153, 0, 0};
		((GridBagLayout)commentPanel.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
		((GridBagLayout)commentPanel.getLayout()).rowWeights = new double[] {1.0, 0.0, 1.0, 1.0, 1.0E-4};

		enterComment.setText(bundle.getString("RequestEmergencyAccessPanel.reason"));
		enterComment.setHorizontalAlignment(SwingConstants.LEFT);
		enterComment.setAlignmentX(0.5F);
		enterComment.setHorizontalTextPosition(SwingConstants.LEFT);
		enterComment.setFocusable(false);
		enterComment.setRequestFocusEnabled(false);
		enterComment.setVerifyInputWhenFocusTarget(false);
		enterComment.setName("enterComment");
		commentPanel.add( enterComment, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0) );

		errorText.setHorizontalTextPosition(SwingConstants.RIGHT);
		errorText.setFocusable(false);
		errorText.setVisible(false);
		errorText.setAlignmentY(0.0F);
		errorText.setText(bundle.getString("RequestEmergencyAccessPanel.errorText"));
		errorText.setRequestFocusEnabled(false);
		errorText.setVerifyInputWhenFocusTarget(false);
		errorText.setName("errorText");
		commentPanel.add( errorText, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0) );

		scrollPane1.setFocusable(false);
		scrollPane1.setRequestFocusEnabled(false);
		scrollPane1.setVerifyInputWhenFocusTarget(false);
		scrollPane1.setName("scrollPane1");

		comment.setToolTipText(null);
		comment.setFocusCycleRoot(false);
		comment.setVerifyInputWhenFocusTarget(false);
		comment.setName("comment");
		scrollPane1.setViewportView(comment);
		commentPanel.add( scrollPane1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0) );
		add(commentPanel, BorderLayout.SOUTH);
		
        // The warning icon and the urgent colour come from the look-and-feel defaults; the same
        // colour serves both the caps-lock and login-failure messages.
        errorText.setIcon(((SwingImage)IconDefaults.getImage("111_warning")).toJavaImageIcon());
        errorText.setForeground(UIManager.getColor("URGENT_MESSAGE_COLOR"));
        message.setForeground(UIManager.getColor("URGENT_MESSAGE_COLOR"));
        
   		// Removes only the first focus listener whose class name starts with
   		// PasswordFieldDelegate's name, which also matches its nested classes. The caps-lock focus
   		// listener added above is kept.
   		for(final FocusListener focusListener: Arrays.asList(passwordText.getFocusListeners())) {
			if(focusListener.getClass().getName().startsWith(PasswordFieldDelegate.class.getName())) {
				passwordText.removeFocusListener(focusListener);
				break;
			}
   		}
   		
		UserCredentials userCredentials = JRisPlatform.getPlatform().getUserCredentials();
		// With Kerberos login the field is disabled when fallback is not allowed or no password is
		// stored. It stays enabled, but unfocused and not flagged mandatory, only when fallback is
		// allowed and a password exists.
		if(userCredentials != null && userCredentials.getDomain() != null && userCredentials.getDomain().isKerberosLogin()) {
	        if (!userCredentials.getDomain().isKerberosFallbackAllowed()
	           || (userCredentials.getPassword() == null && userCredentials.getDomain().isKerberosFallbackAllowed())) 
	           passwordText.setEnabled(false);
    	} else {
            // No credentials, no domain, or a non-Kerberos domain: the password must be typed, so
            // it gets focus and the mandatory flag.
            passwordText.requestFocusInWindow();
            passwordText.putClientProperty("mandatory", true);
    	}
		// Requires a current performer with a user; a null in that chain throws while the panel is
		// being built.
		User user = WorkflowContext.getInstance().getCurrentPerformer().getUser();
		usernameText.setText(FormatUtility.getDisplayName(user.getPerson()));
		// Sets the initial state; because capsLockOn starts false, this only shows the warning and
		// resizes the dialog if caps lock is already on.
		setCapsLockOn(Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK));
        
        // Limiting traversal keys to plain Tab and Shift+Tab makes Tab leave the text pane instead
        // of inserting a tab character.
        comment.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.singleton(
                		KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0)));
        comment.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.singleton(
        				KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK)));
        // The reason is always flagged mandatory, unlike the password, which is flagged only in
        // the non-Kerberos branch.
        comment.putClientProperty("mandatory", true);
	}

    public JPasswordField getPasswordField() {
		return passwordText;
	}
    
	public String getComment() {
		if(comment.getText() != null) {
			// Collapses every run of whitespace, line breaks included, to one space and trims the
			// ends. For example, "  need\n\naccess  " becomes "need access".
			return comment.getText().replaceAll("\\s+", " ").trim(); //$NON-NLS-1$//$NON-NLS-2$
		} else {
			return "";
		}
	}
	
	/**
	 * JPasswordField returns a new array on each call, so the caller can zero it after use.
	 */
	public char[] getPassword() {
		return passwordText.getPassword();
	}

	public String getUsername() {
		// Returns the formatted display name shown in the form, not a login name.
		return usernameText.getText();
	}

	public void setError() {
		// Idempotent: a second call while the error is already visible neither relayouts nor grows
		// the dialog again.
		if (errorText.isVisible()) {
			return;
		}

		errorText.setVisible(true);

		revalidate();
		repaint();
		
		// Grows the dialog by the error label's current bounds height, on top of the preferred
		// height.
		adjustSize(errorText.getHeight());
	}

	public void removeError() {
		if (!errorText.isVisible()) {
			return;
		}

		errorText.setVisible(false);

		revalidate();
		repaint();
		
		// Passing 0 brings the dialog back to its preferred height plus 10.
		adjustSize(0);
	}

	public void setLoginFailed(String error) {
		// Reuses the caps-lock message label without resizing the dialog or changing capsLockOn,
		// so a later caps-lock change replaces or hides this text.
		message.setText(error);
		message.setVisible(true);
	}

	/**
	 * Reports whether either the caps-lock warning or a login failure is currently shown.
	 */
	public boolean isMessageDisplayed() {	
		return message.isVisible();
	}
	
	public int getMessageHeight() {
		return message.getHeight();
	}
	
	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private javax.swing.JPanel loginPanel;
	private javax.swing.JLabel username;
	/**
	 * Holds the performer's display name, which getUsername returns.
	 */
	private javax.swing.JLabel usernameText;
	private javax.swing.JLabel password;
	private javax.swing.JPasswordField passwordText;
    private javax.swing.JPanel messagePanel;
	/**
	 * Shared by the caps-lock warning and the login-failure text.
	 */
	private javax.swing.JLabel message;
	private javax.swing.JPanel commentPanel;
	private javax.swing.JLabel enterComment;
	/**
	 * Hidden validation label for a missing reason, toggled by setError and removeError.
	 */
	private javax.swing.JLabel errorText;
	private javax.swing.JScrollPane scrollPane1;
	/**
	 * Free-text reason; getComment normalises its whitespace.
	 */
	private javax.swing.JTextPane comment;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
    private static final long serialVersionUID = -831413672704435240L;
}
