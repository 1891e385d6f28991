/*
 * List of parameter rows under a report: addNew creates an Ibsrptparam linked to the owning
 * IbsreportWindow's report through rptname and app, with autodata defaulting to "否".
 */
package obvilor.ui.ibs;

import obvilor.domain.ibs.Ibsreport;
import obvilor.domain.ibs.Ibsrptparam;
import obvilor.system.ui.ListWindow;


public class IbsrptparamList extends ListWindow {
    public IbsrptparamList() {
        super();
    }

    public boolean addNew() throws Exception{
    	IbsreportWindow ownerWnd = (IbsreportWindow)this.ownerWnd;
    	Ibsreport ibsreport = (Ibsreport)ownerWnd.getMainObject();
    	
    	Ibsrptparam ibsrptparam = new Ibsrptparam();
    	ibsrptparam.setRptname(ibsreport.getRptname());
    	ibsrptparam.setApp(ibsreport.getApp());
    	ibsrptparam.setAutodata("否");
    	this.mainObject = ibsrptparam;
    	
    	return true;
    }
}
