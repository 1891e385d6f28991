/*
 * Prepares a new action by copying the owner window's current action: its nodes, points,
 * ispositive flag, workflow name and revision. Order is reset to 0, and the condition and default
 * flags are set to '否'.
 */
package obvilor.ui.workflow;

import obvilor.domain.workflow.Wfaction;
import obvilor.system.ui.ListWindow;

public class WfactionList extends ListWindow {
    public boolean addNew() throws Exception {
        Wfaction wfaction = (Wfaction) (getOwnerWnd().getMainObject());
        Wfaction dest = new Wfaction();
        dest.setActorderby(0L);
        dest.setConditionclass("否");
        dest.setDefaultsel("否");
        dest.setEndnodeid(wfaction.getEndnodeid());
        dest.setEndpt(wfaction.getEndpt());
        dest.setIspositive(wfaction.getIspositive());
        dest.setStartnodeid(wfaction.getStartnodeid());
        dest.setStartpt(wfaction.getStartpt());
        dest.setWfname(wfaction.getWfname());
        dest.setWfrevision(wfaction.getWfrevision());
        // The new object becomes the row being edited, and true reports that it is ready.
        this.mainObject = dest;
        return true;
    }
}
