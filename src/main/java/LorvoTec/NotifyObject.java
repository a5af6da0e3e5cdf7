/*
 * Holds one notification, an integer code and an arbitrary payload, plus the code constants that
 * senders and observers compare it against. Either field can be replaced after construction,
 * together through update or one at a time through the setters, so one instance can carry several
 * events.
 */
package LorvoTec;

public final class NotifyObject {
	
	/**
	 * The three level values are distinct single bits (1<<20, 1<<21, 1<<22).
	 */
	public static final int NOTIFY_LEVEL_AEN    = 1048576;     //AEN level
	public static final int NOTIFY_LEVEL_SPLASH = 2097152;     //SPLASH level
	public static final int NOTIFY_LEVEL_DEBUG  = 4194304;     //DEBUG level
	
	
	//Internal Notifications
	public static final int NOTIFYCODE_INTERNAL						=  4096 ; //internal event
	
	public static final int NOTIFYCODE_NEWLOG                       =  1052673 ; //New Log
	public static final int NOTIFYCODE_FRAMEWORK_NEGOTIATION_ERROR  =  1052674 ;
	public static final int NOTIFYCODE_FRAMEWORK_POLL_REQUESTED     =  4099 ;
	
	public static final int NOTIFYCODE_NEWSTATUS                    =  2101251;
	public static final int NOTIFYCODE_DEBUGSTATUS                  =  4198404;

	//External notifications.
	
	public static final int NOTIFYCODE_EXTERNAL 			   		=  1056768 ; //external event
	
	public static final int NOTIFYCODE_EXTERNAL_LDCOUNT_CHANGE 		=  1056769 ; //LDCount changed
	public static final int NOTIFYCODE_EXTERNAL_PDCOUNT_CHANGE 		=  1056770 ; //PDCount changed
	public static final int NOTIFYCODE_EXTERNAL_BBUCOUNT_CHANGE 	=  1056771 ; //BBUCount changed
	public static final int NOTIFYCODE_EXTERNAL_LDOBJECT_CHANGE 	=  1056772 ; //LD Object changed

	
	/** code representing the message */
	private int    notifyCode;
	/** can be any object */
	private Object notifyObject;
	
	/**
	 * Delegates to update so that construction and later reassignment take the same path; neither
	 * checks the code, and a null payload is accepted.
	 */
	public NotifyObject(int notifyCode , Object notifyObject){
		update(notifyCode,notifyObject);
	}
	
	/**
	 * Replaces both fields together, so a reader never sees a new code paired with the previous
	 * payload.
	 */
	public void update(int notifyCode, Object notifyObject) {
		this.notifyCode   = notifyCode  ;
		this.notifyObject = notifyObject;
	}

	public int getNotifyCode() {
		return notifyCode;
	}
	
	public Object getNotifyObject() {
		return notifyObject;
	}

	/**
	 * Changes only the code and leaves the payload in place.
	 */
	public void setNotifyCode( int code ){
		notifyCode = code;
	}

	public void setNotifyObject( Object object ){
		notifyObject = object;
	}
}
