/*
 * Helpers for reading files and class path resources as strings, byte streams or parsed JDOM
 * documents. The two file readers print and swallow errors and return null, while loadXML lets its
 * exceptions propagate. loadXMLFile and getElement turn any failure into null, and getElement
 * builds on loadXMLFile to pull one child's text from the root element.
 */
package Utils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class XMLTranslate {

	private static Logger logger_ = Logger.getLogger(XMLTranslate.class);
	private static String T_FACTORY = "javax.xml.transform.TransformerFactory";
	private static String T_FACTORY_IMPL = "org.apache.xalan.xsltc.trax.TransformerFactoryImpl";

        private static HashMap translets = new HashMap();

	public String loadTextFile(String file){
         		try {
             			File stylesheet = new File( file );
             			// The buffer is sized from the file's length cast to int, and the bytes
             			// are decoded with the platform default charset.
             			byte[] stylesheetBytes = new byte[ (int) stylesheet.length() ];
             			DataInputStream in = new DataInputStream( new FileInputStream( stylesheet ) );
             			in.read( stylesheetBytes );
             			in.close();
             			String ssString = new String( stylesheetBytes );
             			return ssString;
         		}
         		catch ( Exception e ){e.printStackTrace();}
         		return null;
	}
	public ByteArrayInputStream loadFile(String file){
         		ByteArrayInputStream bis = null;
         		try {
             			File stylesheet = new File( file );
             			byte[] stylesheetBytes = new byte[ (int) stylesheet.length() ];
             			DataInputStream in = new DataInputStream( new FileInputStream( stylesheet ) );
             			in.read( stylesheetBytes );
             			in.close();
             			// Returns the whole file as an in-memory stream, so the file is already
             			// closed before the caller reads it.
             			bis = new ByteArrayInputStream(stylesheetBytes);
				return bis;			
         		}
         		catch ( Exception e ){e.printStackTrace();}
         		return null;
	}
	public  String loadXML(String file)throws Exception{
		StringBuffer sb = new StringBuffer();
		// Reads a class path resource, not a file, through the context class loader, appending up
		// to 1000 chars per read until read returns -1.
		InputStream is =  Thread.currentThread().getContextClassLoader().getResourceAsStream(file);
        	InputStreamReader isr = new InputStreamReader(is);

        	boolean remainsFlag = true;
        	int length = 1000, cookedLen;
        	char cooked[] = new char[length + 1];
        	while(remainsFlag){
            		cookedLen = isr.read(cooked, 0, length);
            		if(cookedLen == -1){
                            	remainsFlag = false;
            		}else{
                		sb.append(new String(cooked,0,cookedLen));
            		}
		}
        	return sb.toString();
	}

        public static Document loadXMLFile(String file){
		Document jdoc = null;
		try { 
			SAXBuilder builder = new SAXBuilder();
			// keep external entities and DTDs from being resolved
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Any parse or I/O failure, including a missing file, becomes a null result.
			jdoc = builder.build(new File(file));
		}catch(Exception ee){
                        jdoc = null;
		}
		return jdoc;
	}

	public static String getElement(String file,String tag){
                String retElement = null;
                try{
			Document jdoc = null;
                        jdoc = loadXMLFile(file);
			if(jdoc!=null){
                        	Element rootE = jdoc.getRootElement();
                        	// Reads only a direct child of the root; getChildText returns null
                        	// when no such child exists, and a null document also yields null.
                        	retElement = rootE.getChildText(tag);
			}	
                }catch(Exception ee){
                }	
                return retElement;
        }

}
