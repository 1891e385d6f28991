/*
 * Detail list of the signature lines that belong to the Ibsfldsig selected in the owner window.
 * addNew creates one line tied to that fldsig. add instead opens a field picker for the app's main
 * table, excluding fields that already have a line. It then passes the confirmed selection to
 * addSigLine and refreshes the list.
 */
package obvilor.ui.ibs;

import obvilor.business.ibs.IbsfldsiglineSrv;
import obvilor.domain.ibs.Ibsapps;
import obvilor.domain.ibs.Ibsfldsig;
import obvilor.domain.ibs.Ibsfldsigline;
import obvilor.system.IBSServer;
import obvilor.system.ui.CommonListWindow;
import obvilor.system.ui.ListWindow;

import java.util.List;

public class IbsfldsigList extends ListWindow{
	
	public boolean addNew() throws Exception {
		Ibsfldsig fldsig = (Ibsfldsig)this.getOwnerWnd().getMainObject();
		// A null fldsig, or one whose fldsig value is null or empty, is rejected before any line
		// is built.
		if (fldsig == null||fldsig.getFldsig() == null||fldsig.getFldsig().equals(""))
			throw new Exception("请选择一条主记录后后再添加");
		Ibsfldsigline line = new Ibsfldsigline();
		line.setFldsig(fldsig.getFldsig());
		mainObject = line;
		return true;
    }
	
	public void add() throws Exception {
		Ibsfldsig fldsig = (Ibsfldsig)this.getOwnerWnd().getMainObject();
		if (fldsig == null||fldsig.getFldsig() == null||fldsig.getFldsig().equals(""))
			throw new Exception("请选择一条主记录后后再添加");
		String appname = fldsig.getApp();
		Ibsapps app = IBSServer.getIBSServer().getIbsappsinfo().get(appname);
		// An app name missing from the server's app info map makes add return silently, with no
		// popup.
		if (app == null) return;
	    CommonListWindow dialog = null;
	    // The filter looks like tablename='T' and colname not in (fields already lined for this
	    // fldsig), so each field is offered once.
	    dialog = (CommonListWindow)popupDialog(mainObject,
	                                              "/ibs/fieldslist.xul", "tablename='" +
												  escapeLiteral(app.getMaintbname()) +
												  "' and colname not in(select t.fieldid from Ibsfldsigline t where t.fldsig='"+escapeLiteral(fldsig.getFldsig())+"')");
	    if (dialog==null) return;
	    // Lines are added only when the user confirmed the dialog; a cancel leaves the data
	    // unchanged.
	    if (dialog.isConfirm()) {
	      List list = dialog.getSelectObjects();
	      ((IbsfldsiglineSrv) getMainSrv()).addSigLine(list,fldsig.getFldsig());
	      refreshData();
	    }
	}
	
	private static String escapeLiteral(String value){
		return value == null ? null : value.replace("'", "''");
	}
}
