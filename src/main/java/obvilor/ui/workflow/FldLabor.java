/*
 * Keeps the labor textbox read-only on init. On validate, mirrors its text into wfrole.value and
 * notifies the main window through fieldChange so that field's handlers run.
 */
package obvilor.ui.workflow;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Textbox;

import obvilor.system.FieldAdapter;
import obvilor.system.ui.InfWindow;

public class FldLabor extends FieldAdapter {
    public void init(Component component) throws Exception {
        Textbox textbox = (Textbox) component;
        setReadonly(component);
    }

    public void validate(Component component) throws Exception {
        Textbox textbox = (Textbox) component;
        String s = textbox.getValue();
        Textbox value = (Textbox) textbox.getFellow("wfrole.value");
        // fieldChange is called with the value box, not the labor box, so the change is handled as
        // an edit of wfrole.value.
        value.setValue(s);
        ((InfWindow) textbox.getFellow("mainWnd")).fieldChange(value);
    }

    public void action(Component component) throws Exception {

    }

}
