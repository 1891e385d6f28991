/*
 * When a table name is entered, fills the service and class name fields from it. The name goes
 * through Util.toFirstUpcase; the class name appends that result to a domain prefix, and the
 * service name appends it plus "Impl" to a business prefix.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;

import obvilor.system.FieldAdapter;
import obvilor.system.util.Util;

public class FldTablename extends FieldAdapter {

	public FldTablename() {
		super();
	}

	public void action(Component comp) throws Exception {
		String tablename = (String)getValueByColname("tablename");
		setValueByColname("servicename", "obvilor.business.???."+Util.toFirstUpcase(tablename)+"Impl");
		setValueByColname("classname", "obvilor.domain.???."+Util.toFirstUpcase(tablename));
		
	}

	public void init(Component comp) throws Exception {
		
	}

	public void validate(Component comp) throws Exception {
		
	}

	
}
