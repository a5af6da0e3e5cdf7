/*
 * Shows a read-only summary of the pending cache configuration in a scrollable text area, under an
 * instruction label and a caption that carries a keyboard mnemonic. The constructor stores the
 * initial text and builds the layout at once, and setSummaryText later replaces what is displayed.
 */
package GUI.venus.configuration.supersizedcache;

import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SSCConfigurationSummaryPanel extends JPanel{

    private String m_strSummaryText=null;
	private JTextArea m_taSummary=null;


	/** Creates the SSCConfigurationSummaryPanel object
	 * @param summaryText the summary text
	 */
	public SSCConfigurationSummaryPanel(String summaryText) {
        m_strSummaryText=summaryText;
		buildPanel();
	}


	/**
	 * Builds the panel setting up the gui and layout.
	 */
	private void buildPanel() {

		GridBagConstraints gbc = new GridBagConstraints();

		String strErrorICScript = Resource.getString("SSC_CONFIG_SUMMARY_DESC","Review the summary and go back if you need to make corrections. The CacheCade™ Virtual Drive(s)will be created when you click finish.");

		setLayout(new GridBagLayout());

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(10, 15, 10, 0);
		//add a new JLabel explaining about the configuration summary
		add(new JLabel(strErrorICScript), gbc);

		// The 14 rows by 82 columns set the text area's preferred size, which the scroll pane
		// adopts as its viewport size; the area is read-only, so the summary cannot be edited
		// here.
		m_taSummary = new JTextArea(14, 82);
		m_taSummary.setText(m_strSummaryText);
		m_taSummary.setEditable(false);

		gbc.gridy ++;
		gbc.insets = new Insets(0, 15, 10, 0);
        //Displays about Summary
		String strLabel = Resource.getString("CONFIG_SUMMARY_LABEL");
		JLabel label = null;
		String array[] = null;
		// Element 0 becomes the caption; only when a second element exists does its first
		// character become the mnemonic, and setLabelFor makes that key move focus to the summary
		// area.
		array = Resource.getResourceMnemonic(strLabel);
		label = new JLabel(array[0]);
		if (array.length == 2) {
			label.setDisplayedMnemonic(array[1].charAt(0));
			label.setLabelFor(m_taSummary);
		}

		add(label, gbc);

		JScrollPane areaScrollPane = new JScrollPane(m_taSummary, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		gbc.gridy++;
		gbc.insets = new Insets(0, 15, 10, 15);
		add(areaScrollPane, gbc);
	}

    public void setSummaryText(String summaryText)
    {
        // Writes straight to the text area created in buildPanel; m_strSummaryText keeps the
        // constructor's text and is not updated here.
        m_taSummary.setText(summaryText);
    }
}
