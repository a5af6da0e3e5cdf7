/*
 * Shows one physical drive as a tabbed detail panel, with a Properties tab listing its property
 * list and a Graphical View tab holding a drive picture, a colour legend and a virtual disk
 * selector whose choice is highlighted in the picture. init builds all of this and is rerun to
 * rebuild it, clearing both tabs first. The panel registers itself as an observer of the drive
 * helper when constructed, and update reruns init for most notification codes. canClose removes
 * that registration. For one operation code, a dialog names the drive being replaced and its
 * replacement, both after the Go button and in afterInvokation.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RennoRel.VKOperationFailedException;

import LorvoTec.NotifyObject;

import RalviNex.Operations.OperationDetails;

import Utils.ColorHash;
import Utils.CustomComboBox;
import Utils.CustomMsgBox;
import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PhysicalDriveDetailPanel extends DetailPanel
{
	/**
	 * Properties is added first (index 0) and Graphical View second (index 1); gotoTab and
	 * getTabIndex use these indices.
	 */
	private CustomTabbedPane tabbedPane = new CustomTabbedPane();
	private JPanel propertiesTab = new JPanel();
	private JPanel graphicalTab = new JPanel();
	private PhysicalDriveGraphicalView graphicalView;
	/**
	 * Recreated on every init call by populateLogicalDriveCombo, so each rebuild gets a fresh
	 * combo with its own item listener.
	 */
	private JComboBox logicalDriveSel = null;
	private OperationViewPanel opView;
	private PhysicalDriveHelper phy;
	/**
	 * Holds the result of the last getResourceMnemonic call; element 0 is the label text, and
	 * element 1, when present, supplies the mnemonic character.
	 */
	private String mnemonics[];

	public PhysicalDriveDetailPanel( PhysicalDriveHelper phy, MainFrame parent )
	{
		super( phy, parent );
		this.phy = phy;
		tabbedPane.addTab( Resource.getString( "PROPERTY_TAB_TEXT", "Properties" ),
						   null, 
						   new JScrollPane( propertiesTab ),  
						   Resource.getString( "PROPERTY_TAB_TEXT", "Properties" ) ); 
		tabbedPane.addTab( Resource.getString( "GRAPHICAL_TAB_TEXT", "Graphical View" ),
						   null, 
						   new JScrollPane( graphicalTab ),  
						   Resource.getString( "GRAPHICAL_TAB_TEXT", "Graphical View" ) ); 
		// init needs phy set and the tabs created, so it runs after both; the observer is
		// registered last, once the panel is fully built.
		init();
		phy.addObserver( this );
	}

	public void init()
	{
		// Clearing both tabs first lets init run again from update without stacking duplicate
		// components.
		propertiesTab.removeAll();
		graphicalTab.removeAll();

		// Must run before the label and listener below use logicalDriveSel, since this call is
		// what assigns it.
		populateLogicalDriveCombo( ( ( AdapterHelper )phy.getParent() ).getLogicalDrives() );
		propertiesTab.setLayout( new BorderLayout() );
		add( tabbedPane, BorderLayout.CENTER );
		PropertyViewPanel propertiesView = new PropertyViewPanel( phy.getPropertyList() );
		propertiesTab.add( propertiesView, BorderLayout.NORTH );
		

		graphicalView = new PhysicalDriveGraphicalView( phy );
		// The gaps scale from a 1024x768 base using integer division; on a 1280x1024 screen the
		// horizontal gap is 1280*40/1024 = 50 and the vertical gap is 1024*20/768 = 26.
		graphicalTab.setLayout( new FlowLayout( FlowLayout.CENTER ,
				MainFrame.SCREEN_SIZE.width * 40 / 1024 , 
				MainFrame.SCREEN_SIZE.height * 20 / 768 ) );

		graphicalTab.add( graphicalView );

		/* Graphical view legend */
		Color colorCode[] = { 
								ColorHash.getColor( "GRAPHICAL_VIEW_USED" ),
							    ColorHash.brighterColor( ColorHash.getColor( "GRAPHICAL_VIEW_UNUSED" ), -30 ), 
							    ColorHash.getColor( "GRAPHICAL_VIEW_UNUSABLE" ),
							    ColorHash.getColor( "GRAPHICAL_VIEW_HIGHLIGHTED" ) 
							};
		
		// Each entry pairs by index with colorCode above, so the two arrays must stay the same
		// length and order.
		String description[] = { 
								 Resource.getString( "LEGEND_USED_TEXT", "Configured" ), 
								 Resource.getString( "LEGEND_UNUSED_TEXT", "Available" ), 
								 Resource.getString( "LEGEND_UNUSABLE_TEXT","Reserved" ),
								 Resource.getString( "LEGEND_HIGHLIGHTED_TEXT", "Selected VD" ) 
								};
		
		JPanel panel = new JPanel( new BorderLayout( 0, 20 ) );
		panel.add( new GraphicalViewColorCodes( colorCode, description ), BorderLayout.NORTH );
		mnemonics = Resource.getResourceMnemonic( Resource.getString( "LABEL_SELECT_VIRTUAL_DISK_TEXT", "Select Virtual Disk" ) );
		JLabel label = new JLabel( mnemonics[ 0 ] );
		// A mnemonic is set only when the resource produced two parts; otherwise the label has
		// none.
		if( mnemonics.length == 2 )
			label.setDisplayedMnemonic( mnemonics[ 1 ].charAt( 0 ) );
		label.setLabelFor( logicalDriveSel );
		JPanel panel1 = new JPanel( new BorderLayout() );
		panel1.add( label, BorderLayout.NORTH );
		panel1.add( logicalDriveSel, BorderLayout.CENTER );
		panel.add( panel1, BorderLayout.CENTER );
		graphicalTab.add( panel );
		

		logicalDriveSel.addItemListener( new ItemListener()
							{
								public void itemStateChanged( ItemEvent ev )
								{
									// Index 0 is the prompt entry and -1 means nothing is
									// selected, so both clear the highlight; any higher index is a
									// drive helper.
									if( logicalDriveSel.getSelectedIndex() <= 0 )
										graphicalView.highLightLogicalDrive( null );
									else
										graphicalView.highLightLogicalDrive( ( LogicalDriveHelper )logicalDriveSel.getSelectedItem() );
								
								}
							} 
		);
			opView = new OperationViewPanel( phy, 15 );
			JPanel pane = new JPanel( );
			pane.setLayout(new BorderLayout());
			pane.add( opView, BorderLayout.CENTER );
			JPanel opPanel = new JPanel( new FlowLayout() );
			mnemonics = Resource.getResourceMnemonic( Resource.getString( "BUTTON_OPERATION_GO", "Go" ) );
			JButton opViewBtn = new JButton( mnemonics[0] );
			if( mnemonics.length == 2 )
				opViewBtn.setMnemonic( mnemonics[1].charAt(0) );
			opViewBtn.setPreferredSize(new Dimension( MainFrame.SCREEN_SIZE.width * 120 / 1024 ,
						MainFrame.SCREEN_SIZE.height * 30 / 768 ) );
			opViewBtn.setToolTipText( Resource.getString( "BUTTON_OPERATION_GO_DSC", "Go" ) );
			opViewBtn.addActionListener( new ActionListener()
				{
					public void actionPerformed( ActionEvent ev )
					{
						// The selected operation is read before invoking it, so the check below
						// applies to the operation that was just run.
						OperationDetails orgOp = opView.getSelectedOperation();
						opView.invokeOperation();
						/* Replace physical drive operation */
						if( orgOp!=null && orgOp.getOpcode() == 34275584)
						{
							Object obj = orgOp.getParam();
							// An exception stored as the parameter means the operation failed, so
							// no replacement message is shown.
							if(obj instanceof VKOperationFailedException)
								return;
							else
							{
								if(obj instanceof java.util.ArrayList)
								{
									java.util.ArrayList param = null;
									param = (ArrayList) orgOp.getParam() ;
									PhysicalDriveHelper pd = null;
							
									if( param != null && param.size() > 0)
									{
										// The list's element at index 2 is taken as the
										// destination drive, named in the message as the
										// replacement.
										pd = (PhysicalDriveHelper)param.get(2);
							   			if( pd != null)
										{
											System.out.println("destPDHelper: "+pd);
											String msg = phy.getCopyBackPDText() +" "+Resource.getString("MSG_REPLACE_BY", "will be\nreplaced by")+" "+pd.getCopyBackPDText();													  	
											msg += Resource.getString("MSG_REPLACE_BY1", ".\n\nThis may take some time. Go to the show\nprogress option to view the progress of this\nreplacement or abort the operation.");
											
											new CustomMsgBox(VivaldiStartupDialog.mainScreen, msg , 
									Resource.getString( "MSG_REPLACE_PHYSICAL_DISK_INFO_TITLE", "Replace Physical Drive" ) , 1 ); 
											// After the message, the operation just run is
											// disabled and the selection goes back to entry 0.
											opView.disableSelectedOperation( );
											opView.setSelectedOperation( 0 );

										}
									}
								}
							}
						}
					}
				}
			);
			opPanel.add(opViewBtn);
		
		if( phy.getM_opList_size() == 0 )
		{
			if( tabbedPane.getTabCount() == 3 && MainFrame.fullAccess )
			{
				tabbedPane.removeTabAt( 1 );
				tabbedPane.setSelectedIndex( 0 );
			}
		}
		else 
			if( tabbedPane.getTabCount() != 3 && MainFrame.fullAccess )
			{
			}


		validate();
		repaint();
	}
	/**
	 * Shows the same replacement message as the Go button, but leaves the operation list's
	 * selection and enabled state unchanged.
	 */
	public void afterInvokation( OperationDetails opDetails ){
	
		System.out.println("In physical drive afterInvokation");		
		/* Replace physical drive operation */
		if( opDetails!=null && opDetails.getOpcode() == 34275584)
		{
							
			Object obj = opDetails.getParam();
			if(obj instanceof VKOperationFailedException)
				return;
			else
			{
				if(obj instanceof java.util.ArrayList)
				{
					java.util.ArrayList param = null;
					param = (ArrayList) opDetails.getParam() ;
					PhysicalDriveHelper pd = null;
					if( param != null && param.size() > 0)
					{
						pd = (PhysicalDriveHelper)param.get(2);
						if( pd != null)
						{
							System.out.println("destPDHelper: "+pd);
							String msg = phy.getCopyBackPDText() +" "+Resource.getString("MSG_REPLACE_BY", "will be\nreplaced by")+" "+pd.getCopyBackPDText();													  	
 							msg += Resource.getString("MSG_REPLACE_BY1", ".\n\nThis may take some time. Go to the show\nprogress option to view the progress of this\nreplacement or abort the operation.");
							
							new CustomMsgBox(VivaldiStartupDialog.mainScreen, msg , 
							Resource.getString( "MSG_REPLACE_PHYSICAL_DISK_INFO_TITLE", "Replace Physical Drive" ), 1); 
						}
					}
				}
			}
		}
	}

	/**
	 * Puts the prompt string at index 0, so the drives start at index 1, which the item listener
	 * relies on; an empty array leaves only the prompt. Only the width scales, for example
	 * 1280*120/1024 = 150, while the height stays at 20.
	 */
	private void populateLogicalDriveCombo( LogicalDriveHelper[] logiDrives )
	{
		Vector items = new Vector();
		items.add( Resource.getString( "COMBO_SELECTLDRIVE_TEXT", "-- Select Virtual Disk (VD) --" ) );
		int len = logiDrives.length;
		for( int i = 0; i < len ; i++ )
			items.add( logiDrives[ i ] );

		logicalDriveSel = new CustomComboBox( items );
		logicalDriveSel.setBackground( ColorHash.getColor( "GENERAL_BKGROUND" ) );
		logicalDriveSel.setPreferredSize( new Dimension( MainFrame.SCREEN_SIZE.width * 120 / 1024 ,  20 ) );
		logicalDriveSel.setToolTipText( Resource.getString( "LOGICAL_DRIVE_DSC", "Logical Drive" ) );
	}

	public boolean canClose()
	{
		// Once detached, a closed panel no longer receives notifications that would rerun init;
		// closing is never refused.
		phy.deleteObserver( this );
		return true;
	}

	public void gotoTab( int tabNo )
	{
		tabbedPane.setSelectedIndex( tabNo );
	}

	public int getTabIndex(  )
	{
		return tabbedPane.getSelectedIndex();
	}

	public void update( Observable observableObj, Object objParm )
	{
		// The parameter is expected to be a NotifyObject; its notify code decides whether the
		// panel is rebuilt.
		NotifyObject notifyObj = ( NotifyObject )objParm;
		int trapCode = notifyObj.getNotifyCode();
		// These notifications don't refresh the panel
		switch( trapCode )
		{
			case 1056852 :
			case 1056862 :
			case 1056871 :
			case 1056881 :
			case 1057044:
			case 1057047:break;
			default :
						// Every code not listed above rebuilds both tabs and then refreshes the
						// operation menu, as properties may have changed.
						init();
						/* Sets the operation list when properties are changed */
						setOperationMenu();
						validate();
						repaint();
		}
	}

	public JMenu getSubMenu( JMenu mainMenu )
	{
		// Returns the first item whose trimmed name is "Physical Drive"; if none matches, the last
		// item checked is returned, and a menu with no items gives null.
		int noOfMenus = mainMenu.getItemCount();
		JMenu subMenu = null;
		for( int i = 0; i < noOfMenus; i++ )
		{
			subMenu = ( JMenu )mainMenu.getItem( i );
			if ( subMenu.getName().trim().equals( "Physical Drive" )  )
				break;
		}
		return subMenu;
	}
	
	public void populateOperationMenu( JMenu menu, OperationDetails opDetail )
	{
		if( menu == null )return;
	}		
}
