/*
 * Builds the whole panel once, in the constructor: initComponents creates a details grid
 * (conference, date, presenter, administrators, participants) and a remote access grid (join URL,
 * dial-in info, join and copy buttons). It then fills every text from the constructor arguments
 * and the session through SessionDetailsHelper. Nothing here refreshes the texts afterwards, so a
 * changed session needs a new panel. The join and copy buttons get no listener in this class;
 * they, the URL label and the info area are handed out through getters, and the two
 * SessionDetailsModel methods read back the shown texts.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.rcp.sdo.model.DynamicClientModelObject;
import com.renvorio.hap.ui.swing.IconDefaults;
import com.renvorio.hap.ui.swing.JGroupLabel;
import com.renvorio.hap.ui.swing.SwingImage;
import com.renvorio.ris.client.domainmodel.security.User;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Read-only panel with one conference session's presenter, administrators, participants and join
 * info, shown to users who are neither presenter nor administrator of the session (and for history
 * sessions). The read-only counterpart of {@link EditableSessionDetails}; the join and copy buttons are
 * wired by {@link SessionDetailsActionController}.
 */
public class SessionDetails extends JPanel implements SessionDetailsActionController.SessionDetailsModel {

    /**
     * Owner window passed on to the presenter details opened from the person button.
     */
    private final JDialog parent;
    /**
     * The session, label, admin list and participant list are read only while initComponents fills
     * the texts; presenter and parent are read again whenever the person button is pressed.
     */
    private final ConferenceSession conferenceSession;
    private final String label;
    /**
     * May be null: the presenter text is then empty and the person button hidden, since null is
     * never an instance of User.
     */
    private final DynamicClientModelObject presenter;
    private final List<DynamicClientModelObject> admins;
    private final List<DynamicClientModelObject> participants;

    /**
     * Fields are assigned before initComponents because it reads all of them.
     */
    public SessionDetails(JDialog parent, ConferenceSession conferenceSession, String label,
                          DynamicClientModelObject presenter, List<DynamicClientModelObject> admins,
                          List<DynamicClientModelObject> participants) {
        this.parent = parent;
        setName("sessionDetails");
        this.conferenceSession = conferenceSession;
        this.label = label;
        this.presenter = presenter;
        this.admins = admins;
        this.participants = participants;
        // initComponents dereferences conferenceSession for the join URL and info, so a null
        // session fails here with a NullPointerException.
        initComponents();
    }

    /**
     * Details open only for a user presenter; for a group presenter the button is hidden.
     */
    private void contactDetailsActionPerformed(ActionEvent e) {
        // Repeats the visibility rule of initComponents, so a null or group presenter does nothing
        // even if the button is made visible elsewhere.
        if (presenter instanceof User) {
            new ShowPresenterDetails(parent, contactDetails, (User) presenter).showDetails();
        }
    }

    /**
     * This panel adds no listener to the join or copy button; whoever wires them reaches them
     * through these two getters.
     */
    public JButton getJoinSessionButton() {
        return joinSessionButton;
    }

    public JButton getCopyToClipboardButton() {
        return copyToClipboardButton;
    }

    /**
     * Returns the label holding the join URL; its text comes from the session and its preferred
     * width is fixed in initComponents.
     */
    public JLabel getSessionUrl() {
        return sessionUrlTextField;
    }

    public JTextArea getDialInRoomInfoTextArea() {
        return dialInRoomInfoTextArea;
    }

    /**
     * Both model methods read the displayed texts, so what is joined or copied is what the panel
     * shows: the session's join URL and getJoinSessionInfo(true), unless changed through the
     * getters.
     */
    @Override
    public String getJoinSessionUrl() {
        return getSessionUrl().getText();
    }

    @Override
    public String getJoinSessionInfo() {
        return getDialInRoomInfoTextArea().getText();
    }

    /**
     * The three multi-line fields share this setup: read-only and wrapping whole words at the
     * area's width.
     */
    private static JTextArea createReadOnlyTextArea(String name) {
        JTextArea textArea = new JTextArea();
        textArea.setName(name);
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        return textArea;
    }

    /**
     * Cell helper for both grids: always one row high, centred, fill BOTH, no padding; only column
     * 1 gets horizontal weight, so that column takes all extra width. Example: constraints(1, 4,
     * 2, 1.0, insets) gives gridx 1, gridy 4, two columns wide, weightx 1.0 and weighty 1.0 for
     * the participants scroll pane, while constraints(0, 0, 4, 0.0, insets) gets weightx 0.0
     * although it spans four columns.
     */
    private static GridBagConstraints constraints(int x, int y, int width, double weightY, Insets insets) {
        return new GridBagConstraints(x, y, width, 1, x == 1 ? 1.0 : 0.0, weightY,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets, 0, 0);
    }

    private void initComponents() {
        // A missing bundle or key makes ResourceBundle throw MissingResourceException, and the
        // panel is not built.
        ResourceBundle bundle = ResourceBundle.getBundle("com.renvorio.ris.client.lta.conference.messagesjfd");
        detailsPanel = new JPanel();
        conferenceLabel = new JLabel();
        conferenceText = new JTextField();
        dateTimeLabel = new JLabel();
        dateTimeText = new JTextField();
        presenterLabel = new JLabel();
        presenterText = new JTextField();
        contactDetails = new JButton();
        adminLabel = new JLabel();
        administratorsText = createReadOnlyTextArea("administratorsText");
        participantsLabel = new JLabel();
        participantsText = createReadOnlyTextArea("participantsText");
        participantsScrollPane = new JScrollPane();
        remoteAccessPanel = new JPanel();
        remoteAccessLabel = new JGroupLabel();
        linkToJoinSessionLabel = new JLabel();
        sessionUrlTextField = new JLabel();
        dialInRoomInfoLabel = new JLabel();
        scrollPane1 = new JScrollPane();
        dialInRoomInfoTextArea = createReadOnlyTextArea("dialInRoomInfoTextArea");
        joinSessionButton = new JButton();
        copyToClipboardButton = new JButton();
        bottomSeparator = new JSeparator();

        //======== this ========
        setLayout(new GridBagLayout());

        //======== detailsPanel ========
        {
            detailsPanel.setName("detailsPanel");
            detailsPanel.setLayout(new GridBagLayout());
            // One Insets (5 pixels below and right of each cell) serves every cell; GridBagLayout
            // stores a clone of each constraints object, insets included, so the shared instance
            // is not tied to any one cell.
            Insets insets = new Insets(0, 0, 5, 5);

            conferenceLabel.setText(bundle.getString("conferenceLabel.text"));
            conferenceLabel.setName("conferenceLabel");
            detailsPanel.add(conferenceLabel, constraints(0, 0, 1, 0.0, insets));
            conferenceText.setEditable(false);
            conferenceText.setName("conferenceText");
            detailsPanel.add(conferenceText, constraints(1, 0, 2, 0.0, insets));

            dateTimeLabel.setText(bundle.getString("SessionDetails_dateLabel.text"));
            dateTimeLabel.setName("dateTimeLabel");
            detailsPanel.add(dateTimeLabel, constraints(0, 1, 1, 0.0, insets));
            dateTimeText.setEditable(false);
            dateTimeText.setName("dateTimeText");
            detailsPanel.add(dateTimeText, constraints(1, 1, 2, 0.0, insets));

            presenterLabel.setText(bundle.getString("SessionDetails_presenterLabel.text"));
            presenterLabel.setName("presenterLabel");
            detailsPanel.add(presenterLabel, constraints(0, 2, 1, 0.0, insets));
            presenterText.setEditable(false);
            presenterText.setName("presenterText");
            // presenterText spans only column 1 so the person button fits into column 2 of the
            // same row; the other value fields span columns 1 and 2.
            detailsPanel.add(presenterText, constraints(1, 2, 1, 0.0, insets));

            // Drawn as a bare icon: no border, no background, not opaque.
            contactDetails.setOpaque(false);
            contactDetails.setBorderPainted(false);
            contactDetails.setContentAreaFilled(false);
            contactDetails.setHorizontalAlignment(SwingConstants.LEFT);
            contactDetails.setName("contactDetails");
            contactDetails.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    contactDetailsActionPerformed(e);
                }
            });
            detailsPanel.add(contactDetails, constraints(2, 2, 1, 0.0, insets));

            adminLabel.setText(bundle.getString("SessionDetails_adminLabel.text"));
            adminLabel.setName("adminLabel");
            detailsPanel.add(adminLabel, constraints(0, 3, 1, 0.0, insets));
            detailsPanel.add(administratorsText, constraints(1, 3, 2, 0.0, insets));

            participantsLabel.setText(bundle.getString("SessionDetails_participantsLabel.text"));
            participantsLabel.setName("participantsLabel");
            // Anchored top-left and filled only horizontally, so the label stays level with the
            // first line of a tall participant list instead of centring beside it.
            detailsPanel.add(participantsLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            participantsScrollPane.setName("participantsScrollPane");
            participantsScrollPane.setViewportView(participantsText);
            // Preferred size 300 by 100 pixels with its own scroll bars; as the only cell in
            // detailsPanel with weighty 1.0, it also takes all extra height given to detailsPanel.
            participantsScrollPane.setPreferredSize(new Dimension(300, 100));
            detailsPanel.add(participantsScrollPane, constraints(1, 4, 2, 1.0, insets));
        }
        // weighty 1.0 here against 0.0 for the remote access panel and the separator, so extra
        // dialog height goes to detailsPanel and through it to the participant list.
        add(detailsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));

        //======== remoteAccessPanel ========
        {
            remoteAccessPanel.setName("remoteAccessPanel");
            remoteAccessPanel.setLayout(new GridBagLayout());
            Insets insets = new Insets(0, 0, 5, 5);

            remoteAccessLabel.setText(bundle.getString("SessionDetails_remoteAccessLabel.text"));
            remoteAccessLabel.setName("remoteAccessLabel");
            remoteAccessPanel.add(remoteAccessLabel, constraints(0, 0, 4, 0.0, insets));

            linkToJoinSessionLabel.setText(bundle.getString("SessionDetails_linkToJoinSessionLabel.text"));
            linkToJoinSessionLabel.setName("linkToJoinSessionLabel");
            remoteAccessPanel.add(linkToJoinSessionLabel, constraints(0, 1, 1, 0.0, insets));
            sessionUrlTextField.setName("sessionUrlTextField");
            // The only cell of this grid in column 1, so the URL label alone takes the grid's
            // extra width.
            remoteAccessPanel.add(sessionUrlTextField, constraints(1, 1, 3, 0.0, insets));

            dialInRoomInfoLabel.setText(bundle.getString("SessionDetails_dialInRoomInfoLabel.text"));
            dialInRoomInfoLabel.setName("dialInRoomInfoLabel");
            remoteAccessPanel.add(dialInRoomInfoLabel, constraints(0, 2, 4, 0.0, insets));

            scrollPane1.setName("scrollPane1");
            scrollPane1.setViewportView(dialInRoomInfoTextArea);
            scrollPane1.setPreferredSize(new Dimension(300, 60));
            remoteAccessPanel.add(scrollPane1, constraints(0, 3, 4, 1.0, insets));

            joinSessionButton.setText(bundle.getString("SessionDetails_joinSessionButton.text"));
            joinSessionButton.setName("joinSessionButton");
            // Both buttons keep their natural size, right-aligned in columns 2 and 3; the copy
            // button gets no right inset, so it ends flush with the panel's right edge.
            remoteAccessPanel.add(joinSessionButton, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));

            copyToClipboardButton.setText(bundle.getString("SessionDetails_copyToClipboardButton.text"));
            copyToClipboardButton.setName("copyToClipboardButton");
            remoteAccessPanel.add(copyToClipboardButton, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        }
        add(remoteAccessPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));

        bottomSeparator.setName("bottomSeparator");
        add(bottomSeparator, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));

        contactDetails.setIcon(((SwingImage) (Object) IconDefaults.getImage("837_person")).toJavaImageIcon());
        // Contact details exist only for a user presenter.
        contactDetails.setVisible(presenter instanceof User);

        conferenceText.setText(label);
        dateTimeText.setText(SessionDetailsHelper.getDateTimeString(conferenceSession));
        // A presenter is a user or a group, which is what the admin list formatting handles.
        presenterText.setText(presenter == null ? ""
                : SessionDetailsHelper.getAdminListAsString(Collections.singletonList(presenter)));
        administratorsText.setText(SessionDetailsHelper.getAdminListAsString(admins));
        participantsText.setText(SessionDetailsHelper.getParticipantListAsString(participants));

        // Width fixed at 30 times the font size, e.g. 360 pixels for a 12 point font, height as
        // the label reports it before any text is set; an explicit preferred size is not
        // recomputed from the text, so a long URL does not change the preferred width of the
        // dialog.
        sessionUrlTextField.setPreferredSize(new Dimension(sessionUrlTextField.getFont().getSize() * 30,
                sessionUrlTextField.getPreferredSize().height));
        sessionUrlTextField.setText(conferenceSession.getJoinSessionUrl());
        // Same form as the editable panel shows: the conference's info when the session has none.
        dialInRoomInfoTextArea.setText(conferenceSession.getJoinSessionInfo(true));
        // setText can leave the caret after the inserted text; resetting it to 0 makes the scroll
        // pane show the start of a long dial-in text rather than its end.
        dialInRoomInfoTextArea.setCaretPosition(0);
    }

    /**
     * The component fields are assigned only in initComponents, which the constructor runs
     * unconditionally, so they are non-null once the panel exists.
     */
    private JPanel detailsPanel;
    private JLabel conferenceLabel;
    private JTextField conferenceText;
    private JLabel dateTimeLabel;
    private JTextField dateTimeText;
    private JLabel presenterLabel;
    private JTextField presenterText;
    private JButton contactDetails;
    private JLabel adminLabel;
    private JTextArea administratorsText;
    private JLabel participantsLabel;
    private JTextArea participantsText;
    private JScrollPane participantsScrollPane;
    private JPanel remoteAccessPanel;
    private JGroupLabel remoteAccessLabel;
    private JLabel linkToJoinSessionLabel;
    private JLabel sessionUrlTextField;
    private JLabel dialInRoomInfoLabel;
    private JScrollPane scrollPane1;
    private JTextArea dialInRoomInfoTextArea;
    private JButton joinSessionButton;
    private JButton copyToClipboardButton;
    private JSeparator bottomSeparator;
}
