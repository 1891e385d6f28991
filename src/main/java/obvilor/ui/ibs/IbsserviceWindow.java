/*
 * Service record window whose addNew starts an Ibsservice enabled ("是") with its class name
 * prefilled with the obvilor.ws.server. package prefix.
 */
package obvilor.ui.ibs;

import obvilor.domain.ibs.Ibsservice;
import obvilor.system.ui.InfWindow;
import obvilor.system.ui.MainWindow;


public class IbsserviceWindow extends MainWindow implements InfWindow {
	public IbsserviceWindow() {
		super();
	}

	public boolean addNew() throws Exception {
		Ibsservice ibsservice = new Ibsservice();
		ibsservice.setClassname("obvilor.ws.server.");
		ibsservice.setEnable("是");
		this.mainObject = ibsservice;
		return true;
	}
}
