/*
 * Reads menu-config.xml into lookup maps for building menus. parseMenuCmdSet maps each jMenuItems
 * group, keyed by its Name text, to a list of MenuItemObj filled from setter-named elements;
 * parseMenuHierarchy builds a three-level map of menu labels; execute fills one MenuItemObj from a
 * flat element list. A lazily created single instance parses the command set once and caches it
 * for getAllMenuItems and getSubMenuList, while getMenu parses the file again on each call.
 */
package Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jdom.Element;

public class Parser {

	public static HashMap m_topMenuLblHash = new HashMap();
	public static HashMap m_menuItemLblHash = new HashMap();
	public static HashMap m_subMenuItemLblHash = new HashMap();
	public  ArrayList m_menuItems = new ArrayList();
	public static Parser m_parser = null;
        /**
         * Replaced by the constructor with the result of parseMenuCmdSet and returned as-is by
         * getAllMenuItems, so callers share this map.
         */
        private HashMap<String, ArrayList<MenuItemObj>> m_hashTable = new HashMap();

        /**
         * Parsing happens here, so the first getInstance call loads the file; parseMenuCmdSet
         * catches its own exceptions, so construction does not fail but may keep a partial or
         * empty map.
         */
        private Parser()
        {
            System.out.println("before parse menu xml");
            m_hashTable = parseMenuCmdSet();
            System.out.println("after parse menu xml");
        }
        
        public static Parser getInstance()
        {
            if(m_parser == null)
            {
                m_parser = new Parser();
                return m_parser;
            }
            else
            {
                return m_parser;   
            }
            
        }
        
        public HashMap<String, ArrayList<MenuItemObj>> getAllMenuItems()
        {
            return m_hashTable;
        }
        
        /*
          here provide the top menu text and the control/physicalDisk/etc to get the respective menu item list
        */
        public ArrayList<MenuItemObj> getSubMenuList(String menuName)
        {
            ArrayList<MenuItemObj> arrayOfMenuItem = new ArrayList<MenuItemObj>();
            if(m_hashTable != null)
            {
                // An unknown menu name yields null from this lookup, replacing the empty list
                // created above, so callers must check for null.
                arrayOfMenuItem = m_hashTable.get(menuName);
                 
            }
            else
            {
                System.out.println("/**********Xml is not populated correctly****************/");
                return null;
            }
           return arrayOfMenuItem; 
        }

	/**
	 * Parses the command set for the Controller menu; the result is discarded.
	 */
	public static void main(String[] args) 
        {
               getMenu("Controller"); 
		
	}


/**
 * Returns a map from each jMenuItems group's Name text to its items in document order. Each child
 * of the group is one item, and each grandchild's element name selects, ignoring case, which
 * MenuItemObj setter receives its text; grandchildren with any other name are skipped.
 */
public static HashMap<String, ArrayList<MenuItemObj>> parseMenuCmdSet()
{
    
    System.out.println("Xml parsing started...");
    HashMap<String, ArrayList<MenuItemObj>> topLblHash = new HashMap<String, ArrayList<MenuItemObj>>();
    try
    {
    	DOMUtil domUtil = new DOMUtil();
	    // Any failure while loading or walking the document is caught at the end, so the map
	    // returned holds only the groups finished before the failure.
	    String xmlStr = new XMLTranslate().loadXML("menu-config.xml");
	    
	    String keyPath = "/menu-configuration/jMenus/jMenuItems";
	    List nodes = domUtil.getElementsList(keyPath , domUtil.makeDocument(xmlStr));
	    System.out.println("size" + nodes.size());
	    Iterator i = nodes.iterator();
	    while(i.hasNext())
	        {
	        	Element keyNode = (Element)i.next();
	        	String  keyLabel = keyNode.getText();
	        	Iterator lbls = keyNode.getChildren().iterator();
                        Element l = null;
                        // A group without a Name child leaves this null, so the put below throws
                        // and the catch ends the whole parse.
                        Element currentParentNode = keyNode.getChild("Name");
                        ArrayList<MenuItemObj> menuItems = new ArrayList<MenuItemObj>();
                        
                    while(lbls.hasNext()) 
                         {
                           l = (Element)lbls.next();
                            List children = l.getChildren();
                            Iterator childIterator = children.iterator();
                            MenuItemObj menuItemObj = new MenuItemObj();
                            String MenuItemName = null;
                            String SLCmdString = null;
                            String DescKey = null;
                            String ParamKey = null;
                            String ToolTipKey = null;
                            String SectionBreak = null;
                            boolean dataSetted = false;
                            while(childIterator.hasNext()) 
                               {
                                    Element myElement = (Element)childIterator.next();
                                    String text = myElement.getText();
                                    String elemName = myElement.getName();
                                    String methodName = elemName;
                                    if(text.trim() != null)
                                    {
                                        dataSetted = true;
                                         if(methodName.equalsIgnoreCase("setMenuItemName"))
                                         {
                                            
                                             MenuItemName = text;
                                             menuItemObj.setMenuItemName(MenuItemName);
                                          }
                                          else if(methodName.equalsIgnoreCase("setSLCmdString"))
                                          {
                                              SLCmdString = text;
                                              menuItemObj.setSLCmdString(SLCmdString);
                                          }
                                          else if(methodName.equalsIgnoreCase("setDescKey"))
                                          {
                                              DescKey = text;
                                              menuItemObj.setDescKey(DescKey);
                                          }
                                          else if(methodName.equalsIgnoreCase("setParamKey"))
                                          {
                                              ParamKey = text;
                                              menuItemObj.setParamKey(ParamKey);
                                          }
                                     }
                               }
                             // A child with no sub-elements, such as a plain-text Name, leaves
                             // dataSetted false and is not added.
                             if(dataSetted)
                                menuItems.add(menuItemObj);
                           }
                        // A later group with the same Name text replaces the earlier list.
                        topLblHash.put(currentParentNode.getText(), menuItems);
                 }
       } catch(Exception e) {
                              e.printStackTrace();
                            }
        return topLblHash;
}
 

/**
 * Builds top label to (menu item text to (sub-menu label to list of item names)) from the
 * menuLabels elements of menu-config.xml; exceptions are caught and whatever was built is
 * returned.
 */
public static HashMap parseMenuHierarchy()
{
	ArrayList menuLbl = new ArrayList();
	// This local map, not the static field of the same name, is filled and returned.
	HashMap m_topMenuLblHash = new HashMap();
	HashMap l_menuItemLblHash = new HashMap();
	HashMap l_subMenuItemLblHash = new HashMap();
        
    // Declared outside the node loop, so a node with no child carrying text is stored under the
    // previous node's label, or under null for the first node.
    String topLblName = null;
    try
    {
	    DOMUtil domUtil = new DOMUtil();
        String xmlStr = new XMLTranslate().loadXML("menu-config.xml");
	    
	    String keyPath = "/menu-configuration/menuLabels";
	    List nodes = domUtil.getElementsList(keyPath , domUtil.makeDocument(xmlStr));
	    Iterator i = nodes.iterator();
	    
	    while(i.hasNext())
	    {
	        Element l_node = (Element)i.next();
	        String  l_topLevelMenuName = l_node.getText();
	        l_menuItemLblHash = new HashMap();
	        
	        Iterator childElementIterator = l_node.getChildren().iterator();
	        while(childElementIterator.hasNext())
	        {
	        	Element child = (Element)childElementIterator.next();
	        	// The last child with non-blank text sets the top label for this node.
	        	if(!child.getTextTrim().isEmpty())
	        	{
                        List menuItems =  child.getChildren("menuItemLbl");
                        topLblName = child.getText();
	        	}
	        	
	           Iterator it = child.getChildren().iterator();
	           
               // One sub-menu map per child, shared by all its grandchildren, so a map stored
               // below under one item text keeps receiving entries from later grandchildren of the
               // same child.
               l_subMenuItemLblHash = new HashMap();
               
               while(it.hasNext())
               {
               	Element l_mainMenuItemElement = (Element)it.next();
               	String l_strMenuItemText = l_mainMenuItemElement.getText();
               	Iterator l_childIterator = l_mainMenuItemElement.getChildren().iterator();
               	ArrayList menuItemNames = new ArrayList();
               	String l_strSubMenuName = null;
               	while(l_childIterator.hasNext())
               	{
               	  Element l_childElement = (Element)l_childIterator.next();
               	     if(!l_childElement.getTextTrim().isEmpty())
               	     {
               		 	// A setMenuItemLbl element names the sub-menu, the last one winning if
               		 	// there are several; every other non-blank element adds its text to that
               		 	// sub-menu's name list.
               		 	if(!l_childElement.getName().equalsIgnoreCase("setMenuItemLbl"))
                                {
               		 	 menuItemNames.add(l_childElement.getText());
                                }
               		 	else
               		 	{
                                    l_strSubMenuName = l_childElement.getText();
               		 	}
               		     
               	     }
               	}
               	
               	// Without a setMenuItemLbl element the collected names are dropped.
               	if(l_strSubMenuName != null)
                    l_subMenuItemLblHash.put(l_strSubMenuName, menuItemNames);
               	
               if(l_strMenuItemText != null && !l_strMenuItemText.trim().isEmpty() && l_strMenuItemText.length() > 0){
                   HashMap l_tmpSubMnuItmLblHash = (HashMap)l_menuItemLblHash.get(l_strMenuItemText);
                   
            
                   // When the item text already has entries, this child's sub-menu entries are
                   // copied into that earlier map, overwriting equal labels, and the earlier map
                   // stays stored under the text.
                   if(l_tmpSubMnuItmLblHash != null && l_tmpSubMnuItmLblHash.size() > 0)
                   {
                       // merge the entries into the already collected ones
                       Set keySet = l_subMenuItemLblHash.keySet();
                       Iterator midIter = keySet.iterator();
                       ArrayList l_menuItemNames = null;
                       
                       while(midIter.hasNext())
                       {
                           String l_subMenuItemName = (String)midIter.next();
                           l_menuItemNames = (ArrayList)l_subMenuItemLblHash.get(l_subMenuItemName);
                           
                               l_tmpSubMnuItmLblHash.put(l_subMenuItemName, l_menuItemNames);
                       }
                       
                       l_menuItemLblHash.remove(l_strMenuItemText);
                       l_menuItemLblHash.put(l_strMenuItemText, l_tmpSubMnuItmLblHash);
                       
                   }
                   else
                   {
                       l_menuItemLblHash.put(l_strMenuItemText, l_subMenuItemLblHash);
                       
                   }
               }
               }
	        }
	      
	        // If two nodes resolve to the same top label, the later node's map replaces the
	        // earlier one.
	        m_topMenuLblHash.put(topLblName, l_menuItemLblHash);
	    }
    }
    catch(Exception e)
    {
    	e.printStackTrace();
    }
  return m_topMenuLblHash;
}


/**
 * 
 * @param keys
 * @return MenuItemObj
 */
	public static MenuItemObj execute(List keys)
	{
		        // Fills one MenuItemObj from a flat list whose element names are setter names,
		        // matched ignoring case; blank or unrecognised elements are skipped and a repeated
		        // name overwrites the earlier value. Every list entry must be an Element or the
		        // cast throws.
		        MenuItemObj menuItemObj = new MenuItemObj();
        		String MenuItemName = null;
			    String SLCmdString = null;
			    String DescKey = null;
			    String ParamKey = null;
                            String ToolTipKey = null;
                            String SectionBreak = null;
				
				Iterator iterator = keys.iterator(); 
				while(iterator.hasNext())
				{	
                            Element myElement = (Element)iterator.next();
                                if(!myElement.getTextTrim().isEmpty())
				{
                            List children = myElement.getChildren();
                            String text = myElement.getText();
                            String methodName = myElement.getName();
                            if(methodName.equalsIgnoreCase("setMenuItemName"))
                            {
                                MenuItemName = text;
                                menuItemObj.setMenuItemName(MenuItemName);
                            }
                            else if(methodName.equalsIgnoreCase("setSLCmdString"))
                            {
                                SLCmdString = text;
                                menuItemObj.setSLCmdString(SLCmdString);
                            }
                            else if(methodName.equalsIgnoreCase("setDescKey"))
                            {
				DescKey = text;
				menuItemObj.setDescKey(DescKey);
				}
				else if(methodName.equalsIgnoreCase("setParamKey"))
				{
				ParamKey = text;
				menuItemObj.setParamKey(ParamKey);
			}
			
	            }
       		    // Prints the object's current state to standard error after every element, blank
       		    // ones included.
       		    System.err.println(menuItemObj.toString());
			}
			return menuItemObj;
	}

        
	/**
	 * Looks up a class named SL by reflection and prints its static SL_CMD int field; any failure,
	 * such as a missing class or field, prints a fixed message instead.
	 */
	public void test()
	{
		try {
			Class clazz = Class.forName("SL");
			int i = clazz.getField("SL_CMD").getInt("SL_CMD");
			System.err.println(i);
			
		} catch (Exception e) {
			System.err.println("done deal");
		}
		
	}
	
        
        
        /**
         * Makes sure the singleton exists, then parses menu-config.xml again and returns the list
         * for topMenuName, or null when that name is absent. The list comes from this fresh parse,
         * not from the cached table, so changing it does not affect getSubMenuList.
         */
        public static ArrayList<MenuItemObj> getMenu(String topMenuName)
	{
		//call te getInstance() method to parse all menus and cmds.
            getInstance();
            ArrayList<MenuItemObj> menuItems = null;
            HashMap mainHash = parseMenuCmdSet();
       
            if(mainHash != null)
            {
                menuItems = (ArrayList<MenuItemObj>) mainHash.get(topMenuName);
                for(int i=0; menuItems != null && i<menuItems.size(); i++)
                {
                    menuItems.get(i).toString();
                }

            }
            else
            {
                System.out.println("Xml is not populated correctly");
                return null;
            }
                return menuItems;
	}
 	
/**
 * Returns the names of operations to filter out for device type 2561; any other type gets an empty
 * list. A new list is built on each call, so callers may change it freely.
 */
public ArrayList<String> listOfOpsNotSupported(int a_nDeviceType)
{
    ArrayList<String> l_OperationsFilter = new ArrayList<String>();

    if( a_nDeviceType == 2561 )
    {
        l_OperationsFilter.add("OPERATION_CREATE_SSCD");
        l_OperationsFilter.add("ADAPTER_OPERATION_1");
        l_OperationsFilter.add("ADAPTER_OPERATION_2");
        l_OperationsFilter.add("ADAPTER_OPERATION_3");
        l_OperationsFilter.add("ADAPTER_OPERATION_SSD_GUARD_ENABLE");
        l_OperationsFilter.add("ADAPTER_OPERATION_SSD_GUARD_DISABLE");
        
            l_OperationsFilter.add("LDRIVE_OPERATION_CREATE_SNAPSHOT");
            l_OperationsFilter.add("ADAPTER_OPERATION_4");
            l_OperationsFilter.add("LDRIVE_OPERATION_ENABLE_SNAPSHOT");
            l_OperationsFilter.add("LDRIVE_OPERATION_DISABLE_SNAPSHOT");
            l_OperationsFilter.add("LDRIVE_OPERATION_SNAPSHOT_GARBAGE_COLLECTION");
            l_OperationsFilter.add("LDRIVE_OPERATION_SNAPSHOT_PIT_ROLLBACK");
            l_OperationsFilter.add("LDRIVE_OPERATION_SET_SNAPSHOT_PROPERTIES");
            l_OperationsFilter.add("LDRIVE_OPERATION_DELETE_SNAPSHOT");
    }
    return l_OperationsFilter;
}

}
