/*
 * Makes a menu's key value readonly once it has one, unless the main window is in ADDED state, so
 * new records stay editable.
 */
package obvilor.ui.ibs;

import org.zkoss.zk.ui.Component;

import obvilor.system.FieldAdapter;
import obvilor.system.ui.RecWindow;
import obvilor.system.util.Util;

/**
 * 不可管理菜单不可可改动
 */
public class FldIbsmenuKeyvalue extends FieldAdapter {
	public FldIbsmenuKeyvalue() {
		super();
	}

	public void init(Component comp) throws Exception {
		RecWindow mainWnd = (RecWindow)comp.getFellow("mainWnd");
		if(mainWnd!=null&&mainWnd.getObjStatus()!=RecWindow.ADDED){
			// An empty key also stays editable, even on an existing menu.
			if(Util.isNotNull((String)getValueByColname("keyvalue"))){
				setReadonly(comp);
			}
		}
	}

	public void validate(Component comp) throws Exception {
		
	}

	public void action(Component comp) throws Exception {
		
	}

	
}
