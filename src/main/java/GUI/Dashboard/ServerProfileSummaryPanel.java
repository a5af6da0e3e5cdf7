/*
 * Shows a profile summary in a modal, read-only dialog with a case-insensitive Find Next search, a
 * Save As that writes the text to a file under a generated header, and a Close button. The
 * constructor stores the text and builds the dialog, which is then shown; because the dialog is
 * modal, the constructor returns only after it is closed. FindAction holds one MyHighlightPainter
 * for the dialog's whole life, so the painter's match count and search position carry from click
 * to click until the search string changes.
 */
package GUI.Dashboard;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

public class ServerProfileSummaryPanel  extends VivaldiBaseDialog
{

	/**
	 * Text given to the constructor; it fills the text area and is the body that Save As writes.
	 */
	private String m_strSummaryText=null;
	private JTextArea m_taSummary=null;
	private JTextField m_findString=null;
	private String m_strVDName=null;
	private JButton m_findButton=null;
	private JScrollPane m_summaryJSP=null;
	/**
	 * Shows the match count, then "n of m" while stepping through matches; the painter writes to
	 * it directly because it is an inner class.
	 */
	public JLabel m_resultsLabel=new JLabel(" ");
	
	public ServerProfileSummaryPanel(String pStrSummaryText)
	{	
		m_strSummaryText=pStrSummaryText;
		buildPanel();				
	}
	
	private void buildPanel()
	{
			JPanel summPanel=null;
			JPanel panel=null;
			GridBagConstraints gbc=null;
			
			panel=new JPanel();
			panel.setLayout(new GridBagLayout());
			gbc=new GridBagConstraints();
			gbc.anchor = GridBagConstraints.NORTHWEST; 
			gbc.gridx=0;
			gbc.gridy=0;
			gbc.insets=new Insets(10,15,10,0);
			m_taSummary=new JTextArea(25,85);
			m_taSummary.setText(m_strSummaryText);
			m_taSummary.setEditable(false);
			// Each resource lookup is split into display text and mnemonic; when it yields two
			// parts, the first character of the second part becomes the mnemonic, otherwise the
			// control gets none.
			String serverProfTxt[] = Resource.getResourceMnemonic(Resource.getString("SERVER_PROFILE","(S)erver Profile:"));		
			JLabel profileTextLabel = new JLabel(serverProfTxt[0]);
			if(serverProfTxt.length==2)
			{
				profileTextLabel.setDisplayedMnemonic(serverProfTxt[1].charAt(0));
				profileTextLabel.setLabelFor(m_summaryJSP);
			}

			panel.add(profileTextLabel, gbc);
			m_summaryJSP=new JScrollPane(m_taSummary,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			m_summaryJSP.setPreferredSize(new Dimension(600,300));	
			// Moving the caret to the start shows the top of the summary instead of wherever
			// setText left the caret.
			m_taSummary.setCaretPosition(0);
			gbc.gridx=0;
			gbc.gridy=1;
			gbc.insets=new Insets(0,15,10,15);
			panel.add(m_summaryJSP,gbc);
			
			String findTxt[] = Resource.getResourceMnemonic(Resource.getString("FIND_NEXT", "Find (N)ext"));
			m_findString=new JTextField(15);
			m_findString.addKeyListener(new KeyAdapter()
			{
				
				// keyPressed runs before the typed key changes the field and keyReleased after it;
				// checking in both keeps the Find Next button's enabled state in step with whether
				// the field has text.
				public void keyPressed(KeyEvent evt)
				{
					if(m_findString.getText().length() == 0)
					{
						m_findButton.setEnabled(false);
					}
					else
					{
						m_findButton.setEnabled(true);
					}

				}
				
				public void keyReleased(KeyEvent evt)
				{
					if(m_findString.getText().length() == 0)
					{
						m_findButton.setEnabled(false);
					}
					else
					{
						m_findButton.setEnabled(true);
					}
				}
				
			});
			
			m_findString.setEditable(true);
			m_findButton=new JButton(findTxt[0]);
			if(findTxt.length==2)
			{
				m_findButton.setMnemonic(findTxt[1].charAt(0));
			}
			// Starts disabled because the find field starts empty; the key listener enables it
			// once text is typed.
			m_findButton.setEnabled(false);
			// One FindAction, and with it one painter, serves every click, which is what lets
			// repeated clicks step through successive matches.
			m_findButton.addActionListener(new FindAction());
			JPanel results=new JPanel(new GridLayout(2,3,10,0));
			GridBagConstraints gbc2=new GridBagConstraints();
			
			String findWhat[] = Resource.getResourceMnemonic(Resource.getString("FIND_WHAT", "(F)ind What:"));
			JLabel findWhatLabel = new JLabel(findWhat[0]);
			if(findWhat.length==2)
			{
				findWhatLabel.setDisplayedMnemonic(findWhat[1].charAt(0));
				findWhatLabel.setLabelFor(m_findString);
			}
			gbc2.gridx=0;
			gbc2.gridy=0;
			gbc2.anchor = GridBagConstraints.WEST; 
			results.add(findWhatLabel, gbc2);
			gbc2.gridx=1;
			results.add(m_findString, gbc2);

			gbc2.gridx=2;
			
			results.add(m_findButton, gbc2);
			gbc2.gridx=0;
			gbc2.gridy=1;
			results.add(new JLabel(Resource.getString("RESULTS_TEXT", "Results : ")),gbc2);
			gbc2.gridx=1;
			results.add(m_resultsLabel,gbc2);
			
			gbc.gridy=2;
			gbc.insets=new Insets(0,15,0,15);
			panel.add(results,gbc);
			
			gbc.gridy=3;
			summPanel=new JPanel(new GridLayout(1,2,10,0));
			GridBagConstraints gbc1=new GridBagConstraints();
			String saveAsTxt[] = Resource.getResourceMnemonic(Resource.getString("SAVE_AS_TEXT", "S(a)ve As..."));
			JButton btnSaveAs=new JButton(saveAsTxt[0]);
			if(saveAsTxt.length==2)
			{
				btnSaveAs.setMnemonic(saveAsTxt[1].charAt(0));
			}
			gbc1.gridx=0;
			gbc1.gridy=0;
			gbc1.anchor = GridBagConstraints.SOUTHEAST;
			summPanel.add(btnSaveAs,gbc1);
			
			String closeTxt[] = Resource.getResourceMnemonic(Resource.getString("CLOSE_TEXT", "(C)lose"));
			JButton btnClose=new JButton(closeTxt[0]);
			if(closeTxt.length==2)
			{
				btnClose.setMnemonic(closeTxt[1].charAt(0));
			}
			summPanel.add(btnClose,gbc1);
			btnSaveAs.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					saveSummaryInTextFile();
				}
			});
			
			
			btnClose.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					dispose();
				}
			});
			
	
			gbc.gridy=3;
			// The 400-pixel left inset pushes the Save As and Close pair toward the right edge,
			// under the 600-wide scroll pane.
			gbc.insets=new Insets(0,400,20,0);
			panel.add(summPanel,gbc);
			add(panel);
			setTitle(Resource.getString("SER_PRO", "Server Profile"));
			setModal(true);
			setResizable(false);
			pack();
			GUIUtils.centerDialogOnScreen(this);
			setVisible(true);
	}
	
	/**
	 * Proposes a dated default name, asks before overwriting an existing file, then writes a
	 * header line, a dashed rule and the summary text. Cancelling either dialog returns without
	 * writing; any exception is printed and reported in a message box.
	 */
	public void saveSummaryInTextFile()
	{
		try
		{
			String strProfileFile = null;
			JFileChooser fileChooser = null;
			File saveLogFile=null;
			PrintWriter printWriter = null;
			Calendar cDate = null;			
			StringBuffer tempSB = null;			
			fileChooser = new JFileChooser();
			
			cDate= new GregorianCalendar();			
			// Calendar.MONTH counts from 0, hence the +1, so with the default prefix the name
			// reads Profile_Summary_<month 1-12>_<day>_<year>.txt.
			strProfileFile = new String(Resource.getString("PROFILE_SUMMARY", "Profile_Summary_") + (cDate.get(Calendar.MONTH) + 1) + "_" + cDate.get(Calendar.DAY_OF_MONTH) + "_" + cDate.get(Calendar.YEAR) + ".txt");
			
			fileChooser.setSelectedFile(new File(strProfileFile));
			if(fileChooser.showSaveDialog(getContentPane()) != JFileChooser.APPROVE_OPTION) return;
			saveLogFile= fileChooser.getSelectedFile();
			if(saveLogFile.exists())
			{
				if(!CustomMsgBox.confirm(getContentPane(),Resource.getString("MSG_CONFIRM_LOGOVERWRITE", "File already exists. Do you want to overwrite ?")))
				{
					return;
				}

			}
			printWriter=new PrintWriter(new BufferedWriter(new FileWriter(saveLogFile))); 			       
			printWriter.println(VivaldiStartupDialog.PRODUCT_INFO+" "+ VivaldiStartupDialog.INSTALLER_VERSION + Resource.getString("PROFIEL_SUMM_GENERATED", " Profile Summary - Generated on ")+new Date());
			// The rule length is summed from the same pieces as the header; the rule gets one dash
			// more than that sum because the buffer starts with "-" before the loop, so a
			// 60-character header gives 61 dashes.
			int totalLen=VivaldiStartupDialog.PRODUCT_INFO.length()+1+VivaldiStartupDialog.INSTALLER_VERSION.length()+Resource.getString("PROFIEL_SUMM_GENERATED", " Profile Summary - Generated on ").length()+new Date().toString().length();   
			tempSB = new StringBuffer("-");
			for(int index = 0; index<totalLen; index++) tempSB.append("-");			
			printWriter.println(tempSB);	
			// write rather than println, so the file ends exactly where the summary text ends.
			printWriter.write(m_strSummaryText); 
			printWriter.close();
		}	
		catch(Exception e)
		{
			e.printStackTrace();
			new CustomMsgBox(Resource.getString("MSG_SAVELOG_INVALIDFILE", "Can not save to the file specified ! Device not ready !"));
		}
	}
	
	/**
	 * Replaces only the displayed text; m_strSummaryText, which Save As writes, keeps the
	 * constructor's value.
	 */
	public void setSummaryText(String summText)
	{
		m_taSummary.setText(summText);
	}
	
	
		/**
		 * Highlights one case-insensitive match per call and keeps the search state: m_pattern is
		 * the last pattern in lowercase, m_pos is where the next search starts, m_results is the
		 * total number of non-overlapping matches, and m_instance is how many matches have been
		 * shown so far.
		 */
		public class MyHighlightPainter
		extends DefaultHighlighter.DefaultHighlightPainter {
		private String m_pattern=null;
		private int m_pos;
		public int m_results;
		public int m_instance;
		
		public MyHighlightPainter(final Color color) {
		super(color);
	    }

	    public void highlight(final JTextComponent component, final String pattern) 
		{
	      // Remove any existing highlights
	      removeHighlights(component);
	      try 
		  {
	        final Highlighter hilite = component.getHighlighter();
	        final Document doc = component.getDocument();
		    final String text = doc.getText(0, doc.getLength());

		    // A new pattern, compared in lowercase, resets the count and the search position,
		    // while the same pattern continues from m_pos. Counting skips pattern.length() after
		    // each hit, so matches don't overlap: "aa" in "aaaa" counts 2, not 3.
		    if (m_pattern == null || !(m_pattern.equals(pattern.toLowerCase())))
			{	  
				m_pattern = pattern.toLowerCase();
				m_pos=0;
				int pos=0;
		    
				m_results=0;
				m_instance=0;
				while ((pos=text.toLowerCase().indexOf(pattern.toLowerCase(), pos))>=0) {
					m_results++;
					pos+=pattern.length();			   
				}
				m_resultsLabel.setText(""+m_results);
			}
			
			// Example: text "Abc abc" with pattern "ABC" gives 2 results; the first call
			// highlights 0-3 and shows "1 of 2", the second highlights 4-7 and shows "2 of 2", and
			// the third finds nothing from 7. On a miss, indexOf's -1 is stored in m_pos, and
			// indexOf treats a negative start as 0, so the next call searches again from the top.
			if ((m_pos=text.toLowerCase().indexOf(pattern.toLowerCase(), m_pos))>=0)
			{
				// Passing this painter as the highlight's painter is what lets removeHighlights
				// tell these highlights apart from others on the component.
				hilite.addHighlight(m_pos, m_pos+pattern.length(), MyHighlightPainter.this);
				m_instance++;
				m_pos+=pattern.length();
		 		m_resultsLabel.setText(""+m_instance+" of "+m_results);
			}
			else
			{
				// m_results is kept, so the next call can show "1 of m" again without recounting.
				m_instance=0;
				JOptionPane.showMessageDialog (VivaldiStartupDialog.mainScreen, 
											   Resource.getString("MEGARAID_MSG", "Application has finished searching the page."), 
											   Resource.getString("FIND_TITLE", "Find"), 
											   JOptionPane.INFORMATION_MESSAGE);  
				m_taSummary.scrollRectToVisible(m_taSummary.modelToView(0));
				m_resultsLabel.setText("");
			}
	      }
	      catch (BadLocationException e) {
	      }
	    } 
		
		/**
		 * Removes only highlights drawn by a MyHighlightPainter, of any instance, and leaves other
		 * highlights on the component in place.
		 */
		public void removeHighlights(final JTextComponent component)
		{
	      final Highlighter hilite = component.getHighlighter();
	      final Highlighter.Highlight[] hilites = hilite.getHighlights();

	      for(int i = 0; i < hilites.length; i++)
		  {
		        if(hilites[i].getPainter() instanceof MyHighlightPainter)
				{
		          hilite.removeHighlight(hilites[i]);
		        }
		  }
		}	
	}

	
	class FindAction implements ActionListener
	{	
		public MyHighlightPainter m_highlightPainter = new MyHighlightPainter(Color.red);
		public void actionPerformed(ActionEvent ae)
		{		
				// The field is read at each click, so an edited string starts a fresh count inside
				// highlight.
				m_strVDName=m_findString.getText();
	      		m_highlightPainter.highlight(m_taSummary, m_strVDName);	     		
				// After highlighting, the end offset of the first highlight the component reports
				// is scrolled into view; a location error is ignored.
				Highlighter.Highlight hl[]  = m_taSummary.getHighlighter().getHighlights(); 
				try{
				if((hl != null) && (hl.length > 0))
				m_taSummary.scrollRectToVisible(m_taSummary.modelToView(hl[0].getEndOffset()));
				}catch(BadLocationException ex){}
		}
	}
	
	
}
