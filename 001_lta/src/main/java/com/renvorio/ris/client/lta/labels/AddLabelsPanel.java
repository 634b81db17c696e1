/*
 * Swing panel around a suggestion box in which the user builds a list of labels and compares it
 * with the list it started with. In removal mode the assigned labels are preselected and can be
 * taken out. Otherwise the selection starts empty and the assigned labels go to the data provider
 * as hiddenLabels. The suggestion listener keeps selectedLabels in step with the box, then
 * recolours the box and asks the shared OK action to re-check whether it may be enabled.
 */
package com.renvorio.ris.client.lta.labels;

import com.renvorio.hap.ext.components.ResizingFactor;
import com.renvorio.hap.ext.components.Scalable;
import com.renvorio.hap.ext.components.ScalableSupport;
import com.renvorio.hap.ext.components.suggestionbox.SuggestionBox;
import com.renvorio.hap.ext.components.suggestionbox.SuggestionListener;
import com.renvorio.hap.ext.components.suggestionbox.SuggestionSelectionEvent;
import com.renvorio.ris.client.platform.ui.lookandfeel.NiceColors;
import com.renvorio.ris.common.workschema.QueryListRepresentative;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JPanel;

public class AddLabelsPanel extends JPanel implements Scalable {

	private static final long serialVersionUID = -8077411986110285745L;

	private SuggestionBox suggestBox;
	private Color color;
	private final List<QueryListRepresentative> selectedLabels;
	/**
	 * Snapshot of the starting selection; isSelectionAcceptable compares against it to detect a
	 * real change.
	 */
	private final List<QueryListRepresentative> originalSelectedLabels;
	private final List<QueryListRepresentative> hiddenLabels;
	private final AddLabelsDialogController.AddLabelsAction add;
	private final boolean removalIsPossible;

	public AddLabelsPanel(boolean removalIsPossible, List<QueryListRepresentative> assignedLabels, AddLabelsDialogController.AddLabelsAction add) {
		this.removalIsPossible = removalIsPossible;

		if (removalIsPossible) {
			selectedLabels = new ArrayList<>(assignedLabels);
			// Immutable empty list: nothing is hidden when the assigned labels are themselves
			// selectable.
			hiddenLabels = Collections.emptyList();
		}
		else {
			selectedLabels = new ArrayList<>();
			// The caller's list is kept as is, not copied.
			hiddenLabels = assignedLabels;
		}
		
		originalSelectedLabels = new ArrayList<>(selectedLabels);

		this.add = add;

		initComponents();
		initSuggestionBox();
	}

	private void initComponents() {
		// One fill column and a single 20 px row holding the suggestion box.
		setLayout(new TableLayout(new double[][] {							
			{ -1 },
			{ 20 } }));

		add(getSuggestionBox(), new TableLayoutConstraints(0, 0, 0, 0, TableLayout.FULL, TableLayout.FULL));		
	}

	@Override
	public double getResizingFactor() {
		return ResizingFactor.get(this);
	}

	@Override
	public void setResizingFactor(double resizingFactor) {
		ResizingFactor.set(this, resizingFactor);
		
		getSuggestionBox().setFont(ScalableSupport.derive(getSuggestionBox().getFont(), resizingFactor));
	}

	public List<QueryListRepresentative> getSelectedLabels() {
		return selectedLabels;
	}

	public SuggestionBox getSuggestionBox() {
		// Built lazily on first use, which happens in initComponents; hiddenLabels must already be
		// assigned by then, as the constructor ensures.
		if (suggestBox == null) {
			suggestBox = new SuggestionBox(new LabelSuggestionDataProvider(hiddenLabels), 
					25, true, false, false, false);
			suggestBox.setName("suggestionBox");
		}

		return suggestBox;
	}
	
	public void setFocusOnSuggestionBox() {
		getSuggestionBox().requestFocusInWindow();
	}
	
	private void initSuggestionBox() {
		LabelSuggestionBoxListener suggestionBoxListener = new LabelSuggestionBoxListener();
		getSuggestionBox().getModel().addSuggestionListener(suggestionBoxListener);

		getSuggestionBox().addKeyListener(new KeyListener() {

			@Override public void keyTyped(KeyEvent e) {

			}

			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
				// Delete and Backspace also trigger a recolour, in addition to the listener
				// callbacks.
				if (e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
					setBackground();
				}				
			}
		});

		// Keeps the default background so it can be restored when the selection stops being
		// acceptable.
		color = getSuggestionBox().getBackground();
		// OK starts disabled because nothing has changed from the starting selection yet.
		add.setEnabled(false);
		
		// In removal mode the preselected labels are shown in the box, wrapped as LabelSuggestion.
		if (!selectedLabels.isEmpty()) {
			getSuggestionBox().setSelectedSuggestions(selectedLabels.stream()
					.map(LabelSuggestion::new)
					.collect(Collectors.toList()));
		}
	}

	public boolean isSelectionAcceptable() {
		// Any change counts as acceptable, and order is ignored. Example: original [A,B] and
		// current [A,C] give the same size, and containsAll fails, so true; current [B,A] gives
		// false. An empty selection is rejected only when removal is not possible; with removal it
		// differs in size from a non-empty original, so it is accepted.
		if (selectedLabels.isEmpty() && !removalIsPossible) {
			return false;
		}
		else {
			if (selectedLabels.size() != originalSelectedLabels.size()) {
				return true;
			}
			else {
				return !originalSelectedLabels.containsAll(selectedLabels);				
			}
		}
	}
	
	private void setBackground() {
		if (!isSelectionAcceptable()) {
			getSuggestionBox().setBackground(color);
		} else {
			// The contrast colour marks a selection that would enable OK.
			getSuggestionBox().setBackground(NiceColors.NICE_CONTRAST_COLOR_2.toJavaColor());
		}
	}		

	private class LabelSuggestionBoxListener implements SuggestionListener {

		@Override
		public void searchPerformed() {
			setBackground();
		}

		@Override
		public void suggestionSelected(SuggestionSelectionEvent sse) {
			LabelSuggestion selectedSuggestion = (LabelSuggestion) sse.getSuggestion();

			if (selectedSuggestion != null) {
				QueryListRepresentative selectedQlr = selectedSuggestion.getValue();

				// Selecting a label that is already chosen leaves the list unchanged, so the size
				// comparison is not thrown off by duplicates.
				if (!selectedLabels.contains(selectedQlr)) {
					selectedLabels.add(selectedQlr);
				}
			}
			setBackground();
			// Recomputes OK from both the procedure selection and this panel's acceptability.
			add.enableAction();
		}

		@Override
		public void suggestionRemoved(SuggestionSelectionEvent sse) {
			LabelSuggestion selectedSuggestion = (LabelSuggestion) sse.getSuggestion();
			if (selectedSuggestion != null) {
				// Removes the first entry equal to the suggestion's value; nothing happens if none
				// matches.
				selectedLabels.remove(selectedSuggestion.getValue());
			}
			setBackground();
			add.enableAction();
		}

		@Override public void suggestionHighlighted() { }

		@Override public void selectionCleared() { }
	}
}
