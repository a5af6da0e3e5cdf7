/*
 * Swing file-chooser filter that lets every directory through and accepts a file only when its
 * lower-cased extension equals one of the strings in extensionArray; the description it shows is
 * fixed.
 */
package Utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/* This custom class defines the file filter 
   and can be used by file chooser to provide file filter */
public class CustomFileFilter extends FileFilter
{
    public String[] extensionArray;
    public CustomFileFilter(String a_extension[])
    {
        extensionArray = a_extension;
    }

    public boolean accept(File a_file)
    {
        if (a_file.isDirectory())
        {
            return true;
        }
        String l_extension = getExtension(a_file);
        String extension[] = getExtentionArray();
        if(l_extension == null)
            return false;
        // The comparison is exact and getExtension lower-cases its result, so only lower-case
        // entries in the array can match.
        for(int i = 0; i < extension.length ; i++)
        {
            if (extension[i].equals(l_extension) == true)
                return true;
        }
        return false;
    }

    public String getDescription()
    {
        return ("Just xml");
    }

    public String[] getExtentionArray()
    {
        return extensionArray;
    }

    public void setExtentionArray(String l_extension[])
    {
        extensionArray = l_extension;
    }
    
    /**
     * Returns the text after the last dot, lower-cased, e.g. "Config.XML" gives "xml". Returns
     * null when there is no dot, the dot is first (".profile") or the dot is last ("data.").
     */
    public static String getExtension(File a_file) 
    {
        String ext = null;
        String a_strFileName = a_file.getName();
        int i = a_strFileName.lastIndexOf('.');
 
        if (i > 0 &&  i < a_strFileName.length() - 1) 
        {
            ext = a_strFileName.substring(i+1).toLowerCase();
        };
        return ext;
    }


    
}
