/*
 * Limits a field-id choice to the columns of the main table of the app picked in the owner
 * window's "ibsfldsig.app" box. The same filter also checks typed values.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;

import obvilor.domain.ibs.Ibsapps;
import obvilor.system.FieldAdapter;
import obvilor.system.ui.MainWindow;
import obvilor.system.ui.common.IBandbox;
import obvilor.system.util.Util;

import java.util.List;

public class FldFldsiglineFieldid extends FieldAdapter {

	public FldFldsiglineFieldid() {
		super();
	}

	public void action(Component comp) throws Exception {
	}

	public void init(Component comp) throws Exception {
	}

	public void validate(Component comp) throws Exception {
	}

	/**
	 * Validation reuses the list filter, so a typed value passes only if it would have appeared in
	 * the list.
	 */
	public String getValidWhere(Component comp) {
		return getListWhere(comp);
	}

	public String getListWhere(Component comp) {
		MainWindow mainWnd=(MainWindow)getEditWnd(comp).getOwnerWnd();
		IBandbox app=(IBandbox)mainWnd.getFellow("ibsfldsig.app");
		String appValue=app.getValue();
		if(Util.isNotNull(appValue)){
			// quotes doubled so the value stays a literal
			List list=getMainSrv().getBaseDao().findWithQuery(Ibsapps.class,"app='"+appValue.replace("'", "''")+"'");
			// Unlike the relation-name field, an unknown app falls through to the adapter's
			// default filter instead of an empty list. A null main table name produces the text
			// tablename='null'.
			if(list.size()> 0){
				Ibsapps ibsapp=(Ibsapps)list.get(0);
				String maintbname = ibsapp.getMaintbname();
				return "tablename='"+(maintbname == null ? null : maintbname.replace("'", "''"))+"'";
			}
		}
		return super.getListWhere(comp);
	}
}
