/*
 * Builds a scrollable list of requested procedures, each shown as a row bound to its own
 * SelectedRequestedProcedureDetail inside a shared SelectedRequestedProcedureDetailsModel. Callers
 * fill the model with a setProcedures method, set the resizing factor, and then call initialize,
 * which builds the view once from the details present at that moment. The constructor fixes the
 * mode: hidden checkboxes with noSelection, radio buttons sharing one group with singleSelection,
 * or checkboxes otherwise. Row changes flow into the details through their bindings, so
 * selectedProcedures reflects them.
 */
package com.renvorio.ris.client.lta.util;

import com.renvorio.hap.ext.components.ScalableSupport;
import com.renvorio.ris.client.domainmodel.ris.RequestedProcedure;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * This controller manages the view and model for selected procedures explorer
 * panel. It receives the requested procedures and displays them in the view
 * using the {@link SelectedRequestedProcedureDetailPanel} panel. If the
 * procedures panel must support single selection, use the
 * {@link #SelectedRequestedProcedureDetailsController(boolean, String, String)}
 * constructor with the {@link #singleSelection} boolean set to <b>TRUE</b>;
 * 
 */
public class SelectedRequestedProcedureDetailsController {

	private final JPanel view;
	private final SelectedRequestedProcedureDetailsModel model;
    private final boolean singleSelection;
    /**
     * Takes precedence over singleSelection in initialize. The boolean constructors set it after
     * the delegating constructor has run.
     */
    private boolean noSelection = false;
    private String singleSelectionLabel;
    private String multiSelectionLabel;
	/**
	 * Read only during initialize; changing it later does not affect rows already built.
	 */
	private double resizingFactor = 1.0;
	/**
	 * Empty means the cap computed in initialize applies. The value is read each time the scroll
	 * pane computes its preferred size.
	 */
	private Optional<Integer> maxHeight = Optional.empty();


    /**
     * Read-only listing: no title, and every row's checkbox is hidden.
     */
    public SelectedRequestedProcedureDetailsController() {
        this(false, "", "");
        noSelection = true;

    }
    public SelectedRequestedProcedureDetailsController(boolean noSelection) {
        this(false, "", "");
        this.noSelection = noSelection;
    }
    
    /**
     * The labels are titles. singleSelectionLabel is used when one procedure is listed or in radio
     * mode, multiSelectionLabel otherwise, and a null or empty label shows no title.
     */
    public SelectedRequestedProcedureDetailsController(boolean singleSelection, String singleSelectionLabel, String multiSelectionLabel) {
        this.singleSelection = singleSelection;
        this.singleSelectionLabel = singleSelectionLabel;
        this.multiSelectionLabel = multiSelectionLabel;

        this.singleSelectionLabel = singleSelectionLabel;
		this.view = new JPanel();
		this.model = new SelectedRequestedProcedureDetailsModel();
	}

	public SelectedRequestedProcedureDetailsController(String singleSelectionLabel, String multiSelectionLabel) {
		this(false, singleSelectionLabel, multiSelectionLabel);
	}

	public JPanel getView() {
		return view;
	}

	/**
	 * Takes effect only if called before initialize, which is where the title is chosen.
	 */
	public void updateMultiSelectionLabel(String multiSelectionLabel) {
		this.multiSelectionLabel = multiSelectionLabel;
	}

	public SelectedRequestedProcedureDetailsModel getModel() {
		return model;
	}

	/**
	 * Replaces all details. Each new detail gets the model's selection listener through model.add.
	 */
	public void setProcedures(List<RequestedProcedure> procedures) {
		model.clear();
		for (RequestedProcedure procedure : procedures) {
			SelectedRequestedProcedureDetail detail = new SelectedRequestedProcedureDetail(procedure);
			model.add(detail);
		}
	}

	/**
	 * With needIndentification true, the flag is passed to each detail's constructor; with false
	 * this behaves exactly like setProcedures(List).
	 */
	public void setProcedures(List<RequestedProcedure> procedures, boolean needIndentification) {
		if (needIndentification) {
			model.clear();
			for (RequestedProcedure procedure : procedures) {
				SelectedRequestedProcedureDetail detail = new SelectedRequestedProcedureDetail(procedure, needIndentification);
				model.add(detail);
			}
		} else {
			setProcedures(procedures);
		}
	}

	/**
	 * Same replacement, but every detail gets the same icon.
	 */
	public void setProceduresAndIcon(List<RequestedProcedure> procedures, ImageIcon icon) {
		model.clear();
		for (RequestedProcedure procedure : procedures) {
			SelectedRequestedProcedureDetail detail = new SelectedRequestedProcedureDetail(procedure, icon);
			model.add(detail);
		}
	}

	public void initialize() {
		initialize(Optional.empty(), Optional.empty());
	}
	
	/**
	 * An empty policy leaves the JScrollPane default in place.
	 */
	public void initialize(Optional<Integer> horizontalScrollBarPolicy, Optional<Integer> verticalScrollBarPolicy) {
		// Size is taken once. The outer form puts the title in row 1 across all five columns and
		// the procedure list in row 3, 3 dlu below.
		int size = model.getDetails().size();

		// Set layout Using jGoodies
		view.setLayout(new FormLayout("left:pref:grow, 1px, center:pref:grow, 1px, right:pref:grow", "pref,3dlu,pref"));
		CellConstraints cc = new CellConstraints();

		// add title label.
		String label = (size != 1) && !singleSelection ? multiSelectionLabel : singleSelectionLabel;
		// Example: three procedures in checkbox mode pick multiSelectionLabel, one procedure picks
		// singleSelectionLabel, and radio mode always picks singleSelectionLabel. Constructors
		// that pass "" therefore add no title.
		if( label != null && !label.isEmpty() ) {
			JLabel l = new JLabel("<html><b>" + label + "</b></html>");
			l.setName("textLabel");
			l.setHorizontalAlignment(SwingConstants.LEFT);
			l.setFont(ScalableSupport.derive( l.getFont(), resizingFactor ));
			view.add(l, cc.xywh(1, 1, 5, 1));
		}
		// One pref row per procedure with 3 dlu gaps, so panels sit in rows 1, 3, 5 and so on. For
		// 3 procedures the spec is "pref,3dlu,pref,3dlu,pref"; with none it is a single empty row.
		StringBuilder rows = new StringBuilder(size);
		rows.append("pref");
		for (int i = 1; i < size; i++) {
			rows.append(",3dlu,pref");
		}
		JPanel xp = new JPanel();
		xp.setLayout(new FormLayout("left:pref:grow", rows.toString()));
		int row = 1;
		// One group for this whole list, so radio rows exclude each other only within this call.
		ButtonGroup buttonGroup = new ButtonGroup();
		JPanel panel;
		for (SelectedRequestedProcedureDetail detail : model.getDetails()) {
			// noSelection is checked first, so it wins over singleSelection.
			if( noSelection ) {
				SelectedRequestedProcedureDetailPanel pp = new SelectedRequestedProcedureDetailPanel(false);
				pp.setModel(detail);
				pp.setResizingFactor( resizingFactor );
				panel = pp;
			}else if( singleSelection ) {
				// radiobutton panel in case singleSelection is required
				SelectedRequestedProcedureDetailPanelRadioButton pp = new SelectedRequestedProcedureDetailPanelRadioButton(buttonGroup);
				pp.setModel(detail);
				pp.setResizingFactor( resizingFactor );
				panel = pp;
			} else {
				// default checkbox panel.
				SelectedRequestedProcedureDetailPanel pp = new SelectedRequestedProcedureDetailPanel(size > 1);
				// The checkbox is shown only when more than one procedure is listed; a single row
				// gets a hidden checkbox.
				pp.setModel(detail);
				pp.setResizingFactor( resizingFactor );
				panel = pp;
			}
			// Produces names such as "study0qcdetailpanel" and "study0checkbox", numbered by
			// position in the details list.
			panel.setName("study"+model.getDetails().indexOf(detail));
				xp.add(panel, cc.xy(1, row));
			row += 2;
		}
		// The first row's height stands for every row; it is zero when there are no rows.
		double panelHeight= size > 0 ? xp.getComponent(0).getPreferredSize().getHeight() : 0;
		// Height cap for the scroll pane. With more than 10 rows it is ten row heights, ignoring
		// the gaps: 12 rows of 20 pixels cap at 200. Otherwise it is the whole list's preferred
		// height.
		double maxPanelHeight = size > 10 ? panelHeight *10 : xp.getPreferredSize().getHeight() ;
		JScrollPane sp = new JScrollPane(xp) {
			@SuppressWarnings("synthetic-access")
			@Override
			public Dimension getPreferredSize() {
				// Computed on every layout, so a setMaxHeight call made after initialize still
				// applies, and a set maxHeight replaces the computed cap. The width gets 20 pixels
				// on top of the content's.
				Dimension preferredSize = super.getPreferredSize();
				preferredSize.height = (int) Math.min(
						preferredSize.height, 
						maxHeight.isPresent() ? maxHeight.get() : maxPanelHeight);
				preferredSize.width += 20;
				return preferredSize;
			}
		};

		horizontalScrollBarPolicy.ifPresent(sp::setHorizontalScrollBarPolicy);
		verticalScrollBarPolicy.ifPresent(sp::setVerticalScrollBarPolicy);
		
		// Row 3, spanning all five columns and centered horizontally.
		view.add(sp, cc.xywh(1, 3, 5, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));

	}

	/**
	 * Linear scan using isSameObject; returns true at the first detail whose procedure matches.
	 */
	public boolean isActiveStudy(RequestedProcedure requestedProcedure) {
		List<SelectedRequestedProcedureDetail> details = getModel().getDetails();
		for (SelectedRequestedProcedureDetail qcDetail : details) {
			if (requestedProcedure.isSameObject(qcDetail.getProcedure()))
				return true;
		}
		return false;
	}

	/**
	 * Must come before initialize to affect the title font and the rows.
	 */
	public void setResizingFactor( double resizingFactor ) {
		this.resizingFactor = resizingFactor;
	}

	/**
	 * Follows the model's selected list, which is rebuilt in details order on each selection
	 * change.
	 */
	public List<RequestedProcedure> selectedProcedures() {
		return model.getSelected().stream().map(SelectedRequestedProcedureDetail::getProcedure).collect(Collectors.toList());
	}

	/**
	 * Replaces the ten-row cap computed in initialize.
	 */
	public void setMaxHeight(int maxHeight) {
		this.maxHeight = Optional.of(maxHeight);
	}
}
