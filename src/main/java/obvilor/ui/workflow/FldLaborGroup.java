/*
 * Locks the labor group textbox on init. On validate, copies its text into wfrole.value and passes
 * that box to the main window's fieldChange, so the role value follows the chosen group.
 */
package obvilor.ui.workflow;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Textbox;

import obvilor.system.FieldAdapter;
import obvilor.system.ui.InfWindow;

public class FldLaborGroup extends FieldAdapter {
    public void init(Component component) throws Exception {
        Textbox textbox = (Textbox) component;
        setReadonly(component);
    }

    public void validate(Component component) throws Exception {
        Textbox textbox = (Textbox) component;
        String s = textbox.getValue();
        Textbox value = (Textbox) textbox.getFellow("wfrole.value");
        // Setting the value first ensures fieldChange sees the copied group.
        value.setValue(s);
        ((InfWindow) textbox.getFellow("mainWnd")).fieldChange(value);
    }

    public void action(Component component) throws Exception {

    }

}
