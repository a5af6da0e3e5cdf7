/*
 * Looks up localized UI strings, icons and status messages from properties tables that are loaded
 * lazily on first use and then kept in two static fields. The UI table comes from a per-language
 * folder chosen by the default locale, with English as the fallback. The status-message table
 * comes from the class path, and OEM_TYPE picks one of two files. Small text helpers trim
 * NUL-padded byte buffers and split menu labels into text and mnemonic.
 */
package Utils;

import GUI.VivaldiStartupDialog;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

import javax.swing.ImageIcon;

public class Resource {
    /**
     * Assigned a fresh table before loading is tried, so once any load has run, even a failed one,
     * getString never reloads and returns null or the default for every key.
     */
    private static Properties prop = null;
    private static Properties errorMsgProp = null;
    
    public static String getString(String key) {
        if(prop == null) {
            loadResource("resource"+VivaldiStartupDialog.OEM_TYPE+".ini");
        }
        return prop.getProperty(key);
    }

    public static String getString(String key, String value) {
        if(prop == null) {
        loadResource("resource"+VivaldiStartupDialog.OEM_TYPE+".ini");
        }
        return prop.getProperty(key, value);
    }

    public static ImageIcon getImage(String key) {
        String path = getString(key);
        if(path==null) {
            return null;
        }
        // The stored value is a class path resource path resolved through the system class loader;
        // a key with no entry yields null instead of an icon.
        return new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(path)));
    }

    public static ImageIcon getImage(String key, String value) {
        String path = getString(key, value);
        if(path==null) {
            return null;
        }
        return new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(path)));
    }

    public static String zeroTrim(byte[] data) {
        if (data == null || data.length <= 0) {
            return "";
        }
        String temp = new String(data);

        if (temp == null || temp.length() <= 0) {
            return "";
        }
        // Cuts at the first NUL but keeps it, and trim then removes it because trim drops every
        // char at or below a space: bytes "AB\0\0x" become "AB\0", then "AB".
        for (int i = 0; i < temp.length(); i++) {
            if (temp.charAt(i) == '\0') {
                temp = temp.substring(0, i + 1);
                break;
            }
        }
        temp = temp.trim();
        return temp;
    }
    
    public static boolean isLocaleSupportedForOEM(){
        Locale locale = Locale.getDefault();
        // Returns false only when OEM_TYPE is 2561 and the language is none of English, Spanish,
        // German or French; GERMANY and GERMAN share one language code, as do FRANCE and FRENCH.
        if(VivaldiStartupDialog.OEM_TYPE==2561){
            if(!locale.getLanguage().equals(Locale.ENGLISH.getLanguage())&&!locale.getLanguage().equals("es")&&!locale.getLanguage().equals(Locale.GERMAN.getLanguage())&&!locale.getLanguage().equals(Locale.GERMANY.getLanguage())&&!locale.getLanguage().equals(Locale.FRANCE.getLanguage())&&!locale.getLanguage().equals(Locale.FRENCH.getLanguage()))
                return false;
            else
                return true;
        }else{
            return true;
        }
    }
    
    public static void loadResource(String fileName){
        prop = new Properties();
        String filePath = "."+File.separator + "Languages" + File.separator;
        // Only Chinese adds the country, so a zh locale with country CN looks in Languages/zh-CN/;
        // a missing localized file switches to the en folder before any read.
        String temp = Locale.getDefault().getLanguage();
        if(temp.equals(Locale.CHINESE.getLanguage())){
            temp = temp+"-"+Locale.getDefault().getCountry();
        }
        temp = temp + File.separator;
        if(!(new File(filePath+temp+fileName).exists())){
            temp = "en" + File.separator;
        }
        try{    
            prop.load(new FileInputStream(filePath+temp+fileName));
        }catch(Exception exp){
            // If that read fails, a fixed file in the working directory is tried, and a failure
            // there is ignored, leaving the table empty.
            try{
                prop.load(new FileInputStream("resource71244.ini"));
            }catch(Exception exp1){}
        }
    }

    public static String[] getResourceMnemonic(String str){
        String[] ret=null;
        // Text inside the first parentheses becomes element 1, and element 0 keeps it with only
        // the brackets removed: "Open(O) file" gives {"OpenO file", "O"}.
        if((str.indexOf("(")==-1)&&(str.indexOf(")")==-1)){
            ret = new String[1];
            ret[0] = str;
        }else{
            ret = new String[2];
            ret[1] = str.substring(str.indexOf("(")+1, str.indexOf(")"));
            ret[0] = str.substring(0, str.indexOf("("))+str.substring(str.indexOf("(")+1, str.indexOf(")"))+str.substring(str.indexOf(")")+1);
        }
        return ret;
    }
    
    public static String[] getStringWithMnemonic(String str){
        String[] ret = {"",""};
        if(str==null||str.length()==0){
            return ret;
        }
        if(str.indexOf("[")==0){
            return ret;
        }
        // Matches only a one-character mnemonic in brackets at the very end: "Save[S]" gives
        // {"Save", "S"}, shown as "Save(S)" outside English locales; any other string gives {str,
        // ""}.
        if(((str.lastIndexOf("]")==(str.length()-1))&&(str.lastIndexOf("[")==(str.length()-3)))){
            ret[1] = str.substring(str.length()-2, str.length()-1);
            ret[0] = str.substring(0,str.length()-3);
            if(!(Locale.getDefault().getLanguage().equalsIgnoreCase("en"))){
                ret[0] = ret[0]+"("+ret[1]+")";
            }
        }else{
            ret[0] = str;
        }
        return ret;
    }
    
    public static String getMfiStatString(String key) {
        if(errorMsgProp == null) {
            if(VivaldiStartupDialog.OEM_TYPE==2561){
                loadMfiStatResource("MfiStatMsgDell-en.csv");
            }else{
                loadMfiStatResource("MfiStatMsgGen-en.csv");
            }
        }
        return errorMsgProp.getProperty(key);
    }
    
    public static String getMfiStatString(String key, String value) {
        if(errorMsgProp == null ) {
            if(VivaldiStartupDialog.OEM_TYPE==2561){
                loadMfiStatResource("MfiStatMsgDell-en.csv");
            }else{
                loadMfiStatResource("MfiStatMsgGen-en.csv");
            }
        }
        return errorMsgProp.getProperty(key, value);
    }

    public static void loadMfiStatResource(String fileName){
        errorMsgProp = new Properties();
        try{
            // Reads through the context class loader; an IOException is printed and leaves the
            // table empty, so later lookups return null or the default.
            InputStream in =  Thread.currentThread().getContextClassLoader().getResourceAsStream(fileName);
            errorMsgProp.load(in);
        } catch(IOException eee){
            System.out.println("Caught exception inside getContextClassLoader.");
        }
    }    
}
