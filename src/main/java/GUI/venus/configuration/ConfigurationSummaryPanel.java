/*
 * Lays out the configuration summary as a description label, a label with an optional mnemonic,
 * and a scrolling read-only text area. The text is set at construction and can be replaced later
 * through setSummaryText.
 */
package GUI.venus.configuration;

import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class ConfigurationSummaryPanel extends JPanel {

	private String m_strSummaryText = null;
	private JTextArea m_taSummary = null;

	public ConfigurationSummaryPanel(String strSummary) {
		super();
		m_strSummaryText = strSummary;
		buildPanel();
	}

	private void buildPanel() {
		JLabel lblInfoText = null;
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(new GridBagLayout());
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(10, 15, 10, 0);
		lblInfoText = new JLabel(Resource.getString("CONFIG_SUMMARY_DESC"));
		add(lblInfoText, gbc);

		// 14 rows by 82 columns, inside a scroll pane whose preferred size of 600 by 300 governs
		// the visible area.
		m_taSummary = new JTextArea(14, 82);
		m_taSummary.setText(m_strSummaryText);
		m_taSummary.setEditable(false);

		gbc.gridy++;
		gbc.insets = new Insets(0, 15, 10, 0);
		// Element 0 is the label text; when the array has two elements, the first character of
		// element 1 becomes a mnemonic that focuses the text area.
		String[] resourceMnemonic = Resource
				.getResourceMnemonic(Resource
						.getString("CONFIG_SUMMARY_LABEL"));
		JLabel label = new JLabel(resourceMnemonic[0]);
		if(resourceMnemonic.length==2)
		{
			label.setDisplayedMnemonic(resourceMnemonic[1].charAt(0));
			label.setLabelFor(m_taSummary);
		}
		add(label, gbc);
	
		JScrollPane scrollPane = new JScrollPane(m_taSummary,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setPreferredSize(new Dimension(600, 300));
		gbc.gridy++;
		gbc.insets = new Insets(0, 15, 10, 15);
		add(scrollPane, gbc);
	}

	/**
	 * Relies on buildPanel having created the text area, which the constructor always does.
	 */
	public void setSummaryText(String strSummary) {
		m_taSummary.setText(strSummary);
	}

}
