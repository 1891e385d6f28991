/*
 * Restricts a relation-name field to one-to-many relations ('一对多') whose parent is the main table
 * of the app chosen in the "ibsfldsig.app" bandbox. That bandbox sits in the owning main window,
 * not the edit window.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;

import obvilor.domain.ibs.Ibsapps;
import obvilor.system.FieldAdapter;
import obvilor.system.ui.MainWindow;
import obvilor.system.ui.common.IBandbox;
import obvilor.system.util.Util;

import java.util.List;

public class FldFeldsigListRelname extends FieldAdapter {

	public FldFeldsigListRelname() {
		super();
	}

	public void action(Component comp) throws Exception {
	}

	public void init(Component comp) throws Exception {
	}

	public void validate(Component comp) throws Exception {
		
	}

	public String getListWhere(Component comp) {
		MainWindow mainWnd=(MainWindow)getEditWnd(comp).getOwnerWnd();
		IBandbox app=(IBandbox)mainWnd.getFellow("ibsfldsig.app");
		String appValue=app.getValue();
		if(Util.isNotNull(appValue)){
			// quotes doubled so the value stays a literal
			List list=getMainSrv().getBaseDao().findWithQuery(Ibsapps.class,"app='"+appValue.replace("'", "''")+"'");
			// Only the first matching Ibsapps row is used. An unknown app returns "1=2", so the
			// list is empty rather than unfiltered. When no app is chosen, the adapter's default
			// filter applies.
			if(list.size()> 0){
				Ibsapps ibsapp=(Ibsapps)list.get(0);
				String maintbname = ibsapp.getMaintbname();
				return "parent='"+(maintbname == null ? null : maintbname.replace("'", "''"))+"' and reltype='一对多'";
			}else{
				return "1=2";
			}
		}
		return super.getListWhere(comp);
	}

}
