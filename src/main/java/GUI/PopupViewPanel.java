/*
 * Shows incoming alerts in a frame that holds a sortable, read-only three-column table of
 * severity, date/time and description, with a header area that details the selected alert.
 * displayTree builds the whole window once and must run before addRow, which does nothing while
 * the table is still null. Each addRow puts the new alert at the top and selects it. The selection
 * listener then fills the header labels, turns the buttons on or off, and hides the frame once the
 * table is empty. Open Item, double-click, Dismiss and Dismiss All act on the selected row, or on
 * every row, through the TableSorter that wraps the model.
 */
package GUI;

import Utils.Resource;
import Utils.TableSorter;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * A frame rather than a dialog, so it can be restored, kept on top and hidden or shown again as
 * alerts arrive; closing only hides it.
 */
public class PopupViewPanel extends JFrame{
	private static final long serialVersionUID = 1L;	
	private JPanel allButtonsPanel = new JPanel(new BorderLayout());
	private JPanel buttonsPanel = new JPanel(new FlowLayout());
	private JPanel dismisallPanel = new JPanel(new FlowLayout());
	
	GridBagConstraints gbc = new GridBagConstraints();
	
	/**
	 * Holds the caller's panel passed to displayTree, placed at the bottom of the header area.
	 */
	JPanel bannerPanel = new JPanel(new BorderLayout());
	JButton abortButton;	
	static PopupViewPanel test = null; 
	private JButton dismissallButton = null;
	private JButton dismissButton = null;
	private JButton openItemButton = null;
	private JPanel labelPanel = new JPanel(new BorderLayout());
	JTable table = null;
	Timer timer = null;
	int serialNumber = 0;
	/**
	 * Model rows are Object arrays of {Integer severity, String date, String description},
	 * matching the column order added in displayTree.
	 */
	DefaultTableModel tableModel = null;
	/**
	 * imageLabel and descriptionLabel show the selected alert's severity icon, "severity date :"
	 * text and description; SelectionListener rewrites them on every row selection.
	 */
	JLabel imageLabel = null;
	JLabel descriptionLabel = null;
	/**
	 * Static and only ever set to true, so once any instance has seen a Windows os.name the flag
	 * stays set for the rest of the run.
	 */
	public static boolean isWindows = false;
	public  TableSorter tableSorter = null;

	/**
	 * Builds nothing; all components are created in displayTree, and until then table is null and
	 * addRow ignores alerts.
	 */
	public PopupViewPanel(){
		 
	}
	
	ImageIcon imageIcon = null;
	@SuppressWarnings("serial")
	public void displayTree(String title, JPanel abortTable){
		
		
		// Any exception while building, including look-and-feel failures, is printed and
		// swallowed, so a failure partway leaves the frame incomplete and never made visible.
		try{
			if(System.getProperty("os.name").contains("Windows")){
				isWindows = true;
			}
			// Outside Windows the first installed look and feel is used, whatever it happens to
			// be.
			if(isWindows)
				UIManager.setLookAndFeel(WindowsLookAndFeel.class.getName());
				else  /* first installed look and feel on other platforms */
				UIManager.setLookAndFeel(UIManager.getInstalledLookAndFeels()[0].getClassName());
				// window size factors depend on the screen resolution
				int abortTableSizeX = 300;
				// abortTableSizeX later feeds the frame height and centering, and abortTableSizeY
				// the width. On a 1024x768 screen they become 250 and 430.
				if(Toolkit.getDefaultToolkit().getScreenSize().height > 700 )
					abortTableSizeX = 250;
				
				int abortTableSizeY = 480;
				if(Toolkit.getDefaultToolkit().getScreenSize().width > 1000 )
					abortTableSizeY = 430;
				// Scales the header area with the screen size: on 1024x768 this gives 180 wide and
				// 50*768/450 = 85 high, using integer division.
				int AbortLabelPanelX = ((180* Toolkit.getDefaultToolkit().getScreenSize().width)/1024);
				
				int AbortLabelPanelY = ((50 * Toolkit.getDefaultToolkit().getScreenSize().height)/450);
		
		bannerPanel.add(abortTable ,BorderLayout.SOUTH);  
		imageLabel = new JLabel("", JLabel.LEFT);
	
		descriptionLabel = new JLabel("", JLabel.LEFT);		
		
		labelPanel.setBorder(new LineBorder(Color.gray));
		allButtonsPanel.add(buttonsPanel, BorderLayout.EAST);
		// A vertical box stacks the caller's panel, the icon/date line and the description line
		// top to bottom.
		labelPanel.setLayout(new BoxLayout(labelPanel,BoxLayout.Y_AXIS));
		
		labelPanel.add(bannerPanel);
		labelPanel.add(imageLabel);
		labelPanel.add(descriptionLabel);
		
		tableModel = new DefaultTableModel();
		// The JTable is given the sorter, not the model. View row numbers from the table must
		// therefore be mapped before they are used against tableModel, while
		// tableSorter.getValueAt already works in view order.
		tableSorter = new TableSorter(tableModel);
		
		String names[] = null; 
		// getResourceMnemonic returns the label text in element 0, plus a second element whose
		// first character becomes the mnemonic when the array has length 2; each label and button
		// below follows the same pattern.
		names = Resource.getResourceMnemonic(Resource.getString("POPUP_ALERTS_LABEL", "A(l)erts"));
		JLabel sourceLabel = new JLabel(names[0]);
		sourceLabel.setHorizontalAlignment(JLabel.LEFT);
		
		if(names.length == 2){ 
			sourceLabel.setDisplayedMnemonic(names[1].charAt(0));
		}
		JPanel sourcePanel = new JPanel();
		
		names = null;
		names = Resource.getResourceMnemonic(Resource.getString("POPUP_SEVERITY", "(S)everity"));
		tableModel.addColumn(names[0]);
		
		names = null;
		names = Resource.getResourceMnemonic(Resource.getString("POPUP_DATATIME", "Date / (T)ime"));
		tableModel.addColumn(names[0]);
		
		names = null;
		names = Resource.getResourceMnemonic(Resource.getString("POPUP_DESCRIPTION", "D(e)scription"));
		tableModel.addColumn(names[0]);
		
		// Cells are never editable, so double-clicks reach the mouse listener below instead of
		// starting an edit.
		table = new JTable(tableSorter){
			@Override
			public boolean isCellEditable(int row, int col){
				return false;
			}
		};
		table.addMouseListener(new MouseAdapter() {  
			  public void mouseClicked(MouseEvent e) { 
				  
				  if (e.getButton() == MouseEvent.BUTTON1) { 
		            	// Any left click with a count of 2 or more opens the selected alert; the
		            	// first click of the pair has already selected the row.
		            	if (e.getClickCount() >= 2) {
		            		openItemOption();
		            		return;
		            	}
		             
				  }
			  } 
		});
		
		tableSorter.addMouseListenerToHeaderInTable(table);
		
		// Column 0 holds the integer severity, drawn as icon plus text by PopupCellRenderer.
		final int columnIndex = 0;
		PopupCellRenderer renderer = new PopupCellRenderer();
		table.getColumnModel().getColumn(columnIndex).setCellRenderer(renderer);
			    
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setAutoscrolls(true);
		table.setOpaque(true);
	    
		// Registered on both the row and the column selection models, but valueChanged acts only
		// on events from the row model.
		SelectionListener listener = new SelectionListener(table);
		table.getSelectionModel().addListSelectionListener(listener);
		table.getColumnModel().getSelectionModel().addListSelectionListener(listener);
		JScrollPane scrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		JPanel tablePanel = new JPanel();
		// On a 1024x768 screen the scroll pane becomes 400 by 35*768/250 = 107. The tenth, 40,
		// splits the columns 2:3:5, giving widths of 80, 120 and 200.
		int tablePanelX = ((400* Toolkit.getDefaultToolkit().getScreenSize().width)/1024);
		int tablePanelY = ((35 * Toolkit.getDefaultToolkit().getScreenSize().height)/250);
		int preferredWidth = tablePanelX / 10;
		
		table.getColumnModel().getColumn(0).setPreferredWidth(2*preferredWidth );
		table.getColumnModel().getColumn(1).setPreferredWidth(3*preferredWidth );
		table.getColumnModel().getColumn(2).setPreferredWidth(5*preferredWidth );
	    

		sourceLabel.setLabelFor(tablePanel);
		sourcePanel.add(sourceLabel ,BorderLayout.NORTH);
		tablePanel.add(sourcePanel ,BorderLayout.NORTH);
		tablePanel.add(scrollPane);
		scrollPane.setPreferredSize(new Dimension(tablePanelX, tablePanelY));
			
			names = null;
			names = Resource.getResourceMnemonic(Resource.getString("POPUP_DISMISS_ALL", "Dismiss (A)ll"));
		      dismissallButton =new JButton(names[0]); 
		      if(names.length == 2){ 
		    	  dismissallButton.setMnemonic(names[1].charAt(0));
		      }
		      dismissallButton.addActionListener(new ActionListener() {
				    
					public void actionPerformed(ActionEvent e) {
						if(JOptionPane.showConfirmDialog(PopupViewPanel.this.getContentPane(), Resource.getString("POPUP_DELETE_ALL", "Are you sure you want to Delete All?"),
								Resource.getString("POPUP_NOTIFICATION_TITLE", "Event Notification Application"),
								JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
							((DefaultTableModel) tableSorter.getModel()).getDataVector().removeAllElements();
							PopupViewPanel.this.setVisible(false);
						}
					}
					});
			      dismissallButton.setToolTipText(Resource.getString("POPUP_DISMISS_ALL", "Dismiss All"));
		      dismisallPanel.add(dismissallButton);
		      allButtonsPanel.add(dismisallPanel, BorderLayout.WEST);
	      
				names = null;
				names = Resource.getResourceMnemonic(Resource.getString("POPUP_OPEN_ITEM", "(O)pen Item"));
				openItemButton = new JButton(names[0]);
				if(names.length == 2){ 
					openItemButton.setMnemonic(names[1].charAt(0));
					}
				openItemButton.addActionListener(new ActionListener() {
				    
					public void actionPerformed(ActionEvent e) {		
						openItemOption();	  
					}
					});
				openItemButton.setToolTipText(Resource.getString("POPUP_OPEN_ITEM", "Open Item"));
				buttonsPanel.add(openItemButton);
				
				names = null;
				names = Resource.getResourceMnemonic(Resource.getString("POPUP_DISMISS", "(D)ismiss"));
				dismissButton = new JButton(names[0]);
				if(names.length == 2){ 
					dismissButton.setMnemonic(names[1].charAt(0));
				}
				dismissButton.addActionListener(new ActionListener() {
				    
					public void actionPerformed(ActionEvent e) {
						// r is a view row of the sorted table and -1 when nothing is selected.
						int r = table.getSelectedRow();
						if(r!= -1){
							if(JOptionPane.showConfirmDialog(PopupViewPanel.this.getContentPane(), 
									Resource.getString("POPUP_DELETE_ITEM", "Are you sure you want to Delete ?"),
									Resource.getString("POPUP_NOTIFICATION_TITLE", "Event Notification Application"),
									JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
							
								// Entry r of getSortedRowIndexes is taken as the model row behind
								// view row r, so the sorted order is respected when removing.
								int indeces[] = tableSorter.getSortedRowIndexes();							
								tableModel.removeRow(indeces[r]);
								 // Fetched again after removal, because the mapping has changed.
								 int[] n = tableSorter.getSortedRowIndexes();
								System.out.println("indeces length is :"+n.length);
								System.out.println("table row size is :"+table.getRowCount());
								// Picks the row to select next. With one row left, or when the top
								// row was removed, row 0 is selected; otherwise the entry before r
								// in the new mapping. When no rows remain nothing is selected, and
								// the listener hides the frame.
								if(table.getRowCount() > 0 ){
									if(table.getRowCount()  == 1){
										table.changeSelection(0,0, false,false);
									}else if(r == 0){
										table.changeSelection(0,0, false,false);
									}else{
											table.changeSelection(n[r-1],0, false,false);
									}
								}
							}
						}else{
							 JOptionPane.showMessageDialog(null, Resource.getString("POPUP_SELECT_ROW_DELETE", "Please select the row to delete"));
						}
					}
					});
				dismissButton.setToolTipText(Resource.getString("POPUP_DISMISS", "Dismiss"));
				buttonsPanel.add(dismissButton);
				
				// Open and Dismiss start disabled because no row is selected yet;
				// SelectionListener enables them once a row is chosen.
				dismissallButton.setEnabled(true);
				dismissButton.setEnabled(false);
			    openItemButton.setEnabled(false);
		      labelPanel.setPreferredSize(new Dimension(AbortLabelPanelX ,AbortLabelPanelY  ));
		      add(labelPanel, BorderLayout.NORTH);
		     
		      add(tablePanel);
		      
		      add(allButtonsPanel , BorderLayout.SOUTH);
		      // Width is screen width * abortTableSizeY / 1024 and height is screen height *
		      // abortTableSizeX / 600. On 1024x768 that is 430 by 320.
		      setSize(((Toolkit.getDefaultToolkit().getScreenSize().width)*abortTableSizeY)/1024, (Toolkit.getDefaultToolkit().getScreenSize().height*abortTableSizeX)/600);
		      
		      addWindowListener(new WindowAdapter() {
					    public void windowClosing(WindowEvent e) {
					    	// Routed through a confirmation because the default close operation is
					    	// set to DO_NOTHING_ON_CLOSE below.
					    	windowClosingOption();
					    }
		      });
		      setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16","16_prg_icon.png")));
		      this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		    
		      setResizable(false);
		      // Centers using the size constants rather than the final frame size. On 1024x768 the
		      // corner lands at (297, 259).
		      setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - abortTableSizeY)/2, 
		    		  	  (Toolkit.getDefaultToolkit().getScreenSize().height - abortTableSizeX)/2);
		      setTitle(title+" - Alerts");
		      
		      setVisible(true);
		    
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Shows the selected alert's description in a dialog whose icon follows its severity, or asks
	 * the user to select a row first.
	 */
	private void openItemOption(){
		int r = table.getSelectedRow();
		if(r!= -1){
			String message = "";
			for (int c = 0; c < tableSorter.getColumnCount(); c++) { 
				// Reads the description column of view row r through the sorter; each pass of the
				// loop reads the same cell.
				message = (String)(tableSorter.getValueAt(r, 2));
			}
			// Column 0 holds a boxed Integer, which the cast unboxes; getJDialogMessageType then
			// turns it into a JOptionPane message type.
			int messageType = (int)(tableSorter.getValueAt(r, 0));
			System.out.println("messageType :"+messageType);
			 JOptionPane optionPane = new JOptionPane(message,getJDialogMessageType(messageType));
		     if (optionPane != null) {
		    	  JDialog dialog = optionPane.createDialog(PopupViewPanel.this.getContentPane(), 
		    			  Resource.getString("POPUP_NOTIFICATION_TITLE", "Event Notification Application"));
		          if (dialog != null) { 
		        	// Modeless, so the alert list stays usable and several alert dialogs can be
		        	// open at once.
		        	dialog.setModalityType(Dialog.ModalityType.MODELESS);

		        	dialog.setVisible(true);
		          }
		      }
		}else{
			JOptionPane.showMessageDialog(null, Resource.getString("POPUP_SELECT_ROW_DISPLAY", "Please select the row to display"));
		}
			
	}
	/**
	 * A Yes answer hides the frame without disposing it, so a later addRow can show it again with
	 * its rows kept.
	 */
	private void windowClosingOption(){
    	if(JOptionPane.showConfirmDialog(PopupViewPanel.this.getContentPane(), 
    			Resource.getString("POPUP_EXIT_CONFIRMATION", "Are you sure you want to exit?"),
    			Resource.getString("POPUP_NOTIFICATION_TITLE", "Event Notification Application"),
    			JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION){
    		PopupViewPanel.this.setVisible(false);
    	}
	}
	
	/**
	 * Inserts at model row 0, so the newest alert sits at the top until the user sorts by a
	 * column.
	 */
	public void addRow(String messageDate, String messageInfo, int messageType){
		if(table != null) {			
			// With no rows, any stale selection is cleared before the first insert, so selecting
			// row 0 below counts as a fresh change and reaches SelectionListener.
			if(table.getRowCount() <= 0){                       
				table.clearSelection();
			}
			tableModel.insertRow(0,new Object[]{messageType, messageDate, messageInfo});
			// Selecting the new row drives SelectionListener, which enables the buttons and fills
			// the header labels.
			table.changeSelection(0,0, false,false);
			PopupViewPanel.this.setVisible(true);
			PopupViewPanel.this.setFocusable(true);
			PopupViewPanel.this.setAlwaysOnTop(true);
			// Brings the frame back from the iconified state and keeps it above other windows so
			// new alerts are seen.
			PopupViewPanel.this.setState(Frame.NORMAL);
		}
	}
	/**
	 * Severity 0 to 3 maps to the info, warning, error and fatal images; any other value yields
	 * null, and the label then shows no icon.
	 */
	public ImageIcon getImageIcon(int messageType){
		ImageIcon image = null;
		if(messageType==0)
			image = Resource.getImage("INFO_IMAGE", "info.png");
		else if(messageType==1)
			image = Resource.getImage("WARNING_IMAGE", "warning.png");
		else if(messageType==2)
			image = Resource.getImage("ERROR_IMAGE", "error.png");
		else if(messageType==3)
			image = Resource.getImage("FATAL_IMAGE", "fatal.png");
		return image;
	}
	/**
	 * Display text for a severity: 2 reads "Critical" and 3 "Fatal". Values outside 0 to 3 give an
	 * empty string.
	 */
	public String getMessageInfo(int messageType){
		String messageInfo = "";
		if(messageType==0)
			messageInfo = "Information";
		else if(messageType==1)
			messageInfo = "Warning";
		else if(messageType==2)
			messageInfo = "Critical";
		else if(messageType==3)
			messageInfo = "Fatal";
		return messageInfo;
	}
	/**
	 * Starts at 1, which equals JOptionPane.INFORMATION_MESSAGE, so unknown severities show as
	 * information. Severities 2 and 3 both map to the error style.
	 */
	public int getJDialogMessageType(int messageType){
		int dialogType = 1;
		if(messageType==0)
			dialogType = JOptionPane.INFORMATION_MESSAGE;
		else if(messageType==1)
			dialogType = JOptionPane.WARNING_MESSAGE;
		else if(messageType==2)
			dialogType = JOptionPane.ERROR_MESSAGE;
		else if(messageType==3)
			dialogType = JOptionPane.ERROR_MESSAGE;
		return dialogType;
	}
	/**
	 * Keeps the buttons and header labels in step with the selected row and hides the frame when
	 * the table becomes empty.
	 */
	class SelectionListener implements ListSelectionListener {
	    JTable table;
	    
	    SelectionListener(JTable table) {
	        this.table = table;
	    }
	    public void valueChanged(ListSelectionEvent e) {  
	    	System.out.println("in valueChanged");
	    	// Events from the column selection model also arrive here and are ignored.
	    	if(e.getSource() == table.getSelectionModel()
                    && table.getRowSelectionAllowed()){
	        	
	        	if(table.getRowCount() > 0) {
					PopupViewPanel.this.openItemButton.setEnabled(true);
					PopupViewPanel.this.dismissButton.setEnabled(true);
					PopupViewPanel.this.dismissallButton.setEnabled(true);
	        		int rowIndex = table.getSelectedRow();
	        		if(rowIndex > -1 ){
	        		// Values are read through the table in view order, so they belong to the row
	        		// the user sees selected. For example, severity 1 with date d and description
	        		// m produces "Warning d :" over "m".
	        		int messageType = (int)(table.getValueAt(rowIndex,0));
	        		 
	        		String messageInfo = (String)(table.getValueAt(rowIndex,2));
	        		String messageDate= (String)(table.getValueAt(rowIndex,1));
	        		ImageIcon imageIcon = PopupViewPanel.this.getImageIcon(messageType);
	        		String imageTooltip = PopupViewPanel.this.getMessageInfo(messageType);
	        		PopupViewPanel.this.imageLabel.setIcon(imageIcon);
	        		PopupViewPanel.this.imageLabel.setText(imageTooltip + " " + messageDate + " :");
	        		PopupViewPanel.this.imageLabel.setToolTipText(imageTooltip);
	        		
	        		PopupViewPanel.this.descriptionLabel.setText(messageInfo);          		
	        		}else{
	        			PopupViewPanel.this.openItemButton.setEnabled(false);
	        			PopupViewPanel.this.dismissButton.setEnabled(false);
	        			PopupViewPanel.this.imageLabel.setIcon(null);
	            		PopupViewPanel.this.imageLabel.setText("");
	            		PopupViewPanel.this.imageLabel.setToolTipText("");
	            		PopupViewPanel.this.descriptionLabel.setText("");
	        			table.changeSelection(0,0, false,false);
	        		}
	        	} else { 
	        		PopupViewPanel.this.setVisible(false);
					PopupViewPanel.this.openItemButton.setEnabled(false);
					PopupViewPanel.this.dismissButton.setEnabled(false);
					PopupViewPanel.this.dismissallButton.setEnabled(false);
	        		PopupViewPanel.this.imageLabel.setIcon(null);
	        		PopupViewPanel.this.imageLabel.setText("");
	        		PopupViewPanel.this.descriptionLabel.setText("");
	        	}
        
	    	}
	    }
	}



	/**
	 * Draws the severity column as icon plus text such as "Warning", with the row's selection
	 * colours.
	 */
	class PopupCellRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			System.out.println("in getTableCellRendererComponent :"+row);

			// The value must read as an integer; anything else makes parseInt throw.
			int messageType = Integer.parseInt(value.toString());
			ImageIcon imageIcon = PopupViewPanel.this.getImageIcon(messageType);
    		String messageInfo = PopupViewPanel.this.getMessageInfo(messageType);
    		
			// A new label is returned for every cell, so each cell's tooltip carries its own
			// severity text.
			JLabel unitLabel = new JLabel();
			unitLabel.setIcon(imageIcon);
			unitLabel.setText(messageInfo);
			unitLabel.setOpaque(true);
			unitLabel.setBackground(table.getBackground());
			unitLabel.setForeground(table.getForeground());
			unitLabel.setToolTipText(messageInfo);
			if (isSelected) {
				unitLabel.setBackground(table.getSelectionBackground());
				unitLabel.setForeground(table.getSelectionForeground());
			}
			setHorizontalAlignment(JLabel.CENTER);
			
			
			
			return unitLabel;
		}
	}
}
