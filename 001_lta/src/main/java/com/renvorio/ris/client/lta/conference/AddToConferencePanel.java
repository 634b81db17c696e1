/*
 * Panel with a label and a conference suggestion box; choosing a conference loads its next valid
 * sessions into the shared session choice panel and updates the dialog's add action. A conference
 * passed to the constructor is preselected and enables the add action. Without one, the box is
 * tinted, shows an embedded label and the action is disabled. Removing the suggestion clears the
 * conference and the session choices. The box's background signals state: contrast tint while
 * empty or after Delete or Backspace, and the saved colour again once a search runs.
 */
package com.renvorio.ris.client.lta.conference;

import com.renvorio.hap.ext.components.ResizingFactor;
import com.renvorio.hap.ext.components.Scalable;
import com.renvorio.hap.ext.components.ScalableSupport;
import com.renvorio.hap.ext.components.suggestionbox.SuggestionListener;
import com.renvorio.hap.ext.components.suggestionbox.SuggestionSelectionEvent;
import com.renvorio.hap.ext.components.suggestionbox.data.ISuggestion;
import com.renvorio.hap.sdo.DataAccessService;
import com.renvorio.hap.sdo.Snapshot;
import com.renvorio.ris.client.lta.listarea.model.Conference;
import com.renvorio.ris.client.lta.listarea.model.ConferenceSession;
import com.renvorio.ris.client.platform.core.JRisPlatform;
import com.renvorio.ris.client.platform.suggestion.SdoSuggestion;
import com.renvorio.ris.client.platform.ui.lookandfeel.NiceColors;
import com.renvorio.ris.common.services.IConferenceService;
import com.renvorio.ris.common.typeinfo.ris.ConferenceSessionTypeInfo;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AddToConferencePanel extends JPanel implements
	  Scalable {
	
	
	private final IConferenceService conferenceService;
	private ConferenceSuggestionBox suggestBox;
	private Conference conference; // In case An existing conference is defined before the window opens
	private ConferenceSessionChoicePanel conferenceSessionChoice;
	private  static final String label="Add to conference";
    private Color color;
    /**
     * Built once per class load; it asks for each session's schedule plus the presenter's name and
     * maiden name when sessions are fetched.
     */
    public static final String NEXT_VALID_SESSIONS_SELECTCLAUSE;
    static {
    	ConferenceSessionTypeInfo validTypeInfo = new ConferenceSessionTypeInfo();
		validTypeInfo.addSchedule();
		validTypeInfo.addPresenter().addPerson().addName();
		validTypeInfo.addPresenter().addPerson().addMaidenName();
		NEXT_VALID_SESSIONS_SELECTCLAUSE = validTypeInfo.toString();
	}
    private AddToConferenceDialogController.AddToConferenceSessionAction add;

	private javax.swing.JLabel addToconferenceLabel;

	/**
	 * initComponents() must run before initSuggestionBox(), because it creates the suggestion box
	 * that initSuggestionBox() uses without a null check.
	 */
	public AddToConferencePanel(Conference conference, ConferenceSessionChoicePanel conferenceSessionChoice, AddToConferenceDialogController.AddToConferenceSessionAction add){
		this.conference=conference;
		this.conferenceSessionChoice=conferenceSessionChoice;
		this.add=add;
		conferenceService = JRisPlatform.getPlatform().getService(
				IConferenceService.class);
		initComponents();
		initSuggestionBox();
		
	}
	public Conference getConference() {
		return this.conference;
	}
	
	/**
	 * Creates the box lazily on first call and returns the same instance afterwards.
	 */
	public ConferenceSuggestionBox getConferenceSuggestBox() {
		if (suggestBox == null) {
			suggestBox = new ConferenceSuggestionBox();					
		}
		return suggestBox;
	}
	
	
	private void initSuggestionBox() {
		ConferenceSuggestionBoxListener suggestionBoxListener = new ConferenceSuggestionBoxListener();
		suggestBox.getModel().addSuggestionListener(suggestionBoxListener);	
		suggestBox.addKeyListener(new KeyListener(){
		    public void keyReleased(KeyEvent e) { }
		    public void keyTyped(KeyEvent e) { } 
		    // Delete or Backspace sets the contrast tint; searchPerformed() restores the saved
		    // colour.
		    public void keyPressed(KeyEvent e) {
		        if (e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
		        {
		        	suggestBox.setBackground(NiceColors.NICE_CONTRAST_COLOR_2.toJavaColor());		   
		        }
		    }
		});
		
		// The original background is saved before any tint so that searchPerformed() can restore
		// it.
		color= suggestBox.getBackground();
		// A preset conference enables the add action even before a session is known; without one
		// the action stays disabled until a selection triggers enableAction().
		if(conference==null){
			suggestBox.setBackground(NiceColors.NICE_CONTRAST_COLOR_2.toJavaColor());	
			suggestBox.putClientProperty("embeddedLabel", Messages.AddToConferenceDialogController_title); //$NON-NLS-1$
			add.setEnabled(false);
		} else {
			suggestBox.setSelectedSuggestion(ConferenceSuggestionBox.convertForward(conference));
			add.setEnabled(true);
		}
	}

	private class ConferenceSuggestionBoxListener implements
			SuggestionListener {
		public void searchPerformed() {
			
			suggestBox.setBackground(color);
		}

		public void selectionCleared() {
			
			
		}

		/**
		 * Example: if the service returns 3 of at most 20 next sessions, the later-session button
		 * is enabled (3 >= 2); with 1 it is disabled; the next-session button is selected in both
		 * cases.
		 */
		public void suggestionSelected(SuggestionSelectionEvent sse) {

			ISuggestion selectedSuggestion = sse.getSuggestion();
			Conference c = ConferenceSuggestionBox.convertReverse((SdoSuggestion) selectedSuggestion);
			AddToConferencePanel.this.conference=c;
			Snapshot sessionsSnapshot = conferenceService.getNextValidConferenceSessions(c.getObjectReference(), NEXT_VALID_SESSIONS_SELECTCLAUSE, 20);
			List<ConferenceSession> sessions = (List<ConferenceSession>) DataAccessService.getRootObjects(sessionsSnapshot);
			// A null result leaves the later-session button as it was, and the null list is still
			// passed to the session choice panel.
			if  (sessions != null)
				conferenceSessionChoice.getLaterSessionButton().setEnabled(sessions.size()>=2);
			conferenceSessionChoice.setComboxModel(sessions);
			conferenceSessionChoice.setSessions(sessions);
			conferenceSessionChoice.setNextSession(sessions);
			conferenceSessionChoice.getNextSessionButton().setSelected(true);
			conferenceSessionChoice.getLaterSessionButton().setSelected(false);
			// enableAction() runs before updateSessionList(), so it judges the session choice
			// panel's selection rather than the controller's list.
			add.enableAction();
			add.updateSessionList(sessions);

			
		}

		public void suggestionHighlighted() {
			
		}

		/**
		 * Removing the suggestion clears the conference and the session choices, so enableAction()
		 * disables the add action.
		 */
		public void suggestionRemoved(SuggestionSelectionEvent sse) {
			suggestBox.setBackground(NiceColors.NICE_CONTRAST_COLOR_2.toJavaColor());
			AddToConferencePanel.this.conference=null;
			conferenceSessionChoice.setComboxModel(null);
			conferenceSessionChoice.setSessions(null);
			conferenceSessionChoice.setNextSession(null);
			add.enableAction();
		}
	}
	
	private void initComponents() {
		ResourceBundle R = ResourceBundle.getBundle("com.renvorio.ris.client.lta.conference.messagesjfd"); //$NON-NLS-1$
		addToconferenceLabel = new JLabel("<html><b>"+R.getString("AddToConferencePanel.addToconferenceLabel.text")+"</b></html>");//$NON-NLS-1$
		
		
		 setName("this"); // NOI18N
		 // TableLayout with one 20-pixel row: the label column is 123 pixels and the box column
		 // (-1, fill) takes the remaining width; alignment 2 makes both components fill their
		 // cells.
		 setLayout(new TableLayout(new double[][] {
		      {123D, -1D},
		      {20D}}));
		 addToconferenceLabel.setName("addToconferenceLabel"); // NOI18N
		        add(addToconferenceLabel, new TableLayoutConstraints(0, 0, 0, 0, 2, 2)); // NOI18N
		        add(getConferenceSuggestBox(), new TableLayoutConstraints(1, 0, 1, 0, 2, 2)); // NOI18N
		        suggestBox.setName("conferenceSuggestBox"); // NOI18N
		
	}
	
	@Override
	public double getResizingFactor() {
		return ResizingFactor.get(this);
	}

	@Override
	public void setResizingFactor(double resizingFactor) {
		// Only the label and the suggestion box fonts are scaled; the factor is also recorded on
		// the panel for getResizingFactor().
		ResizingFactor.set(this, resizingFactor);
		this.addToconferenceLabel.setFont(ScalableSupport.derive(this.addToconferenceLabel.getFont(), resizingFactor));
		this.suggestBox.setFont(ScalableSupport.derive(this.suggestBox.getFont(), resizingFactor));
	}
	
}
