/*
 * Parses an event list: a four-byte count and a four-byte reserved value, followed by count
 * consecutive 256-byte entries, each decoded by MR_EVT_DETAIL at its own offset.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_EVT_LIST {
    
    private int count;
    private int reserved;
    private MR_EVT_DETAIL event[];
    
    public MR_EVT_LIST(byte dst[], int index) {
        int i = index;
        setcount((int) NetworkToJavaConverter.byteArrayToInt(dst, i));
        i = i + 4;
        setreserved((int) NetworkToJavaConverter.byteArrayToInt(dst, i));
        i = i + 4;
        // The array is sized directly from the decoded count, so a negative count throws
        // NegativeArraySizeException. Entry k starts at index + 8 + 256·k; for example, entry 2
        // starts at index + 520.
        event = new MR_EVT_DETAIL[count];
        for (int count = 0; count < event.length; count++) {
            event[count] = new MR_EVT_DETAIL(dst, i);
            i = i + 256;
        }
    }
    
    public int getcount() {
        return count;
    }
    
    public int getreserved() {
        return reserved;
    }
    
    private void setcount(int count) {
        this.count = count;
    }
    
    private void setreserved(int reserved) {
        this.reserved = reserved;
    }
    
    public MR_EVT_DETAIL[] getEvent() {
        return event;
    }
}
