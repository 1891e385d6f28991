/*
 * Switches which role input is editable and required according to the role type. In each branch
 * one of wfrole.labor, wfrole.laborgroup, wfrole.department or wfrole.value is made editable and
 * required, and the other three are made read-only and optional. init and action do nothing, so
 * this state only changes when validate runs.
 */
package obvilor.ui.workflow;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Textbox;

import obvilor.system.FieldAdapter;

public class FldRoleType extends FieldAdapter {
    public void init(Component component) throws Exception {
    }

    public void validate(Component component) throws Exception {
        Textbox roleTypeTextbox = (Textbox) component;
        // "人员" selects labor, "人员组" selects laborgroup and "部门" selects department. Any other
        // value, including an empty one, falls through to the last branch.
        if (roleTypeTextbox.getValue().equals("人员")) {
            Component input = roleTypeTextbox.getFellow("wfrole.labor");
            setNoReadonly(input);
            setRequired(input);
            input = roleTypeTextbox.getFellow("wfrole.value");
            setReadonly(input);
            setNoRequired(input);
            input = roleTypeTextbox.getFellow("wfrole.laborgroup");
            setReadonly(input);
            setNoRequired(input);
            input = roleTypeTextbox.getFellow("wfrole.department");
            setReadonly(input);
            setNoRequired(input);
        } else if (roleTypeTextbox.getValue().equals("人员组")) {
            Component input = roleTypeTextbox.getFellow("wfrole.laborgroup");
            setNoReadonly(input);
            setRequired(input);
            input = roleTypeTextbox.getFellow("wfrole.value");
            setReadonly(input);
            setNoRequired(input);
            input = roleTypeTextbox.getFellow("wfrole.labor");
            setReadonly(input);
            setNoRequired(input);
            input = roleTypeTextbox.getFellow("wfrole.department");
            setReadonly(input);
            setNoRequired(input);
        } else if (roleTypeTextbox.getValue().equals("部门")) {
            Component input = roleTypeTextbox.getFellow("wfrole.department");
            setNoReadonly(input);
            setRequired(input);
            input = roleTypeTextbox.getFellow("wfrole.value");
            setReadonly(input);
            setNoRequired(input);
            input = roleTypeTextbox.getFellow("wfrole.laborgroup");
            setReadonly(input);
            setNoRequired(input);
            input = roleTypeTextbox.getFellow("wfrole.labor");
            setReadonly(input);
            setNoRequired(input);
        } else {
            // In this fallback the role value is typed directly. In the other branches it stays
            // read-only, and FldLabor, FldLaborGroup and FldDepartment fill it on validate.
            Component input = roleTypeTextbox.getFellow("wfrole.value");
            setNoReadonly(input);
            setRequired(input);
            input = roleTypeTextbox.getFellow("wfrole.labor");
            setReadonly(input);
            setNoRequired(input);
            input = roleTypeTextbox.getFellow("wfrole.laborgroup");
            setReadonly(input);
            setNoRequired(input);
            input = roleTypeTextbox.getFellow("wfrole.department");
            setReadonly(input);
            setNoRequired(input);
        }
    }

    public void action(Component component) throws Exception {

    }
}
