/*
 * Static Swing helpers: preselecting combo box entries by their GUIData flag, picking a bold font
 * size that fits a target line height, finding the help folder for the current locale, keeping a
 * combo box tool tip in step with its selection, and centring windows. HelpContext builds its help
 * commands from getLocaleSpecificDirectory, and the centring helpers take the screen size from
 * MainFrame.
 */
package Utils;

import GUI.MainFrame;

import Wizard.ConfigWizard.GUIData;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class GUIUtils
{
    /**
     * Acts only on a JComboBox whose first item is a GUIData; any other component, or an empty
     * combo box, is left unchanged. In that case a_defaultValue must be an Integer holding the
     * flag to select, or the cast throws ClassCastException.
     */
    public static void setDefault(JComponent a_component, Object a_defaultValue)
    {
        if (a_component instanceof JComboBox)
        {
            JComboBox l_comboBox = (JComboBox)a_component;

            if (l_comboBox.getItemCount() > 0)
            {
                Object l_object = l_comboBox.getItemAt(0);

                if (l_object instanceof GUIData)
                { // this is a 'GUIData' controlled JComboBox

                    setDefaultValueToJComboBoxFromGUIData(l_comboBox, 
                                                          ((Integer)a_defaultValue).intValue());
                    // a_defaultValue is the flag of the item to be selected
                    // in this 'GUIData' controlled JComboBox
                }
            }
        }
    }

    /**
     * Selects the first item whose GUIData flag equals the argument, which is compared as a flag
     * and not used as a position; with no match the selection stays as it was. Every item is cast
     * to GUIData, so an item of another type throws ClassCastException.
     */
    public static void setDefaultValueToJComboBoxFromGUIData(JComboBox  a_comboBox,
                                                             int        a_iIndexToBeSelected)
    {
        for (int i = 0; i < a_comboBox.getItemCount(); i++)
        {
            Object l_object = a_comboBox.getItemAt(i);

            if (((GUIData)l_object).flag == a_iIndexToBeSelected)
            {
                a_comboBox.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Starts from a bold font of iFontSize and steps the size one point at a time, measuring line
     * height with cmp's font metrics, until it reaches the largest size whose height is not above
     * iDefaultFontHeight; the style stays bold throughout.
     */
    public static Font getDefaultFont(int iDefaultFontHeight, // preferable height for a font, we can set the same height to all the components if the parent container changes in 
                                      String a_fontName,      // in current locale 
                                      int iFontSize,          // initial font size
                                      Component cmp)          // container which is going to have components 
    {

        Font l_initialFont = new Font(a_fontName, Font.BOLD, iFontSize);
        int iHeight = (cmp.getFontMetrics(l_initialFont)).getHeight();
        
        if (iDefaultFontHeight == iHeight) 
        {
            return l_initialFont;
        }
        
        Font l_returnFont;
        int l_iSize = l_initialFont.getSize();
        int l_iPrevFont;

        
        // Shrinking stops at the first size at or below the target: with a target of 14, if size
        // 12 measures 16, 11 measures 15 and 10 measures 14, size 10 is returned.
        if (iDefaultFontHeight < iHeight)
        {
            while (true)
            {                
                l_returnFont = new Font(a_fontName, Font.BOLD, --l_iSize);
                
                iHeight = (cmp.getFontMetrics(l_returnFont)).getHeight();
                if (iDefaultFontHeight >= iHeight)
                {
                    break;    
                }          
            }
        }
        else
        {
            // Growing continues until a size measures taller than the target, then rebuilds the
            // font one size back: target 20 with size 16 measuring 20 and size 17 measuring 21
            // returns size 16.
            while (true)
            {                
                l_iPrevFont = l_iSize;
                l_returnFont = new Font(a_fontName, Font.BOLD, ++l_iSize);
                
                iHeight = (cmp.getFontMetrics(l_returnFont)).getHeight();
                if (iDefaultFontHeight < iHeight)
                {
                    l_returnFont = new Font(a_fontName, Font.BOLD, l_iPrevFont);                    
                    break;    
                }          
            }        
        }

        return l_returnFont;

    }
       

    /**
     * Returns a path relative to the working directory: the base folder for the key (MR and IR
     * have their own; any other key, MSM_HELP included, uses docs), then Languages and the locale
     * folder if that folder exists under the current working directory.
     */
    public static String getLocaleSpecificDirectory(byte a_bHelpKey)
    {

        String l_strHelpDirectory = "docs";
   
        if(a_bHelpKey == HelpContext.MR_HELP)
        {
            l_strHelpDirectory = "docs" + File.separator + "MSM_MR_help";    
        }
        else if(a_bHelpKey == HelpContext.IR_HELP)
        {
            l_strHelpDirectory = "docs" + File.separator + "MSM_IR_help"; 
        }

        String l_strLanguagesDirectory = File.separator + "Languages" + File.separator;        

        // Only Chinese appends the country, giving a folder such as zh-CN; every other locale uses
        // the bare language code, such as de.
        String l_Locale = Locale.getDefault().getLanguage();
        if(l_Locale.equals(Locale.CHINESE.getLanguage())){
          
          l_Locale += ("-" + Locale.getDefault().getCountry());          

        }

        File l_fileHelp = new File("." + File.separator + 
                                   l_strHelpDirectory +
                                   l_strLanguagesDirectory +
                                   l_Locale);

        if (l_fileHelp.exists() == false)
        { // for this locale, the help page does not exists
            // default to english help page 
            l_Locale = "en";
        }

        l_fileHelp = new File("." + File.separator + 
                              l_strHelpDirectory +
                              l_strLanguagesDirectory +
                              l_Locale);

        // Example: locale de with the MR key, no de folder but an en folder, gives
        // docs/MSM_MR_help/Languages/en with the platform separator; with neither folder it gives
        // docs/MSM_MR_help.
        if(l_fileHelp.exists() == false)
        { // even english help page has not been created
            // so default to the help directory itself
            return l_strHelpDirectory;
        }

        return (l_strHelpDirectory +
            l_strLanguagesDirectory +
            l_Locale);

    }
    

    /**
     * Sets the tool tip to the selected item's text now and again after every item event; when the
     * selection becomes null the previous tool tip is kept.
     */
    public static void addItemListeningToolTip(final JComboBox a_comboBox)
    {
        if (a_comboBox.getSelectedItem() != null)
        {
            a_comboBox.setToolTipText(a_comboBox.getSelectedItem().toString());
        }

        a_comboBox.addItemListener(new ItemListener() 
                                   {
                                       public void itemStateChanged(ItemEvent l_Event)
                                       {

                                           JComboBox l_comboBox = (JComboBox)l_Event.getSource();

                                           if (l_comboBox.getSelectedItem() != null)
                                           {
                                               l_comboBox.setToolTipText(l_comboBox.getSelectedItem().toString());
                                           }
                                       }
                                   });
    }
    

    public static void setDefaultValueToJCheckboxFromGUIData(JCheckBox a_CheckBox,boolean a_bChecked)
    {
        a_CheckBox.setSelected(a_bChecked);
        // The box stays enabled whether or not it is checked, so the user can change it.
        a_CheckBox.setEnabled(true);
    }

    /**
     * Without a parent the window is centred on MainFrame.SCREEN_SIZE.
     */
    public static void centerDialogOnScreen(Window a_window)
    {
        GUIUtils.centerDialogOnScreen(a_window, null);
    }


    public static void centerDialogOnScreen(Window a_window, Container a_parenContainer)
    {
        int l_iX = 0;
        int l_iY = 0;

        if (a_parenContainer != null)
        { // center this window on top of the parent window
            // Example: parent at (100, 50) sized 800x600 and a 400x300 window give (300, 200); a
            // window larger than its parent is placed to the left of and above the parent's
            // corner.
            l_iX = a_parenContainer.getLocation().x +
                (a_parenContainer.getWidth() - a_window.getWidth()) / 2;
            l_iY = a_parenContainer.getLocation().y + 
                (a_parenContainer.getHeight() - a_window.getHeight()) / 2;
        }
        else
        { // center this window on the primary screen
            l_iX = (MainFrame.SCREEN_SIZE.width - a_window.getWidth()) / 2;
            l_iY = (MainFrame.SCREEN_SIZE.height - a_window.getHeight()) / 2;
        }

        a_window.setLocation(l_iX,l_iY);
    }

}
