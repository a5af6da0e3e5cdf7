/*
 * Asks the user to confirm deactivating all trial features, showing a list of premium feature
 * names. The Yes button starts disabled and is enabled only while the Confirm check box is ticked,
 * so the user has to opt in explicitly. buildUI fills m_panel with a description label above a
 * single grid column holding a heading, the feature list, a question and the check box. It then
 * hands the panel to the base dialog's buildUI.
 */
package GUI.PremiumFeatures;

import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Displays the confirmation dialog for deactivating all trial features and provides the required
 * confirmation.
 * 
 */
public class DeactivateKeysConFirmation extends VivaldiBaseOptionDialog
{
	private ArrayList<String> nonSecurePfs = new ArrayList<String>();
	/**
	 * Constructor
	 * 
	 * @param owner
	 *            the parent window of this dialog box
	 */
	public DeactivateKeysConFirmation(Window owner, ArrayList<String> nonSecurePfs)
	{
		super( owner );

		super.initUI( Resource.getString( "CONFIRMATION_DEACTIVATE_TRIAL", "Deactivate All Trial Features - Confirmation" ),
				0, 2 );
		// The list must be assigned before buildUI runs, because buildUI turns it into the JList;
		// a null list fails there on toArray.
		this.nonSecurePfs = nonSecurePfs;
		buildUI();
	}

	public void buildUI()
	{
		m_panel = new JPanel();
		m_panel.setLayout( new BorderLayout() );
		/**
		 * Add title/message info to the dialog if any.
		 */
		final String strDeaTrialFeatures = Resource.getString("DEACTIVATE_TRIAL_FEATURES_DESC" );
		JLabel lablDeTrialFeatures = new JLabel( strDeaTrialFeatures );
		m_panel.add( lablDeTrialFeatures, BorderLayout.NORTH );

		JPanel rowPanel = new JPanel(new GridBagLayout());
		GridBagConstraints rowGc = new GridBagConstraints();
		rowGc.gridx = 0;
		rowGc.gridy = 0;
		rowGc.insets = new Insets(20, 0, 0, 0);

		// getResourceMnemonic splits a "(P)remium features:" style string; only when it returns
		// two entries does the first character of the second become the mnemonic.
		String[] pfHeadingMnemonics = Resource.getResourceMnemonic(Resource.getString("FEATURE_HEADING1","(P)remium features:"));
		JLabel pfHeadingLabel = new JLabel(pfHeadingMnemonics[0]);
		if (pfHeadingMnemonics.length == 2)
			pfHeadingLabel.setDisplayedMnemonic(pfHeadingMnemonics[1].charAt(0));

		// Row 0 is left empty. The heading goes in row 1, the list in row 2, the question in row 3
		// and the check box in row 4, with the 20-pixel top inset applying only to the heading.
		rowGc.gridy++;
		rowPanel.add(pfHeadingLabel, rowGc);

		JList pfJlist = new JList(nonSecurePfs.toArray());
		pfJlist.setVisibleRowCount(5);
		// Painting the selection in the list's own colours hides any selection, so the list reads
		// as display only.
		pfJlist.setSelectionBackground(pfJlist.getBackground());
		pfJlist.setSelectionForeground(pfJlist.getForeground());
		JScrollPane pfScroller = new JScrollPane();
		pfScroller.getViewport().setView(pfJlist);
		rowGc.gridy++;
		rowGc.insets = new Insets(0, 0, 10, 0);
		// The heading's mnemonic moves focus to the scroll pane holding the list.
		pfHeadingLabel.setLabelFor(pfScroller);
		rowPanel.add(pfScroller, rowGc);

		final JLabel lableConExpert = new JLabel( Resource.getString( "DEACTIVATE_TRIAL_FEATURES_CONF", "Are you sure you want to deactivate?" ) );
		rowGc.gridy = rowGc.gridy + 1;
		rowGc.insets = new Insets(0, 0, 10, 0);
		rowPanel.add( lableConExpert, rowGc );
		final String[] contiTexts = Resource.getResourceMnemonic( Resource
				.getString( "CONFIRM_TEXT", "(C)onfirm" ) );
		final JCheckBox cbConfirm = new JCheckBox( contiTexts[0] );
		if ( 2 == contiTexts.length )
			cbConfirm.setMnemonic( contiTexts[1].charAt( 0 ) );
		cbConfirm.setSelected( false );
		rowGc.gridy = rowGc.gridy + 1;
		rowPanel.add( cbConfirm, rowGc );
		// Yes stays disabled until the check box listener below enables it.
		setYesEnabled( false );
		setModalProperty( true );

		cbConfirm.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				// Each tick or untick sets Yes to match, so unticking disables it again.
				setYesEnabled( cbConfirm.isSelected() );
			}
		} );

		//Adjust the sizes of the UI components in the dialog.
		pfHeadingLabel.setPreferredSize(new Dimension(lableConExpert.getPreferredSize().width,
				pfHeadingLabel.getPreferredSize().height));
		// The question label's preferred width is used for the heading, the list and the check box
		// so they line up in one column, while each keeps its own preferred height.
		pfScroller.setPreferredSize(new Dimension(lableConExpert.getPreferredSize().width,
				pfScroller.getPreferredSize().height));
		cbConfirm.setPreferredSize(new Dimension(lableConExpert.getPreferredSize().width,
				cbConfirm.getPreferredSize().height));

		m_panel.add(rowPanel, BorderLayout.WEST);
		/**
		 * Request the focus for the confirm check box in order to traversal with keyboard.
		 */
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				// Focusing is deferred until queued events are processed, so the request is not
				// made while the dialog is still being assembled.
				cbConfirm.requestFocusInWindow();
			}
		} );
		// The base buildUI is called last, after m_panel has been filled.
		super.buildUI();
	}

	
}
