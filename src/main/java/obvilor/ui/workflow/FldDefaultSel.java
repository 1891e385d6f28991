/*
 * When the checkbox is ticked, keeps a workflow revision to at most one default action by counting
 * the other saved actions whose defaultsel is '是'.
 */
package obvilor.ui.workflow;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Messagebox;

import obvilor.domain.workflow.Wfaction;
import obvilor.system.FieldAdapter;
import obvilor.system.ui.common.ICheckbox;

public class FldDefaultSel extends FieldAdapter {
    public void init(Component component) throws Exception {
    }

    public void validate(Component component) throws Exception {
    }

    public void action(Component component) throws Exception {
        ICheckbox checkbox = (ICheckbox) component;
        if (checkbox.isChecked()) {
            Wfaction wfaction = (Wfaction) getMainObject();
            // only one default action is allowed per workflow revision
            if (getMainSrv().getRowCountByWhere(wfaction, "wfname='" + String.valueOf(wfaction.getWfname()).replace("'", "''") + "' and wfrevision=" + wfaction.getWfrevision() + " and defaultsel='是' and id<>" + wfaction.getId()) > 0) {
                // The current row is excluded by id, so it never clashes with itself. On a clash
                // the box is reset to '否' and a message is shown.
                checkbox.setValue("否");
                Messagebox.show("数据库中已经存在一个默认操作，请先取消那个默认操作！");
            }
        }
    }
}
