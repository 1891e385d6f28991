/*
 * List window for workflow instances whose addNew replaces the main object with a blank Wfinstance
 * and returns true.
 */
package obvilor.ui.workflow;

import obvilor.domain.workflow.Wfinstance;
import obvilor.domain.workflow.Wfprocess;
import obvilor.system.ui.ListWindow;

public class WfinstanceList extends ListWindow {
    public boolean addNew() throws Exception {
        // The cast requires the owner window's main object to be a Wfprocess.
        Wfprocess wfprocess = (Wfprocess) (getOwnerWnd().getMainObject());
        mainObject = new Wfinstance();
        return true;
    }
}
