package Framework.PluginManagers;

import Framework.FrameworkManager;
import Framework.Network.VivaldiFrameworkProtocolErrorException;

import Services.FrameworkUtilities;
import Services.NetworkPacket;
import Services.PropertiesFileHandler;
import Services.WWNExtractor;
import Services.WWNManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <p>Description: This class handles all the jobs related to plugins. Plugins are discovered
 from the "plugins" directory under the working directory.</p>
 */

public class PluginManager
{
  /**
   * Counts every plugin class that loaded, including ones whose init failed, and is used as the
   * plugin ID in each WWN, so IDs are unique for the whole run but can have gaps.
   */
  private static int pluginCount = 0;

  /** Array of plugins available */
  private static PluginInfo [] listOfPlugins = null;

  /** Hashtable of plugin objects with WWN as key
    which is used for faster retreival of plugins */
  private static Hashtable pluginHash = new Hashtable();
  /**
   * Holds the address part of the WWNs now registered; routing rewrites incoming WWNs to this
   * address, and reassignment compares it against the current interface list.
   */
  private static String CURRENTLY_USED_IP_ADDR = null;

  private final static String LOOP_BACK_ADDRESS = "127.0.0.1";

  /** Plugin Manager Constructor
   */
  public PluginManager()
  {
    try
    {
       jbInit();
    }
    catch(Exception e)
    {
       e.printStackTrace();
    }

  }

  /** discoverPlugins : Discovers Plugins and creates Plugin Objects
  */
  public static void discoverPlugins()
  {
    // generate the directory object
    File pluginDir = new File(System.getProperty("user.dir")+File.separator+"plugins");

    // now get all the plugin filenames with a filter
    String pluginFilenames[] = pluginDir.list(new PluginNameFilter());
    // Holds only plugins whose init succeeded, in directory listing order; this order becomes the
    // order of listOfPlugins.
    ArrayList pluginlist = new ArrayList();
    String temp = null;
    // pluginDir.list returns null when the plugins directory is missing or unreadable, so the loop
    // then runs zero times.
    for(int i=0;pluginFilenames!=null && i<pluginFilenames.length; ++i)
    {
      // dont include the class file extention in the classname
      temp = pluginFilenames[i].substring(0, pluginFilenames[i].indexOf(PluginNameFilter.getJavaClassExn()));

      PluginInterface plugin;
      try
      {
         // load plugin class
         plugin = (PluginInterface)Class.forName("plugins."+temp).newInstance();
         // The counter is advanced before init, so a plugin that fails init still uses up an ID.
         pluginCount++;
         String wwnName = WWNManager.generateWWNfromPluginID(pluginCount);
         if(!plugin.init(wwnName, FrameworkManager.getFrameworkManager()))
         {
           plugin.shutdown();
         }
         else
         {
            //put plugin objects in Hashtable
            pluginHash.put(wwnName, plugin);
            PluginInfo pInfo = plugin.getPluginInfo();
            // The plugin with group 0/2 is still registered and listed even when FRAMEWORK_SERVICE
            // is not 1; it is only shut down after a successful init.
            if(!NCPStatus() && pInfo.getMajorGroup()==0 && pInfo.getMinorGroup() ==2){
             System.out.println("stopping NCP");
              plugin.shutdown();
            }

            System.out.println("Loaded Plugin:: " + pInfo.getDescription());
            //add this plugin to list of plugins
            pluginlist.add(pInfo);
         }

      }
      catch(UnsatisfiedLinkError uleE)
      {
      }
      catch(Exception ex)
      {
      }
    }
    //Converting plugin list from arraylist to plugin array
    if(pluginlist.size()!=0)
    {
      // If no plugin loads, listOfPlugins keeps its previous value, which is null on the first
      // run; getPluginInfo and reAssignWWNToPlugins then scan nothing.
      listOfPlugins = new PluginInfo[pluginlist.size()];

      for(int i=0;i<pluginlist.size();i++)
         {
           listOfPlugins[i] = ((PluginInfo)pluginlist.get(i));
        }
      }
      // Recorded after loading, so WWNs made during this pass and this address are taken together.
      CURRENTLY_USED_IP_ADDR = FrameworkUtilities.getLocalHostAddress();
 }

  public static boolean isLocalPlugin(String wwn){
    return pluginHash.containsKey(wwn);
  }

  /**
   * Looks up the receiver plugin under the local address and writes its reply into the same packet
   * buffer; a missing plugin gives a null lookup, which is reported as a protocol error.
   */
  public static void routeCallToPlugin(NetworkPacket nwp)
    throws VivaldiFrameworkProtocolErrorException
  {
    final String commaddr = nwp.getReceiverWWN();

    try
    {
      //get plugin object from the hashtable
     //replace the address part of the WWN with the currently used ip address
      String wwnToSearch = updateWWN(commaddr,CURRENTLY_USED_IP_ADDR);
      PluginInterface pInterface = (PluginInterface)pluginHash.get(wwnToSearch);
      PluginDataInfo pDataInfo = new PluginDataInfo(nwp);
      pInterface.processCommand(pDataInfo);
      nwp.setDatabuffer(pDataInfo.getBuffer());
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      // Every failure, including an unknown receiver, is turned into this one exception type.
      throw new VivaldiFrameworkProtocolErrorException();
    }
  }

  /** getPlugInList : Returns list of plugins available
  @return PluginInfo[]
  */
  public static synchronized PluginInfo[] getPlugInList()
  {
    //before retuning plugin list reassing WWN to the plugin objects
    //if IP address is changed
    reAssignWWNToPlugins();
    // This is the shared array itself, not a copy, and it may be null when no plugin loaded.
    return listOfPlugins;
  }

  /**
   * unused
   * @throws Exception
   */
  private void jbInit() throws Exception
  {
  }

  public static void StopPlugins(){
    Enumeration enumeration = pluginHash.elements();
    while(enumeration.hasMoreElements()){
      PluginInterface pi = (PluginInterface)enumeration.nextElement();
        pi.shutdown();
    }
  }

  /**
   * Returns null when no plugin has these groups; the debug print only shows an info entry whose
   * WWN has no entry in the hashtable.
   */
  public static PluginInterface getPluginInterface(int majorGroup, int minorGroup)
  {
    PluginInfo pi = getPluginInfo(majorGroup, minorGroup);
    if(pi != null)
    {
        PluginInterface pinterface = null;
        pinterface = (PluginInterface)pluginHash.get(pi.getWWN());
        if(pinterface == null)
        {
          System.out.println("plugin interface null :"+pi.getWWN()+ ":" + pluginHash);

        }
        
      }

    return (pi == null) ? null : (PluginInterface) pluginHash.get(pi.getWWN());
 }

  public static PluginInfo getPluginInfo(int majorGroup, int minorGroup)
  {
    int i;
    // Linear scan that returns the first match; returns null if discovery never
    // built the list.
    for(i=0; listOfPlugins!=null && i<listOfPlugins.length; i++)
    {
      if(listOfPlugins[i].getMajorGroup() == majorGroup &&
         listOfPlugins[i].getMinorGroup() == minorGroup)
      {
        return listOfPlugins[i];
      }
    }
    return null;
  }

  //Reassigns WWNs to the plugins when the local IP address has changed
  private static synchronized void reAssignWWNToPlugins()
  {
    System.out.println("reAssignWWNToPlugins");
    ArrayList al = FrameworkUtilities.getLocalHostAddressList();
    System.out.println("reAssignWWNToPlugins-"+al);
    System.out.println("CURRENTLY_USED_IP_ADDR-"+CURRENTLY_USED_IP_ADDR);
    // Reassigns only when the recorded address is no longer among the local addresses, so repeated
    // calls with no address change do nothing.
    if(!al.contains(CURRENTLY_USED_IP_ADDR))
    {
      System.out.println("Going to reassign IPAddress for framework");
      WWNExtractor wwnExtractor;
      for(int i=0; listOfPlugins!=null && i<listOfPlugins.length; i++)
      {
        PluginInfo pInfo = listOfPlugins[i];
        PluginInterface pInterface = getPluginInterface(pInfo.getMajorGroup(), pInfo.getMinorGroup());
        // Only the 0/2 plugin, and only while FRAMEWORK_SERVICE is 1, is shut down and restarted;
        // other plugins just have their WWN key changed.
        if((NCPStatus()) && ((pInfo.getMajorGroup() == 0) && (pInfo.getMinorGroup() ==2)))
        {

          try{
            //unInitilize the plugin and then remove the corresponding WWN from
            //plugin PI stored in pluginHash
            pInterface.shutdown();

          }
          catch(UnsatisfiedLinkError ule)
          {
            System.out.println("UnsatisfiedLinkError e");
          }
          catch(Exception e)
          {
            System.out.println("Exception ex");
          }
        }

        // The old key is removed before the new one is added, so the plugin is never reachable
        // under both WWNs.
        pluginHash.remove(pInfo.getWWN());
        wwnExtractor = new WWNExtractor(pInfo.getWWN());

        //get the new WWN for plugin
        String wwnName = WWNManager.generateWWNfromPluginID(wwnExtractor.getID());
        //set WWN to plugin Info object
        pInfo.setWWN(wwnName);

        //initilize the plugin and then add the new WWN
        //to the corresponding PI stored in pluginHAsh

        if(NCPStatus() && ((pInfo.getMajorGroup() == 0) && (pInfo.getMinorGroup() ==2)) && !al.equals("127.0.0.1") )
        {

          try
          {
            if(!pInterface.init(wwnName, FrameworkManager.getFrameworkManager()))
            {
              pInterface.shutdown();
              // On a failed re-init the plugin is left out of the hashtable, while its PluginInfo
              // keeps the new WWN.
              continue;
            }
          }
          catch(UnsatisfiedLinkError ule)
          {
            System.out.println("UnsatisfiedLinkError e");
          }
          catch(Exception e)
          {
            System.out.println("Exception ex");
          }
        }
        pluginHash.put(wwnName, pInterface);
      } //end of for
      // Updated only after all plugins are rekeyed, so routing keeps using the old address until
      // this point.
      CURRENTLY_USED_IP_ADDR = FrameworkUtilities.getLocalHostAddress();
    }
  }

  /**
   * true shuts down the 0/2 plugin and stores FRAMEWORK_SERVICE=0; false re-inits it under its
   * current WWN and stores 1 only if init succeeds.
   */
  public static boolean stopNwPlugin(boolean stopSer)
  {

    System.out.println("inside stopnw ="+stopSer);
    PluginInfo pInfo = getPluginInfo(0,2);
    System.out.println("inside stopnw1111 ="+stopSer);
    PluginInterface pInterface = getPluginInterface(pInfo.getMajorGroup(), pInfo.getMinorGroup());
    System.out.println("inside stopnw2222 ="+stopSer);
    if(stopSer)
    {
      System.out.println("inside stopnw shutdown");
      pInterface.shutdown();
      System.out.println("inside stopnw ahutdown done");
      PropertiesFileHandler pfh = new PropertiesFileHandler("framework.properties");
      if(pfh != null)
      {
        System.out.println("inside not stopnw pfh null");
        pfh.setProperty("FRAMEWORK_SERVICE","0");
        System.out.println(pfh.getProperty("FRAMEWORK_SERVICE"));
      }
      else
      {
        System.out.println("inside stopnw pfh null");
      }
      return true;
    }else
    {
      System.out.println("inside stopnw else="+stopSer);

      try
      {
        if(!pInterface.init(pInfo.getWWN(), FrameworkManager.getFrameworkManager()))
         {
           pInterface.shutdown();
           return false;
         }
         else
         {
           PropertiesFileHandler pfh = new PropertiesFileHandler("framework.properties");
           if(pfh != null)
           {
             pfh.setProperty("FRAMEWORK_SERVICE","1");
             System.out.println(pfh.getProperty("FRAMEWORK_SERVICE"));
           }
           return true;
         }
      }
      catch(UnsatisfiedLinkError ule)
      {
         System.out.println("UnsatisfiedLinkError e");
         return false;
      }
      catch(Exception e)
      {
         System.out.println("Exception ex");
         return false;
      }
    }
  }

  /**
   * True only when FRAMEWORK_SERVICE parses to exactly 1; a missing or non-numeric value counts as
   * false. The file is read again on every call.
   */
  public static boolean NCPStatus()
  {
    int val = -1;
    String value = null;

    PropertiesFileHandler pfh = new PropertiesFileHandler("framework.properties");
    if(pfh != null)
    {
       System.out.println(pfh.getProperty("FRAMEWORK_SERVICE"));
       value = pfh.getProperty("FRAMEWORK_SERVICE");
    }
    try{
      if(value!=null)
      val = Integer.parseInt(value);
    }
    catch(Exception e){}
    if(val==1)
    {
      return true;
    }
      else
      return false;

 }

 private static String updateWWN(String inWWN,String ipAddress)
 {
  if(inWWN == null || (inWWN.trim().length()==0))
    return "";
  //split wwn with :
  //replace the first item with the given ip address
  String values [] = inWWN.split(":");
  String ret_wwn = ipAddress;
  for(int i=1;i<values.length;i++)
    ret_wwn=ret_wwn+":"+values[i];
  return ret_wwn;
 }

}
