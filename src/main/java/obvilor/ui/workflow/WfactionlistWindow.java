/*
 * Main window for action lists whose addNew starts from an empty Wfactionlist and returns true.
 */
package obvilor.ui.workflow;

import obvilor.domain.workflow.Wfactionlist;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;

public class WfactionlistWindow extends MainWindow implements InfWindow {
    public boolean addNew() throws Exception {
        this.mainObject = new Wfactionlist();
        return true;
    }
}
