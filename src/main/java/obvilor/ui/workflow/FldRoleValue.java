/*
 * Makes the role value textbox read-only when the field is initialised. validate and action do
 * nothing, and FldRoleType may later unlock it.
 */
package obvilor.ui.workflow;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Textbox;

import obvilor.system.FieldAdapter;

public class FldRoleValue extends FieldAdapter {
    public void init(Component component) throws Exception {
        Textbox textbox = (Textbox) component;
        setReadonly(component);
    }

    public void validate(Component component) throws Exception {
    }

    public void action(Component component) throws Exception {

    }

}
