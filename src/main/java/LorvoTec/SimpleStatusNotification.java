package LorvoTec;

/**
 * A status change sent to observers: who sent it, its type and the object that goes with it.
 */
public class SimpleStatusNotification {

	private final Object source;
	private final int type;
	private final Object object;

	/**
	 * All three fields are final and stored as given; a null source or object is accepted.
	 */
	public SimpleStatusNotification(Object source, int type, Object object) {
		this.source = source;
		this.type = type;
		this.object = object;
	}

	/**
	 * The type code's meaning is agreed between sender and receiver; nothing here checks it.
	 */
	public int getStatusNotificationType() {
		return type;
	}

	public Object getSource() {
		return source;
	}

	public Object getStatusNotificationObject() {
		return object;
	}
}
