/*
 * Builds a panel with a column of radio buttons, one per operation in the helper's list, padded
 * with blank labels to a fixed row count, beside a split pane whose right side shows a detail
 * panel for the chosen operation. Picking a button stores its list index in selectedOperation and
 * rebuilds the detail panel. invokeOperation then checks readiness and permission before asking
 * the helper to issue the operation. setSelectedOperation selects by list index by matching button
 * names, and disableSelectedOperation clears and greys out the current choice.
 */
package GUI;

import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class OperationViewPanel extends JPanel {

	private JPanel		inner = new JPanel();
	/**
	 * Index into opList of the chosen operation, or -1 when none is chosen.
	 */
	private int selectedOperation = -1;
	private ArrayList	opList;
	private OperationDetailPanel opDetail;
	private GUIHelperInterface	guiHelper;
	private JSplitPane			split;
	private ButtonGroup radioGrp = null;

	/**
	 * OperationCount is the number of grid rows: a shorter list is padded with blank labels, and
	 * operations past OperationCount get no button. With a null or empty list the constructor
	 * returns early, leaving the panel empty.
	 */
	public OperationViewPanel(GUIHelperInterface guiHelper, int OperationCount) {
		
		this.guiHelper = guiHelper;
		opList = guiHelper.getOperationList();
		if (opList == null || opList.size() <= 0)
			return;
		
		// List		
		int listCount = opList.size();
		inner.setLayout(new GridLayout(0, 1, 0, 0));
		// Custom fonts apply only off Windows: English uses bold Arial 12, other languages use
		// GUIUtils' default, and screens at most 800 px wide get size 10.
		Font font1 = this.getFont();
		if(!VivaldiStartupDialog.isWindows)
        {
			if(Locale.getDefault().getLanguage() == Locale.ENGLISH.getLanguage())
				font1 = new Font("Arial",Font.BOLD,12);
			else
				font1 = GUIUtils.getDefaultFont(15, getFont().getFontName(this.getLocale()), 12, this);
			
			if (MainFrame.SCREEN_SIZE.width <= 800) {
				if(Locale.getDefault().getLanguage() == Locale.ENGLISH.getLanguage())
					font1 = new Font("Arial",Font.BOLD,10);
				else
					font1 = GUIUtils.getDefaultFont(13, getFont().getFontName(), 10, this);
			}
        }
		radioGrp = new ButtonGroup();
		for (int i = 0; i < OperationCount; i++) {
			JRadioButton rb = null;
			JLabel lb = null;
			JComponent cmp = null;
			if (i < listCount) {
				OperationDetails opd = (OperationDetails) opList.get(i);
				rb = new JRadioButton(opd.getName());
				rb.setMnemonic(opd.getMnemonics());
				rb.setToolTipText(opd.getDescription());
				rb.setFont(font1);
				// setSelectedOperation finds buttons by this name, so operation names must be
				// distinct.
				rb.setName(opd.getName()); //Name is unique
				rb.setEnabled(!opd.isDisabled());				
				radioGrp.add(rb);				
				// The listener keeps the loop index, which equals the operation's position in
				// opList.
				rb.addActionListener(new OperationRadioListener(i));
				
				cmp = rb;
			}
			else {
				//blank cell
				lb = new JLabel();
				cmp = lb;
			}
			cmp.setOpaque(true);
			// Rows alternate background by parity, and blank cells are coloured too.
			if (i%2 == 0)
				cmp.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
			else
				cmp.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR2"));

			inner.add(cmp);
		}
		// Sizes scale from a 1024x768 base, multiplying before the integer division; for example,
		// a 1280 px wide screen gives 300*1280/1024 = 375.
		inner.setPreferredSize(new Dimension(300 * MainFrame.SCREEN_SIZE.width/1024, 450 * MainFrame.SCREEN_SIZE.height/768)); 

		// Main Panel
		setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		setPreferredSize(new Dimension(300 * MainFrame.SCREEN_SIZE.width /1024,450 * MainFrame.SCREEN_SIZE.height/768));
		JScrollPane sp = new JScrollPane(inner, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// Each row is allowed 35 px, so the default 15 rows give 525.
		sp.setPreferredSize(new Dimension(this.getSize().width, OperationCount*35));
		split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, sp, null);
		split.setPreferredSize(new Dimension(0, 300 * MainFrame.SCREEN_SIZE.height/768));
		split.setDividerLocation(300 * MainFrame.SCREEN_SIZE.width/1024);
		add(split, BorderLayout.CENTER);
		// The first detail panel is built before any choice, with a null operation.
		addOpDetailPanel();
	}

	public OperationViewPanel(GUIHelperInterface guiHelper) {
		this(guiHelper, 15);
	}

	/**
	 * Does nothing but show a message when no operation is chosen; otherwise an operation is
	 * issued only after the detail panel reports ready and the helper allows it.
	 */
	public void invokeOperation() {
		if (selectedOperation < 0) {
			new CustomMsgBox(OperationViewPanel.this, Resource.getString("MSG_NO_OP_SELCTED", "Please select an operation !"));
			return;
		}
		
		if (opDetail != null) {
			OperationDetails oprdet = ((OperationDetails)opList.get(selectedOperation));
			if (oprdet.getOpcode() == 0x01150000) {
				// only the readiness check runs for this operation
				opDetail.isReady();
			} else if (opDetail.isReady()) {
				// For opcode 3 on a non-SSCD logical drive whose allowed ops report force delete,
				// permission is checked through the OperationDetails overload of
				// isOperationAllowed instead of the opcode one.
				if ((oprdet).getOpcode() == 3 && guiHelper instanceof LogicalDriveHelper && !(((LogicalDriveHelper)guiHelper).isSSCD()) ) {
					SASLogicalDriveOperationsAllowed allowedops = ((SASLogicalDrive) ((LogicalDriveHelper) guiHelper).getDeviceObject()).getLDAllowedOps();
					if (allowedops != null && allowedops.isForceDeleteLD()) {
						if (((LogicalDriveHelper) guiHelper).isOperationAllowed(oprdet)) {
							guiHelper.issueOperation(oprdet);
						}
					} else if (guiHelper.isOperationAllowed(oprdet.getOpcode())) {
						guiHelper.issueOperation(oprdet);
					}
				} else if (guiHelper.isOperationAllowed(oprdet.getOpcode())) {
					guiHelper.issueOperation(oprdet);
				}
			}
		}
	}

	/**
	 * Returns null when nothing is chosen, which addOpDetailPanel passes on to the detail panel.
	 */
	public OperationDetails getSelectedOperation() {
		if (selectedOperation < 0)
			return null;

		return ((OperationDetails) opList.get(selectedOperation));
	}

	private class OperationRadioListener implements ActionListener {

		private int select;
		
		public OperationRadioListener(int select) {
			this.select = select;
		}
		
		public void actionPerformed(ActionEvent e) {
			selectedOperation = select;
			addOpDetailPanel();
		}

	}
	
	/**
	 * Builds a fresh detail panel each time, puts it in a scroll pane on the right, and resets the
	 * divider to 330 px scaled from 1024.
	 */
	private void addOpDetailPanel() {
		opDetail = new OperationDetailPanel(getSelectedOperation(), guiHelper);
		split.setRightComponent(opDetail);
		split.setRightComponent(new JScrollPane(opDetail, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
		split.setDividerLocation(330*MainFrame.SCREEN_SIZE.width/1024);
		split.validate();
	}
	
	// do not leave a selected operation if it is to be disabled
	public void disableSelectedOperation() {
		// Expects a current selection; its button model is taken before clearing so that the same
		// button can be disabled.
		ButtonModel selectedBM = radioGrp.getSelection();
		radioGrp.clearSelection();
		selectedBM.setEnabled(false);
		selectedOperation = -1;
		addOpDetailPanel();
	}
	
	/**
	 * Ignores a null list and out-of-range indexes; otherwise it finds the button whose name
	 * equals the operation's name.
	 */
	public void setSelectedOperation(int operID) {
		System.out.println("Inside setSelectedOperation.");
		if (opList != null && opList.size() > 0) {
			if (0 <= operID && operID < opList.size()) {
				Enumeration enum1 = radioGrp.getElements();
				System.out.println("buttons: " + enum1);
				OperationDetails selectedOpDetail = (OperationDetails)opList.get(operID);
				if (selectedOpDetail != null) {
					System.out.println("Inside selectedOpDetail != null.");
					while(enum1.hasMoreElements()) {
						JRadioButton rbb = (JRadioButton)enum1.nextElement();
						System.out.println("button: " + rbb.getName());
						if (rbb.getName().equals(selectedOpDetail.getName())) {
							rbb.setSelected(true);
							// doClick fires the action listener, so selectedOperation and the
							// detail panel update just as for a user click.
							rbb.doClick();
							break;
						}
					}
				}
			}
		}
	}
}
