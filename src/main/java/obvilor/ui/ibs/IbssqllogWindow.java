/*
 * SQL log window; addNew starts an empty Ibssqllog, and all other behaviour comes from MainWindow.
 */
package obvilor.ui.ibs;

import obvilor.domain.ibs.Ibssqllog;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;


@SuppressWarnings("unused") 
public class IbssqllogWindow extends MainWindow implements InfWindow {
    public IbssqllogWindow() {
        super();
    }

    public boolean addNew() throws Exception {
        this.mainObject = new Ibssqllog();
        return true;
    }
}
