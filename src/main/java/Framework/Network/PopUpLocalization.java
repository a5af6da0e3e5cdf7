package Framework.Network;

import Services.NetworkToJavaConverter;
import Services.XMLProperties;

import java.io.File;
import java.util.Hashtable;
import java.util.Locale;

public class PopUpLocalization
{

	private final static String messageText 				= "MESSAGE_TEXT";

	//XML File Related Variables
	private final static String XMLDirName = ".." + File.separator + "Common" + File.separator;

	// Alert Strings
    private static final String alertStringsRootName 		= "alertStringsList";		// Root element of XML list in file
    private static final String alertStringsBlockName 		= "alertString";			// Block element name of each entry in list
    private String alertStringsFileName = "";

    // Alert Strings Spec
    private static final String alertStringsSpecRootName 		= "alertStringsSpecList";	// Root element of XML list in file
    private static final String alertStringsSpecBlockName 		= "alertStringSpec";	// Block element name of each entry in list
    private String alertStringsSpecFileName;

    // stringVars
    private static final String StringVarsRootName 		= "StringVARsList";	// Root element of XML list in file
    private static final String StringVarsBlockName 		= "StringVars";	// Block element name of each entry in list
    private String StringVarsFileName;

	XMLProperties alertStrings;
	XMLProperties alertStringsSpec;
	XMLProperties StringVars;

	String localeCode;

	/**
	 * These caches are static and shared by every instance. The key is the block name plus
	 * localeCode only, so the files loaded first for a code are reused by later instances with the
	 * same code.
	 */
	private static Hashtable alertStringsHash = new Hashtable();
	private static Hashtable alertStringsSpecHash = new Hashtable();
	private static Hashtable StringVarsHash = new Hashtable();

	//---------------------------------------------


	public PopUpLocalization ( String localeCode,  String HWSubLanHexStr)
	{

		this.localeCode = localeCode;
        String Languagedir = "Languages" + File.separator + localeCode;

        // Chinese resources are kept in a sub-language specific directory
        if(localeCode.equals(Locale.CHINESE.getLanguage())){
            // A Chinese locale selects its directory by sub-language, for example "Languages/zh-"
            // followed by HWSubLanHexStr.
            Languagedir = Languagedir + "-" + HWSubLanHexStr;
        }

        String Languagedir1 = Languagedir + File.separator;

		// The three file names are built together so that they always point into the same language
		// directory.
		this.alertStringsFileName  = XMLDirName  + Languagedir1 +  "alertStrings.xml";
		this.alertStringsSpecFileName  = XMLDirName  + Languagedir1 +  "alertStringsSpec.xml";
		this.StringVarsFileName  = XMLDirName  + Languagedir1 +  "stringVars.xml";

		// If any one of the three files is missing, all three fall back to English, so the set is
		// never mixed across languages.
		if( (!new File(alertStringsFileName).exists())
			|| (!new File(alertStringsSpecFileName).exists())
			|| (!new File(StringVarsFileName).exists())
			 )
		{

			// Could not find language specific resource file, default to english
			Languagedir = "Languages" + File.separator + "en" + File.separator;
			this.alertStringsFileName = XMLDirName + Languagedir +  "alertStrings.xml";
			this.alertStringsSpecFileName  = XMLDirName  + Languagedir +  "alertStringsSpec.xml";
			this.StringVarsFileName  = XMLDirName  + Languagedir +  "stringVars.xml";

		}

		// Each file is parsed once per locale code; later instances take the cached object.
		this.alertStrings = (XMLProperties)alertStringsHash.get(alertStringsBlockName + localeCode);
		if (this.alertStrings == null)
		{
			this.alertStrings = new XMLProperties(this.alertStringsFileName, alertStringsRootName, alertStringsBlockName);
			alertStringsHash.put((alertStringsBlockName + localeCode) , alertStrings);
		}

		this.alertStringsSpec = (XMLProperties)alertStringsSpecHash.get(alertStringsSpecBlockName + localeCode);
		if (this.alertStringsSpec == null)
		{
			this.alertStringsSpec = new XMLProperties(this.alertStringsSpecFileName, alertStringsSpecRootName, alertStringsSpecBlockName);
			alertStringsSpecHash.put((alertStringsSpecBlockName + localeCode) , alertStringsSpec);
		}

		this.StringVars = (XMLProperties)StringVarsHash.get(StringVarsBlockName + localeCode);
		if (this.StringVars == null)
		{
			this.StringVars = new XMLProperties(this.StringVarsFileName, StringVarsRootName, StringVarsBlockName);
			StringVarsHash.put((StringVarsBlockName + localeCode) , StringVars);
		}

	}

	public PopUpLocalization ( String localeCode)
	{
		// An empty sub-language suffix is passed; it is only used when the code is Chinese.
		this(localeCode, "");
	}


	public PopUpLocalization ()
	{
		this("");
	}


	public PopUpLocalization ( Locale locale )
	{
		// Only the language part of the Locale is used; the country is ignored.
		this(locale.getLanguage());
	}

	/**
	 * The message template is looked up in alertStringsSpec by code; null is returned if the code
	 * is absent.
	 */
	public String getMessage (String code)
	{
		return this.alertStringsSpec.getProperty(code);
	}


	public String getLanguage()
	{
		return localeCode;
	}


	/**
	 * Expands a template. "$NAME" followed by white space is replaced from StringVars, and the
	 * white space is kept. "$MESSAGE_TEXT" is replaced by the alertStrings entry for the same key.
	 * "%n" followed by white space is replaced by args[n-1], which is 1-based, and the white space
	 * is dropped: "%1 ok" with {"A"} gives "Aok". "$$" and "%%" produce a literal "$" or "%".
	 */
	public String getLocalizedStringWithoutUnicodeConversion(String defaultMessage, String[] args)
	{
		int i = 0;
		String message = null;
		String rawMessage = null;
		String paramStr = "";

		message = "";
		String key = defaultMessage;

		rawMessage = getMessage(key);
		if (rawMessage == null) rawMessage = defaultMessage;

		int state = 0; // State
		String targetString = "";  // Target variable/argument number.

		// -- Step 1. Replace null arguments with empty strings and resolve "$" variable arguments.
		for(i = 0; i < args.length; i++)
		{
			// Convert Java null values to empty strings
			//
			if(args[i] == null) args[i] = "";

			// Convert variable placeholders into string literals
			//
			if(args[i].startsWith("$"))
			{
				paramStr = "";
				if (args[i].length() > 1) paramStr = args[i].substring(1);
				String lookupString = StringVars.getProperty(paramStr);
				if(lookupString == null)
				{
					args[i] = "";
				}
				else
				{
					args[i] = lookupString;
				}
			}
		}

		// -- Start Step#2
		for(i = 0; i < rawMessage.length(); i++)
		{
			// -- Extract char
			char c = rawMessage.charAt(i);

			switch(state)
			{
				// -- Normal String
				case 0:
					if(c == '$')
					{
						state = 1;
					}
					else
					if(c == '%')
					{
						state = 2;
					}
					else
					{
						message += c;
					}
					break;

					// -- Variable String
					// -- Concatenate a string until white space comes, and then
					// -- resolve the identifier.
					case 1:
						if(c == '$')
						{
							// This is a command string "$$" - simply append to the message
							//
							message += c;
							state = 0;
						}
						else
						if(Character.isWhitespace(c))
						{
							// -- White space detected. Resolve the identifier, and append the result string
							// -- to the message...
							//
							if(targetString.equals(messageText))
							{
								if(alertStrings.getProperty(key) == null)
								{
									state = 0;
									targetString = "";
								}
								else
								{
									message += alertStrings.getProperty(key) + c;
									state = 0;
									targetString = "";
								}
							}
							else
							if(StringVars.getProperty(targetString) == null)
							{
								// Unknown identifier: keep the white space as part of it and read on
								targetString += c;

							}
							else
							{
								message += StringVars.getProperty(targetString) + c;
								state = 0;
								targetString = "";
							}
						}
						else
						{
							// -- Otherwise, we are still reading identifier characters.
							targetString += c;
						}
						break;

						// -- Target Number String
						// -- Convert a string to a number until white space comes, and then
						// -- retrieve the argument position value.
						case 2:
							if(c == '%')
							{
								// This is a command string "%%" - simply append to the message
								//
								message += c;
								state = 0;
							}
							else
							if(Character.isWhitespace(c))
							{
								// -- White space detected. Resolve the number, and append the result string
								// -- to the message...
								//
								try
								{
									int argIndex = Integer.parseInt(targetString);

									// An index larger than args.length adds nothing to the
									// message.
									if (argIndex <= args.length)
									{
										message += args[argIndex-1];
									}
								}
								catch (NumberFormatException nfe)
								{
									nfe.printStackTrace();
								}

								targetString = "";
								state = 0;
							}
							else
							{
								// -- Otherwise, we are still reading identifier characters, so
								// -- calculate the integer number.
								targetString += c;
							}
							break;
			}
		}

		// -- Last Chunk of String
		if(state == 1 && targetString.length() > 0)
		{
			if(targetString.equals(messageText))
			{
				if(alertStrings.getProperty(key) != null)
					message += alertStrings.getProperty(key);
			}
			else
			if(StringVars.getProperty(targetString) != null)
			{
				message += StringVars.getProperty(targetString);
			}

		}
		else
		if(state == 2 && targetString.length() > 0)
		{
			try
			{
				int argIndex = Integer.parseInt(targetString);

				if (argIndex <= args.length)
				{
					message += args[argIndex-1];
				}
			}
			catch (NumberFormatException nfe)
			{
				nfe.printStackTrace();
			}
		}
		// -- End Step#2
		return message;

	}


	public String getLocalizedString(String defaultMessage, String[] args)
	{
		String notUnicodeString = getLocalizedStringWithoutUnicodeConversion(defaultMessage, args);
		String unicodeString = stringToUnicode(notUnicodeString);
		return unicodeString;
	}


	/**
	 * Each character becomes a numeric character reference, "&#" + value + ";", so the output
	 * contains only ASCII.
	 */
	public String stringToUnicode(String s)
	{
		String unicode = "";
		for (int i = 0; i  <  s.length(); i++) {
			unicode += ("&#" + NetworkToJavaConverter.unsignedCharToInt(s.charAt(i)) +";");
	    }
	    return unicode;
	}
}
