/*
 * A text field that stops its contents from being copied out. It drops copy and cut, swallows the
 * keys that select or copy text, and empties the system selection on mouse activity. Typing,
 * editing and Ctrl+V still reach the normal key handling.
 */
package Utils;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JTextField;

public class SecurityTextBox extends JTextField implements MouseMotionListener , MouseListener{
    private static final long serialVersionUID = 1L;
    /**
     * Shared by every instance and never changed here, so both constructors place the caret at
     * offset 0 with no selection.
     */
    private static int position = 0;
    
    public SecurityTextBox(){
        super();
        super.addMouseMotionListener(this);
        super.addMouseListener(this);
        super.setSelectionStart(position);
        super.setSelectionEnd(position);
    }

    public SecurityTextBox(int cols){
        super(cols);
        super.addMouseMotionListener(this);
        super.addMouseListener(this);
        super.setSelectionStart(position);
        super.setSelectionEnd(position);
    }

    /**
     * Empty overrides, so calls to copy or cut put nothing on the clipboard.
     */
    public void copy(){
    }
    
    public void cut(){

    }
    
    /**
     * Places the caret at the end.
     */
    public void setText(String val){
        super.setText(val);
        int end = getDocument().getLength();
        this.setSelectionStart(end);
        this.setSelectionEnd(end);
    }

    public void processKeyEvent(KeyEvent ke){
        // Shift with End, Home, Left or Right would extend a selection, and Ctrl+A, Ctrl+C and
        // Ctrl+X would select or copy it; these events are consumed before the field sees them.
        if(ke.isShiftDown()&& ((ke.getKeyCode()==KeyEvent.VK_END)||(ke.getKeyCode()==KeyEvent.VK_HOME)||(ke.getKeyCode()==KeyEvent.VK_LEFT)||(ke.getKeyCode()==KeyEvent.VK_RIGHT))){
            ke.consume();
            return;
        }
        if(ke.isControlDown()){
            if((ke.getKeyCode()==KeyEvent.VK_A)||(ke.getKeyCode()==KeyEvent.VK_C)||(ke.getKeyCode()==KeyEvent.VK_X)){
                ke.consume();
                return;
            }
        }
        super.processKeyEvent(ke);
    } 

    
    public void mouseDragged(MouseEvent e){
        // getSystemSelection returns null on platforms without a system selection, such as
        // Windows, so the helper skips clearing there.
        clearSystemSelection();
    }
    
    public void mouseMoved(MouseEvent e){
        System.out.println("mouseMoved");
        clearSystemSelection();
    }

    public void mouseClicked(MouseEvent e){
        clearSystemSelection();
    }

    public void mouseEntered(MouseEvent e){
    }
    
    public void mouseExited(MouseEvent e){
    }

    public void mousePressed(MouseEvent e){
        clearSystemSelection();
    }
    
    public void mouseReleased(MouseEvent e){
        clearSystemSelection();
    }

    /**
     * Replaces the system selection with an empty string, so text highlighted in the field cannot
     * be pasted elsewhere from that selection.
     */
    private void clearSystemSelection(){
        Clipboard selection = Toolkit.getDefaultToolkit().getSystemSelection();
        if(selection != null){
            selection.setContents(new StringSelection(""), null);
        }
    }
}
