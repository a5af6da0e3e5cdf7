/*
 * Shows the operations running on one adapter's virtual disks and physical drives as progress bars
 * in two scrolling columns of a split pane, with Close and an optional Abort All button. The tab
 * observes the adapter helper, and through refresh it also observes every logical and physical
 * drive helper. progHash maps each drive helper to the bar shown for it, so a notification can add
 * or remove a single bar without rebuilding a column. refresh rebuilds both columns from scratch,
 * update reacts to notifications, and cleanUp detaches the tab and its bars from the drive helpers
 * when the tab is discarded.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.OperationProgressBar;
import GUIHelper.PhysicalDriveHelper;

import LorvoTec.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class AdapterShowProgressTab extends JPanel implements Observer
{
	/**
	 * A GridLayout with zero rows and one column stacks each added bar in a single column, with 20
	 * pixels between bars.
	 */
	private JPanel physicalPart=new JPanel(new GridLayout(0,1,0,20));
	private JPanel virtualPart=new JPanel(new GridLayout(0,1,0,20));
	
	private LogicalDriveHelper[] logi;
	private PhysicalDriveHelper[] phys;
	private AdapterHelper adapter;
	/**
	 * Maps a drive helper to its OperationProgressBar. The keys are the same objects that update
	 * receives as the Observable, so a repeated notification finds the existing entry. refresh and
	 * cleanUp clear it.
	 */
	private Hashtable progHash = new Hashtable();
	/**
	 * Must be a GroupShowProgressDialog, because the Close button casts it to that type.
	 */
	private VivaldiBaseDialog iGroupprogressDialog =null;
	
	public AdapterShowProgressTab(AdapterHelper adapter,VivaldiBaseDialog iGroupprogressDialog)
	{
		this.iGroupprogressDialog = iGroupprogressDialog;
		this.adapter=adapter;
		// Observing the adapter lets update rebuild the lists when the adapter reports changes;
		// drive helpers are registered separately in refresh.
		this.adapter.addObserver(this);
		setLayout(new BorderLayout());
		virtualPart.setBorder(BorderFactory.createTitledBorder(Resource.getString("MSG_LDPROGRESS_TEXT","Ongoing Operations on Virtual Disks")));
		physicalPart.setBorder(BorderFactory.createTitledBorder(Resource.getString("MSG_PDPROGRESS_TEXT","Ongoing Operations on Physical Drives")));
	    physicalPart.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));
		virtualPart.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));
		JSplitPane split=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				   						new JScrollPane(virtualPart),
				   						new JScrollPane(physicalPart));
		// Scales 320 pixels of a 1024-pixel-wide screen to the real width, so a 2048-pixel screen
		// puts the divider at 640.
		split.setDividerLocation(320 * MainFrame.SCREEN_SIZE.width / 1024);
		add(split,BorderLayout.CENTER);
		// refresh must fill progHash before this point, because the Abort All check further down
		// reads it.
		refresh();
		JPanel bp=new JPanel();
		String[] buttonText = Resource.getStringWithMnemonic
							  (Resource.getString("BUTTON_CLOSE_TEXT","Close[C]"));
		JButton close=new JButton(buttonText[0]);
		// Without a mnemonic part the array has one element and no mnemonic is set.
		if (buttonText.length == 2)
		{
		  close.setMnemonic(buttonText[1].charAt(0));
		}
		close.setToolTipText(Resource.getString("BUTTON_CLOSE_DSC_2","Close progress window"));
		close.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				GroupShowProgressDialog testD = (GroupShowProgressDialog)iGroupprogressDialog;
				testD.closeOpt();
			}
		});

		String[] buttonText1 = Resource.getStringWithMnemonic
								(Resource.getString("BUTTON_ABORTALL_TEXT","Abort All[A]"));
		JButton abortAllBtn=new JButton(buttonText1[0]);
		if (buttonText1.length == 2)
		{
		  abortAllBtn.setMnemonic(buttonText1[1].charAt(0));
		}
		abortAllBtn.setVisible(VivaldiStartupDialog.mainScreen.fullAccess);
		abortAllBtn.setToolTipText(Resource.getString("BUTTON_ABORTALL_DSC","Abort All"));

		abortAllBtn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Works on a snapshot of the bars. Confirmation is asked only when at least one
				// bar exists, then kill is called on every bar in the snapshot.
				Object[] list = progHash.values().toArray();
				if(list.length > 0)
				{ 
				 boolean status = CustomMsgBox.
				 confirm(Resource.getString("MSG_ABORTALL_CONFIRM","This will abort all the operations shown above ! Are you sure ?"));
				 if(!status)
				   return;
				}
				for(int i=0;i<list.length;++i)
				{
			 	  OperationProgressBar  opProgBar = (OperationProgressBar)list[i];
			 	  opProgBar.kill();
				 }
			}
		});

		// Abort All is added only if some bar present at construction reports canKill; bars that
		// update adds later do not change this.
		boolean displayAbortAll = false;

		Object[] list = progHash.values().toArray();
		if(list != null && list.length > 0)
		{
			for(int i=0;i<list.length;++i)
			{
			  OperationProgressBar  opProgBar = (OperationProgressBar)list[i];
			  if(opProgBar.canKill())
			  {
			  	displayAbortAll = true;
				break;
			  }
			}
		}
		System.out.println("displayAbortAll state is :" + displayAbortAll);
		bp.add(close);
		// The adapter helper's device object is expected to be an SASAdapter.
		SASAdapter adapter2 = (SASAdapter)adapter.getDeviceObject();
		// Abort All is not offered for adapter types 2 and 3
		if(adapter2.getAdapterType() != 2 &&
				adapter2.getAdapterType() != 3 && displayAbortAll)
		{	
			bp.add(abortAllBtn);
		}
		add(bp,BorderLayout.SOUTH);
	}

	/**
	 * Clears the virtual column and adds a bar for each logical drive whose progress info is
	 * non-null, recording it in progHash. An exception from one drive skips only that drive.
	 */
	private void updateLDProgress()
	{
		int w=0;
		virtualPart.removeAll();
		for(int i=0;i<logi.length;++i)
		{
			try
			{
				if(logi[i].getProgressInfo()==null)
				{
				}
				else
				{
					OperationProgressBar opB=new OperationProgressBar(logi[i]);
					progHash.put(logi[i],opB);
					virtualPart.add(opB);
					++w;
				}
			}catch(Exception e){}
		}
		virtualPart.validate();
		virtualPart.repaint();
	}
	/**
	 * Like updateLDProgress, but a drive whose active progress record has clear equal to 1 is
	 * skipped: its bar is built but never recorded or shown.
	 */
	private void updatePDProgress()
	{
		int w=0;
		physicalPart.removeAll();
		int len=phys.length;
		for(int i=0;i<len;++i)
		{
			try
			{
				if(phys[i].getProgressInfo()==null)
				{
				}
				else
				{
					OperationProgressBar opB=new OperationProgressBar(phys[i]);
					if(!(phys[i].getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getclear()==1))
					{
					progHash.put(phys[i],opB);
					physicalPart.add(opB);
					++w;
					}
				}
			}
			catch(Exception e){}
		}
		physicalPart.validate();
		physicalPart.repaint();
	}
	
	public void update(Observable o, Object obj)
	{
		NotifyObject iNotifyObject = (NotifyObject)obj;
		// The notify code is reduced by this base, and every numeric case below uses the reduced
		// value.
		int notifyCode = iNotifyObject.getNotifyCode() - 1056768;
	
	 	GUIHelperInterface objToHandle = (GUIHelperInterface)o;
	 	
	 	MR_EVT_DETAIL notifyObject = (MR_EVT_DETAIL)((NotifyObject)obj).getNotifyObject();
	 	
	 	if(notifyObject != null)
	 	{
	 		System.out.println("AdapterShowProgressTab Received AEN : " + 
								(new String(notifyObject.getdescription())).trim());
	 	}
	 	// the adapter notifications on which the adapter helper re-makes its drive helpers
	 	if (objToHandle instanceof AdapterHelper && notifyCode >= 1 && notifyCode <= 4)
	 		refresh();
	 	
	 	// Adapter notifications that carry an event detail are dispatched on the event code.
	 	// Anything else, including every drive-helper notification, goes to the notify-code
	 	// switch.
	 	if (objToHandle instanceof AdapterHelper && notifyObject != null)
		{
		 switch(notifyObject.getcode())
		 {
		  case 35 :
		  {
			// phys is reloaded here so the patrol flags are cleared on the current helpers;
			// refresh then reloads it again.
			phys = adapter.getPhysicalDrives();
			int len = phys.length;
			for(int i=0;i<len;++i)
			{
				short state = ((SASPhysicalDrive)phys[i].getDeviceObject()).getState();
				// clear the patrol read flag of drives in state 24 or 2
				if(state == 24 || state == 2)
					phys[i].getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().setpatrol(0);
			}
			refresh();
			break;
		  }
		  case 36 :
		  case 37 :
		  case 38 :
		  case 39 :
			refresh();
			break;
		  default :
			break;
		 }
		}
	 	else
	 	{
	 		try
	 		{
		 		switch (notifyCode)
				{
					case 46:
					case 48:
					case 49:
					case 51:
					case 56:
					case 58:
					case 59:
					case 61:
					case 62:
					case 67:
					case 68:
					case 72:
					case 74:
					case 75:
					case 98:
					case 100:
					case 101:
					case 102:
					case 107:
					case 277:
					case 278:
					case 282:
					case 293:
					case 294:
					case 295:
					case 436:
					case 437:
					case 439:

					// Codes in this group remove the drive's bar if one is shown, and a drive with
					// no entry is ignored. The bar's own remove is called before the bar leaves
					// its panel and the map.
					if(progHash.containsKey(objToHandle))
					{
					 OperationProgressBar opBar=(OperationProgressBar)progHash.get(objToHandle);
					 opBar.remove();
					 if(objToHandle instanceof LogicalDriveHelper)
					  virtualPart.remove(opBar);
					 else
					 if(objToHandle instanceof PhysicalDriveHelper)
					  physicalPart.remove(opBar);
					 progHash.remove(objToHandle);
					 // Validating the whole tab re-lays out whichever column lost a bar.
					 validate();
					 repaint();
					}
					break;
					
					
					case 52:
					case 53:
					case 65:
					case 66:
					case 69:
					case 71:
					case 77:
					case 80:
					case 103:
					case 105:
					case 106:
					case 276:
					case 279:
				  case 280:
				  case 281:
				  case 435:
				  case 438:
				    // Codes in this group add a bar only when the drive now reports progress info
				    // and has no bar yet, so repeated notifications never duplicate a bar.
				    if(objToHandle.getProgressInfo()!=null && !progHash.containsKey(objToHandle))
					{
					 OperationProgressBar opBar=new OperationProgressBar(objToHandle);
					 progHash.put(objToHandle,opBar);
					 if(objToHandle instanceof LogicalDriveHelper)
					 {
						 virtualPart.add(opBar);
					     virtualPart.validate();
					     virtualPart.repaint();
					 }
					 else
					 if(objToHandle instanceof PhysicalDriveHelper)
					 {
					  physicalPart.add(opBar);
					  physicalPart.validate();
					  physicalPart.repaint();
					 }
					}
					break;
					
					
					case 94:

					
					// The helper is cast to PhysicalDriveHelper here. Patrol progress decides the
					// action: for example, 40 adds a bar if none exists, while exactly 100 removes
					// the existing bar.
					int patrolprogress = (int)((PhysicalDriveHelper)objToHandle).getInformation().getprogInfo().getpatrol().getprogress();
					if((int)patrolprogress != 100)
					{
					if(objToHandle.getProgressInfo()!=null && !progHash.containsKey(objToHandle))
					{
						 OperationProgressBar opBar=new OperationProgressBar(objToHandle);
						 progHash.put(objToHandle,opBar);
						 if(objToHandle instanceof LogicalDriveHelper)
						 {
							 virtualPart.add(opBar);
						     virtualPart.validate();
						     virtualPart.repaint();
						 }
						 else
						 if(objToHandle instanceof PhysicalDriveHelper)
						 {
						  physicalPart.add(opBar);
						  physicalPart.validate();
						  physicalPart.repaint();
						 }
					}
			}
					 else
					{	
						 if(progHash.containsKey(objToHandle))
						 {
							 OperationProgressBar opBar=(OperationProgressBar)progHash.get(objToHandle);
							 opBar.remove();
							 if(objToHandle instanceof PhysicalDriveHelper)
							 	physicalPart.remove(opBar);
							 progHash.remove(objToHandle);
							 validate();
							 repaint();
						}
					}
					break;

					default:
					break;
				}
		 	}catch(Exception e){}
	 } 
	}
	/**
	 * Detaches this tab from every drive helper loaded by the last refresh. It also detaches each
	 * bar from the helper it is keyed by, then empties the map.
	 */
	public void cleanUp()
	{
		stopObserving();
		Enumeration enm= progHash.keys();
		while(enm.hasMoreElements())
		{
			Observable o=(Observable)enm.nextElement();
			Observer op=(Observer)progHash.get(o);
			if(op == null)
				continue;
			o.deleteObserver(op);
		}
		progHash.clear();
	}
/**
 * Reloads both drive arrays from the adapter and rebuilds both columns before observing the
 * helpers. Repeated calls register the tab again each time, and java.util.Observable ignores an
 * observer that is already registered.
 */
private void refresh()
{
	progHash.clear();	
	logi=adapter.getLogicalDrives();
	phys=adapter.getPhysicalDrives();
	updateLDProgress();
	updatePDProgress();
	for(int i=0;i<logi.length;i++)
	{
		logi[i].addObserver((Observer)this);
	}
	for(int i=0;i<phys.length;i++)
	{
		phys[i].addObserver((Observer)this);
	}
 }
	private void stopObserving()
	{
		// The null checks cover a call made before refresh has loaded the arrays.
		if(logi!=null)
		{
			for(int i=0; i<logi.length; i++)
			{
				logi[i].deleteObserver((Observer)this);
			}
		}
		if(phys!=null)
		{
			for(int i=0; i<phys.length; i++)
			{
				phys[i].deleteObserver((Observer)this);
			}
		}
	}
	
}
