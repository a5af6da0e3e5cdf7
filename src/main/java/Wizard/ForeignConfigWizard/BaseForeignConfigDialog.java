package Wizard.ForeignConfigWizard;

import GUI.MainFrame;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import RennoRel.VKInvalidOperationException;
import RennoRel.VKNotRespondingException;
import RennoRel.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_FOREIGN_CFG_GUIDS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.GUIUtils;
import Utils.Resource;

import Wizard.BaseWizardDialog;

import java.awt.Dimension;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * Base of the foreign configuration dialogs (FoundForeignConfig, ImportForeignConfigDialog): a
 * modal "Foreign Configuration" dialog of the controller with the scan (config op 3 → guidList),
 * the preview read (config op 5 with the configuration index, 0xFF = all merged) and the preview
 * tree. Tree nodes hold GUIData: the controller (flag 0) as root; per drive group MR_ARRAY (0)
 * with its member rows pd_MR_ARRAY (1), the virtual drives using it MR_LD_CONFIG (3) and its
 * dedicated spares MR_PD_REF (4); global spares MR_PD_REF (5) under the root.
 */
public class BaseForeignConfigDialog extends BaseWizardDialog
{
	protected SASAdapter adapter;
	protected MR_FOREIGN_CFG_GUIDS guidList = null;
	protected TreeCellRenderer renderer;

	public BaseForeignConfigDialog(AdapterHelper helper)
	{
		super(VivaldiStartupDialog.mainScreen);
		adapter = (SASAdapter) helper.getDeviceObject();
		renderer = new DefaultTreeCellRenderer();
		setTitle(Resource.getString("MSG_FOREIGN_CONFIG_TITLE", "Foreign Configuration"));
		setModal(true);
		setSize(new Dimension(600 * MainFrame.SCREEN_SIZE.width / 1024,
				500 * MainFrame.SCREEN_SIZE.height / 768));
		GUIUtils.centerDialogOnScreen(this);
	}

	/**
	 * Scans for foreign configurations; guidList is null when the scan fails.
	 */
	public void getGUIDList()
	{
		guidList = null;
		try
		{
			OperationDetails scan = new OperationDetails(3, null);
			adapter.fireConfigOperation(scan);
			guidList = (MR_FOREIGN_CFG_GUIDS) scan.getParam();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The configuration with the given index (0xFF: all foreign configurations merged) as it
	 * would be after the import.
	 */
	public MR_CONFIG_DATA readConfigAfterImport(int flag) throws VKOperationFailedException
	{
		OperationDetails preview = new OperationDetails(5, Short.valueOf((short) flag));
		try
		{
			adapter.fireConfigOperation(preview);
		}
		catch (VKInvalidOperationException e)
		{
			throw new VKOperationFailedException(e.GetErrorCode(), (short) 5);
		}
		catch (VKNotRespondingException e)
		{
			throw new VKOperationFailedException(e.GetErrorCode(), (short) 5);
		}
		return (MR_CONFIG_DATA) preview.getParam();
	}

	/**
	 * True when the configuration holds at least one drive group, virtual drive or spare.
	 */
	public boolean validMergedData(MR_CONFIG_DATA data)
	{
		if (data == null)
			return false;
		return data.getarrayCount() > 0 || data.getlogDrvCount() > 0 || data.getspare().length > 0;
	}

	public DefaultMutableTreeNode createTreeStructure(MR_CONFIG_DATA data)
	{
		GUIData.setCFGdata(data);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(new GUIData(adapter, 0));
		MR_ARRAY[] arrays = data.getarray();
		MR_LD_CONFIG[] lds = data.getld();
		MR_SPARE[] spares = data.getspare();

		for (int i = 0; i < arrays.length; i++)
		{
			short arrayRef = arrays[i].getarrayRef();
			DefaultMutableTreeNode arrayNode = new DefaultMutableTreeNode(new GUIData(arrays[i], 0));

			boolean used = false;
			for (int l = 0; l < lds.length; l++)
			{
				if (usesArray(lds[l], arrayRef))
				{
					arrayNode.add(new DefaultMutableTreeNode(new GUIData(lds[l], 3)));
					used = true;
				}
			}
			// GUIData labels a drive group by its first virtual drive: a group that no virtual
			// drive uses cannot be shown.
			if (!used)
				continue;

			pd_MR_ARRAY[] rows = arrays[i].getpd_MR_ARRAY1();
			int numDrives = Math.min(arrays[i].getnumDrives(), rows.length);
			for (int r = 0; r < numDrives; r++)
				arrayNode.insert(new DefaultMutableTreeNode(new GUIData(rows[r], 1)), r);

			for (int s = 0; s < spares.length; s++)
			{
				if (spares[s].getspareType_MR_SPARE1().getisDedicated() == 0)
					continue;
				short[] refs = spares[s].getarrayRef();
				int count = Math.min(spares[s].getarrayCount(), refs.length);
				for (int k = 0; k < count; k++)
				{
					if (refs[k] == arrayRef)
					{
						arrayNode.add(new DefaultMutableTreeNode(new GUIData(spares[s].getref(), 4)));
						break;
					}
				}
			}
			root.add(arrayNode);
		}

		for (int s = 0; s < spares.length; s++)
		{
			if (spares[s].getspareType_MR_SPARE1().getisDedicated() == 0)
				root.add(new DefaultMutableTreeNode(new GUIData(spares[s].getref(), 5)));
		}
		return root;
	}

	private static boolean usesArray(MR_LD_CONFIG ld, short arrayRef)
	{
		int spanDepth = ld.getparams().getspanDepth();
		for (int k = 0; k < spanDepth && k < ld.getspan().length; k++)
		{
			if (ld.getspan()[k].getarrayRef() == arrayRef)
				return true;
		}
		return false;
	}
}
