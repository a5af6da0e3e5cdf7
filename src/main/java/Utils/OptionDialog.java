/*
 * Shows a modal Yes/No question and reports whether Yes was chosen, with Y and N mnemonics on its
 * buttons. The buttons are found by walking the dialog's whole component tree with
 * getAllSubComponents and matching each button's text against the option labels;
 * addMnemonicsToButtons is public, so other dialogs can use the same matching.
 */
package Utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class OptionDialog
{
    /**
     * a_isSelected picks the initially focused option: Yes when true, No when false. Returns true
     * only when the user pressed Yes; No, or closing the dialog, gives false.
     */
    public boolean YesNoDialog( String a_title, 
                                String a_message,
                                boolean a_isSelected )

    {
        m_strTitle = a_title;
        m_msg = a_message;
        int[] l_optionMnemonics = { KeyEvent.VK_Y, KeyEvent.VK_N };
        String[] l_internationalString = new String[]{ "Yes", "No" };
        JOptionPane l_optionPane = null;

        if( a_isSelected )
        {
            l_optionPane = new JOptionPane( m_msg, 
                                            JOptionPane.INFORMATION_MESSAGE,
                                            JOptionPane.YES_NO_OPTION,
                                            null,
                                            l_internationalString,
                                            l_internationalString[ 0 ] );
        }
        else
        {
            l_optionPane = new JOptionPane( m_msg,
                                            JOptionPane.INFORMATION_MESSAGE,
                                            JOptionPane.YES_NO_OPTION,
                                            null,
                                            l_internationalString,
                                            l_internationalString[ 1 ] );
        }

        // With a null parent the dialog is placed in the middle of the screen; it is modal, so
        // setVisible below blocks until it closes.
        JDialog l_dialog = l_optionPane.createDialog( null,
                                                      m_strTitle );

        // The window icon is loaded from the image path that Resource.getString returns for the
        // LSI_PROGRAM_ICON_16 key.
        l_dialog.setIconImage( Toolkit.getDefaultToolkit().getImage( Resource.getString( "LSI_PROGRAM_ICON_16" ) ) );
        // Mnemonics have to be added before the dialog is shown, because setVisible does not
        // return until the user has answered.
        addMnemonicsToButtons( l_dialog,
                               l_internationalString,
                               l_optionMnemonics );

        l_dialog.setVisible( true );

        Object l_optionSelected = l_optionPane.getValue();

        // getValue hands back the pressed element of the options array itself, so the reference
        // test against index 0 identifies Yes; closing the dialog leaves a value that is not that
        // string.
        if( ( l_optionSelected instanceof String ) && 
            ( ( ( String )l_optionSelected ).toString() == l_internationalString[ 0 ] ) )
            return true;
        else
            return false;
    }

    /**
     * Gives each button anywhere under a_dialog whose text equals a_internationalString[k] the
     * mnemonic a_optionMnemonics[k]; the arrays are parallel, and a shorter mnemonic array throws
     * ArrayIndexOutOfBoundsException once a later label matches.
     */
    public static void addMnemonicsToButtons( Component a_dialog,
                                              String[] a_internationalString,
                                              int[] a_optionMnemonics )
    {
        Component[] l_components = getAllSubComponents( a_dialog );
        int l_componentSize = l_components.length;

        for( int l_iterator = 0; l_iterator < l_componentSize; l_iterator++ )
        {
            if ( l_components[ l_iterator ] instanceof AbstractButton )
            { // this check is necessary very much
                AbstractButton l_button = (AbstractButton)l_components[ l_iterator ];
                String l_text = l_button.getText();
                
                // A button without text becomes an empty string so equals cannot fail on null; it
                // then matches only an empty label.
                if (l_text == null)
                {
                    l_text = "";    
                }

                int l_internationalStringSize = a_internationalString.length;
                for( int l_inner = 0; l_inner < l_internationalStringSize; l_inner++ )
                {
                    if( l_text.equals( a_internationalString[ l_inner ] ) )
                    {
                        l_button.setMnemonic( a_optionMnemonics[ l_inner ] );
                    }
                }
            }

        }
    }

    /*
    ==============================================================================
     Method             :   getAllSubComponents
     
     Parameter          :   
                            'a_container' (Component) [IN] 
                            This is the container whose sub-components are requested.
     

     Return value       :   
                            Returns an array of all sub-components within 
                            container 'a_container'.
     
     
     Description        :   
                            This a utility function to compile an array
                            of all sub-components inside a container recursively.
     
    ==============================================================================
    */
    public static Component[] getAllSubComponents(Component a_container)
    {
        // Collects descendants depth-first, each child before its own children; a_container itself
        // is not included, and null or a non-Container yields an empty array.
        Vector l_v = new Vector();
        
        addSubComponentsToVector(a_container, l_v);
        
        int l_iSize = l_v.size();
        Component[] l_components = new Component[l_iSize];
        
        for (int i = 0; i < l_iSize; i++)
        {
            l_components[i] = (Component)(l_v.elementAt(i));    
        }
        
        l_v.removeAllElements();
        
        return l_components;
    }
    
    private static void addSubComponentsToVector(
                                                 Component a_container, 
                                                 Vector    a_v
                                                 )
    {
        if (a_container == null)
        {
            return;
        }

        if (a_container instanceof Container)
        {
            Component[] l_components = ((Container)a_container).getComponents();
    
            for (int i = 0; i < l_components.length; i++)
            {
                // Every JComponent is a Container, so the walk descends into all Swing components.
                a_v.addElement(l_components[i]);
                
                if (l_components[i] instanceof Container)
                {
                    addSubComponentsToVector(l_components[i], a_v);    
                }
            }
        }
    }

    /**
     * Hold the title and message of the latest YesNoDialog call.
     */
    private String m_strTitle = null;
    private String m_msg = null;
}
