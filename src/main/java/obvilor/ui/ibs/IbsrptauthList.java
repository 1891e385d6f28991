/*
 * List of authorization rows under a report: addNew creates an Ibsrptauth already tied to the
 * owning IbsreportWindow's report through its app and rptname, so the owner window must be an
 * IbsreportWindow.
 */
package obvilor.ui.ibs;

import obvilor.domain.ibs.Ibsreport;
import obvilor.domain.ibs.Ibsrptauth;
import obvilor.system.ui.ListWindow;


public class IbsrptauthList extends ListWindow {
    public IbsrptauthList() {
        super();
    }

    public boolean addNew() throws Exception{
    	IbsreportWindow ownerWnd = (IbsreportWindow)this.ownerWnd;
    	Ibsreport ibsreport = (Ibsreport)ownerWnd.getMainObject();
    	
    	Ibsrptauth ibsrptauth = new Ibsrptauth();
    	ibsrptauth.setApp(ibsreport.getApp());
    	ibsrptauth.setRptname(ibsreport.getRptname());
    	this.mainObject = ibsrptauth;
    	return true;
    }
}
