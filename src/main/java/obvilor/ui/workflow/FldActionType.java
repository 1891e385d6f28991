/*
 * Keeps the required flags of the tablecol and actionstring fields in step with the chosen action
 * type. init and action run the same rules: both fields are first made optional, then at most one
 * is made required according to the value. Because of this, switching the type never leaves a
 * stale requirement. validate does nothing.
 */
package obvilor.ui.workflow;

import org.zkoss.zk.ui.Component;

import obvilor.system.FieldAdapter;

public class FldActionType extends FieldAdapter {
    public void init(Component component) throws Exception {
        String value = (String) getValueByColname("actiontype");
        // Clearing both flags first means a null or unlisted action type leaves neither field
        // required.
        setNoRequiredByColname("tablecol");
        setNoRequiredByColname("actionstring");
        // "更改状态", "自定义类" and "设置值3" through "设置值5" require actionstring, while "设置值1" and "设置值2"
        // require tablecol instead.
        if ((value != null) && (value.equals("更改状态"))) {
            setRequiredByColname("actionstring");
        } else if ((value != null) && (value.equals("自定义类"))) {
            setRequiredByColname("actionstring");
        } else if ((value != null) && (value.equals("设置值1"))) {
            setRequiredByColname("tablecol");
        } else if ((value != null) && (value.equals("设置值2"))) {
            setRequiredByColname("tablecol");
        } else if ((value != null) && (value.equals("设置值3"))) {
            setRequiredByColname("actionstring");
        } else if ((value != null) && (value.equals("设置值4"))) {
            setRequiredByColname("actionstring");
        } else if ((value != null) && (value.equals("设置值5"))) {
            setRequiredByColname("actionstring");
        }
    }

    /**
     * Runs when the action type changes and repeats the rules in init, so the two branch chains
     * must be edited together to stay consistent.
     */
    public void action(Component component) throws Exception {
        String value = (String) getValueByColname("actiontype");
        setNoRequiredByColname("tablecol");
        setNoRequiredByColname("actionstring");
        if ((value != null) && value.equals("更改状态")) {
            setRequiredByColname("actionstring");
        } else if ((value != null) && (value.equals("自定义类"))) {
            setRequiredByColname("actionstring");
        } else if ((value != null) && (value.equals("设置值1"))) {
            setRequiredByColname("tablecol");
        } else if ((value != null) && (value.equals("设置值2"))) {
            setRequiredByColname("tablecol");
        } else if ((value != null) && (value.equals("设置值3"))) {
            setRequiredByColname("actionstring");
        } else if ((value != null) && (value.equals("设置值4"))) {
            setRequiredByColname("actionstring");
        } else if ((value != null) && (value.equals("设置值5"))) {
            setRequiredByColname("actionstring");
        }
    }

    public void validate(Component component) throws Exception {

    }
}
