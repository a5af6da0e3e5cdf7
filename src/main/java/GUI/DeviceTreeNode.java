/*
 * Builds and serves a tree of storage devices, each node wrapping one GUIHelperInterface whose
 * type code picks a detail panel class name, a label, icons and children. There are two ways to
 * build the tree. init() grows a physical tree recursively from a server through adapters and
 * enclosures down to drives, and sets each child's parent link. initializeLogicalView() grows
 * adapters with arrays, spanned drive groups, virtual drives, physical drives, spares, free space
 * and unconfigured drives, dispatched through addChildNodes by a grouping code. That logical path
 * shares static maps across nodes to place each logical drive once and to pass a spanned array's
 * drives and spares from the node that records them to the node that draws them, so
 * clearm_ldHashmap must run before a rebuild.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.BBUHelper;
import GUIHelper.CDROMHelper;
import GUIHelper.ContainerNodeHelper;
import GUIHelper.EnclosureHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.ServerObjectHelper;
import GUIHelper.TapeHelper;

import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASEnclosure;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

import Utils.DoubleIcons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;

public class DeviceTreeNode implements Observer
{
    /**
     * Child nodes in display order; filled by init, initializeLogicalView and the private add
     * helpers, and cleared at the start of the two builders.
     */
    private ArrayList m_childComponentList;
    /**
     * Parent node as set by init(); nodes built by the logical view path keep null here, so
     * toString skips its array-parent branch and getRowIndex treats them as roots.
     */
    private Object m_parent;
    private String detailClassName;

    private GUIHelperInterface objectMgr;
    private boolean logicalView;
    /**
     * Static, so one value is shared by every node; init() overwrites it for each adapter it
     * visits, and the instance getter and setter read and write this shared value.
     */
    static int supportsMultiPath;
    static boolean enclosureAdded = false;
    static boolean enclosureIndexEqual = false;
    public static int deviceId;
    /**
     * Static record of logical drives already placed in the logical tree, shared by all nodes so a
     * drive reached through several arrays appears once; addVirtualDrives(GUIHelperInterface),
     * addSpannedArrays and callCheckSpannedArrays consult it, and only clearm_ldHashmap empties
     * it.
     */
    private static HashMap m_ldHashmap = new HashMap();
    /**
     * Per-node record of arrays already placed; each node starts with its own empty map, so
     * addUnspannedArrays on an adapter node and addSpannedArrays on a drive group node keep
     * separate records.
     */
    private HashMap m_arrHashmap = new HashMap();
    /**
     * Static map from a spanned array to its physical drives, filled by addSpannedArrays on a
     * drive group node and read by addArrayNodes on a child container node; being static is what
     * lets the two nodes share it.
     */
    private static HashMap m_arraypdHashmap = new HashMap();
    /**
     * Static map from a spanned array to its dedicated spares; only arrays with at least one spare
     * get an entry.
     */
    private static HashMap m_arraydedicatedpdHashMap = new HashMap();
    /**
     * Counts spanned drive group nodes added under this node; case 7 of addChildNodes uses the
     * value before incrementing as the group index, so groups are numbered 0, 1, 2 within one
     * adapter node.
     */
    private int spannedDrivegroupCount = 0;

    /**
     * The helper's type code selects the detail panel class name; codes not listed, such as 5 or
     * 8, leave it null.
     */
    public DeviceTreeNode(GUIHelperInterface objectMgr, boolean logicalView)
    {
    		super();
    		m_childComponentList = new ArrayList();

        this.objectMgr = objectMgr;

        this.logicalView = logicalView;

	// With a null helper the node keeps an empty child list and a null detail class name.
	if(objectMgr == null) return;

        switch(objectMgr.getType())
        {
            case 0:
                setDetailClassName("GUI.ServerDetailPanel");
                break;
            case 1:
                setDetailClassName("GUI.AdapterDetailPanel");
                break;
            case 2:
                setDetailClassName("GUI.PhysicalDriveDetailPanel");
                break;
            case 3:
            // Codes 3 and 12 share the logical drive panel.
            case 12:
                setDetailClassName("GUI.LogicalDriveDetailPanel");
                break;
            case 4:
                setDetailClassName("GUI.ArrayDetailPanel");
                break;
            case 6:
                setDetailClassName("GUI.EnclosureDetailPanel");
                break;
            case 7:
                setDetailClassName("GUI.BBUDetailPanel");
                break;
            case 9:
                setDetailClassName("GUI.CDROMDetailPanel");
                break;
            case 10:
                setDetailClassName("GUI.TapeDetailPanel");
                break;
        }
    }

    /**
     * A physical drive (code 2) under an array node (code 4) gets its label from
     * getText(logicalView), and when its device state is 2 its helper is first linked to that
     * array helper; a physical drive whose helper's own parent is an adapter (code 1) uses the
     * same view-dependent label; every other node uses getText().
     */
    public String toString()
    {
        if(objectMgr.getType() == 2) {
            DeviceTreeNode parentNode = (DeviceTreeNode) m_parent;
            if(parentNode != null && parentNode.getObjectManager().getType() == 4) {
                PhysicalDriveHelper pdHelper = (PhysicalDriveHelper) objectMgr;
                if(pdHelper.getDeviceObject().getState() == 2) {
                    pdHelper.setArrayHelper((ArrayHelper) parentNode.getObjectManager());
                }
                return pdHelper.getText(logicalView);
            }
        }
        if(objectMgr.getType() == 2 &&
                                        objectMgr.getParent().getType() == 1)
            return ((PhysicalDriveHelper) objectMgr).getText(logicalView);
        else
            return objectMgr.getText();

    }

    public String getToolTipText()
    {
        return objectMgr.getDescription();
    }

    public ImageIcon getIcon()
    {
        if(objectMgr.getIcon() == null)
            return null;
        else
            return objectMgr.getIcon();
    }

    /**
     * Overlays the status icon on the device icon using DoubleIcons with argument 1; returns null
     * when either icon is missing or the DoubleIcons constructor throws.
     */
    public ImageIcon getStatusIcon()
    {
        if(objectMgr.getStatusIcon() == null || objectMgr.getIcon() == null)
            return null;

        try
        {
            return new DoubleIcons(objectMgr.getIcon(), objectMgr.getStatusIcon(), 1);
        }
        catch(Exception e)
        {
            return null;
        }
    }

    public void setParentObject(Object parent)
    {
        m_parent = parent;
    }

    public Object getParentObject()
    {
        return m_parent;
    }

    /**
     * Out-of-range indexes, including negatives, give null instead of an exception.
     */
    public Object getChild(int index)
    {
        if(index >= 0 && index < m_childComponentList.size())
            return m_childComponentList.get(index);
        else
            return null;
    }

    public int getChildCount()
    {
        return m_childComponentList.size();
    }

    public int getIndexOfChild(Object comp)
    {
        return m_childComponentList.indexOf(comp);
    }

    /**
     * A node whose children have not been built yet also reports as a leaf.
     */
    public boolean isLeaf()
    {
        if(m_childComponentList.size() <= 0)
            return true;

        return false;
    }

    public void setDetailClassName(String className)
    {
        detailClassName = className;
    }

    public String getDetailClassName()
    {
        return detailClassName;
    }

    public GUIHelperInterface getObjectManager()
    {
        return objectMgr;
    }

    /**
     * Writes the static field through this, so the value changes for every node.
     */
    public void setsupportMultiPath( int supportsMultiPath )
    {
        this.supportsMultiPath = supportsMultiPath;
    }

    public int getsupportMultiPath()
    {
        return this.supportsMultiPath ;
    }

    /**
     * Also static, so the flag is shared by every node.
     */
    public void setenclosureIndexEqual( boolean equal )
    {
        this.enclosureIndexEqual = equal;
    }

    public boolean getenclosureIndexEqual()
    {
        return this.enclosureIndexEqual;
    }

    /**
     * Rebuilds this node's children as the logical view of the given server, which must be a
     * ServerObjectHelper; the children get no parent link. Arrays are handled in adapter order,
     * and the static logical drive record grows as they are placed, which lets later arrays of a
     * span be skipped.
     */
    public void initializeLogicalView(GUIHelperInterface server)
    {
        AdapterHelper[] adapters = ((ServerObjectHelper) server).getAdapterHelpers();
        ArrayHelper[] arrayHelpers;

        // Clears only this node's children; the static logical drive map is left as is, so drives
        // recorded by an earlier build stay recorded until clearm_ldHashmap runs.
        m_childComponentList.clear();

        for(int i=0;i<adapters.length;i++) {
            DeviceTreeNode adapterNode = new DeviceTreeNode(adapters[i], logicalView);
            m_childComponentList.add(adapterNode);

            // Add the array nodes
            arrayHelpers = adapters[i].getArrays();

            for( int j = 0; j < arrayHelpers.length; j++ )
            {
                // Worked case: arrays A and B both have span depth 2 and drive 0 spans both. At A,
                // drive 0 is unrecorded, so a drive group node is added and addSpannedArrays
                // records drive 0 and lists A and B under the group; at B, callCheckSpannedArrays
                // finds drive 0 recorded and B gets no node of its own.
                if(arrayHelpers[j].getSpanDepth() > 1) {
                    boolean allSpanned = callCheckSpannedArrays(arrayHelpers[j]);
                    if(allSpanned == false) {
                        adapterNode.addChildNodes(arrayHelpers[j],null,7);
                    }
                }
                else {
                    // Arrays with span depth 1 or less go straight under the adapter node.
                    adapterNode.addUnspannedArrays(arrayHelpers[j]);
                }
            }

            // Global spares (code 4) and unconfigured drives (code 6) follow the arrays; each
            // container is added only when it would have children.
            adapterNode.addChildNodes(adapters[i], null, 4);
            // Add the unconfigured physical drives
            adapterNode.addChildNodes(adapters[i], null, 6);
        }
    }

    /**
     * True only when the array reports a positive free segment count; any exception, including a
     * ClassCastException when the helper is not an ArrayHelper wrapping an SASArray, is printed
     * and gives false.
     */
    private boolean isFreeCapacityAvailable(GUIHelperInterface arrayObjM)
    {
		try {
			SASArray sasarray = (SASArray)((ArrayHelper)arrayObjM).getDeviceObject();
			int freeCount = sasarray.getSLArrayInformation().getfreeCount();
					
			if(freeCount <= 0)
				return false;
					
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}

        return true;
    }

    /**
     * Adds one leaf per free segment, labelled with that segment's converted size and built with
     * code 8 and the segment index; an exception stops the loop and keeps the segments added so
     * far.
     */
    private void addFreeCapacityNodes(GUIHelperInterface arrayObjM)
    {
        try
	{
		SASArray sasarray = (SASArray)((ArrayHelper)arrayObjM).getDeviceObject();
				
		int freeCount = sasarray.getSLArrayInformation().getfreeCount();
				
		for (int i = 0; i < freeCount; i++) {
			String size = KernelConstants.getConvertedSize(((ArrayHelper)arrayObjM).getRaidSpecificFreeSpaceInBlocks(i));
			DeviceTreeNode node = new DeviceTreeNode(new ContainerNodeHelper(arrayObjM, size, 8,i), true);
			m_childComponentList.add(node);
		}
	}
        catch(Exception e)
	{
            e.printStackTrace();
        }
    }

    /**
     * Sums the block counts of all free segments and converts the total once; segments of 100 and
     * 50 blocks give the converted size of 150. Returns an empty string if anything throws.
     */
    private String getTotalFreeCapacity(GUIHelperInterface arrayObjM)
    {
        String size = "";
        try
        {
	    long freeSpaceInBlocks = 0;
            SASArray sasarray = (SASArray)((ArrayHelper)arrayObjM).getDeviceObject();
	    int freeCount = sasarray.getSLArrayInformation().getfreeCount();
            for( int i = 0; i < freeCount; i++) {
				freeSpaceInBlocks = freeSpaceInBlocks + ((ArrayHelper)arrayObjM).getRaidSpecificFreeSpaceInBlocks(i);
			}
            size = KernelConstants.getConvertedSize(freeSpaceInBlocks);

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return size;

    }

    /**
     * Adds drives whose device state is 0 or 1; getUnconfigPDcount uses the same test to decide
     * whether the container exists, so the two must change together.
     */
    private void addUnconfiguredPhysicalDrives(GUIHelperInterface adapterHelper)
    {
        DeviceTreeNode pdNode;
	int state = 0;

        PhysicalDriveHelper[] unconfiguredPDHelpers = ((AdapterHelper) adapterHelper).getPhysicalDrives();
        for(int i=0;i<unconfiguredPDHelpers.length;i++) {
			SASPhysicalDrive sasPhysicalDrive= (SASPhysicalDrive)unconfiguredPDHelpers[i].getDeviceObject();
			state = sasPhysicalDrive.getState();
            if( state == 0 ||
                        state == 1) {
                pdNode =  new DeviceTreeNode(unconfiguredPDHelpers[i], true);
                m_childComponentList.add(pdNode);
            }
        }
    }

    /**
     * Counts with the same state test as addUnconfiguredPhysicalDrives, without building nodes.
     */
    private int getUnconfigPDcount(GUIHelperInterface adapterHelper)
    {
        int unconfigPDcount = 0 ;
        int state  = 0;
        PhysicalDriveHelper[] unconfiguredPDHelpers = ((AdapterHelper) adapterHelper).getPhysicalDrives();
        for(int i=0;i<unconfiguredPDHelpers.length;i++) {
			SASPhysicalDrive sasPhysicalDrive= (SASPhysicalDrive)unconfiguredPDHelpers[i].getDeviceObject();
			state = sasPhysicalDrive.getState();
            if( state == 0 ||
                        state == 1) {
                unconfigPDcount++;
            }
        }
        return unconfigPDcount;
    }

    /**
     * Counts logical drives flagged isSSCD across all arrays of the adapter; case 9 of
     * addChildNodes only checks whether the count is positive.
     */
    private int  getSSCDcount(GUIHelperInterface adapterHelper)
    {
        int SSCDCount = 0 ;
        ArrayHelper[] arrayHelpers;
        LogicalDriveHelper[] logicals;
        ArrayList list = new ArrayList();

        arrayHelpers = ((AdapterHelper) adapterHelper).getArrays();
        
        for( int i = 0; i < arrayHelpers.length; i++ ) {
		logicals = arrayHelpers[i].getLogicalDriveHelpers();
            		for( int j = 0; j < logicals.length; j++) {
                		if( logicals[j].isSSCD() )
				{
					list.add(logicals[j]);
					++SSCDCount;
				}
			}
        }
        return SSCDCount;
    }

    /**
     * Reads the adapter's global spares itself; case 4 has already checked that this list is
     * non-empty.
     */
    private void addGlobalHotSpares(GUIHelperInterface adapterHelper)
    {
        PhysicalDriveHelper[] spares = ((AdapterHelper) adapterHelper).getGlobalSpares();
        if(spares != null && spares.length > 0) {
            for(int i=0;i<spares.length;i++) {
                DeviceTreeNode spareNode =  new DeviceTreeNode(spares[i], true);
                m_childComponentList.add(spareNode);
            }
        }
    }

    /**
     * No null check here: case 2 and addArrayNodes test the array before calling.
     */
    private void addPhysicalDrives(PhysicalDriveHelper[] pdHelpers)
    {
        for(int i=0;i<pdHelpers.length;i++) {
            DeviceTreeNode pdNode =  new DeviceTreeNode(pdHelpers[i], true);
            m_childComponentList.add(pdNode);
        }
    }

    private void addDedicatedHotSpares(PhysicalDriveHelper[] spares)
    {
        if(spares != null && spares.length > 0) {
            for(int i=0;i<spares.length;i++) {
                DeviceTreeNode spareNode =  new DeviceTreeNode(spares[i], true);
                m_childComponentList.add(spareNode);
            }
        }
    }

    /**
     * Adds one grouping node of the given code and fills it, and the code decides what container
     * and pdHelpers must hold: code 1 takes an ArrayHelper or an ArrayList of logical drives, 2 a
     * drive array or an ArrayList of spanned arrays, 3 dedicated spares, 4, 6 and 9 an
     * AdapterHelper, 5 and 7 an ArrayHelper. Any other code adds nothing.
     */
    private void addChildNodes(Object container, PhysicalDriveHelper[] pdHelpers, int type)
    {
        DeviceTreeNode containerNode;
	    DeviceTreeNode node;

		switch(type) {

            case 1:
                // An array helper goes through the deduplicating addVirtualDrives; a list comes
                // from addSpannedArrays, whose drives are already recorded, so it is added without
                // a check.
                if(container instanceof GUIHelperInterface) {
				    // Add the virtual drive type node
				    containerNode = new DeviceTreeNode(new ContainerNodeHelper((GUIHelperInterface) container, 1), true);
				    m_childComponentList.add(containerNode);
				    // Add the virtual drives under the virtual drive type node
				    containerNode.addVirtualDrives((GUIHelperInterface) container);
			    }
			    else if(container instanceof ArrayList) {
				    // Add the virtual drive type node
				    containerNode = new DeviceTreeNode(new ContainerNodeHelper(null, 1), true);
				    m_childComponentList.add(containerNode);
				    // Add the virtual drives under the virtual drive type node
				    containerNode.addVirtualDrives((ArrayList) container);
			    }
            break;
            
		case 2:
				// pdHelpers takes precedence: when set, the container is drawn for an unspanned
				// array's drives; when pdHelpers is null and container is not a list, nothing is
				// added.
				if(pdHelpers != null) {
					//Physical drives under Unspanned Array
					containerNode = new DeviceTreeNode(new ContainerNodeHelper((GUIHelperInterface) container, 2), true);
					    m_childComponentList.add(containerNode);
					// Add the physical drives under the physical drive type node
					containerNode.addPhysicalDrives(pdHelpers);
    			} 
				else if(container != null && container instanceof ArrayList) {
					// Arrays of a spanned drive group
					// Add the physical drive type node
					containerNode = new DeviceTreeNode(new ContainerNodeHelper(null, 2), true);
					m_childComponentList.add(containerNode);
					// Add the array nodes with their physical drives under the physical drive type node
					containerNode.addArrayNodes((ArrayList)container);
				}
				break;

            // No emptiness check here; the callers use code 3 only after confirming at least one
            // spare.
            case 3:
				// Add the dedicated spare type node
				containerNode = new DeviceTreeNode(new ContainerNodeHelper((GUIHelperInterface) container, 3), true);
				m_childComponentList.add(containerNode);
				// Add the dedicated spares under the dedicated spare type node
				containerNode.addDedicatedHotSpares(pdHelpers);
            break;

            case 4:
		// The container node is added only when the adapter has global spares.
		PhysicalDriveHelper[] spares = ((AdapterHelper) container).getGlobalSpares();
		if(spares != null && spares.length > 0) {
			// Add the global spare type node
			node = new DeviceTreeNode(new ContainerNodeHelper((GUIHelperInterface) container, 4), true);
			m_childComponentList.add(node);
			// Add the global spares under the global spare type node
			node.addGlobalHotSpares((GUIHelperInterface) container);
		}
            break;

            // The container label is the total free size, and its children are the individual
            // segments.
            case 5:
				// Add the free capacity type node
				String size = getTotalFreeCapacity((GUIHelperInterface) container);
                containerNode = new DeviceTreeNode(new ContainerNodeHelper((GUIHelperInterface) container, size, 5,0), true);
				m_childComponentList.add(containerNode);
				containerNode.addFreeCapacityNodes((GUIHelperInterface) container);
            break;

            case 6:
			if(getUnconfigPDcount((GUIHelperInterface) container) > 0)	{
				containerNode = new DeviceTreeNode(new ContainerNodeHelper((GUIHelperInterface) container, 6), true);
				m_childComponentList.add(containerNode);
				// Add the unconfigured physical drives under the container node
				containerNode.addUnconfiguredPhysicalDrives((GUIHelperInterface) container);
            		}
            	break;

	        // The group index is read before the increment, so the first group under an adapter
	        // node gets 0, and addSpannedArrays stores the same index on each array of the group.
	        // Free capacity comes from the array that opened the group.
	        case 7:
				containerNode = new DeviceTreeNode(new ContainerNodeHelper((GUIHelperInterface) container, spannedDrivegroupCount, 7), true);
				ArrayHelper tempArrayHelper = (ArrayHelper)container;
				spannedDrivegroupCount++;
				m_childComponentList.add(containerNode);
				// Add the spanned arrays under the spanned drive group node
				containerNode.addSpannedArrays((GUIHelperInterface) container,spannedDrivegroupCount-1);
				if(isFreeCapacityAvailable((GUIHelperInterface) container)) {
					containerNode.addChildNodes((GUIHelperInterface) container , null,
                                5);
				}
			break;
	    	
		// Added only when at least one logical drive of the adapter is flagged isSSCD.
		case 9:
	    	    if(getSSCDcount((GUIHelperInterface) container) > 0)
		    {
			containerNode = new DeviceTreeNode(new ContainerNodeHelper((GUIHelperInterface) container, 9), true);
			m_childComponentList.add(containerNode);
		    	// Add the SSCD drives under the SSCD type node
			containerNode.addSSCDDrives((GUIHelperInterface) container);
		    }
	    	break;
        }
    }

	/**
	 * Draws one array with span depth 1 or less: the array node, then its virtual drives, physical
	 * drives, dedicated spares and free space, in that order. An array already recorded in this
	 * node's m_arrHashmap is skipped.
	 */
	private void addUnspannedArrays(GUIHelperInterface arrayObjectMgr)
	{
		DeviceTreeNode containerNode;
		if(m_arrHashmap.containsKey((ArrayHelper)arrayObjectMgr) == false){
			containerNode = new DeviceTreeNode(((ArrayHelper)arrayObjectMgr), true);
			m_childComponentList.add(containerNode);
			m_arrHashmap.put(((ArrayHelper)arrayObjectMgr),true);
			LogicalDriveHelper[] ldHelpers = ((ArrayHelper)arrayObjectMgr).getLogicalDriveHelpers();
			if(ldHelpers != null ){

				// When the first logical drive is flagged isSSCD, the drives sit directly under
				// the array node instead of in a code 1 container.
				if(ldHelpers[0].isSSCD()){
					containerNode.addVirtualDrives(arrayObjectMgr);
				}
				else{
					containerNode.addChildNodes((ArrayHelper)arrayObjectMgr,null,1);
				}
			}
			// Add the physical drives under the physical drive type node
			containerNode.addChildNodes(null, ((ArrayHelper)arrayObjectMgr).getPhysicalDrives(), 2);

			// Add the dedicated spare type node if the array has dedicated hot spare(s)
			PhysicalDriveHelper[] HSpares = ((ArrayHelper) arrayObjectMgr).getDedicatedSpares();

			if(HSpares != null && HSpares.length > 0) {
				containerNode.addChildNodes(null, HSpares, 3);
			}

			if(isFreeCapacityAvailable(arrayObjectMgr)) {
				// Add the free capacity type node
				containerNode.addChildNodes(arrayObjectMgr , null, 5);
			}

		}
	}

	/**
	 * Sorts the helper array by ID, then adds each logical drive not yet in the static record and
	 * records it, so a drive reached again through another array is not repeated.
	 */
	private void addVirtualDrives(GUIHelperInterface arrayObjectMgr)
	{
		DeviceTreeNode vdNode;
		LogicalDriveHelper[] ldHelpers = ((ArrayHelper)arrayObjectMgr).getLogicalDriveHelpers();

		sortVirtualDrives(ldHelpers);

		for(int i=0;i<ldHelpers.length;i++) {
			if( (m_ldHashmap.containsKey(ldHelpers[i]) ) == false)	{
				m_ldHashmap.put(ldHelpers[i],true);
				vdNode = new DeviceTreeNode(ldHelpers[i], true);
				m_childComponentList.add(vdNode); 
			}
		}
	}


	/**
	 * Lists every SSCD logical drive across the adapter's arrays; unlike addVirtualDrives it
	 * neither consults nor updates the static record.
	 */
	private void addSSCDDrives(GUIHelperInterface adapterOM)
    	{
            DeviceTreeNode SSCDNode;
            ArrayHelper arrayHelpers[];
            LogicalDriveHelper logicals[];

            arrayHelpers = ((AdapterHelper) adapterOM).getArrays();
            ArrayList list = new ArrayList();
            for( int i = 0; i < arrayHelpers.length; i++ )
            {
                logicals = arrayHelpers[i].getLogicalDriveHelpers();
                for( int j = 0; j < logicals.length; j++)
                {
                    if( logicals[j].isSSCD() ){
                        SSCDNode = new DeviceTreeNode(logicals[j], true);
                        m_childComponentList.add(SSCDNode);
                    }
                }
            }
       }

	/**
	 * Used for spanned groups, whose drives addSpannedArrays has already recorded; sorts the list
	 * in place by ID and adds every entry.
	 */
	private void addVirtualDrives(ArrayList list)
	{
		DeviceTreeNode vdNode;
		sortVirtualDrives(list);
		for(int i=0;i<list.size();i++) {
			vdNode = new DeviceTreeNode((GUIHelperInterface) list.get(i), true);
			m_childComponentList.add(vdNode);
		}
	}

	/**
	 * Rewrites the array in ascending ID order by keying a TreeMap on SASLogicalDrive.getID(), so
	 * IDs 3, 1, 2 become 1, 2, 3. Equal IDs keep only the last drive: helpers X, Y, Z with IDs 5,
	 * 5, 7 become Y, Z, Z, because positions past the distinct count keep their old entries.
	 */
	public void sortVirtualDrives(LogicalDriveHelper[] sortingList)
	{
		TreeMap sortedLDMap = new TreeMap();
		LogicalDriveHelper[] ldHelpers = (LogicalDriveHelper[]) sortingList;

		for(int i=0;i<ldHelpers.length;i++) {
			// Get the virtual drive ID
			sortedLDMap.put(((SASLogicalDrive) ldHelpers[i].getDeviceObject()).getID(), ldHelpers[i]);
		}
		// Traverse the map to put the virtual drives in proper order in the array
		Iterator iter = sortedLDMap.keySet().iterator();
		int index = 0;
		while(iter.hasNext()) {
			ldHelpers[index++] = (LogicalDriveHelper) sortedLDMap.get(iter.next());
		}
	}

	/**
	 * Copies the list into an array, sorts that, and replaces the list contents; every element
	 * must be a LogicalDriveHelper.
	 */
	public void sortVirtualDrives(ArrayList sortingList)
	{
		LogicalDriveHelper[] ldHelpers = new LogicalDriveHelper[sortingList.size()];
		for(int i=0;i<sortingList.size();i++) {
			ldHelpers[i] = (LogicalDriveHelper) sortingList.get(i);
		}
		sortVirtualDrives(ldHelpers);
		sortingList.clear();
		for(int i=0;i<ldHelpers.length;i++) {
			sortingList.add(ldHelpers[i]);
		}
	}

	/**
	 * Draws each spanned array with the drives and dedicated spares that addSpannedArrays stored
	 * in the static maps; an array with no stored entry gets no drive or spare children.
	 */
	private void addArrayNodes(ArrayList arrayList)
	{
		DeviceTreeNode arrayNode;
		for(int i=0;i<arrayList.size();i++) {
			arrayNode = new DeviceTreeNode((GUIHelperInterface) arrayList.get(i), true);
			m_childComponentList.add(arrayNode);
			ArrayHelper tempArrayHelper = (ArrayHelper)arrayList.get(i);
			PhysicalDriveHelper[] pdHelperList = (PhysicalDriveHelper[])m_arraypdHashmap.get(tempArrayHelper);
			if(pdHelperList != null) {
				arrayNode.addPhysicalDrives(pdHelperList);
			}
			PhysicalDriveHelper[] dedicatedSparesList = (PhysicalDriveHelper[])m_arraydedicatedpdHashMap.get(tempArrayHelper);
			if(dedicatedSparesList != null && dedicatedSparesList.length>0)
			{
				arrayNode.addChildNodes(null, dedicatedSparesList, 3);
			}
		}
	}

	/**
	 * For each logical drive of the array not yet recorded, records it, then collects every array
	 * it spans that this node has not placed yet, tags each with spanId and stores its drives and
	 * spares for addArrayNodes. Example: drives 0 and 1 both span arrays A and B; drive 0 collects
	 * A and B, and for drive 1 both are already recorded, so nothing more is added.
	 */
	private void addSpannedArrays(GUIHelperInterface arrayObjM,int spanId) {
		ArrayList vdList = new ArrayList();
		ArrayList spannedArrayDetails = new ArrayList();
		LogicalDriveHelper[] ldList = ((ArrayHelper)arrayObjM).getLogicalDriveHelpers();
		for(int i=0;i<ldList.length;i++)
		{
			if(m_ldHashmap.containsKey(ldList[i]) == false)
			{
				 vdList.add(ldList[i]);
				 m_ldHashmap.put(ldList[i], true);
				 int counter = 0;
				 ArrayHelper[] tempArrayList = ldList[i].getArrays();
				 // Counts recorded arrays up to the first unrecorded one; the count equals the
				 // length only when all are recorded.
				 for(int a = 0 ;a<tempArrayList.length;a++)
				 {
					 if(m_arrHashmap.containsKey(tempArrayList[a]) == false)
					 {
					 break;
					 }
					 else
						 counter = counter+1;
				 }
				 if(counter != tempArrayList.length)
				 {
					 for(int b = 0; b<tempArrayList.length;b++)
					 {
						if(m_arrHashmap.containsKey(tempArrayList[b]) == false)
						 {
							 tempArrayList[b].setParentIdForSpan(spanId);
							 spannedArrayDetails.add(tempArrayList[b]);
							 m_arrHashmap.put(tempArrayList[b], true);
							 PhysicalDriveHelper[] pdHelperList = tempArrayList[b].getPhysicalDrives();
							 m_arraypdHashmap.put(tempArrayList[b], pdHelperList);
							 PhysicalDriveHelper[] spares = tempArrayList[b].getDedicatedSpares();
							 if(spares != null && spares.length > 0)
							 {
								m_arraydedicatedpdHashMap.put(tempArrayList[b],spares);
							 }

						 }
					 }
				 }

			}
		}

		// Both containers are added even when their lists are empty, virtual drives first.
		addChildNodes(vdList, null, 1);
		addChildNodes(spannedArrayDetails, null, 2);
	}

	/**
	 * True when every logical drive of the array is already in the static record, which includes
	 * an array with no logical drives; the scan stops at the first unrecorded drive.
	 */
	private boolean callCheckSpannedArrays(GUIHelperInterface arrayObjM)
	{
		int counter = 0;
		boolean checkSpannedArrays = false;
		LogicalDriveHelper[] tempLDHelacpeers = ((ArrayHelper)arrayObjM).getLogicalDriveHelpers();
		for(int z=0;z<tempLDHelacpeers.length;z++)
		{
			 if(m_ldHashmap.containsKey(tempLDHelacpeers[z]) == true){
				 counter = z+1;
			 }
			 else{
				 break;
			 }
		}
		
		if(counter == tempLDHelacpeers.length)
			checkSpannedArrays = true;
		else
				checkSpannedArrays = false;

		return checkSpannedArrays;
	}

	/**
	 * Builds the physical tree below this node and recurses into each child: servers list
	 * adapters, adapters list their directly attached devices and enclosures, enclosures list
	 * their devices, and every other code becomes a leaf.
	 */
	public void init() {
		GUIHelperInterface[] guiHelpers  = null;
		switch(objectMgr.getType()) {
			case 0:
				guiHelpers = ((ServerObjectHelper) objectMgr).getAdapterHelpers();
				break;

            case 1:				
				// Overwrites the static multipath flag, so after init the value belongs to the
				// last adapter visited.
				supportsMultiPath = ((AdapterHelper)objectMgr).getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportMultipath();
				
				BBUHelper bbu = ((AdapterHelper)objectMgr).getBBU(); 				
				CDROMHelper[] ghostCDROMs =  ((AdapterHelper)objectMgr).getGhostCDROMs(); 
				EnclosureHelper[] enclosures = ((AdapterHelper)objectMgr).getEnclosures();
				enclosures = updateEnclosureList(enclosures);
				PhysicalDriveHelper[] pdHelpers = ((AdapterHelper)objectMgr).getPhysicalDrives();
				CDROMHelper[] cdromHelpers = ((AdapterHelper)objectMgr).getCDROMs();
				TapeHelper[] tapeHelpers = ((AdapterHelper)objectMgr).getTapes();

				// Add GHOST CD ROM 
				int totalCount = 0;
	    		// The array is sized for every device of every kind, though drives, tapes and
	    		// CD-ROMs with any other enclosure ID are skipped below; unused slots stay null
	    		// and are skipped when nodes are made. ghostCDROMs must not be null.
	    		int guiHelpersCount = ghostCDROMs.length;
				// BBU
				if(bbu != null) {
					guiHelpersCount += 1;
				}

				// Enclosures
				if(enclosures != null) {
		    		guiHelpersCount += enclosures.length;
				}

				// Physical drives
				if(pdHelpers != null) {
		    		guiHelpersCount += pdHelpers.length;
				}

				// CD ROM
				if(cdromHelpers != null) {
		    		guiHelpersCount += cdromHelpers.length;
				}

				// Tape drives
				if(tapeHelpers != null) {
		    		guiHelpersCount += tapeHelpers.length;
				}

				// Example: 1 ghost CD-ROM, a BBU, 2 enclosures and 4 drives, of which 1 has
				// enclosure ID 65535, give 8 slots, filled as ghost in slot 0, drive in 1,
				// enclosures in 2 and 3, nulls in 4 to 6 and the BBU in 7.
				guiHelpers = new GUIHelperInterface[guiHelpersCount];

				for(int i=0;i<ghostCDROMs.length;i++) {
		    		guiHelpers[totalCount++] = ghostCDROMs[i];
				}
			
				
				// Add the physical drives that are not in an enclosure
				if(pdHelpers != null) {
			    	for(int i=0;i<pdHelpers.length;i++) {
						// Only devices whose enclosure ID, read as unsigned, equals 65535 are
						// listed directly under the adapter; the rest are left to enclosure nodes.
						if(NetworkToJavaConverter.unsignedIntToLong(pdHelpers[i].getEnclosureID()) == 65535L) {
			  		    	    guiHelpers[totalCount++] = pdHelpers[i];
						}
			    	}
				}

				// Enclosures
				if(enclosures != null) {
			    	for(int i=0;i<enclosures.length;i++) {
						guiHelpers[totalCount++] = enclosures[i];
			    	}
				}	
			
				// Add the Tape drives that are not in an enclosure
				if(tapeHelpers != null) {
			    	for(int i=0;i<tapeHelpers.length;i++) {
						if(NetworkToJavaConverter.unsignedIntToLong(tapeHelpers[i].getEnclosureID()) == 65535L) {
			  		    	    guiHelpers[totalCount++] = tapeHelpers[i];
						}
			    	}
				}

				// Add the CD ROM drives that are not in an enclosure
				if(cdromHelpers != null) {
					for(int i=0;i<cdromHelpers.length;i++) {
						if(NetworkToJavaConverter.unsignedIntToLong(cdromHelpers[i].getEnclosureID()) == 65535L) {
							guiHelpers[totalCount++] = cdromHelpers[i];
						}
			     	}
			    }	

				// BBU
				if(bbu != null) {
		    		// The BBU takes the last slot, which is free because the count reserved one
		    		// slot for it and the other lists fill at most the remaining ones.
		    		guiHelpers[guiHelpers.length-1] = bbu;
				}

				break;

            // Drives belong here when their unsigned enclosure ID matches this enclosure's device
            // ID, or their raw ID matches the partner device ID, and the ID is not 65535; CD-ROMs
            // and tapes from the enclosure helper only need an ID other than 65535.
            case 6:
				PhysicalDriveHelper[] enclosurePDs = ((EnclosureHelper)objectMgr).getPhysicalDrives();
				CDROMHelper[] enclosureCDROMs = ((EnclosureHelper)objectMgr).getCDROMs();
				TapeHelper[] enclosureTapes = ((EnclosureHelper)objectMgr).getTapes();
		
				ArrayList list = new ArrayList();
				SASEnclosure sasEnclosure = (SASEnclosure)objectMgr.getDeviceObject();
				if(enclosurePDs != null) {
			    	for(int i=0;i<enclosurePDs.length;i++) {
						if(((NetworkToJavaConverter.unsignedIntToLong(enclosurePDs[i].getEnclosureID()) == sasEnclosure.getDeviceId()) 
						|| (enclosurePDs[i].getEnclosureID() == sasEnclosure.getInformation().getenclPartnerDeviceId()))
							&& (NetworkToJavaConverter.unsignedIntToLong(enclosurePDs[i].getEnclosureID()) != 65535L)){
			  		    	    list.add(enclosurePDs[i]);
						}
			    	}
				}
				// CD ROMs
				if(enclosureCDROMs != null) {
					for(int i=0;i<enclosureCDROMs.length;i++) {
						if(NetworkToJavaConverter.unsignedIntToLong(enclosureCDROMs[i].getEnclosureID()) != 65535L) {
			     				list.add(enclosureCDROMs[i]);
			     			}
			    	}
				}

				// Add the tape drives 			
				if(enclosureTapes != null) {
					for(int i=0;i<enclosureTapes.length;i++) {
						if(NetworkToJavaConverter.unsignedIntToLong(enclosureTapes[i].getEnclosureID()) != 65535L) {
			      	    	    list.add(enclosureTapes[i]);
			      	    	}
			    	}
				}	
		
				guiHelpers = new GUIHelperInterface[list.size()];
				for(int i=0;i<list.size();i++) {
			    	guiHelpers[i] = (GUIHelperInterface) list.get(i);
				}
				break;

		}

		// Add the nodes to the child list
		m_childComponentList.clear();
		// Each child gets this node as parent before its own init runs, so the tree is filled
		// depth first.
		if(guiHelpers != null && guiHelpers.length > 0) {
			for(int i=0;i<guiHelpers.length;i++) {
				if(guiHelpers[i] != null) {
					    DeviceTreeNode node = new DeviceTreeNode(guiHelpers[i], logicalView);
					    node.setParentObject(this);
					    m_childComponentList.add(node);
					node.init();
				}
			}
		}
   }
    public void update(Observable observable, Object object)
    {
    }

    /**
     * Adds the parent's row, one for the parent itself, and the position among siblings;
     * descendants of earlier siblings are not counted. A root is row 0, and its child at index 1
     * is row 2.
     */
    public int getRowIndex()
    {
        if(getParentObject() == null)
        {
            return 0;
        }

        DeviceTreeNode pNode = (DeviceTreeNode) getParentObject();

        return (pNode.getRowIndex() + 1 + pNode.getIndexOfChild(this));
    }
    
    
    /**
     * Empties the static logical drive record shared by all nodes; a new logical build needs this,
     * or previously placed drives are skipped.
     */
    public void clearm_ldHashmap() {
    	m_ldHashmap.clear();
    }
    
    /**
     * Keeps every enclosure that is not a backplane and every backplane holding at least one
     * physical drive, in input order; a drive-less backplane followed by enclosure E gives just E.
     * The input must not be null.
     */
    private EnclosureHelper[] updateEnclosureList(EnclosureHelper[] encHelpers) {
    	int enclosureCount = 0;
    	EnclosureHelper[] enclosures;
    	
    		
    	Vector vct = new Vector();
    	
    	
	    	for(int i = 0; i < encHelpers.length; i++) {
	    		
	    		// Backplanes are only listed when they hold physical drives
	    		if(encHelpers[i].isBackplane()) {
	    			PhysicalDriveHelper[] backplanePDs = encHelpers[i].getPhysicalDrives();
	    		
	    			if(backplanePDs != null && backplanePDs.length > 0) {
	    				
	    				vct.add(encHelpers[i]);
	    				
	    			}
	    		} else {
	    		    
	    			vct.add(encHelpers[i]);
	    		}
	    		
	    	} 
	    		
	    	enclosures = new EnclosureHelper[vct.size()];	 
	    	
	    	for(int i = 0; i < vct.size(); i++) {
		    	
	    		if(encHelpers[i] != null) {
	    		
	    			enclosures[i] = (EnclosureHelper)vct.get(i);
	    		}
	    	}	    
    	
    	return enclosures;
    }
}
