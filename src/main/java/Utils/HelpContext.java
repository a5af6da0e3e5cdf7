/*
 * Binds F1 to context help for registered windows and launches an external help script.
 * registerHelp adds a JMenuItem with an F1 accelerator to the window and records the pair in two
 * maps held by one shared instance; when the item fires, executeHelp finds its container, asks it
 * for a page through HelpInterface and hands that page to executeHelpProcess. That method picks a
 * folder through GUIUtils.getLocaleSpecificDirectory and starts starthelp.bat or starthelp.sh with
 * it.
 */
package Utils;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/*
============================================
 This is a singleton class to manage help context.
 
 Generally, it will be used as follows:
 
 Form al = new Form();
 HelpContext.registerHelp(al);
 
 and the paired:
 
 Form al = new Form();
 HelpContext.unregisterHelp(al);
 
 The 'Form' should implment the 'HelpInterface'
 
============================================
*/
public class HelpContext
{
    /**
     * Keys passed to GUIUtils.getLocaleSpecificDirectory; MSM_HELP matches neither of its special
     * cases, so it maps to the plain docs folder.
     */
    public static final byte MR_HELP = 1;
    public static final byte IR_HELP = 2;
    public static final byte MSM_HELP = 3;

     /* private constructor */
    private HelpContext()
    {

    }

    /**
     * Removes both directions of the pairing; null or a container that was never registered is
     * ignored.
     */
    private void deleteFromMap(Container a_Container)
    {
        if (a_Container == null)
        {
            return;
        }

        if (i_hashMapContainerVsMenu.containsKey(a_Container) == true)
        {
            JMenuItem l_HelpMenuItem = (JMenuItem)i_hashMapContainerVsMenu.remove(a_Container);
        
            i_hashMapMenuVsContainer.remove(l_HelpMenuItem);
        }
    }

    /**
     * Both maps are written together so executeHelp can go from the firing item to its container,
     * and deleteFromMap from the container back to its item.
     */
    private void addToMap(Container a_Container, JMenuItem a_HelpMenuItem)
    {
        if (a_Container == null)
        {
            return;
        }

        i_hashMapContainerVsMenu.put (a_Container, a_HelpMenuItem);
        i_hashMapMenuVsContainer.put (a_HelpMenuItem, a_Container);
    }

    /**
     * A container that does not implement HelpInterface gets HelpException before anything is
     * attached or recorded.
     */
    public static void registerHelp(Container a_container)
        throws HelpException
    {
        // make sure the container implements the 'HelpInterface'

        if (!(a_container instanceof HelpInterface))
        { // a_container should implment 'HelpInterface'            
            throw new HelpException();
        }

        // create a 'JMenuItem' and bind the 'F1' key to this menu item
        JMenuItem l_HelpMenuItem = new JMenuItem();
        // The item is placed in the window's component tree below so that its F1 accelerator can
        // fire while that window has focus.
        l_HelpMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        l_HelpMenuItem.addActionListener(new ActionListener() 
                                           {
                                               public void actionPerformed(ActionEvent e) 
                                               {    
                                                   c_HelpContext.executeHelp(e.getSource());
                                               }
                                           });

        // now attach this above 'JMenuItem' to 'container'
        l_HelpMenuItem.setVisible(true);
        // JDialog and JFrame are not JComponents, so the item goes into their layered pane; any
        // other non-JComponent container, such as a plain Window, gets no item but is still
        // recorded in the maps.
        if (!(a_container instanceof JComponent))
        {   // here 'a_container' should be an instance of 
            // either 'JDialog' or 'JFrame' or both
            if (a_container instanceof JDialog)
            {
                JDialog l_Dialog = (JDialog)a_container;
                l_Dialog.getLayeredPane().add(l_HelpMenuItem);
            }
            else if (a_container instanceof JFrame)
            {
                JFrame l_Frame = (JFrame)a_container;
                l_Frame.getLayeredPane().add(l_HelpMenuItem);
            }   
        }
        else
        {
            a_container.add(l_HelpMenuItem);            
        }

        c_HelpContext.addToMap(a_container, l_HelpMenuItem);
    }


    /**
     * The menu item stays attached to the container; F1 then reaches executeHelp, which finds no
     * mapping and does nothing.
     */
    public static void unregisterHelp(Container a_container)
    {
        c_HelpContext.deleteFromMap(a_container);
    }



    /**
     * Ignores sources that are not registered menu items; the container is checked again for
     * HelpInterface before its page is requested.
     */
    private void executeHelp(Object a_actionEventSource)
    {
        // executed the required help

        if ((a_actionEventSource instanceof JMenuItem) == false)
        {        
            return;
        }

        if (i_hashMapMenuVsContainer.containsKey(a_actionEventSource) == false)
        {
            return;    
        }

        Object l_container = (Object)i_hashMapMenuVsContainer.get(a_actionEventSource);
        String l_strHtmlHelpPage = null;

        if (l_container instanceof HelpInterface)
        {
            l_strHtmlHelpPage = ((HelpInterface)l_container).getHelpPage();
            
            c_HelpContext.executeHelpProcess(l_strHtmlHelpPage);
        }

    }

    // ---------------------------------------------------------

    public static void executeHelpProcess(String a_strHtmlHelpPage)
    {
        // Builds one command of script, help folder and page, and starts it without waiting for it
        // to finish; every exception, including a failed start, is caught and printed.
        try
        {   
            String l_strCmd = null;
            // The OS test is a case-insensitive prefix match on WINDOWS; any other system runs
            // ./starthelp.sh, which is looked up relative to the working directory.
            String l_osName = (System.getProperty("os.name")).toUpperCase();
            

            if (a_strHtmlHelpPage != null && a_strHtmlHelpPage.trim().length() != 0)
            {
                // Markers are tested in this order and case-sensitively, so a page containing both
                // MSM_MR and MSM_IR uses the MR folder. Example on Linux with an existing en
                // folder: page MSM_MR_start.htm gives ./starthelp.sh docs/MSM_MR_help/Languages/en
                // MSM_MR_start.htm.
                if (a_strHtmlHelpPage.contains("MSM_MR"))
                {
                    if (l_osName.startsWith("WINDOWS"))
                    {
                        l_strCmd = "starthelp.bat " + GUIUtils.getLocaleSpecificDirectory(MR_HELP);   
                    }
                    else
                    {
                        l_strCmd = "./starthelp.sh " + GUIUtils.getLocaleSpecificDirectory(MR_HELP);    
                    }

                    l_strCmd += (" " + a_strHtmlHelpPage);     
                }
                else if (a_strHtmlHelpPage.contains("MSM_IR"))
                {
                    if (l_osName.startsWith("WINDOWS"))
                    {
                        l_strCmd = "starthelp.bat " + GUIUtils.getLocaleSpecificDirectory(IR_HELP);    
                    }
                    else
                    {
                        l_strCmd = "./starthelp.sh " + GUIUtils.getLocaleSpecificDirectory(IR_HELP);  
                    }

                    l_strCmd += (" " + a_strHtmlHelpPage);     
                }

                else if (a_strHtmlHelpPage.contains("msmHELP"))
                {
                    // For msmHELP pages the given name is replaced by the fixed msmHELP.htm.
                    if (l_osName.startsWith("WINDOWS"))
                    {
                        l_strCmd = "starthelp.bat " + GUIUtils.getLocaleSpecificDirectory(MSM_HELP) + " " + "msmHELP.htm"; 
                    }
                    else
                    {
                        l_strCmd = "./starthelp.sh " + GUIUtils.getLocaleSpecificDirectory(MSM_HELP) + " " + "msmHELP.htm";    
                    }

                }
            }
            else
            {
                // if you are here then something is wrong with help processing.
                // but still, to be graceful and to proceed something
                // execute help with string html file as 
                // GUIUtils.getLocaleSpecificDirectory(MSM_HELP) + "msmHELP.htm"

                System.out.println("code should not reach here - HelpContext.executeHelpProcess()");
                System.out.println(" a_strHtmlHelpPage == null || a_strHtmlHelpPage.trim().length() == 0 ");
                System.out.println("string html page is null");

                // A null or blank page falls back to the same msmHELP.htm command.
                if (l_osName.startsWith("WINDOWS"))
                {
                    l_strCmd = "starthelp.bat " + GUIUtils.getLocaleSpecificDirectory(MSM_HELP) + " " + "msmHELP.htm"; 
                }
                else
                {
                    l_strCmd = "./starthelp.sh " + GUIUtils.getLocaleSpecificDirectory(MSM_HELP) + " " + "msmHELP.htm";    
                }
            }

            Runtime rt = Runtime.getRuntime();
            // A non-blank page matching none of the three markers leaves l_strCmd null, so exec
            // throws, the catch prints the trace and no process starts.
            Process pc = rt.exec(l_strCmd);

        }
        catch(Exception excpt)
        {
            excpt .printStackTrace();
        }
    }
    // ------------------------------------------------------------------------



    private HashMap i_hashMapMenuVsContainer = new HashMap(); 
    // key-> assume it to be of type 'JMenuItem'

    private HashMap i_hashMapContainerVsMenu = new HashMap();
    // where key is a 'Container' by itself,
    // value is the 'JMenuItem' added to this container

    private static final HelpContext c_HelpContext = new HelpContext();
     // singleton
}
